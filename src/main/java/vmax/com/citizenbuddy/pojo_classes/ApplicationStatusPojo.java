/*
 * Gson model for one status lookup result. status_code and error_desc report the outcome of the
 * request, and the remaining fields describe the registered item. Every value, including ids and
 * dates, is kept as a raw string, so any parsing or comparing is left to the caller.
 */
package vmax.com.citizenbuddy.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApplicationStatusPojo {


    /**
     * Stored as a string, so callers compare it as text. Any key missing from the JSON leaves its
     * field null.
     */
    @SerializedName("status_code")
    @Expose
    private String statusCode;
    @SerializedName("error_desc")
    @Expose
    private String errorDesc;
    @SerializedName("person_name")
    @Expose
    private String personName;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    /**
     * Because the ward id is a string, leading zeros are kept exactly as sent.
     */
    @SerializedName("ward_id")
    @Expose
    private String wardId;
    @SerializedName("subject")
    @Expose
    private String subject;
    /**
     * Kept as the server's date text. No date parsing or time zone handling is applied.
     */
    @SerializedName("date_regd")
    @Expose
    private String dateRegd;
    /**
     * The JSON key is spelled cutt_of_time. The Java field can be renamed, but the annotation
     * value must keep this exact spelling or the field will stay null.
     */
    @SerializedName("cutt_of_time")
    @Expose
    private String cuttOfTime;
    @SerializedName("grievance_status_desc")
    @Expose
    private String grievanceStatusDesc;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWardId() {
        return wardId;
    }

    public void setWardId(String wardId) {
        this.wardId = wardId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDateRegd() {
        return dateRegd;
    }

    public void setDateRegd(String dateRegd) {
        this.dateRegd = dateRegd;
    }

    public String getCuttOfTime() {
        return cuttOfTime;
    }

    public void setCuttOfTime(String cuttOfTime) {
        this.cuttOfTime = cuttOfTime;
    }

    public String getGrievanceStatusDesc() {
        return grievanceStatusDesc;
    }

    public void setGrievanceStatusDesc(String grievanceStatusDesc) {
        this.grievanceStatusDesc = grievanceStatusDesc;
    }
}
