/*
 * Section header row entry carrying only its title text, taken from a group or subgroup name.
 */
package org.lanlavan.android.ui.services.analyzes.list.entry;

public class A_EntryHeader extends A_EntryBase {
    @Override
    public int getViewType() {
        return A_EntryTypes.TYPE_HEADER;
    }

    public String header;

    public A_EntryHeader(String header) {
        this.header = header;
    }
}
