/*
 * Gathers contact data: one phone string under single_phone and a list of MedCenter objects, each
 * with its own schedule list.
 */
package org.lanlavan.android.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.lanlavan.android.net.pojo.contact.MedCenter;

public class ContactResponse {
    @Expose
    @SerializedName("single_phone")
    public String single_phone;
    @Expose
    @SerializedName("centers")
    public List<MedCenter> centers;
}
