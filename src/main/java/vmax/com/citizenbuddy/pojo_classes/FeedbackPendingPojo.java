/*
 * Gson model with the same JSON keys as ComplaintStatusPojo. Here rating_no and comment_desc are
 * typed Object, so those two values arrive as whatever JSON type the server sends.
 */
package vmax.com.citizenbuddy.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedbackPendingPojo {


    /**
     * Integer field. A null left by a missing key throws NullPointerException if unboxed to int.
     */
    @SerializedName("sno")
    @Expose
    private Integer sno;
    @SerializedName("grievance_id")
    @Expose
    private String grievanceId;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("comp_desc")
    @Expose
    private String compDesc;
    @SerializedName("date_regd")
    @Expose
    private String dateRegd;
    @SerializedName("grievance_status_desc")
    @Expose
    private String grievanceStatusDesc;
    @SerializedName("file_url")
    @Expose
    private String fileUrl;
    @SerializedName("subject")
    @Expose
    private String subject;
    /**
     * As an Object, this is null for JSON null, a String for a string, and a Double for a number.
     * For example, a rating of 4 arrives as 4.0, and toString() shows "4.0".
     */
    @SerializedName("rating_no")
    @Expose
    private Object ratingNo;
    /**
     * Same Object typing as rating_no. Callers must check for null and the runtime type before
     * casting to String.
     */
    @SerializedName("comment_desc")
    @Expose
    private Object commentDesc;

    public Integer getSno() {
        return sno;
    }

    public void setSno(Integer sno) {
        this.sno = sno;
    }

    public String getGrievanceId() {
        return grievanceId;
    }

    public void setGrievanceId(String grievanceId) {
        this.grievanceId = grievanceId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompDesc() {
        return compDesc;
    }

    public void setCompDesc(String compDesc) {
        this.compDesc = compDesc;
    }

    public String getDateRegd() {
        return dateRegd;
    }

    public void setDateRegd(String dateRegd) {
        this.dateRegd = dateRegd;
    }

    public String getGrievanceStatusDesc() {
        return grievanceStatusDesc;
    }

    public void setGrievanceStatusDesc(String grievanceStatusDesc) {
        this.grievanceStatusDesc = grievanceStatusDesc;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Object getRatingNo() {
        return ratingNo;
    }

    public void setRatingNo(Object ratingNo) {
        this.ratingNo = ratingNo;
    }

    public Object getCommentDesc() {
        return commentDesc;
    }

    public void setCommentDesc(Object commentDesc) {
        this.commentDesc = commentDesc;
    }

}
