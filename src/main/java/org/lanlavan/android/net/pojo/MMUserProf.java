package org.lanlavan.android.net.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Same layout as MMUserLMK, with prof in place of lmk.
 */
public class MMUserProf {
    @SerializedName("prof")
    @Expose
    public MMProf prof;

    @SerializedName("survey_groups")
    @Expose
    public List<MMSurveyGroup> surveyGroups;
}
