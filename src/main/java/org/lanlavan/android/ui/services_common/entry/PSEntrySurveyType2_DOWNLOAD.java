/*
 * Row entry the factory builds for a survey item whose itemType is 2; it stores the item reference
 * and reports SURVEY_TYPE2_DOWNLOAD.
 */
package org.lanlavan.android.ui.services_common.entry;

import org.lanlavan.android.net.pojo.MMSurveyGroupItem;

public class PSEntrySurveyType2_DOWNLOAD extends PSEntryBase {

    public MMSurveyGroupItem mmSurveyGroupItem;

    public PSEntrySurveyType2_DOWNLOAD(MMSurveyGroupItem mmSurveyGroupItem) {
        this.mmSurveyGroupItem = mmSurveyGroupItem;
    }

    @Override
    public int getViewType() {
        return PSEntryTypes.SURVEY_TYPE2_DOWNLOAD;
    }
}
