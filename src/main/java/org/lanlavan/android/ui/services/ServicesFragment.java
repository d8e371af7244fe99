/*
 * Builds the services home screen: cards that each open a service, plus an app bar with a cart
 * badge and a search strip. Shared models and the cart-count subject are fetched in the
 * constructor, the launcher is created in onCreate, and all view wiring happens in onCreateView.
 * onViewCreated then asks the services model for a count label and the cart model for the cart.
 * Every subscription is bound to the fragment lifecycle, so its callbacks stop once the fragment
 * goes away.
 */
package org.lanlavan.android.ui.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.lanlavan.android.R;
import org.lanlavan.android.analytics.Action;
import org.lanlavan.android.analytics.YMHelper;
import org.lanlavan.android.core.model.CartCountSingleton;
import org.lanlavan.android.core.model.CartModel;
import org.lanlavan.android.core.model.ServicesModel;
import org.lanlavan.android.net.pojo.ResultWithMessage;
import org.lanlavan.android.net.response.CartResponse;
import org.lanlavan.android.ui.common.BaseFragment;
import org.lanlavan.android.ui.main.HideMainToolbarCallback;
import org.lanlavan.android.ui.services.analyzes.AnalyzesLauncher;
import org.lanlavan.android.ui.services.analyzes.cart.AppBarCartHelper;
import org.lanlavan.android.ui.services.ginec.ServiceGinecActivity;
import org.lanlavan.android.ui.services.medbooks.ServiceMedbooksActivity;
import org.lanlavan.android.ui.services.prof.ServiceProfActivity;
import org.lanlavan.android.ui.services.reports.ServiceReportsActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class ServicesFragment extends BaseFragment {
    private ServicesModel servicesModel;
    private CartModel cartModel;
    private BehaviorSubject<Integer> cartCountStream;

    private HideMainToolbarCallback hideMainToolbarCallback;

    private AnalyzesLauncher analyzesLauncher;

    private TextView appBarTitle;
    private AppBarCartHelper appBarCartHelper;
    private AppBarSearchHelper appBarSearchHelper;

    private View serviceCard;
    private TextView serviceCount;
    private View medbooksCard;
    private View profCard;
    private View ginecCard;
    private View reportsCard;

    /**
     * The arguments are an empty bundle, and this fragment never reads them.
     */
    public static ServicesFragment newInstance() {
        ServicesFragment fragment = new ServicesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The models and the cart-count subject come from getInstance calls rather than being created
     * here, so this fragment shares them with other screens that use them, such as
     * ServiceAnalyzesActivity.
     */
    public ServicesFragment() {
        servicesModel = ServicesModel.getInstance();
        cartModel = CartModel.getInstance();
        cartCountStream = CartCountSingleton.getInstance();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher keeps the hosting activity as its context, which is available by the time
        // onCreate runs. It is used for the analyzes card and the cart button.
        analyzesLauncher = new AnalyzesLauncher(getActivity());
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_services, container, false);
        appBarTitle = rootView.findViewById(R.id.title);
        appBarTitle.setText(R.string.title_services);
        // INVISIBLE hides the back button on this top-level screen but, unlike GONE, keeps its
        // space in the layout.
        rootView.findViewById(R.id.app_bar_button_back).setVisibility(View.INVISIBLE);

        appBarCartHelper = new AppBarCartHelper(rootView);
        serviceCard = rootView.findViewById(R.id.service_card);
        serviceCount = rootView.findViewById(R.id.service_text);
        medbooksCard = rootView.findViewById(R.id.medbooks_card);
        profCard = rootView.findViewById(R.id.prof_card);
        ginecCard = rootView.findViewById(R.id.ginec_card);
        reportsCard = rootView.findViewById(R.id.reports_card);


        serviceCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a separate app by package name rather than an activity of this app.
                analyzesLauncher.launchAnalyzes();
            }
        });
        appBarCartHelper.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analyzesLauncher.launchCart();
            }
        });
        // The remaining three cards start their own activities directly, without the launcher.
        medbooksCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ServiceMedbooksActivity.class);
                startActivity(intent);
            }
        });
        profCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ServiceProfActivity.class);
                startActivity(intent);
            }
        });
        ginecCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ServiceGinecActivity.class);
                startActivity(intent);
            }
        });
        reportsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ServiceReportsActivity.class);
                startActivity(intent);
            }
        });

        // The subject is a BehaviorSubject, so the subscription gets the latest count at once and
        // then each change. Values move to the main thread before touching the badge view, and
        // bindToLifecycle ends the subscription with the fragment.
        cartCountStream
                .compose(this.<Integer>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    appBarCartHelper.showCount(integer);
                });

        // Passes rootView because the inflated view is not yet part of the activity, so activity
        // lookups would miss these ids. The type defaults to analysis search.
        appBarSearchHelper = new AppBarSearchHelper(getActivity(), rootView);

        return rootView;
    }

    @Override
    protected void onFragmentShown() {
        // Sends the analytics event each time the fragment reports that it was shown.
        YMHelper.sendAction(Action.SERVICES_SHOW_SCREEN);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both requests are made each time the view is created, so returning to this screen after
        // its view was destroyed fetches them again.
        super.onViewCreated(view, savedInstanceState);
        // TODO обработка ошибок для запроса количества услуг
        servicesModel.getServicesCount()
                .compose(this.<ResultWithMessage>bindToLifecycle())
                .subscribe(new Action1<ResultWithMessage>() {
                    @Override
                    public void call(ResultWithMessage resultWithMessage) {
                        // The label changes only for a non-null result whose result flag is true.
                        // For example, result true with message "12" shows "12"; any other answer
                        // keeps the text already in the view.
                        if ((resultWithMessage != null) && resultWithMessage.result) {
                            serviceCount.setText(resultWithMessage.message);
                        }
                    }
                });
        // TODO обработка ошибок для запроса информации по корзине при показе экрана с услугами
        cartModel.getCart()
                .compose(this.<CartResponse>bindToLifecycle())
                .subscribe(new Action1<CartResponse>() {
                    @Override
                    public void call(CartResponse cartResponse) {
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
