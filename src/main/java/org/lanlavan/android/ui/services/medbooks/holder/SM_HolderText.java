/*
 * Binds an SM_EntryText to the row's single TextView, found once per holder, so rebinding a reused
 * row only resets its text.
 */
package org.lanlavan.android.ui.services.medbooks.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.services.medbooks.entry.SM_EntryText;

/**
 * Heading row of the medbook price list.
 */
public class SM_HolderText extends SM_HolderBase<SM_EntryText> {

    private TextView text;

    public SM_HolderText(Activity ctx, View itemView) {
        super(itemView);
        text = (TextView) itemView.findViewById(R.id.text);
    }

    @Override
    public void setup(SM_EntryText value) {
        // Overwrites the old text, so a recycled row never keeps a previous heading.
        text.setText(value.text);
    }
}
