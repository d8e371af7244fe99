/*
 * JSON order body with place, day, time and pay_type on top of the default params. No service or
 * item list is sent.
 */
package org.lanlavan.android.net.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderBody extends DefaultParamsBody {

    @SerializedName("day")
    @Expose
    public String day;
    @SerializedName("time")
    @Expose
    public String time;
    @SerializedName("pay_type")
    @Expose
    public String pay_type;
    @SerializedName("place")
    @Expose
    public int place;



    /**
     * Place comes first, matching the form createOrder parameter order.
     */
    public OrderBody(int place, String dayString, String timeString, String payType) {
        this.day = dayString;
        this.time = timeString;
        this.pay_type = payType;
        this.place = place;

    }
}
