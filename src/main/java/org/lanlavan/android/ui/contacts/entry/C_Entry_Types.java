/*
 * View-type codes matched by the switch in ContactsAdapter, so they must stay distinct.
 */
package org.lanlavan.android.ui.contacts.entry;

public class C_Entry_Types {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_CENTER = 1;
}
