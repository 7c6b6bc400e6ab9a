package vmax.com.citizenbuddy.retrofit_service;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import vmax.com.citizenbuddy.pojo_classes.DistrictListPojo;
import vmax.com.citizenbuddy.pojo_classes.FeedBackSubmitPojo;
import vmax.com.citizenbuddy.pojo_classes.FeedbackPendingPojo;
import vmax.com.citizenbuddy.pojo_classes.LoginPojo;
import vmax.com.citizenbuddy.pojo_classes.LogoutPojo;
import vmax.com.citizenbuddy.pojo_classes.MunicipalityListPojo;
import vmax.com.citizenbuddy.pojo_classes.RatingBarSpinnerPojo;
import vmax.com.citizenbuddy.pojo_classes.ULBPojo;
import vmax.com.citizenbuddy.pojo_classes.WebsitePojo;

/**
 * The municipality server's calls, relative to ApiClient's base URL.
 */
public interface ApiInterface {

    @GET("districts")
    Call<DistrictListPojo> getDisticList();

    @GET("municipalities")
    Call<MunicipalityListPojo> getMunicipalityList(@Query("distid") String distId);

    @GET("ulb")
    Call<ULBPojo> getULBName(@Query("ulbid") String ulbId);

    @GET("website")
    Call<List<WebsitePojo>> getWebSiteList(@Query("ulbid") String ulbId);

    @FormUrlEncoded
    @POST("send_otp")
    Call<LoginPojo> getSendOtp(@Field("ulbid") String ulbId, @Field("name") String name, @Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("verify_otp")
    Call<LoginPojo> getVerifyOtp(@Field("ulbid") String ulbId, @Field("mobile") String mobile, @Field("otp") String otp);

    @FormUrlEncoded
    @POST("logout")
    Call<LogoutPojo> getLogoutUser(@Field("ulbid") String ulbId, @Field("user_id") String userId);

    @GET("feedback_pending")
    Call<List<FeedbackPendingPojo>> geFeedbackPending(@Query("user_id") String userId, @Query("ulbid") String ulbId);

    @GET("rating_reasons")
    Call<List<RatingBarSpinnerPojo>> geRatingBarPojo(@Query("rating") String rating);

    @FormUrlEncoded
    @POST("feedback_submit")
    Call<FeedBackSubmitPojo> getFeedbackSubmit(@Field("ulbid") String ulbId, @Field("user_id") String userId,
                                               @Field("grievance_id") String grievanceId, @Field("rating") String rating,
                                               @Field("reason_id") String reasonId, @Field("description") String description);
}
