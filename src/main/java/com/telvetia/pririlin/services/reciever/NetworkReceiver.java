/*
 * Shows a long snackbar on a registered Activity whenever a connectivity broadcast reports that
 * the network has become connected or disconnected. init must be called first with an Activity
 * context, kept in a static field that every receiver instance shares. Until then, onReceive still
 * logs the change but shows nothing. The text color comes from a fresh availability check: blue
 * when a connection is available, red otherwise.
 */
package com.telvetia.pririlin.services.reciever;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.utils.Logr;
import com.google.android.material.snackbar.Snackbar;

public class NetworkReceiver extends BroadcastReceiver {

    /**
     * Static, so it is shared by every receiver instance, and it stays set until init is called
     * again.
     */
    private static Context activityContext;

    /**
     * The context must be an Activity, because showSnackBar casts it to Activity to reach the
     * window's decor view.
     */
    public static void init(Context context) {
        activityContext = context;
    }

    private void showSnackBar(String message) {

        // Before init has run, messages are dropped here, although onReceive has already logged
        // them.
        if (activityContext == null)
            return;

        final Snackbar snackBar = Snackbar.make(((Activity) activityContext).getWindow().getDecorView(), message, Snackbar.LENGTH_LONG);
        View snackBarView = snackBar.getView();
        TextView textView = snackBarView.findViewById(R.id.snackbar_text);
        // The color comes from a new NetworkUtils check rather than from the broadcast, so both
        // the connected and the disconnected message get the color of the current state.
        textView.setTextColor(NetworkUtils.isConnectionAvailable(activityContext) ? ContextCompat.getColor(activityContext, R.color.colorBlue) : ContextCompat.getColor(activityContext, R.color.colorRed));
        snackBar.show();

    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        // Only CONNECTIVITY_ACTION is handled, and any other action is ignored.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            final NetworkInfo networkInfo = intent.getParcelableExtra("networkInfo");

            // A missing "networkInfo" extra, or any state other than CONNECTED and DISCONNECTED
            // (for example CONNECTING), produces neither a log line nor a snackbar.
            if (
                    networkInfo != null
                        && networkInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED
                    ) {
                Logr.d("NetworkReceiver > Internet connected");
                showSnackBar(context.getString(R.string.internet_connected));

            } else if (
                    networkInfo != null
                            && networkInfo.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED
                ) {
                Logr.d("NetworkReceiver > Internet disconnected.");
                showSnackBar(context.getString(R.string.internet_discnt_msg));
            }
        }
    }

}
