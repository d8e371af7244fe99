/*
 * Drives the employee search screen: it runs searches through CompanyModel, turns results or saved
 * queries into list entries with LegalSearchEntryFactory and pushes them to the view. It remembers
 * the last query run so a refresh can repeat it, and keeps the recent-query list in MMPreferences.
 */
package org.lanlavan.android.ui.legal.search;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.lanlavan.android.R;
import org.lanlavan.android.common.MMPreferences;
import org.lanlavan.android.core.model.CompanyModel;
import org.lanlavan.android.ui.legal.entry.LegalSearchEntryFactory;

public class LegalSearchPresenter {

    public static final String TAG = "LegalSearchPresenter";

    private CompanyModel model = CompanyModel.getInstance();
    private Activity activity;
    private LegalSearchView view;
    /**
     * Null until requestData runs; requestCurrentQ searches with whatever value it holds.
     */
    private String currentQuery = null;

    public LegalSearchPresenter(final LegalSearchView view, final Activity activity) {
        this.activity = activity;
        this.view = view;
    }

    public void requestData(String q) {
        view.viewShowLoading();
        currentQuery = q;
        model.searchEmployees(q)
                .compose(view.viewGetRxLifecycle())
                .subscribe(data -> {
                    // Loading is hidden before the null check, so a failed load still shows the
                    // content panel alongside the error toast.
                    view.viewHideLoading();

                    if (data == null) {
                        view.viewShowViewToast(activity.getString(R.string.error_data_recieve));
                    } else {
                        final LegalSearchEntryFactory entryFactory = LegalSearchEntryFactory.createEntryFactory(activity, data);
                        view.viewShowContent(entryFactory.createEntries());
                    }
                });
    }

    public void requestCurrentQ() {
        view.viewShowLoading();
        model.searchEmployees(currentQuery)
                .compose(view.viewGetRxLifecycle())
                .subscribe(data -> {
                    view.viewHideLoading();
                    if (data == null) {
                        view.viewShowViewToast(activity.getString(R.string.error_data_recieve));
                    } else {
                        final LegalSearchEntryFactory entryFactory = LegalSearchEntryFactory.createEntryFactory(activity, data);
                        view.viewShowContent(entryFactory.createEntries());
                    }
                });
    }

    public void requestLastQueries() {
        final List<String> lastQueries = MMPreferences.getEmployeeLastQueries(activity);

        // With no saved queries nothing is pushed, so the list and panels stay as they were.
        if (lastQueries != null && !lastQueries.isEmpty()) {
            final LegalSearchEntryFactory entryFactory = LegalSearchEntryFactory.createEntryFactoryWithQueries(activity, lastQueries);
            view.viewHideLoading();
            view.viewShowContent(entryFactory.createLastQueriesEntries());
        }
    }

    public void saveLastQuery(final String query) {
        List<String> lastQueries = MMPreferences.getEmployeeLastQueries(activity);
        if (lastQueries == null) {
            lastQueries = new ArrayList<>();
        }

        // A query already saved is neither added again nor moved to the front.
        if (!lastQueries.contains(query)) {

            // Five or more saved queries are cut to the first three before the new one is
            // prepended, so five stored become four; with four stored, the new one makes five.
            if (lastQueries.size() >= 5) {
                lastQueries = lastQueries.subList(0, 3);
            }

            lastQueries.add(0, query);

            MMPreferences.setEmployeeLastQueries(activity, lastQueries);
        }
    }
}
