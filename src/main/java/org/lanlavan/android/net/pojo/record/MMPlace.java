/*
 * Carries one place from the server, a numeric id with a string code, name and address, filled
 * from the matching JSON keys.
 */
package org.lanlavan.android.net.pojo.record;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MMPlace {
    @Expose
    @SerializedName("id")
    public int id;
    @Expose
    @SerializedName("code")
    public String code;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("address")
    public String address;
}
