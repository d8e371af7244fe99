/*
 * Callbacks that CheckStatusPresenter uses to drive the status screen: loading indicators, toast
 * and dialog messages, filling or hiding the result card, and a lifecycle transformer that the
 * presenter composes into its request.
 */
package org.lanlavan.android.ui.legal.checkstatus;

import com.trello.rxlifecycle.LifecycleTransformer;

import org.lanlavan.android.net.pojo.MMMedBookState;
import org.lanlavan.android.net.pojo.PhysicUserInfo;

public interface CheckStatusView {

    public void viewShowLoading();

    public void viewHideLoading();

    public void viewShowForegroundLoading();

    public void viewHideForegroundLoading();

    public void viewShowViewToast(String error);

    public void viewShowViewErrorMessage(String error);

    public void viewCheckStatusResult(MMMedBookState medBookState, PhysicUserInfo me);

    public void viewHideFoundInfo();

    public <T> LifecycleTransformer<T> viewGetRxLifecycle();

}
