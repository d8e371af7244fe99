package org.lanlavan.android.ui.legal.holder;

import android.view.View;
import android.widget.TextView;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.legal.entry.LegalEntryHeader;

/**
 * Group header row of the employee list; its text already carries the normal group's count.
 */
public class LegalHolderHeader extends LegalHolderBase<LegalEntryHeader> {

    private TextView text;

    public LegalHolderHeader(final View itemView) {
        super(itemView);
        this.text = itemView.findViewById(R.id.text);
    }

    @Override
    public void setup(final LegalEntryHeader value) {
        if (value != null) {
            this.text.setText(value.header);
        }
    }
}
