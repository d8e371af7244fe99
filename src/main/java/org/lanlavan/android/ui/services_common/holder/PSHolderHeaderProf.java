/*
 * Binds a prof header entry, read through value.prof.data, to a row with status text, an address
 * line of place and creation date, and a download button with a share view. A null entry, prof or
 * data shows placeholder status and hides both actions. Otherwise the actions appear only when a
 * result URL is present. Clicking either one hands the URL and a generated PDF name to the
 * download or share callback supplied at construction.
 */
package org.lanlavan.android.ui.services_common.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.onclicks.OnClickStringString;
import org.lanlavan.android.ui.services_common.entry.PSEntryHeaderProf;

public class PSHolderHeaderProf extends PSHolderBase<PSEntryHeaderProf> {

    /**
     * Day as two digits, abbreviated month, four-digit year; each holder keeps its own formatter.
     */
    private SimpleDateFormat formatTo = new SimpleDateFormat("dd MMM yyyy");

    private TextView address;
    private TextView status_value;
    private ImageView button;
    private View share;
    private OnClickStringString onClickDownload;
    private OnClickStringString onClickShare;

    public PSHolderHeaderProf(Activity activity, View itemView, OnClickStringString onClickDownload, OnClickStringString onClickShare) {
        super(itemView);
        button = itemView.findViewById(R.id.button);
        share = itemView.findViewById(R.id.share);
        status_value = itemView.findViewById(R.id.status_value);
        address = itemView.findViewById(R.id.address);

        this.onClickDownload = onClickDownload;
        this.onClickShare = onClickShare;
    }

    @Override
    public void setup(PSEntryHeaderProf value) {
        // Listeners are nulled along with hiding, since a recycled holder would otherwise keep
        // click handlers bound to an earlier entry.
        if (value == null || value.prof == null || value.prof.data == null) {
            status_value.setText("Нет данных");
            address.setText("");
            button.setVisibility(View.GONE);
            button.setOnClickListener(null);
            share.setVisibility(View.GONE);
            share.setOnClickListener(null);
        } else {
            status_value.setText(value.prof.data.stage_text);

            String addressValue = "";
            // With place "Room 5" and a timestamp, the line reads "Room 5; " followed by the date.
            // With neither, it stays empty.
            if (value.prof.data.place != null) {
                addressValue = value.prof.data.place + "; ";
            }

            if (value.prof.data.create_timestamp != null) {
                // Stored value is seconds and Date takes milliseconds, hence the factor of 1000.
                Date date = new Date(value.prof.data.create_timestamp * 1000);
                addressValue += formatTo.format(date.getTime());
            }
            address.setText(addressValue);

            if (value.prof.data.result_url != null) {
                button.setVisibility(View.VISIBLE);
                // Listener captures the bound entry and reads its data fields at click time.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Name is a slash, a fixed prefix, category type and order number joined
                        // by underscores, with ".pdf"; for example, type 4 and order 7 end in
                        // "_4_7.pdf".
                        onClickDownload.onClick(value.prof.data.result_url, "/Mobilmed_" + value.prof.data.category_type + "_" + value.prof.data.order_number + ".pdf");
                    }
                });
                share.setVisibility(View.VISIBLE);
                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickShare.onClick(value.prof.data.result_url, "/Mobilmed_" + value.prof.data.category_type + "_" + value.prof.data.order_number + ".pdf");
                    }
                });
            } else {
                // No result URL means no actions, and clearing them stops a reused row from acting
                // on an older entry's file.
                button.setVisibility(View.GONE);
                button.setOnClickListener(null);
                share.setVisibility(View.GONE);
                share.setOnClickListener(null);
            }

        }
    }
}
