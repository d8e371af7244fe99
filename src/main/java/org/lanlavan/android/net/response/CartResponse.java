/*
 * Combines the result code and error text seen in SimpleResponse with an MMCart read from the cart
 * key.
 */
package org.lanlavan.android.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.lanlavan.android.net.pojo.MMCart;

public class CartResponse {
    @Expose
    @SerializedName("result")
    public int result;
    @Expose
    @SerializedName("error")
    public String error;
    @Expose
    @SerializedName("cart")
    public MMCart cart;
}
