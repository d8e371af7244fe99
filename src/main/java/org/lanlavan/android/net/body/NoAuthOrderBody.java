/*
 * Order body for the no-auth case, adding contact and name keys to OrderBody. It must be passed
 * with this static type to reach its createOrder overload.
 */
package org.lanlavan.android.net.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NoAuthOrderBody extends OrderBody {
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
     * Takes the names before phone and email, unlike the form createOrder, which puts phone first.
     * A mix-up still compiles.
     */
    public NoAuthOrderBody(int place, String dayString, String timeString, String payType,
                           String lastName, String firstName, String middleName,
                           String phone, String email) {
        super(place, dayString, timeString, payType);
        this.last_name = lastName;
        this.first_name = firstName;
        this.middle_name = middleName;
        this.phone = phone;
        this.email = email;
    }

}
