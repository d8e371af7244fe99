/*
 * Builds flat lists of list-row entries for a search screen from one of two sources. A search
 * response's surveys become one survey row each. A list of recent query strings becomes a header
 * row followed by one row per query. Each static creator sets only one source, so on a factory
 * made by either creator, the other builder returns an empty list. Neither builder keeps the list
 * it returns.
 */
package org.lanlavan.android.ui.surveys_common.entry;

import java.util.ArrayList;
import java.util.List;

import org.lanlavan.android.net.pojo.MMSurveyGroupItem;
import org.lanlavan.android.net.response.UserSearchResponse;

public class ServEntrySearchFactory {

    private UserSearchResponse userSearchResponse;
    private List<String> lastQueries;

    public static ServEntrySearchFactory createEntryFactory(UserSearchResponse entry) {
        ServEntrySearchFactory servEntrySearchFactory = new ServEntrySearchFactory();
        servEntrySearchFactory.userSearchResponse = entry;
        return servEntrySearchFactory;
    }

    public static ServEntrySearchFactory createEntryFactory(List<String> lastQ) {
        ServEntrySearchFactory servEntrySearchFactory = new ServEntrySearchFactory();
        servEntrySearchFactory.lastQueries = lastQ;
        return servEntrySearchFactory;
    }

    public List<SurvEntryBase> createEntries() {
        return createEntriesForSearchSurveys();
    }

    public List<SurvEntryBase> createLastQueriesEntries() {
        return createEntriesForLastQueries();
    }

    public List<SurvEntryBase> createEntriesForSearchSurveys() {
        List<SurvEntryBase> lastResult = new ArrayList<>();

        // A missing response or a missing survey list gives an empty list rather than failing.
        if (userSearchResponse == null) return lastResult;

        if (userSearchResponse.surveys == null) return lastResult;


        SurvEntryItem pEntry;

        for (MMSurveyGroupItem record : userSearchResponse.surveys) {

            pEntry = new SurvEntryItem(record);

            lastResult.add(pEntry);
        }

        return lastResult;
    }

    public List<SurvEntryBase> createEntriesForLastQueries() {
        List<SurvEntryBase> lastResult = new ArrayList<>();

        if (lastQueries == null) return lastResult;

        // An empty query list returns no rows at all, so a header never appears alone.
        if (lastQueries.isEmpty()) return lastResult;


        SurvEntryBase pEntry;

        // The header goes first so it sits above the queries; the queries follow in list order.
        pEntry = new SurvEntryQueryHeader();

        lastResult.add(pEntry);

        for (String record : lastQueries) {

            pEntry = new SurvEntryQueryItem(record);

            lastResult.add(pEntry);
        }

        return lastResult;
    }
}
