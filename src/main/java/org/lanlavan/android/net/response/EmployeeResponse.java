/*
 * Has the same fields as CheckMedBookResponse plus an MMProf under prof, so status, lmk, user and
 * prof come from one JSON reply.
 */
package org.lanlavan.android.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.lanlavan.android.net.pojo.MMLMK;
import org.lanlavan.android.net.pojo.MMProf;
import org.lanlavan.android.net.pojo.PhysicUserInfo;

public class EmployeeResponse {
    @SerializedName("result")
    @Expose
    public int result;
    @SerializedName("error")
    @Expose
    public String error;
    @SerializedName("lmk")
    @Expose
    public MMLMK lmk;
    @Expose
    @SerializedName("user")
    public PhysicUserInfo user;
    /**
     * When the prof key is absent this stays null while the other objects may still be filled.
     */
    @Expose
    @SerializedName("prof")
    public MMProf prof;
}
