/*
 * Holder for the recent-queries header row. It has no data to bind, so its content comes entirely
 * from the layout and setup does nothing.
 */
package org.lanlavan.android.ui.services.analyzes.list.holder;

import android.view.View;

import androidx.annotation.NonNull;

import org.lanlavan.android.ui.services.analyzes.list.entry.A_EntryLastQueryHeader;

public class A_HolderLastQueryHeader extends A_HolderBase<A_EntryLastQueryHeader> {

    public A_HolderLastQueryHeader(@NonNull View root) {
        super(root);
    }

    @Override
    public void setup(A_EntryLastQueryHeader value) {

    }
}
