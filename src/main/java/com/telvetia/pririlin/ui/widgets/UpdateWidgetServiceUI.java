/*
 * Redraws app widgets from the stored active trip. onStartCommand passes the intent's widget ids
 * to updateWidgets. updateWidgets asks WidgetDataService for the trip and, in the callback, builds
 * the itinerary rows once and calls updateWidget for each id. updateWidget connects the list to
 * MyWidgetRemoteViewsService through an intent that carries the rows and the trip data, sets a
 * click template that opens NavigationActivity, and hands the trip's dates to a CountDown with
 * one-minute steps. updateWidgets is static and package-visible, so UpdateWidgetUIWorker can call
 * it without starting the service.
 */
package com.telvetia.pririlin.ui.widgets;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.itinerary.ItineraryDataSource;
import com.telvetia.pririlin.data.local.itinerary.ItineraryLocalDataSource;
import com.telvetia.pririlin.data.model.trips.ItineraryModel;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.interfaces.TripHelperCallBack;
import com.telvetia.pririlin.services.widgets.MyWidgetRemoteViewsService;
import com.telvetia.pririlin.services.widgets.WidgetDataService;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.CountDown;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Redraws the home-screen widgets given by EXTRA_APPWIDGET_IDS (below Android O (8.0); above it
 * UpdateWidgetUIWorker does the same): the countdown of the active trip and its coming itinerary
 * rows.
 */
public class UpdateWidgetServiceUI extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            updateWidgets(this, intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
        }
        // stopSelf(startId) stops the service only if no later start request has arrived.
        // START_NOT_STICKY keeps the system from re-creating the service after a kill.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Must run on the main thread (the countdown is a CountDownTimer). Without stored trips the
     * widgets are left as they are.
     */
    static void updateWidgets(Context context, int[] appWidgetIds) {
        if (appWidgetIds == null) {
            return;
        }
        new WidgetDataService(context, new TripHelperCallBack() {
            @Override
            public void getTripsHelperData(Object... tripParams) {
                // These casts rely on WidgetDataService passing, in this order, the trip city, the
                // index of the active item and the nested city lists; any other order throws
                // ClassCastException here.
                TripCity tripCity = (TripCity) tripParams[0];
                int indexOfActiveItem = (int) tripParams[1];
                ArrayList<ArrayList<TripCity>> parentTripList = (ArrayList<ArrayList<TripCity>>) tripParams[2];
                // The rows depend only on the trip, so they are built once and shared by every
                // widget id.
                ArrayList<String> rows = itineraryRows(context, tripCity.getTripId());
                for (int appWidgetId : appWidgetIds) {
                    updateWidget(context, appWidgetId, tripCity, indexOfActiveItem, parentTripList, rows);
                }
            }

            @Override
            public void onTriploadError(String errorMessage) {
                // A load error only writes a log line, so each widget keeps what it showed before.
                Logr.e("Widget trip load error: " + errorMessage);
            }
        }).getTripName();
    }

    private static void updateWidget(Context context, int appWidgetId, TripCity tripCity, int indexOfActiveItem,
                                     ArrayList<ArrayList<TripCity>> parentTripList, ArrayList<String> rows) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.bb_app_widget);

        Intent serviceIntent = new Intent(context, MyWidgetRemoteViewsService.class);
        serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        serviceIntent.putStringArrayListExtra("LIST", rows);
        serviceIntent.putExtra("INDEXOFACTIVEINDEX", indexOfActiveItem);
        // The data makes each widget's adapter intent distinct, so they are not shared.
        serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
        // The trip city and the city lists are Serializable and travel in a Bundle under "bundle",
        // so MyWidgetRemoteViewsService has to read them from there under these keys.
        Bundle bundle = new Bundle();
        bundle.putSerializable("TRIPCITY", tripCity);
        bundle.putSerializable("PARENTTRIPLIST", parentTripList);
        serviceIntent.putExtra("bundle", bundle);
        views.setRemoteAdapter(R.id.widget_itinerary_list, serviceIntent);

        Intent openTrip = new Intent(context, NavigationActivity.class);
        openTrip.putExtra("OUTSIDE_NOTIFICATION_CLICK", true);
        openTrip.putExtra("INDEX_OF_ACTIVE_ITEM", indexOfActiveItem);
        openTrip.putExtra("PARENT_TRIP_LIST", parentTripList);
        openTrip.putExtra("CITY_ID", tripCity.getCityUniqueId());
        // The widget id is the request code, so each widget gets its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes only that widget's extras. FLAG_MUTABLE lets the fill-in
        // intents of the list items be merged into this template.
        views.setPendingIntentTemplate(R.id.widget_itinerary_list, PendingIntent.getActivity(context, appWidgetId, openTrip,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));

        // Upcoming trips count down to the start, ongoing ones to the end, past ones count the
        // time since the end.
        long now = Constants.getSystemTimeMillis();
        Date start = DateUtils.formatStringToDate("yyyy-MM-dd", tripCity.getTripStartDate());
        Date end = DateUtils.formatStringToDate("yyyy-MM-dd", tripCity.getTripEndDate());
        if (start != null && end != null) {
            // Adding one day makes the end date count in full: the trip stays ongoing until the
            // next day begins. Exactly one case holds. When now equals the start the trip is
            // ongoing; when now equals endOfTrip it is past. For example, two hours before the
            // start millis is 7,200,000 and the widget counts down; thirty minutes after endOfTrip
            // it is 1,800,000 and counts up.
            long endOfTrip = end.getTime() + DateUtils.TIME_ONE_DAY;
            boolean isUpcoming = now < start.getTime();
            boolean isPast = now >= endOfTrip;
            long millis = isUpcoming ? start.getTime() - now : isPast ? now - endOfTrip : endOfTrip - now;
            // The step is 60 * 1000 ms, one minute. The three flags go in as ongoing, upcoming,
            // past.
            new CountDown(millis, 60 * 1000, views, appWidgetManager, appWidgetId, !isUpcoming && !isPast, isUpcoming, isPast).onTick(millis);
        } else {
            // If either date fails to parse, the views are still pushed with the adapter and the
            // click template, but without a countdown.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
        // Makes the widget's list call its factory's onDataSetChanged and reload the rows.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_itinerary_list);
    }

    /**
     * Today's and later itinerary entries of the trip in date and time order, as "dd MMM HH:mm
     * name".
     */
    private static ArrayList<String> itineraryRows(Context context, String tripId) {
        ArrayList<ItineraryModel> itinerary = new ArrayList<>();
        // The callback fills the local list, and the list is read as soon as this call returns.
        // Only entries delivered before the return are used; onDataNotAvailable leaves the list
        // empty, so the result is empty too.
        new ItineraryLocalDataSource(context).getTripItineraryData(new ItineraryDataSource.GetItineraryCallback() {
            @Override
            public void onItineraryLoaded(ArrayList<ItineraryModel> itineraryList) {
                itinerary.addAll(itineraryList);
            }

            @Override
            public void onDataNotAvailable() {
            }
        }, tripId);
        String today = DateUtils.formatDateFromMillis(Constants.getSystemTimeMillis(), "yyyy-MM-dd");
        ArrayList<String> keys = new ArrayList<>();
        for (ItineraryModel model : itinerary) {
            String date = model.getItineraryDate();
            // Dates are zero-padded year-month-day text, so string order is date order and entries
            // before today are dropped. Missing or empty dates are dropped as well.
            if (date == null || date.isEmpty() || date.compareTo(today) < 0) continue;
            String time = model.getStart_time() == null ? "" : DateUtils.getStartStopTime(model.getStart_time(), model.getStart_timezone());
            String day = DateUtils.formatDate("dd MMM", DateUtils.formatStringToDate("yyyy-MM-dd", date));
            // Each key starts with the date and time text, so sorting the keys orders the rows by
            // date and then by time. The tab separates this sort prefix from the shown text. An
            // untimed entry has the tab right after its date, and a tab sorts below any digit. So
            // it comes before that day's entries whose time text starts with a digit.
            keys.add(date + time + "\t" + day + (time.isEmpty() ? "" : " " + time) + " " + model.getPlaceName());
        }
        Collections.sort(keys);
        ArrayList<String> rows = new ArrayList<>();
        for (String key : keys) {
            // Everything after the first tab is kept. That tab is the separator as long as the
            // date and time text contain none.
            rows.add(key.substring(key.indexOf('\t') + 1));
        }
        return rows;
    }
}
