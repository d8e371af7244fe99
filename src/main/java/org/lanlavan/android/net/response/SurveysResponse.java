package org.lanlavan.android.net.response;

import java.util.ArrayList;

import org.lanlavan.android.net.pojo.MMSurveyGroupCollapsable;

/**
 * Named list type for a top-level JSON array of MMSurveyGroupCollapsable objects.
 */
public class SurveysResponse extends ArrayList<MMSurveyGroupCollapsable> {
}
