/*
 * Builds a support email from the help menu and opens a mail chooser for it, attaching the app's
 * zipped log files when they can be packed. A topic picked in showHelpPopup, or passed with a
 * booking reference to openEmailClientWithBookingRefernce, first goes through a fine-location
 * permission check. Once granted, a background task zips the log directory and hands the topic and
 * zip path down the openEmailClient overloads. Those choose the subject, recipient and body
 * builder. configureCancellationItems fills the shared cancellationPolicyText and sets the search
 * context and currency that the policy formatters read, so it must run before a cancel-booking
 * body is built.
 */
package com.telvetia.pririlin.ui.navigation;

import android.Manifest;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.model.hotel.CancellationPolicy;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.location.LocationManager;
import com.telvetia.pririlin.services.location.LocationOreo;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.LocaleUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.RootUtils;
import com.telvetia.pririlin.utils.StringUtils;
import com.telvetia.pririlin.utils.VersionUtils;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Holds per-instance state across the menu, the permission callback and the background task, so
 * one instance should serve one help flow.
 */
public class HelpAction {
    /**
     * Created on the first showProgressDialog call and reused afterwards; hideProgressDialog
     * before any show does nothing.
     */
    private CustomProgressDialog progressDialog;
    private Context context;
    /**
     * Reset to null at the start of getEmmailBody and written by the runnable it posts to the main
     * looper.
     */
    private String decodedLocation;
    /**
     * Read once in the constructor, so a login or logout after construction does not change the
     * topics, subject, body or account line this instance uses.
     */
    private boolean isLoggedIn;
    private UserPreference userPreference;

    /**
     * Taken from the line.separator system property; every body builder and policy formatter ends
     * its lines with it.
     */
    private String LINE_SEPARATOR;
    /**
     * Set by openEmailClientWithBookingRefernce and read later on the background path; it starts
     * empty, so a cancel subject built without a reference ends in "[]".
     */
    private String bookingrefernce = "";
    /**
     * Set by configureCancellationItems; the amount formatter trims it and the formatted amount
     * and joins them with no space between.
     */
    private String currencyIndicator;
    /**
     * Assigned only in configureCancellationItems; all three policy formatters parse its check-in
     * date as a long, so they need that call to have run first.
     */
    private SearchContext searchContext;
    /**
     * Gains text on each configureCancellationItems call and is never cleared here, so configuring
     * several policies on one instance stacks their lines; getCancelBookingEmailBody copies the
     * whole text into the body.
     */
    StringBuilder cancellationPolicyText = new StringBuilder();


    /**
     * Loads the user preference store once and fixes the login flag and line separator for the
     * life of the instance.
     */
    public HelpAction(Context context) {
        this.context = context;
        userPreference = new UserPreference(context);
        isLoggedIn = userPreference.getLogin();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        }
        LINE_SEPARATOR = System.getProperty("line.separator");
    }

    /**
     * Moves log zipping and the email launch off the main thread; AsyncTask runs onPreExecute on
     * the main thread before doInBackground, so the empty-text progress dialog shows before the
     * work starts.
     */
    private class OpenEmailTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... param) {
            // Only the first parameter, the chosen topic, is used; the one-argument overload zips
            // the logs and then carries on to build and send the email.
            openEmailClient(param[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog("");
        }
    }

    /**
     * Walks dirObj depth first, adding each file whose path ends with Logr.logFileExtension and
     * recursing into subdirectories with the same stream. zipPath and isbookingRefernece are only
     * passed down the recursion. If Logr.logFolderName is not in a file's path, indexOf gives -1
     * and substring throws; zip catches that and sends the email with no attachment.
     */
    private void addDir(File dirObj, ZipOutputStream out, String zipPath, String isbookingRefernece) throws IOException {
        File[] files = dirObj.listFiles();
        // One 1 KB buffer is shared by every file copied in this call.
        byte[] tmpBuf = new byte[1024];
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                addDir(files[i], out, zipPath, isbookingRefernece);
            } else {
                if (files[i].getAbsolutePath().endsWith(Logr.logFileExtension)) {
                    try (FileInputStream in = new FileInputStream(files[i].getAbsolutePath())) {
                        // The entry name keeps the path from the first occurrence of
                        // Logr.logFolderName onward, so the archive holds the folder layout below
                        // that point, not the device's full path.
                        out.putNextEntry(new ZipEntry((files[i].getAbsolutePath()
                                .substring(files[i].getAbsolutePath().indexOf(Logr.logFolderName)))));
                        int len;
                        // Copies in chunks of up to 1 KB; read returns -1 at end of file, which
                        // ends the loop.
                        while ((len = in.read(tmpBuf)) > 0) {
                            out.write(tmpBuf, 0, len);
                        }
                        // Each entry is closed before the next putNextEntry, which the zip stream
                        // needs to finish the current entry's data.
                        out.closeEntry();
                        in.close();
                    }
                }
            }
        }
    }


    /**
     * Requests ACCESS_FINE_LOCATION through TedPermission with the application context and starts
     * OpenEmailTask only on grant. On denial the listener is empty, so the topic is dropped and no
     * email opens.
     */
    private void checkPermission(String selected) {
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                new OpenEmailTask().execute(selected);
            }
            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {


            }
        };

        TedPermission.with(context.getApplicationContext())
                .setPermissionListener(permissionlistener)
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .check();

    }

    /**
     * Builds the cancel-request body from the stored user's name, email and country of residence,
     * the given booking reference, the time zone, fixed instruction texts, the accumulated
     * cancellation policy lines, a remark area, request time and date, a fixed version string,
     * platform, category and, when logged in, the account id. It reads userPreference.getUser()
     * directly, so a stored user must exist.
     */
    private String getCancelBookingEmailBody(String category, String bookingrefernce) {
        User user = userPreference.getUser();
        StringBuilder content = new StringBuilder();
        content.append(context.getString(R.string.cancel_trip_header));
        content.append(LINE_SEPARATOR);
        content.append(LINE_SEPARATOR);
        content.append(context.getString(R.string.verify_booking_details_cancellation));
        content.append(LINE_SEPARATOR);
        content.append((LINE_SEPARATOR));
        content.append(context.getString(R.string.full_name));
        content.append(user.getFirstName());
        content.append(" ");
        content.append(user.getLastName());
        content.append(LINE_SEPARATOR);
        content.append(context.getString(R.string.email_colon_space));
        content.append(user.getEmail());
        content.append(LINE_SEPARATOR);
        content.append(context.getString(R.string.booking_reference_colon_space));
        content.append(bookingrefernce);
        content.append(LINE_SEPARATOR);
        content.append(context.getString(R.string.current_location_colon_space));
        content.append(user.getCountryOfResidence());
        content.append(LINE_SEPARATOR);
        content.append(context.getString(R.string.current_timezone));
        content.append(": ");
        content.append(DateUtils.getTimeZone());
        content.append(LINE_SEPARATOR);
        content.append(LINE_SEPARATOR);
        content.append(context.getString(R.string.please_hour_wait_text));
        content.append(LINE_SEPARATOR);
        content.append(LINE_SEPARATOR);
        content.append(context.getString(R.string.depending_on_issue_text));
        content.append(LINE_SEPARATOR);
        content.append(LINE_SEPARATOR);
        content.append(context.getString(R.string.please_ensure_same_email));
        content.append(LINE_SEPARATOR);
        content.append(LINE_SEPARATOR);
        content.append("---------------------------------------------");
        content.append(LINE_SEPARATOR);
        content.append(context.getString(R.string.acknowledgement_text));
        content.append(LINE_SEPARATOR);
        content.append(LINE_SEPARATOR);
        // The policy text is added as it is; the whole body is URI-encoded when the mailto URI is
        // built.
        content.append(cancellationPolicyText.toString());
        content.append(LINE_SEPARATOR);
        content.append(LINE_SEPARATOR);
        content.append(context.getString(R.string.i_hereby_acknowledge_text));
        content.append(LINE_SEPARATOR);
        content.append(LINE_SEPARATOR);
        content.append(context.getString(R.string.share_additional_remark_text));
        content.append(LINE_SEPARATOR);
        content.append(context.getString(R.string.dotted_lint_text));
        content.append(LINE_SEPARATOR);
        content.append(LINE_SEPARATOR);
        content.append(LINE_SEPARATOR);
        content.append(LINE_SEPARATOR);
        content.append(context.getString(R.string.dotted_lint_text));
        content.append(LINE_SEPARATOR);
        content.append(context.getString(R.string.request_timestamp_colon_space));
        content.append(LINE_SEPARATOR);
        // The Locale argument only sets the language of text such as month names; SimpleDateFormat
        // formats in the default time zone unless one is set, so the time shown is the device's
        // local time.
        content.append(new SimpleDateFormat("HH:mm", new Locale("UTC")).format(new Date()));
        content.append(LINE_SEPARATOR);
        content.append(new SimpleDateFormat("dd MMM yyyy", new Locale("UTC")).format(new Date()));
        content.append(LINE_SEPARATOR);
        content.append(context.getString(R.string.product_version));
        content.append(": ");
        // A fixed version string, whereas updateGetEmailBody reads the version from VersionUtils.
        content.append("2.1.1.02");
        content.append(LINE_SEPARATOR);
        content.append(context.getString(R.string.product_platform_text));
        content.append(": ");
        content.append("Android");
        content.append(LINE_SEPARATOR);
        content.append(context.getString(R.string.support_category_text));
        content.append(": ");
        content.append(category);
        content.append(LINE_SEPARATOR);
        // Uses the login flag captured in the constructor, not the current login state.
        if (isLoggedIn) {
            String userId = userPreference.getUser().getUserId();
            content.append(context.getString(R.string.user_account_number));
            content.append(": ");
            content.append(userId);
            content.append(LINE_SEPARATOR);
        }


        return content.toString();
    }

    /**
     * Builds a diagnostic body: a blank area for the user's text, a do-not-alter marker, then
     * booking, mobile, device, OS, MAC, model, language, carrier, root, location, time zone and
     * timestamp lines. The location lookup is posted to the main looper; the current-location line
     * appends whatever decodedLocation holds when that line runs.
     */
    private String getEmmailBody(String category, String bookingrefernce) {

        decodedLocation = null;
        Handler handler;
        Looper looper = Looper.getMainLooper();
        handler = new Handler(looper);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // From API 26, the last location held in LocationOreo is reverse geocoded to its
                // locality; older versions ask LocationManager for city and country. With no
                // stored location or no geocoder result, decodedLocation stays null.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        if (LocationOreo.currenLocation != null) {
                            String provider = LocationOreo.currenLocation.getProvider();
                            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                            try {
                                // Asks for at most one address; only the first result's locality
                                // is used.
                                List<Address> addresses = geocoder.getFromLocation(LocationOreo.currenLocation.getLatitude(), LocationOreo.currenLocation.getLongitude(), 1);
                                if (addresses.size() > 0) {
                                    decodedLocation = addresses.get(0).getLocality();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    decodedLocation = new LocationManager(context).getCityAndCountry();
                }
            }
        });


        StringBuilder email = new StringBuilder();
        email.append(context.getString(R.string.enter_info_then_send_txt) + LINE_SEPARATOR);
        email.append(context.getString(R.string.dotted_lint_text) + LINE_SEPARATOR + LINE_SEPARATOR + LINE_SEPARATOR);
        email.append(context.getString(R.string.dotted_lint_text) + LINE_SEPARATOR);
        email.append(context.getString(R.string.do_not_alter_below_txt) + LINE_SEPARATOR);
        email.append("---------------------------------------------" + LINE_SEPARATOR);
        // A null reference skips the booking line, but an empty string still prints the label with
        // nothing after it.
        if (bookingrefernce != null) {

            email.append(context.getString(R.string.booking_refernece_id) + ": " + bookingrefernce + LINE_SEPARATOR);
        }

        if (isLoggedIn) {

            String mno = userPreference.getUser().getMobile();

            String mobileNo;
            // A missing or empty mobile number is shown as the localized unknown text.
            if (mno == null || mno.isEmpty()) {
                mobileNo = context.getString(R.string.unknown);
            } else {
                mobileNo = mno;
            }

            email.append(context.getString(R.string.mobile) + ": " + mobileNo + LINE_SEPARATOR);
        } else {
            email.append(context.getString(R.string.other_details) + ": " + LINE_SEPARATOR);
        }
        email.append(context.getString(R.string.device_id) + ": " + RootUtils.getDeviceId(context) + LINE_SEPARATOR);
        email.append(context.getString(R.string.android) + ": " + Build.VERSION.RELEASE + LINE_SEPARATOR);
        email.append(context.getString(R.string.mac) + ": " + NetworkUtils.getMacAddress(context) + LINE_SEPARATOR);
        email.append(context.getString(R.string.device_type) + ": " + Build.MODEL + " " + Build.MANUFACTURER + LINE_SEPARATOR);
        email.append(context.getString(R.string.language) + ": " + Locale.getDefault().getDisplayLanguage() + LINE_SEPARATOR);
        email.append(context.getString(R.string.carrier) + ": " + NetworkUtils.getOperatorName(context) + LINE_SEPARATOR);
        email.append(context.getString(R.string.rooted) + ": " + RootUtils.isDeviceRooted() + LINE_SEPARATOR);
        email.append(context.getString(R.string.push_notregistered) + LINE_SEPARATOR);
        email.append(context.getString(R.string.current_loc) + ": " + decodedLocation + LINE_SEPARATOR);
        email.append(context.getString(R.string.current_timezone) + ": " + DateUtils.getTimeZone() + LINE_SEPARATOR);
        // The yyyyMMddHHmmss pattern gives a 14-digit timestamp, which LocaleUtils then converts
        // for the current locale.
        email.append(context.getString(R.string.timestamp) + ": " + (LocaleUtils.convertToCurrentLocale(context, DateUtils.formatDate("yyyyMMddHHmmss", null))) + LINE_SEPARATOR);
        email.append(LINE_SEPARATOR + LINE_SEPARATOR);
        return email.toString();
    }

    /**
     * Formats an amount-type policy. The dates pick one of three sentences: before validUntil,
     * from validFrom, or between both. When the window is already open and closes by check-in, a
     * shorter summary sentence is used instead. The result is converted for the current locale and
     * appended to cancellationPolicyText. Any exception is logged and nothing is appended.
     */
    private void showCancellationPolicyWithAmount(CancellationPolicy cpolicy) {
        try {


            boolean acronymZeroDecimalPlaces = userPreference.getUserPreffedCurrencyZeroDecimals();
            searchContext.getForexRate();
            double displayAmount = cpolicy.getValue();
            // The zero-decimals preference decides whether the formatted amount keeps decimal
            // places.
            String actualAmount = StringUtils.getPriceFormattedStringWithDecimal(displayAmount, acronymZeroDecimalPlaces);

            StringBuilder cancellationPolicyTXt = new StringBuilder();


            String cancellationBefore = context.getString(R.string.cancellation_befo);

            String willBeCharged = context.getString(R.string.will_be_charged);

            String amount = "";
            // A value of exactly 0.0 prints the localized nothing text instead of a currency
            // amount.
            amount = (cpolicy.getValue() == 0.0 ? context.getString(R.string.nothing) : currencyIndicator.trim() + actualAmount.trim());


            /* Including conditiond for cancellaionPolicy message starts here*/

            if (cpolicy.getValidFrom() == null || DateUtils.isPastDateString(cpolicy.getValidFrom())) {
                // validFrom is missing or already past, so the charge runs until validUntil, as in
                // "cancellation before <until> will be charged <amount>".
                String untilDate = DateUtils.getCancellationDateString(cpolicy.getValidUntil());

                cancellationPolicyTXt.append(cancellationBefore).append(untilDate).append(willBeCharged).append(amount);

            } else if (cpolicy.getValidUntil() == null || DateUtils.isPast(cpolicy.getValidUntil(), Long.parseLong(searchContext.getCheckInDate()))) {

                // Reached when validFrom is still ahead and validUntil is missing or past relative
                // to the check-in date parsed from searchContext; the charge applies from
                // validFrom on.
                String cancellationFrom = context.getString(R.string.cancellation_from);

                String fromDate = DateUtils.getCancellationDateString(cpolicy.getValidFrom());


                cancellationPolicyTXt.append(cancellationFrom).append(fromDate).append(willBeCharged).append(amount);
            } else {
                if (DateUtils.isPastDateString(cpolicy.getValidFrom()) && DateUtils.isPastDateString(cpolicy.getValidUntil())) {
                } else {
                    // Both dates are ahead, so the sentence names the whole window from validFrom
                    // to validUntil.
                    String cancellationBetween = context.getString(R.string.cancellation_betw);

                    String fromDate = DateUtils.getCancellationDateString(cpolicy.getValidFrom());

                    String and = context.getString(R.string.and);

                    String untilDate = DateUtils.getCancellationDateString(cpolicy.getValidUntil());

                    cancellationPolicyTXt.append(cancellationBetween).append(fromDate).append(and).append(untilDate).append(willBeCharged).append(amount);
                }
            }


            /* Including conditiond for cancellaionPolicy message ends here*/


            //show no cancellation fees
            String thisIsFreeTxt = "";

            // When the window has already opened and closes by check-in, the charge covers any
            // cancellation now, so a general sentence replaces the dated one; commas are removed
            // from the will-be-charged text to fit this shorter sentence.
            if ((cpolicy.getValidFrom() == null || DateUtils.isPastDateString(cpolicy.getValidFrom())) && (cpolicy.getValidUntil() == null || DateUtils.isPast(cpolicy.getValidUntil(), Long.parseLong(searchContext.getCheckInDate())))) {

                String cancellationTxt = context.getString(R.string.cancellation_txt);

                String willBeCharged2 = context.getString(R.string.will_be_charged).replace(",", "");

                String amount1 = (cpolicy.getValue() == 0.0 ? context.getString(R.string.nothing) : currencyIndicator.trim() + actualAmount.trim());

                thisIsFreeTxt = new StringBuilder().append(cancellationTxt).append(willBeCharged2).append("").append(amount1).toString();

            } else {

                thisIsFreeTxt = cancellationPolicyTXt.toString();
            }


            // Only the chosen sentence is appended, after LocaleUtils converts it for the current
            // locale; the dated sentence built above is discarded when the summary applies.
            cancellationPolicyText.append(LocaleUtils.convertToCurrentLocale(context, thisIsFreeTxt) + LINE_SEPARATOR);

        } catch (Exception e) {
            Logr.e("Exception : ", e);
        }
    }


    /**
     * Uses the same three-way date choice and summary rule as the amount formatter, but states the
     * charge as nights. A value of 0.0 gives the nothing text; otherwise for_txt, the rounded
     * value and night follow, with the s suffix when the value exceeds 1. For example, 2.0 prints
     * 2 with the suffix, and 1.0 prints 1 without it. There is no locale conversion and no
     * exception handling here.
     */
    private void showCancellationPolicyWithNightsData(CancellationPolicy cpolicy) {
        StringBuilder cancellationPolicyTXt = new StringBuilder();
        if (cpolicy.getValidFrom() == null || DateUtils.isPastDateString(cpolicy.getValidFrom())) {
            cancellationPolicyTXt.append(context.getString(R.string.cancellation_befo)).append(DateUtils.getCancellationDateString(cpolicy.getValidUntil())).append(context.getString(R.string.will_be_charged)).append(cpolicy.getValue() == 0.0 ? context.getString(R.string.nothing) : context.getString(R.string.for_txt) + Math.round(cpolicy.getValue()) + context.getString(R.string.night) + (cpolicy.getValue() > 1 ? context.getString(R.string.s) : ""));

        } else if (cpolicy.getValidUntil() == null || DateUtils.isPast(cpolicy.getValidUntil(), Long.parseLong(searchContext.getCheckInDate()))) {
            cancellationPolicyTXt.append(context.getString(R.string.cancellation_from)).append(DateUtils.getCancellationDateString(cpolicy.getValidFrom())).append(context.getString(R.string.will_be_charged)).append(cpolicy.getValue() == 0.0 ? context.getString(R.string.nothing) : context.getString(R.string.for_txt) + Math.round(cpolicy.getValue()) + context.getString(R.string.night) + (cpolicy.getValue() > 1 ? context.getString(R.string.s) : ""));
        } else {
            if (DateUtils.isPastDateString(cpolicy.getValidFrom()) && DateUtils.isPastDateString(cpolicy.getValidUntil())) {
            } else {
                cancellationPolicyTXt.append(context.getString(R.string.cancellation_betw)).append(DateUtils.getCancellationDateString(cpolicy.getValidFrom())).append(context.getString(R.string.and)).append(DateUtils.getCancellationDateString(cpolicy.getValidUntil())).append(context.getString(R.string.will_be_charged)).append(cpolicy.getValue() == 0.0 ? context.getString(R.string.nothing) : context.getString(R.string.for_txt) + Math.round(cpolicy.getValue()) + context.getString(R.string.night) + (cpolicy.getValue() > 1 ? context.getString(R.string.s) : ""));
            }
        }

        String thisIsFreeTxt = "";

        // The summary sentence replaces the dated one under the same condition as in the amount
        // formatter, so exactly one line is appended per call.
        if ((cpolicy.getValidFrom() == null || DateUtils.isPastDateString(cpolicy.getValidFrom())) && (cpolicy.getValidUntil() == null || DateUtils.isPast(cpolicy.getValidUntil(), Long.parseLong(searchContext.getCheckInDate())))) {
            thisIsFreeTxt = new StringBuilder().append(context.getString(R.string.cancellation_txt)).append(context.getString(R.string.will_be_charged).replace(",", "")).append("").append(cpolicy.getValue() == 0.0 ? context.getString(R.string.nothing) : context.getString(R.string.for_txt) + Math.round(cpolicy.getValue()) + context.getString(R.string.night) + (cpolicy.getValue() > 1 ? context.getString(R.string.s) : "")).toString();
        } else {
            thisIsFreeTxt = cancellationPolicyTXt.toString();
        }

        cancellationPolicyText.append(thisIsFreeTxt + LINE_SEPARATOR);

    }

    /**
     * Appends percentage policies straight into cancellationPolicyText with %.2f, so 25.0 prints
     * as 25.00 with the default locale's decimal mark. When the summary condition holds, the first
     * branch has already appended its before line, so both that line and the summary line are
     * appended. Only the before sentence and the summary print 0.0 as the nothing text.
     */
    private void showCancellationPolicyWithPercentage(CancellationPolicy cpolicy) {
        if (cpolicy.getValidFrom() == null || DateUtils.isPastDateString(cpolicy.getValidFrom())) {
            cancellationPolicyText.append(context.getString(R.string.cancellation_befo)).append(DateUtils.getCancellationDateString(cpolicy.getValidUntil())).append(context.getString(R.string.will_be_charged)).append(cpolicy.getValue() == 0.0 ? context.getString(R.string.nothing) : String.format("%.2f", cpolicy.getValue()) + context.getString(R.string.percent_booking_amount_txt)).append(LINE_SEPARATOR);

        } else if (cpolicy.getValidUntil() == null || DateUtils.isPast(cpolicy.getValidUntil(), Long.parseLong(searchContext.getCheckInDate()))) {
            cancellationPolicyText.append(context.getString(R.string.cancellation_from)).append(DateUtils.getCancellationDateString(cpolicy.getValidFrom())).append(context.getString(R.string.will_be_charged)).append(String.format("%.2f", cpolicy.getValue())).append(context.getString(R.string.percent_booking_amount_txt)).append(LINE_SEPARATOR);
        } else {
            if (DateUtils.isPastDateString(cpolicy.getValidFrom()) && DateUtils.isPastDateString(cpolicy.getValidUntil())) {
            } else {
                cancellationPolicyText.append(context.getString(R.string.cancellation_betw)).append(DateUtils.getCancellationDateString(cpolicy.getValidFrom())).append(context.getString(R.string.and)).append(DateUtils.getCancellationDateString(cpolicy.getValidUntil())).append(context.getString(R.string.will_be_charged)).append(String.format("%.2f", cpolicy.getValue())).append(context.getString(R.string.percent_booking_amount_txt)).append(LINE_SEPARATOR);
            }
        }

        // This condition implies the first branch above was taken, so it adds a second line rather
        // than replacing the first.
        if ((cpolicy.getValidFrom() == null || DateUtils.isPastDateString(cpolicy.getValidFrom())) && (cpolicy.getValidUntil() == null || DateUtils.isPast(cpolicy.getValidUntil(), Long.parseLong(searchContext.getCheckInDate())))) {
            cancellationPolicyText.append(new StringBuilder().append(context.getString(R.string.cancellation_will_be_charged)).append(cpolicy.getValue() == 0.0 ? context.getString(R.string.nothing) : String.format("%.2f", cpolicy.getValue()) + context.getString(R.string.percent_booking_amount_txt)).append(LINE_SEPARATOR));

        }
    }

    /**
     * Posts the dialog hide to the main looper so it can be called from OpenEmailTask's background
     * thread, where zip failures are handled.
     */
    private void stopLoader() {
        Handler handler;
        try {
            Looper looper = Looper.getMainLooper();
            handler = new Handler(looper);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    hideProgressDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the archive at zipFileName from the log files under dir, then continues to the
     * two-argument openEmailClient with that path. Any exception, including one raised while
     * launching the email, propagates to zip.
     */
    private void zipDir(String zipFileName, String dir, String isBookingrefernece) throws Exception {
        File dirObj = new File(dir);
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFileName));
        addDir(dirObj, out, zipFileName, isBookingrefernece);
        // Closing writes the zip's central directory; an archive attached before this point would
        // be incomplete.
        out.close();
        openEmailClient(isBookingrefernece, zipFileName);
    }

    /**
     * A policy message that is neither null nor the literal text "null" wins, with its HTML markup
     * reduced to plain text. Otherwise valueType picks the formatter. Matching is case-sensitive,
     * and any other type appends nothing.
     */
    public void configureCancellationItems(CancellationPolicy cpolicy, String currencyIndicator) {
        this.searchContext = new SearchContext(context);
        this.currencyIndicator = currencyIndicator;
        if (cpolicy.getMessage() != null && !cpolicy.getMessage().equals("null")) {
            cancellationPolicyText.append(Html.fromHtml(cpolicy.getMessage()).toString() + LINE_SEPARATOR);
        } else {
            switch (cpolicy.getValueType()) {
                case "amount":
                    showCancellationPolicyWithAmount(cpolicy);
                    break;

                case "nights":
                    showCancellationPolicyWithNightsData(cpolicy);
                    break;

                case "percentage":
                    showCancellationPolicyWithPercentage(cpolicy);
                    break;


            }

        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismissDialog();
        }
    }

    /**
     * Runs on OpenEmailTask's background thread. The archive path is Logr.directoryPath plus
     * Logr.logFileName plus ".zip" under the app's external files directory. That is inside the
     * same directory being zipped, so addDir's extension filter decides whether the archive itself
     * is packed.
     */
    public void openEmailClient(String isbookingRefernece) {
        String uniqueFileName = "";
        //get list of logfiles
        File file = new File(context.getExternalFilesDir(null).getAbsolutePath() + Logr.directoryPath);
        File[] logFiles = file.listFiles();
        ArrayList<Uri> filesUri = new ArrayList<>();
        uniqueFileName = context.getExternalFilesDir(null).getAbsolutePath() + Logr.directoryPath + Logr.logFileName + ".zip";
        zip(logFiles, uniqueFileName, isbookingRefernece, context.getExternalFilesDir(null).getAbsolutePath() + Logr.directoryPath);
    }

    /**
     * Only the four booking-related topics pass the stored booking reference on to the body
     * builders; every other topic passes null, which updateGetEmailBody treats as no reference.
     */
    public void openEmailClient(String isbookingRefernece, String uniqueFileName) {
        String bookingRefWithId = null;
        if (isbookingRefernece.equals(context.getString(R.string.help_with_hotel_booking)) || isbookingRefernece.equals(context.getString(R.string.cancel_booking)) || isbookingRefernece.equals(context.getString(R.string.delete_account)) || isbookingRefernece.equals(context.getString(R.string.help_with_cancelled_booking))) {
            bookingRefWithId = bookingrefernce;
        }
        openEmailClient(isbookingRefernece, uniqueFileName, bookingRefWithId);
    }

    /**
     * Picks the subject, recipient and body, builds a SENDTO mailto intent, attaches the log
     * archive when uniqueFileName is non-null, then opens a chooser. The zip failure path in zip
     * passes null here, so that email goes out without an attachment.
     */
    public void openEmailClient(String isbookingRefernece, String uniqueFileName, String bookingId) {
        final String recepientEmailId;
        final String subject;


        final String body;

        String time = new SimpleDateFormat("HH:mm", new Locale("UTC")).format(new Date());
        String date = new SimpleDateFormat("dd MMM yyyy", new Locale("UTC")).format(new Date());

        // Only a logged-in user with the cancel_booking topic (case-insensitive) gets the
        // cancellation subject. It uses the bookingrefernce field, not the bookingId parameter, so
        // reference AB12 gives the cancellation title followed by [AB12]. Every other case gets
        // support_request followed by the time and date.
        if (isLoggedIn) {
            String uniqueUserId = userPreference.getUser().getUserId();
            if (isbookingRefernece.equals(context.getString(R.string.help_with_hotel_booking))) {
                subject = context.getString(R.string.support_request) + time + " " + date;
            } else if (isbookingRefernece.equals(context.getString(R.string.help_with_cancelled_booking))) {
                subject = context.getString(R.string.support_request) + time + " " + date;
            } else if (isbookingRefernece.equalsIgnoreCase(context.getString(R.string.cancel_booking))) {
                subject = context.getString(R.string.hotel_booking_cancellation) + "[" + bookingrefernce + "]";
            } else {
                subject = context.getString(R.string.support_request) + time + " " + date;
            }

        } else {
            subject = context.getString(R.string.support_request) + time + " " + date;
        }

        // The cancel and cancel_booking topics, compared case-insensitively, go to the
        // cancellations mailbox; every other topic goes to the support mailbox.
        if (isbookingRefernece.equalsIgnoreCase(context.getString(R.string.cancel)) || isbookingRefernece.equalsIgnoreCase(context.getString(R.string.cancel_booking))) {
            recepientEmailId = "cancellations@travel-desk.example";
        } else {
            recepientEmailId = "support@travel-desk.example";
        }

        // Only cancel_booking gets the acknowledgement-style body that includes the cancellation
        // policy lines; every other topic gets the general support body.
        if (isbookingRefernece.equalsIgnoreCase(context.getString(R.string.cancel_booking))) {
            body = getCancelBookingEmailBody(isbookingRefernece, bookingId);
        } else {
            body = updateGetEmailBody(isbookingRefernece, bookingId);
        }

        // The subject and body are URI-encoded before they are joined into the mailto URI, so
        // characters such as '&', '#' and '%' keep their meaning as text.
        String uri = "mailto:" + Uri.parse(recepientEmailId).toString() + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(body);
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse(uri));
        // The recipient and subject are also set as extras, alongside the mailto URI, for mail
        // apps that read them from the intent instead of the URI.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{recepientEmailId});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // The zipped logs, when there are any, go as an attachment through the app's FileProvider;
        // the clip data carries the read grant to the mail app picked in the chooser.
        if (uniqueFileName != null) {
            Uri logsUri = FileProvider.getUriForFile(context, "com.telvetia.pririlin.provider", new File(uniqueFileName));
            emailIntent.putExtra(Intent.EXTRA_STREAM, logsUri);
            emailIntent.setClipData(ClipData.newRawUri("", logsUri));
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // Hides the dialog just before the chooser starts, so it does not stay on screen over the
        // mail app.
        hideProgressDialog();
        context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.send_email_to_bb_support_txt)));

    }

    /**
     * Stores the reference in the field first, because the background email step reads it from
     * there instead of getting it as an argument; then it follows the same permission path as the
     * menu.
     */
    public void openEmailClientWithBookingRefernce(String text, String bookingrefernce) {
        this.bookingrefernce = bookingrefernce;
        checkPermission(text);

    }

    /**
     * Shows the logged-in or anonymous topic list. Choosing an entry starts the permission check
     * and logs a Help_Action analytics event with the topic text as Help_Type. An index of -1
     * means nothing was chosen, and no action is taken.
     */
    public void showHelpPopup() {

        int options;
        if (isLoggedIn) {
            options = R.array.loggedin_help_topics;
        } else {
            options = R.array.annonymous_help_topics;
        }


        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{android.R.attr.state_enabled} // enabled
        };

        int[] colors = new int[]{
                R.color.colorRed, // disabled
                R.color.colorRed // enabled
        };

        ColorStateList colorStateListPrimaryAccent = new ColorStateList(states, colors);

        CentralizedMaterialDialog.getMaterialDialog(context)
                .title(R.string.how_can_we_help_you)
                .items(options)
                .itemsCallbackSingleChoice(-1, (dialog, itemView, which, text) -> {
                    Logr.d("Selected topic - " + which + " > " + text);
                    // Topic text, not index, is passed on; the openEmailClient overloads compare
                    // it against string resources to decide subject, recipient and body.
                    if (which != -1) {
                        checkPermission(text.toString());
                        FirebaseAnalyticsTrack.getInstance(context).logEvent(
                                "Help_Action",
                                new androidx.core.util.Pair<String, String>("Help_Type", text.toString()));
                    }
                    return true;
                })
                .positiveText(R.string.select)
                .negativeText(R.string.dismiss)
                .positiveColorRes(R.color.colorWhite)
                .negativeColorRes(R.color.colorWhite)
                .choiceWidgetColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorWhite)))
                .show();
    }

    /**
     * Creates the dialog on first use and shows it only if it is not already visible, so repeated
     * calls do not stack dialogs.
     */
    public void showProgressDialog(String text) {
        Logr.d("setting progressbar visible");
        if (progressDialog == null) {

            progressDialog = new CustomProgressDialog(context);

        }

        if (!progressDialog.isVisible()) {
            progressDialog.showDialogWithText(text);
        }

    }

    /**
     * Builds the general support body: apology text, a blank area between dotted lines, request
     * time and date, app version from VersionUtils, platform, category and, when logged in, the
     * account id. Only the hotel-booking and cancelled-booking topics add a non-empty reference in
     * parentheses, so category C with reference AB12 reads "C (AB12) ".
     */
    public String updateGetEmailBody(String category, String bookingrefernce) {
        StringBuilder content = new StringBuilder();
        content.append(context.getString(R.string.were_sorry_text));
        content.append(LINE_SEPARATOR);
        content.append(context.getString(R.string.dotted_lint_text));
        content.append(LINE_SEPARATOR);
        content.append(LINE_SEPARATOR);
        content.append(LINE_SEPARATOR);
        content.append(context.getString(R.string.dotted_lint_text));
        content.append(LINE_SEPARATOR);
        content.append(context.getString(R.string.depending_on_issue_text));
        content.append(LINE_SEPARATOR);
        content.append(LINE_SEPARATOR);
        content.append(context.getString(R.string.request_timestamp_colon_space));
        content.append(LINE_SEPARATOR);
        content.append(new SimpleDateFormat("HH:mm", new Locale("UTC")).format(new Date()));
        content.append(LINE_SEPARATOR);
        content.append(new SimpleDateFormat("dd MMM yyyy", new Locale("UTC")).format(new Date()));
        content.append(LINE_SEPARATOR);
        content.append(context.getString(R.string.product_version));
        content.append(": ");
        content.append(VersionUtils.INSTANCE.getVersionName());
        content.append(LINE_SEPARATOR);
        content.append(context.getString(R.string.product_platform_text));
        content.append(": ");
        content.append("Android");
        content.append(LINE_SEPARATOR);
        content.append(context.getString(R.string.support_category_text));
        content.append(": ");
        content.append(category);
        if (category.equals(context.getString(R.string.help_with_hotel_booking)) || category.equals(context.getString(R.string.help_with_cancelled_booking))) {
            if (bookingrefernce != null && !bookingrefernce.equalsIgnoreCase("")) {
                content.append(" (");
                content.append(bookingrefernce);
                content.append(") ");
            }
        }
        content.append(LINE_SEPARATOR);
        if (isLoggedIn) {

            String uniqueUserId = userPreference.getUser().getUserId();

            content.append(context.getString(R.string.user_account_number));
            content.append(": ");
            content.append(uniqueUserId);
            content.append(LINE_SEPARATOR);
        }

        return content.toString();
    }

    /**
     * The _files argument is not read. Any exception from zipping, or from the email launch zipDir
     * starts, hides the dialog on the main thread and retries with no attachment, since a null
     * path skips the FileProvider step.
     */
    public void zip(File[] _files, String zipFileName, String isbookingrefernece, String dirpath) {
        try {
            zipDir(zipFileName, dirpath, isbookingrefernece);
        } catch (Exception e) {
            stopLoader();
            openEmailClient(isbookingrefernece, null);
            e.printStackTrace();
        }
    }


}
