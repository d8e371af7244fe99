/*
 * Binds a survey type row: the card shows the entry's mmSurveyType name, and a tap hands that
 * survey type to the callback.
 */
package org.lanlavan.android.ui.physic.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.onclicks.OnClickMMSurveyType;
import org.lanlavan.android.ui.physic.entry.PhysicSurveyEntry;

public class PhysicSurveyHolder extends PhysicBaseHolder<PhysicSurveyEntry> {

    private TextView name;
    private View card;
    private OnClickMMSurveyType onClickMMSurveyType;

    public PhysicSurveyHolder(Activity context, View itemView, OnClickMMSurveyType onClickMMSurveyType) {
        super(itemView);
        name = (TextView) itemView.findViewById(R.id.name);
        card = itemView.findViewById(R.id.card);
        this.onClickMMSurveyType = onClickMMSurveyType;
    }

    @Override
    public void setup(PhysicSurveyEntry entry) {
        final PhysicSurveyEntry value = entry;
        // When the entry or its mmSurveyType is null the name view is left as it is, so it keeps
        // the text from the recycled row's earlier bind.
        if (value != null) {
            if (value.mmSurveyType != null)
                name.setText(value.mmSurveyType.name);
        }
        // The listener is attached on every bind and hands this entry's mmSurveyType to the
        // callback; a null entry hands nothing on.
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check runs at tap time, and a non-null entry with a null mmSurveyType
                // still calls the callback with null.
                if (value != null)
                    onClickMMSurveyType.onClick(value.mmSurveyType);
            }
        });
    }

}
