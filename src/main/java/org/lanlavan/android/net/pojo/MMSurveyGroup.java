package org.lanlavan.android.net.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Titled group of items; groupItems is null if the key is absent.
 */
public class MMSurveyGroup {

    @SerializedName("group_title")
    @Expose
    public String groupTitle;

    @SerializedName("group_items")
    @Expose
    public List<MMSurveyGroupItem> groupItems;
}
