/*
 * Carries only the result code and error text, so it has the same fields as SimpleResponse.
 */
package org.lanlavan.android.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendSMSResponse {
    @Expose
    @SerializedName("result")
    public int result;
    @Expose
    @SerializedName("error")
    public String error;
}
