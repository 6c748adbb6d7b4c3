package com.telvetia.pririlin.ui.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Periodic widget refresh from Android O (8.0) on: redraws the widgets of the "appWidgetIds" input
 * through UpdateWidgetServiceUI on the main thread.
 */
public class UpdateWidgetUIWorker extends Worker {

    public UpdateWidgetUIWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        int[] appWidgetIds = getInputData().getIntArray("appWidgetIds");
        Context context = getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> UpdateWidgetServiceUI.updateWidgets(context, appWidgetIds));
        return Result.success();
    }
}
