package org.lanlavan.android.net.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Name and value strings plus a download string; any may be null.
 */
public class MMSurveyGroupSubItem {

    @SerializedName("download")
    @Expose
    public String download;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("value")
    @Expose
    public String value;
}
