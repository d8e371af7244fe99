/*
 * Common base that ties each row holder to one entry type, which setup copies into the holder's
 * views.
 */
package org.lanlavan.android.ui.services.medbooks.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.lanlavan.android.ui.services.medbooks.entry.SM_EntryBase;

public abstract class SM_HolderBase<T extends SM_EntryBase> extends RecyclerView.ViewHolder{

    public SM_HolderBase(View itemView) {
        super(itemView);
    }

    public abstract void setup(T value);
}
