/*
 * Show-more row; isCollapsed tells whether earlier-year entries are hidden.
 */
package org.lanlavan.android.ui.physic.entry;

public class PhysicMoreEntry extends PhysicBaseEntity {

    public boolean isCollapsed = true;

    @Override
    public int getViewType() {
        return PhysicEntryTypes.MORE_ENTRY;
    }
}
