/*
 * Finds the cart badge views in a root view or an activity, and hides the cart block when
 * constructed. showCount then reveals it with one of two looks, depending on the count. setOnClick
 * attaches a listener to the whole cart block rather than to the icon.
 */
package org.lanlavan.android.ui.services.analyzes.cart;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.lanlavan.android.R;

public class AppBarCartHelper {

    private TextView cartCount;
    private View cartLayout;
    private View cart;

    /**
     * The layout must contain cart_count, cart_layout and cart; without cart_layout, the
     * setVisibility call below fails with a NullPointerException.
     */
    public AppBarCartHelper(View rootView) {
        cartCount = (TextView)rootView.findViewById(R.id.cart_count);
        cartLayout = rootView.findViewById(R.id.cart_layout);
        cart = rootView.findViewById(R.id.cart);
        cartLayout.setVisibility(View.GONE);
    }

    public AppBarCartHelper(Activity rootActivity) {
        cartCount = (TextView)rootActivity.findViewById(R.id.cart_count);
        cartLayout = rootActivity.findViewById(R.id.cart_layout);
        cart = rootActivity.findViewById(R.id.cart);
        cartLayout.setVisibility(View.GONE);
    }

    /**
     * Example: showCount(null) or showCount(0) makes the block visible, dims the icon to alpha 0.7
     * and hides the number; showCount(3) shows the icon at alpha 1.0 with the text "3".
     */
    public void showCount(Integer count){
        if (count==null || count<=0) {
            cartLayout.setVisibility(View.VISIBLE);
            cart.setVisibility(View.VISIBLE);
            cart.setAlpha(0.7f);
            cartCount.setVisibility(View.GONE);
        } else {
            cartLayout.setVisibility(View.VISIBLE);
            cart.setVisibility(View.VISIBLE);
            cart.setAlpha(1.0f);
            cartCount.setVisibility(View.VISIBLE);
            cartCount.setText("" + count);
        }
    }

    public void setOnClick(View.OnClickListener onClickListener) {
        cartLayout.setOnClickListener(onClickListener);
    }
}
