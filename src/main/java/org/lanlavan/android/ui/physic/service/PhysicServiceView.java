/*
 * Lists the screen operations the presenter calls: loading states, messages, showing content, and
 * the lifecycle transformer that binds its data stream to the screen.
 */
package org.lanlavan.android.ui.physic.service;

import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.List;

import org.lanlavan.android.ui.services_common.entry.PSEntryBase;

public interface PhysicServiceView {

    void viewShowViewErrorMessage(String message);

    void viewShowViewToast(String message);

    void viewShowContent(List<PSEntryBase> entries);

    void viewHideLoading();

    void viewShowLoading();

    void viewHideForegroundLoading();

    void viewShowForegroundLoading();

    <T> LifecycleTransformer<T> viewGetRxLifecycle();

}
