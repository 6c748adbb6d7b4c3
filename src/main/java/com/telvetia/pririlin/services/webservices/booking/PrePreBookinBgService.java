/*
 * Sends a pre-prebooking POST for a room package and, when the reply parses, stores the returned
 * coin balance and booking in UserPreference before notifying the caller. makeApiCall must run
 * first, because it sets the context and preference fields that getJsonObject and handleResponse
 * read. The body is the JsonUtils device data object plus the currency, package and coin-payment
 * values, and the token header comes from the stored user. The PrePreBookCallback gets at most one
 * of onSuccess, onFailure or onAuthError, and none when the body parses to null.
 */
package com.telvetia.pririlin.services.webservices.booking;

import android.content.Context;

import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.network.ApiInterface;
import com.telvetia.pririlin.data.network.ServiceGenerator;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.PrePreBookCallback;
import com.telvetia.pririlin.services.location.LocationManager;
import com.telvetia.pririlin.utils.JsonUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.StringUtils;
import com.telvetia.pririlin.utils.config.ApiConstants;
import com.google.gson.Gson;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndStringRequestListener;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * To execute prepre book in background
 */
public class PrePreBookinBgService {

    private Context mContext;
    private UserPreference userPreference;
    private String API_TAG = PrePreBookinBgService.class.getSimpleName();

    /**
     * Builds the request body. It reads the city and country from a new LocationManager, passes
     * them to JsonUtils.getDeviceDataObject, then adds the three booking keys. mContext must
     * already be set by makeApiCall. If a put throws JSONException, the error is logged and null
     * is returned.
     */
    private JSONObject getJsonObject(String currencyCode, int roomPackageId, boolean pay_with_bbcoin) {
        LocationManager lc = new LocationManager(mContext);
        String locationName = lc.getCityAndCountry();
        JSONObject jsonObj = JsonUtils.getDeviceDataObject(mContext, locationName);

        try {
            jsonObj.put("currency_id", currencyCode);
            jsonObj.put("room_package_id", roomPackageId);
            // The flag comes from userPreference.getIsBBCoinSelected() in makeApiCall, not from
            // the code that calls makeApiCall.
            jsonObj.put("pay_with_bb_coins", pay_with_bbcoin);
            return jsonObj;


        } catch (JSONException e) {
            Logr.e(API_TAG + " - Error in creating JSONObject - ", e);


        }
        return null;
    }


    /**
     * Reached only for a successful HTTP status. StringUtils.removeUTFCharacters strips characters
     * from the text before Gson maps it onto PrepreBookingResponse.
     */
    private void handleResponse(String response, PrePreBookCallback prePreBookCallback) {


        String text = StringUtils.removeUTFCharacters(response).toString();
        if (text != null) {
            Gson gson = new Gson();
            PrepreBookingResponse bookingResponse = gson.fromJson(text, PrepreBookingResponse.class);
            if (bookingResponse != null) {


                // Preferences are written before onSuccess, so the callback can already read the
                // new balance and booking from UserPreference.
                userPreference.setBbCoinBalance(bookingResponse.getBb_coins_balance());
                userPreference.setBookingDetails(bookingResponse.getHotelBooking());
                prePreBookCallback.onSuccess(bookingResponse);


            }

        } else {
            Logr.e("error parsing preprebook  response ");


        }
    }


    public void makeApiCall(PrePreBookCallback prePreBookCallback, Context mContext, int roomPackageId, String currencyCode) {


        // Both fields are assigned before getJsonObject runs, because it reads mContext.
        userPreference = new UserPreference(mContext);
        User user = userPreference.getUser();
        this.mContext = mContext;
        ApiInterface bbApiInterface = ServiceGenerator.createRetrofitService(ApiInterface.class, ApiConstants.BB_STAGING_SERVER_WITH_PORT);

        String access_token;
        if (user != null) {

            access_token = user.getAccessToken();


        } else {

            // With no stored user, the token header is still sent, with an empty value.
            access_token = "";

        }
        JSONObject jsonObject = getJsonObject(currencyCode, roomPackageId, userPreference.getIsBBCoinSelected());

        // The tag is the concatenation "preprebook" and the priority is medium. The listener
        // receives both the OkHttp response and its body string.
        AndroidNetworking.post(ApiConstants.API_PRE_PREBOOKING_FULL).addJSONObjectBody(jsonObject).setTag("prepre" +
                "book").addHeaders("token", access_token).setPriority(Priority.MEDIUM).build()
                .getAsOkHttpResponseAndString(new OkHttpResponseAndStringRequestListener() {
            // Exactly 401 from error.getErrorCode() routes to onAuthError and every other value to onFailure.
            // The log line runs after either callback.
            @Override
            public void onError(ANError error) {
                // handle error response
                if (error.getErrorCode() != 401) {
                    prePreBookCallback.onFailure();


                } else {

                    prePreBookCallback.onAuthError();


                }
                Logr.d("Network error -" + error.toString() + " =" + error.getErrorCode());
            }

            @Override
            public void onResponse(Response response, String responseBodyString) {
                // When response.isSuccessful() is false the body is ignored and onFailure fires.
                if (response.isSuccessful()) {
                    String res = responseBodyString;

                    handleResponse(res, prePreBookCallback);

                } else {

                    prePreBookCallback.onFailure();
                }


            }
        });
    }


}
