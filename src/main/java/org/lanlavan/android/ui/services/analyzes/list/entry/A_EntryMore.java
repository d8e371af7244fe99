/*
 * Row entry for a group's more link: how many analyses are left unshown, plus the group id and
 * type passed on click.
 */
package org.lanlavan.android.ui.services.analyzes.list.entry;

public class A_EntryMore extends A_EntryBase {
    @Override
    public int getViewType() {
        return A_EntryTypes.TYPE_MORE;
    }

    public int countRemain;
    public int groupId;
    public String groupType;

    public A_EntryMore(int countRemain, int groupId, String groupType) {
        this.countRemain = countRemain;
        this.groupId = groupId;
        this.groupType = groupType;
    }
}
