package org.lanlavan.android.net.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MMCart {

    @SerializedName("analysis")
    @Expose
    public List<MMCartItem> analysis;

    @SerializedName("discount")
    @Expose
    public String discount;

    @SerializedName("gift_code")
    @Expose
    public String gift_code;

    @SerializedName("total")
    @Expose
    public String total;

    /**
     * Scans the items linearly comparing analysis_id; a null list counts as empty and gives false.
     */
    public boolean hasThisItem(long analysis_id) {
        if (this.analysis == null) return false;
        for(MMCartItem item : analysis) {
            if (item.analysis_id == analysis_id) return true;
        }

        return false;
    }
}
