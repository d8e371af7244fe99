/*
 * Holds a result code and error string plus an MMCompany read from the company key; absent keys
 * leave 0 or null.
 */
package org.lanlavan.android.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.lanlavan.android.net.pojo.MMCompany;

public class CompanyInfoResponse {
    @Expose
    @SerializedName("error")
    public String error;
    @Expose
    @SerializedName("result")
    public int result;
    @Expose
    @SerializedName("company")
    public MMCompany company;
}
