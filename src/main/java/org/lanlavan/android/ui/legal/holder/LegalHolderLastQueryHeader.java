/*
 * Holder for the fixed header above the saved-query rows; its layout takes no data, so setup does
 * nothing.
 */
package org.lanlavan.android.ui.legal.holder;

import android.view.View;

import org.lanlavan.android.ui.legal.entry.LegalEntryQueryHeader;

public class LegalHolderLastQueryHeader extends LegalHolderBase<LegalEntryQueryHeader> {

    public LegalHolderLastQueryHeader(final View itemView) {
        super(itemView);

    }

    @Override
    public void setup(final LegalEntryQueryHeader value) {

    }
}
