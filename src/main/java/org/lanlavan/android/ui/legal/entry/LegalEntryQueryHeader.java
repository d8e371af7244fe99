/*
 * Header row with no data, placed above the previous-query rows.
 */
package org.lanlavan.android.ui.legal.entry;

public class LegalEntryQueryHeader extends LegalEntryBase {

    @Override
    public int getViewType() {
        return EntryTypes.ITEM_Q_HEADER;
    }
}
