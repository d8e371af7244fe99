/*
 * View-type codes that each LegalEntryBase subclass returns from getViewType, so a list can tell
 * its rows apart.
 */
package org.lanlavan.android.ui.legal.entry;

public class EntryTypes {

    public static final int HEADER_ENTRY = 0;
    public static final int SWITCHER_ENTRY = 1;
    public static final int ITEM_ENTRY = 2;
    public static final int ITEM_Q = 3;
    public static final int ITEM_Q_HEADER = 4;
}
