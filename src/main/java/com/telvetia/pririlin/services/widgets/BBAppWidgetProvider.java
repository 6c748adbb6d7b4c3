/*
 * Keeps the home-screen widget refreshed. Up to R, an alarm started in onEnabled broadcasts
 * ACTION_AUTO_UPDATE every 30 minutes. onReceive turns that into a standard update broadcast
 * carrying every widget id, which the base class routes back to onUpdate. From O on, onUpdate
 * enqueues an hourly unique WorkManager job; below O it starts UpdateWidgetServiceUI. From O
 * through R, both the alarm and the worker run. onDisabled stops them once no widget of this
 * provider remains.
 */
package com.telvetia.pririlin.services.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.telvetia.pririlin.ui.widgets.UpdateWidgetServiceUI;
import com.telvetia.pririlin.ui.widgets.UpdateWidgetUIWorker;

import java.util.concurrent.TimeUnit;

public class BBAppWidgetProvider extends AppWidgetProvider {

    /**
     * Shared with AppWidgetAlarm; onReceive recognises the alarm's broadcast only by this value.
     */
    public static final String ACTION_AUTO_UPDATE = "AUTO_UPDATE";

    /**
     * Enqueues a one-hour periodic worker with the widget ids as input, as unique work that replaces
     * the one an earlier update enqueued. The tag must stay equal to the one onDisabled cancels.
     */
    private void runWorker(Context mContext, int[] appWidgetIds) {
        Data inputData = new Data.Builder()
                .putIntArray("appWidgetIds", appWidgetIds)
                .build();


        PeriodicWorkRequest uploadWorkRequest = new PeriodicWorkRequest.Builder(UpdateWidgetUIWorker.class,1, TimeUnit.HOURS)
                .setInputData(inputData)
                .addTag("BACKUP_WORKER_TAG")
                .build();

        // With the name "BACKUP_WORKER" and REPLACE, each onUpdate leaves at most one such
        // periodic job queued, carrying the latest ids.
        WorkManager.getInstance(mContext).enqueueUniquePeriodicWork("BACKUP_WORKER", ExistingPeriodicWorkPolicy.REPLACE, uploadWorkRequest);

    }

    /**
     * Queries every id of this provider, so each placed widget is refreshed when the broadcast
     * comes back through onUpdate.
     */
    private void updateWidget(Context context) {
        Intent intent = new Intent(context, BBAppWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int ids[] = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context,
                        BBAppWidgetProvider.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        context.sendBroadcast(intent);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
                                          int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onDisabled(Context context) {
        // The live id list is checked, and cleanup runs only when it holds zero widgets.
        if (AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(
                        context.getPackageName(),getClass().getName()
                )).length == 0) {
            // Same version splits as onEnabled and onUpdate: the alarm up to R, the worker tag from O on.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R )
                new AppWidgetAlarm(context.getApplicationContext()).stopAlarm();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O )
                WorkManager.getInstance(context).cancelAllWorkByTag("BACKUP_WORKER_TAG");
        }
    }

    @Override
    public void onEnabled(Context context) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R )
            new AppWidgetAlarm(context.getApplicationContext()).startAlarm();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive dispatches the standard widget actions, including the update broadcast
        // sent by updateWidget. The custom action is not one of them, so it is handled below.
        super.onReceive(context, intent);
        if (intent.getAction() != null &&
                intent.getAction().equals(ACTION_AUTO_UPDATE)) {
            updateWidget(context);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // From O on, where a background service start throws, the update goes to WorkManager;
        // below O a service is started instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
            runWorker(context, appWidgetIds);
        }
        else {
            // The ids are re-read from the manager instead of using appWidgetIds, so the service
            // gets every widget of this provider.
            int appWidgetIds1[] = appWidgetManager.getAppWidgetIds(new ComponentName(context, BBAppWidgetProvider.class));
            Intent intent = new Intent(context.getApplicationContext(), UpdateWidgetServiceUI.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds1);
            context.startService(intent);
        }
    }
}
