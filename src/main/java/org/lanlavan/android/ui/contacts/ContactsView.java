package org.lanlavan.android.ui.contacts;

import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.List;

import org.lanlavan.android.ui.contacts.entry.C_Entry_Base;

/**
 * Screen contract driven by ContactsPresenter. A null contactPhone in viewShowContent means the
 * call button is hidden.
 */
public interface ContactsView {

    void viewShowLoading();
    void viewHideLoading();

    /**
     * Show foreground progress for loading action over content data
     */
    void viewShowForegroundLoading();
    void viewHideForegroundLoading();


    void viewShowViewToast(String text);
    void viewShowViewErrorMessage(String message);

    // specific methods
    <T> LifecycleTransformer<T> viewGetRxLifecycle();

    // show content
    void viewShowContent(String contactPhone, List<C_Entry_Base> entries);
}
