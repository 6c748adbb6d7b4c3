/*
 * Builds and posts the app's trip reminder notifications: an upcoming trip, tomorrow's itinerary,
 * hotel check-in tomorrow or today, and snoozed repeats of the itinerary, check-in and
 * upcoming-trip ones. Each posting method lazily creates the shared AppContext and builds a
 * TaskStackBuilder back stack that starts at NavigationActivity. It uses that stack as the content
 * intent, and as a View action in the non-snooze methods. It adds a Clear action that broadcasts a
 * JSON payload to ClosingRecevier, makes sure the channel exists, then notifies under a fixed id
 * per kind. The non-snooze methods store the picture as a Base64 PNG in AppContext, and the snooze
 * methods, which take no bitmap, decode that stored string, so a non-snooze post must come first.
 */
package com.telvetia.pririlin.workmanager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.trips.ItineraryModel;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.action.MapActivity;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.ui.trips.HotelTripInfoActivity;
import com.telvetia.pririlin.ui.trips.attractions.PlacesActivity;
import com.telvetia.pririlin.ui.trips.itinerary.MyItineraryActivity;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CentralizedNotification {
    /**
     * Created on the first getInstance call and reused after that, so every caller shares the
     * notification ids and the cached appContext.
     */
    private static CentralizedNotification instance;
    /**
     * Notification id for itinerary posts and their snoozes, so a repost replaces the itinerary
     * notification already shown instead of adding a second one. It is also the request code of
     * the itinerary View PendingIntent and of the snooze's Get Direction PendingIntent.
     */
    private int ItinearayNotificationId = 101;
    /**
     * Shared by the check-in-tomorrow method, the check-in-today method and the check-in snooze,
     * so whichever posts last replaces the check-in notification on screen. It is also their
     * request code for View and Get Direction PendingIntents.
     */
    private int HotelCheckInNotificationId = 102;
    /**
     * Id for the upcoming-trip notification and its snooze. It is also the request code of the
     * upcoming-trip View PendingIntent, while the snooze's content intent uses request code 0.
     */
    private int UpcommingNotificationId = 103;
    /**
     * Created from the first Context a posting method receives and kept from then on. It carries
     * the Base64 picture from the non-snooze posts to later snooze posts.
     */
    private AppContext appContext;

    /**
     * On API 23 and above the PendingIntents are immutable. Below API 23 FLAG_IMMUTABLE does not
     * exist. FLAG_UPDATE_CURRENT is used on every level, which refreshes the extras of a
     * PendingIntent that is already registered.
     */
    private int PENDING_INTENT_FLAG = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;

    /**
     * Private so getInstance is the only way to obtain the object.
     */
    private CentralizedNotification() {
    }

    public static CentralizedNotification getInstance() {
        if (instance == null) {
            instance = new CentralizedNotification();
        }
        return instance;

    }

    /**
     * Posts the day-before trip notification. Tapping it or pressing View opens SetAlaramActivity
     * above NavigationActivity, both filled from the arguments, and Clear broadcasts a cancel
     * payload for id 103. bitmap becomes the large icon and the picture and is stored for later
     * snoozes, so it must be non-null, because getStringFromBitmap compresses it directly.
     */
    public void notificationForUpComming(Context context, int indexOfActiveItem, ArrayList<ArrayList<TripCity>> parentTripList, TripCity city, Bitmap bitmap, String screenType) {

        if (appContext == null) {
            appContext = new AppContext(context);
        }

        Intent takeMeToMainActivity = new Intent(context, NavigationActivity.class);
        // The upcoming-trip and itinerary posts mark the launch with OUTSIDE_NOTIFICATION_CLICK.
        // The check-in posts send FROM_NOTIFICATION_TO_HOTEL_DETAILS instead, so
        // NavigationActivity launches from the two kinds can be told apart by key.
        takeMeToMainActivity.putExtra("OUTSIDE_NOTIFICATION_CLICK", true);
        takeMeToMainActivity.putExtra("INDEX_OF_ACTIVE_ITEM", indexOfActiveItem);
        // The nested ArrayList goes in as a Serializable extra, so every TripCity in it must
        // serialize when the intents are parcelled into the PendingIntent.
        takeMeToMainActivity.putExtra("PARENT_TRIP_LIST", parentTripList);
        takeMeToMainActivity.putExtra("CITY_ID", city.getCityUniqueId());
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(takeMeToMainActivity);

        // The resource string is formatted with the trip name. The same text becomes the title,
        // the big text and the notification_message extra for SetAlaramActivity.
        String messageText = context.getString(R.string.your_trip_starts_tomorrow_strings, city.getTripName());

        // SetAlaramActivity is added last, so it is the activity that opens on a tap, with
        // NavigationActivity beneath it for Back.
        Intent setPostIntent = new Intent(context, SetAlaramActivity.class);

        setPostIntent.putExtra("notification_type", screenType);
        setPostIntent.putExtra("trip_city", city);
        setPostIntent.putExtra("notification_id", UpcommingNotificationId);
        setPostIntent.putExtra("notification_message", messageText);
        setPostIntent.putExtra("indexOfActiveItem", indexOfActiveItem);
        // Stored before posting so a later snooze can rebuild the picture. Every non-snooze method
        // writes the same slot, so a snooze shows the picture from the most recent non-snooze post
        // of any kind, not necessarily its own.
        appContext.setNotificatonBitmap(getStringFromBitmap(bitmap));
        stackBuilder.addNextIntent(setPostIntent);
        // FLAG_IMMUTABLE is set here without the API check used elsewhere. PendingIntents with the
        // same request code and an equal last intent resolve to the same registration.
        PendingIntent viewPendingIntent = stackBuilder.getPendingIntent(UpcommingNotificationId, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The cancel payload names the notification to clear by its id. The catch only satisfies
        // the checked exception: with constant keys and these plain values, put does not throw.
        JSONObject cancelPayload = new JSONObject();
        try {
            // NOTIFICATION_FOR_CANCEL is the type every Clear action sends; the remind payloads in
            // the snooze methods use per-kind types instead.
            cancelPayload.put("notification_type", "NOTIFICATION_FOR_CANCEL");
            cancelPayload.put("notification_id", UpcommingNotificationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent closingIntent = new Intent(context, ClosingRecevier.class);
        // The payload travels as the broadcast's action string, serialized with Gson. Intent
        // matching compares actions, so payloads that differ in id or type give separate
        // PendingIntents even though every broadcast here uses request code 0. Example: the cancel
        // payloads for id 103 and id 101 differ, so each notification's Clear keeps its own
        // registration.
        closingIntent.setAction(new Gson().toJson(cancelPayload));
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(context, 0, closingIntent, PENDING_INTENT_FLAG);

        // View wraps the same PendingIntent as the content intent, so tapping the body and
        // pressing View open the same stack.
        NotificationCompat.Action actionView = new NotificationCompat.Action.Builder(android.R.drawable.ic_lock_idle_alarm,
                context.getResources().getString(R.string.view),
                viewPendingIntent).build();

        NotificationCompat.Action actionClose = new NotificationCompat.Action.Builder(android.R.drawable.ic_lock_idle_alarm,
                context.getResources().getString(R.string.clear),
                closePendingIntent).build();

        // Default notification sound. On Android 8.0 and above the channel's sound settings
        // govern, and setSound only takes effect below that level.
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The channel id must match the one createChannel registers. The large icon and the
        // picture both come from the bitmap argument.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, "channelID")
                        .setSmallIcon(R.drawable.ic_notification_icon)
                        .setContentTitle(messageText)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(messageText))
                        .setStyle(new NotificationCompat.BigPictureStyle()
                                .bigPicture(bitmap))
                        .setAutoCancel(true)
                        .setLargeIcon(bitmap)
                        .setSound(defaultSoundUri)
                        .setColor(Color.RED)
                        .addAction(actionView)
                        .addAction(actionClose)
                        .setContentIntent(viewPendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Must run before notify, because on Android 8.0 and above a notification posted to a
        // channel that does not exist is not shown.
        createChannel(notificationManager);

        // Fixed id 103 means this post replaces any upcoming-trip notification already on screen,
        // including a snoozed one.
        notificationManager.notify(UpcommingNotificationId, mBuilder.build());
    }

    /**
     * Posts tomorrow's itinerary notification as an inbox list of place names under a count
     * summary. The back stack is NavigationActivity, then MyItineraryActivity, then
     * SetAlaramActivity on top. The count in the text comes from totalItinearayItemTommrow and the
     * lines from itineraryModelArrayList, so the text follows the int, not the list size.
     */
    public void notificationForItinerary(Context context, int indexOfActiveItem, ArrayList<ArrayList<TripCity>> parentTripList, TripCity city, Bitmap bitmap, String screenType, int totalItinearayItemTommrow, ArrayList<ItineraryModel> itineraryModelArrayList) {
        if (appContext == null) {
            appContext = new AppContext(context);
        }
        Intent takeMeToMainActivity = new Intent(context, NavigationActivity.class);
        takeMeToMainActivity.putExtra("OUTSIDE_NOTIFICATION_CLICK", true);
        takeMeToMainActivity.putExtra("INDEX_OF_ACTIVE_ITEM", indexOfActiveItem);
        takeMeToMainActivity.putExtra("PARENT_TRIP_LIST", parentTripList);
        takeMeToMainActivity.putExtra("CITY_ID", city.getCityUniqueId());
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(takeMeToMainActivity);

        Intent mainActivityIntent = new Intent(context, MyItineraryActivity.class);
        // The helper fills the itinerary screen's extras on this same Intent and returns it.
        mainActivityIntent = startActivityWithItinearyData(mainActivityIntent, city);
        stackBuilder.addNextIntent(mainActivityIntent);

        String messageTextActivityCount = "";
        // Only exactly one takes the singular; zero and everything above one take the plural.
        // Example: 1 gives "You have 1 activity planned in Rome tomorrow!", and 3 gives "You have
        // 3 activities planned in Rome tomorrow!".
        if (totalItinearayItemTommrow == 1) {
            messageTextActivityCount = "You have <N> activity planned in <city-name> tomorrow!";
        } else {
            messageTextActivityCount = "You have <N> activities planned in <city-name> tomorrow!";
        }

        // replaceAll reads its first argument as a regular expression. "<N>" and "<city-name>"
        // contain no special characters, so they match literally.
        messageTextActivityCount = messageTextActivityCount.replaceAll("<N>", String.valueOf(totalItinearayItemTommrow));
        messageTextActivityCount = messageTextActivityCount.replaceAll("<city-name>", city.getCityName());

        Intent setPostIntent = new Intent(context, SetAlaramActivity.class);

        setPostIntent.putExtra("notification_type", screenType);
        setPostIntent.putExtra("trip_city", city);
        setPostIntent.putExtra("notification_id", ItinearayNotificationId);
        setPostIntent.putExtra("notification_message", messageTextActivityCount);
        setPostIntent.putExtra("indexOfActiveItem", indexOfActiveItem);
        appContext.setNotificatonBitmap(getStringFromBitmap(bitmap));
        stackBuilder.addNextIntent(setPostIntent);
        PendingIntent viewPendingIntent;
        // Request code 101 is the same as the notification id, so a later itinerary post with an
        // equal top intent updates this registration's extras.
        viewPendingIntent = stackBuilder.getPendingIntent(ItinearayNotificationId, PENDING_INTENT_FLAG);

        //for close button
        JSONObject cancelPayload = new JSONObject();
        try {
            cancelPayload.put("notification_type", "NOTIFICATION_FOR_CANCEL");
            cancelPayload.put("notification_id", ItinearayNotificationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent closingIntent = new Intent(context, ClosingRecevier.class);
        closingIntent.setAction(new Gson().toJson(cancelPayload));
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(context, 0, closingIntent, PENDING_INTENT_FLAG);
        NotificationCompat.Action actionView = new NotificationCompat.Action.Builder(android.R.drawable.ic_lock_idle_alarm,
                context.getResources().getString(R.string.view),
                viewPendingIntent).build();

        NotificationCompat.Action actionClose = new NotificationCompat.Action.Builder(android.R.drawable.ic_lock_idle_alarm,
                context.getResources().getString(R.string.clear),
                closePendingIntent).build();

        // Adds one line per place name, in list order. An empty list leaves only the summary,
        // which repeats the title text.
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

        for (int i = 0; i < itineraryModelArrayList.size(); i++) {
            inboxStyle.addLine(itineraryModelArrayList.get(i).getPlaceName());
        }
        inboxStyle.setSummaryText(messageTextActivityCount);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, "channelID")
                        .setSmallIcon(R.drawable.ic_notification_icon)
                        .setContentTitle(messageTextActivityCount)
                        .setStyle(inboxStyle)
                        .setAutoCancel(true)
                        .setLargeIcon(bitmap)
                        .setSound(defaultSoundUri)
                        .setColor(Color.RED)
                        .addAction(actionView)
                        .addAction(actionClose)
                        .setContentIntent(viewPendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        createChannel(notificationManager);

        notificationManager.notify(ItinearayNotificationId, mBuilder.build());

    }

    /**
     * Posts the check-in-tomorrow notification with the back stack NavigationActivity, then
     * SetAlaramActivity, under id 102. city.getHotelDetails() must hold booking JSON with a hotel,
     * because it is parsed without an emptiness check and the hotel name is read directly.
     */
    public void notificationForCheckInHotel(Context context, int indexOfActiveItem, ArrayList<ArrayList<TripCity>> parentTripList, TripCity city, Bitmap bitmap, String screenType) {
        if (appContext == null) {
            appContext = new AppContext(context);
        }
        Log.e("Workmanage", "1");
        Intent takeMeToMainActivity = new Intent(context, NavigationActivity.class);
        // Check-in posts flag the launch for hotel details rather than OUTSIDE_NOTIFICATION_CLICK.
        takeMeToMainActivity.putExtra("FROM_NOTIFICATION_TO_HOTEL_DETAILS", true);
        takeMeToMainActivity.putExtra("INDEX_OF_ACTIVE_ITEM", indexOfActiveItem);
        takeMeToMainActivity.putExtra("PARENT_TRIP_LIST", parentTripList);
        takeMeToMainActivity.putExtra("CITY_ID", city.getCityUniqueId());
        Log.e("Workmanage", "2");
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(takeMeToMainActivity);
        Log.e("Workmanage", "3");

        // Gson maps the stored booking JSON onto UpcomingBooking on every call; the hotel name is
        // the only field used here.
        GetBookingsResponse.UpcomingBooking upcomingBooking = new Gson().fromJson(city.getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
        GetBookingsResponse.Hotel hotel = upcomingBooking.getHotel();
        // The tomorrow-wording resource is formatted with the hotel name; the today variant
        // differs only in this resource.
        String messageText = context.getString(R.string.you_are_scheduled_checkin_tomorrow_notification_string, hotel.getName());
        Log.e("Workmanage", "4");

        Intent setPostIntent = new Intent(context, SetAlaramActivity.class);

        setPostIntent.putExtra("notification_type", screenType);
        setPostIntent.putExtra("trip_city", city);
        setPostIntent.putExtra("notification_id", HotelCheckInNotificationId);
        setPostIntent.putExtra("notification_message", messageText);
        setPostIntent.putExtra("indexOfActiveItem", indexOfActiveItem);
        appContext.setNotificatonBitmap(getStringFromBitmap(bitmap));
        Log.e("Workmanage", "5");
        stackBuilder.addNextIntent(setPostIntent);
        Log.e("Workmanage", "6");
        // Uses request code 102, the same as the check-in-today variant, so the two share one View
        // registration and the later post sets the extras that SetAlaramActivity receives.
        PendingIntent viewPendingIntent = stackBuilder.getPendingIntent(HotelCheckInNotificationId, PENDING_INTENT_FLAG);

        Log.e("Workmanage", "7");
        JSONObject cancelPayload = new JSONObject();
        try {
            cancelPayload.put("notification_type", "NOTIFICATION_FOR_CANCEL");
            cancelPayload.put("notification_id", HotelCheckInNotificationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent closingIntent = new Intent(context, ClosingRecevier.class);
        closingIntent.setAction(new Gson().toJson(cancelPayload));
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(context, 0, closingIntent, PENDING_INTENT_FLAG);

        NotificationCompat.Action actionView = new NotificationCompat.Action.Builder(android.R.drawable.ic_lock_idle_alarm,
                context.getResources().getString(R.string.view),
                viewPendingIntent).build();

        NotificationCompat.Action actionClose = new NotificationCompat.Action.Builder(android.R.drawable.ic_lock_idle_alarm,
                context.getResources().getString(R.string.clear),
                closePendingIntent).build();

        Log.e("Workmanage", "8");

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, "channelID")
                        .setSmallIcon(R.drawable.ic_notification_icon)
                        .setContentTitle(messageText)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(messageText))
                        .setStyle(new NotificationCompat.BigPictureStyle()
                                .bigPicture(bitmap))
                        .setAutoCancel(true)
                        .setLargeIcon(bitmap)
                        .setSound(defaultSoundUri)
                        .setColor(Color.RED)
                        .addAction(actionView)
                        .addAction(actionClose)
                        .setContentIntent(viewPendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        createChannel(notificationManager);

        notificationManager.notify(HotelCheckInNotificationId, mBuilder.build());

    }

    /**
     * Same flow as the check-in-tomorrow method with today's wording. Both use id 102, so only one
     * check-in notification is on screen at a time.
     */
    public void notificationForCheckInHotelToday(Context context, int indexOfActiveItem, ArrayList<ArrayList<TripCity>> parentTripList, TripCity city, Bitmap bitmap, String screenType) {
        if (appContext == null) {
            appContext = new AppContext(context);
        }
        Log.e("Workmanage", "1");
        Intent takeMeToMainActivity = new Intent(context, NavigationActivity.class);
        takeMeToMainActivity.putExtra("FROM_NOTIFICATION_TO_HOTEL_DETAILS", true);
        takeMeToMainActivity.putExtra("INDEX_OF_ACTIVE_ITEM", indexOfActiveItem);
        takeMeToMainActivity.putExtra("PARENT_TRIP_LIST", parentTripList);
        takeMeToMainActivity.putExtra("CITY_ID", city.getCityUniqueId());
        Log.e("Workmanage", "2");
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(takeMeToMainActivity);
        Log.e("Workmanage", "3");
        GetBookingsResponse.UpcomingBooking upcomingBooking = new Gson().fromJson(city.getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
        GetBookingsResponse.Hotel hotel = upcomingBooking.getHotel();
        // The today-wording resource is formatted with the hotel name.
        String messageText = context.getString(R.string.you_are_scheduled_checkin_today_notification_string, hotel.getName());
        Log.e("Workmanage", "4");

        Intent setPostIntent = new Intent(context, SetAlaramActivity.class);

        setPostIntent.putExtra("notification_type", screenType);
        setPostIntent.putExtra("trip_city", city);
        setPostIntent.putExtra("notification_id", HotelCheckInNotificationId);
        setPostIntent.putExtra("notification_message", messageText);
        setPostIntent.putExtra("indexOfActiveItem", indexOfActiveItem);
        appContext.setNotificatonBitmap(getStringFromBitmap(bitmap));
        Log.e("Workmanage", "5");
        stackBuilder.addNextIntent(setPostIntent);
        Log.e("Workmanage", "6");
        PendingIntent viewPendingIntent = stackBuilder.getPendingIntent(HotelCheckInNotificationId, PENDING_INTENT_FLAG);

        Log.e("Workmanage", "7");
        JSONObject cancelPayload = new JSONObject();
        try {
            cancelPayload.put("notification_type", "NOTIFICATION_FOR_CANCEL");
            cancelPayload.put("notification_id", HotelCheckInNotificationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent closingIntent = new Intent(context, ClosingRecevier.class);
        closingIntent.setAction(new Gson().toJson(cancelPayload));
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(context, 0, closingIntent, PENDING_INTENT_FLAG);

        NotificationCompat.Action actionView = new NotificationCompat.Action.Builder(android.R.drawable.ic_lock_idle_alarm,
                context.getResources().getString(R.string.view),
                viewPendingIntent).build();

        NotificationCompat.Action actionClose = new NotificationCompat.Action.Builder(android.R.drawable.ic_lock_idle_alarm,
                context.getResources().getString(R.string.clear),
                closePendingIntent).build();

        Log.e("Workmanage", "8");

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, "channelID")
                        .setSmallIcon(R.drawable.ic_notification_icon)
                        .setContentTitle(messageText)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(messageText))
                        .setStyle(new NotificationCompat.BigPictureStyle()
                                .bigPicture(bitmap))
                        .setAutoCancel(true)
                        .setLargeIcon(bitmap)
                        .setSound(defaultSoundUri)
                        .setColor(Color.RED)
                        .addAction(actionView)
                        .addAction(actionClose)
                        .setContentIntent(viewPendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        createChannel(notificationManager);

        notificationManager.notify(HotelCheckInNotificationId, mBuilder.build());

    }

    /**
     * Posts the itinerary notification again after a snooze. It has no bitmap parameter and reuses
     * the Base64 picture that the last non-snooze notification stored. Its actions: Get Direction
     * (only where a hotel is booked), remind again in an hour, and Clear.
     */
    public void snoozeNotificationForItinerary(Context context, int indexOfActiveItem, ArrayList<ArrayList<TripCity>> parentTripList, TripCity city, String screenType, String messageText) {
        if (appContext == null) {
            appContext = new AppContext(context);
        }
        // The stored string is decoded twice below, once for the picture and once for the large
        // icon. It has to be present, so a non-snooze post must have stored one earlier.
        String bitmapString = appContext.getNotificatonBitmap();
        Intent takeMeToMainActivity = new Intent(context, NavigationActivity.class);
        takeMeToMainActivity.putExtra("OUTSIDE_NOTIFICATION_CLICK", true);
        takeMeToMainActivity.putExtra("INDEX_OF_ACTIVE_ITEM", indexOfActiveItem);
        takeMeToMainActivity.putExtra("PARENT_TRIP_LIST", parentTripList);
        takeMeToMainActivity.putExtra("CITY_ID", city.getCityUniqueId());
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(takeMeToMainActivity);

        // The tap stack is NavigationActivity, then MyItineraryActivity, then PlacesActivity on
        // top.
        Intent mainActivityIntent = new Intent(context, MyItineraryActivity.class);
        mainActivityIntent = startActivityWithItinearyData(mainActivityIntent, city);
        stackBuilder.addNextIntent(mainActivityIntent);

        mainActivityIntent = new Intent(context, PlacesActivity.class);
        mainActivityIntent = startActivityWithPlacesData(mainActivityIntent, city);
        stackBuilder.addNextIntent(mainActivityIntent);

        // Taken before MapActivity is pushed below, so a tap on the body opens PlacesActivity
        // rather than the map. Request code 0 keeps it apart from the Get Direction registration,
        // which uses 101.
        PendingIntent viewPendingIntent = stackBuilder.getPendingIntent(0, PENDING_INTENT_FLAG);

        // The remind payload carries the type NOTIFICATION_FOR_ITINERARY, the city serialized with
        // Gson under tripcitydata, the id, the current message and the index. Because it differs
        // from the cancel payload, its action string yields a separate PendingIntent despite the
        // shared request code 0.
        JSONObject remindPayload = new JSONObject();
        try {
            remindPayload.put("notification_type", "NOTIFICATION_FOR_ITINERARY");
            remindPayload.put("tripcitydata", new Gson().toJson(city));
            remindPayload.put("notification_id", ItinearayNotificationId);
            remindPayload.put("message", messageText);
            remindPayload.put("indexOfActiveItem", indexOfActiveItem);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context, ClosingRecevier.class);
        intent.setAction(new Gson().toJson(remindPayload));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PENDING_INTENT_FLAG);


        NotificationCompat.Action actionAlarm = new NotificationCompat.Action.Builder(android.R.drawable.ic_lock_idle_alarm,
                context.getResources().getString(R.string.set_remainder_for_hour),
                pendingIntent).build();

        JSONObject cancelPayload = new JSONObject();
        try {
            cancelPayload.put("notification_type", "NOTIFICATION_FOR_CANCEL");
            cancelPayload.put("notification_id", ItinearayNotificationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Get Direction needs the booked hotel's coordinates, so it is offered only where a hotel is
        // booked (addAction skips a null action).
        NotificationCompat.Action actionGetDirection = null;
        if (city.getHotelDetails() != null && !city.getHotelDetails().isEmpty()) {
            GetBookingsResponse.UpcomingBooking upcomingBooking = new Gson().fromJson(city.getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
            GetBookingsResponse.Hotel hotel = upcomingBooking.getHotel();
            Intent overwriteBackIntent = new Intent(context, MapActivity.class);
            overwriteBackIntent.putExtra("hotelName", hotel.getName());
            overwriteBackIntent.putExtra("hotelAddress", hotel.getHotelAddress());
            overwriteBackIntent.putExtra("ZOOM_LEVEL", 10);
            // hotel.getMap() must be non-null. LatLng clamps latitude to the range -90 to 90 and
            // wraps longitude into -180 to 180, so stored values outside those ranges are adjusted
            // here.
            LatLng latLng = new LatLng(hotel.getMap().getLatitude(), hotel.getMap().getLongitude());
            overwriteBackIntent.putExtra("LATLNG", latLng);
            overwriteBackIntent.putExtra("FROM_SNOOZE_ITINERARY_NOTIFICATION", true);
            overwriteBackIntent.putExtra("notification_id", ItinearayNotificationId);
            // Pushed on top of the three existing intents, so Back from the map returns through
            // PlacesActivity, MyItineraryActivity and NavigationActivity. That is why the View
            // PendingIntent had to be taken before this push.
            stackBuilder.addNextIntent(overwriteBackIntent);
            // Request code 101 separates this activity stack from the content intent's
            // registration under request code 0.
            PendingIntent directionPendingIntent = stackBuilder.getPendingIntent(ItinearayNotificationId, PENDING_INTENT_FLAG);
            actionGetDirection = new NotificationCompat.Action.Builder(android.R.drawable.ic_lock_idle_alarm,
                    context.getResources().getString(R.string.get_direction),
                    directionPendingIntent).build();
        }

        Intent closingIntent = new Intent(context, ClosingRecevier.class);
        closingIntent.setAction(new Gson().toJson(cancelPayload));
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(context, 0, closingIntent, PENDING_INTENT_FLAG);
        NotificationCompat.Action actionClose = new NotificationCompat.Action.Builder(android.R.drawable.ic_lock_idle_alarm,
                context.getResources().getString(R.string.clear),
                closePendingIntent).build();

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Actions appear in order: Get Direction when a hotel is booked, then remind, then Clear.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, "channelID")
                        .setSmallIcon(R.drawable.ic_notification_icon)
                        .setContentTitle(messageText)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(messageText))
                        .setStyle(new NotificationCompat.BigPictureStyle()
                                .bigPicture(getBitmapFromString(bitmapString)))
                        .setAutoCancel(true)
                        .setLargeIcon(getBitmapFromString(bitmapString))
                        .setSound(defaultSoundUri)
                        .setColor(Color.RED)
                        .addAction(actionGetDirection)
                        .addAction(actionAlarm)
                        .addAction(actionClose)
                        .setContentIntent(viewPendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        createChannel(notificationManager);
        notificationManager.notify(ItinearayNotificationId, mBuilder.build());

    }

    /**
     * Posts the snoozed check-in notification. Unlike the itinerary snooze, it parses hotel
     * details without a check and always adds Get Direction, so the city must carry booking JSON
     * with a hotel and map coordinates. The tap stack is NavigationActivity, MyItineraryActivity,
     * then HotelTripInfoActivity, and Get Direction adds MapActivity on top.
     */
    public void snoozenotificationForCheckInHotel(Context context, int indexOfActiveItem, ArrayList<ArrayList<TripCity>> parentTripList, TripCity city, String screenType, String messageText) {
        if (appContext == null) {
            appContext = new AppContext(context);
        }
        String bitmapString = appContext.getNotificatonBitmap();
        Intent takeMeToMainActivity = new Intent(context, NavigationActivity.class);
        takeMeToMainActivity.putExtra("OUTSIDE_NOTIFICATION_CLICK", true);
        takeMeToMainActivity.putExtra("INDEX_OF_ACTIVE_ITEM", indexOfActiveItem);
        takeMeToMainActivity.putExtra("PARENT_TRIP_LIST", parentTripList);
        takeMeToMainActivity.putExtra("CITY_ID", city.getCityUniqueId());
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(takeMeToMainActivity);

        Intent mainActivityIntent = new Intent(context, MyItineraryActivity.class);
        mainActivityIntent = startActivityWithItinearyData(mainActivityIntent, city);
        stackBuilder.addNextIntent(mainActivityIntent);

        mainActivityIntent = new Intent(context, HotelTripInfoActivity.class);
        // HotelTripInfoActivity gets SCREEN_TYPE ITINERARY_SCREEN plus the trip id and the city's
        // unique id.
        mainActivityIntent = startActivitiesWitHotelDetails(mainActivityIntent, city);
        stackBuilder.addNextIntent(mainActivityIntent);

        // Taken before the map intent is pushed, so a tap opens HotelTripInfoActivity; request
        // code 0 keeps it apart from the Get Direction registration, which uses 102.
        PendingIntent viewPendingIntent = stackBuilder.getPendingIntent(0, PENDING_INTENT_FLAG);

        GetBookingsResponse.UpcomingBooking upcomingBooking = new Gson().fromJson(city.getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
        GetBookingsResponse.Hotel hotel = upcomingBooking.getHotel();
        // The messageText argument is replaced by the reminder resource formatted with the hotel
        // name, and that text feeds both the title and the remind payload.
        messageText = context.getString(R.string.reminder_checkin_notification_string, hotel.getName());
        JSONObject remindPayload = new JSONObject();
        try {
            // NOTIFICATION_FOR_HOTEL_CHECKIN marks this remind payload, alongside the city JSON,
            // id 102, message and index.
            remindPayload.put("notification_type", "NOTIFICATION_FOR_HOTEL_CHECKIN");
            remindPayload.put("tripcitydata", new Gson().toJson(city));
            remindPayload.put("notification_id", HotelCheckInNotificationId);
            remindPayload.put("message", messageText);
            remindPayload.put("indexOfActiveItem", indexOfActiveItem);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context, ClosingRecevier.class);
        intent.setAction(new Gson().toJson(remindPayload));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PENDING_INTENT_FLAG);


        NotificationCompat.Action actionAlarm = new NotificationCompat.Action.Builder(android.R.drawable.ic_lock_idle_alarm,
                context.getResources().getString(R.string.set_remainder_for_hour),
                pendingIntent).build();

        JSONObject cancelPayload = new JSONObject();
        try {
            cancelPayload.put("notification_type", "NOTIFICATION_FOR_CANCEL");
            cancelPayload.put("notification_id", HotelCheckInNotificationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent overwriteBackIntent = new Intent(context, MapActivity.class);
        overwriteBackIntent.putExtra("hotelName", hotel.getName());
        overwriteBackIntent.putExtra("hotelAddress", hotel.getHotelAddress());
        overwriteBackIntent.putExtra("ZOOM_LEVEL", 10);
        LatLng latLng = new LatLng(hotel.getMap().getLatitude(), hotel.getMap().getLongitude());
        overwriteBackIntent.putExtra("LATLNG", latLng);
        // The flag key differs from the itinerary snooze's FROM_SNOOZE_ITINERARY_NOTIFICATION, and
        // notification_id here is 102 rather than 101.
        overwriteBackIntent.putExtra("FROM_SNOOZE_HOTEL_CHECKIN_NOTIFICATION", true);
        overwriteBackIntent.putExtra("notification_id", HotelCheckInNotificationId);
        stackBuilder.addNextIntent(overwriteBackIntent);
        PendingIntent directionPendingIntent = stackBuilder.getPendingIntent(HotelCheckInNotificationId, PENDING_INTENT_FLAG);
        NotificationCompat.Action actionGetDirection = new NotificationCompat.Action.Builder(android.R.drawable.ic_lock_idle_alarm,
                context.getResources().getString(R.string.get_direction),
                directionPendingIntent).build();

        Intent closingIntent = new Intent(context, ClosingRecevier.class);
        closingIntent.setAction(new Gson().toJson(cancelPayload));
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(context, 0, closingIntent, PENDING_INTENT_FLAG);
        NotificationCompat.Action actionClose = new NotificationCompat.Action.Builder(android.R.drawable.ic_lock_idle_alarm,
                context.getResources().getString(R.string.clear),
                closePendingIntent).build();

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, "channelID")
                        .setSmallIcon(R.drawable.ic_notification_icon)
                        .setContentTitle(messageText)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(messageText))
                        .setStyle(new NotificationCompat.BigPictureStyle()
                                .bigPicture(getBitmapFromString(bitmapString)))
                        .setAutoCancel(true)
                        .setLargeIcon(getBitmapFromString(bitmapString))
                        .setSound(defaultSoundUri)
                        .setColor(Color.RED)
                        .addAction(actionGetDirection)
                        .addAction(actionAlarm)
                        .addAction(actionClose)
                        .setContentIntent(viewPendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        createChannel(notificationManager);
        notificationManager.notify(HotelCheckInNotificationId, mBuilder.build());

    }

    /**
     * Posts the snoozed upcoming-trip notification. Tapping it opens only NavigationActivity, and
     * its actions are remind and Clear, with no Get Direction.
     */
    public void snoozenotificationForUpComming(Context context, int indexOfActiveItem, ArrayList<ArrayList<TripCity>> parentTripList, TripCity city, String screenType, String messageText) {
        if (appContext == null) {
            appContext = new AppContext(context);
        }
        String bitmapString = appContext.getNotificatonBitmap();
        Intent takeMeToMainActivity = new Intent(context, NavigationActivity.class);
        takeMeToMainActivity.putExtra("OUTSIDE_NOTIFICATION_CLICK", true);
        takeMeToMainActivity.putExtra("INDEX_OF_ACTIVE_ITEM", indexOfActiveItem);
        takeMeToMainActivity.putExtra("PARENT_TRIP_LIST", parentTripList);
        takeMeToMainActivity.putExtra("CITY_ID", city.getCityUniqueId());
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(takeMeToMainActivity);
        // The stack holds only NavigationActivity, so a tap lands there directly; request code 0.
        PendingIntent viewPendingIntent = stackBuilder.getPendingIntent(0, PENDING_INTENT_FLAG);

        // The messageText argument is replaced by the reminder resource formatted with the trip
        // name.
        messageText = context.getString(R.string.reminder_for_your_strings, city.getTripName());
        JSONObject remindPayload = new JSONObject();
        try {
            // NOTIFICATION_FOR_UPCOMMING_TRIP marks this remind payload, with id 103.
            remindPayload.put("notification_type", "NOTIFICATION_FOR_UPCOMMING_TRIP");
            remindPayload.put("tripcitydata", new Gson().toJson(city));
            remindPayload.put("notification_id", UpcommingNotificationId);
            remindPayload.put("message", messageText);
            remindPayload.put("indexOfActiveItem", indexOfActiveItem);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context, ClosingRecevier.class);
        intent.setAction(new Gson().toJson(remindPayload));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PENDING_INTENT_FLAG);


        NotificationCompat.Action actionAlarm = new NotificationCompat.Action.Builder(android.R.drawable.ic_lock_idle_alarm,
                context.getResources().getString(R.string.set_remainder_for_hour),
                pendingIntent).build();

        JSONObject cancelPayload = new JSONObject();
        try {
            cancelPayload.put("notification_type", "NOTIFICATION_FOR_CANCEL");
            cancelPayload.put("notification_id", UpcommingNotificationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent closingIntent = new Intent(context, ClosingRecevier.class);
        closingIntent.setAction(new Gson().toJson(cancelPayload));
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(context, 0, closingIntent, PENDING_INTENT_FLAG);
        NotificationCompat.Action actionClose = new NotificationCompat.Action.Builder(android.R.drawable.ic_lock_idle_alarm,
                context.getResources().getString(R.string.clear),
                closePendingIntent).build();

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, "channelID")
                        .setSmallIcon(R.drawable.ic_notification_icon)
                        .setContentTitle(messageText)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(messageText))
                        .setStyle(new NotificationCompat.BigPictureStyle()
                                .bigPicture(getBitmapFromString(bitmapString)))
                        .setAutoCancel(true)
                        .setLargeIcon(getBitmapFromString(bitmapString))
                        .setSound(defaultSoundUri)
                        .setColor(Color.RED)
                        .addAction(actionAlarm)
                        .addAction(actionClose)
                        .setContentIntent(viewPendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        createChannel(notificationManager);
        notificationManager.notify(UpcommingNotificationId, mBuilder.build());

    }

    /**
     * Makes sure the "channelID" channel exists, since every builder here posts to it. The channel
     * is named "Trip Notifications" with IMPORTANCE_HIGH. It is called before every notify; on
     * Android 8.0 and above, creating a channel whose id already exists leaves its importance and
     * the user's settings unchanged, so editing importance here does not alter a channel already
     * on a device.
     */
    private void createChannel(NotificationManager notificationManager) {
        CharSequence name = "Trip Notifications";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        // Channels exist only from Android 8.0. Below that the builder's channel id is ignored and
        // the notification's own settings, such as setSound, apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("channelID", name, importance);
            notificationManager.createNotificationChannel(mChannel);
        } else {
            return;
        }
    }

    /**
     * Fills HotelTripInfoActivity extras on the given intent and returns it. CITY_ID holds the
     * city's unique id here and on the NavigationActivity intents, but the auto-suggest id in the
     * itinerary and places helpers.
     */
    public Intent startActivitiesWitHotelDetails(Intent intent, TripCity city) {
        intent.putExtra("SCREEN_TYPE", RequestCodes.SCREEN_LIST.ITINERARY_SCREEN.name());
        intent.putExtra("TRIP_ID", city.getTripId());
        intent.putExtra("CITY_ID", city.getCityUniqueId());
        return intent;
    }

    /**
     * Fills MyItineraryActivity extras on the given intent and returns that same intent. The trip
     * start and end dates go under CHECKIN_DATE and CHECKOUT_DATE, and both city ids are converted
     * to strings.
     */
    public Intent startActivityWithItinearyData(Intent intent, TripCity city) {

        intent.putExtra("CHECKIN_DATE", city.getTripStartDate());
        intent.putExtra("CHECKOUT_DATE", city.getTripEndDate());
        intent.putExtra("CITY_NAME", city.getCityName());
        intent.putExtra("TRIP_NAME", city.getTripName());
        intent.putExtra("TRIP_ID", city.getTripId());
        intent.putExtra("CITY_ID", String.valueOf(city.getCityAutoSuggestId()));
        intent.putExtra("CITY_UNIQUE_ID", String.valueOf(city.getCityUniqueId()));
        intent.putExtra("TRIP_REFERENCE", true);
        String bookedHotelDetailsStr = city.getHotelDetails();
        // HOTEL_LAT and HOTEL_LNG are added only when booking JSON is present, so the reader must
        // handle their absence. They are strings made with String.valueOf; for example, a latitude
        // of 48.85 becomes "48.85".
        if (bookedHotelDetailsStr != null && !bookedHotelDetailsStr.isEmpty()) {
            GetBookingsResponse.UpcomingBooking upcomingBooking = new Gson().fromJson(bookedHotelDetailsStr, GetBookingsResponse.UpcomingBooking.class);
            GetBookingsResponse.Hotel hotel = upcomingBooking.getHotel();
            intent.putExtra("HOTEL_LAT", String.valueOf(hotel.getMap().getLatitude()));
            intent.putExtra("HOTEL_LNG", String.valueOf(hotel.getMap().getLongitude()));
        }
        // SCREEN_TYPE carries the enum constant's name; from_notifivation is the key exactly as
        // spelled.
        intent.putExtra("SCREEN_TYPE", RequestCodes.SCREEN_LIST.TRIPS_FRAGMENT_ONE.name());
        intent.putExtra("from_notifivation", true);
        return intent;
    }


    /**
     * Fills PlacesActivity extras. Unlike the itinerary helper, CITY_UNIQUE_ID and CITY_ID go in
     * with the types TripCity returns, not through String.valueOf, so the reader must use the
     * matching getter.
     */
    public Intent startActivityWithPlacesData(Intent intent, TripCity city) {
        intent.putExtra("CHECKIN_DATE", city.getTripStartDate());
        intent.putExtra("CHECKOUT_DATE", city.getTripEndDate());
        intent.putExtra("CITY_NAME", city.getCityName());
        String bookedHotelDetailsStr = city.getHotelDetails();
        if (bookedHotelDetailsStr != null && !bookedHotelDetailsStr.isEmpty()) {
            GetBookingsResponse.UpcomingBooking upcomingBooking = new Gson().fromJson(bookedHotelDetailsStr, GetBookingsResponse.UpcomingBooking.class);
            GetBookingsResponse.Hotel hotel = upcomingBooking.getHotel();
            intent.putExtra("hotelName", hotel.getName());
            intent.putExtra("hotelAddress", hotel.getHotelAddress());
            intent.putExtra("HOTEL_LAT", String.valueOf(hotel.getMap().getLatitude()));
            intent.putExtra("HOTEL_LNG", String.valueOf(hotel.getMap().getLongitude()));
            intent.putExtra("HAS_HOTEL", true);
        } else {
            intent.putExtra("hotelName", city.getTripName());
            intent.putExtra("hotelAddress", city.getCityName());
        }
        intent.putExtra("TRIP_ID", city.getTripId());
        intent.putExtra("CITY_UNIQUE_ID", city.getCityUniqueId());
        intent.putExtra("CITY_ID", city.getCityAutoSuggestId());

        // Applies the same test as above, so HAS_HOTEL ends up true exactly when booking JSON is
        // present and false otherwise.
        if (city.getHotelDetails() != null && !city.getHotelDetails().isEmpty()) {
            intent.putExtra("HAS_HOTEL", true);
        } else {
            intent.putExtra("HAS_HOTEL", false);
        }

        intent.putExtra("SCREEN_TYPE", RequestCodes.SCREEN_LIST.TRIPS_FRAGMENT_ONE.name());
        // Always sets FROM_SNOOZE_ITINERARY_NOTIFICATION to true; in this class the helper is used
        // only by the itinerary snooze.
        intent.putExtra("FROM_SNOOZE_ITINERARY_NOTIFICATION", true);
        return intent;
    }

    /**
     * Reverses getStringFromBitmap. Flag 0 is Base64.DEFAULT, which accepts the line breaks that
     * DEFAULT encoding inserts.
     */
    private Bitmap getBitmapFromString(String bitmapString) {

        byte[] decodedByte = Base64.decode(bitmapString, 0);
        // decodeByteArray returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }

    private String getStringFromBitmap(Bitmap bitmapPicture) {
    /*
     * This functions converts Bitmap picture to a string which can be
     * JSONified.
     * */
        final int COMPRESSION_QUALITY = 100;
        String encodedImage;
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument is ignored and the decoded bitmap has the same
        // pixels as the one stored.
        bitmapPicture.compress(Bitmap.CompressFormat.PNG, COMPRESSION_QUALITY,
                byteArrayBitmapStream);
        byte[] b = byteArrayBitmapStream.toByteArray();
        // DEFAULT breaks the output every 76 characters. Example: a 3,000-byte PNG becomes 4,000
        // Base64 characters plus about 53 line breaks before it is stored in AppContext.
        encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        return encodedImage;
    }
}
