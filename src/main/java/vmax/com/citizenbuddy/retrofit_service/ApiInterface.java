/*
 * Declares the municipality server's endpoints for Retrofit, which turns each method into a Call
 * whose JSON reply Gson converts into the named pojo. The GET calls send their arguments as URL
 * query parameters. The POST calls are form-encoded, with each argument sent as a named field.
 * Callers create the interface with ApiClient.getClient().create(ApiInterface.class) and run calls
 * with enqueue, as RegisterComplaintActivity does. All endpoints except districts, municipalities
 * and rating_reasons take a ulbid.
 */
package vmax.com.citizenbuddy.retrofit_service;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import vmax.com.citizenbuddy.pojo_classes.ApplicationFormPojo;
import vmax.com.citizenbuddy.pojo_classes.ApplicationStatusPojo;
import vmax.com.citizenbuddy.pojo_classes.CitizenServiceViewDetailsPojo;
import vmax.com.citizenbuddy.pojo_classes.ComplaintStatusPojo;
import vmax.com.citizenbuddy.pojo_classes.ComplaintSubCategoryPojo;
import vmax.com.citizenbuddy.pojo_classes.DistrictListPojo;
import vmax.com.citizenbuddy.pojo_classes.FeedBackSubmitPojo;
import vmax.com.citizenbuddy.pojo_classes.FeedbackPendingPojo;
import vmax.com.citizenbuddy.pojo_classes.LoginPojo;
import vmax.com.citizenbuddy.pojo_classes.LogoutPojo;
import vmax.com.citizenbuddy.pojo_classes.MunicipalityListPojo;
import vmax.com.citizenbuddy.pojo_classes.RatingBarSpinnerPojo;
import vmax.com.citizenbuddy.pojo_classes.RegisterComplaintPojo;
import vmax.com.citizenbuddy.pojo_classes.ULBPojo;
import vmax.com.citizenbuddy.pojo_classes.WebsitePojo;

/**
 * The municipality server's calls, relative to ApiClient's base URL.
 */
public interface ApiInterface {

    /**
     * Takes no parameters; the reply is the first step of picking a district and then a
     * municipality.
     */
    @GET("districts")
    Call<DistrictListPojo> getDisticList();

    /**
     * distid selects the district. The reply's first row is the "Select Municipality" placeholder,
     * not a real ULB.
     */
    @GET("municipalities")
    Call<MunicipalityListPojo> getMunicipalityList(@Query("distid") String distId);

    /**
     * The final_data links in this reply are what SelectDistrictActivity stores and
     * ServiceLinksFragment later lists.
     */
    @GET("ulb")
    Call<ULBPojo> getULBName(@Query("ulbid") String ulbId);

    /**
     * The reply is a bare JSON array, hence List<WebsitePojo> instead of a wrapper object.
     */
    @GET("website")
    Call<List<WebsitePojo>> getWebSiteList(@Query("ulbid") String ulbId);

    @FormUrlEncoded
    @POST("send_otp")
    Call<LoginPojo> getSendOtp(@Field("ulbid") String ulbId, @Field("name") String name, @Field("mobile") String mobile);

    /**
     * Shares LoginPojo with send_otp; only a correct otp brings back user_id and user_name.
     */
    @FormUrlEncoded
    @POST("verify_otp")
    Call<LoginPojo> getVerifyOtp(@Field("ulbid") String ulbId, @Field("mobile") String mobile, @Field("otp") String otp);

    /**
     * The reply's status_code is an Integer in LogoutPojo, unlike the text codes of the other
     * replies.
     */
    @FormUrlEncoded
    @POST("logout")
    Call<LogoutPojo> getLogoutUser(@Field("ulbid") String ulbId, @Field("user_id") String userId);

    @GET("feedback_pending")
    Call<List<FeedbackPendingPojo>> geFeedbackPending(@Query("user_id") String userId, @Query("ulbid") String ulbId);

    /**
     * rating goes as text; each reply item pairs a sub_option_id with the description offered for
     * that rating.
     */
    @GET("rating_reasons")
    Call<List<RatingBarSpinnerPojo>> geRatingBarPojo(@Query("rating") String rating);

    /**
     * reason_id and description accompany the rating. The reply's status_code is text.
     */
    @FormUrlEncoded
    @POST("feedback_submit")
    Call<FeedBackSubmitPojo> getFeedbackSubmit(@Field("ulbid") String ulbId, @Field("user_id") String userId,
                                               @Field("grievance_id") String grievanceId, @Field("rating") String rating,
                                               @Field("reason_id") String reasonId, @Field("description") String description);

    @GET("complaint_status")
    Call<List<ComplaintStatusPojo>> getComplaintStatus(@Query("user_id") String userId, @Query("ulbid") String ulbId);

    /**
     * RegisterComplaintActivity shows this list in a spinner and indexes it by spinner position,
     * so the order matters.
     */
    @GET("complaint_subcategories")
    Call<List<ComplaintSubCategoryPojo>> getComplaintSubCategory(@Query("ulbid") String ulbId);

    /**
     * latitude and longitude go as text, and are "" when RegisterComplaintActivity could not read
     * a location.
     */
    @FormUrlEncoded
    @POST("register_complaint")
    Call<RegisterComplaintPojo> getRegisterComplaint(@Field("ulbid") String ulbId, @Field("user_id") String userId,
                                                     @Field("sub_cat_id") String subCatId, @Field("address") String address,
                                                     @Field("description") String description, @Field("latitude") String latitude,
                                                     @Field("longitude") String longitude);

    /**
     * Without sno, every service of the ULB; with it, that one service. docs are the documents
     * the listed services need.
     */
    @GET("citizen_services")
    Call<CitizenServiceViewDetailsPojo> getCitizenServices(@Query("ulbid") String ulbId, @Query("sno") String sno);

    /**
     * Looks up one application by its application_no within the given ULB.
     */
    @GET("application_status")
    Call<ApplicationStatusPojo> getApplicationStatus(@Query("ulbid") String ulbId, @Query("application_no") String applicationNo);

    @GET("application_forms")
    Call<ApplicationFormPojo> getApplicationForms(@Query("ulbid") String ulbId);
}
