package org.lanlavan.android.ui.services_common.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.services_common.entry.PSEntryBase;

/**
 * Shared base of the survey item rows (item_ps_survey_two_buttons): name and status texts, the
 * action button, the share button and their container, looked up once per holder.
 */
public abstract class PSHolderSurveyBase<T extends PSEntryBase> extends PSHolderBase<T> {

    protected TextView name;
    protected TextView text;
    protected ImageView button;
    protected View share;
    protected View buttons;

    public PSHolderSurveyBase(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.name);
        text = itemView.findViewById(R.id.text);
        button = itemView.findViewById(R.id.button);
        share = itemView.findViewById(R.id.share);
        buttons = itemView.findViewById(R.id.buttons);
    }
}
