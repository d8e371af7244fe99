/*
 * Holds the list of MMUserProf entries from the profs key; null rather than empty when absent.
 */
package org.lanlavan.android.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.lanlavan.android.net.pojo.MMUserProf;

public class ProfsResponse {
    @Expose
    @SerializedName("profs")
    public List<MMUserProf> profs;
}
