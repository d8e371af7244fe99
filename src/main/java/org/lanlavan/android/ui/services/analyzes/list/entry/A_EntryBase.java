/*
 * Root type for list rows; each subclass reports its view-type code.
 */
package org.lanlavan.android.ui.services.analyzes.list.entry;

public abstract class A_EntryBase {
    public abstract int getViewType();
}
