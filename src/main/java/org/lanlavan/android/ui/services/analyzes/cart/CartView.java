/*
 * Callbacks a cart presenter uses to drive its screen. They switch between full progress,
 * foreground progress, list, empty and toast states, and set the price text. viewGetRxLifecycle
 * supplies the transformer that requests are composed with, so replies stop once the screen's
 * lifecycle ends.
 */
package org.lanlavan.android.ui.services.analyzes.cart;

import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.List;

import org.lanlavan.android.ui.services.analyzes.list.entry.A_EntryBase;

public interface CartView {
    void viewShowLoading();
    void viewHideLoading();
    void viewShowForegroundLoading();
    void viewHideForegroundLoading();
    void viewShowViewErrorMessage(String message);
    void viewShowViewToast(String message);
    void viewShowContent(List<A_EntryBase> entries);
    void viewShowEmpty();
    void viewShowButtonPrice(String total);
    <T> LifecycleTransformer<T> viewGetRxLifecycle();
}
