package org.lanlavan.android.net.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MMMedBookState {

    @SerializedName("about_text")
    @Expose
    public String aboutText;

    /**
     * Primitive int, so an absent key leaves 0, unlike the boxed stage fields in MMData.
     */
    @SerializedName("current_stage")
    @Expose
    public int currentStage;

    @SerializedName("lab_number")
    @Expose
    public String labNumber;

    @SerializedName("stage_count")
    @Expose
    public int stageCount;

    @SerializedName("stage_text")
    @Expose
    public String stageText;
}
