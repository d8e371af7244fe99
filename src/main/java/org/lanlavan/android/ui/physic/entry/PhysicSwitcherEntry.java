package org.lanlavan.android.ui.physic.entry;

/**
 * Here we have ability to switch between Manipulation history and Surveys history
 */
public class PhysicSwitcherEntry extends PhysicBaseEntity {
    /**
     * 0 means history and 1 means surveys, the values EntryFactory branches on.
     */
    public int listType;

    public PhysicSwitcherEntry(int listType) {
        this.listType = listType;
    }

    @Override
    public int getViewType() {
        return PhysicEntryTypes.SWITCHER_ENTRY;
    }
}
