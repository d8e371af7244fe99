/*
 * Holder for the recent-queries heading row; setup binds nothing, so the row shows only its
 * inflated layout.
 */
package org.lanlavan.android.ui.surveys_common.holder;

import android.view.View;

import org.lanlavan.android.ui.surveys_common.entry.SurvEntryQueryHeader;

public class SurvLastQHeaderHolder extends SurvBaseHolder<SurvEntryQueryHeader> {

    public SurvLastQHeaderHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setup(SurvEntryQueryHeader value) {

    }
}
