package org.lanlavan.android.net.pojo.analyzes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnSubgroup {

    @SerializedName("subgroup_id")
    @Expose
    public int subgroup_id;

    @SerializedName("subgroup_name")
    @Expose
    public String subgroup_name;

    /**
     * The JSON key is analysis, while the field shares the name analysis_items with AnGroup.
     */
    @SerializedName("analysis")
    @Expose
    public List<AnAnalysis> analysis_items;
}
