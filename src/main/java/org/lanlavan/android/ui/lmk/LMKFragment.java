/*
 * Shows the entries of one record, identified by an order number, in a vertical list. newInstance
 * stores the data type and order number in the arguments and onCreate reads them back.
 * onCreateView builds the click callbacks and an empty LMKAdapter, and onViewCreated loads the
 * record through UserModel and fills the adapter with rows built by PSEntryFactory. The data type
 * picks the request: TYPE_LMK calls getUserLMK and TYPE_PROF calls getUserProf, while any other
 * value loads nothing and leaves the list empty.
 */
package org.lanlavan.android.ui.lmk;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.lanlavan.android.R;
import org.lanlavan.android.core.model.UserModel;
import org.lanlavan.android.net.pojo.MMSurveyGroupItem;
import org.lanlavan.android.ui.common.BaseFragment;
import org.lanlavan.android.ui.common.MMListItemDecorator;
import org.lanlavan.android.ui.common.OrientationActivity;
import org.lanlavan.android.ui.onclicks.OnClickMMSurveyGroupItem;
import org.lanlavan.android.ui.onclicks.OnClickStringString;
import org.lanlavan.android.ui.services_common.entry.PSEntryFactory;
import org.lanlavan.android.ui.services_common.sub.PhysicSubServiceActivity;

public class LMKFragment extends BaseFragment {
    public static final String TAG = "LMKFragment";
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String ORDER_NUMBER_KEY = "ORDER_NUMBER_KEY";
    public static final String DATA_TYPE_KEY = "DATA_TYPE_KEY";
    private RecyclerView recyclerView;
    private LMKAdapter adapter;
    private OnClickStringString onClickDownload;
    private OnClickStringString onClickShare;
    private OnClickMMSurveyGroupItem onClickSub;
    private String orderNumberValue;
    private int dataType;
    /**
     * Shared instance through which both record types are requested.
     */
    private UserModel userModel = UserModel.getInstance();

    /**
     * The values go into the arguments bundle rather than fields, because Android restores
     * arguments when it recreates the fragment.
     */
    public static LMKFragment newInstance(int dataType, String orderNumberValue) {
        LMKFragment fragment = new LMKFragment();
        Bundle args = new Bundle();
        args.putString(ORDER_NUMBER_KEY, orderNumberValue);
        args.putInt(DATA_TYPE_KEY, dataType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments set by newInstance; if the order number key is absent, getString
        // returns null.
        orderNumberValue = getArguments().getString(ORDER_NUMBER_KEY);
        // getInt returns 0 when the key is absent, and 0 equals TYPE_LMK.
        dataType = getArguments().getInt(DATA_TYPE_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lmk, container, false);

        onClickDownload = new OnClickStringString() {
            @Override
            public void onClick(String url, String fileName) {
                // Download and share act only when the host is an OrientationActivity; when the
                // fragment is detached, getActivity() is null, the instanceof test fails and the
                // tap does nothing.
                if (getActivity() instanceof OrientationActivity) {
                    ((OrientationActivity) getActivity()).downloadFile(url, fileName);
                }
            }
        };
        onClickShare = new OnClickStringString() {
            @Override
            public void onClick(String url, String fileName) {
                if (getActivity() instanceof OrientationActivity) {
                    ((OrientationActivity) getActivity()).shareFile(url, fileName);
                }
            }
        };
        onClickSub = new OnClickMMSurveyGroupItem() {
            @Override
            public void onClick(MMSurveyGroupItem item) {
                if (item != null) {
                    // Gson serializes the item to JSON so it can travel as a string extra:
                    // PARAM_DATA carries the whole item and PARAM_TITLE only its title.
                    String itemJson = new Gson().toJson(item);
                    Intent intent = new Intent(getActivity(), PhysicSubServiceActivity.class);
                    intent.putExtra("PARAM_DATA", itemJson);
                    intent.putExtra("PARAM_TITLE", item.itemTitle);
                    startActivity(intent);
                }
            }
        };


        recyclerView = view.findViewById(R.id.recycler_view);
        // Vertical and not reversed, so the first entry sits at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The adapter is created before any data arrives and stays empty until onViewCreated
        // receives a response.
        adapter = new LMKAdapter(getActivity(), onClickDownload, onClickSub, onClickShare);
        // Spaces rows by the padding dimension, converted to whole pixels.
        recyclerView.addItemDecoration(new MMListItemDecorator(getResources().getDimensionPixelOffset(R.dimen.padding)));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // For each known type a null response leaves the list unchanged, and any other response is
        // turned into rows by PSEntryFactory that replace the adapter's contents.
        if (dataType == UserDataListActivity.TYPE_LMK) {
            userModel.getUserLMK(orderNumberValue)
                    .compose(bindToLifecycle())
                    .subscribe(response -> {
                        if (response != null) {
                            PSEntryFactory factory = PSEntryFactory.createEntryFactory(response);
                            adapter.updateData(factory.createEntries());
                        }
                    });
        } else if (dataType == UserDataListActivity.TYPE_PROF) {
            // Follows the same steps as the branch above, but for the profile record.
            userModel.getUserProf(orderNumberValue)
                    .compose(bindToLifecycle())
                    .subscribe(response -> {
                        if (response != null) {
                            PSEntryFactory factory = PSEntryFactory.createEntryFactory(response);
                            adapter.updateData(factory.createEntries());
                        }
                    });
        }
    }
}
