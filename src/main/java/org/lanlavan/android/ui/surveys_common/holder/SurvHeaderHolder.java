/*
 * Draws a group header row. It first binds the group's first item through the survey-row holder,
 * then adds the group title and an arrow whose rotation shows the collapsed state. Tapping the
 * title or the card calls the header callback with the group index and the holder's adapter
 * position. Those are the arguments SurvEntryFactory.setCollapsable takes. super.setup may give
 * the card an item listener, so the header listener set afterward replaces it.
 */
package org.lanlavan.android.ui.surveys_common.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.onclicks.OnClickInt;
import org.lanlavan.android.ui.onclicks.OnClickIntInt;
import org.lanlavan.android.ui.onclicks.OnClickMMSurveyGroupItem;
import org.lanlavan.android.ui.onclicks.OnClickStringString;
import org.lanlavan.android.ui.surveys_common.entry.SurvEntryHeader;
import org.lanlavan.android.ui.surveys_common.entry.SurvEntryItem;

public class SurvHeaderHolder extends SurvItemHolder {

    private TextView label;
    private ImageView arrow;
    private OnClickIntInt onClickHeader;

    public SurvHeaderHolder(Activity activity, View itemView, OnClickIntInt onClickHeader,
                            OnClickInt onClickItem, OnClickStringString onClickDownload,
                            OnClickStringString onClickShare, OnClickMMSurveyGroupItem onClickSub) {
        super(activity, itemView, onClickItem, onClickDownload, onClickShare, onClickSub);
        label = itemView.findViewById(R.id.label);
        arrow = itemView.findViewById(R.id.arrow);
        this.onClickHeader = onClickHeader;
    }

    @Override
    public void setup(SurvEntryItem value) {
        if (value != null) {
            // Only header entries are bound here; any other item is ignored.
            if (value instanceof SurvEntryHeader) {
                super.setup(value);
                final SurvEntryHeader finalValue = (SurvEntryHeader) value;
                label.setText(finalValue.title);
                label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read when the click happens rather than at bind time, so
                        // it stays correct after rows above are inserted or removed.
                        onClickHeader.onClick(finalValue.groupPosition, getAdapterPosition());
                    }
                });
                // card click эквивалентен label click в данном случае
                card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClickHeader.onClick(finalValue.groupPosition, getAdapterPosition());
                    }
                });
                // The arrow is at 0 degrees when collapsed and turned 180 degrees when expanded.
                if (finalValue.collapsed) {
                    arrow.setRotation(0);
                } else {
                    arrow.setRotation(180);
                }
            }
        } else {
            // A null entry gets placeholder text, and both listeners are cleared so a recycled row
            // cannot toggle a previous group.
            label.setText("Нет данных");
            label.setOnClickListener(null);
            card.setOnClickListener(null);
        }
    }

}
