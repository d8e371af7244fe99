package org.lanlavan.android.net.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response wrapper: data holds the record and status the raw string.
 */
public class MMLMK {

    @SerializedName("data")
    @Expose
    public MMData data;

    @SerializedName("status")
    @Expose
    public String status;
}
