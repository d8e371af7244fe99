/*
 * Fieldless row entry that marks the start of the recent-queries list.
 */
package org.lanlavan.android.ui.services.analyzes.list.entry;

public class A_EntryLastQueryHeader extends A_EntryBase {
    @Override
    public int getViewType() {
        return A_EntryTypes.TYPE_LASTQ_HEADER;
    }
}
