/*
 * Runs the search and add requests for the add-employee form through CompanyModel and maps each
 * reply onto AddEmployeeView calls. Each request shows the loading overlay first and hides it as
 * the first step of its callback, so every outcome clears it. findMedbook reports a find only for
 * result 1 with both user and lmk present, and addEmployee reports success only for result 1.
 */
package org.lanlavan.android.ui.legal.addemployee;

import android.content.Context;

import org.lanlavan.android.R;
import org.lanlavan.android.core.model.CompanyModel;
import org.lanlavan.android.net.response.CheckMedBookResponse;

/**
 * Контролер добавления сотрудника
 */

public class AddEmployeePresenter {

    public static final String TAG = "AddEmployeePresenter";

    private CompanyModel companyModel = CompanyModel.getInstance();

    private Context context;
    private AddEmployeeView view;

    /**
     * Last search reply that passed all checks; failed searches leave the earlier value in place.
     */
    private CheckMedBookResponse checkMedBookResponseCache = null;

    public AddEmployeePresenter(AddEmployeeView view, Context context) {
        this.context = context;
        this.view = view;
    }

    public void findMedbook(String lastName, String firstName, String blankNumber) {
        view.viewShowLoading();

        companyModel.checkMedBook(lastName, firstName, blankNumber)
                .compose(view.viewGetRxLifecycle())
                .subscribe(response -> {
                    view.viewHideLoading();

                    if (response == null) {
                        view.viewShowViewToast(context.getString(R.string.error_employee_not_found));
                        view.viewEmployeeNotFound();
                        return;
                    }

                    if (response.result == 1) {
                        // Result 1 alone is not enough: without user or lmk the view could not be
                        // filled, so the reply counts as not found.
                        if (response.user == null || response.lmk == null) {
                            view.viewShowViewToast(context.getString(R.string.error_employee_not_found));
                            view.viewEmployeeNotFound();
                            return;
                        }

                        checkMedBookResponseCache = response;
                        view.viewEmployeeFound(response);
                    } else if (response.error == null) {
                        view.viewShowViewToast(context.getString(R.string.error_employee_not_found));
                        view.viewEmployeeNotFound();
                    } else {
                        view.viewShowViewToast(response.error);
                        view.viewEmployeeNotFound();
                    }
                });
    }

    public void addEmployee(String lastName, String firstName, String blankNumber) {
        view.viewShowLoading();

        companyModel.addEmployee(lastName, firstName, blankNumber)
                .compose(view.viewGetRxLifecycle())
                .subscribe(response -> {
                    view.viewHideLoading();

                    // A null reply and any unknown result show the generic cannot-add text, while
                    // result 0 shows the server's error.
                    if (response == null) {
                        view.viewShowViewToast(context.getString(R.string.error_employee_cant_add));
                    } else if (response.result == 1) {
                        view.viewShowViewToast(context.getString(R.string.employee_added));
                        // Only result 1 reaches viewEmployeeAdded, which closes the screen.
                        view.viewEmployeeAdded();
                    } else if (response.result == 0) {
                        view.viewShowViewToast(response.error);
                    } else {
                        view.viewShowViewToast(context.getString(R.string.error_employee_cant_add));
                    }
                });
    }

}
