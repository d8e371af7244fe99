/*
 * Wraps the JSON object whose group key holds one AnGroup; a missing key leaves group null.
 */
package org.lanlavan.android.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.lanlavan.android.net.pojo.analyzes.AnGroup;

public class AnalysisGroupResponse {
    @Expose
    @SerializedName("group")
    public AnGroup group;
}
