package org.lanlavan.android.net.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An appointment body with an extra client_id field. It has its own overload of
 * createAppointment, so client_id is written.
 */
public class ClientAppointmentBody extends AppointmentBody {
    @SerializedName("client_id")
    @Expose
    public String client_id;

    public ClientAppointmentBody(int service, int place, String dayString, String timeString, String client_id) {
        super(service, place, dayString, timeString);
        this.client_id = client_id;
    }

}
