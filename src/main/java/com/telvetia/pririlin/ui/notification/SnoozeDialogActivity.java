/*
 * Lets the user postpone a checkout alert by a chosen number of hours. onCreate rebuilds a
 * Checkout from the launching intent's extras and limits the picker to 1 to 24 hours. Confirming
 * schedules a new alert through CheckoutAlert at the current time plus the chosen hours, removes
 * the current notification from the tray, and closes the dialog.
 */
package com.telvetia.pririlin.ui.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.NumberPicker;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.Checkout;
import com.telvetia.pririlin.services.booking.checkout.CheckoutAlert;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.utils.config.RequestCodes;

public class SnoozeDialogActivity extends AppCompatActivity {

    @Bind(R.id.np_snooze_hr)
    NumberPicker npSnoozeHr;
    private Checkout checkout;

    @OnClick(R.id.tv_snooze_confirm)
    public void confirmSnooze() {
        // calculate millis from snooze-hours.
        long triggerTime = (npSnoozeHr.getValue() * 60 * 60 * 1000L) + System.currentTimeMillis();
        new CheckoutAlert(this).addCheckoutAlert(checkout, triggerTime);
        cancelNotificationFromTray();
        finish();
    }

    private void cancelNotificationFromTray() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            // The notification id is the hashCode of the booking id, so this removes only the tray
            // entry posted under that same id.
            nm.cancel(checkout.getBookingId().hashCode());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snooze_dialog);
        FirebaseAnalyticsTrack.getInstance(this).setCurrentScreen(this,
                String.valueOf(RequestCodes.SCREEN_LIST.SNOOZE_DIALOG_ACTIVITY));
        ButterKnife.bind(this);

        // get data from intent.
        getData();

        // init views here.
        initViews();

    }

    private void getData() {
        Intent intent = getIntent();
        if (null != intent) {
            // The Checkout holds only what the intent carries, and any missing extra is stored as
            // null.
            checkout = new Checkout();
            checkout.setBookingId(intent.getStringExtra("booking_id"));
            checkout.setSuggestionId(intent.getStringExtra("suggestion_id"));
            checkout.setCheckoutTime(intent.getStringExtra("OPEN_CHECKOUT"));
            checkout.setHotelLat(intent.getStringExtra("HOTEL_LAT"));
            checkout.setHotelLng(intent.getStringExtra("HOTEL_LONG"));
            checkout.setHotelName(intent.getStringExtra("hotelName"));
            checkout.setHotelAddress(intent.getStringExtra("hotelAddress"));
        }
    }

    private void initViews() {
        // snooze range in hours.
        npSnoozeHr.setMinValue(1);
        npSnoozeHr.setMaxValue(24);

    }
}
