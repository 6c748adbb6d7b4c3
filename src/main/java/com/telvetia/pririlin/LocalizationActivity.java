/*
 * Base activity that applies the stored locale and a fixed font scale and screen density, and runs
 * the in-app update prompt. A caller hands onUpdateApp the server's upgrade info; if that version
 * is newer, the activity shows either an update/exit dialog or an update/later/don't-ask-again
 * dialog. Their update button starts a Play Core update flow or opens the store page.
 * Install-state callbacks and onResume watch for a downloaded update and finish it with
 * completeUpdate. appUpdateManager is created in onCreate and must exist before onResume or
 * onUpdateApp run, and the appUpdateInfo field that onResume fills is what the dialogs prefer.
 */
package com.telvetia.pririlin;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.telvetia.pririlin.data.model.UpgradeInfo;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.interfaces.UpdateAppCallBack;
import com.telvetia.pririlin.utils.CentralizedCheckTablet;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.LocaleUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.MathUtils;
import com.telvetia.pririlin.utils.config.Constants;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public abstract class LocalizationActivity extends AppCompatActivity implements UpdateAppCallBack, InstallStateUpdatedListener {
    /**
     * Passed to every startUpdateFlowForResult call so that onActivityResult can tell the Play
     * update flow's result apart from other activity results.
     */
    private static final int MY_REQUEST_CODE = 107;
    /**
     * Static, so every instance of every subclass shares these flags. onUpdateApp reloads both
     * from AppContext before any dialog reads them. isTesting skips the Play query and turns on
     * dialog auto-dismiss, and shouldUpdate makes the update button clear the stored testing flag.
     */
    public static boolean isTesting = false;
    public static boolean shouldUpdate = false;
    private UpgradeInfo upgradeInfo;
    /**
     * The server's version string for the pending update, which is compared against the version
     * the user declined with "don't ask again".
     */
    private String newVersionName = "";
    /**
     * The type used when onResume resumes a stalled flow; runImmediateUpdate sets it back to
     * IMMEDIATE before each request.
     */
    private int updateType = AppUpdateType.IMMEDIATE;
    private String updateMsg = "";
    /**
     * The latest Play info, captured in onResume; both dialogs' update buttons use it before the
     * info that was passed to the popup.
     */
    private AppUpdateInfo appUpdateInfo;
    /**
     * The last dialog shown by either popup; while it is still showing, both popups return early,
     * so the dialogs never stack.
     */
    private MaterialDialog materialDialog;
    private AppUpdateManager appUpdateManager;
    private MaterialDialog.Builder builder;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped before super so that resources resolve in the stored locale
        // from the first inflation onward.
        super.attachBaseContext(LocaleUtils.onAttach(newBase));

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the Play update flow's result is handled here, and a non-OK result is just logged,
        // with no retry; a later onResume or onUpdateApp can start the flow again.
        if (requestCode == MY_REQUEST_CODE) {
            if (resultCode != RESULT_OK) {
                Log.d("app update", "Update flow failed! Result code: " + resultCode);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateMsg = getString(R.string.update_app_msg);
        // The manager is created and this activity registered as install listener before any other
        // lifecycle method touches appUpdateManager; onDestroy removes the registration.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.registerListener(this);

        LocaleUtils.setLocale(this, Constants.localeString);

        // Read after setLocale, so it reflects any change that call makes to the default locale.
        Constants.localeLanguage = Locale.getDefault().getDisplayLanguage();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appUpdateManager.unregisterListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Font scale and density are reapplied on every resume, so a system font size change made
        // while the activity was in the background is overridden again.
        adjustFontScale(getResources().getConfiguration());

        // Checks that the update is not stalled during 'onResume()'.
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(appUpdateInfo -> {
                    Log.i("App update", "State updated from onresume : " +appUpdateInfo.installStatus());
                    // The fresh info is kept on the field so that a dialog's update button shown
                    // later starts the flow with it.
                    this.appUpdateInfo = appUpdateInfo;
                    // If a flow this app started is still in progress, a finished download is
                    // completed and an unfinished one is reopened with updateType; outside such a
                    // flow, a finished download is still completed.
                    if (appUpdateInfo.updateAvailability()
                            == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                            Log.i("App update", "State update downloaded");
                            restartApp();
                        } else {
                            try {
                                Log.i("App update", "If an in-app update is already running, resume the update.");
                                // If an in-app update is already running, resume the update.
                                appUpdateManager.startUpdateFlowForResult(
                                        appUpdateInfo,
                                        updateType,
                                        this,
                                        MY_REQUEST_CODE);
                            } catch (IntentSender.SendIntentException e) {
                                Log.i("App update", "If an in-app update is already running,Exception ");
                                e.printStackTrace();
                            }
                        }
                    } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                        Log.i("App update", "State update downloaded");
                        restartApp();
                    }
                });
    }


    @Override
    public void onStateUpdate(InstallState installState) {
        // Called for the listener registered in onCreate; only the DOWNLOADED status leads to
        // action, and every other status is only logged.
        Log.i("App update", "State updated : " + installState.installStatus());
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            Log.i("App update", "State update");
            // After the update is downloaded, ask the user to restart the app.
            notifyUser();
        }
    }

    @Override
    public void onUpdateApp(UpgradeInfo upgradeInfo, boolean forceUpdate) {
        // Both static flags are overwritten from AppContext on every call, so an earlier value
        // never carries over.
        isTesting = new AppContext(this).getForTesting();
        shouldUpdate = new AppContext(this).getShouldUpdate();
        // The installed and offered versions are compared as integers; an equal or lower offer
        // only produces a log line.
        if (isUpgradeRequired(getVersionName(), upgradeInfo.getCurrent_version_number())) {
            newVersionName = upgradeInfo.getCurrent_version_number();
            Log.d("app update", "App update found new version : " + newVersionName);
            this.upgradeInfo = upgradeInfo;
            // On pre-Lollipop devices or when forced, the Play query is skipped and a dialog is
            // shown with null info: a mandatory action gets the update/exit dialog, and any other
            // gets the three-button one.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ||  forceUpdate) {
                if (upgradeInfo.getRequired_action().isMandatory()) {
                    executeImmediateUpdate(null);
                } else {
                    executeFlexibleUpdate(null);
                }
                return;
            }
            // In testing mode the same dialogs appear without querying Play, still with null info.
            if (isTesting) {
                Log.d("app update", "Got here 211");
                if (upgradeInfo.getRequired_action().isMandatory()) {
                    executeImmediateUpdate(null);
                } else {
                    executeFlexibleUpdate(null);
                }
                return;
            }
            // Otherwise Play is queried asynchronously; a failure is only logged, and which dialog
            // to show is decided in the success listener.
            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            appUpdateInfoTask.addOnFailureListener(exception -> Log.e("app update", exception.getMessage()));
            appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
                Log.d("app update", "App update found appUpdateInfo object");
                // When availability equals 2, Play's info is passed to the popup so that its
                // update button can start the in-app flow.
                if (appUpdateInfo.updateAvailability() == 2) {
                    Log.d("app update", "App update found appUpdateInfo object Update available");
                    if (upgradeInfo.getRequired_action().isMandatory()) {
                        Log.d("app update", "App update found appUpdateInfo object Update Required");
                        executeImmediateUpdate(appUpdateInfo);
                    } else {
                        Log.d("app update", "App update found appUpdateInfo object Update Flexible");
                        executeFlexibleUpdate(appUpdateInfo);
                    }
                } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                        Log.i("App update", "State update downloaded");
                        restartApp();
                    } else {
                        try {
                            if (upgradeInfo.getRequired_action().isMandatory()) {
                                Log.d("app update", "App update found appUpdateInfo object Update Required");
                                executeImmediateUpdate(appUpdateInfo);
                            } else {
                                Log.d("app update", "App update found appUpdateInfo object Update Flexible");
                                executeFlexibleUpdate(appUpdateInfo);
                            }
                            Log.i("App update", "If an in-app update is already running, resume the update.");
                            // If an in-app update is already running, resume the update.
                            appUpdateManager.startUpdateFlowForResult(
                                    appUpdateInfo,
                                    AppUpdateType.IMMEDIATE,
                                    this,
                                    MY_REQUEST_CODE);
                        } catch (IntentSender.SendIntentException e) {
                            Log.i("App update", "If an in-app update is already running,Exception ");
                            e.printStackTrace();
                        }
                    }
                } else
                    Log.d("app update", "app update Failed onsuccess");

            });
        } else
            Log.d("app update", "app update Failed");
    }

    /**
     * Only shows the three-button dialog; its update button goes through runImmediateUpdate, so it
     * requests an IMMEDIATE flow.
     */
    private void executeFlexibleUpdate(AppUpdateInfo appUpdateInfo) {
        Log.d("app update", "app update Got here");
        showPopupForFlexibleUpdate(appUpdateInfo);

    }

    private void executeImmediateUpdate(AppUpdateInfo appUpdateInfo) {

        showPopupForImmediateUpdate(appUpdateInfo);

    }

    /**
     * Returns an empty string if the package lookup fails, and that empty string is what
     * isUpgradeRequired then receives as the current version.
     */
    private String getVersionName() {
        String version = "";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e("app update", "App crash on getversion name", e);
        }

        return version;
    }

    /**
     * Returns true only when the installed number is strictly lower than the offered one.
     */
    private boolean isUpgradeRequired(String currentVersion, String versionCode) {
        boolean status = false;
        int currentVersionCode = MathUtils.getIntegerFromString(currentVersion);
        int newVerrsionCode = MathUtils.getIntegerFromString(versionCode);
        if (currentVersionCode < newVerrsionCode)
            status = true;
        return status;
    }

    /**
     * completeUpdate installs the downloaded update; the listener is then removed so that no
     * further state callbacks reach this activity.
     */
    private void restartApp() {
        Log.i("App update", "If an in-app update Restart called");
        appUpdateManager.completeUpdate();
        appUpdateManager.unregisterListener(this);
    }

    /**
     * Stores IMMEDIATE in updateType so that a flow resumed later from onResume uses the same
     * type; SendIntentException is left to the callers, which log it.
     */
    private void runImmediateUpdate(AppUpdateInfo appUpdateInfo) throws IntentSender.SendIntentException {
        Log.d("app update", "App update found runImmediateUpdate executed");
        updateType = AppUpdateType.IMMEDIATE;
        // Request the update.
        appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                updateType,
                // The current activity making the update request.
                this,
                MY_REQUEST_CODE);

    }

    /**
     * Opens the store app's page for this package; if no activity handles the market scheme, it
     * falls back to the web store page.
     */
    private void openPlaystore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.telvetia.pririlin")));
        } catch (ActivityNotFoundException ex) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.telvetia.pririlin")));
        }
    }

    /**
     * Records the current time and the "later" flag, which showPopupForFlexibleUpdate reads to
     * hold the dialog back for three whole days.
     */
    private void remindAfter3Days() {
        AppContext appContext = new AppContext(this);
        appContext.setLastUpgradeRemindTime(Constants.getSystemTimeMillis());
        appContext.setIsLaterClicked(true);
    }

    /**
     * The restart dialog does not auto-dismiss and ignores outside touches, so its restart button
     * is the way to act on it; any exception while building it is only logged.
     */
    private void notifyUser() {
        try {

            String message = getString(R.string.restart_app_new_feature);
            CentralizedMaterialDialog.getMaterialDialog(this).content(message).canceledOnTouchOutside(false)
                    .buttonRippleColorRes(R.color.colorBlue).positiveColorRes(R.color.colorWhite).positiveText(R.string.restart).autoDismiss(false)
                    .onPositive((dialog, which) -> {
                        Log.e("app update", "App got to restart");
                        restartApp();
                    }).cancelListener(dialog -> Logr.d("something"))
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("app update", "App crash on notify popup", e);
        }
    }

    /**
     * Remembers which version was declined, so a later offer with a different version name shows
     * the dialog again.
     */
    private void dontAskAgainClicked() {
        AppContext appContext = new AppContext(this);
        appContext.setDontAskAgainVersionName(newVersionName);
        appContext.setDontAskAgainClicked(true);
    }

    /**
     * The dialog is skipped if the declined version matches the offer, if "later" was pressed less
     * than three days ago, or if a dialog is already showing, checked in that order.
     */
    private void showPopupForFlexibleUpdate(final AppUpdateInfo appUpdateInfo) {
        AppContext appContext = new AppContext(this);
        Long lastRemindTime = appContext.getLastUpgradeRemindTime();
        Date lastRemindTimeDate = new Date(lastRemindTime);
        Long currentTime = Constants.getSystemTimeMillis();
        Date resetDate = new Date(currentTime);
        boolean isRemindLaterClicked = appContext.getIsLaterCLicked();
        boolean isDontAskAgainClicked = appContext.getDontAskAgainCLicked();
        String dontAskAgainVersionName = appContext.getDontAskAgainVersionName();
        if (isDontAskAgainClicked && dontAskAgainVersionName.equalsIgnoreCase(newVersionName)) {
            return;
        }

        if (isRemindLaterClicked) {
            // TimeUnit truncates, so a 71-hour gap gives 2 days and the dialog stays hidden, while
            // 72 hours gives 3, clears the flag and shows it. Math.abs counts a clock set
            // backwards as elapsed time too.
            long diff = Math.abs(resetDate.getTime() - lastRemindTimeDate.getTime());
            long diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            if (diffDays < 3)
                return;
            else
                appContext.setIsLaterClicked(false);
        }
        if (materialDialog != null && materialDialog.isShowing())
            return;

        try {
            // Any earlier builder is built and dismissed before it is replaced.
            if (builder != null) {
                builder.build().dismiss();

            }
            // Back and outside touches cannot cancel the dialog, and outside testing mode it does
            // not auto-dismiss, so the later and don't-ask-again handlers dismiss it themselves.
            builder = CentralizedMaterialDialog.getMaterialDialog(this)
                    .content(updateMsg)
                    .canceledOnTouchOutside(false)
                    .cancelable(false)
                    .buttonRippleColorRes(R.color.colorWhite)
                    .positiveColorRes(R.color.colorWhite)
                    .positiveText(R.string.update_text)
                    .neutralText(R.string.dont_ask_again)
                    .neutralColorRes(R.color.colorWhite)
                    .autoDismiss(isTesting)
                    .negativeColorRes(R.color.colorWhite)
                    .negativeText(R.string.later)
                    .onNegative((dialog, which) -> {
                        remindAfter3Days();
                        dialog.dismiss();
                    })
                    .onPositive((dialog, which) -> {
                        // On Lollipop and up outside testing, the in-app flow is tried with
                        // onResume's info, then with the popup's info, and the store page is the
                        // last resort; otherwise the store page opens.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !isTesting) {
                            try {
                                if (this.appUpdateInfo != null)
                                    runImmediateUpdate(this.appUpdateInfo);
                                else if (appUpdateInfo != null)
                                    runImmediateUpdate(appUpdateInfo);
                                else
                                    openPlaystore();
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                                Log.e("app update", "App crash on flexible update", e);
                            }
                        } else {
                            // In testing mode with shouldUpdate set, the dialog is closed and the
                            // stored testing flag is cleared before going to the store.
                            if (isTesting && shouldUpdate) {
                                dialog.dismiss();
                            }

                            if (shouldUpdate) {
                                AppContext mAppcontext = new AppContext(this);
                                mAppcontext.setForTesting(false);
                            }

                            openPlaystore();
                        }
                    })
                    .onNeutral((dialog, which) -> {
                        dontAskAgainClicked();
                        dialog.dismiss();
                    });
            materialDialog = builder.show();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("app update", "App crash on flexible popup", e);
        }
    }

    /**
     * Offers only update or exit, and exit finishes this activity.
     */
    private void showPopupForImmediateUpdate(final AppUpdateInfo appUpdateInfo) {

        if (materialDialog != null && materialDialog.isShowing())
            return;
        try {
            Log.d("app update", "Got here 443");

            materialDialog = CentralizedMaterialDialog.getMaterialDialog(this)
                    .content(updateMsg)
                    .canceledOnTouchOutside(false)
                    .cancelable(false)
                    .buttonRippleColorRes(R.color.colorBlue)
                    .positiveColorRes(R.color.colorWhite)
                    .positiveText(R.string.update_text)
                    .autoDismiss(isTesting)
                    .negativeColorRes(R.color.colorWhite)
                    .negativeText(R.string.exit)
                    .onNegative((dialog, which) -> {
                        finish();
                        dialog.dismiss();
                    })
                    .onPositive((dialog, which) -> {
                        // Unlike the flexible popup, this one needs its own argument to be
                        // non-null, so a popup shown with null info (the forced, testing and
                        // pre-Lollipop paths) always opens the store page, even if onResume stored
                        // info.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !isTesting && appUpdateInfo != null) {
                            try {
                                if (this.appUpdateInfo != null)
                                    runImmediateUpdate(this.appUpdateInfo);
                                else
                                    runImmediateUpdate(appUpdateInfo);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                                Log.e("app update", "App crash on immediate update", e);
                            }
                        } else {
                            if (isTesting && shouldUpdate) {
                                dialog.dismiss();
                            }

                            if (shouldUpdate) {
                                AppContext mAppcontext = new AppContext(this);
                                mAppcontext.setForTesting(false);
                            }

                            openPlaystore();
                        }
                    })
                    .show();
        } catch (Exception e) {
            Log.e("app update", "App crash on immediate popup", e);
            e.printStackTrace();
        }
    }


    /**
     * Forces the font scale to 1 so the system font size setting never changes text size; from
     * Android N on, it also chooses a densityDpi.
     */
    public void adjustFontScale(Configuration configuration) {
        configuration.fontScale = (float) 1.0;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Log.e("Build", "densityDpi=" + metrics.densityDpi);
        Log.e("Build", "density=" + metrics.density);
        Log.e("Build", "heightPixels=" + metrics.heightPixels);
        Log.e("Build", "widthPixels=" + metrics.widthPixels);
        Log.e("Build", "scaledDensity=" + metrics.scaledDensity);
        Log.e("Build", "xdpi=" + metrics.xdpi);
        Log.e("Build", "ydpi=" + metrics.ydpi);
        String brand = Build.BRAND;
        Log.e("Build", "brand=" + brand);
        String model = Build.MODEL;
        Log.e("Build", "model=" + model);
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        boolean checkDeviceIsTablet = isTablet();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Devices that CentralizedCheckTablet reports as tablets get the device's stable
            // density.
            if (CentralizedCheckTablet.INSTANCE.ifTabletorNot(this)) {
                Log.e("Build", "isTablettrue");
                boolean is7InchTablet = getResources().getBoolean(R.bool.seven_inch);
                boolean is10InchTable = getResources().getBoolean(R.bool.ten_inch);
                Log.e("Build", "DENSITY_DEFAULT=" + DisplayMetrics.DENSITY_DEFAULT);
                Log.e("Build", "getDeviceDensity=" + DisplayMetrics.DENSITY_DEVICE_STABLE);
                Log.e("Build", "DENSITY_MEDIUM=" + DisplayMetrics.DENSITY_MEDIUM);
                Log.e("Build", "DENSITY_HIGH=" + DisplayMetrics.DENSITY_HIGH);
                Log.e("Build", "DENSITY_XHIGH=" + DisplayMetrics.DENSITY_XHIGH);
                Log.e("Build", "DENSITY_XXHIGH=" + DisplayMetrics.DENSITY_XXHIGH);

                configuration.densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE;
                metrics.densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE;

            } else {
                Log.e("Build", "isTabletfalse");
                // The listed brand and model pairs get fixed densities.
                if (brand.equals("Nokia") && (model.equals("TA-1053")
                        || model.equals("TA-1024") || model.equals("TA-1027") || model.equals("TA-1044"))) {
                    configuration.densityDpi = 272;
                    metrics.densityDpi = 272;
                } else if (brand.equals("Realme") && model.equals("X2")) {
                    configuration.densityDpi = DisplayMetrics.DENSITY_XHIGH;
                    metrics.densityDpi = DisplayMetrics.DENSITY_XHIGH;
                } else {
                    int densityDpi = 0;
                    Log.e("Build", "isTabletfalse1=" + DisplayMetrics.DENSITY_DEVICE_STABLE);
                    // For example, a 480x800 phone with a stable density of 320 (XHIGH or above)
                    // is set to MEDIUM, 160, while a 720x1280 phone at 320 keeps 320.
                    if (metrics.widthPixels <= 480 && metrics.heightPixels <= 800) {
                        if (DisplayMetrics.DENSITY_DEVICE_STABLE >= DisplayMetrics.DENSITY_XHIGH) {
                            Log.e("Build", "isTabletfalse2");
                            densityDpi = DisplayMetrics.DENSITY_MEDIUM;
                        } else {
                            Log.e("Build", "isTabletfalse3");
                            densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE;
                        }
                    } else {
                        Log.e("Build", "isTabletfalse3");
                        densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE;
                    }
                    configuration.densityDpi = densityDpi;
                    metrics.densityDpi = densityDpi;
                }
            }
        }
        // Metrics are reread from the default display, scaledDensity becomes fontScale × density
        // (2.0 for a density of 2.0 at scale 1), and both are applied to the base context's
        // resources; without a window manager nothing is applied.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }

    }

    /**
     * Computes the diagonal in inches from pixels per axis over dpi; for example, 1200x1920 at 240
     * dpi gives 5 and 8 inches, a diagonal of about 9.4, so true. Any throwable yields false.
     */
    public boolean isTablet() {
        try {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            float screenWidth = dm.widthPixels / dm.xdpi;
            float screenHeight = dm.heightPixels / dm.ydpi;
            double size = Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2));
            return size >= 8;

        } catch (Throwable e) {
            Logr.e(e.toString());
            return false;
        }

    }
}
