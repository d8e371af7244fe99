/*
 * The contract that the presenter drives: loading states, toasts, and content with an optional
 * title. viewGetRxLifecycle supplies the transformer that each request is composed with, so
 * results stop arriving once the view's lifecycle ends.
 */
package org.lanlavan.android.ui.services.analyzes.groups;

import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.List;

import org.lanlavan.android.ui.services.analyzes.list.entry.A_EntryBase;

public interface AnalysisGroupsView {

    void viewShowLoading();

    void viewHideLoading();

    void viewShowForegroundLoading();

    void viewHideForegroundLoading();

    <T> LifecycleTransformer<T> viewGetRxLifecycle();

    void viewShowViewErrorMessage(String message);

    void viewShowViewToast(String message);

    void viewShowContent(String title, List<A_EntryBase> entries);

}
