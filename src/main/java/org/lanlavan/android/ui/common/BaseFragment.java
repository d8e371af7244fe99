/*
 * Base fragment that subscribes to NetExceptionManager only while it is started and visible. It
 * shows the no-internet message on a no-network error and calls onFragmentShown each time it
 * becomes visible.
 */
package org.lanlavan.android.ui.common;

import android.app.AlertDialog;

import com.trello.rxlifecycle.components.support.RxFragment;

import org.lanlavan.android.core.model.NetExceptionHandler;
import org.lanlavan.android.core.model.NetExceptionManager;

public class BaseFragment extends RxFragment implements NetExceptionHandler {
    protected void showMessageWithOK(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setCancelable(true);
        // A null listener means the button only dismisses the dialog.
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    @Override
    public void onNoNetworkError() {
        NoInternetMessage.show(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();

        // A fragment started while hidden stays unsubscribed until onHiddenChanged(false).
        if (!isHidden()) {
            NetExceptionManager.getInstance().subscribe(this);
            onFragmentShown();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unsubscribes whether or not the fragment was hidden.
        NetExceptionManager.getInstance().unsubscribe(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            NetExceptionManager.getInstance().subscribe(this);
            onFragmentShown();
        } else {
            NetExceptionManager.getInstance().unsubscribe(this);
        }
    }

    /**
     * Hook for subclasses; it runs on start when visible and on each unhide.
     */
    protected void onFragmentShown() {
        // STUB: override me!
    }
}
