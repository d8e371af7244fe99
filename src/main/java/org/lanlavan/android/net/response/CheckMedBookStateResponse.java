/*
 * Like CheckMedBookResponse, holds result, error and the user, but carries an MMMedBookState in
 * place of the MMLMK.
 */
package org.lanlavan.android.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.lanlavan.android.net.pojo.MMMedBookState;
import org.lanlavan.android.net.pojo.PhysicUserInfo;

public class CheckMedBookStateResponse {
    @SerializedName("result")
    @Expose
    public int result;
    @SerializedName("error")
    @Expose
    public String error;
    @Expose
    @SerializedName("user")
    public PhysicUserInfo user;
    /**
     * The JSON key is medbook_state while the field is camelCase; SerializedName bridges the two.
     */
    @SerializedName("medbook_state")
    @Expose
    public MMMedBookState medbookState;
}
