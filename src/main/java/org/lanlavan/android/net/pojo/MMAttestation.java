/*
 * Gson model of one attestation record, each field bound to its JSON key by @SerializedName;
 * MMData holds it in its attestation field.
 */
package org.lanlavan.android.net.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MMAttestation {
    @SerializedName("attestation_dt")
    @Expose
    public String attestation_dt;

    @SerializedName("attestation_timestamp")
    @Expose
    public Long attestation_timestamp;

    @SerializedName("category")
    @Expose
    public String category;

    /**
     * Primitive int, so a missing key leaves 0 rather than null.
     */
    @SerializedName("has_information")
    @Expose
    public int hasInformation;

    @SerializedName("message")
    @Expose
    public String message;
}
