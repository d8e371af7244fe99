package org.lanlavan.android.net.pojo.analyzes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Biomaterial entry mapping a code to a name.
 */
public class AnBiomaterial {

    @SerializedName("code")
    @Expose
    public String code;

    @SerializedName("name")
    @Expose
    public String name;
}
