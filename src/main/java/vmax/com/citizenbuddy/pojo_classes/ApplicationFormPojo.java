/*
 * Gson model for a response that groups application-form entries by department key. SANITATION,
 * ENGINEERING, REVENUE and PENSION each map to a list of inner objects, and each object holds a
 * sub-category description and a file URL string. A list stays null when its key is missing from
 * the JSON, so callers must null-check every getter before iterating.
 */
package vmax.com.citizenbuddy.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApplicationFormPojo {

    /**
     * Defaults to null, not an empty list. Gson overwrites it only when the SANITATION key is
     * present, and the same holds for the other three lists.
     */
    @SerializedName("SANITATION")
    @Expose
    private List<SANITATION> sANITATION = null;
    @SerializedName("ENGINEERING")
    @Expose
    private List<ENGINEERING> eNGINEERING = null;
    @SerializedName("REVENUE")
    @Expose
    private List<REVENUE> rEVENUE = null;
    @SerializedName("PENSION")
    @Expose
    private List<PENSION> pENSION = null;

    public List<SANITATION> getSANITATION() {
        return sANITATION;
    }

    public void setSANITATION(List<SANITATION> sANITATION) {
        this.sANITATION = sANITATION;
    }

    public List<ENGINEERING> getENGINEERING() {
        return eNGINEERING;
    }

    public void setENGINEERING(List<ENGINEERING> eNGINEERING) {
        this.eNGINEERING = eNGINEERING;
    }

    public List<REVENUE> getREVENUE() {
        return rEVENUE;
    }

    public void setREVENUE(List<REVENUE> rEVENUE) {
        this.rEVENUE = rEVENUE;
    }

    public List<PENSION> getPENSION() {
        return pENSION;
    }

    public void setPENSION(List<PENSION> pENSION) {
        this.pENSION = pENSION;
    }

    /**
     * All four inner classes have the same two JSON keys, so one JSON entry shape fits every
     * department. Because they are non-static inner classes, code outside Gson needs an
     * ApplicationFormPojo instance (outer.new ENGINEERING()) to create one.
     */
    public class ENGINEERING {

        /**
         * The annotation value, not the Java field name, must match the server key. Renaming the
         * field is safe as long as the annotation stays unchanged.
         */
        @SerializedName("sub_cat_desc")
        @Expose
        private String subCatDesc;
        /**
         * Kept as the raw string sent by the server. No URL parsing or checking happens here.
         */
        @SerializedName("file_url")
        @Expose
        private String fileUrl;

        public String getSubCatDesc() {
            return subCatDesc;
        }

        public void setSubCatDesc(String subCatDesc) {
            this.subCatDesc = subCatDesc;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

    }

    /**
     * Same shape as ENGINEERING, bound to the PENSION list.
     */
    public class PENSION {

        @SerializedName("sub_cat_desc")
        @Expose
        private String subCatDesc;
        @SerializedName("file_url")
        @Expose
        private String fileUrl;

        public String getSubCatDesc() {
            return subCatDesc;
        }

        public void setSubCatDesc(String subCatDesc) {
            this.subCatDesc = subCatDesc;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

    }

    /**
     * Same shape as ENGINEERING, bound to the REVENUE list.
     */
    public class REVENUE {

        @SerializedName("sub_cat_desc")
        @Expose
        private String subCatDesc;
        @SerializedName("file_url")
        @Expose
        private String fileUrl;

        public String getSubCatDesc() {
            return subCatDesc;
        }

        public void setSubCatDesc(String subCatDesc) {
            this.subCatDesc = subCatDesc;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

    }

    /**
     * Same shape as ENGINEERING, bound to the SANITATION list.
     */
    public class SANITATION {

        @SerializedName("sub_cat_desc")
        @Expose
        private String subCatDesc;
        @SerializedName("file_url")
        @Expose
        private String fileUrl;

        public String getSubCatDesc() {
            return subCatDesc;
        }

        public void setSubCatDesc(String subCatDesc) {
            this.subCatDesc = subCatDesc;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

    }
}
