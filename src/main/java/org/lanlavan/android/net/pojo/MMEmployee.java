package org.lanlavan.android.net.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One employee of the company list. expired_date is the medbook expiry as "yyyy-MM-dd".
 */
public class MMEmployee {

    @SerializedName("client_id")
    @Expose
    public String client_id;

    @SerializedName("last_name")
    @Expose
    public String last_name;

    @SerializedName("first_name")
    @Expose
    public String first_name;

    @SerializedName("middle_name")
    @Expose
    public String middle_name;

    @SerializedName("expired_date")
    @Expose
    public String expired_date;

    /**
     * Not sent by the server: CompanyModel.getEmployees sets it to the epoch milliseconds of
     * expired_date at local midnight.
     */
    public long ts;
}
