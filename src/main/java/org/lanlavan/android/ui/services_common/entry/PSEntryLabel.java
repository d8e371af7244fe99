/*
 * Row entry carrying a survey group's title, placed before that group's items.
 */
package org.lanlavan.android.ui.services_common.entry;

public class PSEntryLabel extends PSEntryBase {

    public String label;

    public PSEntryLabel(String label) {
        this.label = label;
    }

    @Override
    public int getViewType() {
        return PSEntryTypes.LABEL;
    }
}
