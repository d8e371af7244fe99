/*
 * Reads the analysis_items array into a list of AnAnalysis; the list is null, not empty, when the
 * key is missing.
 */
package org.lanlavan.android.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.lanlavan.android.net.pojo.analyzes.AnAnalysis;

public class AnalysisSearchResponse {
    @Expose
    @SerializedName("analysis_items")
    public List<AnAnalysis> analysis_items;
}
