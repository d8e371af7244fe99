/*
 * Common type for list entries; each subclass names the view type the adapter uses.
 */
package org.lanlavan.android.ui.contacts.entry;

public abstract class C_Entry_Base {
    public abstract int getViewType();
}
