package org.lanlavan.android.net.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class PhysicUserInfo {
    @SerializedName("uuid")
    @Expose
    public String uuid;

    @SerializedName("birth")
    @Expose
    public String birth;

    @SerializedName("first_name")
    @Expose
    public String firstName;

    @SerializedName("middle_name")
    @Expose
    public String middleName;

    @SerializedName("last_name")
    @Expose
    public String lastName;

    @SerializedName("email")
    @Expose
    public String email;

    @SerializedName("job")
    @Expose
    public String job;

    @SerializedName("phone_number")
    @Expose
    public String phoneNumber;

    /**
     * Appends last, first and middle name in that order, putting a space before first and middle
     * and skipping null parts; last "Doe", first "Jane", null middle gives "Doe Jane", while a
     * null last name leaves a leading space.
     */
    public String getFullName() {
        String result = "";
        if (lastName != null) result += lastName;
        if (firstName != null) result += " " + firstName;
        if (middleName != null) result += " " + middleName;

        return result;
    }

    /**
     * Birth year as a string, for example "1985-03-20" gives "1985"; empty when it is missing or
     * parsing fails.
     */
    public String getYear() {
        String result = "";
        if (this.birth == null) return result;

        try {
            // SimpleDateFormat is lenient by default, so "1985-13-01" rolls over to January 1986
            // and yields "1986" instead of failing.
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(this.birth));
            result = String.valueOf(calendar.get(Calendar.YEAR));
        }
        catch (ParseException e){
            // an unparsable birth date yields an empty year
        }

        return result;
    }
}
