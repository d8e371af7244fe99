/*
 * Builds rows for the analysis search screen from either a search response or a list of recent
 * query strings. Each createEntryFactory sets only one source, so the caller must use the matching
 * method: createEntries for results, or createLastQueriesEntries for recent queries. The other
 * method finds its source null and returns an empty list.
 */
package org.lanlavan.android.ui.services.analyzes.list.entry;

import java.util.ArrayList;
import java.util.List;

import org.lanlavan.android.net.pojo.analyzes.AnAnalysis;
import org.lanlavan.android.net.response.AnalysisSearchResponse;

public class A_EntrySearchFactory {

    private AnalysisSearchResponse analysisSearchResponse;
    private List<String> lastQueries;

    public static A_EntrySearchFactory createEntryFactory(AnalysisSearchResponse analysisSearchResponse) {
        A_EntrySearchFactory factory = new A_EntrySearchFactory();
        factory.analysisSearchResponse = analysisSearchResponse;
        return factory;
    }

    public static A_EntrySearchFactory createEntryFactory(List<String> lastQueries) {
        A_EntrySearchFactory factory = new A_EntrySearchFactory();
        factory.lastQueries = lastQueries;
        return factory;
    }

    public List<A_EntryBase> createEntries() {
        return createEntriesForSearchSurveys();
    }

    public List<A_EntryBase> createLastQueriesEntries() {
        return createEntriesForLastQueries();
    }

    /**
     * Search results become plain item rows with no headers, in response order. A null response or
     * null item list gives an empty list.
     */
    public List<A_EntryBase> createEntriesForSearchSurveys() {
        List<A_EntryBase> result = new ArrayList<>();

        if (analysisSearchResponse == null) {
            return result;
        }

        if (analysisSearchResponse.analysis_items == null) {
            return result;
        }

        for (AnAnalysis analysis_item : analysisSearchResponse.analysis_items) {
            A_EntryItem item = new A_EntryItem(analysis_item);
            result.add(item);
        }

        return result;
    }

    /**
     * The header row is added only when there is at least one query, so an empty history shows
     * nothing at all.
     */
    public List<A_EntryBase> createEntriesForLastQueries() {
        List<A_EntryBase> result = new ArrayList<>();

        if (lastQueries == null || lastQueries.isEmpty()) {
            return result;
        }

        result.add(new A_EntryLastQueryHeader());

        for (String lastQueryItem : lastQueries) {
            A_EntryLastQueryItem item = new A_EntryLastQueryItem(lastQueryItem);
            result.add(item);
        }

        return result;
    }
}
