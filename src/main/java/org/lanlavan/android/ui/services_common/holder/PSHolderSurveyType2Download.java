/*
 * Survey row for items with a downloadable result. When the item's download link exists, it shows
 * a primary-tinted download icon and a share view. Each click passes the link and a generated PDF
 * file name to the download or share callback from the constructor. With no link, or a null entry,
 * the container, button and share view are hidden and their listeners removed.
 */
package org.lanlavan.android.ui.services_common.holder;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.onclicks.OnClickStringString;
import org.lanlavan.android.ui.services_common.entry.PSEntrySurveyType2_DOWNLOAD;

public class PSHolderSurveyType2Download extends PSHolderSurveyBase<PSEntrySurveyType2_DOWNLOAD> {

    private OnClickStringString onClickDownload;
    private OnClickStringString onClickShare;

    public PSHolderSurveyType2Download(Activity activity, View itemView, OnClickStringString onClickDownload, OnClickStringString onClickShare) {
         super(itemView);

        // These constructor visibilities are only a starting state, because setup sets them again
        // for every case.
        buttons.setVisibility(View.VISIBLE);
        button.setVisibility(View.VISIBLE);
        share.setVisibility(View.VISIBLE);

        this.onClickDownload = onClickDownload;
        this.onClickShare = onClickShare;
    }

    @Override
    public void setup(PSEntrySurveyType2_DOWNLOAD value) {
        if (value != null) {
            name.setText(value.mmSurveyGroupItem.itemTitle);
            text.setText(value.mmSurveyGroupItem.itemStatus);
            // A non-null link selects the action layout; anything else falls through to the hidden
            // layout.
            if (value.mmSurveyGroupItem.itemDownload != null) {
                buttons.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
                share.setVisibility(View.VISIBLE);

                button.setImageResource(R.drawable.ic_download);
                // Icon and tint are applied on each bind so the button's appearance is fixed by
                // this entry alone.
                ImageViewCompat.setImageTintList(button, ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), R.color.colorPrimary)));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Name joins a slash, a fixed prefix, itemType and itemTitle with
                        // underscores, then ".pdf". For example, type "lab" and title "Blood test"
                        // end in "_lab_Blood test.pdf", with the title used verbatim.
                        onClickDownload.onClick(value.mmSurveyGroupItem.itemDownload, "/Mobilmed_" + value.mmSurveyGroupItem.itemType + "_" + value.mmSurveyGroupItem.itemTitle + ".pdf");
                    }
                });
                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickShare.onClick(value.mmSurveyGroupItem.itemDownload, "/Mobilmed_" + value.mmSurveyGroupItem.itemType + "_" + value.mmSurveyGroupItem.itemTitle + ".pdf");
                    }
                });
            } else {
                // Hiding and unhooking everything keeps a reused row from offering a previous
                // entry's download.
                buttons.setVisibility(View.GONE);
                button.setVisibility(View.GONE);
                share.setVisibility(View.GONE);
                button.setOnClickListener(null);
                share.setOnClickListener(null);
            }
        } else {
            // Null entry gets placeholders and the same fully hidden, listener-free state as a
            // missing link.
            name.setText("Нет данных");
            text.setText("Нет данных");
            buttons.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
            share.setVisibility(View.GONE);
            button.setOnClickListener(null);
            share.setOnClickListener(null);
        }
    }
}
