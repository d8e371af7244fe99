/*
 * Collects a user's data from one JSON object: category lists for services and surveys, a service
 * history, and the user, prof and lmk objects.
 */
package org.lanlavan.android.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.lanlavan.android.net.pojo.MMLMK;
import org.lanlavan.android.net.pojo.MMProf;
import org.lanlavan.android.net.pojo.MMServiceType;
import org.lanlavan.android.net.pojo.MMSurveyType;
import org.lanlavan.android.net.pojo.PhysicUserInfo;
import org.lanlavan.android.net.pojo.UserHistoryItem;

public class UserDataResponse {
    /**
     * The three lists are null rather than empty when their keys are absent, so callers must check
     * before iterating.
     */
    @Expose
    @SerializedName("service_categories")
    public List<MMServiceType> service_categories;
    @Expose
    @SerializedName("survey_categories")
    public List<MMSurveyType> survey_categories;
    @Expose
    @SerializedName("service_history")
    public List<UserHistoryItem> service_history;
    @Expose
    @SerializedName("user")
    public PhysicUserInfo user;
    @Expose
    @SerializedName("prof")
    public MMProf prof;
    @Expose
    @SerializedName("lmk")
    public MMLMK lmk;
}
