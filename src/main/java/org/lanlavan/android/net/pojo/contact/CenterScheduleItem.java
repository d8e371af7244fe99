/*
 * One schedule row of a center, holding a name and a time as raw strings taken from the JSON.
 */
package org.lanlavan.android.net.pojo.contact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CenterScheduleItem {
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("time")
    public String time;
}
