package org.lanlavan.android.net.pojo.analyzes;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AnAnalysis {

    @SerializedName("analysis_id")
    @Expose
    public long analysis_id;

    @SerializedName("analysis_name")
    @Expose
    public String analysis_name;

    @SerializedName("analysis_type")
    @Expose
    public String analysis_type;

    @SerializedName("bio_materials")
    @Expose
    public List<String> bio_materials;

    @SerializedName("code")
    @Expose
    public String code;

    @SerializedName("description")
    @Expose
    public String description;

    @SerializedName("period")
    @Expose
    public String period;

    @SerializedName("prepare")
    @Expose
    public String prepare;

    @SerializedName("price")
    @Expose
    public Integer price;

    @SerializedName("price_with_discount")
    @Expose
    public Integer price_with_discount;

    /**
     * Boxed Boolean, so it may be null as well as true or false.
     */
    @SerializedName("show_notice")
    @Expose
    public Boolean show_notice;

    /**
     * Copies the biomaterial strings into a new list and joins them with ", " via TextUtils.join,
     * so ["blood", "urine"] gives "blood, urine"; a null or empty list gives "".
     */
    public String getBiomaterialString() {
        String bioString = "";

        if (this.bio_materials != null) {
            List<String> list = new ArrayList<>();
            list.addAll(bio_materials);
            bioString = TextUtils.join(", ", list);
        }

        return bioString;
    }
}
