package org.lanlavan.android.net.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Pairs a survey_type value with a name, like MMServiceType.
 */
public class MMSurveyType {

    @SerializedName("survey_type")
    @Expose
    public String survey_type;

    @SerializedName("name")
    @Expose
    public String name;
}
