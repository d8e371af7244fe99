/*
 * Bundles an MMHeader, a list of MMSurveyGroup, an MMProf and an MMLMK from one JSON object, each
 * null when its key is missing.
 */
package org.lanlavan.android.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.lanlavan.android.net.pojo.MMHeader;
import org.lanlavan.android.net.pojo.MMLMK;
import org.lanlavan.android.net.pojo.MMProf;
import org.lanlavan.android.net.pojo.MMSurveyGroup;

public class ServiceDataResponse {
    @Expose
    @SerializedName("header")
    public MMHeader header;
    /**
     * The JSON key survey_groups maps to the camelCase field through SerializedName.
     */
    @Expose
    @SerializedName("survey_groups")
    public List<MMSurveyGroup> surveyGroups;
    @Expose
    @SerializedName("prof")
    public MMProf prof;
    @Expose
    @SerializedName("lmk")
    public MMLMK lmk;
}
