package org.lanlavan.android.net.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for changeCompanyInfo, plus the default fields. The phone is read-only and never sent.
 */
public class CompanyInfoBody extends DefaultParamsBody {

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("email")
    @Expose
    public String email;

    @SerializedName("address")
    @Expose
    public String address;

    public CompanyInfoBody(String name, String email, String address) {
        this.name = name;
        this.email = email;
        this.address = address;
    }

}
