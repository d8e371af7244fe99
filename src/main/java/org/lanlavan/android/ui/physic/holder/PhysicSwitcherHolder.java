/*
 * Binds the two-tab switcher between the services list and the surveys list. The tab listeners are
 * attached once in the constructor and report PhysicAdapter's view type constant for the tapped
 * tab. setup only restyles the tabs to mark the entry's current listType. Within this class a tap
 * does not restyle anything, so the tabs change look only when setup runs again with an entry of
 * the other listType.
 */
package org.lanlavan.android.ui.physic.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.physic.PhysicAdapter;
import org.lanlavan.android.ui.onclicks.OnClickInt;
import org.lanlavan.android.ui.physic.entry.PhysicSwitcherEntry;

public class PhysicSwitcherHolder extends PhysicBaseHolder<PhysicSwitcherEntry> {

    private TextView select_service;
    private TextView select_surveys;

    private OnClickInt onClickSwitcher;

    public PhysicSwitcherHolder(Activity context, View itemView, OnClickInt onClickSwitcher) {
        super(itemView);
        select_service = (TextView)itemView.findViewById(R.id.select_service);
        select_surveys = (TextView)itemView.findViewById(R.id.select_surveys);
        this.onClickSwitcher = onClickSwitcher;

        // These listeners depend on no entry, so they are set once here and rebinding never
        // replaces them.
        select_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickSwitcher.onClick(PhysicAdapter.VIEW_TYPE_SERVICES);
            }
        });
        select_surveys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickSwitcher.onClick(PhysicAdapter.VIEW_TYPE_SURVEYS);
            }
        });
    }

    @Override
    public void setup(PhysicSwitcherEntry entry) {
        if (entry != null) {
            // Only the two list types restyle the tabs. Any other value, or a null entry, keeps the
            // recycled view's previous look.
            if (entry.listType == PhysicAdapter.VIEW_TYPE_SERVICES) {
                // Services selected: the left tab takes the selected shape and dark text, and the
                // right tab the plain shape and normal text.
                select_service.setBackgroundResource(R.drawable.switch_left_selected_shape);
                select_surveys.setBackgroundResource(R.drawable.switch_right_notselected_shape);
                select_service.setTextColor(itemView.getResources().getColor(R.color.v3_text_dark_color));
                select_surveys.setTextColor(itemView.getResources().getColor(R.color.v3_text_color));
            } else if (entry.listType == PhysicAdapter.VIEW_TYPE_SURVEYS) {
                // Mirror image of the services case, marking the right tab as selected.
                select_service.setBackgroundResource(R.drawable.switch_left_notselected_shape);
                select_surveys.setBackgroundResource(R.drawable.switch_right_selected_shape);
                select_service.setTextColor(itemView.getResources().getColor(R.color.v3_text_color));
                select_surveys.setTextColor(itemView.getResources().getColor(R.color.v3_text_dark_color));
            }
        }
    }

}
