/*
 * Declares each backend endpoint as a Retrofit POST whose raw reply body comes back as a Call of
 * String. ServiceHolder's retrofit.create turns the interface into an implementation. All but two
 * calls send URL-encoded form fields; sendFeedback and uploadFile send multipart bodies that carry
 * one file part. Paths are relative and resolve under the base URL that ServiceHolder was built
 * with. Nothing is sent until the caller enqueues or executes the returned Call, and each Call can
 * run only once.
 */
package app.api;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The backend's calls. Every argument is already encrypted with APP.encrypt by the caller, and
 * every reply body is APP.encrypt of a JSON object read as part1..partN.
 */
public interface ApiService {

    /**
     * The path is relative: with a base URL ending in a slash, such as .../api/, this posts to
     * .../api/version/check. A leading slash here would replace the base's path instead.
     */
    @FormUrlEncoded
    @POST("version/check")
    Call<String> checkVersion(@Field("version") String version, @Field("appType") String appType,
                              @Field("platform") String platform, @Field("session") String session);

    @FormUrlEncoded
    @POST("welcome")
    Call<String> loadWelcome(@Field("requestKey") String requestKey, @Field("appType") String appType,
                             @Field("platform") String platform);

    @FormUrlEncoded
    @POST("account/login")
    Call<String> login(@Field("phone") String phone, @Field("deviceId") String deviceId,
                       @Field("device") String device, @Field("osVersion") String osVersion,
                       @Field("pushToken") String pushToken, @Field("appVersion") String appVersion,
                       @Field("appType") String appType, @Field("platform") String platform);

    /**
     * Unlike login, the user's details travel together in the single data field, next to the
     * appKey, access, push and device tokens.
     */
    @FormUrlEncoded
    @POST("account/register")
    Call<String> register(@Field("data") String data, @Field("appKey") String appKey,
                          @Field("accessToken") String accessToken, @Field("device") String device,
                          @Field("osVersion") String osVersion, @Field("pushToken") String pushToken,
                          @Field("deviceToken") String deviceToken, @Field("appType") String appType,
                          @Field("platform") String platform);

    @FormUrlEncoded
    @POST("cities")
    Call<String> getCities(@Field("accessToken") String accessToken, @Field("appType") String appType,
                           @Field("platform") String platform);

    @FormUrlEncoded
    @POST("account/verify")
    Call<String> verifyCode(@Field("userId") String userId, @Field("phone") String phone,
                            @Field("code") String code, @Field("appType") String appType,
                            @Field("platform") String platform);

    @FormUrlEncoded
    @POST("account/forgot")
    Call<String> forgotPassword(@Field("email") String email, @Field("appType") String appType,
                                @Field("platform") String platform);

    /**
     * The only call that sends neither appType nor platform; the body holds userId alone.
     */
    @FormUrlEncoded
    @POST("account/logout")
    Call<String> endSession(@Field("userId") String userId);

    /**
     * The first of two getHome overloads, which post to different paths: this five-argument one
     * goes to home and is keyed by customerId. Java picks the overload by argument count, so
     * adding or dropping an argument at a call site can switch the endpoint with no compile error.
     */
    @FormUrlEncoded
    @POST("home")
    Call<String> getHome(@Field("customerId") String customerId, @Field("deviceId") String deviceId,
                         @Field("appVersion") String appVersion, @Field("appType") String appType,
                         @Field("platform") String platform);

    /**
     * The three-argument getHome posts to home/categories and is keyed by userId, not customerId.
     */
    @FormUrlEncoded
    @POST("home/categories")
    Call<String> getHome(@Field("userId") String userId, @Field("appType") String appType,
                         @Field("platform") String platform);

    /**
     * Posts to home/promotion-card, sending the tab id and the wanted image size along with the
     * customer.
     */
    @FormUrlEncoded
    @POST("home/promotion-card")
    Call<String> getBranch(@Field("customerId") String customerId, @Field("tabId") String tabId,
                           @Field("imageSize") String imageSize, @Field("appType") String appType,
                           @Field("platform") String platform);

    @FormUrlEncoded
    @POST("scan")
    Call<String> sendScanCode(@Field("userId") String userId, @Field("code") String code,
                              @Field("appType") String appType, @Field("platform") String platform);

    /**
     * The first getCategory overload, four arguments with a token, posts to category. The
     * five-argument one below adds segmentId and goes to category/products.
     */
    @FormUrlEncoded
    @POST("category")
    Call<String> getCategory(@Field("token") String token, @Field("categoryId") String categoryId,
                             @Field("appType") String appType, @Field("platform") String platform);

    /**
     * Keyed by userId instead of token; a call passes a segmentId in addition to the category.
     */
    @FormUrlEncoded
    @POST("category/products")
    Call<String> getCategory(@Field("userId") String userId, @Field("categoryId") String categoryId,
                             @Field("segmentId") String segmentId, @Field("appType") String appType,
                             @Field("platform") String platform);

    /**
     * screenHeight travels as a form string, so the caller chooses its unit and formatting.
     */
    @FormUrlEncoded
    @POST("product")
    Call<String> getProductDetail(@Field("token") String token, @Field("productId") String productId,
                                  @Field("screenHeight") String screenHeight, @Field("appType") String appType,
                                  @Field("platform") String platform);

    /**
     * Latitude and longitude are strings, so their precision and decimal format are whatever the
     * caller wrote.
     */
    @FormUrlEncoded
    @POST("branches")
    Call<String> getBranches(@Field("userId") String userId, @Field("lat") String lat, @Field("lon") String lon,
                             @Field("appType") String appType, @Field("platform") String platform);

    @FormUrlEncoded
    @POST("promotions")
    Call<String> getPromotion(@Field("userId") String userId, @Field("appType") String appType,
                              @Field("platform") String platform);

    @FormUrlEncoded
    @POST("promotions/code")
    Call<String> getPromotionDetail(@Field("userId") String userId, @Field("promotionId") String promotionId,
                                    @Field("appType") String appType, @Field("platform") String platform);

    @FormUrlEncoded
    @POST("callcenter")
    Call<String> getCallInfo(@Field("customerId") String customerId, @Field("time") String time,
                             @Field("appType") String appType, @Field("platform") String platform);

    @FormUrlEncoded
    @POST("callcenter/send")
    Call<String> sendCallRequest(@Field("userId") String userId, @Field("subject") String subject,
                                 @Field("message") String message, @Field("appType") String appType,
                                 @Field("platform") String platform);

    /**
     * Posts to feedback/options with the user's position, the same fields that getBranches sends.
     */
    @FormUrlEncoded
    @POST("feedback/options")
    Call<String> getMenuBranch(@Field("userId") String userId, @Field("lat") String lat, @Field("lon") String lon,
                               @Field("appType") String appType, @Field("platform") String platform);

    @Multipart
    @POST("feedback/send")
    Call<String> sendFeedback(@Part("userId") String userId, @Part("ratings") String ratings,
                              @Part("note") String note, @Part("branchId") String branchId,
                              @Part("appType") String appType, @Part("platform") String platform,
                              @Part MultipartBody.Part attachment);

    /**
     * Posts to notifications with a token rather than a userId.
     */
    @FormUrlEncoded
    @POST("notifications")
    Call<String> getData(@Field("token") String token, @Field("appType") String appType,
                         @Field("platform") String platform);

    /**
     * Removes one notification chosen by notificationId for that user.
     */
    @FormUrlEncoded
    @POST("notifications/remove")
    Call<String> removeNotification(@Field("userId") String userId, @Field("notificationId") String notificationId,
                                    @Field("appType") String appType, @Field("platform") String platform);

    @FormUrlEncoded
    @POST("notifications/settings")
    Call<String> getNotificationSettings(@Field("token") String token, @Field("appType") String appType,
                                         @Field("platform") String platform);

    /**
     * value is sent as a string, so a boolean setting is sent in whatever text form the caller
     * chose.
     */
    @FormUrlEncoded
    @POST("notifications/settings/update")
    Call<String> updateNotificationSetting(@Field("token") String token, @Field("settingId") String settingId,
                                           @Field("value") String value, @Field("appType") String appType,
                                           @Field("platform") String platform);

    /**
     * All profile fields go in one request, so the caller supplies each of them, not only the
     * changed ones.
     */
    @FormUrlEncoded
    @POST("profile/update")
    Call<String> updateProfile(@Field("userId") String userId, @Field("name") String name,
                               @Field("surname") String surname, @Field("email") String email,
                               @Field("phone") String phone, @Field("birthDate") String birthDate,
                               @Field("gender") String gender, @Field("appType") String appType,
                               @Field("platform") String platform);

    /**
     * Multipart like sendFeedback: three text parts and one unnamed file part built by the caller.
     */
    @Multipart
    @POST("profile/photo")
    Call<String> uploadFile(@Part("userId") String userId, @Part("appType") String appType,
                            @Part("platform") String platform, @Part MultipartBody.Part photo);

    @FormUrlEncoded
    @POST("faq")
    Call<String> getFaq(@Field("token") String token, @Field("appType") String appType,
                        @Field("platform") String platform);

    @FormUrlEncoded
    @POST("contract")
    Call<String> getContract(@Field("token") String token, @Field("type") String type,
                             @Field("appType") String appType, @Field("platform") String platform);

    /**
     * Both passwords are sent as form fields in one call; the reply body tells whether the change
     * succeeded.
     */
    @FormUrlEncoded
    @POST("account/password")
    Call<String> changePassword(@Field("userId") String userId, @Field("oldPassword") String oldPassword,
                                @Field("newPassword") String newPassword, @Field("appType") String appType,
                                @Field("platform") String platform);
}
