/*
 * Shows the list of services for one number and category. onCreate reads the arguments set by
 * newInstance and creates the presenter. onCreateView builds the list and the callbacks its rows
 * use, and onViewCreated asks the presenter for data. The presenter drives the screen through the
 * PhysicServiceView methods, switching three views between loading, overlay-loading and content
 * states and passing the built entries to the adapter. Row actions go to the host activity for
 * download and share, or open a sub-service screen for an item that has sub-items.
 */
package org.lanlavan.android.ui.physic.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.List;
import java.util.Map;

import org.lanlavan.android.R;
import org.lanlavan.android.analytics.Action;
import org.lanlavan.android.analytics.YMHelper;
import org.lanlavan.android.net.pojo.MMSurveyGroupItem;
import org.lanlavan.android.ui.common.BaseFragment;
import org.lanlavan.android.ui.common.MMListItemDecorator;
import org.lanlavan.android.ui.common.OrientationActivity;
import org.lanlavan.android.ui.onclicks.OnClickMMSurveyGroupItem;
import org.lanlavan.android.ui.onclicks.OnClickStringString;
import org.lanlavan.android.ui.services_common.entry.PSEntryBase;
import org.lanlavan.android.ui.services_common.sub.PhysicSubServiceActivity;
import org.lanlavan.android.util.MMToast;

/**
 * Экран с услугами
 */
public class PhysicServiceFragment extends BaseFragment implements PhysicServiceView {

    public static final String TAG = "PhysicServiceFragment";
    public static final String PARAM_TITLE = "PARAM_TITLE";
    public static final String PARAM_NUMBER = "PARAM_NUMBER";
    public static final String PARAM_CATEGORY = "PARAM_CATEGORY";

    private View viewProgress;
    private View viewContent;
    private View viewForegroundProgress;
    private Map<String, View> viewCategories;
    private View viewButtonBack;
    private RecyclerView recyclerView;
    private PhysicServiceAdapter adapter;

    private String title;
    private String serviceNumber;
    private String serviceCategory;
    private OnClickStringString onClickDownload;
    private OnClickStringString onClickShare;
    private OnClickMMSurveyGroupItem onClickSub;

    private PhysicServicePresenter presenter;

    /**
     * onCreate calls getArguments without a null check, so the fragment must be created through
     * this method to carry the three keys it reads.
     */
    public static PhysicServiceFragment newInstance(String title, String serviceNumber, String serviceCategory) {
        PhysicServiceFragment fragment = new PhysicServiceFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_TITLE, title);
        args.putString(PARAM_NUMBER, serviceNumber);
        args.putString(PARAM_CATEGORY, serviceCategory);
        fragment.setArguments(args);
        return fragment;
    }

    public PhysicServiceFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        serviceNumber = getArguments().getString(PARAM_NUMBER);
        serviceCategory = getArguments().getString(PARAM_CATEGORY);
        title = getArguments().getString(PARAM_TITLE);
        // The presenter is created once per fragment instance, before any view exists. It holds
        // the activity as its context and this fragment as its view.
        presenter = new PhysicServicePresenter(this, getActivity(), serviceCategory, serviceNumber);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_physic_service, container, false);

        // Download and share pass the url and file name to the host only when the host is an
        // OrientationActivity. Under any other host the tap does nothing.
        onClickDownload = new OnClickStringString() {
            @Override
            public void onClick(String url, String fileName) {
                if(getActivity() instanceof OrientationActivity) {
                    ((OrientationActivity) getActivity()).downloadFile(url, fileName);
                }
            }
        };

        onClickShare = new OnClickStringString() {
            @Override
            public void onClick(String url, String fileName) {
                if(getActivity() instanceof OrientationActivity) {
                    ((OrientationActivity) getActivity()).shareFile(url, fileName);
                }
            }
        };

        onClickSub = new OnClickMMSurveyGroupItem() {
            @Override
            public void onClick(MMSurveyGroupItem item) {
                if(item != null) {
                    // The item goes to the sub-service screen as a Gson JSON string under
                    // PARAM_DATA, with its itemTitle under PARAM_TITLE. A null item opens nothing.
                    Gson gson = new Gson();
                    String json = gson.toJson(item);

                    Intent intent = new Intent(getActivity(), PhysicSubServiceActivity.class);
                    intent.putExtra("PARAM_DATA", json);
                    intent.putExtra("PARAM_TITLE", item.itemTitle);
                    startActivity(intent);
                }
            }
        };

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The three callbacks must already be assigned here, because the adapter stores these
        // references and hands them to its holders.
        adapter = new PhysicServiceAdapter(getActivity(), onClickDownload, onClickSub, onClickShare);
        recyclerView.addItemDecoration(new MMListItemDecorator(getResources().getDimensionPixelOffset(R.dimen.padding)));
        recyclerView.setAdapter(adapter);

        viewProgress = rootView.findViewById(R.id.progress);
        viewContent = rootView.findViewById(R.id.content);
        viewForegroundProgress = rootView.findViewById(R.id.foreground_progress);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Data is requested only after the view exists, so the presenter's results find the
        // progress views, the content view and the adapter in place.
        presenter.requestData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The screen-shown analytics event, tagged with the title, is sent on every start, so
        // returning from the sub-service screen counts again.
        YMHelper.sendAction(Action.PHYSIC_SERVICE_SHOW_SCREEN, title);
    }

    private void doGoBack() {
        getActivity().finish();
    }

    /**
     * Full-screen loading hides the content, shows the main progress and hides the overlay
     * progress. The null checks cover calls made before onCreateView has looked up the views.
     */
    @Override
    public void viewShowLoading() {
        if(viewContent != null) {
            viewContent.setVisibility(View.GONE);
        }
        if(viewProgress != null) {
            viewProgress.setVisibility(View.VISIBLE);
        }
        if(viewForegroundProgress != null) {
            viewForegroundProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void viewHideLoading() {
        if(viewContent != null) {
            viewContent.setVisibility(View.VISIBLE);
        }
        if(viewProgress != null) {
            viewProgress.setVisibility(View.GONE);
        }
        if(viewForegroundProgress != null) {
            viewForegroundProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Overlay loading keeps the content visible and shows the foreground progress on top of it,
     * with the main progress hidden.
     */
    @Override
    public void viewShowForegroundLoading() {
        if(viewContent != null) {
            viewContent.setVisibility(View.VISIBLE);
        }
        if(viewProgress != null) {
            viewProgress.setVisibility(View.GONE);
        }
        if(viewForegroundProgress != null) {
            viewForegroundProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves the same state as viewHideLoading: content visible and both progress views hidden.
     */
    @Override
    public void viewHideForegroundLoading() {
        if(viewContent != null) {
            viewContent.setVisibility(View.VISIBLE);
        }
        if(viewProgress != null) {
            viewProgress.setVisibility(View.GONE);
        }
        if(viewForegroundProgress != null) {
            viewForegroundProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void viewShowViewErrorMessage(String message) {
    }

    @Override
    public void viewShowViewToast(String message) {
        MMToast.show(getActivity(), message);
    }

    @Override
    public void viewShowContent(List<PSEntryBase> entries) {
        // Loading is hidden first so the list is visible when the adapter rebinds. The presenter
        // has already hidden it before calling here.
        viewHideLoading();
        adapter.updateData(entries);
    }

    @Override
    public <T> LifecycleTransformer<T> viewGetRxLifecycle() {
        // Ties the presenter's stream to this fragment's lifecycle through RxLifecycle, so the
        // stream ends at the matching lifecycle event.
        return bindToLifecycle();
    }
}
