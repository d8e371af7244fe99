/*
 * A row carrying no data that heads the recent-query list.
 */
package org.lanlavan.android.ui.surveys_common.entry;

public class SurvEntryQueryHeader extends SurvEntryBase {
    @Override
    public int getViewType() {
        return SurvEntryTypes.LASTQ_HEADER;
    }
}
