package org.lanlavan.android.net.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Pairs a category_type value with a name.
 */
public class MMServiceType {
    @SerializedName("category_type")
    @Expose
    public String category_type;

    @SerializedName("name")
    @Expose
    public String name;
}
