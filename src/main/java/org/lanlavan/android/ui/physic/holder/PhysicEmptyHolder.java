package org.lanlavan.android.ui.physic.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.physic.entry.PhysicEmptyEntry;

/**
 * The only row when the filter matches nothing: the "more" layout with the empty-list text and
 * no click.
 */
public class PhysicEmptyHolder extends PhysicBaseHolder<PhysicEmptyEntry> {

    private TextView text;

    public PhysicEmptyHolder(Activity context, View itemView) {
        super(itemView);
        text = (TextView) itemView.findViewById(R.id.text);
    }

    @Override
    public void setup(PhysicEmptyEntry entry) {
        text.setText(R.string.physic_empty_list);
    }

}
