/*
 * Binds an optional service row: a label of the service name plus its price, and an enabled switch
 * whose changes go to the callback with the row's adapter position and new state.
 */
package org.lanlavan.android.ui.services.medbooks.holder;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import org.lanlavan.android.ui.onclicks.OnClickIntBoolean;
import org.lanlavan.android.ui.services.medbooks.entry.SM_EntryAdditionalItem;

public class SM_HolderAdditionalItem extends SM_HolderItemBase<SM_EntryAdditionalItem> {

    private OnClickIntBoolean onItemSelected;

    public SM_HolderAdditionalItem(Activity ctx, View itemView, OnClickIntBoolean onItemSelected) {
        super(itemView);
        this.onItemSelected = onItemSelected;
    }

    @Override
    public void setup(SM_EntryAdditionalItem value) {
        String name = value.item.service_name;
        // A non-zero discount_cost wins over main_cost; e.g. discount_cost 0 and main_cost 500
        // give "name, 500₽".
        if (value.item.discount_cost != 0){
            name += ", " + value.item.discount_cost + "₽";
        }else {
            name += ", " + value.item.main_cost + "₽";
        }
        this.name.setText(name);
        toggle.setEnabled(true);
        // Set without an event before the listener is replaced, so restoring value.check is not
        // reported through a listener left from an earlier bind.
        toggle.setCheckedImmediatelyNoEvent(value.check);
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Position is read on each change, so it stays right after the row moves.
                onItemSelected.onClick(getAdapterPosition(), isChecked);
            }
        });
    }
}
