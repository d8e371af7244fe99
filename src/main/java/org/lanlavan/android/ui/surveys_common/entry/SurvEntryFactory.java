/*
 * Turns a surveys response of collapsible groups into a flat row list. Each nonempty group yields
 * a header row carrying its first item. Rows for the group's other items follow unless the group
 * is collapsed. setCollapsable flips one group's flag and records a position, an item count and
 * whether rows appear, so a caller can rebuild with createEntries and update the view.
 */
package org.lanlavan.android.ui.surveys_common.entry;

import java.util.ArrayList;
import java.util.List;

import org.lanlavan.android.net.pojo.MMSurveyGroupCollapsable;
import org.lanlavan.android.net.response.SurveysResponse;

public class SurvEntryFactory {

    private SurveysResponse surveysResponse;
    /**
     * Position, range and direction of the latest collapse toggle; they are set only by
     * setCollapsable.
     */
    public int lastSetPosition;
    public int lastSetRange;
    public boolean lastActionWasAdd;
    private List<SurvEntryBase> lastResult;

    public static SurvEntryFactory createEntryFactory(SurveysResponse entry) {
        SurvEntryFactory servEntryFactory = new SurvEntryFactory();
        servEntryFactory.surveysResponse = entry;
        return servEntryFactory;
    }

    public List<SurvEntryBase> createEntries() {
        return createEntriesForSurveys();
    }

    public void setCollapsable(int index, int position) {

        if (surveysResponse == null) return;

        if (index < surveysResponse.size()) {

            MMSurveyGroupCollapsable record = surveysResponse.get(index);

            record.isCollapsed = !record.isCollapsed;


            // Rows are added when the group has just become expanded and removed when it has
            // become collapsed.
            lastActionWasAdd = !record.isCollapsed;

            lastSetPosition = position;

            // This is the group's total item count, header item included.
            lastSetRange = record.groupItems.size();

        }

    }

    public List<SurvEntryBase> createEntriesForSurveys() {
        List<SurvEntryBase> lastResult = new ArrayList<>();

        if (surveysResponse == null) return lastResult;

        SurvEntryBase pEntry;
        int indexGroup = 0;


        for (MMSurveyGroupCollapsable record : surveysResponse) {

            // A group with no items gives no rows and does not advance indexGroup.
            if ((record.groupItems == null)||(record.groupItems.size() <= 0)) continue;

            boolean collapse = false;

            // A one-item group has nothing to hide, so it is drawn expanded whatever its flag
            // says.
            if (record.groupItems.size() > 1) {

                collapse = record.isCollapsed;

            }

            // For example, a group of three items gives a header plus two item rows when expanded,
            // and only the header when collapsed.
            if (collapse) {

                pEntry = new SurvEntryHeader(record.groupTitle, record.groupItems.get(0), true, indexGroup);

                lastResult.add(pEntry);

            } else {

                for (int index = 0; index < record.groupItems.size(); index ++) {

                    if (index == 0) {

                        pEntry = new SurvEntryHeader(record.groupTitle, record.groupItems.get(index), false, indexGroup);

                    } else {

                        pEntry = new SurvEntryItem(record.groupItems.get(index));

                    }

                    lastResult.add(pEntry);
                }

            }

            indexGroup++;

        }


        // The local list shadows the field, so this line is what stores it.
        this.lastResult = lastResult;

        return lastResult;
    }
}
