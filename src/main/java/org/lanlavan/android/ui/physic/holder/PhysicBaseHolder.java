/*
 * Base for physic list rows: each subclass wraps one row view and fills it from one entity type
 * through setup.
 */
package org.lanlavan.android.ui.physic.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.lanlavan.android.ui.physic.entry.PhysicBaseEntity;

public abstract class PhysicBaseHolder <T extends PhysicBaseEntity> extends RecyclerView.ViewHolder {

    public PhysicBaseHolder(View itemView) {
        super(itemView);
    }

    public abstract void setup(T entry);

}
