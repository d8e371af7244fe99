/*
 * Callbacks that EmployeePresenter drives: two loading indicators, content, messages, and the
 * no-employee and deleted states. It also supplies a lifecycle transformer that binds each request
 * to the screen.
 */
package org.lanlavan.android.ui.legal.employee;

import com.trello.rxlifecycle.LifecycleTransformer;

import org.lanlavan.android.net.pojo.MMLMK;
import org.lanlavan.android.net.pojo.MMProf;
import org.lanlavan.android.net.pojo.PhysicUserInfo;

public interface EmployeeView {

    void viewShowLoading();

    void viewShowContent(PhysicUserInfo user, MMLMK mmlmk, MMProf prof);

    void viewHideLoading();

    void viewShowViewErrorMessage(String error);

    void viewShowViewToast(String error);

    <T> LifecycleTransformer<T> viewGetRxLifecycle();

    void viewNoEmployee();

    /**
     * delete uses this indicator, while requestData uses viewShowLoading.
     */
    void viewShowForegroundLoading();

    void viewHideForegroundLoading();

    void viewThisEmployeeDeleted();
}
