/*
 * Shows the cart list with a bottom button, in browse or edit mode taken from the PARAM_CART_EDIT
 * argument. A CartPresenter loads or changes the cart and answers through the CartView methods
 * here. These switch between full progress, the list, foreground progress over the list, and an
 * empty view. In browse mode the button starts ordering and the promo row opens a coupon dialog.
 * In edit mode the button deletes the checked items and the promo code. Each value on the shared
 * cart-update stream reloads the cart.
 */
package org.lanlavan.android.ui.services.analyzes.cart;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.List;

import org.lanlavan.android.R;
import org.lanlavan.android.core.model.CartNotifyForUpdateSingleton;
import org.lanlavan.android.ui.common.BaseFragment;
import org.lanlavan.android.ui.common.MMListItemDecorator;
import org.lanlavan.android.ui.onclicks.OnSimpleClick;
import org.lanlavan.android.ui.services.analyzes.AnalyzesLauncher;
import org.lanlavan.android.ui.services.analyzes.cart.promo.PromoCodeDialog;
import org.lanlavan.android.ui.services.analyzes.list.entry.A_EntryBase;
import org.lanlavan.android.util.MMToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class CartFragment extends BaseFragment implements CartView, PromoCodeDialog.Callback {

    public static final String TAG = "CartFragment";

    /**
     * Taken from a singleton, so an emission from anywhere in the app reloads this fragment while
     * its subscription lives.
     */
    private PublishSubject<Integer> cartNotifyStream = CartNotifyForUpdateSingleton.getInstance();
    /**
     * Stays null when the host activity does not implement AppBarCartCallback; every use checks
     * for null first.
     */
    private AppBarCartCallback appBarCartCallback;

    private View viewProgress;
    private View viewForegroundProgress;
    private RecyclerView recyclerView;
    private View emptyView;
    private TextView button;

    private CartPresenter presenter;
    private CartAdapter adapter;
    private AnalyzesLauncher analyzesLauncher;

    private OnSimpleClick onPromoCodeClick;

    private boolean edit_mode = false;

    /**
     * Puts no flag into the arguments, so onCreate leaves edit_mode false.
     */
    public static CartFragment newInstance() {
        CartFragment fragment = new CartFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static CartFragment newInstance(boolean edit_mode) {
        CartFragment fragment = new CartFragment();
        Bundle args = new Bundle();
        args.putBoolean("PARAM_CART_EDIT", edit_mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must not be null, so the fragment has to be made through one of the
        // newInstance factories.
        if (getArguments().containsKey("PARAM_CART_EDIT")) {
            edit_mode = getArguments().getBoolean("PARAM_CART_EDIT");
        }

        // The presenter takes edit_mode at construction, so this must come after the argument is
        // read.
        presenter = new CartPresenter(this, getActivity(), edit_mode);

        analyzesLauncher = new AnalyzesLauncher(getActivity());
    }


    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // With any other host the callback stays null and the action-button calls are skipped.
        if (activity instanceof AppBarCartCallback) {
            appBarCartCallback = (AppBarCartCallback) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cart, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        // Built before the adapter that receives it; it reads adapter only at click time, when
        // adapter is already set.
        onPromoCodeClick = new OnSimpleClick() {
            @Override
            public void onClick() {
                if (edit_mode) {
                    adapter.selectPromoCode();
                } else {
                    PromoCodeDialog.showEnterCouponDialog(CartFragment.this);
                }
            }
        };

        adapter = new CartAdapter(getActivity(), onPromoCodeClick);

        MMListItemDecorator listItemDecorator = new MMListItemDecorator(
                true,
                getResources().getDimensionPixelOffset(R.dimen.padding_x05),
                getResources().getDimensionPixelOffset(R.dimen.padding_x4)
        );
        recyclerView.addItemDecoration(listItemDecorator);
        recyclerView.setAdapter(adapter);

        viewProgress = rootView.findViewById(R.id.progress);
        viewForegroundProgress = rootView.findViewById(R.id.foreground_progress);
        emptyView = rootView.findViewById(R.id.empty_view);

        emptyView.setVisibility(View.GONE);

        button = (TextView) rootView.findViewById(R.id.button);

        if (edit_mode) {
            button.setBackgroundResource(R.drawable.v3_red_button_selector);
            button.setText(R.string.delete);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Items and the promo code go out as separate requests, the items after the
                    // promo code's reply; deleteItems does nothing on an empty selection, so a
                    // promo-only deletion sends one request.
                    if (adapter.isPromoSelected()) {
                        // getSelectedItems copies the checked items now, so the later list refresh
                        // from the promo reply does not change what gets deleted.
                        presenter.deletePromoCode(adapter.getSelectedItems());
                    } else {
                        presenter.deleteItems(adapter.getSelectedItems());
                    }
                }
            });
        } else {
            button.setBackgroundResource(R.drawable.v3_button_selector);
            button.setText(R.string.make_order_to_sum);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    analyzesLauncher.launchMakeOrder();
                }
            });
        }


        // Any emitted value, whatever the integer, reloads with true; observeOn makes the
        // presenter call happen on the main thread.
        cartNotifyStream
                .compose(this.<Integer>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> presenter.requestData(true));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView, so the adapter and views exist before any reply reaches
        // viewShowContent.
        if (edit_mode) {
            presenter.requestData(true);
        } else {
            presenter.requestData(false);
        }
    }

    /**
     * Full-screen progress: the list, empty view and button are hidden. Every state except
     * viewShowEmpty keeps the app-bar action button shown.
     */
    @Override
    public void viewShowLoading() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (viewProgress != null) {
            viewProgress.setVisibility(View.VISIBLE);
        }
        if (viewForegroundProgress != null) {
            viewForegroundProgress.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (button != null) {
            button.setVisibility(View.GONE);
        }
        if (appBarCartCallback != null) {
            appBarCartCallback.onShowActionButton(true);
        }
    }

    @Override
    public void viewHideLoading() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (viewProgress != null) {
            viewProgress.setVisibility(View.GONE);
        }
        if (viewForegroundProgress != null) {
            viewForegroundProgress.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (button != null) {
            button.setVisibility(View.VISIBLE);
        }
        if (appBarCartCallback != null) {
            appBarCartCallback.onShowActionButton(true);
        }
    }

    @Override
    public void viewShowForegroundLoading() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (viewProgress != null) {
            viewProgress.setVisibility(View.GONE);
        }
        if (viewForegroundProgress != null) {
            viewForegroundProgress.setVisibility(View.VISIBLE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (appBarCartCallback != null) {
            appBarCartCallback.onShowActionButton(true);
        }
    }

    @Override
    public void viewHideForegroundLoading() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (viewProgress != null) {
            viewProgress.setVisibility(View.GONE);
        }
        if (viewForegroundProgress != null) {
            viewForegroundProgress.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (appBarCartCallback != null) {
            appBarCartCallback.onShowActionButton(true);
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
    public void viewShowContent(List<A_EntryBase> entries) {
        viewHideLoading();
        if (entries.isEmpty()) {
            if (edit_mode) {
                getActivity().finish();
            } else {
                viewShowEmpty();
            }
        } else {
            adapter.showData(entries);
        }
    }

    @Override
    public void viewShowButtonPrice(String textPrice) {
        if (!edit_mode) {
            button.setText(getString(R.string.make_order_to_sum) + " " + textPrice + " \u20BD");
        }
    }

    @Override
    public void viewShowEmpty() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (viewProgress != null) {
            viewProgress.setVisibility(View.GONE);
        }
        if (viewForegroundProgress != null) {
            viewForegroundProgress.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
        if (button != null) {
            button.setVisibility(View.GONE);
        }
        if (appBarCartCallback != null) {
            appBarCartCallback.onShowActionButton(false);
        }
    }

    @Override
    public <T> LifecycleTransformer<T> viewGetRxLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void onEnterCouponDialogPositive(String coupon) {
        if (!TextUtils.isEmpty(coupon)) {
            presenter.setPromoCode(coupon);
        }
    }
}
