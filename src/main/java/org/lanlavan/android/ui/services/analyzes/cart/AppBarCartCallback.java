/*
 * Lets a cart fragment tell its host activity whether to show the app-bar action button.
 */
package org.lanlavan.android.ui.services.analyzes.cart;

public interface AppBarCartCallback {
    void onShowActionButton(boolean show);
}
