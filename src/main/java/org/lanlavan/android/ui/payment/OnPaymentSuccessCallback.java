/*
 * Callback run after a successful payment, given the user's id.
 */
package org.lanlavan.android.ui.payment;

public interface OnPaymentSuccessCallback {
    public void onPaymentSuccessCallbackCall(long userID);
}
