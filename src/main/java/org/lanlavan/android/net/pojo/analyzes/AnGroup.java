package org.lanlavan.android.net.pojo.analyzes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnGroup {

    @SerializedName("group_id")
    @Expose
    public int group_id;

    @SerializedName("group_name")
    @Expose
    public String group_name;

    @SerializedName("group_type")
    @Expose
    public String group_type;

    /**
     * Read from JSON as given, not computed from the lists below; a missing key leaves 0.
     */
    @SerializedName("count")
    @Expose
    public int count;

    @SerializedName("subgroups")
    @Expose
    public List<AnSubgroup> subgroups;

    @SerializedName("analysis_items")
    @Expose
    public List<AnAnalysis> analysis_items;
}
