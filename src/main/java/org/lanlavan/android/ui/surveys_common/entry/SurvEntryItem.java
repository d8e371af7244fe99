/*
 * A survey row wrapping one group item; header rows extend it to reuse its drawing.
 */
package org.lanlavan.android.ui.surveys_common.entry;

import org.lanlavan.android.net.pojo.MMSurveyGroupItem;

public class SurvEntryItem extends SurvEntryBase {

    public MMSurveyGroupItem item;

    public SurvEntryItem(MMSurveyGroupItem item) {
        this.item = item;
    }

    @Override
    public int getViewType() {
        return SurvEntryTypes.SURVEY;
    }
}
