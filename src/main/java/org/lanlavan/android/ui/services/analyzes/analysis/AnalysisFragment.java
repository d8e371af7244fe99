/*
 * Shows one analysis or complex and lets the user put it in the cart. The fragment reads the id
 * and type from its arguments, builds an AnalysisPresenter with them and, once its view exists,
 * asks the presenter for data. The presenter calls back through the AnalysisView methods to switch
 * loading states, fill the content and set the order button. Cart changes made elsewhere arrive on
 * a shared notify stream and make the presenter recheck whether this analysis is in the cart.
 * Every Rx subscription here is bound to the fragment's lifecycle.
 */
package org.lanlavan.android.ui.services.analyzes.analysis;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.trello.rxlifecycle.LifecycleTransformer;

import org.lanlavan.android.R;
import org.lanlavan.android.analytics.Action;
import org.lanlavan.android.analytics.YMHelper;
import org.lanlavan.android.core.model.CartNotifyForUpdateSingleton;
import org.lanlavan.android.net.pojo.analyzes.AnAnalysis;
import org.lanlavan.android.net.pojo.analyzes.AnAnalysisExt;
import org.lanlavan.android.ui.common.BaseFragment;
import org.lanlavan.android.ui.services.analyzes.AnalysisTypes;
import org.lanlavan.android.ui.services.analyzes.AnalyzesLauncher;
import org.lanlavan.android.util.MMToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

/**
 * Информация об анализе/комплексе
 */
public class AnalysisFragment extends BaseFragment implements  AnalysisView{

    private AnalyzesLauncher analyzesLauncher;

    public static final String TAG = "AnalysisFragment";
    private AnalysisPresenter presenter;

    /**
     * Id and type of the analysis to show, copied from the arguments in onCreate and passed on to
     * the presenter.
     */
    private long aId;
    private String aType;

    private TextView name;
    private View consist_of_button;
    private TextView analysis_info;
    private View alert_layout;
    private TextView alert_text;
    private TextView switch_description;
    private TextView switch_preparing;
    private TextView description;
    private TextView button;
    private View no_analysis_view;

    private View viewProgress;
    private View viewForegroundProgress;
    private View viewContent;

    /**
     * Shared stream that signals cart changes. As a PublishSubject it only delivers events sent
     * after subscription, so the initial in-cart state comes from requestData instead.
     */
    private PublishSubject<Integer> cartNotifyStream = CartNotifyForUpdateSingleton.getInstance();

    /**
     * Arguments survive fragment recreation, so the id and type are stored there rather than
     * passed to a constructor; the system recreates fragments through the empty constructor below.
     */
    public static AnalysisFragment newInstance(long aId, String aType) {
        AnalysisFragment fragment = new AnalysisFragment();


        Bundle args = new Bundle();
        args.putLong("PARAM_ANALYSIS_ID", aId);
        args.putString("PARAM_ANALYSIS_TYPE", aType);
        fragment.setArguments(args);

        return fragment;
    }

    public AnalysisFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here, before onCreateView, because both the notify subscription
        // and onViewCreated call into it.
        aId = getArguments().getLong("PARAM_ANALYSIS_ID");
        aType = getArguments().getString("PARAM_ANALYSIS_TYPE");
        presenter = new AnalysisPresenter(this, getActivity(), aId, aType);
        analyzesLauncher = new AnalyzesLauncher(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_analysis, container, false);
        name = (TextView) view.findViewById(R.id.name);
        consist_of_button = view.findViewById(R.id.consist_of_button);
        analysis_info = (TextView) view.findViewById(R.id.analysis_info);
        alert_layout = view.findViewById(R.id.alert_layout);
        alert_text = (TextView) view.findViewById(R.id.alert_text);

        switch_description = (TextView) view.findViewById(R.id.switch_description);
        switch_preparing = (TextView) view.findViewById(R.id.switch_preparing);
        description = (TextView) view.findViewById(R.id.description);
        button = (TextView) view.findViewById(R.id.button);

        viewProgress = view.findViewById(R.id.progress);
        viewContent = view.findViewById(R.id.content);
        viewForegroundProgress = view.findViewById(R.id.foreground_progress);

        no_analysis_view = view.findViewById(R.id.no_analysis_view);
        // Hidden until the presenter reports that no analysis was received.
        no_analysis_view.setVisibility(View.GONE);

        // The emitted value is ignored, and any signal just triggers a fresh in-cart check for
        // this analysis.
        cartNotifyStream
                .compose(this.<Integer>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(i -> {
                    presenter.updateStatus();
                });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only after every view field above is assigned, since the presenter's
        // callbacks write to them.
        presenter.requestData();


    }

    /**
     * Full-screen loading hides the content and shows the central progress. The null checks guard
     * against calls made while the view fields are unset.
     */
    @Override
    public void viewShowLoading() {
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

    /**
     * Foreground loading keeps the content visible and shows the overlay progress; it is used
     * while an add-to-cart request runs.
     */
    @Override
    public void viewShowForegroundLoading() {
        if (viewContent != null)
            viewContent.setVisibility(View.VISIBLE);
        if (viewProgress != null)
            viewProgress.setVisibility(View.GONE);
        if (viewForegroundProgress != null)
            viewForegroundProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void viewHideForegroundLoading() {
        if (viewContent != null)
            viewContent.setVisibility(View.VISIBLE);
        if (viewProgress != null)
            viewProgress.setVisibility(View.GONE);
        if (viewForegroundProgress != null)
            viewForegroundProgress.setVisibility(View.GONE);
    }

    @Override
    public void viewShowViewToast(String s) {
        MMToast.show(getActivity(), s);
    }

    @Override
    public void viewShowViewErrorMessage(String message) {
        showMessageWithOK(message);
    }

    /**
     * Fills every section from the received analysis. A null analysis only ends the loading state
     * and leaves the fields as they were.
     */
    @Override
    public void viewShowContent(final AnAnalysis analysis) {
        viewHideLoading();

        if(analysis == null)
            return;

        // Only the two known types change the app bar title, and any other non-empty type keeps
        // the current title.
        if (!analysis.analysis_type.isEmpty()){
            if (analysis.analysis_type.equals(AnalysisTypes.TYPE_ANALYSIS)){
                ((AnalysisActivity) getActivity()).setTitle(getString(R.string.analysis));
            }else if (analysis.analysis_type.equals(AnalysisTypes.TYPE_COMPLEX)){
                ((AnalysisActivity) getActivity()).setTitle(getString(R.string.complex));
            }
        }

        name.setText(analysis.analysis_name);

        // The composition button is shown for complexes only. Its click opens the complex's
        // analyses, with the long id narrowed to int.
        if (analysis.analysis_type.equals(AnalysisTypes.TYPE_ANALYSIS)) {
            consist_of_button.setVisibility(View.GONE);
        } else if (analysis.analysis_type.equals(AnalysisTypes.TYPE_COMPLEX)) {
            consist_of_button.setVisibility(View.VISIBLE);
            consist_of_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    analyzesLauncher.launchAnalyzesInComplexGroup((int)analysis.analysis_id);
                }
            });
        }

        // show_notice is a Boolean that may be null, and null is treated as false.
        if (analysis.show_notice != null && analysis.show_notice) {
            alert_layout.setVisibility(View.VISIBLE);
        } else {
            alert_layout.setVisibility(View.GONE);
        }

        alert_text.setText(R.string.info_text);

        // One formatted line built from the code, the biomaterial text and the period.
        analysis_info.setText(getString(R.string.analysis_info, analysis.code, analysis.getBiomaterialString(), analysis.period));

        switch_description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSwitcher(true, analysis.description);
            }
        });

        switch_preparing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSwitcher(false, analysis.prepare);
            }
        });

        // The description tab is the one selected when content first appears.
        setSwitcher(true, analysis.description);

        // The button always adds the analysis passed here. Its label and enabled state are set
        // separately by viewShowActiveButton.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.addAnalysis(analysis);
            }
        });

        YMHelper.sendAction(Action.SERVICES_ONE_ANALYSIS_SHOW_SCREEN, analysis.analysis_name);
    }

    /**
     * Replaces the content and the order button with the empty-state view.
     */
    @Override
    public void viewNoAnalysis() {
        viewContent.setVisibility(View.GONE);
        button.setVisibility(View.GONE);
        no_analysis_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void viewShowActiveButton(AnAnalysisExt anAnalysisExt) {
        if (anAnalysisExt != null) {
            // The button is disabled once the analysis is in the cart, so it cannot be added twice
            // from this screen.
            button.setEnabled(!anAnalysisExt.isInCart);

            if (anAnalysisExt.isInCart) {
                button.setText(getString(R.string.in_cart));
            } else {
                // The discounted price wins over the list price, and 0 is shown if both are null.
                // For example, price_with_discount 900 and price 1000 give the order label
                // followed by 900 and the ruble sign.
                int price = 0;
                if (anAnalysisExt.anAnalysis.price_with_discount != null) {
                    price = anAnalysisExt.anAnalysis.price_with_discount;
                } else if (anAnalysisExt.anAnalysis.price != null) {
                    price = anAnalysisExt.anAnalysis.price;
                }
                button.setText(getString(R.string.order_for) + " " + price + "\u20bd");
            }
        } else {
            // Without data the button is disabled and shows the in-cart label.
            button.setEnabled(false);
            button.setText(getString(R.string.in_cart));
        }
    }

    /**
     * Marks the chosen tab as selected by swapping the left and right shapes and text colors, then
     * renders the chosen HTML text into the shared description view. True selects the description
     * tab and false the preparation tab.
     */
    private void setSwitcher(boolean description_activ, String content) {
        if (description_activ) {
            switch_description.setBackgroundResource(R.drawable.switch_white_left_selected_shape);
            switch_preparing.setBackgroundResource(R.drawable.switch_white_right_notselected_shape);
            switch_description.setTextColor(getResources().getColor(R.color.white));
            switch_preparing.setTextColor(getResources().getColor(R.color.activeBlue));
        } else {
            switch_description.setBackgroundResource(R.drawable.switch_white_left_notselected_shape);
            switch_preparing.setBackgroundResource(R.drawable.switch_white_right_selected_shape);
            switch_description.setTextColor(getResources().getColor(R.color.activeBlue));
            switch_preparing.setTextColor(getResources().getColor(R.color.white));
        }

        Spanned spannedText;
        // The flag-taking Html.fromHtml overload exists only from API 24, so older versions use
        // the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spannedText = Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT);
        } else {
            spannedText = Html.fromHtml(content);
        }
        description.setText(spannedText);
    }

    /**
     * Lets the presenter bind its subscriptions to this fragment's lifecycle so they stop when the
     * fragment goes away.
     */
    @Override
    public <T> LifecycleTransformer<T> viewGetRxLifecycle() {
        return bindToLifecycle();
    }




}
