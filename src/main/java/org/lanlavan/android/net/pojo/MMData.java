package org.lanlavan.android.net.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MMData {

    @SerializedName("blank_number")
    @Expose
    public String blank_number;

    @SerializedName("category_type")
    @Expose
    public String category_type;

    @SerializedName("create_dt")
    @Expose
    public String create_dt;

    @SerializedName("create_timestamp")
    @Expose
    public Long create_timestamp;

    /**
     * Boxed, so an absent stage stays null; unboxing it to int without a check throws.
     */
    @SerializedName("current_stage")
    @Expose
    public Integer current_stage;

    @SerializedName("order_number")
    @Expose
    public String order_number;

    @SerializedName("place")
    @Expose
    public String place;

    @SerializedName("reg_number")
    @Expose
    public String reg_number;

    @SerializedName("result_url")
    @Expose
    public String result_url;

    @SerializedName("stage_count")
    @Expose
    public Integer stage_count;

    @SerializedName("stage_text")
    @Expose
    public String stage_text;

    /**
     * Parsed by Gson into a nested MMAttestation; null when the key is absent.
     */
    @SerializedName("attestation")
    @Expose
    public MMAttestation attestation;

    @SerializedName("nearest_expired_date")
    @Expose
    public String nearest_expired_date;
}
