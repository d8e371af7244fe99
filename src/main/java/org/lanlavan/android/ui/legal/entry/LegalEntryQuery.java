/*
 * Row holding one text line: a previous search query or the empty-list message.
 */
package org.lanlavan.android.ui.legal.entry;

public class LegalEntryQuery extends LegalEntryBase {

    public String query;

    public LegalEntryQuery(String query) {
        this.query = query;
    }

    @Override
    public int getViewType() {
        return EntryTypes.ITEM_Q;
    }
}
