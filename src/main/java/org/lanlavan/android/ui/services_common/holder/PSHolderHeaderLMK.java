/*
 * Binds an LMK header entry to a row of status, registration number, blank number and an address
 * line, with no actions. When the entry, its lmk or lmk.data is null, the status shows placeholder
 * text and the other fields are emptied.
 */
package org.lanlavan.android.ui.services_common.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.services_common.entry.PSEntryHeaderLMK;

public class PSHolderHeaderLMK extends PSHolderBase<PSEntryHeaderLMK> {

    private SimpleDateFormat formatTo = new SimpleDateFormat("dd MMM yyyy");

    private TextView address;
    private TextView status_value;
    private TextView reg_number_value;
    private TextView blank_number_value;

    public PSHolderHeaderLMK(Activity activity, View itemView) {
        super(itemView);
        status_value = itemView.findViewById(R.id.status_value);
        address = itemView.findViewById(R.id.address);
        reg_number_value = itemView.findViewById(R.id.reg_number_value);
        blank_number_value = itemView.findViewById(R.id.blank_number_value);
    }

    @Override
    public void setup(PSEntryHeaderLMK value) {
        // All three levels are checked because every field is read through value.lmk.data.
        // Blanking the other fields matters because the holder is reused for other rows.
        if (value == null || value.lmk == null || value.lmk.data == null) {
            status_value.setText("Нет данных");
            reg_number_value.setText("");
            blank_number_value.setText("");
            address.setText("");
        } else {
            status_value.setText(value.lmk.data.stage_text);
            reg_number_value.setText(value.lmk.data.reg_number);
            blank_number_value.setText(value.lmk.data.blank_number);

            // Address is the place plus "; " when present, then the date. An absent place yields
            // just the date, and an absent timestamp yields just "place; ".
            String addressValue = "";
            if (value.lmk.data.place != null) {
                addressValue = value.lmk.data.place + "; ";
            }

            if (value.lmk.data.create_timestamp != null) {
                // Seconds are multiplied by 1000 to get the milliseconds Date expects;
                // 1,600,000,000 becomes 1,600,000,000,000.
                Date date = new Date(value.lmk.data.create_timestamp * 1000);
                addressValue += formatTo.format(date.getTime());
            }

            address.setText(addressValue);
        }
    }
}
