/*
 * JSON form of the registration data for createNewUserJson. It uses the same keys as the
 * form-encoded createNewUser, plus the default params.
 */
package org.lanlavan.android.net.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewUserBody extends DefaultParamsBody {

    @SerializedName("phone_number")
    @Expose
    public String phone_number;
    @SerializedName("first_name")
    @Expose
    public String first_name;
    @SerializedName("last_name")
    @Expose
    public String last_name;
    @SerializedName("middle_name")
    @Expose
    public String middle_name;
    @SerializedName("birth")
    @Expose
    public String birth;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("sex")
    @Expose
    public String sex;

    /**
     * The argument order matches createNewUser's form parameters, so code can switch between the
     * two call styles without reordering arguments.
     */
    public NewUserBody(String phone_number, String first_name, String last_name, String middle_name, String birth, String email, String sex) {
        this.phone_number = phone_number;
        this.first_name = first_name;
        this.last_name = last_name;
        this.middle_name = middle_name;
        this.birth = birth;
        this.email = email;
        this.sex = sex;
    }
}
