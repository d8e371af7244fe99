/*
 * Header row for a survey group. It renders the group's first item like a survey row, plus the
 * group title, the collapsed state and the group index reported when tapped.
 */
package org.lanlavan.android.ui.surveys_common.entry;

import org.lanlavan.android.net.pojo.MMSurveyGroupItem;

public class SurvEntryHeader extends SurvEntryItem {

    public String title;
    public boolean collapsed;
    public int groupPosition;

    /**
     * This constructor leaves groupPosition at 0.
     */
    public SurvEntryHeader(String title, MMSurveyGroupItem item) {
        super(item);
        this.title = title;
        collapsed = false;
    }

    public SurvEntryHeader(String title, MMSurveyGroupItem item, boolean collapsed, int groupPosition) {
        super(item);
        this.title = title;
        this.collapsed = collapsed;
        this.groupPosition = groupPosition;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    @Override
    public int getViewType() {
        return SurvEntryTypes.HEADER;
    }
}
