/*
 * Row wrapping one service history item, placed after its day's date row.
 */
package org.lanlavan.android.ui.physic.entry;

import org.lanlavan.android.net.pojo.UserHistoryItem;

public class PhysicServiceEntry extends PhysicBaseEntity {
    public UserHistoryItem userHistoryItem;

    @Override
    public int getViewType() {
        return PhysicEntryTypes.SERVICE_ENTRY;
    }
}
