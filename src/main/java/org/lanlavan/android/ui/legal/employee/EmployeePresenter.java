/*
 * Loads one employee by client id and deletes that employee, moving an EmployeeView through its
 * loading, content, toast and no-employee states. Both requests go through the shared CompanyModel
 * and are bound to the view's lifecycle with viewGetRxLifecycle. A response then decides which
 * view callbacks run. A successful load is kept in employeeResponseCache, and each failure ends in
 * viewNoEmployee.
 */
package org.lanlavan.android.ui.legal.employee;

import android.content.Context;

import org.lanlavan.android.R;
import org.lanlavan.android.core.model.CompanyModel;
import org.lanlavan.android.net.response.EmployeeResponse;
import org.lanlavan.android.net.response.SimpleResponse;

import rx.functions.Action1;

public class EmployeePresenter {

    public static final String TAG = "EmployeePresenter";

    private CompanyModel companyModel = CompanyModel.getInstance();

    private EmployeeView view;
    private Context context;
    private String clientId;
    /**
     * Set only by requestData, and only for a response with user and lmk present and result 1. It
     * stays null before that.
     */
    private EmployeeResponse employeeResponseCache = null;


    public EmployeePresenter(EmployeeView view,
                             Context context, String clientId) {
        this.context = context;
        this.view = view;
        this.clientId = clientId;
    }


    /**
     * Shows loading and fetches clientId, then hides loading when the response arrives. Content is
     * shown only when the response, user and lmk are all non-null and result is 1. prof is passed
     * on without a null check.
     */
    public void requestData() {
        view.viewShowLoading();

        companyModel.getOneEmployee(clientId)
                .compose(view.<EmployeeResponse>viewGetRxLifecycle())
                .subscribe(new Action1<EmployeeResponse>() {
                    @Override
                    public void call(EmployeeResponse employeeResponse) {
                        view.viewHideLoading();

                        // A non-null response whose result is not 1 shows the server's error text.
                        // A missing response, user or lmk shows the generic receive error instead.
                        if(employeeResponse != null && employeeResponse.user != null
                                && employeeResponse.lmk != null) {
                            if(employeeResponse.result == 1) {
                                employeeResponseCache = employeeResponse;
                                view.viewShowContent(employeeResponse.user, employeeResponse.lmk, employeeResponse.prof);
                            } else {
                                view.viewShowViewToast(employeeResponse.error);
                                view.viewNoEmployee();
                            }
                        } else {
                            view.viewShowViewToast(context.getString(R.string.error_data_recieve));
                            view.viewNoEmployee();
                        }
                    }
                });
    }


    /**
     * Uses the foreground indicator rather than the one requestData uses. Result 1 reports the
     * deletion. A null response or any other result shows a toast and switches to the no-employee
     * state.
     */
    public void delete() {
        view.viewShowForegroundLoading();

        companyModel.deleteEmployee(clientId)
                .compose(view.<SimpleResponse>viewGetRxLifecycle())
                .subscribe(new Action1<SimpleResponse>() {
                    @Override
                    public void call(SimpleResponse simpleResponse) {
                        view.viewHideForegroundLoading();
                        if(simpleResponse == null) {
                            view.viewShowViewToast(context.getString(R.string.error_data_recieve));
                            view.viewNoEmployee();
                        } else {
                            if(simpleResponse.result == 1) {
                                view.viewThisEmployeeDeleted();
                            } else {
                                view.viewShowViewToast(simpleResponse.error);
                                view.viewNoEmployee();
                            }
                        }
                    }
                });
    }

}
