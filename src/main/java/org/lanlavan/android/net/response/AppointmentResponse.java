package org.lanlavan.android.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to an appointment: result 1 on success, 0 with the error text otherwise.
 */
public class AppointmentResponse {
    @Expose
    @SerializedName("result")
    public int result;
    @Expose
    @SerializedName("error")
    public String error;
}
