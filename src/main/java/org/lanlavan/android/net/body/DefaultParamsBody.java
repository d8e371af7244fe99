/*
 * Base class of the request bodies here. It adds the os, content-type, version and device_code
 * keys to the JSON; content-type is a JSON key, not an HTTP header.
 */
package org.lanlavan.android.net.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.lanlavan.android.MMApp;

public class DefaultParamsBody {

    @SerializedName("os")
    @Expose
    public String os = "android";
    @SerializedName("content-type")
    @Expose
    public String contentType = "json";
    @SerializedName("version")
    @Expose
    public String version = "3.7.3";
    /**
     * The field initializer runs on every construction, so the app object must already exist
     * before any body is built.
     */
    @SerializedName("device_code")
    @Expose
    public String device_code = MMApp.Companion.getApp().getDeviceCode();

}
