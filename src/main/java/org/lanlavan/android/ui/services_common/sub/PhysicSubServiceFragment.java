/*
 * Parses a JSON string passed in its arguments into an MMSurveyGroupItem and shows it as a
 * vertical list through PhysicSubServiceAdapter. It must be created with newInstance so that the
 * arguments exist by onCreate, where the parse happens once. onCreateView builds the list with
 * download and share callbacks that forward to the hosting OrientationActivity. onViewCreated then
 * hands the parsed item to the adapter.
 */
package org.lanlavan.android.ui.services_common.sub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.lanlavan.android.R;
import org.lanlavan.android.net.pojo.MMSurveyGroupItem;
import org.lanlavan.android.ui.common.BaseFragment;
import org.lanlavan.android.ui.common.OrientationActivity;
import org.lanlavan.android.ui.onclicks.OnClickStringString;
import org.lanlavan.android.ui.physic.PhysicItemDecorator;

public class PhysicSubServiceFragment extends BaseFragment {

    public static final String TAG = "PhysicSubServiceFragment";

    public static final String PARAM_DATA = "PARAM_DATA";

    private RecyclerView recyclerView;
    private String subServiceData;
    private PhysicSubServiceAdapter adapter;
    private MMSurveyGroupItem mmSurveyGroupItem;
    private OnClickStringString onClickDownload;
    private OnClickStringString onClickShare;


    /**
     * Keeping the data in the arguments bundle lets the system rebuild the fragment with the same
     * data after recreation.
     */
    public static PhysicSubServiceFragment newInstance(String subServiceData) {
        PhysicSubServiceFragment fragment = new PhysicSubServiceFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_DATA, subServiceData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only set when the fragment comes from newInstance.
        this.subServiceData = getArguments().getString(PARAM_DATA);
        // A parse failure is swallowed and leaves mmSurveyGroupItem null; setData(null) then shows
        // an empty list.
        try {
            this.mmSurveyGroupItem = new Gson().fromJson(this.subServiceData, MMSurveyGroupItem.class);
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_physic_sub_service, container, false);

        onClickDownload = new OnClickStringString() {
            @Override
            public void onClick(String url, String filename) {
                // The check makes the callback do nothing when the fragment has no activity or the
                // host is not an OrientationActivity.
                if (getActivity() instanceof OrientationActivity) {
                    ((OrientationActivity) getActivity()).downloadFile(url, filename);
                }
            }
        };
        onClickShare = new OnClickStringString() {
            @Override
            public void onClick(String url, String filename) {
                if (getActivity() instanceof OrientationActivity) {
                    ((OrientationActivity) getActivity()).shareFile(url, filename);
                }
            }
        };

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        this.adapter = new PhysicSubServiceAdapter(getActivity(), onClickDownload, onClickShare);
        recyclerView.addItemDecoration(new PhysicItemDecorator(getResources().getDimensionPixelOffset(R.dimen.padding)));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This runs after onCreateView has made the adapter, and it reuses the item parsed in
        // onCreate whenever the view is rebuilt.
        adapter.setData(mmSurveyGroupItem);
    }
}
