/*
 * Sends the booking confirmation request and merges the server's reply into the locally stored
 * booking and user. makeApiCall builds a JSON body from stored preferences: the current booking
 * id, the created-trip slugs, the payment intent, the reject flag, the current user's pending trip
 * changes and the last trip sync time. It posts this body with the user's access token and handles
 * the reply asynchronously. On a successful reply, the returned booking gets the payment, coin and
 * status fields from the response and is saved, and the stored user's coin balance, loyalty tier
 * and coin transactions are updated. Results reach the caller only through the
 * PostBookingCallBack.
 */
package com.telvetia.pririlin.services.webservices.booking;

import android.content.Context;

import com.telvetia.pririlin.data.local.loyalitycointransactions.LoyalityCoinTransactionLocalDataSource;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.model.hotel.PostBookingResponse;
import com.telvetia.pririlin.data.network.ApiInterface;
import com.telvetia.pririlin.data.network.ServiceGenerator;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.PostBookingCallBack;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.ApiConstants;
import com.telvetia.pririlin.utils.config.Constants;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: Service to handle Booking Confirmation API
 */
public class BookingConfirmationApiService {
    private String API_TAG = BookingConfirmationApiService.class.getSimpleName();
    private UserPreference userPreference;

    public void makeApiCall(final PostBookingCallBack callback, final Context context, String paymentIntentId) {
        userPreference = new UserPreference(context);
        User user = userPreference.getUser();
        AppContext appContext = new AppContext(context);

        ApiInterface apiService =
                ServiceGenerator.createRetrofitService(ApiInterface.class, ApiConstants.BB_STAGING_SERVER_WITH_PORT);
        // An empty token is sent when no user is stored.
        String accessToken = user != null ? user.getAccessToken() : "";
        JsonObject jsonObject = new JsonObject();
        if (userPreference.getBooking() != null) {
            jsonObject.addProperty("hotel_booking_id", userPreference.getBooking().getId());
        }
        // The trip slug and city slug are sent together, and only when the created-trips status
        // flag is set.
        if (appContext.getCreatedTripsCheckStatus()) {
            jsonObject.addProperty("trip_slug", appContext.getCreatedTripsId());
            jsonObject.addProperty("trip_city_slug", appContext.getCreatedCityUniqueId());
        }
        // The payment intent id is added only when it is non-null and non-empty.
        if(paymentIntentId != null && !paymentIntentId.isEmpty()){
            jsonObject.addProperty("payment_intent_id", paymentIntentId);
        }
        // This field is always in the body and carries the stored reject flag as a boolean.
        jsonObject.addProperty("reject_booking", (appContext.getShouldRejectBookings()) ? true : false);

        String tripChangesJsonString = userPreference.getTripChangesList();
        // Pending trip changes are stored as one JSON object keyed by user email. Only the array
        // under the current user's email is forwarded, converted from org.json to a Gson JsonArray
        // through its string form. Malformed stored JSON is logged and the field is left out.
        if (tripChangesJsonString != null && !tripChangesJsonString.isEmpty()) {
            try {
                JSONObject changesJson = new JSONObject(tripChangesJsonString);
                String email = userPreference.getUser().getEmail();
                if (changesJson.has(email)) {
                    JSONArray actionJSONArray = changesJson.getJSONArray(email);
                    jsonObject.add("trip_changes", (JsonArray) new JsonParser().parse(actionJSONArray.toString()));
                }
            } catch (JSONException e) {
                Logr.e("error while fetching trip changes json in login fragment");
            }
        }

        jsonObject.addProperty("trips_last_synced_at", userPreference.getTripLastSynced());

        Call<PostBookingResponse> call = apiService.bookHotel(accessToken, jsonObject);
        call.enqueue(new Callback<PostBookingResponse>() {
            @Override
            public void onResponse(Call<PostBookingResponse> call, Response<PostBookingResponse> response) {
                // Records the HTTP status in a shared static before any branching, so it is set
                // for successful and failed responses alike.
                Constants.BOOK_RESPONSE = response.code();
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        PostBookingResponse postBookingResponse = response.body();
                        LoginResponse.Booking booking = postBookingResponse.getBooking();
                        if (booking != null) {
                            // A missing booking time is filled with the current device time in
                            // Date.toString form.
                            if (booking.getBookedAt() == null) {
                                booking.setBookedAt((new Date()).toString());
                            }
                            booking.setPayment_status(postBookingResponse.getPaymentStatus());
                            booking.setBookingStatus(postBookingResponse.getBookingStatus());
                            booking.setSuggestion_id(postBookingResponse.getSuggestion_id());
                            booking.setCoins_earned(postBookingResponse.getCoins_earned());
                            booking.setCash_paid(postBookingResponse.getCash_paid());
                            booking.setCoins_paid(postBookingResponse.getCoins_paid());
                            booking.setMy_PririLin(postBookingResponse.getMyPririLin());
                            // The booking is saved before the user is updated. The coin
                            // transactions are stored both as a string on the user and as parsed
                            // records in the local transaction source.
                            userPreference.setBookingDetails(booking);
                            User user = userPreference.getUser();
                            user.setBb_coins_balance(postBookingResponse.getBb_coins_balance());
                            user.setLoyalty_tier_value(postBookingResponse.getLoyalty_tier_value());
                            user.setLoyalty_coin_transactions(postBookingResponse.getLoyaltyCoinTransactions().toString());
                            user.setCash_display_value_of_bb_coins_balance(postBookingResponse.getCash_display_value_of_bb_coins_balance());
                            LoyalityCoinTransactionLocalDataSource loyalityCoinTransactionLocalDataSource = new LoyalityCoinTransactionLocalDataSource(context);
                            loyalityCoinTransactionLocalDataSource.parseAndStoreTransactions(postBookingResponse.getLoyaltyCoinTransactions().toString());
                            userPreference.setUser(user);
                        }
                    } catch (Exception e) {
                        // Any exception while storing is only logged; the caller still receives
                        // onSuccess with the response body.
                        Logr.e("error while storing booking confirmation: " + e.getMessage());
                    }
                    callback.onSuccess(response.body());
                    return;
                }
                // Non-2xx responses, and 2xx responses without a body, both end here with their
                // HTTP status.
                callback.onFailure(response.code());
            }

            @Override
            public void onFailure(Call<PostBookingResponse> call, Throwable t) {
                Logr.e(t.getMessage());
                // Cancelled calls go to onCancelled with the error message; every other transport
                // failure is reported as code 422.
                if (call.isCanceled()) {
                    callback.onCancelled(t.getMessage());
                } else {
                    callback.onFailure(422);
                }
            }
        });

    }
}
