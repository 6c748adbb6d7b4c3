/*
 * Declares the coroutine-style Retrofit endpoints for sign-in, registration, password reset,
 * attraction lookup, place search and city weather. Each method takes a kotlin Continuation as its
 * last parameter, which Retrofit treats as a suspend function, so Kotlin callers suspend until the
 * Response arrives and the declared Object return type is not used from Java. Authenticated calls
 * send the session value in the token header; the sign-in, registration and password reset calls
 * send no header.
 */
package com.telvetia.pririlin.data.network;

import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.model.attraction.AttractionResponseK;
import com.telvetia.pririlin.data.model.trips.WeatherObject;
import com.telvetia.pririlin.mvvm.request.ForgotPasswordRequestBody;
import com.telvetia.pririlin.mvvm.request.LoginRequestBody;
import com.telvetia.pririlin.mvvm.request.RegisterRequestBody;
import com.telvetia.pririlin.mvvm.request.WeatherRequestBody;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface APIInterfaceKotlin {

    @POST("/api/v1/forgot_password")
    Object getForgotPasswordDetails(@Body ForgotPasswordRequestBody body, Continuation<? super Response<Object>> continuation);

    @POST("/api/v1/users/sign_in")
    Object getLoginDetails(@Body LoginRequestBody body, Continuation<? super Response<LoginResponse>> continuation);

    @POST("/api/v1/users")
    Object getRegisterDetails(@Body RegisterRequestBody body, Continuation<? super Response<LoginResponse>> continuation);

    /**
     * The path has no leading slash, so it resolves under the base URL's own path, unlike the
     * /api/v1 paths above, which resolve from the host root.
     */
    @GET("api/v1/trips/city/{city_id}/points_of_interest_lite")
    Object getAttractionDetails(@Header("token") String token, @Path("city_id") String cityId, Continuation<? super Response<AttractionResponseK>> continuation);

    /**
     * Same endpoint as getAttractionDetails; Retrofit leaves null query values out, so null
     * latitude and longitude produce the same request.
     */
    @GET("api/v1/trips/city/{city_id}/points_of_interest_lite")
    Object getAttractionDetailsWithGeoCodes(@Header("token") String token, @Path("city_id") String cityId, @Query("latitude") String latitude, @Query("longitude") String longitude, Continuation<? super Response<AttractionResponseK>> continuation);

    @GET("api/v1/trips/city/{city_id}/poi_search_lite")
    Object getPlaceSearchLite(@Header("token") String token, @Path("city_id") String cityId, @Query("keyword") String keyword, @Query("max_distance") String maxDistance, Continuation<? super Response<AttractionResponseK>> continuation);

    @GET("api/v1/trips/city/{city_id}/poi_search_lite")
    Object getPlaceSearchLiteWithGeoCodes(@Header("token") String token, @Path("city_id") String cityId, @Query("keyword") String keyword, @Query("max_distance") String maxDistance, @Query("latitude") String latitude, @Query("longitude") String longitude, Continuation<? super Response<AttractionResponseK>> continuation);

    @POST("/api/v1/cities_weather")
    Object getSingleOneOneCallWeatherApi(@Header("token") String token, @Body WeatherRequestBody body, Continuation<? super Response<ArrayList<WeatherObject>>> continuation);

}
