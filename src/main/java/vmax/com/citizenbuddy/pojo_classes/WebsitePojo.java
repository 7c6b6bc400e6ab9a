/*
 * One entry of the list that getWebSiteList returns, holding only the website text.
 */
package vmax.com.citizenbuddy.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WebsitePojo {

    @SerializedName("website")
    @Expose
    private String website;

    public String getWebsite() {
        return website;
    }
}
