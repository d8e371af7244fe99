/*
 * JSON body naming the employee to remove by client_id, plus the default params.
 */
package org.lanlavan.android.net.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteEmployeeBody extends DefaultParamsBody {

    @SerializedName("client_id")
    @Expose
    public String client_id;

    public DeleteEmployeeBody(String client_id) {
        this.client_id = client_id;
    }

}
