/*
 * A list entry that carries header text and reports the header view type.
 */
package org.lanlavan.android.ui.contacts.entry;

public class C_Enter_Header extends C_Entry_Base {
    public String header;

    public C_Enter_Header(String header) {
        this.header = header;
    }

    @Override public int getViewType() {
        return C_Entry_Types.TYPE_HEADER;
    }
}
