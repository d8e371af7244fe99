/*
 * Reads a single integer count; a missing key gives zero.
 */
package org.lanlavan.android.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServicesCountResponse {
    @Expose
    @SerializedName("count")
    public int count;
}
