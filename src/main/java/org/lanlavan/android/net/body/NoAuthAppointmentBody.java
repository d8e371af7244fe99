/*
 * Appointment body for the no-auth case, adding contact and name keys to AppointmentBody. Only the
 * NoAuthAppointmentBody overload of createAppointment writes them.
 */
package org.lanlavan.android.net.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NoAuthAppointmentBody extends AppointmentBody {
    @SerializedName("phone")
    @Expose
    public String phone;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("last_name")
    @Expose
    public String last_name;
    @SerializedName("middle_name")
    @Expose
    public String middle_name;
    @SerializedName("first_name")
    @Expose
    public String first_name;


    /**
     * Takes the names before phone and email, unlike the form createAppointment. Since all are
     * Strings, a mix-up still compiles.
     */
    public NoAuthAppointmentBody(int service, int place, String dayString, String timeString,
                                 String lastName, String firstName, String middleName,
                                 String phone, String email) {
        super(service, place, dayString, timeString);
        this.last_name = lastName;
        this.first_name = firstName;
        this.middle_name = middleName;
        this.phone = phone;
        this.email = email;
    }

}
