/*
 * Two-button switch between a date view and an alphabetical view: the constructor wires each
 * button once to report its LegalAdapter view type to the callback, and setup only restyles the
 * buttons from the entry's leftSelected flag.
 */
package org.lanlavan.android.ui.legal.holder;

import android.view.View;
import android.widget.TextView;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.legal.LegalAdapter;
import org.lanlavan.android.ui.legal.entry.LegalEntrySwitcher;
import org.lanlavan.android.ui.onclicks.OnClickInt;

public class LegalHolderSwitcher extends LegalHolderBase<LegalEntrySwitcher> {


    private TextView select_abc, select_date;

    private OnClickInt onClickSwitcher;

    public LegalHolderSwitcher(final View itemView, final OnClickInt onClickSwitcher) {
        super(itemView);

        this.select_date = itemView.findViewById(R.id.select_date);
        this.select_abc = itemView.findViewById(R.id.select_abc);

        this.onClickSwitcher = onClickSwitcher;
        // Listeners are attached in the constructor rather than in setup because they depend on
        // nothing in the entry; the callback decides what a tap changes.
        this.select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LegalHolderSwitcher.this.onClickSwitcher.onClick(LegalAdapter.VIEW_TYPE_DATES);
            }
        });

        this.select_abc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LegalHolderSwitcher.this.onClickSwitcher.onClick(LegalAdapter.VIEW_TYPE_ABC);
            }
        });
    }

    @Override
    public void setup(final LegalEntrySwitcher value) {
        // A null entry leaves the current styling unchanged.
        if (value != null) {
            // leftSelected true marks the date button (left shape, dark text) as active and the
            // alphabet button as inactive; false swaps both the background shapes and the text
            // colors.
            if (value.leftSelected) {
                this.select_date.setBackgroundResource(R.drawable.switch_left_selected_shape);
                this.select_abc.setBackgroundResource(R.drawable.switch_right_notselected_shape);
                this.select_date.setTextColor(itemView.getResources().getColor(R.color.v3_text_dark_color));
                this.select_abc.setTextColor(itemView.getResources().getColor(R.color.v3_text_color));
            } else {
                this.select_date.setBackgroundResource(R.drawable.switch_left_notselected_shape);
                this.select_abc.setBackgroundResource(R.drawable.switch_right_selected_shape);
                this.select_date.setTextColor(itemView.getResources().getColor(R.color.v3_text_color));
                this.select_abc.setTextColor(itemView.getResources().getColor(R.color.v3_text_dark_color));
            }
        }
    }

}
