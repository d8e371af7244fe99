/*
 * A row holding one recent query string, shown as text.
 */
package org.lanlavan.android.ui.surveys_common.entry;

public class SurvEntryQueryItem extends SurvEntryBase {

    public String item;

    public SurvEntryQueryItem(String item) {
        this.item = item;
    }

    @Override
    public int getViewType() {
        return SurvEntryTypes.LASTQ_ITEM;
    }
}
