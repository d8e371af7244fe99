package org.lanlavan.android.net.pojo.record;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A service that can be booked, with the places offering it.
 */
public class MMService {
    @Expose
    @SerializedName("id")
    public int id;
    @Expose
    @SerializedName("slug")
    public String slug;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("places")
    public List<MMPlace> places;
}
