package org.lanlavan.android.net.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MMSurveyGroupItem {

    @SerializedName("item_title")
    @Expose
    public String itemTitle;

    /**
     * Boxed Integer, so an absent type is null rather than 0.
     */
    @SerializedName("item_type")
    @Expose
    public Integer itemType;

    @SerializedName("item_download")
    @Expose
    public String itemDownload;

    @SerializedName("item_status")
    @Expose
    public String itemStatus;

    @SerializedName("subitems")
    @Expose
    public List<MMSurveyGroupSubItem> subitems;
}
