/*
 * Callbacks the search presenter uses to drive its screen: loading state, messages, list content,
 * and a lifecycle transformer for its subscriptions.
 */
package org.lanlavan.android.ui.legal.search;

import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.List;

import org.lanlavan.android.ui.legal.entry.LegalEntryBase;

public interface LegalSearchView {
    void viewShowLoading();

    void viewHideLoading();

    void viewShowViewToast(String message);

    void viewShowViewErrorMessage(String message);

    void viewShowContent(List<LegalEntryBase> entries);

    <T> LifecycleTransformer<T> viewGetRxLifecycle();
}
