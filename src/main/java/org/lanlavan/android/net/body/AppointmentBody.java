/*
 * JSON body for an appointment: day, time, service and place on top of the default params. Its
 * subclasses add a client id or contact data.
 */
package org.lanlavan.android.net.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppointmentBody extends DefaultParamsBody {
    @SerializedName("day")
    @Expose
    public String day;
    @SerializedName("time")
    @Expose
    public String time;
    @SerializedName("service")
    @Expose
    public int service;
    @SerializedName("place")
    @Expose
    public int place;



    /**
     * Takes service and place first, whereas the form createAppointment starts with day.
     */
    public AppointmentBody(int service, int place, String dayString, String timeString) {
        this.day = dayString;
        this.time = timeString;
        this.service = service;
        this.place = place;
    }
}
