/*
 * Same shape as AnalysisGroupResponse: a single AnGroup read from the group key, null when absent.
 */
package org.lanlavan.android.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.lanlavan.android.net.pojo.analyzes.AnGroup;

public class AnalysisInComplexResponse {
    @Expose
    @SerializedName("group")
    public AnGroup group;
}
