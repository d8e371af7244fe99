/*
 * Shared model for company info, the employee list and details, employee add and delete, and med
 * book checks. Every network method goes through performRequest and turns errors into a null item,
 * so callers receive null instead of an error. getEmployees is the only writer of the in-memory
 * employee list, and it also parses each expiry date into a timestamp. searchEmployees filters
 * that list locally, so it finds nothing until getEmployees has delivered one.
 */
package org.lanlavan.android.core.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.lanlavan.android.MMApp;
import org.lanlavan.android.net.body.AddEmployeeBody;
import org.lanlavan.android.net.body.CompanyInfoBody;
import org.lanlavan.android.net.body.DeleteEmployeeBody;
import org.lanlavan.android.net.pojo.MMEmployee;
import org.lanlavan.android.net.response.CheckMedBookResponse;
import org.lanlavan.android.net.response.CheckMedBookStateResponse;
import org.lanlavan.android.net.response.CompanyInfoResponse;
import org.lanlavan.android.net.response.EmployeeResponse;
import org.lanlavan.android.net.response.SimpleResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompanyModel extends BaseNetModel {

    private static volatile CompanyModel instance;

    /**
     * Holds the last non-null list from getEmployees; searchEmployees reads only this.
     */
    private List<MMEmployee> employeesCache = null;

    public static CompanyModel getInstance() {
        CompanyModel localInstance = instance;
        if (localInstance == null) {
            synchronized (CompanyModel.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new CompanyModel();
                }
            }
        }
        return localInstance;
    }


    public Observable<CompanyInfoResponse> getCompanyInfo() {
        return performRequest(MMApp.Companion.getApp().getApi(),api -> api.getCompanyInfo())
                .onErrorReturn(throwable -> null);
    }

    public Observable<CompanyInfoResponse> setCompanyInfo(String name, String address, String email) {
        // CompanyInfoBody takes email before the address; the company phone itself is never sent.
        return performRequest(MMApp.Companion.getApp().getApi(),api -> api.changeCompanyInfo(new CompanyInfoBody(name, email, address)))
                .onErrorReturn(throwable -> null);
    }

    /**
     * onErrorReturn sits before map, so a failed request reaches the map as null, leaves the cache
     * untouched and is emitted as null.
     */
    public Observable<List<MMEmployee>> getEmployees() {
        return performRequest(MMApp.Companion.getApp().getApi(),api -> api.getCompanyEmployees())
                .onErrorReturn(throwable -> null)
                .map(employees -> {
                    if (employees != null) {
                        // The cache holds the same list object that is emitted, so the ts values
                        // set below also appear in the cached entries.
                        this.employeesCache = employees;
                        // Dates are expected as four-digit year, two-digit month and two-digit day
                        // joined by hyphens; parse gives local midnight of that day, and getTime
                        // turns it into milliseconds.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        for (MMEmployee employee : employees) {
                            if (employee != null) {
                                // A null date becomes an empty string, which parse rejects, so ts
                                // keeps its previous value while expired_date is left as an empty
                                // string.
                                if (employee.expired_date == null) {
                                    employee.expired_date = "";
                                }
                                // Any parse failure is swallowed for that employee only, so one
                                // bad date does not stop the loop or the stream.
                                try {
                                    employee.ts = sdf.parse(employee.expired_date).getTime();
                                } catch (Exception e){}
                            }
                        }
                    }
                    return employees;
                });
    }

    public Observable<EmployeeResponse> getOneEmployee(String id) {
        return performRequest(MMApp.Companion.getApp().getApi(), api -> api.getCompanyOneEmployee(id))
                .onErrorReturn(throwable -> null);
    }

    /**
     * Runs on the IO scheduler and emits on the main thread. Matching is a case-insensitive
     * substring test on the last, first or middle name, keeps the cache order, and adds each
     * employee at most once.
     */
    public Observable<List<MMEmployee>> searchEmployees(String pattern) {
        return Observable.just(true)
                .subscribeOn(Schedulers.io())
                .map(complete -> {
                    List<MMEmployee> employees = new ArrayList<>();
                    // No cached list yet gives an empty result, not an error.
                    if (employeesCache == null) {
                       return employees;
                    }
                    // An empty pattern matches every employee with at least one non-null name
                    // part, since contains("") is true.
                    String lowerPattern = pattern.toLowerCase();

                    for (MMEmployee employee : employeesCache) {
                        if ((employee.last_name != null && employee.last_name.toLowerCase().contains(lowerPattern)) ||
                                (employee.first_name != null && employee.first_name.toLowerCase().contains(lowerPattern)) ||
                                (employee.middle_name != null && employee.middle_name.toLowerCase().contains(lowerPattern))) {
                            employees.add(employee);
                        }
                    }
                    return employees;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SimpleResponse> deleteEmployee(String id) {
        return performRequest(MMApp.Companion.getApp().getApi(),api -> api.deleteEmployee(new DeleteEmployeeBody(id)))
                .onErrorReturn(throwable -> null);
    }

    /**
     * Arguments reach the API in the order last name, first name, blank number; a failed call
     * emits null.
     */
    public Observable<CheckMedBookResponse> checkMedBook(String lastName, String firstName, String blankNumber) {
        return performRequest(MMApp.Companion.getApp().getApi(),api -> api.getCheckMedBook(lastName, firstName, blankNumber))
                .onErrorReturn(throwable -> null);
    }

    public Observable<CheckMedBookStateResponse> checkMedBookStatus(String labNumber, String phone) {
        return performRequest(MMApp.Companion.getApp().getApi(),api -> api.getCheckMedBookState(labNumber, phone))
                .onErrorReturn(throwable -> null);
    }    
    
    public Observable<SimpleResponse> addEmployee(String lastName, String firstName, String blankNumber) {
        // AddEmployeeBody takes first name, last name, blank number.
        return performRequest(MMApp.Companion.getApp().getApi(),api -> api.addEmployee(new AddEmployeeBody(firstName, lastName, blankNumber)))
                .onErrorReturn(throwable -> null);
    }

}
