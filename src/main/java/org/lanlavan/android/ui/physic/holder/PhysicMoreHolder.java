/*
 * Binds the row that shows or hides older items: the label follows the entry's collapsed state,
 * and a tap reports that state to the callback given to the constructor.
 */
package org.lanlavan.android.ui.physic.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.onclicks.OnClickBoolean;
import org.lanlavan.android.ui.physic.entry.PhysicMoreEntry;

public class PhysicMoreHolder extends PhysicBaseHolder<PhysicMoreEntry> {

    private TextView text;
    private OnClickBoolean onClickMore;

    public PhysicMoreHolder(Activity context, View itemView, OnClickBoolean onClickMore) {
        super(itemView);
        this.onClickMore = onClickMore;
        text = (TextView) itemView.findViewById(R.id.text);
    }

    @Override
    public void setup(PhysicMoreEntry entry) {
        final PhysicMoreEntry value = entry;
        int moreText;
        // A collapsed entry offers to show older items, an expanded one to hide them.
        if (entry.isCollapsed)
            moreText = R.string.show_older;
        else
            moreText = R.string.hide_older;
        text.setText(moreText);

        // A new listener is set on each bind, so the callback gets the collapsed flag of the entry
        // bound last.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickMore.onClick(value.isCollapsed);
            }
        });
    }

}
