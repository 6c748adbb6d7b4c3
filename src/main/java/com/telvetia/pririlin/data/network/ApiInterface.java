/*
 * Declares the callback-style Retrofit endpoints used through Call objects: weather, climate and
 * time-zone lookups that take their key as a query parameter, and the app's own API for hotel
 * search contexts, prices, room packages and booking, profile and photos, trips, meeting
 * attachments, places and cash redemptions. Most app endpoints send the session value in the token
 * header, and replies are parsed into the typed classes by the Retrofit instance's converter.
 * Several methods differ only in name and send the same request, so choosing among them changes
 * nothing on the wire.
 */
package com.telvetia.pririlin.data.network;

import com.telvetia.pririlin.data.model.DeleteProfilePicResponse;
import com.telvetia.pririlin.data.model.Hotel;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.model.attraction.AttractionResponse;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;
import com.telvetia.pririlin.data.model.hotel.PostBookingResponse;
import com.telvetia.pririlin.data.model.hotelsearch.HotelPriceResponse;
import com.telvetia.pririlin.data.model.hotelsearch.HotelSearchResponse;
import com.telvetia.pririlin.data.model.meetings.UploadFileDataModel;
import com.telvetia.pririlin.data.model.trips.ClimateResponse;
import com.telvetia.pririlin.data.model.trips.PlaceSearchResponse;
import com.telvetia.pririlin.data.model.trips.TimezoneResponse;
import com.telvetia.pririlin.data.model.trips.WeatherObject;
import com.telvetia.pririlin.data.model.trips.WeatherResponse;
import com.telvetia.pririlin.mvvm.request.WeatherRequestBody;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.bean.TripSyncResponse;
import com.telvetia.pririlin.ui.trips.meetings.GooglePlaceDetailResponse;
import com.telvetia.pririlin.ui.user.profile.redeemcoins.service.PreRedeemServiceResponse;
import com.telvetia.pririlin.ui.user.profile.redeemcoins.service.RedeemServiceResponse;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import org.json.JSONObject;

public interface ApiInterface {

    /**
     * Relative paths such as weather resolve under the base URL's path, while paths beginning with
     * a slash replace it: with a base path of /a/ this call requests /a/weather, but
     * /api/v1/profile stays /api/v1/profile.
     */
    @GET("weather")
    Call<ClimateResponse> getClimateDetails(@Query("lat") String latitude, @Query("lon") String longitude, @Query("units") String degree, @Query("appid") String apiToken);

    /**
     * Looks up by city name in q instead of coordinates; a null units value is left out of the
     * query string rather than sent empty.
     */
    @GET("weather")
    Call<ClimateResponse> getClimateDetailsbyCity(@Query("q") String cityName, @Query("units") String degree, @Query("appid") String apiToken);

    @GET("onecall")
    Call<WeatherResponse> getoneCallWeatherDetails(@Query("lat") String latitude, @Query("lon") String longitude, @Query("units") String degree, @Query("appid") String apiToken);

    /**
     * Coordinates go out as lat and lng here, unlike lat and lon on the weather calls.
     */
    @GET("get-time-zone")
    Call<TimezoneResponse> getTimeZoneDetails(@Query("key") String apiToken, @Query("format") String format, @Query("by") String by, @Query("lat") String latitude, @Query("lng") String longitude);

    /**
     * A null cityId makes Retrofit throw IllegalArgumentException while building the request,
     * because path values may not be null; a null token header is simply omitted.
     */
    @GET("/api/v1/city_weather/{city_id}")
    Call<WeatherResponse> getoneCallPririLinWeatherDetails(@Header("token") String token, @Path("city_id") String cityId);

    /**
     * The page number is a String substituted into the path, so "2" requests result_pages/2 for
     * the given search context uuid, the same uuid that getHotelDetails and getHotelsPrice take.
     */
    @GET("api/v1/search_contexts/{search_context_uuid}/result_pages/{page_number}")
    Call<ArrayList<Hotel>> getHotelsListOnScroll(@Header("token") String token, @Path("search_context_uuid") String uuid, @Path("page_number") String pageNumber);

    @POST("/api/v1/users/sign_in")
    Call<ResponseBody> getLoginDetails(@Body JSONObject object);

    /**
     * getAttractionDetails, getAttractionDetailsLite and getAttractionDetailsforMap all send the
     * same GET with only the token and city id, and their GeoCodes variants add latitude and
     * longitude query values.
     */
    @GET("api/v1/trips/city/{city_id}/points_of_interest_lite")
    Call<AttractionResponse> getAttractionDetails(@Header("token") String token, @Path("city_id") String cityId);

    @GET("api/v1/trips/city/{city_id}/points_of_interest_lite")
    Call<AttractionResponse> getAttractionDetailsWithGeoCodes(@Header("token") String token, @Path("city_id") String cityId, @Query("latitude") String latitude, @Query("longitude") String longitude);

    @GET("api/v1/trips/city/{city_id}/points_of_interest_lite")
    Call<AttractionResponse> getAttractionDetailsLite(@Header("token") String token, @Path("city_id") String cityId);

    @GET("api/v1/trips/city/{city_id}/points_of_interest_lite")
    Call<AttractionResponse> getAttractionDetailsWithGeoCodesLite(@Header("token") String token, @Path("city_id") String cityId, @Query("latitude") String latitude, @Query("longitude") String longitude);

    @GET("api/v1/trips/city/{city_id}/points_of_interest_lite")
    Call<AttractionResponse> getAttractionDetailsforMap(@Header("token") String token, @Path("city_id") String cityId);

    @GET("api/v1/trips/city/{city_id}/points_of_interest_lite")
    Call<AttractionResponse> getAttractionDetailsforMapWithGeoCodes(@Header("token") String token, @Path("city_id") String cityId, @Query("latitude") String latitude, @Query("longitude") String longitude);

    /**
     * Uses poi_search, not the poi_search_lite path of the coroutine interface, and parses into
     * PlaceSearchResponse; max_distance is sent exactly as the string given.
     */
    @GET("api/v1/trips/city/{city_id}/poi_search")
    Call<PlaceSearchResponse> getPlacesSearchDetails(@Header("token") String token, @Path("city_id") String cityId, @Query("keyword") String keyword, @Query("max_distance") String max_distance);

    @GET("api/v1/trips/city/{city_id}/poi_search")
    Call<PlaceSearchResponse> getPlacesSearchDetailsWithGeoCodes(@Header("token") String token, @Path("city_id") String cityId, @Query("keyword") String keyword, @Query("max_distance") String max_distance, @Query("latitude") String latitude, @Query("longitude") String longitude);

    @GET("api/v1/search_contexts/{search_context_uuid}/hotels/{hotel_id}")
    Call<HotelDetailResponse> getHotelDetails(@Header("token") String token, @Path("search_context_uuid") String uuid, @Path("hotel_id") String hotelId);

    /**
     * The trailing slash is kept, so the POST goes to search_contexts/ with the JsonObject
     * serialized as the body.
     */
    @POST("api/v1/search_contexts/")
    Call<HotelSearchResponse> getHotelsList(@Header("token") String token, @Body JsonObject object);

    @GET("api/v1/search_contexts/{search_context_uuid}/hotel_prices/{page_number}")
    Call<HotelPriceResponse> getHotelsPrice(@Header("token") String token, @Path("search_context_uuid") String uuid, @Path("page_number") String pageNumber);

    @POST("/api/v1/cities_weather")
    Call<ArrayList<WeatherObject>> getSinglePririLinWeatherDetails(@Header("token") String token, @Body WeatherRequestBody body);

    /**
     * Same endpoint as getSinglePririLinWeatherDetails but authenticated with the X-ANONYMOUS-KEY
     * header instead of a user token.
     */
    @POST("/api/v1/cities_weather")
    Call<ArrayList<WeatherObject>> getAnonymousSinglePririLinWeatherDetails(@Header("X-ANONYMOUS-KEY") String anonymousToken, @Body WeatherRequestBody body);

    @Multipart
    @PUT("photo")
    Call<ResponseBody> postImage(@Header("token") String token,@Part MultipartBody.Part image);

    /**
     * Each named RequestBody part becomes a form field with that name next to the image part, here
     * the itinerary element slug.
     */
    @Multipart
    @PUT("/api/v1/trips/google_place_user_photo")
    Call<ResponseBody> postMeetingImage(@Header("token") String token,@Part MultipartBody.Part image,@Part("itinerary_element_slug") RequestBody itinerarySlug);


    /**
     * Sends the file part plus four named text parts; Retrofit uses each RequestBody's own media
     * type for its part.
     */
    @Multipart
    @PUT("/api/v1/trips/add_meeting_attachment")
    Call<ResponseBody> postAttachmentFile(@Header("token") String token,@Part MultipartBody.Part image
            , @Part("itinerary_element_slug") RequestBody itineraryslug,
                                          @Part("attachment_slug") RequestBody attachmentslug ,
                                          @Part("attachment_name") RequestBody attachmentname ,
                                          @Part("attachment_extension") RequestBody attachmentext
    );

    @DELETE("/api/v1/profile/photo")
    Call<DeleteProfilePicResponse>deleteProfilePhoto(@Header("token") String token);

    @POST("/api/v1/preprebook")
    Call<ResponseBody> getPrePreBooking(@Header("token") String token,@Body JsonObject object);

    @POST("/api/v1/prebook")
    Call<ResponseBody> getNewUserPreBookingDetails(@Header("token") String token, @Body JsonObject object);

    /**
     * Returns the raw ResponseBody, so callers parse the JSON themselves and must close the body.
     */
    @POST("/api/v1/trip_sync_and_get_profile")
    Call<ResponseBody>getProfileWithTripSync(@Header("token") String token,@Body JsonObject object);

    @GET("/api/v1/profile")
    Call<ResponseBody>getProfile(@Header("token")String token);

    @GET("/api/v1/get_bookings")
    Call<GetBookingsResponse> getAllBookings(@Header("token") String token);

    /**
     * The reply is parsed directly as the nested LoginResponse.Info type rather than a full
     * LoginResponse.
     */
    @POST("/api/v1/users/prebook")
    Call<LoginResponse.Info> getPreBookingDetails(@Header("token") String token, @Body JsonObject object);

    @GET("api/v1/trips/google_place_details_and_main_photo/{place_id}")
    Call<GooglePlaceDetailResponse> getGooglePlaceDetailsAndPhotos(@Header("token") String token,@Path("place_id") String placeId);


    @POST("/api/v1/book")
    Call<PostBookingResponse> bookHotel(@Header("token") String token, @Body JsonObject object);

    @GET("api/v1/search_contexts/{search_context_uuid}/hotels/{hotel_id}/room_packages")
    Call<HotelDetailResponse.RoomPackagesResponse> getRoomPackageInfo(@Header("token") String token, @Path("search_context_uuid") String uuid, @Path("hotel_id") String hotelId);

    /**
     * Path values bind by name, so parameter order need not match the URL; the Integer room id is
     * written with toString, so 42 gives room_packages/42/hotels/{hotel_id}/refresh.
     */
    @POST("api/v1/room_packages/{room_package_id}/hotels/{hotel_id}/refresh")
    Call<HotelDetailResponse> getBookMarkedRoom(@Header("token") String token,@Path("hotel_id") String hotelId, @Path("room_package_id") Integer room_Id, @Body JsonObject object);

    /**
     * The reply is parsed as a single PointOfInterest at the top level, not wrapped in an
     * AttractionResponse.
     */
    @GET("api/v1/trips/pois/{poi_id}")
    Call<AttractionResponse.PointOfInterest> getOnePlaceDetails(@Header("token") String token, @Path("poi_id") String onePlaceId);

    @POST("api/v1/trips/sync")
    Call<TripSyncResponse> syncTripChanges(@Header("token") String token, @Body JsonObject body);

    /**
     * The reply is parsed into HotelDetailResponse, and any fields the reply lacks keep their
     * default values.
     */
    @POST("api/v1/update_password")
    Call<HotelDetailResponse> updatePassword(@Header("token") String token, @Body JsonObject body);

    @POST("api/v1/cash_redemptions/prepare")
    Call<PreRedeemServiceResponse> preRedeemCall(@Header("token") String token, @Body JsonObject body);


    @POST("api/v1/cash_redemptions")
    Call<RedeemServiceResponse> redeemCall(@Header("token") String token, @Body JsonObject body);

    @Multipart
    @POST("")
    Call<UploadFileDataModel> uploadByName(@Part MultipartBody.Part file);

}
