/*
 * Minimal reply with only an error string and an integer result code.
 */
package org.lanlavan.android.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SimpleResponse {
    @Expose
    @SerializedName("error")
    public String error;
    @Expose
    @SerializedName("result")
    public int result;
}
