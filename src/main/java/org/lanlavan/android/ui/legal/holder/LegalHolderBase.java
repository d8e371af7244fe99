/*
 * Base view holder for the legal lists: each subclass finds its views once in the constructor and
 * fills them per entry in setup.
 */
package org.lanlavan.android.ui.legal.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.lanlavan.android.ui.legal.entry.LegalEntryBase;

public abstract class LegalHolderBase<T extends LegalEntryBase> extends RecyclerView.ViewHolder {

    public LegalHolderBase(final View itemView) {
        super(itemView);
    }

    abstract public void setup(final T value);

}
