/*
 * Application singleton that sets up shared services once per process and refreshes home-screen
 * widgets when the app goes to the background. onCreate runs in a fixed order: saved user and
 * preferences, locale, encrypted log keys, Crashlytics (which reads the user), Room databases, API
 * constants, networking, jobs, lifecycle callbacks, then localized strings. Counting activity
 * starts and stops finds the moment no activity is visible, which triggers a widget update
 * broadcast.
 */
package com.telvetia.pririlin;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.pririlin.customcirclemenu.CircleMenu;
import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.network.ServiceGenerator;
import com.telvetia.pririlin.data.networkDebugger.CentralizedRoomDB;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.roomDataBase.database.RoomDataBase;
import com.telvetia.pririlin.roomDataBase.database.RoomTableDatabase;
import com.telvetia.pririlin.services.job.BbJobManager;
import com.telvetia.pririlin.services.widgets.BBAppWidgetProvider;
import com.telvetia.pririlin.utils.Encryption;
import com.telvetia.pririlin.utils.LocaleUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.RootUtils;
import com.telvetia.pririlin.utils.UnCaughtExceptionHandler;
import com.telvetia.pririlin.utils.config.ApiConstants;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.wifi.RegTypeManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class PririLinApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    private static PririLinApplication instance;
    private User user;
    private UserPreference userPreference;
    private AppContext appContext;
    private FirebaseCrashlytics crashlytics;
    private RegTypeManager mRegTypeManager;
    private int activityReferences = 0;

    /**
     * Setting the instance in the constructor makes getInstance non-null before attachBaseContext
     * and onCreate, which logDataInitialize and the database setup rely on.
     */
    public PririLinApplication() {
        instance = this; //this class object points to the application context
    }

    public static PririLinApplication getInstance() {
        return instance;
    }

    private void logDataInitialize() {
        // The key and its encrypted form are stored on Logr before log files are checked, and all
        // of this runs before Crashlytics is set up.
        Logr.publicKey = Encryption.readPublicKey(instance);
        Logr.encryptedPublicKey = Encryption.encryptSymmetricPublicKey(instance, Logr.publicKey);
        Logr.checkFilesAndRename(this.getApplicationContext());
    }


    private void setupCrashlytics() {
        try {

            crashlytics = FirebaseCrashlytics.getInstance();
            // The saved user's id is used when a user exists; otherwise the RootUtils device id. A
            // failure here is recorded to Crashlytics instead of being thrown.
            crashlytics.setUserId(user != null ? user.getUserId() : RootUtils.getDeviceId(this));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        crashlytics.setCrashlyticsCollectionEnabled(true);
        // Installed after Crashlytics setup, so this handler replaces whatever default handler was
        // present at that point, and hands it a crash that it does not restart the app for.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtExceptionHandler(getInstance()));
    }

    @Override
    public void onCreate() {
        super.onCreate();


        userPreference = new UserPreference(this);
        // The user must be loaded before setupCrashlytics, which reads it for the user id.
        user = userPreference.getUser();
        appContext = new AppContext(this);
        LocaleUtils.setLocale(this, Constants.localeString);
        logDataInitialize();
        setupCrashlytics();
        CentralizedRoomDB centralizedRoomDB = new CentralizedRoomDB(PririLinApplication.getInstance());
        RoomTableDatabase roomDataBase = RoomDataBase.Companion.getRoomDataBaseInstance(PririLinApplication.getInstance());

        try {
            // Built from the debug server URL and port in AppContext; a failure is logged and does
            // not stop startup.
            final ApiConstants constants = new ApiConstants(appContext.getDebugServerUrl(), appContext.getDebugPortNo());
        } catch (Exception e) {
            Logr.e("AppContext Setting Server Url and PortNo");
        }


        mRegTypeManager = new RegTypeManager(this);

        // Create the network singleton
        ServiceGenerator.createNetworkService(this);

        BbJobManager jobManager = new BbJobManager(this);
        jobManager.getJobManager();

        registerActivityLifecycleCallbacks(this);
        //localization
        Constants.BBONUS_STRING = getString(R.string.bbonus_string);
        // These strings are read after the locale is set, so they come from the chosen language's
        // resources.
        Constants.MYBLACKBOOK_STRING = getString(R.string.myblackbook_string);
        Constants.BBCOINS_STRING = getString(R.string.bb_coins_text);
        CircleMenu.Companion.setCoinsText(Constants.BBCOINS_STRING);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleUtils.onAttach(base));
        // MultiDex is installed after the locale-wrapped base context is attached.
        MultiDex.install(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Counts started activities; onActivityStopped decrements it.
        ++activityReferences;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        boolean isChangingConfiguration = activity.isChangingConfigurations();
        --activityReferences;
        // The widget refreshes only when the last visible activity stops for real. A rotation
        // takes the count to 0 while changing configuration, so no refresh; moving from A to B
        // starts B (2) before A stops (1), so no refresh either.
        if (activityReferences == 0 && !isChangingConfiguration) {
            updateWidget();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    private void updateWidget() {
        // Broadcasts an update to the widget provider carrying the ids of all of its placed
        // widgets.
        Intent intent = new Intent(this.getApplicationContext(), BBAppWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] ids = AppWidgetManager.getInstance(getApplicationContext()).getAppWidgetIds(new ComponentName(getApplicationContext(), BBAppWidgetProvider.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        getApplicationContext().sendBroadcast(intent);
    }


}
