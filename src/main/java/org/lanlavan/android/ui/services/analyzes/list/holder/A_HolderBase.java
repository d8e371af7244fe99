/*
 * Base RecyclerView holder tied to one entry subclass; setup fills the row's views from an entry
 * of that type.
 */
package org.lanlavan.android.ui.services.analyzes.list.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.lanlavan.android.ui.services.analyzes.list.entry.A_EntryBase;

public abstract class A_HolderBase<T extends A_EntryBase> extends RecyclerView.ViewHolder {
    public A_HolderBase(View root) { super(root); }
    public abstract void setup(T value);
}
