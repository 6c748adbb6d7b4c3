/*
 * Syncs queued trip changes with the server and refreshes the stored profile in one background
 * call. callAPI sends the current user's queued changes along with the last trip-sync and bookmark
 * timestamps. On a 200 it stores the returned user, patches hotel booking details into matching
 * local trip cities, hands the trips to CheckTripsData, stamps a new sync time and removes the
 * sent changes from the queue. A 401 asks NavigationActivity to run the background login. The
 * queue is one JSON object, kept as text in UserPreference, that maps each user email to an array
 * of changes.
 */
package com.telvetia.pririlin.services;

import android.content.Context;
import android.util.Log;

import com.telvetia.pririlin.data.local.trips.TripCitiesDataSource;
import com.telvetia.pririlin.data.local.trips.TripCitiesLocalDataSource;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.network.ApiInterface;
import com.telvetia.pririlin.data.network.ServiceGenerator;
import com.telvetia.pririlin.data.prefs.ContextCallbacks;
import com.telvetia.pririlin.data.prefs.PasswordPreference;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.ui.trips.CheckTripsData;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.ApiConstants;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileServiceWithTripSync {
    private Context context;
    private TripCitiesLocalDataSource tripCitiesLocalDataSource;
    /**
     * Created lazily by several methods and replaced by a fresh instance when a 200 arrives; every
     * method reads user and queue data through it.
     */
    private UserPreference userPreference;

    public ProfileServiceWithTripSync(Context context, NavigationActivity navigationActivity) {
        this.context = context;
        this.rootActivity = navigationActivity;
    }

    /**
     * Receives the background login request on a 401, so it must be non-null for that path.
     */
    private NavigationActivity rootActivity;

    /**
     * Parses the stored queue text, and null, empty or malformed text yields an empty object. It
     * also creates userPreference when needed, which removeSentTripChanges relies on.
     */
    private JSONObject fetchTripChangesJson() {
        JSONObject tripChangesJson;
        if (this.userPreference == null) {
            this.userPreference = new UserPreference(this.context);
        }
        String tripChangesList = this.userPreference.getTripChangesList();
        try {
            tripChangesJson = (tripChangesList == null || tripChangesList.isEmpty()) ? new JSONObject() : new JSONObject(tripChangesList);
        } catch (JSONException unused) {
            tripChangesJson = new JSONObject();
            Logr.e("Json exception while fetching action json in create/update trip");
        }
        return tripChangesJson;
    }

    /**
     * Removes the current user's queue entry and saves only when the email key exists; with no
     * stored user nothing changes.
     */
    private void setCurrentUserTripChangesToEmpty() {
        JSONObject fetchTripChangesJson = fetchTripChangesJson();
        if (this.userPreference == null) {
            this.userPreference = new UserPreference(this.context);
        }
        if (this.userPreference.getUser() == null) {
            return;
        }
        String email = this.userPreference.getUser().getEmail();
        if (fetchTripChangesJson.has(email)) {
            fetchTripChangesJson.remove(email);
            this.userPreference.setTripChangesList(String.valueOf(fetchTripChangesJson));
        }
    }

    /**
     * Re-reads the queue from storage rather than reusing the request's copy, so entries queued
     * while the request was in flight are compared against what was sent. The user's array is
     * replaced by ProfileServicesWithCallBack.notSent(current, sent), or the key is removed when
     * that result is empty.
     */
    private void removeSentTripChanges(JSONArray sent) {
        JSONObject fetchTripChangesJson = fetchTripChangesJson();
        if (this.userPreference.getUser() == null) {
            return;
        }
        String email = this.userPreference.getUser().getEmail();
        JSONArray current = fetchTripChangesJson.optJSONArray(email);
        // optJSONArray gives null for a missing or non-array entry, which leaves nothing to
        // compare, so the entry is cleared instead.
        if (current == null) {
            setCurrentUserTripChangesToEmpty();
            return;
        }
        JSONArray remaining = ProfileServicesWithCallBack.notSent(current, sent);
        try {
            if (remaining.length() == 0) {
                fetchTripChangesJson.remove(email);
            } else {
                fetchTripChangesJson.put(email, remaining);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.userPreference.setTripChangesList(String.valueOf(fetchTripChangesJson));
    }

    /**
     * For each booking, scans the local trip cities for the first city whose status is "future" or
     * "present" and whose stored hotel details parse to a booking with the same id. It replaces
     * those details with the booking's JSON and moves on to the next booking. Any exception,
     * including one from a null myPririLin, abandons the rest of the pass and is only logged.
     */
    private void updateBookingStatusOnly(LoginResponse.MyPririLin myPririLin) {
        try {
            final ArrayList<LoginResponse.MyPririLin.Trips> trips = myPririLin.getTrips();
            ArrayList<GetBookingsResponse.UpcomingBooking> hotel_bookings = myPririLin.getHotel_bookings();
            if (this.tripCitiesLocalDataSource == null) {
                this.tripCitiesLocalDataSource = new TripCitiesLocalDataSource(this.context);
            }
            // holder so the callback can hand back the loaded cities
            List[] listArr = {new ArrayList()};
            // Runs only with zero trips and at least one booking. For example, zero trips and two
            // bookings enter the branch, while one trip, or zero bookings, skip it entirely.
            if (hotel_bookings != null && trips != null && trips.size() == 0 && hotel_bookings.size() != 0) {
                // The loop below reads listArr[0] as soon as this call returns, so it sees the
                // cities only if onCitiesLoaded has already run. Otherwise the list is still the
                // empty placeholder and no booking is updated.
                this.tripCitiesLocalDataSource.getAllTripDB(new TripCitiesDataSource.GetTripCitiesCallback() {
                    public void onCitiesLoaded(List<TripCity> list) {
                        listArr[0] = list;
                    }

                    public void onDataNotAvailable() {
                    }
                });
                for (int i = 0; i < hotel_bookings.size(); i++) {
                    int cityIndex = 0;
                    while (true) {
                        if (cityIndex < listArr[0].size()) {
                            // The status is checked first. Then the stored hotel details are
                            // parsed with Gson and must be non-null, with an id equal to the
                            // booking's id. A null status or id throws into the outer catch.
                            if ((((TripCity) listArr[0].get(cityIndex)).getCityCurrentStatus().equals("future") || ((TripCity) listArr[0].get(cityIndex)).getCityCurrentStatus().equals("present")) && new Gson().fromJson(((TripCity) listArr[0].get(cityIndex)).getHotelDetails(), GetBookingsResponse.UpcomingBooking.class) != null && (new Gson().fromJson(((TripCity) listArr[0].get(cityIndex)).getHotelDetails(), GetBookingsResponse.UpcomingBooking.class)).getId().equals(hotel_bookings.get(i).getId())) {
                                GetBookingsResponse.UpcomingBooking upcomingBooking = hotel_bookings.get(i);
                                // Writes the booking JSON to the city identified by its trip id
                                // and city unique id; the update callback's result is ignored.
                                new TripCitiesLocalDataSource(this.context).updateTripDB(new TripCitiesDataSource.updateTripCitiesCallBack() {
                                    public void error() {
                                    }

                                    public void onCitiesUpdated() {
                                    }
                                }, ((TripCity) listArr[0].get(cityIndex)).getTripId(), ((TripCity) listArr[0].get(cityIndex)).getCityUniqueId(), new Gson().toJson(upcomingBooking));
                                // Stops at the first matching city, so a booking updates at most
                                // one city even when several match.
                                break;
                            } else {
                                cityIndex++;
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
        } catch (Exception unused) {
            Logr.e("Trip Sync failed for Updating Hotel Status");
        }
    }

    public void callAPI() {
        ApiInterface apiInterface = ServiceGenerator.createRetrofitService(ApiInterface.class, ApiConstants.BB_STAGING_SERVER_WITH_PORT);
        if (this.userPreference == null) {
            this.userPreference = new UserPreference(this.context);
        }
        // Read before the request and captured for the callback, where it is passed to
        // parseAndStoreUser together with the response body.
        final String lastStoredPassword = PasswordPreference.getPasswordPreferenceInstance(this.context).getLastStoredPassword();
        String lastBookmarkTimeStamp = this.userPreference.getLastBookmarkTimeStamp();
        String accessToken = "";
        if (this.userPreference.getUser() != null) {
            accessToken = this.userPreference.getUser().getAccessToken();
        }
        String tripChangesList = this.userPreference.getTripChangesList();
        JSONArray tripChanges = null;
        // Picks the current user's queued changes; no stored queue, unparsable text or no entry
        // for the email all give an empty array. When a queue string exists, a stored user is
        // required, because its email is read directly.
        if (tripChangesList != null && !tripChangesList.isEmpty()) {
            JSONObject tripChangesJson = null;
            try {
                tripChangesJson = new JSONObject(tripChangesList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String email = this.userPreference.getUser().getEmail();
            if (tripChangesJson == null || !tripChangesJson.has(email)) {
                tripChanges = new JSONArray();
            } else {
                try {
                    tripChanges = tripChangesJson.getJSONArray(email);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            tripChanges = new JSONArray();
        }
        String tripLastSynced = this.userPreference.getTripLastSynced();
        // tripChanges is null if getJSONArray failed, for example when the entry is not an array, so
        // toString would throw here.
        JsonArray jsonArray = (JsonArray) new JsonParser().parse(tripChanges.toString());
        // Snapshot of exactly what is sent, so removeSentTripChanges later removes only these
        // entries and keeps any queued afterwards.
        final JSONArray sentTripChanges = tripChanges;
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.add("trip_changes", jsonArray);
            // Both timestamps are sent as stored, alongside the change array.
            jsonObject.addProperty("trips_last_synced_at", tripLastSynced);
            jsonObject.addProperty("last_bookmarks_update_at", lastBookmarkTimeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiInterface.getProfileWithTripSync(accessToken, jsonObject).enqueue(new Callback<ResponseBody>() {
            // A transport failure only logs. The queue and sync time are untouched, so the same
            // changes are sent again on the next call.
            public void onFailure(Call<ResponseBody> call, Throwable th) {
                Logr.e("Network error at background profile -" + th.getMessage());
            }

            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body is read only when present; a 401 reaches the re-login branch below.
                    final String string = response.body() != null ? response.body().string() : null;
                    // Passes either a successful response with a body or a 401. For example, a 201
                    // with a body passes here but reaches the final else below and is logged as a
                    // failure, while a 500 is logged at the outer else.
                    if ((response.isSuccessful() && response.body() != null) || response.code() == 401) {
                        try {
                            if (response.code() == 200) {
                                ProfileServiceWithTripSync.this.userPreference = new UserPreference(ProfileServiceWithTripSync.this.context);
                                ProfileServiceWithTripSync.this.userPreference.parseAndStoreUser(true, string, lastStoredPassword, new ContextCallbacks.GetUserContextCallback() {
                                    public void onDataLoaded(User user) {
                                        Logr.i("Data saved from get profile - " + user.toString());
                                        LoginResponse.MyPririLin myPririLin = user.getMyPririLin();
                                        ProfileServiceWithTripSync.this.updateBookingStatusOnly(myPririLin);
                                        if (myPririLin != null) {
                                            CheckTripsData checkTripsData = new CheckTripsData(ProfileServiceWithTripSync.this.context);
                                            checkTripsData.setExistingTripsData(user.getMyPririLin());
                                        }
                                        // Stamped only after the user is stored, as UTC text in
                                        // the pattern shown. onError skips it, so the next call
                                        // sends the previous time again.
                                        ProfileServiceWithTripSync.this.userPreference.setTripLastSynced(DateUtils.convertMillisToUTCDateString(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss'Z'"));
                                        // The queue is trimmed only on this success path and never
                                        // on a failure or a 401, so unsent changes stay for the
                                        // next call.
                                        ProfileServiceWithTripSync.this.removeSentTripChanges(sentTripChanges);
                                    }

                                    public void onError() {
                                        Logr.e("Data saving failed during background profile");
                                    }
                                });
                            } else if (response.code() == 401) {
                                Log.e("ProfileService", "fromProfileServiceTripSync");
                                // Only asks the activity to log in again; this call does not retry
                                // the sync.
                                ProfileServiceWithTripSync.this.rootActivity.callloginBgService();
                            } else {
                                Logr.e("Data updating failed during background profile");
                            }
                        } catch (Exception unused) {
                            Logr.e("Data updating failed during background profile");
                        }
                    } else {
                        Logr.e("Data updating failed during background profile");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logr.e("Data updating failed during background profile");
                }
            }
        });
    }
}
