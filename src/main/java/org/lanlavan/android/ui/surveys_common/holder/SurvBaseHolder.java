/*
 * RecyclerView holder base typed by the entry it draws. Subclasses find their views in the
 * constructor and bind one entry each time setup is called.
 */
package org.lanlavan.android.ui.surveys_common.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.lanlavan.android.ui.surveys_common.entry.SurvEntryBase;

public abstract class SurvBaseHolder<T extends SurvEntryBase> extends RecyclerView.ViewHolder {

    public SurvBaseHolder(View itemView) {
        super(itemView);
    }

    public abstract void setup(T value);

}
