/*
 * Base for list rows. Each subclass supplies a code from EntryTypes.
 */
package org.lanlavan.android.ui.legal.entry;

public abstract class LegalEntryBase {

    public abstract int getViewType();
}
