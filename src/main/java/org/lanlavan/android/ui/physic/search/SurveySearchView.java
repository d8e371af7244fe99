/*
 * Contract the presenter uses to drive the search screen: switching between progress and content,
 * showing toasts, handing over rows, and supplying a lifecycle transformer for its Rx
 * subscriptions.
 */
package org.lanlavan.android.ui.physic.search;

import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.List;

import org.lanlavan.android.ui.surveys_common.entry.SurvEntryBase;

public interface SurveySearchView {

    void viewShowViewErrorMessage(String error);

    void viewShowViewToast(String message);

    void viewShowContent(List<SurvEntryBase> pojos);

    void viewShowLoading();

    void viewHideLoading();

    /**
     * Getting rx lifecycle
     *
     * @return LifecycleTransformer
     */
    <T> LifecycleTransformer<T> viewGetRxLifecycle();
}
