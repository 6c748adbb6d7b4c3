package com.pririlin.file_preview.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A message shown over an activity.
 */
public class MessageDialog {
    private final Activity activity;

    public MessageDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows message; with cancelable 1 a tap outside or back closes it. iconType 0 is a plain message, any other
     * value marks it as an alert.
     */
    public void show(String message, int iconType, int cancelable) {
        // Nothing is shown once the activity is finishing, because the dialog needs its window.
        if (activity.isFinishing()) {
            return;
        }
        // Only 1 makes the dialog cancelable; any other value does not.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message).setCancelable(cancelable == 1);
        if (iconType != 0) {
            builder.setIcon(android.R.drawable.ic_dialog_alert);
        }
        builder.show();
    }
}
