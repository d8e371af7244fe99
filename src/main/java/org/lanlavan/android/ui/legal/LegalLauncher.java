/*
 * Holds an Activity and starts EmployeeActivity from it, passing the employee id as an extra under
 * PARAM_EMPLOYEE_ID.
 */
package org.lanlavan.android.ui.legal;

import android.app.Activity;
import android.content.Intent;

import org.lanlavan.android.ui.legal.employee.EmployeeActivity;

/**
 * Запускает активности списка юр. лица
 */

public class LegalLauncher {

    /**
     * Extra key under which launchEmployee stores the id; the receiving activity must read the
     * same key.
     */
    public static final String PARAM_EMPLOYEE_ID = "PARAM_EMPLOYEE_ID";

    private Activity activity;

    public LegalLauncher(Activity activity) {
        this.activity = activity;
    }

    /**
     * Запускает EmployeeActivity
     *
     * @param employeeId ИД сотрудника
     */
    public void launchEmployee(String employeeId) {
        Intent intent = new Intent(activity, EmployeeActivity.class);
        intent.putExtra(PARAM_EMPLOYEE_ID, employeeId);
        activity.startActivity(intent);
    }

}
