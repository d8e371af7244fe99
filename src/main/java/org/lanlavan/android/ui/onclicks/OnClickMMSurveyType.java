/*
 * Click callback that passes the chosen survey type.
 */
package org.lanlavan.android.ui.onclicks;

import org.lanlavan.android.net.pojo.MMSurveyType;

public interface OnClickMMSurveyType {
    void onClick(MMSurveyType surveyType);
}
