/*
 * Turns a list of med centers into adapter entries: one header, with text from the app's string
 * resources, followed by one center entry per center in the given order.
 */
package org.lanlavan.android.ui.contacts.entry;

import java.util.ArrayList;
import java.util.List;

import org.lanlavan.android.MMApp;
import org.lanlavan.android.R;
import org.lanlavan.android.net.pojo.contact.MedCenter;

public class C_Enter_Factory {
    public List<MedCenter> medCenters;


    public static C_Enter_Factory createFactory(List<MedCenter> medCenters) {
        C_Enter_Factory factory = new C_Enter_Factory();
        factory.medCenters = medCenters;

        return factory;
    }

    public List<C_Entry_Base> createEntries() {
        List<C_Entry_Base> entries = new ArrayList<>();

        // Null or empty input yields an empty list with no header. Three centers yield four
        // entries.
        if (medCenters == null || medCenters.isEmpty()) {
            return entries;
        }

        entries.add(new C_Enter_Header(MMApp.Companion.getApp().getApplicationContext().getString(R.string.our_medcenters_in_moscow)));

        for (MedCenter center : medCenters) {
            entries.add(new C_Entry_Center(center));
        }

        return entries;
    }
}
