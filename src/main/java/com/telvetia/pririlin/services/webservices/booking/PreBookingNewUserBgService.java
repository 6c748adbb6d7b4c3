/*
 * Registers a new user and places a pre-booking in one request, then stores the resulting account,
 * booking and trips. makeApiCall builds a body from the profile fields, last stored password,
 * stored room package, currency and booking id, device details, detected city and the user's
 * pending trip changes, then posts it. The raw reply body is read once, mapped to Info with Gson
 * and handed to the preference layer. Once the user is stored, trip data is saved on a background
 * AsyncTask; on completion it clears the user's sent trip changes, saves the booking and reports
 * success. If the preference layer fails, a booking id is recovered from the raw JSON where
 * possible.
 */
package com.telvetia.pririlin.services.webservices.booking;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;

import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.model.LoginResponse.Info;
import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.network.ApiInterface;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.data.network.ServiceGenerator;
import com.telvetia.pririlin.data.prefs.ContextCallbacks;
import com.telvetia.pririlin.data.prefs.PasswordPreference;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.PreBookingCallBack;
import com.telvetia.pririlin.services.location.LocationManager;
import com.telvetia.pririlin.services.location.LocationOreo;
import com.telvetia.pririlin.ui.trips.CheckTripsData;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.RootUtils;
import com.telvetia.pririlin.utils.config.ApiConstants;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: Prebooking service
 */

public class PreBookingNewUserBgService {
    private String API_TAG = "PreBook login >>";
    private Context mContext;
    private UserPreference userPreference;

    /**
     * Returns an empty JSONObject when the stored trip changes are missing, empty or not valid
     * JSON, so callers can use has and remove without null checks.
     */
    private JSONObject fetchTripChangesJson() {
        JSONObject changesJson = new JSONObject();
        if (userPreference == null) {
            userPreference = new UserPreference(mContext);
        }
        String tripChangesJsonString = userPreference.getTripChangesList();
        try {
            if (tripChangesJsonString != null && !tripChangesJsonString.isEmpty()) {
                changesJson = new JSONObject(tripChangesJsonString);
            } else {
                changesJson = new JSONObject();
            }
        } catch (JSONException e) {
            changesJson = new JSONObject();
            Logr.e("Json exception while fetching action json in create/update trip");
        }
        return changesJson;
    }

    /**
     * Relies on userPreference having been set by makeApiCall and on a booking already being
     * stored.
     */
    private JsonObject getJsonObject(User user, String lastStoredPassword) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("email", user.getEmail());
        jsonObject.addProperty("password", lastStoredPassword);
        jsonObject.addProperty("first_name", user.getFirstName());
        jsonObject.addProperty("last_name", user.getLastName());
        jsonObject.addProperty("gender", user.getGender());
        jsonObject.addProperty("mobile", user.getMobile());
        jsonObject.addProperty("street_address", user.getAddress());
        jsonObject.addProperty("date_of_birth", user.getDob());
        jsonObject.addProperty("city", user.getCity());
        jsonObject.addProperty("state", user.getState());
        jsonObject.addProperty("postal_code", user.getPostal());
        jsonObject.addProperty("country_of_residence", user.getCountryOfResidence());
        jsonObject.addProperty("room_package_id", this.userPreference.getRoomPackageId());
        // Sends the first three characters of the stored guest currency; for example, "EUR Euro"
        // gives "EUR".
        jsonObject.addProperty("currency_id", userPreference.getGuestPreferredCurrency().substring(0, 3));
        jsonObject.addProperty("hotel_booking_id", userPreference.getBooking().getId());
        if (user.getSpecial_requirement() != null) {
            jsonObject.addProperty("special_requirements", user.getSpecial_requirement());
        }
        JsonObject deviceDetails = new JsonObject();
        deviceDetails.addProperty("udid", RootUtils.getDeviceId(mContext));
        deviceDetails.addProperty("platform", "android");
        deviceDetails.addProperty("os_version", Build.VERSION.RELEASE);
        deviceDetails.addProperty("app_version", "2.1.1.02");
        deviceDetails.addProperty("carrier", NetworkUtils.getOperatorName(mContext));
        deviceDetails.addProperty("name", Build.MODEL + " " + Build.MANUFACTURER);
        // Takes the first two letters of the three-letter ISO language code; for example, "eng"
        // becomes "en".
        deviceDetails.addProperty("language", Locale.getDefault().getISO3Language().substring(0, 2));
        deviceDetails.addProperty("rooted", RootUtils.isDeviceRooted());
        deviceDetails.addProperty("push_state", "not_enabled");
        deviceDetails.addProperty("push_id", "");
        String city = null;

        // On Android 8 and later, the city is the locality of the first reverse-geocoded address
        // for the location held statically by LocationOreo, and lookup failures only print a stack
        // trace. Earlier versions ask LocationManager for the city and country. With no location
        // or no address, city stays null and Gson writes location as JSON null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Android 8.x.x
            try {
                if (LocationOreo.currenLocation != null) {
                    String provider = LocationOreo.currenLocation.getProvider();
                    Geocoder gcd = new Geocoder(mContext, Locale.getDefault());
                    List<Address> address;
                    try {
                        address = gcd.getFromLocation(LocationOreo.currenLocation.getLatitude(), LocationOreo.currenLocation.getLongitude(), 1);
                        if (address.size() > 0) {
                            city = address.get(0).getLocality();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            LocationManager locationManager = new LocationManager(mContext);
            city = locationManager.getCityAndCountry();
        }

        deviceDetails.addProperty("location", city);
        deviceDetails.addProperty("timezone", DateUtils.getTimeZone());
        jsonObject.add("device", deviceDetails);

        if (userPreference == null) {
            userPreference = new UserPreference(mContext);
        }
        String tripChangesJsonString = userPreference.getTripChangesList();
        // Only the trip-change array stored under this user's email is attached, converted to a
        // Gson JsonArray through its string form. A malformed stored object is logged and the
        // field is left out.
        if (tripChangesJsonString != null && !tripChangesJsonString.isEmpty()) {
            try {
                JSONObject changesJson = new JSONObject(tripChangesJsonString);
                String email = user.getEmail();
                if (changesJson.has(email)) {
                    JSONArray actionJSONArray = changesJson.getJSONArray(email);
                    jsonObject.add("trip_changes", (JsonArray) new JsonParser().parse(actionJSONArray.toString()));
                }
            } catch (JSONException e) {
                Logr.e("error while fetching trip changes json in login fragment");
            }
        }
        return jsonObject;
    }

    /**
     * The body stream is read once here. If reading fails, the stack trace is printed and this
     * method calls no callback.
     */
    private void parseAndStoreUser(final ResponseBody response, final User user, final PreBookingCallBack callback) {
        try {
            String responseData = response.string();
            Gson gson = new Gson();
            Info info = gson.fromJson(responseData, Info.class);
            // The logged-in flag is set before the preference layer parses the user, whether or
            // not that parse succeeds.
            userPreference.setUserLoggedInStatus(true);

            userPreference.parseAndStoreUser(false, responseData, PasswordPreference.getPasswordPreferenceInstance(mContext).getLastStoredPassword(), new ContextCallbacks.GetUserContextCallback() {
                @Override
                public void onDataLoaded(User user) {
                    userPreference.setUser(user);

                    // The booking is stored here and again after the trip data is saved. A null
                    // Info is reported as 401 without loading trips.
                    if (info != null && (info.getBooking() != null)) {
                        userPreference.setBookingDetails(info.getBooking());
                    }
                    if (info != null) {
                        new AysncLoadingTripData(user.getMyPririLin(), info, callback).execute();
                    } else
                        callback.onFailure(HttpURLConnection.HTTP_UNAUTHORIZED);

                }

                @Override
                public void onError() {
                    // Handles a failed user parse. A null Info is reported as 401, and a booking
                    // in Info is stored directly. Otherwise the raw JSON is searched for an id,
                    // taken from a nested "booking" object when there is one and from the top
                    // level otherwise. For example, {"booking":{"id":"42"}} stores a booking
                    // holding only id "42".
                    if (info != null && (info.getBooking() != null)) {
                        userPreference.setBookingDetails(info.getBooking());
                    } else {
                        if (info == null) {
                            callback.onFailure(HttpURLConnection.HTTP_UNAUTHORIZED);
                            return;
                        }
                        try {
                            JSONObject differentObjectJson = new JSONObject(responseData);
                            if (differentObjectJson.has("booking")) {
                                differentObjectJson = differentObjectJson.getJSONObject("booking");
                            }
                            if (differentObjectJson != null) {
                                Logr.d(differentObjectJson.toString() + "");
                                if (differentObjectJson.has("id")) {
                                    String hotelBookingId = differentObjectJson.getString("id");
                                    LoginResponse.Booking booking = new LoginResponse.Booking();
                                    booking.setId(hotelBookingId);
                                    userPreference.setBookingDetails(booking);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The booking saved above is kept; the pre-booking itself succeeded.
                    callback.onSuccess(info);
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves trip data off the main thread, then finishes on the main thread. The boolean result is
     * not inspected, so the follow-up steps run whether or not saving succeeded.
     */
    public class AysncLoadingTripData extends AsyncTask<Void, Boolean, Boolean> {
        private PreBookingCallBack callback;
        private LoginResponse.MyPririLin myPririLin;
        private Info info;

        public AysncLoadingTripData(LoginResponse.MyPririLin myPririLin, Info info, PreBookingCallBack callback) {
            this.callback = callback;
            this.myPririLin = myPririLin;
            this.info = info;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return saveTripsNewData(myPririLin);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Clears the current user's trip changes, which were sent with the request, then
            // stores the booking and reports success.
            setCurrentUserTripChangesToEmpty();
            userPreference.setBookingDetails(info.getBooking());
            callback.onSuccess(info);
        }
    }

    /**
     * Any exception while inserting trips is logged and turned into false.
     */
    private Boolean saveTripsNewData(LoginResponse.MyPririLin myPririLin) {
        try {
            CheckTripsData tripsData = new CheckTripsData(mContext);
            tripsData.setNewInsertTripsData(myPririLin);
            return true;
        } catch (Exception e) {
            Logr.e(e.getMessage());
            return false;
        }
    }

    /**
     * Removes only the current user's entry, and rewrites the stored object only when that entry
     * existed, so other users' pending changes stay in place.
     */
    private void setCurrentUserTripChangesToEmpty() {
        JSONObject changesJson = fetchTripChangesJson();
        if (userPreference == null) {
            userPreference = new UserPreference(mContext);
        }
        String email = userPreference.getUser().getEmail();
        if (changesJson.has(email)) {
            changesJson.remove(email);
            userPreference.setTripChangesList(String.valueOf(changesJson));
        }
    }


    public void makeApiCall(PreBookingCallBack callback, Context context, User user) {
        userPreference = new UserPreference(context);
        this.mContext = context;
        ApiInterface apiService = ServiceGenerator.createRetrofitService(ApiInterface.class, ApiConstants.BB_STAGING_SERVER_WITH_PORT);
        // An empty token is used when user is null.
        String accessToken = user != null ? user.getAccessToken() : "";
        Call<ResponseBody> call = apiService.getNewUserPreBookingDetails(accessToken, getJsonObject(user, PasswordPreference.getPasswordPreferenceInstance(mContext).getLastStoredPassword()));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Non-2xx replies, and replies without a body, are reported with their HTTP
                // status. A successful reply clears the pending-profile flag, and an exception
                // thrown while handing off the body is reported as 401.
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        userPreference.setProfileCallPending(false);
                        parseAndStoreUser(response.body(), user, callback);
                        return;
                    } catch (Exception e) {
                        callback.onFailure(HttpURLConnection.HTTP_UNAUTHORIZED);
                    }
                } else {
                    callback.onFailure(response.code());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures are logged, reported as 401, and mark the profile call as
                // still pending.
                Logr.e(t.getMessage());
                callback.onFailure(HttpURLConnection.HTTP_UNAUTHORIZED);
                userPreference.setProfileCallPending(true);
            }
        });

    }
}
