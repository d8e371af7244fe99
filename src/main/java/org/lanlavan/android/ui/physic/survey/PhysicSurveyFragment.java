/*
 * Displays one survey type as a list and routes user actions. onCreate reads the type from the
 * arguments and builds the presenter; onCreateView creates the click callbacks, the adapter and
 * the progress views; onViewCreated then asks the presenter for data. The data comes back through
 * the PhysicSurveyView methods and is handed to the adapter. Download and share clicks are passed
 * to the hosting activity, sub-item clicks open a new screen, and header clicks go to the
 * presenter to expand or collapse a group.
 */
package org.lanlavan.android.ui.physic.survey;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.List;
import java.util.Map;

import org.lanlavan.android.R;
import org.lanlavan.android.net.pojo.MMSurveyGroupItem;
import org.lanlavan.android.ui.common.BaseFragment;
import org.lanlavan.android.ui.common.MMListItemDecorator;
import org.lanlavan.android.ui.common.OrientationActivity;
import org.lanlavan.android.ui.onclicks.OnClickInt;
import org.lanlavan.android.ui.onclicks.OnClickIntInt;
import org.lanlavan.android.ui.onclicks.OnClickMMSurveyGroupItem;
import org.lanlavan.android.ui.onclicks.OnClickStringString;
import org.lanlavan.android.ui.services_common.sub.PhysicSubServiceActivity;
import org.lanlavan.android.ui.surveys_common.entry.SurvEntryBase;
import org.lanlavan.android.util.MMToast;

public class PhysicSurveyFragment extends BaseFragment implements PhysicSurveyView {

    public static final String TAG = "PhysicSurveyFragment";

    public static final String PARAM_SURV_TYPE = "PARAM_SURV_TYPE";

    private String surv_type;
    private RecyclerView recyclerView;
    private Map<String, View> viewCategories;
    private View viewButtonBack;

    private View viewProgress;
    private View viewContent;
    private View viewForegroundProgress;

    private PhysicSurveyPresenter presenter;
    private PhysicSurveyAdapter adapter;

    private OnClickStringString onClickDownload;
    private OnClickStringString onClickShare;
    private OnClickMMSurveyGroupItem onClickSub;
    private OnClickInt onClickItem;
    private OnClickIntInt onClickHeader;

    /**
     * The type travels in the arguments bundle, so it survives recreation and is read back in
     * onCreate.
     */
    public static PhysicSurveyFragment newInstance(String surv_type) {
        PhysicSurveyFragment fragment = new PhysicSurveyFragment();
        Bundle arguments = new Bundle();
        arguments.putString(PARAM_SURV_TYPE, surv_type);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        surv_type = getArguments().getString(PARAM_SURV_TYPE);
        // The presenter is created before any view exists; it only talks to the view once
        // onViewCreated has started the request or a header is clicked.
        presenter = new PhysicSurveyPresenter(this, getActivity(), surv_type);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_physic_survey, container, false);

        onClickDownload = new OnClickStringString() {
            @Override
            public void onClick(String fileUrl, String fileName) {
                // Only an OrientationActivity host can download. With any other host, or when
                // getActivity() is null, the click does nothing, since instanceof is false for
                // null.
                if (getActivity() instanceof OrientationActivity) {
                    ((OrientationActivity) getActivity()).downloadFile(fileUrl, fileName);
                }
            }
        };

        onClickShare = new OnClickStringString() {
            @Override
            public void onClick(String fileUrl, String fileName) {
                if (getActivity() instanceof OrientationActivity) {
                    ((OrientationActivity) getActivity()).shareFile(fileUrl, fileName);
                }
            }
        };

        onClickSub = new OnClickMMSurveyGroupItem() {
            @Override
            public void onClick(MMSurveyGroupItem subitem) {
                // The whole item is passed to PhysicSubServiceActivity as JSON under PARAM_DATA,
                // with its itemTitle as PARAM_TITLE; a null item opens nothing.
                if (subitem != null) {
                    String json = new Gson().toJson(subitem);
                    Intent intent = new Intent(getActivity(), PhysicSubServiceActivity.class);
                    intent.putExtra("PARAM_DATA", json);
                    intent.putExtra("PARAM_TITLE", subitem.itemTitle);
                    startActivity(intent);
                }
            }
        };

        onClickItem = new OnClickInt() {
            @Override
            public void onClick(int position) {
            }
        };

        onClickHeader = new OnClickIntInt() {
            @Override
            public void onClick(int groupPosition, int position) {
                // The presenter rebuilds the entry list and calls back viewShowContentWitUpdates,
                // which updates just the affected rows.
                presenter.collapseGroup(groupPosition, position);
            }
        };


        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The callbacks must exist before this line, since the adapter stores the references it is
        // given when constructed.
        adapter = new PhysicSurveyAdapter(getActivity(), onClickDownload, onClickShare, onClickSub, onClickItem, onClickHeader);
        recyclerView.addItemDecoration(new MMListItemDecorator(true, getResources().getDimensionPixelOffset(R.dimen.padding)));
        recyclerView.setAdapter(adapter);

        viewProgress = view.findViewById(R.id.progress);
        viewContent = view.findViewById(R.id.content);
        viewForegroundProgress = view.findViewById(R.id.foreground_progress);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request starts here rather than in onCreate, so the adapter and progress views are
        // in place when results arrive.
        presenter.requestData();
    }

    private void doGoBack() {
        getActivity().finish();
    }

    /**
     * The four loading methods switch between three states: full-screen progress with the content
     * hidden, content alone, and content with a foreground progress over it. The null checks let
     * them run before onCreateView has found the views.
     */
    @Override
    public void viewShowLoading() {
        if (viewContent != null) viewContent.setVisibility(View.GONE);
        if (viewProgress != null) viewProgress.setVisibility(View.VISIBLE);
        if (viewForegroundProgress != null) viewForegroundProgress.setVisibility(View.GONE);
    }

    @Override
    public void viewHideLoading() {
        if (viewContent != null) viewContent.setVisibility(View.VISIBLE);
        if (viewProgress != null) viewProgress.setVisibility(View.GONE);
        if (viewForegroundProgress != null) viewForegroundProgress.setVisibility(View.GONE);
    }

    @Override
    public void viewShowForegroundLoading() {
        if (viewContent != null) viewContent.setVisibility(View.VISIBLE);
        if (viewProgress != null) viewProgress.setVisibility(View.GONE);
        if (viewForegroundProgress != null) viewForegroundProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void viewHideForegroundLoading() {
        if (viewContent != null) viewContent.setVisibility(View.VISIBLE);
        if (viewProgress != null) viewProgress.setVisibility(View.GONE);
        if (viewForegroundProgress != null) viewForegroundProgress.setVisibility(View.GONE);
    }

    @Override
    public void viewShowViewToast(String text) {
        MMToast.show(getActivity(), text);
    }

    @Override
    public void viewShowContent(List<SurvEntryBase> entries) {
        // Progress is hidden first so the list becomes visible as soon as the adapter is filled.
        viewHideLoading();
        adapter.updateData(entries);
    }

    /**
     * Used for a single group toggle; the three extras come straight from the entry factory and
     * tell the adapter which rows changed.
     */
    @Override
    public void viewShowContentWitUpdates(List<SurvEntryBase> entries, boolean lastActionWasAdd, int lastSetPosition, int lastSetRange) {
        viewHideLoading();
        adapter.updateDataWithExtra(entries, lastActionWasAdd, lastSetPosition, lastSetRange);
    }

    @Override
    public void viewShowViewErrorMessage(String message) {

    }

    /**
     * The presenter composes its request with this transformer, which binds the subscription to
     * this fragment's lifecycle.
     */
    @Override
    public <T> LifecycleTransformer<T> viewGetRxLifecycle() {
        return bindToLifecycle();
    }

}
