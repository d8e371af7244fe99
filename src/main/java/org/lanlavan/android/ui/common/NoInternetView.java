/*
 * Callback for views that react to a missing internet connection.
 */
package org.lanlavan.android.ui.common;

public interface NoInternetView {

    public void onNoInternetCall();
}
