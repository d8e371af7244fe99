/*
 * JSON body carrying the new email for setUserEmail, plus the default params.
 */
package org.lanlavan.android.net.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserEmailBody extends DefaultParamsBody {

    @SerializedName("email")
    @Expose
    public String email;

    public UserEmailBody(String email) {
        this.email = email;
    }
}
