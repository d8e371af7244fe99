package org.lanlavan.android.net.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level response: the lmk wrapper plus the survey groups.
 */
public class MMUserLMK {
    @SerializedName("lmk")
    @Expose
    public MMLMK lmk;

    @SerializedName("survey_groups")
    @Expose
    public List<MMSurveyGroup> surveyGroups;
}
