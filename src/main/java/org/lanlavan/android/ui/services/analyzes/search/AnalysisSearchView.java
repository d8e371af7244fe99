/*
 * Contract the search presenter uses to drive its screen: loading state, messages, replacement of
 * the list contents, and an Rx lifecycle transformer for subscriptions.
 */
package org.lanlavan.android.ui.services.analyzes.search;

import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.List;

import org.lanlavan.android.ui.services.analyzes.list.entry.A_EntryBase;

public interface AnalysisSearchView {

    void viewShowLoading();

    void viewHideLoading();

    void viewShowViewErrorMessage(String message);

    void viewShowViewToast(String message);

    void viewShowContent(List<A_EntryBase> entries);

    <T> LifecycleTransformer<T> viewGetRxLifecycle();
}
