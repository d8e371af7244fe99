/*
 * Callbacks that AddEmployeePresenter uses to drive the add-employee form: the loading overlay,
 * messages, the search outcome, a completed addition, and the lifecycle transformer for its
 * requests.
 */
package org.lanlavan.android.ui.legal.addemployee;

import com.trello.rxlifecycle.LifecycleTransformer;

import org.lanlavan.android.net.response.CheckMedBookResponse;

/**
 * Интерфейс вью фрагмента добавления сотрудника
 */

public interface AddEmployeeView {

    void viewShowLoading();
    void viewHideLoading();
    void viewShowForegroundLoading();
    void viewHideForegroundLoading();
    void viewShowViewToast(String message);
    void viewShowViewErrorMessage(String message);
    void viewEmployeeFound(CheckMedBookResponse response);
    void viewEmployeeNotFound();
    void viewEmployeeAdded();
    <T> LifecycleTransformer<T> viewGetRxLifecycle();

}
