package org.lanlavan.android.net.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Same shape as MMLMK: an MMData plus a status string.
 */
public class MMProf {

    @SerializedName("data")
    @Expose
    public MMData data;

    @SerializedName("status")
    @Expose
    public String status;
}
