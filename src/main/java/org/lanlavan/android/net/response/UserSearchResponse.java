/*
 * Holds the list of MMSurveyGroupItem objects under the surveys key; null when that key is
 * missing.
 */
package org.lanlavan.android.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.lanlavan.android.net.pojo.MMSurveyGroupItem;

public class UserSearchResponse {
    @Expose
    @SerializedName("surveys")
    public List<MMSurveyGroupItem> surveys;
}
