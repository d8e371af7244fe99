/*
 * Survey row for items still being processed. It shows title and status with a grey clock icon on
 * the inherited button, attaches no click handling and hides the share view. A null entry shows
 * placeholders and hides the whole buttons container.
 */
package org.lanlavan.android.ui.services_common.holder;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.services_common.entry.PSEntrySurveyType1_PROCESSING;

public class PSHolderSurveyType1Processing extends PSHolderSurveyBase<PSEntrySurveyType1_PROCESSING> {

    public PSHolderSurveyType1Processing(Activity activity, View itemView) {
         super(itemView);
        buttons.setVisibility(View.VISIBLE);
        button.setVisibility(View.VISIBLE);
        share.setVisibility(View.GONE);
    }

    @Override
    public void setup(PSEntrySurveyType1_PROCESSING value) {
        if (value != null) {
            name.setText(value.mmSurveyGroupItem.itemTitle);
            text.setText(value.mmSurveyGroupItem.itemStatus);

            // Visibility is restored here because the null branch hides the container, and a
            // reused holder may arrive in that state.
            buttons.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);
            share.setVisibility(View.GONE);

            button.setImageResource(R.drawable.ic_clock);
            // Icon and grey tint are set on every bind rather than once, so the button's look does
            // not depend on earlier state.
            ImageViewCompat.setImageTintList(button, ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), R.color.grey_text_color)));
            // Both listeners are cleared because this row type offers no action.
            button.setOnClickListener(null);
            share.setOnClickListener(null);
        } else {
            name.setText("Нет данных");
            text.setText("Нет данных");
            buttons.setVisibility(View.GONE);
            button.setOnClickListener(null);
            share.setOnClickListener(null);
        }
    }
}
