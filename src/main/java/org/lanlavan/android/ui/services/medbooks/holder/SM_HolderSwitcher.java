/*
 * Binds a two-segment selector row. isLeft decides which segment gets the selected background and
 * dark text, and isNewSwitch decides which pair of callbacks the taps reach: the new/prolong pair
 * or the food/industry pair. A tap only calls a callback; the highlight changes only when setup
 * runs again with a new entry.
 */
package org.lanlavan.android.ui.services.medbooks.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.onclicks.OnSimpleClick;
import org.lanlavan.android.ui.services.medbooks.entry.SM_EntrySwitcher;

public class SM_HolderSwitcher extends SM_HolderBase<SM_EntrySwitcher> {

    private TextView left;
    private TextView right;
    /**
     * Four callbacks are held, but each bind routes taps to only the two picked by isNewSwitch.
     */
    private OnSimpleClick onCheckNewTypeNew;
    private OnSimpleClick onCheckNewTypeProlong;
    private OnSimpleClick onCheckFoodTypeFood;
    private OnSimpleClick onCheckFoodTypeIndustry;

    public SM_HolderSwitcher(Activity ctx, View itemView, OnSimpleClick onCheckNewTypeNew, OnSimpleClick onCheckNewTypeProlong, OnSimpleClick onCheckFoodTypeFood, OnSimpleClick onCheckFoodTypeIndustry) {
        super(itemView);
        left = (TextView) itemView.findViewById(R.id.select_left);
        right = (TextView) itemView.findViewById(R.id.select_right);

        this.onCheckNewTypeNew = onCheckNewTypeNew;
        this.onCheckNewTypeProlong = onCheckNewTypeProlong;
        this.onCheckFoodTypeFood = onCheckFoodTypeFood;
        this.onCheckFoodTypeIndustry = onCheckFoodTypeIndustry;
    }

    @Override
    public void setup(final SM_EntrySwitcher value) {
        left.setText(value.left);
        right.setText(value.right);
        // Both segments get a background and text color on every bind, since a recycled holder may
        // still show the other side as selected.
        if (value.isLeft) {
            left.setBackgroundResource(R.drawable.switch_left_selected_shape);
            right.setBackgroundResource(R.drawable.switch_right_notselected_shape);
            left.setTextColor(itemView.getResources().getColor(R.color.v3_text_dark_color));
            right.setTextColor(itemView.getResources().getColor(R.color.v3_text_color));
        } else {
            left.setBackgroundResource(R.drawable.switch_left_notselected_shape);
            right.setBackgroundResource(R.drawable.switch_right_selected_shape);
            left.setTextColor(itemView.getResources().getColor(R.color.v3_text_color));
            right.setTextColor(itemView.getResources().getColor(R.color.v3_text_dark_color));
        }
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read from the entry captured at bind; e.g. isNewSwitch true sends a left tap to
                // onCheckNewTypeNew, false sends it to onCheckFoodTypeFood.
                if (value.isNewSwitch) {
                    onCheckNewTypeNew.onClick();
                } else {
                    onCheckFoodTypeFood.onClick();
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (value.isNewSwitch) {
                    onCheckNewTypeProlong.onClick();
                } else {
                    onCheckFoodTypeIndustry.onClick();
                }
            }
        });
    }
}
