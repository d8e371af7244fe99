package org.lanlavan.android.net.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for addEmployee, plus the default fields: the medbook found by check_medbook, under the
 * same keys.
 */
public class AddEmployeeBody extends DefaultParamsBody {

    @SerializedName("first_name")
    @Expose
    public String first_name;

    @SerializedName("last_name")
    @Expose
    public String last_name;

    @SerializedName("blank_number")
    @Expose
    public String blank_number;

    public AddEmployeeBody(String first_name, String last_name, String blank_number) {
        this.first_name = first_name;
        this.last_name = last_name;
        this.blank_number = blank_number;
    }

}
