package org.lanlavan.android.net.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MMCartItem {

    @SerializedName("analysis_id")
    @Expose
    public long analysis_id;

    @SerializedName("analysis_name")
    @Expose
    public String analysis_name;

    @SerializedName("analysis_type")
    @Expose
    public String analysis_type;

    @SerializedName("code")
    @Expose
    public String code;

    @SerializedName("default")
    @Expose
    public boolean defaultFlag;

    @SerializedName("period")
    @Expose
    public String period;

    /**
     * Boxed Integer, so a missing or null price stays null, not 0.
     */
    @SerializedName("price")
    @Expose
    public Integer price;

    @SerializedName("price_with_discount")
    @Expose
    public Integer price_with_discount;
}
