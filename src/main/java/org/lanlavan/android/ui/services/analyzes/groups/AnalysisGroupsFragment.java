/*
 * Shows a list of analysis groups in one of two modes. In the plain mode it shows the main
 * catalog, and in the parametrized mode it shows one group or complex chosen by id and type.
 * onCreate reads the arguments and creates the presenter. onCreateView builds the RecyclerView and
 * its adapter, and onViewCreated starts the request. The presenter then calls back through the
 * AnalysisGroupsView methods to switch the progress, content and foreground-progress views and to
 * fill the adapter. Row clicks go to AnalyzesLauncher, which opens a nested group or a single
 * analysis.
 */
package org.lanlavan.android.ui.services.analyzes.groups;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.List;

import org.lanlavan.android.R;
import org.lanlavan.android.analytics.Action;
import org.lanlavan.android.analytics.YMHelper;
import org.lanlavan.android.ui.common.BaseFragment;
import org.lanlavan.android.ui.common.MMListItemDecorator;
import org.lanlavan.android.ui.onclicks.OnClickIntString;
import org.lanlavan.android.ui.onclicks.OnClickLongString;
import org.lanlavan.android.ui.services.analyzes.AnalyzesLauncher;
import org.lanlavan.android.ui.services.analyzes.ServiceAnalyzesActivity;
import org.lanlavan.android.ui.services.analyzes.list.entry.A_EntryBase;
import org.lanlavan.android.util.MMToast;

public class AnalysisGroupsFragment extends BaseFragment implements AnalysisGroupsView {

    public static final String TAG = "AnalysisGroupsFragment";

    private AnalysisGroupsAdapter adapter;
    private OnClickIntString onMoreClick;
    private OnClickLongString onAnalysisClick;
    private AnalysisGroupsPresenter presenter;
    private AnalyzesLauncher analyzesLauncher;

    private RecyclerView recyclerView;
    private View viewProgress;
    private View viewContent;
    private View viewForegroundProgress;

    private boolean parametrized = false;
    private long aId;
    private String aType;
    private boolean inComplex = false;

    /**
     * An empty Bundle is still set, so getArguments() in onCreate is never null for this mode.
     */
    public static AnalysisGroupsFragment newInstance() {
        AnalysisGroupsFragment fragment = new AnalysisGroupsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These four keys are the ones read back in onCreate. The "parametrized" flag is what switches
     * the fragment into group mode.
     */
    public static AnalysisGroupsFragment newInstance(long id, String type, boolean inComplex) {
        AnalysisGroupsFragment fragment = new AnalysisGroupsFragment();
        Bundle args = new Bundle();
        args.putBoolean("parametrized", true);
        args.putLong("PARAM_ANALYSIS_ID", id);
        args.putString("PARAM_ANALYSIS_TYPE", type);
        args.putBoolean("PARAM_ANALYSIS_IN_COMPLEX", inComplex);
        fragment.setArguments(args);
        return fragment;
    }

    public AnalysisGroupsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the flag the fields keep their defaults: not parametrized, id 0, a null type and
        // not in a complex.
        if (getArguments().containsKey("parametrized")){
            parametrized = getArguments().getBoolean("parametrized");
            aId = getArguments().getLong("PARAM_ANALYSIS_ID");
            aType = getArguments().getString("PARAM_ANALYSIS_TYPE");
            inComplex = getArguments().getBoolean("PARAM_ANALYSIS_IN_COMPLEX");
        }

        // The presenter is created before any view exists. Because of this, every view callback
        // null-checks the views it touches.
        presenter = new AnalysisGroupsPresenter(this, getActivity(), parametrized, aId, aType, inComplex);
        analyzesLauncher = new AnalyzesLauncher(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only the main list sets a fixed title here. In group mode the title comes later from
        // viewShowContent. Both paths require the host to be a ServiceAnalyzesActivity.
        if (!parametrized)
            ((ServiceAnalyzesActivity) getActivity()).setTitle(getString(R.string.analyzes));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_analysis_groups, container, false);

        // Инициализация recyclerView
        recyclerView        = (RecyclerView)    root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Инициализация адаптера
        onMoreClick = new OnClickIntString() {
            @Override
            public void onClick(int id, String type) {
                // Group ids are ints here, while single analyses below use long ids; both are
                // passed with their type string.
                analyzesLauncher.launchAnalyzesGroup(id, type);
            }
        };
        onAnalysisClick = new OnClickLongString() {
            @Override
            public void onClick(long id, String type) {
                analyzesLauncher.launchOneAnalysis(id, type);
            }
        };
        // The listeners must exist before this line, because the adapter hands them to each holder
        // it creates.
        adapter = new AnalysisGroupsAdapter(getActivity(), onMoreClick, onAnalysisClick);

        // Добавляем разделитель с отсупами
        recyclerView.addItemDecoration(new MMListItemDecorator(true, getResources().getDimensionPixelOffset(R.dimen.padding)));

        // Устанавливаем адаптер
        recyclerView.setAdapter(adapter);

        // Инициализация вьюшек
        viewProgress        = root.findViewById(R.id.progress);
        // These three views are switched by the loading methods below: full progress replaces the
        // content, while foreground progress is drawn over visible content.
        viewContent         = root.findViewById(R.id.content);
        viewForegroundProgress = root.findViewById(R.id.foreground_progress);

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request starts only once the views and adapter exist, so viewShowContent always has
        // an adapter to fill. The cart count is updated only on the main list.
        presenter.requestData();
        if (!parametrized)
            presenter.updateCartCount();
    }

    @Override
    public void viewShowLoading() {

        // Full loading hides the content and the overlay, leaving only the central progress view.
        if (viewContent != null)
            viewContent.setVisibility(View.GONE);

        if (viewProgress != null)
            viewProgress.setVisibility(View.VISIBLE);

        if (viewForegroundProgress != null)
            viewForegroundProgress.setVisibility(View.GONE);
    }

    @Override
    public void viewHideLoading() {

        if (viewContent != null)
            viewContent.setVisibility(View.VISIBLE);

        if (viewProgress != null)
            viewProgress.setVisibility(View.GONE);

        if (viewForegroundProgress != null)
            viewForegroundProgress.setVisibility(View.GONE);
    }

    @Override
    public void viewShowForegroundLoading() {

        // Foreground loading keeps the current list visible under the overlay progress.
        if (viewContent != null)
            viewContent.setVisibility(View.VISIBLE);

        if (viewProgress != null)
            viewProgress.setVisibility(View.GONE);

        if (viewForegroundProgress != null)
            viewForegroundProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void viewHideForegroundLoading() {

        // This leaves the same state as viewHideLoading: content shown and both progress views
        // hidden.
        if (viewContent != null)
            viewContent.setVisibility(View.VISIBLE);

        if (viewProgress != null)
            viewProgress.setVisibility(View.GONE);

        if (viewForegroundProgress != null)
            viewForegroundProgress.setVisibility(View.GONE);
    }

    @Override
    public void viewShowViewErrorMessage(String message) {

    }

    @Override
    public void viewShowViewToast(String message) {
    	MMToast.show(getActivity(), message);
    }

    @Override
    public void viewShowContent(String title, List<A_EntryBase> entries) {

        // The presenter already hides loading before it calls this method; calling it again here
        // keeps this method complete when it is used on its own.
        this.viewHideLoading();
        adapter.showData(entries);
        // The main list passes a null title, so the activity keeps the title set in
        // onActivityCreated.
        if (title != null && !title.isEmpty())
            ((ServiceAnalyzesActivity) getActivity()).setTitle(title);
        // Analytics records the main-list screen event in plain mode. In group mode it records the
        // group screen event, with the title attached when there is one.
        if (!parametrized)
            YMHelper.sendAction(Action.SERVICES_ANALYSIS_MAIN_LIST_SHOW_SCREEN);
        else if (title != null)
            YMHelper.sendAction(Action.SERVICES_ANALYSIS_GROUP_SHOW_SCREEN, title);
        else
            YMHelper.sendAction(Action.SERVICES_ANALYSIS_GROUP_SHOW_SCREEN);
    }

    @Override
    public <T> LifecycleTransformer<T> viewGetRxLifecycle() {
        // The presenter composes each request with this transformer, so results stop arriving once
        // the fragment's lifecycle ends.
        return this.bindToLifecycle();
    }
}
