/*
 * Survey row for items that open sub-items. It shows title and status with a primary-tinted
 * forward-arrow icon. A click anywhere on the card view passes the entry's survey group item to
 * the callback from the constructor. A null entry shows placeholders, hides the button and removes
 * the card listener.
 */
package org.lanlavan.android.ui.services_common.holder;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.onclicks.OnClickMMSurveyGroupItem;
import org.lanlavan.android.ui.services_common.entry.PSEntrySurveyType3_SUBITEMS;

public class PSHolderSurveyType3SubItems extends PSHolderSurveyBase<PSEntrySurveyType3_SUBITEMS> {

    private OnClickMMSurveyGroupItem onClickSub;

    private View card;

    public PSHolderSurveyType3SubItems(Activity activity, View itemView, OnClickMMSurveyGroupItem onClickSub) {
        super(itemView);
        // The card view, not the inherited button, is the click target; the button is only an
        // indicator and gets no listener.
        card = itemView.findViewById(R.id.card);
        buttons.setVisibility(View.VISIBLE);
        button.setVisibility(View.VISIBLE);
        share.setVisibility(View.GONE);

        this.onClickSub = onClickSub;
    }

    @Override
    public void setup(PSEntrySurveyType3_SUBITEMS value) {
        if (value != null) {
            // Title and status are read from value.mmSurveyGroupItem, which this branch does not
            // check for null.
            name.setText(value.mmSurveyGroupItem.itemTitle);
            text.setText(value.mmSurveyGroupItem.itemStatus);
            buttons.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);
            share.setVisibility(View.GONE);

            // Icon and tint are reapplied on every bind so they hold whatever state the holder had
            // before.
            button.setImageResource(R.drawable.ic_round_arrow_forward_ios_24px);
            ImageViewCompat.setImageTintList(button, ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), R.color.colorPrimary)));
            // Listener captures the bound entry and hands its whole group item to the callback
            // when tapped.
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickSub.onClick(value.mmSurveyGroupItem);
                }
            });
        } else {
            name.setText("Нет данных");
            text.setText("Нет данных");
            button.setVisibility(View.GONE);
            // Removing the card listener stops a reused row from opening an earlier entry's
            // sub-items.
            card.setOnClickListener(null);
        }
    }
}
