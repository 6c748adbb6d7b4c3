/*
 * Sends the current user's queued trip changes and the last trip-sync and bookmark timestamps to
 * the profile sync endpoint, stores the returned profile and reports the result to a listener.
 * Pending changes sit in user preferences as one JSON object keyed by user email, and each value
 * is an array of changes. callTripSyncProfile reports through the ProfileCallBack from one
 * constructor, and callAPIAfterBooking reports through the onTripSyncGetProfileResponse from the
 * other, so an instance serves only the method that matches its constructor. A stored profile also
 * refreshes booking details in the local trip-city table and broadcasts a home-screen widget
 * update.
 */
package com.telvetia.pririlin.services;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telvetia.pririlin.data.local.trips.TripCitiesDataSource;
import com.telvetia.pririlin.data.local.trips.TripCitiesLocalDataSource;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.network.ApiInterface;
import com.telvetia.pririlin.data.network.ServiceGenerator;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.ContextCallbacks;
import com.telvetia.pririlin.data.prefs.PasswordPreference;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.ProfileCallBack;
import com.telvetia.pririlin.services.widgets.BBAppWidgetProvider;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.trips.CheckTripsData;
import com.telvetia.pririlin.ui.trips.createTripsModule.ChooseExistingTripActivity;
import com.telvetia.pririlin.ui.trips.createTripsModule.CreateTrips;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.ApiConstants;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.androidnetworking.error.ANError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileServicesWithCallBack {
    /**
     * Created lazily by whichever method needs it first. Both request callbacks replace it with a
     * fresh instance before parsing a 200 response, and later steps in that callback use the new
     * instance.
     */
    private UserPreference userPreference;
    /**
     * Set only by the first constructor. callAPIAfterBooking reports every outcome through it, so
     * that method needs an instance built with this listener.
     */
    private onTripSyncGetProfileResponse onTripSyncResponseReceived;
    private Context context;
    private AppContext appContext;

    /**
     * Use this constructor for callAPIAfterBooking. It leaves the ProfileCallBack unset, and
     * callTripSyncProfile reports through that callback.
     */
    public ProfileServicesWithCallBack(Context context, onTripSyncGetProfileResponse onTripSyncResponseReceived) {
        this.context = context;
        this.onTripSyncResponseReceived = onTripSyncResponseReceived;
    }

    /**
     * Use this constructor for callTripSyncProfile. It leaves the trip-sync listener unset, and
     * callAPIAfterBooking reports through that listener.
     */
    public ProfileServicesWithCallBack(Context context, ProfileCallBack profileCallBack) {
        this.context = context;
        this.profileServicesWithCallBack = profileCallBack;
    }

    /**
     * Receives success with the stored User, failure with a response string or an exception
     * message, or error with an ANError that wraps an exception or network message.
     */
    private ProfileCallBack profileServicesWithCallBack;

    /**
     * Posts the logged-in user's pending changes. After a 200 response is parsed and stored, it
     * advances the trip-sync timestamp and drops the changes that were sent. It returns at once,
     * and results arrive on the Retrofit callback.
     */
    public void callTripSyncProfile() {
        ApiInterface apiInterface = ServiceGenerator.createRetrofitService(ApiInterface.class, ApiConstants.BB_STAGING_SERVER_WITH_PORT);

        if (userPreference == null) {
            userPreference = new UserPreference(context);
        }
        // This stored password is handed to parseAndStoreUser together with the response text.
        String pass = PasswordPreference.getPasswordPreferenceInstance(context).getLastStoredPassword();
        String lastBookmarkTimestamp = userPreference.getLastBookmarkTimeStamp();
        // Without a stored user, the request goes out with an empty token.
        String accessToken = "";
        if (userPreference.getUser() != null) {
            accessToken = userPreference.getUser().getAccessToken();
        }
        JSONArray selectedUserChanges = null;
        String actionListJSONString = userPreference.getTripChangesList();
        // Any of these sends an empty array: a missing or empty preference, JSON that cannot be
        // parsed, or no entry under the user's email.
        if (actionListJSONString != null && !actionListJSONString.isEmpty()) {
            JSONObject actionChangesJSON = null;
            try {
                actionChangesJSON = new JSONObject(actionListJSONString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // With no stored user there is no email, and an empty array is sent.
            String email = userPreference.getUser() != null ? userPreference.getUser().getEmail() : null;
            if (actionChangesJSON != null && email != null && actionChangesJSON.has(email)) {
                try {
                    selectedUserChanges = actionChangesJSON.getJSONArray(email);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                selectedUserChanges = new JSONArray();
            }
        } else {
            selectedUserChanges = new JSONArray();
        }
        String lastSyncedTimestamp = userPreference.getTripLastSynced();
        // Converts the org.json array to a Gson JsonArray by way of its string form, because the
        // request body is a Gson JsonObject.
        JsonArray parsedJsonArray = (JsonArray) new JsonParser().parse(selectedUserChanges.toString());
        JsonObject obj = new JsonObject();
        try {
            obj.add("trip_changes", parsedJsonArray);
            // Both timestamps are read from preferences. trips_last_synced_at is rewritten only
            // after a 200 response has been stored.
            obj.addProperty("trips_last_synced_at", lastSyncedTimestamp);
            obj.addProperty("last_bookmarks_update_at", lastBookmarkTimestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String finalPass = pass;
        // Captured for the callback, so the exact changes that were posted can be subtracted after
        // success.
        final JSONArray sentTripChanges = selectedUserChanges;
        apiInterface.getProfileWithTripSync(accessToken, obj).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body is read once into this string. The failure branches for a 2xx read
                    // response.body().string() again, so they can hit an IOException or a null
                    // body. When that happens, the exception message is what reaches failure().
                    String errorResponse = response.body() != null ? response.body().string() : null;
                    if (response.isSuccessful() && response.body() != null) {
                        try {
                            // Only code 200 is parsed and stored. Any other 2xx code goes to
                            // failure with the body text.
                            if (response.code() == 200) {
                                userPreference = new UserPreference(context);
                                userPreference.parseAndStoreUser(true, errorResponse, finalPass, new ContextCallbacks.GetUserContextCallback() {
                                    @Override
                                    public void onDataLoaded(User user1) {
                                        Logr.i("Data saved from get profile - " + user1.toString());
                                        LoginResponse.MyPririLin myPririlin = user1.getMyPririLin();
                                        // This runs even when myPririlin is null. The null is
                                        // caught inside updateBookingStatusOnly, and the widget
                                        // refresh still happens.
                                        updateBookingStatusOnly(myPririlin);
                                        if (myPririlin != null) {
                                            new CheckTripsData(context).setExistingTripsData(user1.getMyPririLin());
                                        }

                                        // Taken only after the profile is stored, in UTC with the
                                        // pattern yyyy-MM-dd'T'HH:mm:ss'Z'. The next request sends
                                        // this value as trips_last_synced_at.
                                        userPreference.setTripLastSynced(DateUtils.convertMillisToUTCDateString(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss'Z'"));
                                        // Cleanup runs before success, so the listener sees
                                        // preferences with the sent changes already removed.
                                        removeSentTripChanges(sentTripChanges);
                                        profileServicesWithCallBack.success(user1);
                                    }

                                    @Override
                                    public void onError() {
                                        Logr.e("Data saving failed during background profile");
                                        try {
                                            profileServicesWithCallBack.failure(response.body().string());
                                        } catch (IOException e) {
                                            profileServicesWithCallBack.failure(e.getMessage());
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                Logr.e("Data updating failed during background profile");
                                try {
                                    profileServicesWithCallBack.failure(response.body().string());
                                } catch (IOException e) {
                                    profileServicesWithCallBack.failure(e.getMessage());
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            Logr.e("Data updating failed during background profile");
                            ANError networkErrorInfo = new ANError();
                            networkErrorInfo.setErrorDetail(e.getMessage());
                            profileServicesWithCallBack.error(networkErrorInfo);
                        }
                    } else {
                        Logr.e("Data updating failed during background profile");
                        try {
                            profileServicesWithCallBack.failure(response.errorBody() != null ? response.errorBody().string() : null);
                        } catch (IOException e) {
                            profileServicesWithCallBack.failure(e.getMessage());
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logr.e("Data updating failed during background profile");
                    try {
                        if (response.body() != null)
                            profileServicesWithCallBack.failure(response.body().string());
                    } catch (IOException e1) {
                        profileServicesWithCallBack.failure(e1.getMessage());
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logr.e("Network error at background profile -" + t.getMessage());
                ANError networkErrorInfo = new ANError();
                networkErrorInfo.setErrorDetail(t.getMessage());
                profileServicesWithCallBack.error(networkErrorInfo);
            }
        });
    }

    /**
     * Created on first use by updateBookingStatusOnly.
     */
    private TripCitiesLocalDataSource tripCitiesLocalDataSource;

    /**
     * Acts only when the profile has no trips but does have hotel bookings. Each upcoming booking
     * is matched by id against the hotel details stored on future or present trip cities, and a
     * match rewrites that city's stored details with the booking's current JSON. Any exception,
     * including a null myPririLin, is logged and swallowed, and the widget is refreshed either
     * way.
     */
    private void updateBookingStatusOnly(LoginResponse.MyPririLin myPririLin) {
        try {
            ArrayList<LoginResponse.MyPririLin.Trips> tripList = myPririLin.getTrips();
            ArrayList<GetBookingsResponse.UpcomingBooking> upcomingBookings = myPririLin.getHotel_bookings();
            if (tripCitiesLocalDataSource == null) {
                tripCitiesLocalDataSource = new TripCitiesLocalDataSource(context);
            }
            // holder so the load callback can hand back the stored cities
            List<TripCity>[] tripCityList = new List[]{new ArrayList<TripCity>()};
            if (upcomingBookings != null && tripList != null) {
                if (tripList.size() == 0 && upcomingBookings.size() != 0) {
                    // onDataNotAvailable leaves the holder's empty list in place, so the loops
                    // below then update no city.
                    tripCitiesLocalDataSource.getAllTripDB(new TripCitiesDataSource.GetTripCitiesCallback() {
                        @Override
                        public void onCitiesLoaded(List<TripCity> tripCities) {
                            tripCityList[0] = tripCities;
                        }

                        @Override
                        public void onDataNotAvailable() {
                        }
                    });
                    for (int i = 0; i < upcomingBookings.size(); i++) {
                        for (int j = 0; j < tripCityList[0].size(); j++) {
                            // Cities with any other status are skipped, as are cities whose hotel
                            // details parse to null.
                            if (tripCityList[0].get(j).getCityCurrentStatus().equals("future") || tripCityList[0].get(j).getCityCurrentStatus().equals("present"))
                                if (new Gson().fromJson(tripCityList[0].get(j).getHotelDetails(), GetBookingsResponse.UpcomingBooking.class) != null) {
                                    // Example: a booking with id 7 and a present city whose stored
                                    // details carry id 7 match. That city's details, addressed by
                                    // its trip id and unique id, are replaced with the booking's
                                    // fresh JSON.
                                    if (new Gson().fromJson(tripCityList[0].get(j).getHotelDetails(), GetBookingsResponse.UpcomingBooking.class).getId().equals(upcomingBookings.get(i).getId())) {
                                        GetBookingsResponse.UpcomingBooking item = upcomingBookings.get(i);
                                        String bookingDetails = new Gson().toJson(item);
                                        new TripCitiesLocalDataSource(context).updateTripDB(new TripCitiesDataSource.updateTripCitiesCallBack() {
                                            @Override
                                            public void onCitiesUpdated() {
                                            }

                                            @Override
                                            public void error() {
                                            }
                                        }, tripCityList[0].get(j).getTripId(), tripCityList[0].get(j).getCityUniqueId(), bookingDetails);
                                        // Leaves only the city loop, so each booking updates at
                                        // most its first matching city, and the outer loop moves
                                        // on to the next booking.
                                        break;
                                    }
                                }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logr.e("Trip Sync failed for Updating Hotel Status");
        }
        updateWidget();
    }

    /**
     * Broadcasts ACTION_APPWIDGET_UPDATE with the ids of every placed BBAppWidgetProvider widget.
     * AppWidgetProvider routes this broadcast to onUpdate, so each of those widgets redraws.
     */
    private void updateWidget() {
        Intent intent = new Intent(context, BBAppWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        int ids[] = mgr.getAppWidgetIds(new ComponentName(context, BBAppWidgetProvider.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        context.sendBroadcast(intent);
    }

    /**
     * Deletes the current user's entry from the stored changes object and keeps other users'
     * entries. It does nothing when there is no stored user or no entry for that user.
     */
    private void setCurrentUserTripChangesToEmpty() {
        JSONObject actionChangesJSON = fetchTripChangesJson();
        if (userPreference == null) {
            userPreference = new UserPreference(context);
        }
        if (userPreference.getUser() == null) {
            return;
        }
        String email = userPreference.getUser().getEmail();
        if (actionChangesJSON.has(email)) {
            actionChangesJSON.remove(email);
            userPreference.setTripChangesList(String.valueOf(actionChangesJSON));
        }
    }

    /**
     * Removes from the current user's pending changes only those that were sent, so changes queued
     * while the request was in flight stay for the next sync.
     */
    private void removeSentTripChanges(JSONArray sent) {
        JSONObject actionChangesJSON = fetchTripChangesJson();
        // No stored user, or no array under the email, both fall back to clearing. Clearing itself
        // does nothing when there is no user.
        JSONArray current = userPreference.getUser() == null ? null : actionChangesJSON.optJSONArray(userPreference.getUser().getEmail());
        if (current == null) {
            setCurrentUserTripChangesToEmpty();
            return;
        }
        JSONArray remaining = notSent(current, sent);
        // When every queued change was sent, the email key is removed rather than left holding an
        // empty array.
        if (remaining.length() == 0) {
            setCurrentUserTripChangesToEmpty();
            return;
        }
        try {
            // put replaces this user's array with the leftover changes. Entries for other emails
            // are written back unchanged.
            actionChangesJSON.put(userPreference.getUser().getEmail(), remaining);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        userPreference.setTripChangesList(String.valueOf(actionChangesJSON));
    }

    /** The pending changes in current, less one copy of each change that was sent. */
    static JSONArray notSent(JSONArray current, JSONArray sent) {
        List<String> sentItems = new ArrayList<>();
        for (int i = 0; i < sent.length(); i++) {
            sentItems.add(String.valueOf(sent.opt(i)));
        }
        JSONArray remaining = new JSONArray();
        for (int i = 0; i < current.length(); i++) {
            if (!sentItems.remove(String.valueOf(current.opt(i)))) {
                remaining.put(current.opt(i));
            }
        }
        return remaining;
    }

    /**
     * Never returns null. A missing, empty or unparsable preference yields a new empty JSONObject,
     * so callers can use has, remove and put directly.
     */
    private JSONObject fetchTripChangesJson() {
        JSONObject actionChangesJSON = null;
        if (userPreference == null) {
            userPreference = new UserPreference(context);
        }
        String actionListJSONString = userPreference.getTripChangesList();
        try {
            if (actionListJSONString == null || actionListJSONString.isEmpty()) {
                actionChangesJSON = new JSONObject();
            } else {
                actionChangesJSON = new JSONObject(actionListJSONString);
            }
        } catch (JSONException e) {
            actionChangesJSON = new JSONObject();
            Logr.e("Json exception while fetching action json in create/update trip");
        }
        return actionChangesJSON;
    }

    /**
     * Posts the given changes instead of the queued ones. It neither clears the queue nor updates
     * the sync timestamp. The raw reply is saved to AppContext before any status check. On a 200
     * response the profile is stored and booking details are refreshed. Any 2xx reply hands the
     * Response to the listener, and every other outcome reaches onTripResponseError.
     */
    public void callAPIAfterBooking(JSONArray actionChangesJSON, Activity activity) {
        ApiInterface apiInterface = ServiceGenerator.createRetrofitService(ApiInterface.class, ApiConstants.BB_STAGING_SERVER_WITH_PORT);
        if (userPreference == null) {
            userPreference = new UserPreference(context);
        }
        String pass = PasswordPreference.getPasswordPreferenceInstance(context).getLastStoredPassword();
        String lastBookmarkTimestamp = userPreference.getLastBookmarkTimeStamp();
        String accessToken = "";
        if (userPreference.getUser() != null) {
            accessToken = userPreference.getUser().getAccessToken();
        }
        String lastSyncedTimestamp = userPreference.getTripLastSynced();
        // Same conversion from org.json to Gson by way of the string form as in
        // callTripSyncProfile.
        JsonArray parsedJsonArray = (JsonArray) new JsonParser().parse(actionChangesJSON.toString());
        JsonObject obj = new JsonObject();
        try {
            obj.add("trip_changes", parsedJsonArray);
            obj.addProperty("trips_last_synced_at", lastSyncedTimestamp);
            obj.addProperty("last_bookmarks_update_at", lastBookmarkTimestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String finalPass = pass;
        apiInterface.getProfileWithTripSync(accessToken, obj).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.e("ResposneprofileTS", "= " + response.body());
                try {
                    // Reads whichever of the body or the error body exists, once. This single text
                    // is both stored and parsed.
                    String errorResponse = response.body() != null ? response.body().string() : (response.errorBody() != null ? response.errorBody().string() : null);

                    if (appContext == null) {
                        appContext = new AppContext(context);
                    }
                    // Stored even for a failed request, so AppContext holds the latest raw reply
                    // of either kind.
                    appContext.setTripProfileSync(errorResponse);


                    if (response.isSuccessful() && response.body() != null) {
                        try {
                            if (response.code() == 200) {
                                userPreference = new UserPreference(context);
                                userPreference.parseAndStoreUser(true, errorResponse, finalPass, new ContextCallbacks.GetUserContextCallback() {
                                    @Override
                                    public void onDataLoaded(User user1) {
                                        Logr.i("Data saved from get profile - " + user1.toString());
                                        LoginResponse.MyPririLin myPririlin = user1.getMyPririLin();
                                        updateBookingStatusOnly(myPririlin);
                                    }

                                    @Override
                                    public void onError() {
                                        Logr.e("Data saving failed during background profile");
                                    }
                                });
                            } else if (response.code() == 401) {
                                // session expired: let the screen log in again
                                if (activity instanceof ChooseExistingTripActivity) {
                                    ((ChooseExistingTripActivity) activity).callloginBgService();
                                } else if (activity instanceof CreateTrips) {
                                    ((CreateTrips) activity).callloginBgService();
                                }

                            } else {
                                Logr.e("Data updating failed during background profile");
                            }
                            // Reached for every 2xx code; on a 200 it runs after the call to
                            // parseAndStoreUser. The Response passed on already has its body read.
                            onTripSyncResponseReceived.onTripSyncGetProfileResponseReceived(response);
                        } catch (Exception e) {
                            onTripSyncResponseReceived.onTripResponseError();
                        }
                    } else {
                        // Only ChooseExistingTripActivity and CreateTrips are asked to log in
                        // again. Any other activity just gets the error callback.
                        if (response.code() == 401) {
                            // session expired: let the screen log in again
                            if (activity instanceof ChooseExistingTripActivity) {
                                ((ChooseExistingTripActivity) activity).callloginBgService();
                            } else if (activity instanceof CreateTrips) {
                                ((CreateTrips) activity).callloginBgService();
                            }
                        }
                        Logr.e("Data updating failed during background profile");
                        onTripSyncResponseReceived.onTripResponseError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logr.e("Data updating failed during background profile");
                    onTripSyncResponseReceived.onTripResponseError();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logr.e("Network error at background profile -" + t.getMessage());
                onTripSyncResponseReceived.onTripResponseError();
            }
        });
    }

    /**
     * Listener for callAPIAfterBooking. The first method receives the Retrofit response for any
     * 2xx reply. The second handles every other outcome, including network failures and
     * exceptions.
     */
    public interface onTripSyncGetProfileResponse {
        public void onTripSyncGetProfileResponseReceived(Response<ResponseBody> response);

        public void onTripResponseError();
    }
}
