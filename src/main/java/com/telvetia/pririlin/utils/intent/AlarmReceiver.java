/*
 * Broadcast receiver that, on each broadcast, logs and posts a reminder notification whose tap
 * opens LauncherActivity.
 */
package com.telvetia.pririlin.utils.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.navigation.LauncherActivity;
import com.telvetia.pririlin.utils.Logr;

public class AlarmReceiver extends BroadcastReceiver {

    String TAG = "AlarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        Logr.e("alarm reeived ###############");
        // The notification reuses a fixed notification id, so a repeat replaces any that is still
        // visible.
        NotificationUtils.showNotification(context, LauncherActivity.class, context.getString(R.string.your_today_booking), context.getString(R.string.do_want_book_cab));

    }
}
