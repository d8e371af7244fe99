/*
 * Callback interface with one method, onNoNetworkError, for reacting to a missing network
 * connection.
 */
package org.lanlavan.android.core.model;

public interface NetExceptionHandler {

    void onNoNetworkError();
}
