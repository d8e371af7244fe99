/*
 * Shows an entry's label text in a row whose arrow icon is always hidden; a null entry shows
 * placeholder text instead.
 */
package org.lanlavan.android.ui.services_common.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.services_common.entry.PSEntryLabel;

public class PSHolderLabel extends PSHolderBase<PSEntryLabel> {

    private ImageView arrow;
    private TextView label;

    public PSHolderLabel(Activity activity, View itemView) {
         super(itemView);
        label = itemView.findViewById(R.id.label);
        arrow = itemView.findViewById(R.id.arrow);
    }

    @Override
    public void setup(PSEntryLabel value) {
        // Hidden on every bind, before the null check, so a reused row never keeps a visible
        // arrow.
        arrow.setVisibility(View.GONE);
        if (value != null) {
            label.setText(value.label);
        } else {
            label.setText("Нет данных");
        }
    }
}
