/*
 * Abstract RecyclerView view holder that binds one typed PSEntryBase subtype to its row view
 * through setup.
 */
package org.lanlavan.android.ui.services_common.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.lanlavan.android.ui.services_common.entry.PSEntryBase;

abstract public class PSHolderBase<T extends PSEntryBase> extends RecyclerView.ViewHolder {
    public PSHolderBase(View itemView) {
        super(itemView);
    }
    abstract public void setup(T item);
}
