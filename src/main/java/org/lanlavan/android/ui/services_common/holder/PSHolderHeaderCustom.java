/*
 * Binds a custom header entry to a row showing a status text, an address line built from place and
 * creation time, and a download button plus a share view. A missing entry or header shows
 * placeholder status text and hides both actions. Otherwise both actions appear only when a result
 * URL exists. Each click then passes that URL and a generated PDF file name to the callback given
 * to the constructor.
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
import org.lanlavan.android.ui.services_common.entry.PSEntryHeaderCustom;

public class PSHolderHeaderCustom extends PSHolderBase<PSEntryHeaderCustom> {

    /**
     * Pattern gives a two-digit day, abbreviated month name and four-digit year; each holder has
     * its own formatter instance.
     */
    private SimpleDateFormat formatTo = new SimpleDateFormat("dd MMM yyyy");

    private TextView address;
    private TextView status_value;
    private ImageView button;
    private View share;
    private OnClickStringString onClickDownload;
    private OnClickStringString onClickShare;

    public PSHolderHeaderCustom(Activity activity, View itemView, OnClickStringString onClickDownload, OnClickStringString onClickShare) {
         super(itemView);
        button = itemView.findViewById(R.id.button);
        share = itemView.findViewById(R.id.share);
        status_value = itemView.findViewById(R.id.status_value);
        address = itemView.findViewById(R.id.address);

        this.onClickDownload = onClickDownload;
        this.onClickShare = onClickShare;
    }

    @Override
    public void setup(PSEntryHeaderCustom value) {
        // The null branch also clears listeners because a holder is rebound to other rows, and a
        // listener from an earlier entry would otherwise stay attached.
        if (value == null || value.header == null) {
            status_value.setText("Нет данных");
            address.setText("");
            button.setVisibility(View.GONE);
            button.setOnClickListener(null);
            share.setVisibility(View.GONE);
            share.setOnClickListener(null);
        } else {
            status_value.setText(value.header.stage_text);

            String addressValue = "";
            if (value.header.place != null) {
                // Place comes first, followed by "; ", e.g. "Room 5; " and then the date. A null
                // place leaves only the date, and a null place with a null timestamp leaves the
                // line empty.
                addressValue = value.header.place + "; ";
            }

            if (value.header.create_timestamp != null) {
                // The timestamp is taken as seconds and Date expects milliseconds, so
                // 1,600,000,000 becomes 1,600,000,000,000.
                Date date = new Date(value.header.create_timestamp * 1000);
                addressValue += formatTo.format(date.getTime());
            }
            address.setText(addressValue);

            if (value.header.result_url != null) {
                button.setVisibility(View.VISIBLE);
                // The anonymous listener captures the bound entry and reads its header fields when
                // the click happens.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // File name is a slash, a fixed prefix, category type and order number
                        // joined by underscores, plus ".pdf". For example, type 2 and order 15 end
                        // in "_2_15.pdf".
                        onClickDownload.onClick(value.header.result_url, "/Mobilmed_" + value.header.category_type + "_" + value.header.order_number + ".pdf");
                    }
                });
                share.setVisibility(View.VISIBLE);
                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickShare.onClick(value.header.result_url, "/Mobilmed_" + value.header.category_type + "_" + value.header.order_number + ".pdf");
                    }
                });
            } else {
                // Without a URL both actions are hidden and unhooked, so a reused row cannot offer
                // a previous entry's result.
                share.setVisibility(View.GONE);
                share.setOnClickListener(null);
                button.setVisibility(View.GONE);
                button.setOnClickListener(null);
            }

        }
    }
}
