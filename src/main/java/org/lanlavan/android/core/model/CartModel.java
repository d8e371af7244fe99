/*
 * Wraps the cart API calls in one shared model that remembers the last good cart and broadcasts
 * changes. Each network call goes through performRequest, turns any error into a null item, and
 * passes the response to updateCartCountStream, which caches the cart and pushes its analysis
 * count. Calls that change the cart also push a signal on the notify subject so other screens can
 * reload. getCart(true) and isInCart answer from the cache when it is filled, and clearCache
 * forces the next read back to the network.
 */
package org.lanlavan.android.core.model;

import java.util.List;

import org.lanlavan.android.MMApp;
import org.lanlavan.android.net.body.CartItemsBody;
import org.lanlavan.android.net.body.GiftCodeBody;
import org.lanlavan.android.net.pojo.MMCart;
import org.lanlavan.android.net.pojo.MMCartItem;
import org.lanlavan.android.net.pojo.analyzes.AnAnalysis;
import org.lanlavan.android.net.response.CartResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class CartModel extends BaseNetModel {

    private static volatile CartModel instance;
    private BehaviorSubject<Integer> cartCountStream = CartCountSingleton.getInstance();
    private PublishSubject<Integer> cartNotifyStream = CartNotifyForUpdateSingleton.getInstance();
    /**
     * Set only by updateCartCountStream from a response with result 1 and a non-null cart; reset
     * to null by clearCache.
     */
    private MMCart localCart = null;

    public static CartModel getInstance() {
        CartModel localInstance = instance;
        if (localInstance == null) {
            synchronized (CartModel.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new CartModel();
                }
            }
        }
        return localInstance;
    }

    /**
     * Errors become a null item, so subscribers must accept null; the cache and count change only
     * when the response passes the check in updateCartCountStream.
     */
    public Observable<CartResponse> getCart() {
        return performRequest(MMApp.Companion.getApp().getApi(), api -> api.getCart())
                .onErrorReturn(throwable -> null)
                .doOnNext(this::updateCartCountStream);
    }

    public void clearCache() {
        localCart = null;
    }

    /**
     * With fromCache true and a cached cart, wraps that cart in a response with result 1 and makes
     * no request; otherwise behaves like getCart().
     */
    public Observable<CartResponse> getCart(boolean fromCache) {
        if (!fromCache || localCart == null) {
            return getCart();
        } else {
            return Observable.just(true)
                    .map(complete -> {
                        CartResponse cartResponse = new CartResponse();
                        cartResponse.result = 1;
                        cartResponse.cart = localCart;
                        return cartResponse;
                    })
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * doOnNext inside getCart runs before the map, so a successful fetch fills the cache before
     * hasThisItem is called. If the fetch fails, the cache stays null, the map throws, and
     * onErrorReturn turns that into false.
     */
    public Observable<Boolean> isInCart(long itemId) {
        if (localCart != null) {
            return Observable.just(true)
                    .map(complete -> localCart.hasThisItem(itemId))
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(throwable -> false);
        } else {
            return getCart()
                    .map(cartResponse -> localCart.hasThisItem(itemId))
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(throwable -> false);
        }
    }

    /**
     * On a good response both the count and the notify stream fire; a failed call emits null and
     * changes neither.
     */
    public Observable<CartResponse> putToCart(AnAnalysis item) {
        return performRequest(MMApp.Companion.getApp().getApi(), api -> api.putInCart(CartItemsBody.createFromAnalysis(item)))
                .onErrorReturn(throwable -> null)
                .doOnNext(response -> {
                    updateCartCountStream(response);
                    updateCartNotifyStream(response);
                });
    }

    /**
     * Removes all the given items in one request built by CartItemsBody.createFromCartItems, with
     * stream updates as in putToCart.
     */
    public Observable<CartResponse> deleteFromCart(List<MMCartItem> list) {
        return performRequest(MMApp.Companion.getApp().getApi(), api -> api.deleteFromCart(CartItemsBody.createFromCartItems(list)))
                .onErrorReturn(throwable -> null)
                .doOnNext(response -> {
                    updateCartCountStream(response);
                    updateCartNotifyStream(response);
                });
    }

    private void updateCartCountStream(CartResponse response) {
        if (response != null && response.result == 1 && response.cart != null) {
            localCart = response.cart;
            // A cart whose analysis list is null counts as 0 items; a list of three analyses
            // pushes 3.
            int itemsNumber = response.cart.analysis == null ? 0 : response.cart.analysis.size();
            cartCountStream.onNext(itemsNumber);
        }
    }

    /**
     * Uses the same acceptance check as updateCartCountStream; the value 1 carries no data and
     * only signals that the cart changed.
     */
    private void updateCartNotifyStream(CartResponse response) {
        if (response != null && response.result == 1 && response.cart != null) {
            cartNotifyStream.onNext(1);
        }
    }

    /**
     * Promo code changes also go through both update steps, because the response carries the whole
     * cart.
     */
    public Observable<CartResponse> applyPromoCodeToCart(String promoCode) {
        return performRequest(MMApp.Companion.getApp().getApi(), api -> api.applyGiftCode(new GiftCodeBody(promoCode)))
                .onErrorReturn(throwable -> null)
                .doOnNext(response -> {
                    updateCartCountStream(response);
                    updateCartNotifyStream(response);
                });
    }

    public Observable<CartResponse> deletePromoCodeFromCart() {
        return performRequest(MMApp.Companion.getApp().getApi(), api -> api.deleteGiftCode())
                .onErrorReturn(throwable -> null)
                .doOnNext(response -> {
                    updateCartCountStream(response);
                    updateCartNotifyStream(response);
                });
    }

}
