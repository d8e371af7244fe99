/*
 * Callbacks MedCenterPresenter uses to drive the medical-center screen: loading state, messages,
 * content, the no-center state, the button and a lifecycle binding for its subscriptions.
 */
package org.lanlavan.android.ui.contacts.medcenter;

import com.trello.rxlifecycle.LifecycleTransformer;

import org.lanlavan.android.net.pojo.contact.MedCenter;

public interface MedCenterView {

    void viewShowLoading();

    void viewHideLoading();

    void viewShowForegroundLoading();

    void viewHideForegroundLoading();

    void viewShowViewToast(String message);

    void viewShowViewErrorMessage(String message);

    <T> LifecycleTransformer<T> viewGetRxLifecycle();

    void viewShowContent(MedCenter data);

    void viewNoMedCenter();

    void viewShowActiveButton(boolean isActive);
}
