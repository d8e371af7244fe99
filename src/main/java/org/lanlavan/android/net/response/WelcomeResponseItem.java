/*
 * One slide's text, icon and title, all strings; the JSON keys use snake_case while the fields are
 * camelCase.
 */
package org.lanlavan.android.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WelcomeResponseItem {
    @Expose
    @SerializedName("slide_text")
    public String slideText;
    @Expose
    @SerializedName("slide_icon")
    public String slideIcon;
    @Expose
    @SerializedName("slide_title")
    public String slideTitle;
}
