package org.lanlavan.android.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The push token: the body of the request and its reply.
 */
public class PushTokenResponse {
    @Expose
    @SerializedName("token")
    private String token;

    public PushTokenResponse(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
