/*
 * JSON body carrying one gift code for applyGiftCode, plus the default params.
 */
package org.lanlavan.android.net.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiftCodeBody extends DefaultParamsBody {

    @SerializedName("gift_code")
    @Expose
    public String gift_code;

    public GiftCodeBody(String promoCode) {
        this.gift_code = promoCode;
    }
}
