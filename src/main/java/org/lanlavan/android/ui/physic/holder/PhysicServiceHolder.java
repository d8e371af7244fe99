/*
 * Binds a service history row. Name and stage text come from the entry's userHistoryItem, with
 * fixed fallback strings, and a tap on the card passes that item to the callback. A null entry
 * shows an error label and removes the card's listener, so a recycled row cannot report the item
 * it held before.
 */
package org.lanlavan.android.ui.physic.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.onclicks.OnClickUserHistoryItem;
import org.lanlavan.android.ui.physic.entry.PhysicServiceEntry;

public class PhysicServiceHolder extends PhysicBaseHolder<PhysicServiceEntry> {

    private TextView name;
    private TextView text;
    private View card;
    private OnClickUserHistoryItem onClickService;

    public PhysicServiceHolder(Activity context, View itemView, OnClickUserHistoryItem onClickService) {
        super(itemView);
        name = (TextView) itemView.findViewById(R.id.name);
        text = (TextView) itemView.findViewById(R.id.text);
        card = itemView.findViewById(R.id.card);
        this.onClickService = onClickService;
    }

    @Override
    public void setup(PhysicServiceEntry entry) {
        final PhysicServiceEntry value = entry;
        if (value != null) {
            // A missing name gets a fixed placeholder label rather than keeping the recycled row's
            // old name.
            if (value.userHistoryItem.name != null)
                name.setText(value.userHistoryItem.name);
            else
                name.setText("Не установлено");

            // A null stage_text clears whatever text the recycled view last showed.
            if (value.userHistoryItem.stage_text != null)
                text.setText(value.userHistoryItem.stage_text);
            else
                text.setText("");

            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickService.onClick(value.userHistoryItem);
                }
            });
        } else {

            name.setText("Ошибка загрузки");
            text.setText("");

            // Clearing the listener stops a tap from reporting the item bound before this view was
            // recycled.
            card.setOnClickListener(null);
        }
    }

}
