/*
 * Handles a broadcast whose action string carries a JSON payload with a notification type and ID,
 * and removes that notification from the tray. For the cancel type it stops there. For any other
 * type it reloads all stored trips into grouped lists and arms an exact alarm one hour later,
 * which delivers the same payload to NotificationReceiver. The helper methods read the context
 * field, so onReceive must set it before calling them.
 */
package com.telvetia.pririlin.workmanager;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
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

public class ClosingRecevier extends BroadcastReceiver {


    /**
     * Assigned at the start of each onReceive; cancelNotificationFromTray and getAllTripData both
     * read it.
     */
    private Context context;
    private TripCity tripCity = null;
    private String message ="";
    private TripCitiesLocalDataSource tripCitiesLocalDataSource;
    private int notificationId = 0;
    private String notificationType = "";
    private int indexOfActiveItem = 0;
    private ArrayList<ArrayList<TripCity>> parentTripList = null;
    private String bitmap = null;
    private String notificationFor = null;
    private int noofActivitiesItinerary = 0;
    private Intent intent = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("NotificationRecivied","dsfkldsnkf");
        this.context = context;
        if (intent != null) {
            // The payload travels in the action string rather than in extras, so Gson parses it
            // back into a JSONObject.
            String messageData = intent.getAction();
            JSONObject json = new Gson().fromJson(messageData,JSONObject.class);
            try {
                notificationType = json.getString("notification_type");
                notificationId = json.getInt("notification_id");
            } catch (JSONException e) { e.printStackTrace(); }
            // Any type other than NOTIFICATION_FOR_CANCEL takes the reschedule branch, including a
            // value left unchanged because parsing threw.
            if (notificationType.equals("NOTIFICATION_FOR_CANCEL")) {
                cancelNotificationFromTray(notificationId);
            } else {
                cancelNotificationFromTray(notificationId);
                getAllTripData();
                // Re-schedule the notification one hour from now
                Long alarmTime,oneHour = 60*60*1000L;
                Log.e("CalendarTime", "a=" + System.currentTimeMillis());
                // oneHour is 60*60*1000 = 3,600,000 ms, so an alarm armed at time t fires at t +
                // 3,600,000.
                alarmTime = System.currentTimeMillis()+oneHour;
                Log.e("CalendarTime","b="+alarmTime);
                Intent alarmIntent = new Intent(context, NotificationReceiver.class);
                // Reusing the received JSON as the action means the alarm carries the same type
                // and ID. Intent matching includes the action, so different payloads give separate
                // PendingIntents despite the shared request code 0.
                alarmIntent.setAction(new Gson().toJson(json));
                PendingIntent sender = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // From API 23, setExactAndAllowWhileIdle lets the alarm fire during Doze. From API
                // 19, set became inexact, so setExact keeps the one-hour timing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, sender);
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    am.setExact(AlarmManager.RTC_WAKEUP, alarmTime, sender);
                else
                    am.set(AlarmManager.RTC_WAKEUP, alarmTime, sender);
            }
        }
    }

    private void cancelNotificationFromTray(int notificationId){
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(manager != null)
            manager.cancel(notificationId);
    }

    /**
     * Builds parentTripList in one pass. An entry whose trip ID equals the current key joins group
     * j, which is re-sorted by TripCity's natural order after each add; a new ID opens group j+1.
     * Only adjacent entries merge, so IDs A, A, B, A give [[A, A], [B], [A]]. An empty list makes
     * get(0) throw.
     */
    private void createTripList(List<com.telvetia.pririlin.data.model.trips.TripCity> tripCityList){
        int j = 0;
        String key = tripCityList.get(0).getTripId();
        parentTripList = new ArrayList<ArrayList<TripCity>>();
        ArrayList<TripCity> tripCities = new ArrayList<TripCity>();
        tripCities.add(tripCityList.get(0));
        parentTripList.add(0, tripCities);
        for (int i = 1; i < tripCityList.size(); i++) {
            if(key.equals(tripCityList.get(i).getTripId())) {
                tripCities = parentTripList.get(j);
                tripCities.add(tripCityList.get(i));
                parentTripList.set(j, tripCities);
                Collections.sort(parentTripList.get(j));
            }else {
                key = tripCityList.get(i).getTripId();
                tripCities = new ArrayList<TripCity>();
                tripCities.add(tripCityList.get(i));
                j = j + 1;
                parentTripList.add(j, tripCities);
            }
        }
    }

    /**
     * Creates the local data source once per instance and passes every stored trip city to
     * createTripList; when no data is available, parentTripList is left unchanged.
     */
    private void getAllTripData(){
        if (tripCitiesLocalDataSource == null)
            tripCitiesLocalDataSource = new TripCitiesLocalDataSource(context);
        tripCitiesLocalDataSource.getAllTripDB(new TripCitiesDataSource.GetTripCitiesCallback() {
            @Override
            public void onCitiesLoaded(List<TripCity> tripCities) { createTripList(tripCities); }
            @Override
            public void onDataNotAvailable() { }
        });
    }
}
