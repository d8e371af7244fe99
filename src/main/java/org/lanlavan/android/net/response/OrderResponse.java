/*
 * Adds order details to the fields inherited from AppointmentResponse: order number, total,
 * discount, and the user's email and phone.
 */
package org.lanlavan.android.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderResponse extends AppointmentResponse {
    @Expose
    @SerializedName("order_number")
    public String order_number;
    /**
     * Total and discount arrive as strings, so any arithmetic needs parsing first.
     */
    @Expose
    @SerializedName("total")
    public String total;
    @Expose
    @SerializedName("discount")
    public String discount;
    @Expose
    @SerializedName("user_email")
    public String user_email;
    @Expose
    @SerializedName("user_phone")
    public String user_phone;
}
