/*
 * Builds the JSON body for the cart add and delete calls: a list of analysis ids as strings, plus
 * the default params. The implicit constructor leaves the list null; the static factories fill it.
 */
package org.lanlavan.android.net.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.lanlavan.android.net.pojo.MMCartItem;
import org.lanlavan.android.net.pojo.analyzes.AnAnalysis;

public class CartItemsBody extends DefaultParamsBody {

    @SerializedName("analysis")
    @Expose
    public List<String> analysis;

    /**
     * Wraps one analysis. The "" + id concatenation turns the id into its text, so an id of 42
     * becomes "42".
     */
    public static CartItemsBody createFromAnalysis(AnAnalysis analysis) {
        CartItemsBody cartItemsBody = new CartItemsBody();
        cartItemsBody.analysis = new ArrayList<>();
        cartItemsBody.analysis.add("" + analysis.analysis_id);
        return cartItemsBody;
    }

    /**
     * Keeps list order and any duplicates. An empty list gives an empty JSON array, while a null
     * list throws NullPointerException in the loop.
     */
    public static CartItemsBody createFromAnalysis(List<AnAnalysis> analysisList) {
        CartItemsBody cartItemsBody = new CartItemsBody();
        cartItemsBody.analysis = new ArrayList<>();
        for (AnAnalysis analysis : analysisList)
            cartItemsBody.analysis.add("" + analysis.analysis_id);
        return cartItemsBody;
    }

    /**
     * Same as the list factory, but reads analysis_id from cart items, which lets deleteFromCart
     * take the current cart contents directly.
     */
    public static CartItemsBody createFromCartItems(List<MMCartItem> cartItems) {
        CartItemsBody cartItemsBody = new CartItemsBody();
        cartItemsBody.analysis = new ArrayList<>();
        for (MMCartItem cartItem : cartItems)
            cartItemsBody.analysis.add("" + cartItem.analysis_id);
        return cartItemsBody;
    }

}
