/*
 * Row entry the factory builds for a survey item whose itemType is 0; it stores the item reference
 * and reports SURVEY_TYPE0_NO_ACTION.
 */
package org.lanlavan.android.ui.services_common.entry;

import org.lanlavan.android.net.pojo.MMSurveyGroupItem;

public class PSEntrySurveyType0_NO_ACTION extends PSEntryBase {

    public MMSurveyGroupItem mmSurveyGroupItem;

    public PSEntrySurveyType0_NO_ACTION(MMSurveyGroupItem mmSurveyGroupItem) {
        this.mmSurveyGroupItem = mmSurveyGroupItem;
    }

    @Override
    public int getViewType() {
        return PSEntryTypes.SURVEY_TYPE0_NO_ACTION;
    }
}
