/*
 * Wraps the JSON object whose catalog key holds an AnCatalog; the field stays null if the key is
 * absent.
 */
package org.lanlavan.android.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.lanlavan.android.net.pojo.analyzes.AnCatalog;

public class AnalysisGroupsResponse {
    @Expose
    @SerializedName("catalog")
    public AnCatalog catalog;
}
