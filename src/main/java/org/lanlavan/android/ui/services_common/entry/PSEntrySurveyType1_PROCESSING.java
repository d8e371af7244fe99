/*
 * Row entry the factory builds for a survey item whose itemType is 1; it stores the item reference
 * and reports SURVEY_TYPE1_PROCESSING.
 */
package org.lanlavan.android.ui.services_common.entry;

import org.lanlavan.android.net.pojo.MMSurveyGroupItem;

public class PSEntrySurveyType1_PROCESSING extends PSEntryBase {

    public MMSurveyGroupItem mmSurveyGroupItem;

    public PSEntrySurveyType1_PROCESSING(MMSurveyGroupItem mmSurveyGroupItem) {
        this.mmSurveyGroupItem = mmSurveyGroupItem;
    }

    @Override
    public int getViewType() {
        return PSEntryTypes.SURVEY_TYPE1_PROCESSING;
    }
}
