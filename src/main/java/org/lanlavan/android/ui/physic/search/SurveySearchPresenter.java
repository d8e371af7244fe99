/*
 * Loads search results from UserModel and the recent-query history from MMPreferences, turns each
 * into list entries through ServEntrySearchFactory, and pushes them to the view. It also maintains
 * the history: newest query first, no duplicates, trimmed when it grows.
 */
package org.lanlavan.android.ui.physic.search;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.lanlavan.android.R;
import org.lanlavan.android.common.MMPreferences;
import org.lanlavan.android.core.model.UserModel;
import org.lanlavan.android.ui.surveys_common.entry.ServEntrySearchFactory;

public class SurveySearchPresenter {
    public static final String TAG = "SurveySearchPresenter";

    private UserModel userModel = UserModel.getInstance();
    private SurveySearchView view;
    private Context context;

    public SurveySearchPresenter(SurveySearchView view, Context context) {
        this.context = context;
        this.view = view;
    }


    public void requestData(String query) {
        view.viewShowLoading();
        // Loading is shown before the request, and the result is bound to the view's lifecycle.
        // When the result arrives, loading is hidden first, then either a toast appears for a null
        // response or the built entries are shown.
        userModel.searchSurveys(query)
                .compose(view.viewGetRxLifecycle())
                .subscribe(response -> {
                    view.viewHideLoading();
                    if (response == null) {
                        view.viewShowViewToast(context.getString(R.string.error_data_recieve));
                    } else {
                        ServEntrySearchFactory entryFactory = ServEntrySearchFactory.createEntryFactory(response);
                        view.viewShowContent(entryFactory.createEntries());
                    }
                });
    }

    public void requestLastQueries(){
        List<String> queries = MMPreferences.getUserSurvLastQueries(context);
        // A missing or empty history leaves the screen unchanged.
        if (queries != null && ! queries.isEmpty()) {
            ServEntrySearchFactory entryFactory = ServEntrySearchFactory.createEntryFactory(queries);
            view.viewHideLoading();
            view.viewShowContent(entryFactory.createLastQueriesEntries());
        }
    }

    public void saveLastQuery(String query){
        List<String> queries = MMPreferences.getUserSurvLastQueries(context);
        if (queries == null) queries = new ArrayList<>();
        // A query already stored is not moved to the front. When five or more are stored, only the
        // first three are kept before the new one is prepended; for example, history [a,b,c,d,e]
        // plus "f" is stored as [f,a,b,c].
        if (! queries.contains(query)){
            if (queries.size() >= 5   )
                queries = queries.subList(0, 3);
            queries.add(0, query);
            MMPreferences.setUserSurvLastQueries(context, queries);
        }
    }

}
