/*
 * Pushes locally recorded trip changes to the server, then after each reply does follow-up work:
 * it may rewrite stored hotel details, runs a weekly attachment cleanup, notifies the listener and
 * refreshes home-screen widgets. callTripSyncApi builds the request body and token, and
 * callTripsSyncs enqueues it with Retrofit, so all follow-up runs in the asynchronous callback.
 * The userPreference field is shared: callTripSyncApi and fetchTripChangesJson create it, and
 * deletePastAndExpiredAttachments does nothing while it is still null. Stored trip changes are one
 * JSON object keyed by user email, and setCurrentUserTripChangesToEmpty removes only the current
 * user's entry.
 */
package com.telvetia.pririlin.services.webservices;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.telvetia.pririlin.data.local.attachments.AttachmentDataSource;
import com.telvetia.pririlin.data.local.attachments.AttachmentLocalDataSource;
import com.telvetia.pririlin.data.local.trips.TripCitiesDataSource;
import com.telvetia.pririlin.data.local.trips.TripCitiesLocalDataSource;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.network.ApiInterface;
import com.telvetia.pririlin.data.network.ServiceGenerator;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.services.job.FileDeleteWorkManager;
import com.telvetia.pririlin.services.widgets.BBAppWidgetProvider;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.bean.TripSyncResponse;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.ApiConstants;
import com.telvetia.pririlin.utils.config.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TripSyncService {
    /**
     * Receives exactly one callback per enqueued sync: the response, or an error for a failure
     * that was not cancelled.
     */
    private OnTripSyncResponseReceived onTripSyncResponseReceived;
    /**
     * Created lazily by callTripSyncApi or fetchTripChangesJson, and replaced on every
     * callTripSyncApi call.
     */
    private UserPreference userPreference;
    private Context context;
    /**
     * Built on the first response that has a body, then reused by later responses.
     */
    private TripCitiesLocalDataSource tripCitiesLocalDataSource;

    public TripSyncService(Context context,
                           OnTripSyncResponseReceived tripSyncReponseListener) {
        this.context = context;
        this.onTripSyncResponseReceived = tripSyncReponseListener;


    }

    private void callTripsSyncs(ApiInterface apiService,
                                String authToken,
                                JsonObject tripChanges) {

        // The auth token travels as its own argument, separate from the JSON body that holds
        // trip_changes and trips_last_synced_at.
        Call<TripSyncResponse> tripSyncApi = apiService.syncTripChanges(authToken, tripChanges);

        tripSyncApi.enqueue(new Callback<TripSyncResponse>() {
            @Override
            public void onResponse(Call<TripSyncResponse> call, Response<TripSyncResponse> response) {


                // extract hotel_bookings from trips and hotel bookings
                // check whether there is any entries in hotellDb with id where getUpComing booking
                // is not empty
                //if there is any entries then call replace

                try {
                    // A null body, as for a non-2xx status, skips the hotel reconciliation, but
                    // cleanup, the listener and the widget refresh still run below.
                    if (response.body() != null) {

                        LoginResponse.MyPririLin myPririLin = response.body().getMy_pririlin();
                        ArrayList<LoginResponse.MyPririLin.Trips> tripCityArrayList = myPririLin.getTrips();
                        ArrayList<GetBookingsResponse.UpcomingBooking> upcomingBookingsArrayList = myPririLin.getHotel_bookings();

                        if(tripCitiesLocalDataSource==null){
                            tripCitiesLocalDataSource= new TripCitiesLocalDataSource(context);
                        }
                        // A one-element array lets the anonymous callback swap in the loaded list,
                        // since a captured local must be effectively final.
                        List<TripCity> tripCityList[] = new List[]{new ArrayList<TripCity>()};


                        if (upcomingBookingsArrayList != null) {

                            if (tripCityArrayList != null) {

                                // Stored hotel details are rewritten only when the server sends
                                // back an empty trip list together with at least one hotel
                                // booking.
                                if (tripCityArrayList.size() == 0 && upcomingBookingsArrayList.size() != 0) {


                                    tripCitiesLocalDataSource.getAllTripDB(new TripCitiesDataSource.GetTripCitiesCallback() {
                                        @Override
                                        public void onCitiesLoaded(List<TripCity> tripCities) {
                                            tripCityList[0] = tripCities;
                                        }

                                        @Override
                                        public void onDataNotAvailable() {

                                        }

                                    });

                                    // For each server booking, scan the stored cities for one
                                    // whose saved hotel JSON carries the same booking id.
                                    for (int i = 0; i < upcomingBookingsArrayList.size(); i++) {
                                        for (int j = 0; j < tripCityList[0].size(); j++) {

                                            // Only cities marked future or present are checked, so
                                            // hotel details on past cities are left as they are.
                                            if (tripCityList[0].get(j).getCityCurrentStatus().equals("future") || tripCityList[0].get(j).getCityCurrentStatus().equals("present")) {
                                                // The city's hotelDetails string is parsed into the
                                                // same booking type so its id can be compared with
                                                // the server's id.
                                                GetBookingsResponse.UpcomingBooking upcomingBooking = new Gson().fromJson(tripCityList[0].get(j).getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
                                                if (upcomingBooking != null && upcomingBooking.getId().equals(upcomingBookingsArrayList.get(i).getId())) {

                                                    GetBookingsResponse.UpcomingBooking upcomingBooking1 = upcomingBookingsArrayList.get(i);

                                                    String hotelDetails = new Gson().toJson(upcomingBooking1);

                                                    // On a match, the server's booking, serialized back
                                                    // to JSON, replaces that city's hotel details in the
                                                    // row keyed by trip id and city unique id.
                                                    new TripCitiesLocalDataSource(context).updateTripDB(new TripCitiesDataSource.updateTripCitiesCallBack() {
                                                        @Override
                                                        public void onCitiesUpdated() {

                                                        }

                                                        @Override
                                                        public void error() {

                                                        }
                                                    }, tripCityList[0].get(j).getTripId(), tripCityList[0].get(j).getCityUniqueId(), hotelDetails);

                                                    // Ends the city scan for this booking, so only the
                                                    // first matching city is rewritten.
                                                    break;
                                                }
                                            }
                                        }


                                    }

                                }
                            }
                        }


                    } else {
                        Logr.e("Trip Sync failed for Updating Hotel Status");
                    }
                } catch (Exception e) {
                    // Any exception in reconciliation, such as a null my_pririlin or city status,
                    // is logged and swallowed so the steps below still run.
                    Logr.e("Trip Sync failed for Updating Hotel Status");
                }

                // These run for every HTTP response, whatever its status or body, and the listener
                // gets the raw response to check itself.
                deletePastAndExpiredAttachments();
                onTripSyncResponseReceived.onResponseReceived(response);
                updateWidget();
            }

            @Override
            public void onFailure(Call<TripSyncResponse> call, Throwable t) {
                // Cleanup runs on failure too; a cancelled call is only logged, and the listener
                // hears of every other failure.
                deletePastAndExpiredAttachments();
                if (call.isCanceled()) {
                    Logr.d("Trip Sync cancelled");
                } else {
                    onTripSyncResponseReceived.onTripResponseError();
                }
            }
        });

    }

    private void deletePastAndExpiredAttachments() {
        try {
            if (userPreference != null) {
                // attachments are cleaned up at most once a week
                long expiryDateTimeStamp = userPreference.getLastAttachmentDeletionDate() + 604800000L;
                // 604800000 ms is 7 × 86,400,000 ms. If the last deletion was at time T, cleanup
                // next runs once the clock passes T + 604800000.
                if (expiryDateTimeStamp < Constants.getSystemTimeMillis()) {
                    // The new timestamp is saved before the attachments are queried, so a failing
                    // query still waits a full week before the next try.
                    userPreference.setLastAttachmentDeletionDate(Constants.getSystemTimeMillis());

                    AttachmentDataSource attachmentLocalDataSource = new AttachmentLocalDataSource(context);
                    attachmentLocalDataSource.getAllPastAttachments(attachmentList -> {
                        // Queues deletion of the files through the work manager, then removes
                        // their database rows.
                        FileDeleteWorkManager.enqueueWork(context, attachmentList);
                        attachmentLocalDataSource.deleteAttachments(attachmentList);

                    });

                }
            }

        } catch (Exception e) {
            Logr.e("Error during getting past attachments" + e);
        }
    }

    /**
     * Returns the stored trip-changes object. A null, empty or malformed stored string gives an
     * empty JSONObject instead of an error.
     */
    private JSONObject fetchTripChangesJson() {
        if (userPreference == null) {
            userPreference = new UserPreference(context);
        }

        JSONObject tripChangeObj;
        String tripChanges = userPreference.getTripChangesList();

        try {
            if (null != tripChanges && !tripChanges.isEmpty()) {
                tripChangeObj = new JSONObject(tripChanges);
            } else {
                tripChangeObj = new JSONObject();
            }
        } catch (JSONException e) {
            Logr.e("Json exception while fetching action json in create/update trip");
            tripChangeObj = new JSONObject();
        }
        return tripChangeObj;
    }

    /**
     * Sends the standard widget-update broadcast to BBAppWidgetProvider with the ids of all its
     * placed widgets, an empty array if none are placed.
     */
    private void updateWidget() {
        Intent intent = new Intent(context, BBAppWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] ids = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context, BBAppWidgetProvider.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        context.sendBroadcast(intent);
    }

    /**
     * Sends nothing, and so never calls the listener, when no user is stored. The org.json array
     * is converted to a Gson JsonArray through its string form, because the request body is built
     * with Gson.
     */
    public void callTripSyncApi(JSONArray tripChangeJson) {

        userPreference = new UserPreference(context);
        ApiInterface apiService = ServiceGenerator.
                createRetrofitService(ApiInterface.class, ApiConstants.BB_STAGING_SERVER_WITH_PORT);

        String tripLastSynced = userPreference.getTripLastSynced();
        JsonParser parser = new JsonParser();
        JsonArray tripChangesArr = (JsonArray) parser.parse(tripChangeJson.toString());
        JsonObject SendJsonObject = new JsonObject();
        SendJsonObject.add("trip_changes", tripChangesArr);
        SendJsonObject.addProperty("trips_last_synced_at", tripLastSynced);
        String accessToken = "";

        if (userPreference.getUser() != null) {
            accessToken = userPreference.getUser().getAccessToken();
            callTripsSyncs(apiService, accessToken, SendJsonObject);
        }
    }

    /**
     * Sizes the buffer from available(), fills it with a single read, and decodes it with the
     * platform default charset. Returns null on IOException.
     */
    public String inputStreamToString(InputStream is) {
        int size = 0;
        try {
            size = is.available();
            // read the entire asset into a local byte buffer
            byte[] buffer = new byte[size];
            is.read(buffer, 0, size);
            // convert byte buffer into a string
            return new String(buffer);
        } catch (IOException e) {
        }
        return null;
    }


    /*
         Set user trip changes json to empty
    */
    public void setCurrentUserTripChangesToEmpty() {
        JSONObject tripChangesObj = fetchTripChangesJson();


        if (userPreference == null) {
            userPreference = new UserPreference(context);
        }

        // Removing current user trip changes from trip change json
        String curUserEmail = userPreference.getUser().getEmail();
        // The key is the user's email. The preference is rewritten only when that key exists, so
        // other users' pending changes are kept.
        if (tripChangesObj.has(curUserEmail)) {
            tripChangesObj.remove(curUserEmail);
            userPreference.setTripChangesList(String.valueOf(tripChangesObj));
        }

    }

    /**
     * onResponseReceived gets every HTTP reply, including error statuses and null bodies;
     * onTripResponseError is only for transport failures that were not cancelled.
     */
    public interface OnTripSyncResponseReceived {
        void onResponseReceived(Response< TripSyncResponse > response);

        void onTripResponseError();
    }

}
