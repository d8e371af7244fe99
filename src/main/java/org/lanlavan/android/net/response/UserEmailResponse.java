/*
 * Holds a result code and error text plus an email string, read from the result, error and email
 * keys.
 */
package org.lanlavan.android.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserEmailResponse {

    @Expose
    @SerializedName("result")
    public int result;
    @Expose
    @SerializedName("error")
    public String error;
        @Expose
    @SerializedName("email")
    public String email;

}
