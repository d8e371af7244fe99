/*
 * Draws one survey row from an entry's item. It shows the title and status text, then chooses the
 * buttons area by the item's itemType. Type 0 hides the buttons. Type 1 shows a grey clock with no
 * actions. Type 2 shows a download icon and share and makes the card open the item. Type 3 shows a
 * forward arrow that opens the item's sub-level. Holders are recycled, so each handled type and
 * the null case reset every listener they do not set; otherwise a row would keep a previous row's
 * actions.
 */
package org.lanlavan.android.ui.surveys_common.holder;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.onclicks.OnClickInt;
import org.lanlavan.android.ui.onclicks.OnClickMMSurveyGroupItem;
import org.lanlavan.android.ui.onclicks.OnClickStringString;
import org.lanlavan.android.ui.surveys_common.entry.SurvEntryItem;

public class SurvItemHolder extends SurvBaseHolder<SurvEntryItem> {

    // Holder is stupid. Takes raw and draw what he's told to.

    protected TextView name;
    protected TextView text;
    protected ImageView button;
    protected View share;
    protected View buttons;
    /**
     * The whole row's clickable container; SurvHeaderHolder also attaches its toggle to it.
     */
    protected View card;

    /**
     * Callbacks supplied by the adapter; they are invoked only from the click listeners set in
     * setup.
     */
    protected OnClickInt onClickItem;
    protected OnClickStringString onClickDownload;
    protected OnClickStringString onClickShare;
    protected OnClickMMSurveyGroupItem onClickSub;

    public SurvItemHolder(Activity activity, View itemView, OnClickInt onClickItem,
                          OnClickStringString onClickDownload, OnClickStringString onClickShare,
                          OnClickMMSurveyGroupItem onClickSub) {
        super(itemView);
        name = itemView.findViewById(R.id.name);
        text = itemView.findViewById(R.id.text);
        button = itemView.findViewById(R.id.button);
        share = itemView.findViewById(R.id.share);
        buttons = itemView.findViewById(R.id.buttons);
        card = itemView.findViewById(R.id.card);
        this.onClickItem = onClickItem;
        this.onClickDownload = onClickDownload;
        this.onClickShare = onClickShare;
        this.onClickSub = onClickSub;
    }

    @Override
    public void setup(SurvEntryItem value) {
        if (value != null) {
            name.setText(value.item.itemTitle);
            text.setText(value.item.itemStatus);
            // An itemType outside 0 to 3 matches no branch and leaves the views and listeners from
            // the last bind.
            if (value.item.itemType == 0) {
                buttons.setVisibility(View.GONE);
                button.setOnClickListener(null);
                share.setOnClickListener(null);
                card.setOnClickListener(null);
            } else if (value.item.itemType == 1) {
                // Type 0 hides only the outer container and does not change share or button, so
                // these branches set both visibilities explicitly.
                buttons.setVisibility(View.VISIBLE);
                share.setVisibility(View.GONE);
                button.setVisibility(View.VISIBLE);
                button.setImageResource(R.drawable.ic_clock);
                // The tint is set on every bind because a recycled button may still carry the
                // primary-colour tint from a type 2 or 3 row.
                ImageViewCompat.setImageTintList(button, ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), R.color.grey_text_color)));
                button.setOnClickListener(null);
                share.setOnClickListener(null);
                card.setOnClickListener(null);
            } else if (value.item.itemType == 2) {
                buttons.setVisibility(View.VISIBLE);
                share.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
                button.setImageResource(R.drawable.ic_download);
                ImageViewCompat.setImageTintList(button, ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), R.color.colorPrimary)));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The file name is a fixed prefix, the type and the title plus .pdf. For a
                        // title "Blood test", the name is "/<prefix>_2_Blood test.pdf", since the
                        // type is always 2 in this branch.
                        onClickDownload.onClick(value.item.itemDownload, "/Mobilmed_" + value.item.itemType + "_" + value.item.itemTitle + ".pdf");
                    }
                });
                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Share builds the same URL and file name as download, so both callbacks
                        // refer to the same file.
                        onClickShare.onClick(value.item.itemDownload, "/Mobilmed_" + value.item.itemType + "_" + value.item.itemTitle + ".pdf");
                    }
                });
                card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The card reports only the adapter position, read when clicked, leaving
                        // the caller to look up the entry.
                        onClickItem.onClick(getAdapterPosition());
                    }
                });
            } else if (value.item.itemType == 3) {
                buttons.setVisibility(View.VISIBLE);
                share.setVisibility(View.GONE);
                button.setVisibility(View.VISIBLE);
                button.setImageResource(R.drawable.ic_round_arrow_forward_ios_24px);
                ImageViewCompat.setImageTintList(button, ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), R.color.colorPrimary)));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unlike download and share, the sub-level callback receives the whole
                        // item.
                        onClickSub.onClick(value.item);
                    }
                });
                share.setOnClickListener(null);
                // The card is cleared, so only the arrow opens the sub-level.
                card.setOnClickListener(null);
            }
        } else {
            // A null entry shows placeholder text in both fields and drops all actions.
            name.setText("Нет данных");
            text.setText("Нет данных");
            buttons.setVisibility(View.GONE);
            button.setOnClickListener(null);
            share.setOnClickListener(null);
            card.setOnClickListener(null);
        }
    }
}
