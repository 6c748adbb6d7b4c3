/*
 * Builds iCalendar files with the biweekly library, writes them under a "Notes" directory in
 * external storage, and hands them as e-mail attachments through a system chooser. There are two
 * builders: one writes a single stay, and the other writes one file for each distinct item in an
 * itinerary. Every send path builds an ACTION_SEND, ACTION_SEND_MULTIPLE or ACTION_SENDTO intent
 * addressed to the stored user's own e-mail from UserPreference. On Android R and later the
 * attachment paths also grant read/write Uri permission to each activity the chooser resolves
 * before starting it. Other public methods send plain-text booking or cancellation mail, and
 * showPopup shows a single-choice topic list.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.action;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import biweekly.Biweekly;
import biweekly.ICalendar;
import biweekly.component.VAlarm;
import biweekly.component.VEvent;
import biweekly.component.VTimezone;
import biweekly.io.TimezoneAssignment;
import biweekly.property.Action;
import biweekly.property.DateEnd;
import biweekly.property.DateStart;
import biweekly.property.Organizer;
import biweekly.property.Summary;
import biweekly.property.Trigger;
import biweekly.util.Duration;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.trips.ItineraryModel;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.config.Constants;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

// Builds calendar (.ics) attachments for bookings and sends them or booking details by e-mail
public class EventAction {

    private final String LINE_SEPARATOR = System.getProperty("line.separator");

    private Context context;
    private UserPreference userPreference;
    /**
     * Login flag read once in the constructor; it is not re-read if the login state changes while
     * this object lives.
     */
    private boolean isLoggedIn = false;

    /**
     * Loads the stored preferences once; userPreference then supplies the organizer name and
     * e-mail for every event both ICS builders write.
     */
    public EventAction(Context context) {

        this.context = context;
        userPreference = new UserPreference(context);
        isLoggedIn = userPreference.getLogin();
    }

    /**
     * Only createICS calls this, and only with its single attachment. Below Android R the Uri is a
     * plain file Uri, so no permission grants are made, and the message/rfc822 type narrows the
     * chooser to mail handlers.
     */
    private void sendCalendarToEmail(Uri attachmentFilePath, String hotelName) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            sendCalendarToEmailPostAndroidR(attachmentFilePath, hotelName);
        } else {

            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("message/rfc822");
            if (attachmentFilePath != null) {
                emailIntent.putExtra(Intent.EXTRA_STREAM, attachmentFilePath);
            }
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, hotelName + " (PririLin)");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{new UserPreference(context).getUser().getEmail()});
            context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.add_to_calendar)));
        }
    }

    /**
     * On R and later the attachment Uri comes from Utils.getUriForFile, so a receiving app can
     * read it only through the grant flags and the explicit grants below.
     */
    private void sendCalendarToEmailPostAndroidR(Uri attachmentFilePath, String hotelName) {

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("*/*");
        emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // EXTRA_EMAIL is set here as a String array and set again below under the same key; the
        // later call replaces this value.
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{new UserPreference(context).getUser().getEmail()});

        if (attachmentFilePath != null) {
            emailIntent.putExtra(Intent.EXTRA_STREAM, attachmentFilePath);
        }
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, hotelName + " (PririLin)");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{new UserPreference(context).getUser().getEmail()});

        Intent intent = Intent.createChooser(emailIntent, context.getString(R.string.add_to_calendar));
        // The chooser intent is resolved and every returned package gets read/write access to the
        // attachment, in addition to the flags on the inner intent.
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, attachmentFilePath, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        context.startActivity(intent);
    }

    /**
     * Used below Android R. A single attachment goes as one EXTRA_STREAM and is granted to every
     * activity that resolves the send intent. Several attachments go as a parcelable list without
     * grants.
     */
    private void sendMultipleCalendarAttachment(ArrayList<Uri> attachmentFilePath, String hotelName) {

        Intent emailIntent = null;
        // A size of exactly one uses ACTION_SEND; any other size, zero included, uses
        // ACTION_SEND_MULTIPLE.
        if (attachmentFilePath.size() != 1) {
            emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{new UserPreference(context).getUser().getEmail()});
            emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachmentFilePath);
            emailIntent.setType("message/rfc822");
        } else {
            emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_STREAM, attachmentFilePath.get(0));
            // If querying or granting fails, the error is only logged and the e-mail chooser still
            // opens.
            try {
                List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);

                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    context.grantUriPermission(packageName, attachmentFilePath.get(0), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Subject and recipient are set after the branch, so both intent kinds carry them.
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, hotelName + " (PririLin)");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{new UserPreference(context).getUser().getEmail()});
        context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.add_to_calendar)));
    }

    /**
     * Android R and later variant. Grants are made twice: once in the single-attachment branch
     * against the send intent, and again below for every attachment against the chooser.
     */
    private void sendMultipleCalendarAttachmentPostAndroidR(ArrayList<Uri> attachmentFilePaths, String hotelName) {

        Intent emailIntent = null;
        if (attachmentFilePaths.size() != 1) {
            emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.setType("*/*");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{new UserPreference(context).getUser().getEmail()});
            emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachmentFilePaths);
        } else {
            emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.setType("*/*");
            emailIntent.putExtra(Intent.EXTRA_STREAM, attachmentFilePaths.get(0));
            try {
                List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);

                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    context.grantUriPermission(packageName, attachmentFilePaths.get(0), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // setFlags replaces all earlier flags; both grant flags are applied to the intent
        // whichever branch built it.
        emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, hotelName + " (PririLin)");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{new UserPreference(context).getUser().getEmail()});

        Intent intent = Intent.createChooser(emailIntent, context.getString(R.string.add_to_calendar));
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        // Grants every attachment to every resolved package; for example, 3 files and 2 resolved
        // packages make 6 grant calls.
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            for (Uri attachmentFilePath : attachmentFilePaths)
                context.grantUriPermission(packageName, attachmentFilePath, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        context.startActivity(intent);
    }

    /**
     * Rejects a name whose canonical path leaves base. For example, base /x/Notes with name
     * "../a.ics" resolves to /x/a.ics, which lacks the prefix "/x/Notes/" and throws. The trailing
     * separator keeps a sibling such as /x/Notes2/a.ics from passing the prefix check.
     */
    private File resolveInside(File base, String name) throws IOException {
        File target = new File(base, name);
        String basePath = base.getCanonicalPath() + File.separator;
        if (!target.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Invalid file name: " + name);
        }
        return target;
    }

    /**
     * Writes one event for a stay, from startDate to the day after endDate, with a display alarm
     * 24 hours before the start. The file is saved as "<hotelName>booking.ics" under Notes and
     * then handed to sendCalendarToEmail. Any failure from resolveInside, file creation or writing
     * propagates as IOException before anything is sent.
     */
    public void createICS(String hotelName, String hotelLocation, String summary,
                          Date startDate, Date endDate, String description, PrintBean printBean) throws IOException {

        // create a new calendar
        ICalendar ical = new ICalendar();

        VEvent event = new VEvent();
        // The summary is the hotel name plus a fixed suffix in parentheses, tagged with the en-us
        // language.
        Summary summaryprop = event.setSummary(hotelName + " (PririLin)");
        event.setLocation(hotelLocation);
        summaryprop.setLanguage("en-us");
        event.setOrganizer(new Organizer(userPreference.getUser().getFullName(), userPreference.getUser().getEmail()));
        // The false flag writes the start as a date without a time of day.
        event.setDateStart(new DateStart(startDate, false));


        // This Calendar is reused below to derive the end date from endDate.
        Calendar organizerCal = Calendar.getInstance();

        organizerCal.setTime(startDate);

        organizerCal.setTimeZone(TimeZone.getTimeZone("Greenwich Mean Time"));
        organizerCal.add(Calendar.DATE, -1);
        // reminder shown 24 hours before the event
        Duration reminderOffset = new Duration.Builder().hours(-24).build();
        // With no related end given, RFC 5545 measures the -24 hour trigger from the event start.
        Trigger trigger = new Trigger(reminderOffset, null);

        Action action = new Action("DISPLAY");
        VAlarm alarm = new VAlarm(action, trigger);
        event.addAlarm(alarm);


        DateUtils.getDateDifference(endDate.getTime(), startDate.getTime());

        // The end is endDate plus 24 hours, written without a time. For example, a check-out on 12
        // March gives an end of 13 March. A date-only end is exclusive in iCalendar, so the event
        // still covers the check-out day.
        organizerCal.setTime(endDate);
        organizerCal.add(Calendar.HOUR_OF_DAY, 24);
        DateEnd dateEnd = new DateEnd(organizerCal.getTime(), false);
        event.setDateEnd(dateEnd);

        // Add the event to the calendar
        ical.addEvent(event);

        String fileName = hotelName;

        File file;

        // Android R and later use the app-specific external files directory; older versions use
        // the shared external storage root. The directory is created if it does not exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            file = new File(context.getExternalFilesDir(null) + File.separator, "Notes");
        } else {
            file = new File(Environment.getExternalStorageDirectory(), "Notes");
        }

        if (!file.exists()) {
            file.mkdirs();
        }

        // A hotel name that would escape the Notes directory throws here before anything is
        // written. createNewFile has no effect when the file already exists.
        File createFile = resolveInside(file, fileName + "booking.ics");
        createFile.createNewFile();
        Biweekly.write(ical).go(createFile);

        // The relative path is joined again with the same root chosen above, so the Uri points at
        // the file just written.
        String path = "Notes/" + fileName + "booking.ics";

        Uri createFileAttachUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            File attachmentFile = new File(context.getExternalFilesDir(null) + File.separator, path);
            createFileAttachUri = Utils.getUriForFile(context, attachmentFile);
        } else {
            createFileAttachUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath(), path));
        }
        sendCalendarToEmail(createFileAttachUri, fileName);
    }

    /**
     * Writes one .ics file for each distinct id in itineraryModelList, always under the
     * app-specific external files directory. All resulting Uris go into one e-mail with hotelName
     * in the subject. timeZoneStringMap maps a city id to a TimeZone ID and is consulted for each
     * item. An IOException on any item stops the loop, and no e-mail is sent.
     */
    public void createMultipleICS(String hotelName, List<ItineraryModel> itineraryModelList, HashMap<String, String> timeZoneStringMap) throws IOException {

        ArrayList<Uri> attachments = new ArrayList<>();

        File file = new File(context.getExternalFilesDir(null) + File.separator, "Notes");

        if (!file.exists()) {
            file.mkdirs();
        }
        List<String> list = new ArrayList<>();
        List<String> fileNames = new ArrayList<>();
        for (ItineraryModel model : itineraryModelList) {
            String id = "";
            String name = "";

            // Hotel items are keyed by booking id and named after the hotel; any other type uses
            // the slug and place name. getItineraryType must not return null.
            if (model.getItineraryType().equals("ITINERARY_HOTEL")) {
                id = model.getHotelBokingId();
                name = model.getHotelName();
            } else {
                id = model.getItinerarySlug();
                name = model.getPlaceName();
            }

            // one calendar file per booking or place
            if (list.contains(id)) {
                continue;
            }
            list.add(id);

            ICalendar ical = new ICalendar();

            VEvent event = new VEvent();
            Summary summaryprop = event.setSummary(name + " (PririLin)");
            event.setLocation(model.getAddress());
            summaryprop.setLanguage("en-us");
            event.setOrganizer(new Organizer(userPreference.getUser().getFullName(), userPreference.getUser().getEmail()));

            // All three values come from the same server date at offset 0. startDate and endDate
            // are separate Date objects because the timed branch below moves each one on its own.
            Date startDate = new Date(DateUtils.convertServerDateToMillis(model.getItineraryDate(), 0));
            final Date endDate = new Date(DateUtils.convertServerDateToMillis(model.getItineraryDate(), 0));
            final long startDateAllDay = DateUtils.convertServerDateToMillis(model.getItineraryDate(), 0);

            // Timed events are built only when a start time is present. The stop time must then
            // also be given, and each formatted value must have two-digit hours at index 0–1 and
            // minutes at index 3–4, or parsing throws.
            if (model.getStart_time() != null && !model.getStart_time().equalsIgnoreCase("")) {
                String start_time_zone = DateUtils.getStartStopTime(model.getStart_time(), model.getStart_timezone());
                String stop_time_zone = DateUtils.getStartStopTime(model.getStop_time(), model.getStop_timezone());

                int hoursFrom = Integer.parseInt(start_time_zone.substring(0, 2));
                int minutesFrom = Integer.parseInt(start_time_zone.substring(3, 5));
                int hoursTo = Integer.parseInt(stop_time_zone.substring(0, 2));
                int minutesTo = Integer.parseInt(stop_time_zone.substring(3, 5));

                // The clock times are the city's, so the day begins at midnight in the city's zone.
                String cityZone = timeZoneStringMap.get(model.getCityAddedFromId());
                // For example, with the device at UTC+1 and the city at UTC+4, dayStart is the
                // base value plus 1 hour minus 4 hours. A start of "09:30" then puts startDate at
                // dayStart + 9 h 30 min.
                long dayStart = cityZone == null ? startDateAllDay : startDateAllDay + TimeZone.getDefault().getOffset(startDateAllDay) - TimeZone.getTimeZone(cityZone).getOffset(startDateAllDay);
                startDate.setTime(dayStart + (minutesFrom * 60 * 1000) + (hoursFrom * 60 * 1000 * 60));
                // If the stop time is earlier than the start time, the end is moved to the next
                // day.
                endDate.setTime(dayStart + (minutesTo * 60 * 1000) + (hoursTo * 60 * 1000 * 60));
                // For example, a start of 22:00 and a stop of 02:00 gives an end before the start,
                // so 24 hours are added and the end falls at 02:00 the next day. Equal times are
                // not "before", so they give a zero-length event.
                if (endDate.before(startDate)) {
                    endDate.setTime(endDate.getTime() + 24 * 60 * 60 * 1000L);
                }
            }

            // The true flag writes a time of day; untimed items keep the base instant from the
            // server date.
            event.setDateStart(startDate, true);

            Calendar organizerCal = Calendar.getInstance();

            organizerCal.setTime(startDate);

            // The identifier given here is replaced below by the location zone ID. Setting the
            // assignment as the calendar default makes biweekly write this calendar's date-times
            // in that zone.
            VTimezone zoneId = new VTimezone("Greenwich Mean Time");
            String locationTimeZone = null;
            // The time zone is looked up by the city id; when there is none, the device zone's
            // ID is used.
            if (timeZoneStringMap.get(model.getCityAddedFromId()) != null) {
                locationTimeZone = timeZoneStringMap.get(model.getCityAddedFromId());
            } else {
                locationTimeZone = TimeZone.getDefault().getID();
            }
            zoneId.setTimezoneId(locationTimeZone);

            TimezoneAssignment timeZoneProperty = new TimezoneAssignment(TimeZone.getTimeZone(locationTimeZone), zoneId);
            ical.getTimezoneInfo().setDefaultTimezone(timeZoneProperty);

            organizerCal.setTimeZone(locationTimeZone != null ? TimeZone.getTimeZone(locationTimeZone) : TimeZone.getTimeZone("Greenwich Mean Time"));
            organizerCal.add(Calendar.DATE, -1);

            // reminder shown 24 hours before the event
            Duration reminderOffset = new Duration.Builder().hours(-24).build();
            Trigger trigger = new Trigger(reminderOffset, null);

            Action action = new Action("DISPLAY");
            VAlarm alarm = new VAlarm(action, trigger);
            event.addAlarm(alarm);

            DateEnd dateEnd = null;
            // A timed item ends at the computed endDate. An untimed item ends 24 hours after its
            // base instant, so it spans one day. Both ends are written with a time of day.
            if (model.getStart_time() != null && !model.getStart_time().equalsIgnoreCase("")) {
                organizerCal.setTime(endDate);
                dateEnd = new DateEnd(organizerCal.getTime(), true);
            } else {
                organizerCal.setTime(endDate);
                organizerCal.add(Calendar.HOUR_OF_DAY, 24);
                dateEnd = new DateEnd(organizerCal.getTime(), true);
            }

            event.setDateEnd(dateEnd);
            // Add the event to the calendar
            ical.addEvent(event);

            // Files are named after the place or hotel name; a repeated name gets a number, so
            // each id writes its own file.
            String fileName = name;
            // For example, three items named "Cafe" are written as "Cafe", "Cafe (2)" and "Cafe
            // (3)".
            for (int i = 2; fileNames.contains(fileName); i++) {
                fileName = name + " (" + i + ")";
            }
            fileNames.add(fileName);
            // Names that would leave the Notes directory throw IOException, which ends the whole
            // method.
            File createFile = resolveInside(file, fileName + ".ics");
            createFile.createNewFile();
            Biweekly.write(ical).go(createFile);

            String path = "Notes/" + fileName + ".ics";
            File attachmentFile = new File(context.getExternalFilesDir(null) + File.separator, path);

            Uri createFileAttachUri = Utils.getUriForFile(context, attachmentFile);

            // A null Uri is skipped, so the attachment list can be shorter than the number of
            // files written. An empty list is still sent, through the multiple-attachment path.
            if (createFileAttachUri != null) {
                attachments.add(createFileAttachUri);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            sendMultipleCalendarAttachmentPostAndroidR(attachments, hotelName);
        } else {
            sendMultipleCalendarAttachment(attachments, hotelName);
        }
    }

    /**
     * Opens a chooser for a plain-text message to the stored user's address, with the hotel name
     * and a fixed suffix as the subject and emailText as the body.
     */
    public void sendEmail(Uri url, String emailText, String hotelId, String hotelName) {

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{new UserPreference(context).getUser().getEmail()});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, hotelName + " (PririLin)");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{new UserPreference(context).getUser().getEmail()});
        emailIntent.putExtra(Intent.EXTRA_TEXT, emailText);

        Intent intent = Intent.createChooser(emailIntent, context.getString(R.string.send_email));

        context.startActivity(intent);
    }

    /**
     * ACTION_SENDTO with a mailto Uri holding the user's address limits the chooser to mail apps.
     * The subject is the hotel name followed by the request_cancellation string, and url is
     * attached only when it is non-null.
     */
    public void sendEmailForCancel(Uri url, String emailText, String hotelId, String hotelName) {

        Intent emailIntent;
        emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", new UserPreference(context).getUser().getEmail(), null));
        if (url != null) {
            emailIntent.putExtra(Intent.EXTRA_STREAM, url);
        }
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, hotelName + context.getString(R.string.request_cancellation));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new UserPreference(context).getUser().getEmail());
        emailIntent.putExtra(Intent.EXTRA_TEXT, emailText);

        context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.send_email)));
    }

    /**
     * addColon chooses between two format strings, each filled with Constants.MYBLACKBOOK_STRING,
     * and the hotel name is appended to the result. The message goes to the stored user's address
     * with emailText as the body.
     */
    public void sendEmailFromItinerary(String emailText, String hotelId, String hotelName, boolean addColon) {

        String emailSubject;
        if (addColon) {
            emailSubject = context.getString(R.string.myblackbook_small_colon, Constants.MYBLACKBOOK_STRING) + hotelName;
        } else {
            emailSubject = context.getString(R.string.myblackbook_trip_to_small, Constants.MYBLACKBOOK_STRING) + hotelName;
        }

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{new UserPreference(context).getUser().getEmail()});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, addColon ? context.getString(R.string.myblackbook_small_colon, Constants.MYBLACKBOOK_STRING) + hotelName :
                context.getString(R.string.myblackbook_trip_to_small, Constants.MYBLACKBOOK_STRING) + hotelName);
        emailIntent.putExtra(Intent.EXTRA_TEXT, emailText);

        context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.send_email)));
    }

    /**
     * Builds the same plain-text message as sendEmail. It has no attachment, so no Uri grants are
     * made.
     */
    public void sendEmailPostAndroidR(Uri url, String emailText, String hotelId, String hotelName) {

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{new UserPreference(context).getUser().getEmail()});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, hotelName + " (PririLin)");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{new UserPreference(context).getUser().getEmail()});
        emailIntent.putExtra(Intent.EXTRA_TEXT, emailText);

        Intent intent = Intent.createChooser(emailIntent, context.getString(R.string.send_email));
        context.startActivity(intent);
    }

    public void showPopup(com.afollestad.materialdialogs.MaterialDialog.ListCallbackSingleChoice singleChoicematerialDialog) {

        // ColorStateList uses the first state row that matches; disabled comes first, then
        // enabled, and the two rows map to equal entries.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{android.R.attr.state_enabled} // enabled
        };

        int[] colors = new int[]{
                R.color.colorRed,
                R.color.colorRed
        };

        ColorStateList colorStateList = new ColorStateList(states, colors);
        // Shows the event_topics array with nothing preselected (-1); the chosen index reaches the
        // caller through singleChoicematerialDialog.
        CentralizedMaterialDialog.getMaterialDialog(context)
                .items(R.array.event_topics)
                .itemsCallbackSingleChoice(-1, singleChoicematerialDialog)
                .positiveText(R.string.select)
                .negativeText(R.string.dismiss)
                .positiveColorRes(R.color.colorWhite)
                .negativeColorRes(R.color.adaptive_text_color)
                .choiceWidgetColor(colorStateList)
                .show();

    }
}
