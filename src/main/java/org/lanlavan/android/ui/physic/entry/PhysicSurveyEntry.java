/*
 * Row wrapping one survey category from the user data response.
 */
package org.lanlavan.android.ui.physic.entry;

import org.lanlavan.android.net.pojo.MMSurveyType;

public class PhysicSurveyEntry extends PhysicBaseEntity {
    public MMSurveyType mmSurveyType;

    @Override
    public int getViewType() {
        return PhysicEntryTypes.SURVEY_ENTRY;
    }
}
