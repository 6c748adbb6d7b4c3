/*
 * Schedules nothing itself; it reacts to the snooze alarm set by SetAlaramActivity. onReceive
 * parses the JSON payload carried in the intent action into fields, loads all stored trip cities
 * through TripCitiesLocalDataSource, and groups them per trip in createTripList. It then passes
 * the result to one of three CentralizedNotification snooze methods, chosen by notification_type.
 * The fields are overwritten on each receive.
 */
package com.telvetia.pririlin.workmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telvetia.pririlin.data.local.trips.TripCitiesDataSource;
import com.telvetia.pririlin.data.local.trips.TripCitiesLocalDataSource;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationReceiver extends BroadcastReceiver {

    private TripCity tripCity = null;
    private int indexOfActiveItem = 0;
    private Intent  iIntent = null;
    private int      notificationId=0;
    private String message = "";
    private String bitmap = null;
    private String notificationFor = null;
    private int noofActivitiesItinerary = 0;
    private String notificationType = "";
    private Context context;

    private TripCitiesLocalDataSource tripCitiesLocalDataSource;





    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("NotificationRecivied", "dsfkldsnkf");
        this.context = context;
        if (intent != null) {
            // The alarm carries its payload as a JSON string in the intent action
            String payload = intent.getAction();
            Gson gson = new Gson();
            JSONObject data = gson.fromJson(payload, JSONObject.class);
            // A JSONException on any key skips every key after it, so those fields keep their
            // defaults. An unset notificationType stays empty and matches none of the branches
            // below.
            try {
                notificationType = data.getString("notification_type");
                // Parsed in its own try, so a bad or missing tripcitydata leaves tripCity null
                // without stopping the remaining keys from being read.
                try {
                    tripCity = new Gson().fromJson(data.getString("tripcitydata"), TripCity.class);
                } catch (Exception e)

                {
                    Log.e("NotificationRecivied", "tripcity=" + e.toString());

                }
                notificationId = data.getInt("notification_id");

                message = data.getString("message");

                indexOfActiveItem = data.getInt("indexOfActiveItem");






            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Fills parentTripList from storage before dispatch. The field stays null until the
            // data source calls onCitiesLoaded, and the dispatch passes whatever it holds at that
            // moment.
            getAllTripData();
            // These strings must equal the notification_type that SetAlaramActivity.confirmSnooze
            // copies from its launching intent; any other value sends nothing.
            if (notificationType.equals("NOTIFICATION_FOR_ITINERARY"))
            {
                CentralizedNotification.getInstance().snoozeNotificationForItinerary( context, indexOfActiveItem,parentTripList,tripCity,bitmap,message);

            } else if (notificationType.equals("NOTIFICATION_FOR_UPCOMMING_TRIP"))
            {
                CentralizedNotification.getInstance().snoozenotificationForUpComming( context, indexOfActiveItem,parentTripList,tripCity,bitmap,message);

            }
            else if (notificationType.equals("NOTIFICATION_FOR_HOTEL_CHECKIN"))
            {
                CentralizedNotification.getInstance().snoozenotificationForCheckInHotel( context, indexOfActiveItem,parentTripList,tripCity,bitmap,message);

            }


        }





    }




    /**
     * Holds one inner list per run of consecutive cities that share a trip id; each createTripList
     * call rebuilds it from scratch.
     */
    private ArrayList<ArrayList<TripCity>> parentTripList = null;

    // Groups consecutive cities sharing the same trip id into one sorted list per trip
    private void createTripList(List<TripCity> list) {
        // index2 is the position of the group being filled and tripId is that group's id. The list
        // must be non-empty, because element 0 seeds the first group.
        int index2 = 0;
        int innerloop = 1;
        String tripId = list.get(0).getTripId();

        parentTripList = new ArrayList<ArrayList<TripCity>>();
        ArrayList<TripCity> tripArrayList = new ArrayList<TripCity>();
        tripArrayList.add(list.get(0));
        parentTripList.add(index2, tripArrayList);
        while (innerloop < list.size()) {


            // Only adjacent equal ids merge: ids A, A, B, A give the three groups [A, A], [B],
            // [A].
            if (tripId.equals(list.get(innerloop).getTripId())) {

                ArrayList<TripCity> tripcitylist = parentTripList.get(index2);
                tripcitylist.add(list.get(innerloop));
                parentTripList.set(index2, tripcitylist);

                // Re-sorts the current group after each addition by TripCity's natural ordering,
                // so every group stays sorted as it grows.
                Collections.sort(parentTripList.get(index2));
            } else {
                // A different id opens the next group, seeded with this city.
                index2++;
                tripId = list.get(innerloop).getTripId();

                ArrayList<TripCity> tripArrayList1 = new ArrayList<TripCity>();
                tripArrayList1.add(list.get(innerloop));
                parentTripList.add(index2, tripArrayList1);

            }
            innerloop++;
        }

    }

    private void getAllTripData() {

        if (tripCitiesLocalDataSource == null)
            tripCitiesLocalDataSource = new TripCitiesLocalDataSource(context);

        // The grouping happens in the callback. When no data is available nothing is done, and
        // parentTripList keeps its previous value.
        tripCitiesLocalDataSource.getAllTripDB(new TripCitiesDataSource.GetTripCitiesCallback() {
            @Override
            public void onCitiesLoaded(List<TripCity> tripCities) {
                createTripList(tripCities);
            }

            @Override
            public void onDataNotAvailable() {

            }
        });
    }


}
