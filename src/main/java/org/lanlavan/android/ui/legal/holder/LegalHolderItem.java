/*
 * Binds an employee entry to a list card: setup builds the display name from the employee's name
 * parts and shows the entry's expire text, then wires the card's click to hand that employee to
 * the callback given at construction.
 */
package org.lanlavan.android.ui.legal.holder;

import android.view.View;
import android.widget.TextView;

import org.lanlavan.android.R;
import org.lanlavan.android.net.pojo.MMEmployee;
import org.lanlavan.android.ui.legal.entry.LegalEntryItem;
import org.lanlavan.android.ui.onclicks.OnClick1;

public class LegalHolderItem extends LegalHolderBase<LegalEntryItem> {

    private OnClick1<MMEmployee> onClickMMEmployee;

    private TextView name;
    private TextView text;
    private View card;

    public LegalHolderItem(final View itemView, final OnClick1<MMEmployee> onClickMMEmployee) {
        super(itemView);
        this.name = itemView.findViewById(R.id.name);
        this.text = itemView.findViewById(R.id.text);
        this.card = itemView.findViewById(R.id.card);

        this.onClickMMEmployee = onClickMMEmployee;
    }

    @Override
    public void setup(final LegalEntryItem value) {
        if (value != null && value.mmEmployee != null) {
            String tName = "";

            // Name parts are joined last, first, middle with single spaces; for example last "A"
            // and first "B" with no middle gives "A B", and a missing last name leaves a leading
            // space.
            if (value.mmEmployee.last_name != null) tName = tName + value.mmEmployee.last_name;
            if (value.mmEmployee.first_name != null) tName = tName + " " + value.mmEmployee.first_name;
            if (value.mmEmployee.middle_name != null) tName = tName + " " + value.mmEmployee.middle_name;

            this.name.setText(tName);
            this.text.setText(value.expire);
        }

        // The listener is replaced on every bind, so a recycled card reports the employee of the
        // entry it now shows.
        this.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LegalHolderItem.this.onClickMMEmployee.onClick(value.mmEmployee);
            }
        });
    }
}
