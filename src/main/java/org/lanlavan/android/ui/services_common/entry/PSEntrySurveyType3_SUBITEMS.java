/*
 * Row entry the factory builds for a survey item whose itemType is 3; it stores the item reference
 * and reports SURVEY_TYPE3_SUBITEMS.
 */
package org.lanlavan.android.ui.services_common.entry;

import org.lanlavan.android.net.pojo.MMSurveyGroupItem;

public class PSEntrySurveyType3_SUBITEMS extends PSEntryBase {

    public MMSurveyGroupItem mmSurveyGroupItem;

    public PSEntrySurveyType3_SUBITEMS(MMSurveyGroupItem mmSurveyGroupItem) {
        this.mmSurveyGroupItem = mmSurveyGroupItem;
    }

    @Override
    public int getViewType() {
        return PSEntryTypes.SURVEY_TYPE3_SUBITEMS;
    }
}
