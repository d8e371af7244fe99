/*
 * Connects the search view to ServicesModel and to the recent-queries list stored in
 * MMPreferences. requestData shows the loading state, runs the model search and turns a response
 * into list entries through A_EntrySearchFactory. requestLastQueries builds the header and rows
 * from stored queries, and saveLastQuery records a new query at the front of that list.
 */
package org.lanlavan.android.ui.services.analyzes.search;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.lanlavan.android.R;
import org.lanlavan.android.common.MMPreferences;
import org.lanlavan.android.core.model.ServicesModel;
import org.lanlavan.android.ui.services.analyzes.list.entry.A_EntrySearchFactory;

public class AnalysisSearchPresenter {
    public static final String TAG = AnalysisSearchPresenter.class.getSimpleName();

    private AnalysisSearchView view;
    private Context context;
    private ServicesModel model = ServicesModel.getInstance();

    public AnalysisSearchPresenter(AnalysisSearchView view, Context context) {
        this.context = context;
        this.view = view;
    }

    /*
    * Получение данных для списка
    **/
    public void requestData(String query) {
        view.viewShowLoading();
        // The view's lifecycle transformer is applied before subscribing, so the callback below
        // only runs while the view is alive.
        model.searchAnalysis(query)
                .compose(view.viewGetRxLifecycle())
                .subscribe(response -> {
                    view.viewHideLoading();
                    // A null response hides loading and shows only a toast, so the rows already in
                    // the list stay visible.
                    if (response == null) {
                        view.viewShowViewToast(context.getString(R.string.error_data_recieve));
                    } else {
                        A_EntrySearchFactory entriesFactory = A_EntrySearchFactory.createEntryFactory(response);
                        view.viewShowContent(entriesFactory.createEntries());
                    }
                });
    }

    /*
    * Получение последних запросов из настроек
    **/
    public void requestLastQueries() {
        List<String> lastQList = MMPreferences.getUserSurvLastQueries(context);
        // With no stored queries nothing is called on the view, so its loading and content state
        // stays as it was.
        if (lastQList != null && !lastQList.isEmpty()) {
            A_EntrySearchFactory entriesSearchFactory = A_EntrySearchFactory.createEntryFactory(lastQList);
            view.viewHideLoading();
            view.viewShowContent(entriesSearchFactory.createLastQueriesEntries());
        }
    }

    /*
    * Сохранить в настройки запрос поиска
    **/
    public void saveLastQuery(String query) {
        List<String> queries = MMPreferences.getUserSurvLastQueries(context);
        // Null means nothing has been stored yet, so the first save starts from an empty list.
        if (queries == null) {
            queries = new ArrayList<>();
        }

        // A query already in the list is not moved or rewritten, and only a new query is inserted
        // at index 0 and written back.
        if (!queries.contains(query)) {
            if (queries.size() >= 5)
                queries = queries.subList(0, 3);
            queries.add(0, query);
            MMPreferences.setUserSurvLastQueries(context, queries);
        }
    }

}
