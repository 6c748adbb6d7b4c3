/*
 * Runs a snooze dialog for a notification whose id, type, message and trip city arrive as intent
 * extras. onCreate reads those extras, removes that notification from the tray and shows a
 * reminder choice. Choosing to set a reminder reveals hour and minute pickers. Confirming packs
 * the data into JSON carried in the action of an intent for NotificationReceiver, scheduled with
 * AlarmManager at now plus the chosen delay. Dismiss and cancel just close the screen.
 */
package com.telvetia.pririlin.workmanager;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.Checkout;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SetAlaramActivity extends AppCompatActivity {

    /**
     * These fields are package-visible because SetAlaramActivity$$ViewBinder assigns them
     * directly.
     */
    @Bind(R.id.np_snooze_hr)
    NumberPicker npSnoozeHr;

    @Bind(R.id.np_snooze_min)
    NumberPicker npSnoozeMin;

    @Bind(R.id.header_text)
    TextView headerTitle;

    @Bind(R.id.remanider_layout)
    LinearLayout remainderLayout;

    @Bind(R.id.timer_view)
    LinearLayout timerView;
    private Checkout checkout;
    private Context context;
    private TripCity tripCity = null;
    private String notificationType = "";
    private int indexOfActiveItem = 0;
    private Intent  intent = null;
    private int      notificationId=0;
    private String message = "";
    private String bitmap = null;
    private String notificationFor = null;
    private int noofActivitiesItinerary = 0;

    /**
     * Removes the notification whose id getData read from the intent; when that extra is missing
     * the id is 0.
     */
    private void cancelNotificationFromTray() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) notificationManager.cancel(notificationId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_alaram);
        context = this;

        FirebaseAnalyticsTrack.getInstance(this).setCurrentScreen(this, String.valueOf(RequestCodes.SCREEN_LIST.SNOOZE_DIALOG_ACTIVITY));
        // Binding must come before getData, which writes the message into headerTitle.
        ButterKnife.bind(this);
        getData();
        cancelNotificationFromTray();
        // finish() does not return early from onCreate, so initViews still runs for a user who is
        // not logged in.
        if (!new UserPreference(context).getIsUserLoggedIn()) finish();
        initViews();

    }

    private void getData()
    {
        if (getIntent() != null) {
             intent = getIntent();
            notificationType = intent.getStringExtra("notification_type");
            // trip_city must hold a Serializable TripCity; a missing extra leaves tripCity null.
            tripCity=(TripCity)intent.getSerializableExtra("trip_city");
            notificationId=intent.getIntExtra("notification_id",0);
            message=intent.getStringExtra("notification_message");
            headerTitle.setText(message);
        }

    }
    private void initViews() {
        npSnoozeHr.setMinValue(0);
        // Hours run 0 to 24 and minutes 0 to 59, so the longest snooze is 24 h 59 min.
        npSnoozeHr.setMaxValue(24);
        npSnoozeMin.setMinValue(0);
        npSnoozeMin.setMaxValue(59);
    }

    @OnClick(R.id.tv_snooze_confirm)
    public void confirmSnooze()
    {

        Log.e("CalendarTime","a="+System.currentTimeMillis());
        Log.e("CalendarTime","a="+tripCity.getCityUniqueId());

        // Delay in milliseconds from the pickers: 1 h 30 min gives 3,600,000 + 1,800,000 =
        // 5,400,000 ms. The int products peak at 86,400,000, which fits in an int.
        long snoozetime = System.currentTimeMillis()+npSnoozeHr.getValue()*60*60*1000
                + npSnoozeMin.getValue()*60*1000;

        Log.e("CalendarTime","b="+snoozetime);
            // Keys match those read in NotificationReceiver.onReceive. Type and index come from
            // the launching intent, and tripcitydata is the TripCity serialized by Gson as a
            // string inside this JSON.
            JSONObject object = new JSONObject();
            try {
                object.put("notification_type",intent.getStringExtra("notification_type"));
                object.put("tripcitydata",new Gson().toJson(tripCity));
                object.put("notification_id",intent.getIntExtra("notification_id",0));
                object.put("message",message);
                object.put("indexOfActiveItem",intent.getIntExtra("indexOfActiveItem",0));
            }
            catch (JSONException e)
            {
                e.printStackTrace();

            }

            // The payload travels to NotificationReceiver as JSON in the intent action
            Intent bcIntent = new Intent(context, NotificationReceiver.class);

            // The action holds the whole payload, so different payloads give separate
            // PendingIntents. An identical payload with request code 0 replaces the earlier alarm.
            bcIntent.setAction(new Gson().toJson(object));
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    0, bcIntent,  PendingIntent.FLAG_IMMUTABLE);


            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // Picks the most exact alarm call the running API level offers: exact even in idle
            // mode from API 23, exact from API 19, otherwise plain set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, snoozetime, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, snoozetime, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, snoozetime, pendingIntent);
            }

        finish();
    }

    @OnClick(R.id.cancel)
    public void cancel()
    {
        finish();

    }

    @OnClick(R.id.set_remainder)
    public void setRemainder()
    {
        // Swaps the reminder choice for the picker view where the delay is chosen.
        remainderLayout.setVisibility(View.GONE);
        timerView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.dissmis_remainder)
    public void dismissRemainder()
    {
        finish();
    }



}
