package org.lanlavan.android.net.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserHistoryItem {

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("category_type")
    @Expose
    public String category_type;

    @SerializedName("create_dt")
    @Expose
    public String create_dt;

    /**
     * Boxed fields like this one stay null when their key is absent.
     */
    @SerializedName("create_timestamp")
    @Expose
    public Long create_timestamp;

    @SerializedName("current_stage")
    @Expose
    public Integer current_stage;

    @SerializedName("order_number")
    @Expose
    public String order_number;

    @SerializedName("place")
    @Expose
    public String place;

    @SerializedName("stage_count")
    @Expose
    public Integer stage_count;

    @SerializedName("stage_text")
    @Expose
    public String stage_text;
}
