/*
 * Gson model for one row of a complaint-status list. It holds a serial number, the grievance id,
 * an address, a description, the registration date and status text, a file URL, the subject, and
 * the rating and comment values. FeedbackPendingPojo uses the same JSON keys, but there rating_no
 * and comment_desc are typed Object.
 */
package vmax.com.citizenbuddy.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ComplaintStatusPojo {
    /**
     * A missing or null sno stays null, so unboxing it to int throws NullPointerException.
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
    /**
     * Raw URL text, or null when the row has no file.
     */
    @SerializedName("file_url")
    @Expose
    private String fileUrl;
    @SerializedName("subject")
    @Expose
    private String subject;
    /**
     * Typed String, so Gson's string adapter also accepts a JSON number here and stores its text.
     * For example, 4 is stored as "4".
     */
    @SerializedName("rating_no")
    @Expose
    private String ratingNo;
    /**
     * Null when the key is absent or sent as JSON null. Callers need a null check before showing
     * it.
     */
    @SerializedName("comment_desc")
    @Expose
    private String commentDesc;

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

    public String getRatingNo() {
        return ratingNo;
    }

    public void setRatingNo(String ratingNo) {
        this.ratingNo = ratingNo;
    }

    public String getCommentDesc() {
        return commentDesc;
    }

    public void setCommentDesc(String commentDesc) {
        this.commentDesc = commentDesc;
    }
}
