/*
 * Date header row; date holds a timestamp in seconds from that day's first history item.
 */
package org.lanlavan.android.ui.physic.entry;

public class PhysicDateEntry extends PhysicBaseEntity {
    public Long date;

    @Override
    public int getViewType() {
        return PhysicEntryTypes.DATE_ENTRY;
    }
}
