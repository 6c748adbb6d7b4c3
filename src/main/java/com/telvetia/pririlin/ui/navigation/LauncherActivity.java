/*
 * Splash screen that runs a shimmer animation and then hands over to NavigationActivity. onCreate
 * first blocks device models on a fixed list with a dialog that cannot be dismissed. It then
 * finishes at once if it is not the task root, and otherwise starts the shimmer, sets the search
 * defaults and posts a 2-second delayed step. That step stops the shimmer and starts
 * NavigationActivity with the launch extras, then finishes. The shared main-thread handler carries
 * the delayed step, so onDestroy can cancel it.
 */
package com.telvetia.pririlin.ui.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvetia.pririlin.LocalizationActivity;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.utils.CentralizedFonts;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

public class LauncherActivity extends LocalizationActivity {

    /**
     * Length in milliseconds of one shimmer pass.
     */
    private final int ANIMATE_DURATION = 1000;
    @Bind(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmerView;
    @Bind(R.id.heading)
    TextView heading;
    private Context context;
    SearchContext searchContext;
    /**
     * Created when the activity is constructed on the main thread. All delayed navigation goes
     * through it, so removing its callbacks cancels navigation.
     */
    private final Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        boolean isTablet =  getResources().getBoolean(R.bool.isTablet); // check if device is tab or not
        setContentView(R.layout.activity_launcher);
        ButterKnife.bind(this);
        context = this;
        // The check is on the upper-cased model name, and each entry matches as a substring. One
        // entry starts with a space, so it matches only where that space appears in the model
        // name.
        String deviceName = Build.MODEL.toUpperCase();
        if(deviceName.contains("TA-1047") || deviceName.contains("TA-1060") || deviceName.contains("TA-1056")
                || deviceName.contains("TA-1079") || deviceName.contains("TA-1066")
                || deviceName.contains("GT-I9300") || deviceName.contains(" GT-I9300I") || deviceName.contains("SHV-E210S") || deviceName.contains("SHW-M440S")
                || deviceName.contains("GRA-UL00") || deviceName.contains("GRA-L09") || deviceName.contains("GRA-UL10") || deviceName.contains("GRA-TL00")
                || deviceName.contains("ALE-L23")

                // Blocks all devices whose model name contains "NOKIA 1"
                || deviceName.contains("NOKIA 1")
        ){

            // Disable analytics collection for unsupported devices and terminate the app.
            FirebaseAnalytics.getInstance(LauncherActivity.this).setAnalyticsCollectionEnabled(false);
            // Shows the exit dialog and returns, so analytics screen logging, the task-root check
            // and navigation never run on these models.
            terminateApponBasisofBrandName();
            return;

        }


        // Log Screennames
        FirebaseAnalyticsTrack.getInstance(LauncherActivity.this).setCurrentScreen(LauncherActivity.this, String.valueOf(RequestCodes.SCREEN_LIST.LAUNCHER_ACTIVITY));
        Logr.bind(LauncherActivity.class);

        // A second instance that is not the root of its task closes without the splash and without
        // navigation.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        CentralizedFonts.getInstance().setFonts(context, "LATO_MEDIUM", heading);

        startShimmer();

        otherInitializations();
        // Navigation happens 2000 ms after onCreate, unless onDestroy cancels it first.
        stopShimmer(2000);

        // Clears the crash flag on each launch that gets past the device and task-root checks.
        new AppContext(context).setAppCrashed(false);
    }

    @Override
    protected void onDestroy() {
        // A splash left before its end starts no navigation.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }



    private void startShimmer()
    {
        shimmerView.setDuration(ANIMATE_DURATION);
        shimmerView.setBaseAlpha(0.6f);
        shimmerView.startShimmerAnimation();
    }

    private void stopShimmer(int delayMillis)
    {
        // handler is bound to the main looper, so runOnUiThread adds no thread switch.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shimmerView.stopShimmerAnimation();
                        // Runs on the UI thread, so it can touch views and start the next
                        // activity.
                        screenDecider();

                    }
                });

            }
        }, delayMillis);



    }

    private void screenDecider() {

        // The application context is used to build the intent. All extras from the launching
        // intent are copied, so data passed to the launcher reaches NavigationActivity.
        Intent intent = new Intent(getApplicationContext(), NavigationActivity.class);

        // Forward the launch extras to the navigation screen
        if(getIntent() != null && getIntent().getExtras() != null){
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        // Finishing removes the splash from the back stack.
        finish();

    }



    private void terminateApponBasisofBrandName() {
        // Not cancelable, and touching outside does nothing, so only the Exit button closes it, by
        // finishing this activity.
        CentralizedMaterialDialog.getMaterialDialog(this).title(context.getString(R.string.unsupported_version))
                .content(context.getString(R.string.no_support_msg))
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .positiveText(R.string.exit)

                .negativeColorRes(R.color.adaptive_text_color)
                .buttonRippleColorRes(R.color.colorBlack)
                .onPositive((dialog1, which) ->  finish())
                .show();
    }

    private void otherInitializations()
    {
        searchContext = new SearchContext(this);
        // Defaults are written only the first time, and values set by the user are kept on later
        // launches.
        if(!searchContext.isDefaultSet())
        {
            searchContext.setDefault();
        }
        // Reset to 0 on every launch that gets this far.
        searchContext.setProfileServiceTs(0);
    }



    /**
     * Does no background work. It logs a start time and an end time, and after it finishes it
     * posts stopShimmer(1000), which starts navigation one second later.
     */
    private class PopulateAutoSuggestTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Logr.i("Time Class start  Time value in millisecinds "+System.currentTimeMillis());
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Logr.i("Time Class end  Time value in millisecinds "+System.currentTimeMillis());
            stopShimmer(1000);
        }
    }



}
