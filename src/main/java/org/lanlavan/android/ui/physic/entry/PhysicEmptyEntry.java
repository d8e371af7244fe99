/*
 * Row used when the filtered history has nothing to list.
 */
package org.lanlavan.android.ui.physic.entry;

public class PhysicEmptyEntry extends PhysicBaseEntity {
    @Override
    public int getViewType() {
        return PhysicEntryTypes.EMPTY_ENTRY;
    }
}
