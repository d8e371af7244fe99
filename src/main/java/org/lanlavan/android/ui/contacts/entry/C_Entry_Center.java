/*
 * A list entry wrapping one MedCenter. It reports the center view type, so the adapter builds a
 * center holder with the click callback.
 */
package org.lanlavan.android.ui.contacts.entry;

import org.lanlavan.android.net.pojo.contact.MedCenter;

public class C_Entry_Center extends C_Entry_Base {

    public MedCenter medCenter;

    public C_Entry_Center(MedCenter medCenter) {
        this.medCenter = medCenter;
    }

    @Override public int getViewType() {
        return C_Entry_Types.TYPE_CENTER;
    }
}
