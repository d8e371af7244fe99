/*
 * Reply to an SMS confirmation: result code, error text and a token string, each zero or null when
 * its key is missing.
 */
package org.lanlavan.android.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfirmSMSResponse {
    @Expose
    @SerializedName("result")
    public int result;
    @Expose
    @SerializedName("error")
    public String error;
    @Expose
    @SerializedName("token")
    public String token;
}
