/*
 * The callbacks the presenter uses to drive the screen: two loading modes, toast and error
 * messages, new list entries, and a lifecycle transformer that binds Rx subscriptions.
 */
package org.lanlavan.android.ui.physic;

import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.List;

import org.lanlavan.android.ui.physic.entry.PhysicBaseEntity;

public interface PhysicView {

    void showLoading();
    void hideLoading();

    void showForegroundLoading();
    void hideForegroundLoading();

    void showViewToast(String message);
    void showViewErrorMessage(String message);

    void showContent(List<PhysicBaseEntity> entities);

    <T> LifecycleTransformer<T> getRxLifecycle();

}
