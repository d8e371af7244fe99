/*
 * Holds one center as parsed from JSON: its name, address, metro data, coordinates, code and a
 * list of CenterScheduleItem rows.
 */
package org.lanlavan.android.net.pojo.contact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MedCenter {
    @Expose
    @SerializedName("id")
    public int id;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("address")
    public String address;
    @Expose
    @SerializedName("metro")
    public String metro;
    /**
     * Extra metro names beyond the single metro field; null when the key is absent.
     */
    @Expose
    @SerializedName("extra_metro")
    public List<String> extra_metro;
    /**
     * Coordinates stay strings as sent, so callers must parse them before any numeric use; a
     * missing key leaves them null.
     */
    @Expose
    @SerializedName("lat")
    public String lat;
    @Expose
    @SerializedName("lon")
    public String lon;
    @Expose
    @SerializedName("code")
    public String code;
    @Expose
    @SerializedName("schedule")
    public List<CenterScheduleItem> schedule;
}
