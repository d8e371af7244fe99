/*
 * Binds a button row: shows the entry text and, on tap, passes the entry's price, not the row
 * position, to the callback.
 */
package org.lanlavan.android.ui.services.medbooks.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.onclicks.OnClickInt;
import org.lanlavan.android.ui.services.medbooks.entry.SM_EntryButton;

public class SM_HolderButton extends SM_HolderBase<SM_EntryButton> {

    private OnClickInt onButtonPressed;
    public TextView button;

    public SM_HolderButton(Activity ctx, View itemView, OnClickInt onButtonPressed) {
        super(itemView);
        this.onButtonPressed = onButtonPressed;
        // The layout must hold a TextView with id button; it is looked up once and reused on every
        // bind.
        button = (TextView) itemView.findViewById(R.id.button);
    }

    @Override
    public void setup(final SM_EntryButton value) {
        button.setText(value.text);
        // Each bind replaces the listener, so a tap reports the price of the entry bound last.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonPressed.onClick(value.price);
            }
        });
    }
}
