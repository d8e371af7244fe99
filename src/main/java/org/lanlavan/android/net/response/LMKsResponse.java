/*
 * Holds the list of MMUserLMK entries found under the lmks key, or null when that key is missing.
 */
package org.lanlavan.android.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.lanlavan.android.net.pojo.MMUserLMK;

public class LMKsResponse {
    @Expose
    @SerializedName("lmks")
    public List<MMUserLMK> lmks;
}
