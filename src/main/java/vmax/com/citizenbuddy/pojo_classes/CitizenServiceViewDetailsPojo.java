/*
 * Gson model for a service-detail response made of two lists. docs holds document entries, each
 * with an id and a description. info holds rows of service terms: department, cut-off time, fee,
 * fine per day and related text. Both lists stay null when their key is missing.
 */
package vmax.com.citizenbuddy.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CitizenServiceViewDetailsPojo {

    /**
     * Null until Gson finds a "docs" key. An empty JSON array gives an empty list instead, so
     * callers must handle both cases.
     */
    @SerializedName("docs")
    @Expose
    private List<Doc> docs = null;
    @SerializedName("info")
    @Expose
    private List<Info> info = null;

    public List<Doc> getDocs() {
        return docs;
    }

    public void setDocs(List<Doc> docs) {
        this.docs = docs;
    }

    public List<Info> getInfo() {
        return info;
    }

    public void setInfo(List<Info> info) {
        this.info = info;
    }

    /**
     * Non-static inner class. Creating one outside Gson needs an enclosing
     * CitizenServiceViewDetailsPojo instance.
     */
    public class Doc {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("doc_desc")
        @Expose
        private String docDesc;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDocDesc() {
            return docDesc;
        }

        public void setDocDesc(String docDesc) {
            this.docDesc = docDesc;
        }

    }

    public class Info {

        /**
         * An Integer, so a JSON number maps here directly. A missing sno leaves null, and unboxing
         * that into an int throws NullPointerException.
         */
        @SerializedName("sno")
        @Expose
        private Integer sno;
        @SerializedName("department_name")
        @Expose
        private String departmentName;
        /**
         * Same spelling rule as elsewhere: the annotation must stay cutt_of_time to match the
         * server key.
         */
        @SerializedName("cutt_of_time")
        @Expose
        private String cuttOfTime;
        /**
         * The fee is held as text. Any arithmetic needs parsing first, and a non-numeric value
         * would make Integer.parseInt or Double.parseDouble throw.
         */
        @SerializedName("app_fee")
        @Expose
        private String appFee;
        /**
         * Fine per day is also text, under the same parsing rule as app_fee.
         */
        @SerializedName("fine_per_day")
        @Expose
        private String finePerDay;
        @SerializedName("fin_impl")
        @Expose
        private String finImpl;
        @SerializedName("comp_desc")
        @Expose
        private String compDesc;
        @SerializedName("mod")
        @Expose
        private String mod;

        public Integer getSno() {
            return sno;
        }

        public void setSno(Integer sno) {
            this.sno = sno;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public String getCuttOfTime() {
            return cuttOfTime;
        }

        public void setCuttOfTime(String cuttOfTime) {
            this.cuttOfTime = cuttOfTime;
        }

        public String getAppFee() {
            return appFee;
        }

        public void setAppFee(String appFee) {
            this.appFee = appFee;
        }

        public String getFinePerDay() {
            return finePerDay;
        }

        public void setFinePerDay(String finePerDay) {
            this.finePerDay = finePerDay;
        }

        public String getFinImpl() {
            return finImpl;
        }

        public void setFinImpl(String finImpl) {
            this.finImpl = finImpl;
        }

        public String getCompDesc() {
            return compDesc;
        }

        public void setCompDesc(String compDesc) {
            this.compDesc = compDesc;
        }

        public String getMod() {
            return mod;
        }

        public void setMod(String mod) {
            this.mod = mod;
        }

    }
}
