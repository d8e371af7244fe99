/*
 * Contract between PhysicSurveyPresenter and the screen that shows the survey list: loading
 * states, messages, full or partial content updates, and the lifecycle transformer the presenter
 * uses for its request.
 */
package org.lanlavan.android.ui.physic.survey;

import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.List;

import org.lanlavan.android.ui.surveys_common.entry.SurvEntryBase;

public interface PhysicSurveyView {

    void viewShowLoading();

    void viewHideLoading();

    void viewShowForegroundLoading();

    void viewHideForegroundLoading();

    void viewShowViewToast(String text);

    void viewShowViewErrorMessage(String message);

    void viewShowContent(List<SurvEntryBase> entries);

    void viewShowContentWitUpdates(List<SurvEntryBase> entries, boolean lastActionWasAdd, int lastSetPosition, int lastSetRange);

    <T> LifecycleTransformer<T> viewGetRxLifecycle();

}
