package org.lanlavan.android.net.pojo.analyzes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Catalog root; groups is null when the key is absent.
 */
public class AnCatalog {

    @SerializedName("groups")
    @Expose
    public List<AnGroup> groups;
}
