/*
 * Top row recording which ordering is chosen. EntryFactory sets leftSelected to true for the dates
 * ordering.
 */
package org.lanlavan.android.ui.legal.entry;

public class LegalEntrySwitcher extends LegalEntryBase {

    public boolean leftSelected;

    public LegalEntrySwitcher(boolean leftSelected) {
        this.leftSelected = leftSelected;
    }

    public void select(boolean blueBlockSelected) {
        leftSelected = blueBlockSelected;
    }

    @Override
    public int getViewType() {
        return EntryTypes.SWITCHER_ENTRY;
    }
}
