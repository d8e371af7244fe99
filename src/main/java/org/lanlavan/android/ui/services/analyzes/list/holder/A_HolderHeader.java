/*
 * Binds a section header entry to its one TextView, which is found once in the constructor and
 * refilled on each setup as rows are reused.
 */
package org.lanlavan.android.ui.services.analyzes.list.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.services.analyzes.list.entry.A_EntryHeader;

/**
 * Section title row: a group or subgroup name.
 */
public class A_HolderHeader extends A_HolderBase<A_EntryHeader> {

    private TextView text;

    public A_HolderHeader(@NonNull View root) {
        super(root);
        text = root.findViewById(R.id.text);
    }

    @Override
    public void setup(A_EntryHeader value) {
        // A null entry would throw here, so callers must pass one.
        this.text.setText(value.header);
    }
}
