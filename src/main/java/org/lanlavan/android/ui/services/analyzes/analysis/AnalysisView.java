/*
 * Callbacks that AnalysisPresenter uses to drive its screen, implemented by AnalysisFragment.
 * viewGetRxLifecycle supplies the transformer that ties presenter subscriptions to the view's
 * lifecycle.
 */
package org.lanlavan.android.ui.services.analyzes.analysis;

import com.trello.rxlifecycle.LifecycleTransformer;

import org.lanlavan.android.net.pojo.analyzes.AnAnalysis;
import org.lanlavan.android.net.pojo.analyzes.AnAnalysisExt;

public interface AnalysisView {

    void viewShowLoading();
    void viewHideLoading();

    /**
     * Overlay progress that keeps the content visible.
     */
    void viewShowForegroundLoading();
    void viewHideForegroundLoading();

    void viewShowViewToast(String s);
    void viewShowViewErrorMessage(String s);

    void viewShowContent(AnAnalysis analysis);
    void viewNoAnalysis();

    void viewShowActiveButton(AnAnalysisExt anAnalysisExt);


    <T> LifecycleTransformer<T> viewGetRxLifecycle();

}
