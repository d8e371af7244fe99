/*
 * Turns cart operations into view updates. Each public method fetches or changes the cart through
 * the shared CartModel, binds the request to the view's lifecycle and handles the reply the same
 * way. A null reply shows a generic receive-error toast, and a reply with result 0 shows its own
 * error text. Any other reply is turned into list entries by a factory built from its cart. The
 * entries and the total are then passed to the view, with edit_mode deciding which entries are
 * made.
 */
package org.lanlavan.android.ui.services.analyzes.cart;

import android.content.Context;

import java.util.List;

import org.lanlavan.android.R;
import org.lanlavan.android.core.model.CartModel;
import org.lanlavan.android.net.pojo.MMCartItem;
import org.lanlavan.android.net.response.CartResponse;
import org.lanlavan.android.ui.services.analyzes.list.entry.A_EntryBase;
import org.lanlavan.android.ui.services.analyzes.list.entry.A_EntryCartFactory;

import rx.functions.Action1;

public class CartPresenter {

    public static final String TAG = "CartPresenter";

    private Context context;
    private CartView view;
    /**
     * Taken from a singleton, so every presenter works on the same model.
     */
    private CartModel cartModel = CartModel.getInstance();
    /**
     * Rebuilt from each successful reply; it stays null until the first one.
     */
    private A_EntryCartFactory factory;

    private boolean edit_mode = false;

    public CartPresenter(CartView view, Context context, boolean edit_mode) {
        this.context = context;
        this.view = view;
        this.edit_mode = edit_mode;
    }

    /**
     * needForeground goes to CartModel.getCart unchanged.
     */
    public void requestData(boolean needForeground) {
        cartModel.getCart(needForeground)
                .compose(view.viewGetRxLifecycle())
                .subscribe(new Action1<CartResponse>() {
                    @Override
                    public void call(CartResponse cartResponse) {
                        // Loading is hidden before the reply is checked, so after an error toast
                        // the list stays with its previous contents.
                        view.viewHideLoading();
                        if (cartResponse == null) {
                            view.viewShowViewToast(context.getString(R.string.error_data_recieve));
                            return;
                        }
                        if (cartResponse.result == 0) {
                            view.viewShowViewToast(cartResponse.error);
                            return;
                        }

                        factory = A_EntryCartFactory.createFactory(cartResponse.cart);
                        List<A_EntryBase> entries = factory.createEntries(edit_mode);
                        // viewShowContent runs first; with an empty cart in edit mode the activity
                        // is already finishing when the price is set, and edit mode ignores the
                        // price anyway.
                        view.viewShowContent(entries);
                        view.viewShowButtonPrice(factory.getTotal());
                    }
                });
    }

    /**
     * A null or empty selection returns before any request; this lets deletePromoCode pass its
     * list without checking it.
     */
    public void deleteItems(List<MMCartItem> selectedItems) {
        if (selectedItems == null || selectedItems.isEmpty()) {
            return;
        }
        cartModel.deleteFromCart(selectedItems).compose(view.viewGetRxLifecycle())
                .subscribe(new Action1<CartResponse>() {
                    @Override
                    public void call(CartResponse cartResponse) {
                        view.viewHideLoading();
                        if (cartResponse == null) {
                            view.viewShowViewToast(context.getString(R.string.error_data_recieve));
                            return;
                        }
                        if (cartResponse.result == 0) {
                            view.viewShowViewToast(cartResponse.error);
                            return;
                        }

                        factory = A_EntryCartFactory.createFactory(cartResponse.cart);
                        List<A_EntryBase> entries = factory.createEntries(edit_mode);
                        view.viewShowContent(entries);
                        view.viewShowButtonPrice(factory.getTotal());
                    }
                });
    }

    /**
     * The coupon is sent as given; CartFragment drops empty ones before calling this.
     */
    public void setPromoCode(String coupon) {
        cartModel.applyPromoCodeToCart(coupon).compose(view.viewGetRxLifecycle())
                .subscribe(new Action1<CartResponse>() {
                    @Override
                    public void call(CartResponse cartResponse) {
                        view.viewHideLoading();
                        if (cartResponse == null) {
                            view.viewShowViewToast(context.getString(R.string.error_data_recieve));
                            return;
                        }
                        if (cartResponse.result == 0) {
                            view.viewShowViewToast(cartResponse.error);
                            return;
                        }

                        factory = A_EntryCartFactory.createFactory(cartResponse.cart);
                        List<A_EntryBase> entries = factory.createEntries(edit_mode);
                        view.viewShowContent(entries);
                        view.viewShowButtonPrice(factory.getTotal());
                    }
                });
    }

    /**
     * Same response handling as requestData; the refreshed cart replaces the list. The items to
     * delete as well go out on this reply, whatever it holds, so the last reply shown holds both
     * deletions.
     */
    public void deletePromoCode(final List<MMCartItem> thenItems) {
        // thenItems is only read when this reply arrives, so the caller must pass a list that will
        // not change meanwhile.
        cartModel.deletePromoCodeFromCart().compose(view.viewGetRxLifecycle())
                .subscribe(new Action1<CartResponse>() {
                    @Override
                    public void call(CartResponse cartResponse) {
                        view.viewHideLoading();
                        deleteItems(thenItems);
                        if (cartResponse == null) {
                            view.viewShowViewToast(context.getString(R.string.error_data_recieve));
                            return;
                        }
                        if (cartResponse.result == 0) {
                            view.viewShowViewToast(cartResponse.error);
                            return;
                        }

                        factory = A_EntryCartFactory.createFactory(cartResponse.cart);
                        List<A_EntryBase> entries = factory.createEntries(edit_mode);
                        view.viewShowContent(entries);
                        view.viewShowButtonPrice(factory.getTotal());
                    }
                });
    }
}
