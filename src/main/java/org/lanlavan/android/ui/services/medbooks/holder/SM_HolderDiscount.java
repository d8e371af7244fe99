/*
 * Holder for discount rows; setup reads nothing from the entry, so the row shows only what its
 * inflated layout contains.
 */
package org.lanlavan.android.ui.services.medbooks.holder;

import android.app.Activity;
import android.view.View;

import org.lanlavan.android.ui.services.medbooks.entry.SM_EntryDiscount;

public class SM_HolderDiscount extends SM_HolderBase<SM_EntryDiscount> {

    public SM_HolderDiscount(Activity ctx, View itemView) {
        super(itemView);
    }

    @Override
    public void setup(SM_EntryDiscount value) {

    }
}
