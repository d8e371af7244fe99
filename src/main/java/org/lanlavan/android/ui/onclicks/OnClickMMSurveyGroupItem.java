/*
 * Click callback that passes the tapped survey group item.
 */
package org.lanlavan.android.ui.onclicks;

import org.lanlavan.android.net.pojo.MMSurveyGroupItem;

public interface OnClickMMSurveyGroupItem {
    void onClick(MMSurveyGroupItem item);
}
