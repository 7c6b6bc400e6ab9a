/*
 * Gson reads the reply of ApiInterface.getULBName into this type: status text and message, the
 * ULB's id and name, and finalData, a list whose entries each carry one service link.
 */
package vmax.com.citizenbuddy.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The ULB lookup: status_code is the text "200" on success, and final_data holds the 12 service
 * links in the order SelectDistrictActivity stores them.
 */
public class ULBPojo {

    /**
     * Compared as text, so "200" matches but a numeric 200 in the JSON would still arrive as a
     * string.
     */
    @SerializedName("status_code")
    @Expose
    private String statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("ulbid")
    @Expose
    private String ulbid;
    @SerializedName("ulbname")
    @Expose
    private String ulbname;
    /**
     * Null when the reply has no final_data. The position of each entry decides which stored key
     * its link lands under.
     */
    @SerializedName("final_data")
    @Expose
    private List<FinalDatum> finalData = null;

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public String getUlbid() {
        return ulbid;
    }

    public String getUlbname() {
        return ulbname;
    }

    public List<FinalDatum> getFinalData() {
        return finalData;
    }

    public class FinalDatum {

        @SerializedName("link")
        @Expose
        private String link;

        public String getLink() {
            return link;
        }
    }
}
