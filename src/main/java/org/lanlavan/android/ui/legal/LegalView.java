/*
 * Contract that LegalPresenter drives: loading indicators, messages, an RxLifecycle transformer
 * that the presenter composes into its requests, and list updates given as whole entry lists.
 */
package org.lanlavan.android.ui.legal;

import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.List;

import org.lanlavan.android.ui.legal.entry.LegalEntryBase;

/**
 * Интерфейс вью списка юр. лица
 */

public interface LegalView {

    void showLoading();
    void hideLoading();
    void showForegroundLoading();
    void hideForegroundLoading();
    void showViewToast(String message);
    void showViewErrorMessage(String message);
    <T> LifecycleTransformer<T> getRxLifecycle();
    void showContent(final List<LegalEntryBase> entries);
    void refreshItem(String employeeId);
    /**
     * For a deletion the view gets the removed and changed row positions together with the updated
     * list.
     */
    void showItemDeleted(List<Integer> removedPositions, List<Integer> changedPositions,
                         List<LegalEntryBase> entries);
}
