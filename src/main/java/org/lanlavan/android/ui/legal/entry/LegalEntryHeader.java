/*
 * Section header row for one expiry group. It holds the label and, for the normal group, the row
 * count that deleteEntry decrements.
 */
package org.lanlavan.android.ui.legal.entry;

public class LegalEntryHeader extends LegalEntryBase {

    public static final int GROUP_EXPIRED = 0;
    public static final int GROUP_SOON = 1;
    public static final int GROUP_NORMAL = 2;


    public int group = GROUP_NORMAL;
    public String header;
    public int count = 0;

    public LegalEntryHeader(String header, int group, int count) {
        this.header = header;
        this.group = group;
        this.count = count;
    }


    @Override
    public int getViewType() {
        return EntryTypes.HEADER_ENTRY;
    }
}
