/*
 * List row for one employee with prepared expiry text and a group code. deleteEntry reads the
 * group code to find the matching header.
 */
package org.lanlavan.android.ui.legal.entry;

import org.lanlavan.android.net.pojo.MMEmployee;

public class LegalEntryItem extends LegalEntryBase {

    public MMEmployee mmEmployee;
    public String expire;
    public int group;

    public LegalEntryItem(MMEmployee item, String expire, int group) {
        this.mmEmployee = item;
        this.expire = expire;
        this.group = group;
    }

    @Override
    public int getViewType() {
        return EntryTypes.ITEM_ENTRY;
    }
}
