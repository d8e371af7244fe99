package org.lanlavan.android.net.pojo;

public class MMSurveyGroupCollapsable extends MMSurveyGroup {

    /**
     * Starts collapsed; unlike the inherited fields it carries no Gson annotations.
     */
    public boolean isCollapsed = true;
}
