/*
 * Base view holder for contact list rows: each subclass binds one entry type to its row views
 * through setup.
 */
package org.lanlavan.android.ui.contacts.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.lanlavan.android.ui.contacts.entry.C_Entry_Base;

public abstract class C_Holder_Base <T extends C_Entry_Base> extends RecyclerView.ViewHolder {

    public C_Holder_Base(View itemView) {
        super(itemView);
    }

    public abstract void setup(T item);
}
