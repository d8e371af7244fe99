/*
 * Binds a required service row: same name and price label as optional rows, but the switch is
 * locked on and no callback is attached.
 */
package org.lanlavan.android.ui.services.medbooks.holder;

import android.app.Activity;
import android.view.View;

import org.lanlavan.android.ui.onclicks.OnClickIntBoolean;
import org.lanlavan.android.ui.services.medbooks.entry.SM_EntryRequiredItem;

public class SM_HolderRequiretItem extends SM_HolderItemBase<SM_EntryRequiredItem> {

    private OnClickIntBoolean onItemSelected;

    public SM_HolderRequiretItem(Activity ctx, View itemView, OnClickIntBoolean onItemSelected) {
        super(itemView);
        this.onItemSelected = onItemSelected;
    }

    @Override
    public void setup(SM_EntryRequiredItem value) {
        String name = value.item.service_name;
        if (value.item.discount_cost != 0){
            name += ", " + value.item.discount_cost + "₽";
        }else {
            name += ", " + value.item.main_cost + "₽";
        }
        this.name.setText(name);
        // Disabled and forced on without an event, so a required service always shows as selected
        // and the user cannot turn it off.
        toggle.setEnabled(false);
        toggle.setCheckedImmediatelyNoEvent(true);
    }
}
