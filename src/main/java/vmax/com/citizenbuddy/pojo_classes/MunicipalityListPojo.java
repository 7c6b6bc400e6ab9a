/*
 * Gson reads a district's municipalities into ulblist, one Ulblist per entry holding ulbid,
 * ulbname and tanker_status as text. ApiInterface.getMunicipalityList returns this type.
 */
package vmax.com.citizenbuddy.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The municipalities of one district; the first row is the "Select Municipality" placeholder
 * with ulbid "0".
 */
public class MunicipalityListPojo {

    /**
     * Stays null when the reply lacks the ulblist key, so callers must check before iterating.
     */
    @SerializedName("ulblist")
    @Expose
    private List<Ulblist> ulblist = null;

    public List<Ulblist> getUlblist() {
        return ulblist;
    }

    public class Ulblist {

        /**
         * Text, not a number: the placeholder's "0" is what marks it apart from a real
         * municipality.
         */
        @SerializedName("ulbid")
        @Expose
        private String ulbid;
        @SerializedName("ulbname")
        @Expose
        private String ulbname;
        @SerializedName("tanker_status")
        @Expose
        private String tankerStatus;

        public String getUlbid() {
            return ulbid;
        }

        public String getUlbname() {
            return ulbname;
        }

        public String getTankerStatus() {
            return tankerStatus;
        }
    }
}
