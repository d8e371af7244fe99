/*
 * Pairs the result and error status fields with an MMLMK under lmk and a PhysicUserInfo under
 * user.
 */
package org.lanlavan.android.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.lanlavan.android.net.pojo.MMLMK;
import org.lanlavan.android.net.pojo.PhysicUserInfo;

public class CheckMedBookResponse {
    /**
     * Fields are matched by SerializedName, so placing it before or after Expose makes no
     * difference.
     */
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
}
