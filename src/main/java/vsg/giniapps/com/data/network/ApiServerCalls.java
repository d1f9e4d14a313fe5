/*
 * Declares the server's HTTP endpoints as a Retrofit service interface, which VsgApiService turns
 * into a working implementation bound to the base URL, the shared OkHttp client and the Gson
 * converter. Each method only builds a Call, and nothing is sent until the caller runs execute or
 * enqueue on it, often through HandleTokenChangedErrorCallback so a token error triggers one
 * re-login and retry. Objects passed as @Body are serialized to JSON by that converter, and JSON
 * responses are parsed into the declared return types, including the bare Boolean results.
 */
package vsg.giniapps.com.data.network;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Query;

import vsg.giniapps.com.data.network.entities.request_object.add_user_exhibition_file.AddUserExhibitionFileRequest;
import vsg.giniapps.com.data.network.entities.request_object.contact_us.ContactUsRequest;
import vsg.giniapps.com.data.network.entities.request_object.delete_user_exhibition_file.DeleteUserExhibitionFileRequest;
import vsg.giniapps.com.data.network.entities.request_object.send_contact_us_guest_request.SendContactUsGuestRequest;
import vsg.giniapps.com.data.network.entities.request_object.sign_up_request.SignUpRequest;
import vsg.giniapps.com.data.network.entities.request_object.update_user_exhibition.UpdateUserExhibitionRequest;
import vsg.giniapps.com.data.network.response.area_ac.AreaAutoCompleteResponse;
import vsg.giniapps.com.data.network.response.city_ac.CityAcResponse;
import vsg.giniapps.com.data.network.response.contact_us.ContactUsResponse;
import vsg.giniapps.com.data.network.response.country_combo.CountryComboResponse;
import vsg.giniapps.com.data.network.response.login.LoginResponse;
import vsg.giniapps.com.data.network.response.message_subject_combo.MessageSubjectComboResponse;
import vsg.giniapps.com.data.network.response.notification_log.NotificationItem;
import vsg.giniapps.com.data.network.response.panicButton.PanicButtonResponse;
import vsg.giniapps.com.data.network.response.profile.ProfileResponse;
import vsg.giniapps.com.data.network.response.radar.RadarResponse;
import vsg.giniapps.com.data.network.response.recommendations.RecommendationsResponse;
import vsg.giniapps.com.data.network.response.send_contact_us_guest.SendContactUsGuestResponse;
import vsg.giniapps.com.data.network.response.sign_up.SignUpResponse;
import vsg.giniapps.com.data.network.response.user_exhibition.UserExhibitionResponse;

public interface ApiServerCalls {

    @GET("api/VSG/GetCountriesCombo")
    Call<List<CountryComboResponse>> countryCombo();

    /**
     * The typed fragment is sent as the AreaName query parameter; Retrofit leaves a query
     * parameter out of the URL when its value is null.
     */
    @GET("api/VSG/GetAreasAC")
    Call<List<AreaAutoCompleteResponse>> areaAc(@Query("AreaName") String areaName);

    @GET("api/VSG/GetCitiesAC")
    Call<List<CityAcResponse>> cityAc(@Query("CityName") String cityName);

    /**
     * The response body is parsed by Gson as a single Boolean, so the server must answer with a
     * bare JSON true or false.
     */
    @GET("api/VSG/IsEmailUnique")
    Call<Boolean> isEmailUnique(@Query("Email") String email);

    @POST("api/VSG/SendContactUs")
    Call<ContactUsResponse> contactUs(@Body ContactUsRequest contactUsRequest);

    @FormUrlEncoded
    @POST("api/VSG/Login")
    Call<LoginResponse> login(@Field("username") String username,
                               @Field("password") String password);

    /**
     * Coordinates are doubles here but Strings in the other location endpoints; Retrofit turns
     * either into text, so a double 32.5 is sent as Longitude=32.5.
     */
    @GET("api/VSG/GetUserProfile")
    Call<ProfileResponse> userProfile(@Query("Longitude") double longitude,
                                      @Query("Latitude") double latitude,
                                      @Query("DeviceTypeID") int deviceTypeID,
                                      @Query("DeviceTokenID") String deviceTokenID);

    @FormUrlEncoded
    @POST("api/VSG/ForgotPassword")
    Call<Boolean> forgotPassword(@Field("email") String email);

    /**
     * The String coordinates are copied into the query unchanged, so the caller decides their
     * format, and a null value drops that parameter.
     */
    @GET("api/VSG/GetPanicDetails")
    Call<PanicButtonResponse> getPanicButton(@Query("Longitude") String longitude,
                                             @Query("Latitude") String latitude);

    @GET("api/VSG/GetMessageSubjectsCombo")
    Call<List<MessageSubjectComboResponse>> messageSubjectCombo();

    @POST("api/VSG/SendContactUsGuest")
    Call<SendContactUsGuestResponse> sendGuestContactUs(@Body SendContactUsGuestRequest request);

    @GET("api/VSG/GetNotificationLog")
    Call<List<NotificationItem>> getNotificationLogData();

    @GET("api/VSG/GetExhibitionsCombo")
    Call<List<UserExhibitionResponse>> getExhibitionCombo();

    @GET("api/VSG/GetCurrentUserExhibition")
    Call<UserExhibitionResponse> getAutoCompleteCurrentUserExhibition();

    /**
     * exhibitionDateID is a String query value, so nothing checks that it is numeric before it
     * reaches the server.
     */
    @GET("api/VSG/GetUserExhibition")
    Call<UserExhibitionResponse> getLevelsUserExhibition(@Query("ExhibitionDateID") String exhibitionDateID);

    @POST("api/VSG/AddUserExhibitionFile")
    Call<UserExhibitionResponse> addUserExhibitionFile(@Body AddUserExhibitionFileRequest request);

    @POST("api/VSG/UpdateUserExhibition")
    Call<UserExhibitionResponse> updateUserExhibition(@Body UpdateUserExhibitionRequest request);

    @HTTP(method = "DELETE", path = "api/VSG/DeleteUserExhibitionFile", hasBody = true)
    Call<UserExhibitionResponse> deleteUserExhibitionFile(@Body DeleteUserExhibitionFileRequest request);

    @GET("api/VSG/GetRecommendations")
    Call<RecommendationsResponse> getRecommendations(@Query("CityID") String cityID,
                                                     @Query("Longitude") String longitude,
                                                     @Query("Latitude") String latitude);

    /**
     * This call and getNeighborhoodDetails both return RadarResponse; the detail call targets
     * GetRadar instead of GetRadarCity and adds the LocationID and LocationTypeID parameters.
     */
    @GET("api/VSG/GetRadarCity")
    Call<RadarResponse> getNeighborhoods(@Query("CityID") String cityID,
                                         @Query("Longitude") String longitude,
                                         @Query("Latitude") String latitude);

    @GET("api/VSG/GetRadar")
    Call<RadarResponse> getNeighborhoodDetails(@Query("CityID") String cityID,
                                               @Query("LocationID") String locationID,
                                               @Query("LocationTypeID") String locationTypeID,
                                               @Query("Longitude") String longitude,
                                               @Query("Latitude") String latitude);

    @POST("api/VSG/SignUp")
    Call<SignUpResponse> signUp(@Body SignUpRequest request);
}
