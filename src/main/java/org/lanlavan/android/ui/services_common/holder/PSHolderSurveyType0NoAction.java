/*
 * Survey row with no actions: it fills the inherited name and text views from the item's title and
 * status and keeps the inherited buttons container hidden.
 */
package org.lanlavan.android.ui.services_common.holder;

import android.app.Activity;
import android.view.View;

import org.lanlavan.android.ui.services_common.entry.PSEntrySurveyType0_NO_ACTION;

public class PSHolderSurveyType0NoAction extends PSHolderSurveyBase<PSEntrySurveyType0_NO_ACTION> {

    public PSHolderSurveyType0NoAction(Activity activity, View itemView) {
         super(itemView);
        buttons.setVisibility(View.GONE);
    }

    @Override
    public void setup(PSEntrySurveyType0_NO_ACTION value) {
        // Hidden on each bind as well as at construction, so earlier visibility state cannot leak
        // in.
        buttons.setVisibility(View.GONE);
        if (value != null) {
            name.setText(value.mmSurveyGroupItem.itemTitle);
            text.setText(value.mmSurveyGroupItem.itemStatus);
        } else {
            name.setText("Нет данных");
            text.setText("Нет данных");

        }
    }
}
