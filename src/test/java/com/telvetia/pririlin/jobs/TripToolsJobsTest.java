/*
 * Drives the travel app end to end under Robolectric to check its trip tools: meetings, weather,
 * currency conversion, alternative calendars, trip and itinerary reminders, checkout alerts and
 * the home-screen widget. Each test starts the navigation screen through AppDriver, sets up users
 * and trips by calling the backend directly through AppDriver.answer, and then works the UI by
 * tapping views that show a given text. Activities the code under test starts are read from
 * Robolectric shadows with nextActivity, opened with AppDriver.open, and their results are handed
 * back with AppDriver.returnResult. Alarms and notifications are checked through
 * ShadowAlarmManager and ShadowNotificationManager, and a scheduled alarm is fired by broadcasting
 * its saved intent. The non-private static helpers are shared with other job test classes:
 * signInWithTrip, converter, keys, pickTime, backendWeather, nextActivity, drawnTexts, text, tap,
 * scrollDown and find.
 */
package com.telvetia.pririlin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.icu.util.BuddhistCalendar;
import android.icu.util.EthiopicCalendar;
import android.icu.util.HebrewCalendar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.stripe.android.Stripe;
import com.telvetia.pririlin.AppDriver;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.backend.BackendServer;
import com.telvetia.pririlin.data.model.trips.WeatherResponse;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.services.booking.checkout.CheckoutBroadcast;
import com.telvetia.pririlin.services.widgets.BBAppWidgetProvider;
import com.telvetia.pririlin.ui.home.calendar.CalendarBuddhistActivity;
import com.telvetia.pririlin.ui.home.calendar.CalendarEthiopicActivity;
import com.telvetia.pririlin.ui.home.calendar.CalendarHebrewActivity;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.ui.notification.SnoozeDialogActivity;
import com.telvetia.pririlin.ui.trips.ClimateDetailsActivity;
import com.telvetia.pririlin.ui.trips.attractions.AttractionScreen;
import com.telvetia.pririlin.ui.trips.itinerary.MyItineraryActivity;
import com.telvetia.pririlin.ui.trips.meetings.MapMeetingActivity;
import com.telvetia.pririlin.ui.trips.meetings.MeetingsDetailsActivity;
import com.telvetia.pririlin.ui.trips.meetings.MeetingListActivity;
import com.telvetia.pririlin.workmanager.NotificationReceiver;
import com.telvetia.pririlin.workmanager.SetAlaramActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** Trip tools: meetings, weather, currency, calendars, reminders, home-screen widget. */
@RunWith(RobolectricTestRunner.class)
public class TripToolsJobsTest {

    @Test
    public void findAPlaceScheduleAMeetingThereFromItsMapPinWithNotesAndAnAttachmentAndSeeItInTheItinerary() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        // A trip to city 102 starting today; the map assertions below show this city as Rome.
        signInWithTrip(nav, "ann@example.com", "secret12", 102, 0);
        AppDriver.menu(nav, "MYBLACKBOOK2");
        tap(nav.getWindow().getDecorView(), "Meetings");
        MeetingListActivity meetings = AppDriver.open(nextActivity(nav), MeetingListActivity.class).get();
        ((TextView) meetings.findViewById(R.id.search_box)).setText("Rom");
        // Typing "Rom" starts an asynchronous place search, so the test polls until a row showing
        // exactly "Italia" is drawn in the results list.
        AppDriver.waitUntil("places", 10000, () -> find(meetings.findViewById(R.id.places_recycler_view), "Italia") != null);
        tap(meetings.findViewById(R.id.places_recycler_view), "Italia");
        // peekNextStartedActivity does not consume the started intent, so nextActivity can still
        // take it on the following line.
        AppDriver.waitUntil("place details", 10000, () -> shadowOf(meetings).peekNextStartedActivity() != null);

        MapMeetingActivity map = AppDriver.open(nextActivity(meetings), MapMeetingActivity.class).get();
        assertEquals("Rome", ((TextView) map.findViewById(R.id.toolbar_title_text)).getText().toString());
        assertEquals("Rome", ((TextView) map.findViewById(R.id.searchBox)).getText().toString());

        // The pin for Rome opens the date and time dialog, which is read as the latest dialog
        // shown.
        MapJobsTest.pin(map.getWindow().getDecorView(), "Rome").performClick();
        Dialog when = ShadowDialog.getLatestDialog();
        // Start 10:30 and stop 11:45 are set through the time pickers each text view opens; the
        // assertions below depend on these two times.
        when.findViewById(R.id.start_time_text).performClick();
        pickTime(10, 30);
        when.findViewById(R.id.stop_time_text).performClick();
        pickTime(11, 45);
        when.findViewById(R.id.choose_dates).performClick();
        AppDriver.idle(500);
        // The pin is tapped a second time after the dates are confirmed; only then does the map
        // start the meeting details screen.
        MapJobsTest.pin(map.getWindow().getDecorView(), "Rome").performClick();
        // A one-element array lets the lambda keep the intent it found, because nextActivity
        // consumes it and a second call would return the next one.
        Intent[] next = new Intent[1];
        AppDriver.waitUntil("the meeting", 10000, () -> (next[0] = nextActivity(map)) != null);
        MeetingsDetailsActivity meeting = AppDriver.open(next[0], MeetingsDetailsActivity.class).get();
        // The details show the place, the ISO date from LocalDate.now() and the time range
        // separated by two spaces.
        assertTrue(AppDriver.texts(meeting.getWindow().getDecorView()).contains("Rome, Italy\n" + LocalDate.now() + "  10:30 AM - 11:45 AM\n"));
        meeting.findViewById(R.id.meeting_notes).performClick();
        Dialog notes = ShadowDialog.getLatestDialog();
        ((TextView) notes.findViewById(R.id.edt_message)).setText("Bring the contract");
        notes.findViewById(R.id.saveBtn).performClick();
        AppDriver.idle(300);
        // After saving, the notes appear on the line right after the stop time.
        assertTrue(AppDriver.texts(meeting.getWindow().getDecorView()).contains("11:45 AM\nBring the contract\n"));

        meeting.findViewById(R.id.add_attachment_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_other_files).performClick();
        // The "other files" choice starts a file picker; its intent is consumed here so the result
        // can be delivered against it.
        Intent pick = shadowOf(meeting).getNextStartedActivity();
        File contract = new File(meeting.getExternalFilesDir(null), "contract.pdf");
        // The content is 17 bytes ("%PDF-1.4" is 8, the space 1, "contract" 8), which the backend
        // check below expects as the attachment's size.
        Files.write(contract.toPath(), "%PDF-1.4 contract".getBytes(StandardCharsets.UTF_8));
        // The picker's result is faked with a content URI from FileProvider; getUriForFile needs
        // the authority under which the app declares its provider.
        shadowOf(meeting).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(FileProvider.getUriForFile(meeting, "com.telvetia.pririlin.provider", contract)));
        AppDriver.waitUntil("the attachment", 10000, () -> AppDriver.texts(meeting.findViewById(R.id.meeting_attachment_recycler_view)).contains("contract"));
        // A sync carrying no changes returns the trip state the backend holds, so the attachment's
        // upload is checked at the server and not just on screen.
        String atBackend = AppDriver.answer("POST", "/api/v1/trips/sync", new UserPreference(nav).getUser().getAccessToken(), "{\"trip_changes\":[]}");
        // The backend stores the file name without its extension and the extension separately,
        // with the 17-byte size written above.
        assertTrue(atBackend, atBackend.contains("\"attachments\":[{\"slug\"") && atBackend.contains("\"name\":\"contract\",\"extension\":\"pdf\",\"size\":17,"));
        meeting.onBackPressed();
        map.onBackPressed();
        // The map screen is finishing only after leaving it, which the test waits for before
        // reading the itinerary.
        AppDriver.waitUntil("the meeting synced", 10000, map::isFinishing);
        // Drains every intent the navigation screen started so far, so the next nextActivity
        // returns the itinerary screen the button starts.
        while (nextActivity(nav) != null) { }
        nav.findViewById(R.id.itinerary_button).performClick();
        MyItineraryActivity itinerary = AppDriver.open(nextActivity(nav), MyItineraryActivity.class).get();
        String planned = AppDriver.texts(itinerary.findViewById(R.id.recycler_itinerary));
        // The itinerary row shows the notes, the place, the start time and the length: 11:45 minus
        // 10:30 is 1h 15m.
        assertTrue(planned, planned.contains("Bring the contract\nRome, Italy\n10:30 AM, 1h 15m\n"));
    }

    @Test
    public void weatherOfTheTripCityIsTheBackendsForecast() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        signInWithTrip(nav, "ann@example.com", "secret12", 102, 0);
        AppDriver.menu(nav, "MYBLACKBOOK2");
        nav.findViewById(R.id.climate_layout).performClick();
        ClimateDetailsActivity climate = AppDriver.open(nextActivity(nav), ClimateDetailsActivity.class).get();

        // The same backend forecast the app received, taken as the expected values.
        JsonObject now = backendWeather(nav, 102).getAsJsonObject("current");
        // the header reads the first hour still ahead, which late in the city's evening is the next day's
        Set<String> hours = new HashSet<>();
        // Every hourly description is collected, since which hour the header shows depends on the
        // clock in the city.
        for (JsonElement h : backendWeather(nav, 102).getAsJsonArray("hourly"))
            hours.add(h.getAsJsonObject().getAsJsonArray("weather").get(0).getAsJsonObject().get("description").getAsString());
        assertTrue(hours + "", hours.contains(text(climate, R.id.current_description_icon)));
        // Humidity is shown as an integer with a percent sign, for example 64 as "64%".
        assertEquals(now.get("humidity").getAsInt() + "%", text(climate, R.id.humidity));
        // Pressure is shown as an integer with " hPa", for example 1015 as "1015 hPa".
        assertEquals(now.get("pressure").getAsInt() + " hPa", text(climate, R.id.pressure));
        assertTrue(AppDriver.texts(climate.getWindow().getDecorView()).contains("Rome"));
        // the daily chart labels each day's max and min (day 1 is plotted whichever day the chart starts on)
        JsonObject day = backendWeather(nav, 102).getAsJsonArray("daily").get(1).getAsJsonObject().getAsJsonObject("temp");
        // A newline is put in front so even the first drawn label matches the "\n...°C\n" pattern,
        // as drawnTexts ends each label with a newline.
        String labels = "\n" + drawnTexts(climate.findViewById(R.id.daily_min_max_Graph));
        // The cast to int drops the fraction toward zero, so a max of 21.7 is expected as "21°C"
        // and a min of -0.4 as "0°C".
        assertTrue(labels, labels.contains("\n" + (int) day.get("max").getAsDouble() + "°C\n") && labels.contains("\n" + (int) day.get("min").getAsDouble() + "°C\n"));
    }

    @Test
    public void convertingAnAmountInTheTripCurrencyShowsItInTheUsersCurrency() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        // Signs in with the Rome trip and opens the currency calculator, whose labels show the
        // trip currency Euro and the user's US Dollar.
        View screen = converter(nav);
        assertTrue(AppDriver.texts(screen).contains("Euro"));
        assertTrue(AppDriver.texts(screen).contains("US Dollar"));

        // Each digit is its own key; three taps build the amount 100 in the trip currency box.
        tap(screen, "1");
        tap(screen, "0");
        tap(screen, "0");
        assertEquals("100", text(nav, R.id.tv_trip_currency_box));
        // the backend's rates: 1 USD = 0.92 EUR
        assertEquals(100 / 0.92, Double.parseDouble(text(nav, R.id.tv_local_currency_value).replace(",", "")), 0.001);
    }

    @Test
    public void aResultOfAThousandOrMoreWithAFractionIsShownAndConverted() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        // "800+400.25=" evaluates to 1200.25, which must keep both its fraction and its thousands.
        keys(converter(nav), "800+400.25=");
        assertEquals("1200.25", text(nav, R.id.tv_trip_currency_box));
        // 1200.25 / 0.92 is about 1304.620, shown possibly as "1,304.62" and compared after
        // removing commas.
        assertEquals(1200.25 / 0.92, Double.parseDouble(text(nav, R.id.tv_local_currency_value).replace(",", "")), 0.001);
    }

    @Test
    public void aDecimalPointIsTakenAfterAnOperatorAndAfterAC() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        View screen = converter(nav);
        // 2.5 + 1 + 0.5 = 4; a whole result is expected without a fraction, as "4".
        keys(screen, "2.5+1+0.5=");
        assertEquals("4", text(nav, R.id.tv_trip_currency_box));
        // "AC" is two characters, so it is tapped directly rather than through keys, which taps
        // one character at a time.
        tap(screen, "AC");
        // After clearing, a number starting with a decimal part must still be taken: 2.5 + 3.5 =
        // 6.
        keys(screen, "2.5+3.5=");
        assertEquals("6", text(nav, R.id.tv_trip_currency_box));
    }

    @Test
    public void anOperatorRightAfterADecimalPointKeepsTheNumberTyped() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        // "5." followed by "+" keeps 5 as the first operand, so the result is 5 + 1 = 6.
        keys(converter(nav), "5.+1=");
        assertEquals("6", text(nav, R.id.tv_trip_currency_box));
    }

    @Test
    public void hebrewCalendarChosenInTheDebugSettingsPicksTheCheckInDate() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        AppDriver.menu(nav, "ABOUT US");
        tap(nav.findViewById(R.id.content_frame), "Debug");
        ((Switch) nav.findViewById(R.id.switch_dev)).setChecked(true);
        AppDriver.idle(500);
        Dialog password = ShadowDialog.getLatestDialog();
        ((TextView) password.findViewById(R.id.custom_et_password)).setText("developer");
        tap(password.getWindow().getDecorView(), "Enable");
        // With developer mode on, the Hebrew calendar choice is shown in the debug settings.
        nav.findViewById(R.id.hebrew).performClick();

        AppDriver.menu(nav, "HOME");
        nav.findViewById(R.id.date_checkin_layout).performClick();
        Intent pick = nextActivity(nav);
        CalendarHebrewActivity picker = AppDriver.open(pick, CalendarHebrewActivity.class).get();
        // The picker shows its month view in a dialog, read as the latest one shown.
        View month = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        HebrewCalendar hebrew = new HebrewCalendar();
        hebrew.setTimeInMillis(System.currentTimeMillis());
        String monthTitle = AppDriver.texts(month).split("\n")[0];
        // The first line of the month view is its title, which must end with the current year in
        // the Hebrew calendar.
        assertTrue(monthTitle, monthTitle.endsWith(" " + hebrew.get(Calendar.YEAR)));
        // tomorrow when it falls in the month shown first, else today (the month's last day)
        HebrewCalendar day = (HebrewCalendar) hebrew.clone();
        day.add(Calendar.DATE, 1);
        // If tomorrow already falls in the next Hebrew month, today is picked instead, because
        // only the first month shown is tapped.
        if (day.get(Calendar.MONTH) != hebrew.get(Calendar.MONTH)) day = hebrew;
        tap(month, String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
        // From here on the expected date is the tapped day.
        hebrew = day;

        // Tapping a day finishes the picker, which is what lets its result go back.
        assertTrue(picker.isFinishing());
        // Hands the picker's result to the navigation screen against the intent that started it.
        AppDriver.returnResult(nav, pick, picker);
        // The check-in is shown in the Gregorian calendar as "dd MMM yyyy" in English, whichever
        // calendar was used to pick it.
        String expected = new java.text.SimpleDateFormat("dd MMM yyyy", java.util.Locale.ENGLISH).format(hebrew.getTime());
        assertEquals(expected, text(nav, R.id.checkin_date_text));
        // The stored check-in is the local midnight of the picked day in epoch milliseconds, kept
        // as a string.
        assertEquals(startOfDay(hebrew.getTimeInMillis()), Long.parseLong(new SearchContext(nav).getCheckInDate()));
    }

    /** Ethiopic and Buddhist months start on other days than the Gregorian ones: the check-in and check-out stored are the days tapped. */
    @Test
    public void ethiopicAndBuddhistCalendarsStoreTheTappedCheckInAndCheckOutDays() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        // Both calendars run against the same navigation screen; the second call finds developer
        // mode already on and skips the password.
        pickStay(nav, R.id.ethiopic, CalendarEthiopicActivity.class, new EthiopicCalendar());
        pickStay(nav, R.id.buddhist, CalendarBuddhistActivity.class, new BuddhistCalendar());
    }

    /** An attraction's itinerary day picked with the Ethiopic calendar is the day the backend holds. */
    @Test
    public void ethiopicCalendarPicksTheDayOfAnAttractionInTheItinerary() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        // A trip to city 101 starting in ten days; the attraction row below shows it as Paris.
        signInWithTrip(nav, "ann@example.com", "secret12", 101, 10);
        RecyclerView list = addFirstAttractionWithTheEthiopicCalendar(nav);
        // The trip's first day, ten days ahead, which is the day expected to be picked.
        LocalDate day = LocalDate.now().plusDays(10);
        EthiopicCalendar ethiopic = new EthiopicCalendar();
        // java.sql.Date.valueOf gives the day's local midnight, so the Ethiopic calendar is set to
        // that day.
        ethiopic.setTimeInMillis(java.sql.Date.valueOf(day).getTime());
        // The first page of the months pager is the month of the trip's start.
        View month = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.months_pager)).getChildAt(0);
        // The cell to tap is the day's number in the Ethiopic month, which usually differs from
        // its Gregorian day of month.
        tap(month, String.valueOf(ethiopic.get(Calendar.DATE)));
        // The attraction row shows the Gregorian day number and the short English month in
        // capitals, for example "5\nMAY".
        String shown = day.getDayOfMonth() + "\n" + day.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH).toUpperCase(Locale.ENGLISH);
        AppDriver.waitUntil("the day on the attraction", 10000, () -> AppDriver.texts(list).contains("Louvre Museum\nRue de Rivoli, 75001 Paris\n" + shown + "\n"));
        waitForItineraryDayAtBackend(nav, day);
    }

    /** For a trip across the Ethiopic year's end the picker also shows the new year's first month, whose day is picked. */
    @Test
    public void ethiopicCalendarPicksADayInTheFirstMonthOfTheNextYear() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        // Starts three days ahead and walks forward one day at a time until the Ethiopic date is
        // the first day of the first month, which happens once a year.
        LocalDate newYear = LocalDate.now().plusDays(3); // the next Meskerem 1
        EthiopicCalendar ethiopic = new EthiopicCalendar();
        for (;; newYear = newYear.plusDays(1)) {
            ethiopic.setTimeInMillis(java.sql.Date.valueOf(newYear).getTime());
            if (ethiopic.get(Calendar.MONTH) == 0 && ethiopic.get(Calendar.DATE) == 1) break;
        }
        // The trip starts two days before the Ethiopic new year and lasts four days, so the new
        // year is its third day; because the new year is at least three days ahead, the start is
        // at least tomorrow.
        signInWithTrip(nav, "ann@example.com", "secret12", 101, (int) java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), newYear) - 2);
        addFirstAttractionWithTheEthiopicCalendar(nav);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Moving to the next page shows the month after the trip's first month, which is the first
        // month of the new Ethiopic year.
        dialog.findViewById(R.id.next).performClick();
        AppDriver.idle(300);
        View month = ((ViewGroup) dialog.findViewById(R.id.months_pager)).getChildAt(1);
        // A missing second child means the pager holds no page for the new year's month.
        assertNotNull("no page for the new year's first month", month);
        tap(month, "1");
        waitForItineraryDayAtBackend(nav, newYear);
    }

    @Test
    public void tripStartingTomorrowIsRemindedAndSnoozingSetsAnAlarm() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        // The trip starts tomorrow, which is what makes the app post the "starts tomorrow"
        // reminder.
        signInWithTrip(nav, "ann@example.com", "secret12", 102, 1);
        AppDriver.menu(nav, "HOME");
        NotificationManager notifications = (NotificationManager) nav.getSystemService(Context.NOTIFICATION_SERVICE);
        AppDriver.waitUntil("the reminder", 10000, () -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Your trip Spring starts tomorrow.", reminder.extras.getString(Notification.EXTRA_TITLE));

        // The reminder's first action, titled "View", opens the snooze screen through the intent
        // saved in its PendingIntent.
        Notification.Action view = reminder.actions[0];
        assertEquals("View", view.title.toString());
        SetAlaramActivity snooze = AppDriver.open(shadowOf(view.actionIntent).getSavedIntent(), SetAlaramActivity.class).get();
        // Opening the snooze screen clears the reminder from the notification shade.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        View dialog = snooze.getWindow().getDecorView();
        assertTrue(AppDriver.texts(dialog), AppDriver.texts(dialog).contains("Your trip Spring starts tomorrow.\nDismiss\nSnooze"));
        // Snooze is tapped once before setting the hour picker and once after; the second tap
        // schedules the alarm and finishes the screen.
        tap(dialog, "Snooze");
        ((NumberPicker) snooze.findViewById(R.id.np_snooze_hr)).setValue(2);
        // Taken just before the confirming tap so the expected trigger time is this plus two
        // hours, within a five-second tolerance.
        long before = System.currentTimeMillis();
        tap(dialog, "Snooze");
        assertTrue(snooze.isFinishing());

        AlarmManager alarms = (AlarmManager) snooze.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        // 2 * 3600_000 ms is two hours.
        assertEquals(before + 2 * 3600_000L, alarm.getTriggerAtMs(), 5000);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // The alarm is aimed at NotificationReceiver, which is what is broadcast next.
        assertEquals(NotificationReceiver.class.getName(), fired.getComponent().getClassName());

        // Broadcasting the saved intent stands for the alarm going off.
        nav.sendBroadcast(fired);
        AppDriver.waitUntil("the snoozed reminder", 5000, () -> !shadowOf(notifications).getAllNotifications().isEmpty());
        // The reminder that comes back after snoozing has a different title from the first one.
        assertEquals("Reminder for your trip Spring",
                shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void tripReminderTappedWhileTheAppRunsOpensTheTripHome() throws Exception {
        // The controller is kept so the screen's lifecycle can be driven when the reminder is
        // tapped.
        org.robolectric.android.controller.ActivityController<NavigationActivity> navController = AppDriver.start();
        NavigationActivity nav = navController.get();
        signInWithTrip(nav, "ann@example.com", "secret12", 102, 1);
        AppDriver.menu(nav, "HOME");
        NotificationManager notifications = (NotificationManager) nav.getSystemService(Context.NOTIFICATION_SERVICE);
        AppDriver.waitUntil("the reminder", 10000, () -> !shadowOf(notifications).getAllNotifications().isEmpty());
        // The intent saved in the reminder's content PendingIntent, which is what a tap on the
        // reminder sends.
        Intent toTrip = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntents()[0];
        assertEquals(NavigationActivity.class.getName(), toTrip.getComponent().getClassName());

        navController.pause().stop().restart(); // the running app comes to the front with the tapped intent
        // newIntent delivers the reminder's intent to the running screen.
        navController.newIntent(toTrip);
        navController.resume();
        AppDriver.idle(1000);
        // After the tapped intent the screen's content is the trip home fragment, showing the
        // trip's name.
        assertTrue(AppDriver.content(nav) instanceof com.telvetia.pririlin.ui.trips.TripsFragment1);
        assertTrue(AppDriver.texts(AppDriver.content(nav).getView()), AppDriver.texts(AppDriver.content(nav).getView()).contains("Spring"));
    }

    @Test
    public void itineraryReminderSnoozedThenRemindMeInAnHourComesBackAnHourLater() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        // Paris (city 101) with a hotel booked, snoozed for zero hours and zero minutes so the
        // alarm is due at once; the reminder that comes back has "Remind me in an hour" as its
        // second action.
        Notification.Action inAnHour = snoozedItineraryReminder(nav, "101", "5001", true, 0, 0).actions[1];
        NotificationManager notifications = (NotificationManager) nav.getSystemService(Context.NOTIFICATION_SERVICE);
        // The application's AlarmManager, which the receivers use, so the next alarm is read from
        // it.
        AlarmManager alarms = (AlarmManager) nav.getApplication().getSystemService(Context.ALARM_SERVICE);
        assertEquals("Remind me in an hour", inAnHour.title.toString());
        long before = System.currentTimeMillis();
        // Sends the action's PendingIntent as a tap on that action would.
        inAnHour.actionIntent.send();
        AppDriver.idle(300);
        // Choosing to be reminded later clears the notification.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // 3600_000 ms is one hour, allowed five seconds of slack.
        assertEquals(before + 3600_000L, alarm.getTriggerAtMs(), 5000);
        nav.getApplication().sendBroadcast(shadowOf(alarm.operation).getSavedIntent()); // the hour passed: AlarmManager sends it
        AppDriver.waitUntil("the reminder an hour later", 5000, () -> !shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals("You have 1 activity planned in Paris tomorrow!",
                shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void itineraryReminderSnoozedInACityWithoutAHotelComesBackWithoutGetDirection() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        // London (city 104) without a hotel, snoozed for 2 hours 5 minutes.
        Notification back = snoozedItineraryReminder(nav, "104", "5301", false, 2, 5);
        assertEquals("You have 1 activity planned in London tomorrow!", back.extras.getString(Notification.EXTRA_TITLE));
        // Without a hotel the reminder that comes back has just two actions, with no directions
        // action among them.
        assertEquals(2, back.actions.length);
        assertEquals("Remind me in an hour", back.actions[0].title.toString());
        assertEquals("Clear", back.actions[1].title.toString());
    }

    @Test
    public void homeScreenWidgetCountsDownTheActiveTrip() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        // The trip starts today and ends three days later.
        signInWithTrip(nav, "ann@example.com", "secret12", 102, 0);
        AppWidgetManager widgets = AppWidgetManager.getInstance(nav.getApplicationContext());
        // Creating the widget runs the provider's update.
        int widget = shadowOf(widgets).createWidget(BBAppWidgetProvider.class, R.layout.bb_app_widget);
        // The widget fills its views asynchronously, so the test polls until any text appears.
        AppDriver.waitUntil("the widget", 10000, () -> !AppDriver.texts(shadowOf(widgets).getViewFor(widget)).isEmpty());

        // the trip ends in three days: the countdown shows the days left to its end
        View shown = shadowOf(widgets).getViewFor(widget);
        // Three days left is shown as the two digits "0" and "3".
        assertEquals("0", ((TextView) shown.findViewById(R.id.firstDigitDays)).getText().toString());
        assertEquals("3", ((TextView) shown.findViewById(R.id.secondDigitDays)).getText().toString());
        assertEquals("days", ((TextView) shown.findViewById(R.id.tvDayLabel)).getText().toString());
    }

    @Test
    public void homeScreenWidgetListsEveryPlaceOfTodayOfAnOngoingTrip() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        signInWithTrip(nav, "ann@example.com", "secret12", 101, 0);
        StringBuilder places = new StringBuilder();
        // Places 5001 to 5004 are planned today in the order 0 to 3, each change separated by a
        // comma after the first.
        for (int poi = 5001; poi <= 5004; poi++)
            places.append(poi == 5001 ? "" : ",").append(TripJobsTest.plannedPlace("city1", String.valueOf(poi), LocalDate.now(), poi - 5001));
        TripJobsTest.backend(nav, "{\"trip_changes\":[" + places + "]}");
        TripJobsTest.tripHome(nav);
        AppWidgetManager widgets = AppWidgetManager.getInstance(nav.getApplicationContext());
        // each update is applied in a widget host, as a launcher does: the list then binds to the app's RemoteViewsService
        shadowOf(widgets).setAlwaysRecreateViewsDuringUpdate(true);
        int widget = shadowOf(widgets).createWidget(BBAppWidgetProvider.class, R.layout.bb_app_widget);
        // The list's adapter is set only once the widget host has bound the list to the service.
        AppDriver.waitUntil("the widget's list", 10000, () -> ((ListView) shadowOf(widgets).getViewFor(widget).findViewById(R.id.widget_itinerary_list)).getAdapter() != null);

        ListView list = shadowOf(widgets).getViewFor(widget).findViewById(R.id.widget_itinerary_list);
        StringBuilder rows = new StringBuilder();
        // Each row is built with no view to reuse and its texts appended, so the check covers all
        // rows and not just those on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.append(AppDriver.texts(list.getAdapter().getView(i, null, list)));
        for (String place : new String[] {"Louvre Museum", "Eiffel Tower", "Musée d'Orsay", "Sacré-Cœur"})
            assertTrue(rows.toString(), rows.toString().contains(place));
    }

    @Test
    public void theEveningBeforeCheckoutAnAlertOffersTransportAndCanBeSnoozed() throws Exception {
        // Books the first room up to the payment screen, shared with the booking tests.
        NavigationActivity nav = BookingJobsTest.bookFirstRoomUpToPayment();
        // Set before paying; the confirmation that payAndWaitForConfirmation waits for follows the
        // payment.
        Stripe.setPaymentsSucceed(true);
        BookingJobsTest.payAndWaitForConfirmation(nav);
        AlarmManager alarms = (AlarmManager) nav.getSystemService(Context.ALARM_SERVICE);
        // Booking schedules an alarm, expected on the evening before check-out.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        Calendar evening = Calendar.getInstance();
        // The check-out date is stored as epoch milliseconds in a string.
        evening.setTimeInMillis(Long.parseLong(new SearchContext(nav).getCheckOutDate()));
        evening.add(Calendar.DATE, -1);
        // Only the day of year is compared, one day before check-out.
        assertEquals(evening.get(Calendar.DAY_OF_YEAR), dayOf(alarm.getTriggerAtMs()).get(Calendar.DAY_OF_YEAR));
        // The alarm is set for 21:00 in local time.
        assertEquals(21, dayOf(alarm.getTriggerAtMs()).get(Calendar.HOUR_OF_DAY));

        // Fires the checkout alarm by broadcasting its saved intent.
        nav.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        NotificationManager notifications = (NotificationManager) nav.getSystemService(Context.NOTIFICATION_SERVICE);
        AppDriver.waitUntil("the checkout alert", 5000, () -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification alert = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Book transport", alert.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Snooze", alert.actions[0].title.toString());

        // The checkout alert's Snooze action opens its own snooze screen, separate from the one
        // used for trip reminders.
        SnoozeDialogActivity snooze = AppDriver.open(shadowOf(alert.actions[0].actionIntent).getSavedIntent(), SnoozeDialogActivity.class).get();
        ((NumberPicker) snooze.findViewById(R.id.np_snooze_hr)).setValue(3);
        long before = System.currentTimeMillis();
        // Here a single Snooze tap schedules the alarm and clears the alert.
        tap(snooze.getWindow().getDecorView(), "Snooze");
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        ShadowAlarmManager.ScheduledAlarm later = shadowOf((AlarmManager) snooze.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // 3 * 3600_000 ms is three hours.
        assertEquals(before + 3 * 3600_000L, later.getTriggerAtMs(), 5000);
        // The snoozed alarm goes back to the checkout receiver so the alert can be shown again.
        assertEquals(CheckoutBroadcast.class.getName(), shadowOf(later.operation).getSavedIntent().getComponent().getClassName());
    }

    // ---- setup and steps

    /** Signed in with a trip to Rome (trip currency Euro, the user's US Dollar): MyBlackBook → Currency. */
    static View converter(NavigationActivity nav) throws Exception {
        signInWithTrip(nav, "ann@example.com", "secret12", 102, 0);
        AppDriver.menu(nav, "MYBLACKBOOK2");
        tap(nav.getWindow().getDecorView(), "Currency");
        // The calculator is shown in the navigation screen's content frame, which is where tap and
        // text look.
        return nav.findViewById(R.id.content_frame);
    }

    /** Taps the calculator's keys one by one. */
    static void keys(View screen, String keys) {
        // Each character is one key, including "+", "=" and "."; a key labelled with several
        // characters has to be tapped directly.
        for (char key : keys.toCharArray()) tap(screen, String.valueOf(key));
    }

    /**
     * Setup: the user registered before with a trip to the city (the test's own call to the backend), starting
     * in the given number of days and lasting four; then logs in on the LOGIN screen, which syncs the trip.
     */
    static void signInWithTrip(NavigationActivity nav, String email, String password, int city, int startsInDays) throws Exception {
        // Relative to the device's today, so every date the tests check moves with the clock.
        LocalDate start = LocalDate.now().plusDays(startsInDays);
        // A single CreateTrip change: four days inclusive from start to start plus three, one city
        // with the slug "city1", changed at midnight UTC today.
        String trip = "{\"type\":\"CreateTrip\",\"trip_slug\":\"trip1\",\"name\":\"Spring\",\"start_date\":\"" + start
                + "\",\"end_date\":\"" + start.plusDays(3) + "\",\"trip_cities\":[{\"city_suggestion_id\":" + city
                + ",\"slug\":\"city1\"}],\"changed_at\":\"" + LocalDate.now() + "T00:00:00Z\"}";
        // Registers the user together with the trip in one call, with no access token since no one
        // is signed in yet.
        AppDriver.answer("POST", "/api/v1/users", null, "{\"email\":\"" + email + "\",\"password\":\"" + password
                + "\",\"first_name\":\"Ann\",\"last_name\":\"Lee\",\"trip_changes\":[" + trip + "]}");
        // Signing in is what makes the app sync the trip from the backend.
        AppDriver.logIn(nav, email, password);
    }

    /**
     * Setup: a trip from today in the city with the point of interest planned there tomorrow and, if asked, a hotel
     * booked (the test's own calls to the backend). Its itinerary reminder shows; the user snoozes it for the given
     * time and the alarm goes off. Returns the reminder that comes back.
     */
    private static Notification snoozedItineraryReminder(NavigationActivity nav, String city, String poi, boolean hotel, int hours, int minutes) throws Exception {
        LocalDate today = LocalDate.now();
        AppDriver.signIn(nav, "ann@example.com", "secret12");
        // This trip's city is referenced below by the slug "trip1-" followed by the city id,
        // unlike trips made through signInWithTrip, whose city slug is "city1".
        TripJobsTest.tripAtBackend(nav, "Spring", today, today.plusDays(3), city);
        if (hotel) {
            Stripe.setPaymentsSucceed(true);
            // The hotel runs from today to two days ahead; whether one is booked decides which
            // actions the reminder that comes back shows.
            TripJobsTest.hotelBookedAtBackend(nav, today, today.plusDays(2));
        }
        // The place is planned tomorrow, first in the day's order, which is what the reminder
        // about tomorrow refers to.
        TripJobsTest.backend(nav, "{\"trip_changes\":[" + TripJobsTest.plannedPlace("trip1-" + city, poi, today.plusDays(1), 0) + "]}");
        TripJobsTest.tripHome(nav);
        AppDriver.menu(nav, "HOME");
        NotificationManager notifications = (NotificationManager) nav.getSystemService(Context.NOTIFICATION_SERVICE);
        // The itinerary reminder can take longer to appear than the other waits, hence twenty
        // seconds.
        AppDriver.waitUntil("the itinerary reminder", 20000, () -> !shadowOf(notifications).getAllNotifications().isEmpty());
        // The reminder's first action opens the snooze screen.
        SetAlaramActivity snooze = AppDriver.open(shadowOf(shadowOf(notifications).getAllNotifications().get(0).actions[0].actionIntent).getSavedIntent(), SetAlaramActivity.class).get();
        // The first Snooze tap comes before the pickers are set; the second, after them, schedules
        // the alarm.
        tap(snooze.getWindow().getDecorView(), "Snooze");
        ((NumberPicker) snooze.findViewById(R.id.np_snooze_hr)).setValue(hours);
        ((NumberPicker) snooze.findViewById(R.id.np_snooze_min)).setValue(minutes);
        long before = System.currentTimeMillis();
        tap(snooze.getWindow().getDecorView(), "Snooze");
        // the receivers run in the application's context and use its AlarmManager
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) nav.getApplication().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // Expected trigger: the number of minutes times 60_000 ms after the tap, for example 2 h 5
        // min gives 125 * 60_000 = 7,500,000 ms; zero and zero means at once.
        assertEquals(before + (hours * 60 + minutes) * 60_000L, alarm.getTriggerAtMs(), 5000);
        // The receiver's broadcast goes through the application, as the alarm's would.
        nav.getApplication().sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        AppDriver.waitUntil("the snoozed reminder", 5000, () -> !shadowOf(notifications).getAllNotifications().isEmpty());
        return shadowOf(notifications).getAllNotifications().get(0);
    }

    /** Chooses the calendar in the debug settings, then picks check-in and check-out on the home screen with it. */
    private static void pickStay(NavigationActivity nav, int calendar, Class<? extends Activity> picker, android.icu.util.Calendar days) {
        chooseCalendar(nav, calendar);
        AppDriver.menu(nav, "HOME");
        // The picker's first page is the current month in the given calendar, so the calendar is
        // set to now.
        days.setTimeInMillis(System.currentTimeMillis());
        nav.findViewById(R.id.date_checkin_layout).performClick();
        // Check-in is the 2nd of the month after the current one in that calendar.
        android.icu.util.Calendar in = pickSecondOfNextMonth(nav, picker, days);
        // Drains the remaining started intents so the check-out click's intent is the next one
        // read.
        while (nextActivity(nav) != null) { }
        nav.findViewById(R.id.date_checkout_layout).performClick();
        // The check-out picker is taken to open on the check-in's month, so check-out is the 2nd
        // of the month after check-in.
        android.icu.util.Calendar out = pickSecondOfNextMonth(nav, picker, in);

        java.text.SimpleDateFormat shown = new java.text.SimpleDateFormat("dd MMM yyyy", java.util.Locale.ENGLISH);
        // Both dates are shown in Gregorian form, so they are formatted from the ICU calendars'
        // instants.
        assertEquals(shown.format(in.getTime()) + " - " + shown.format(out.getTime()), text(nav, R.id.checkin_date_text) + " - " + text(nav, R.id.checkout_date_text));
        SearchContext stored = new SearchContext(nav);
        // Each stored date is the local midnight of the day tapped.
        assertEquals(startOfDay(in.getTimeInMillis()), Long.parseLong(stored.getCheckInDate()));
        assertEquals(startOfDay(out.getTimeInMillis()), Long.parseLong(stored.getCheckOutDate()));
    }

    /** Chooses the calendar in the debug settings, turning developer mode on first. */
    private static void chooseCalendar(NavigationActivity nav, int calendar) {
        AppDriver.menu(nav, "ABOUT US");
        tap(nav.findViewById(R.id.content_frame), "Debug");
        // The password dialog is handled only when developer mode is still off, so later calls in
        // the same test skip it.
        if (!((Switch) nav.findViewById(R.id.switch_dev)).isChecked()) {
            ((Switch) nav.findViewById(R.id.switch_dev)).setChecked(true);
            AppDriver.idle(500);
            Dialog password = ShadowDialog.getLatestDialog();
            ((TextView) password.findViewById(R.id.custom_et_password)).setText("developer");
            tap(password.getWindow().getDecorView(), "Enable");
        }
        // Selects the calendar by its view id in the debug settings.
        nav.findViewById(calendar).performClick();
    }

    /** In the picker the screen started, whose first page is the month of the given day: taps the 2nd on the next page and hands the result back. */
    private static android.icu.util.Calendar pickSecondOfNextMonth(android.app.Activity caller, Class<? extends Activity> type, android.icu.util.Calendar first) {
        // Consumes the picker's start intent so the result can be returned against it.
        Intent pick = nextActivity(caller);
        Activity picker = AppDriver.open(pick, type).get();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A clone, so the caller's calendar is left as it was.
        android.icu.util.Calendar day = (android.icu.util.Calendar) first.clone();
        // The day is set to the 2nd before adding a month, so the month change never has to clamp
        // a day the next month lacks, such as a 30th.
        day.set(Calendar.DATE, 2);
        day.add(Calendar.MONTH, 1);
        // Moves the pager to the following month before reading its title.
        dialog.findViewById(R.id.next).performClick();
        AppDriver.idle(300);
        String title = ((TextView) dialog.findViewById(R.id.month_name)).getText().toString();
        // The month title must end with the year of the expected day in that calendar.
        assertTrue(title, title.endsWith(" " + day.get(Calendar.YEAR)));
        // Child 1 of the pager is the page after the first, where the "2" is tapped.
        tap(((ViewGroup) dialog.findViewById(R.id.months_pager)).getChildAt(1), "2");
        // A tapped day finishes the picker; its result is then handed to the caller.
        assertTrue(picker.isFinishing());
        AppDriver.returnResult(caller, pick, picker);
        return day;
    }

    /** In the time picker that opened: sets the time and taps OK. */
    static void pickTime(int hour, int minute) {
        // The latest dialog must be a TimePickerDialog, or the cast fails.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The hour is in 24-hour form, so 11 and 45 stand for 11:45 AM.
        picker.updateTime(hour, minute);
        // The OK button applies the time to the view that opened the picker.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(100);
    }

    /** The backend's forecast for a city, as the signed-in user asks for it. */
    static JsonObject backendWeather(NavigationActivity nav, int city) throws Exception {
        // Asks for one city's forecast and takes the first element's "weather" object.
        return JsonParser.parseString(AppDriver.answer("POST", "/api/v1/cities_weather", new UserPreference(nav).getUser().getAccessToken(),
                "{\"city_suggestion_ids\":[" + city + "]}"))
                .getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("weather");
    }

    /** The next screen the activity started, past the permission requests the user answers. */
    static Intent nextActivity(android.app.Activity activity) {
        // getNextStartedActivity consumes each intent it returns; null means none is left, which
        // the drain loops rely on.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(activity).getNextStartedActivity();
        // The first started intent that names a component, or null.
        return next;
    }

    /** The texts the view draws, as a canvas gets them. */
    static String drawnTexts(View v) {
        StringBuilder out = new StringBuilder();
        // The view is drawn into a bitmap of its own size; a zero width or height makes
        // createBitmap throw, so the view must already be laid out.
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                // Each call to this drawText overload appends the drawn range, followed by a
                // newline.
                out.append(text, start, end).append('\n');
            }
        });
        return out.toString();
    }

    static String text(android.app.Activity activity, int id) {
        // The view must exist and be a TextView, or this throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the clickable view around the first shown text equal to the given one, scrolling lists to it. */
    static void tap(View root, String text) {
        // A first search over what is shown; lists are scrolled only if the text is not found.
        View v = find(root, text);
        if (v == null) {
            // Scrolls every list under the root to its end so rows not yet bound are created, then
            // searches once more.
            scrollDown(root);
            v = find(root, text);
        }
        // The failure message lists every text shown, to tell what the screen held instead.
        if (v == null) throw new AssertionError("no \"" + text + "\" shown:\n" + AppDriver.texts(root));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        // Half a second of idle lets the click's effects settle before the next step.
        AppDriver.idle(500);
    }

    static void scrollDown(View v) {
        if (v instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) v;
            // Scrolls a RecyclerView with items to its last position; one with no adapter or no
            // items is left as it is.
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        } else if (v instanceof ScrollView) {
            ((ScrollView) v).fullScroll(View.FOCUS_DOWN);
        }
        // Recurses into every child so nested lists and scroll views are scrolled too.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) scrollDown(((ViewGroup) v).getChildAt(i));
        // Runs after each view visited, so deep view trees make a scroll take longer.
        AppDriver.idle(100);
    }

    static View find(View v, String text) {
        // Views that are not visible, together with their children, are never matched.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Only a TextView whose whole text equals the given one matches; a partial match does not
        // count.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Depth first in child order, so the first match in drawing order wins.
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private static Calendar dayOf(long millis) {
        // The instant as a Calendar in the default time zone, to read its local day and hour.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    /**
     * Local midnight of the same day, for example 14:37 becomes 00:00 of that day, matching how
     * check-in and check-out are stored.
     */
    private static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** From the trip home, with the Ethiopic calendar chosen: taps the first attraction's add-to-itinerary, which opens the day picker; returns the list. */
    private static RecyclerView addFirstAttractionWithTheEthiopicCalendar(NavigationActivity nav) {
        // Turns the Ethiopic calendar on before opening the trip home, so the attraction's day
        // picker uses it.
        chooseCalendar(nav, R.id.ethiopic);
        AppDriver.menu(nav, "MYBLACKBOOK2");
        // Drains the started intents so the attractions screen's intent is the next one read.
        while (nextActivity(nav) != null) { }
        tap(nav.getWindow().getDecorView(), "Attractions");
        // Peeks without consuming, so nextActivity below can still take the intent.
        AppDriver.waitUntil("the attractions screen", 10000, () -> shadowOf(nav).peekNextStartedActivity() != null);
        AttractionScreen attractions = AppDriver.open(nextActivity(nav), AttractionScreen.class).get();
        RecyclerView list = attractions.findViewById(R.id.attractionList);
        // The first row on screen; its add-to-itinerary button opens the day picker dialog.
        list.getChildAt(0).findViewById(R.id.add_To_itenerary_image).performClick();
        // The idle lets the picker dialog appear before callers read it as the latest dialog.
        AppDriver.idle(300);
        return list;
    }

    /** Waits until the backend holds an itinerary element on the day. */
    private static void waitForItineraryDayAtBackend(NavigationActivity nav, LocalDate day) {
        AppDriver.waitUntil("the itinerary at the backend", 10000, () -> {
            try {
                // Matches only when the first itinerary day at the backend has this date and holds
                // at least one element.
                return AppDriver.answer("POST", "/api/v1/trips/sync", new UserPreference(nav).getUser().getAccessToken(), "{\"trip_changes\":[]}")
                        .contains("\"itinerary_days\":[{\"date\":\"" + day + "\",\"itinerary_elements\":[{");
            } catch (IOException e) {
                // The lambda cannot throw the checked IOException, so it is wrapped in an error
                // that fails the test.
                throw new AssertionError(e);
            }
        });
    }

    /** The trip home hands the city's forecast it shows to the climate screen. */
    @Test
    public void theClimateScreenGetsTheForecastTheTripHomeShows() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        signInWithTrip(nav, "ann@example.com", "secret12", 102, 0);
        AppDriver.menu(nav, "MYBLACKBOOK2");
        // The temperature shows only once the weather has loaded, so the forecast is there before
        // the climate screen opens.
        AppDriver.waitUntil("the temperature", 10000, () -> nav.findViewById(R.id.tf_temp).getVisibility() == View.VISIBLE);
        nav.findViewById(R.id.climate_layout).performClick();
        // The climate screen's intent carries the forecast the trip home holds, as a serialized
        // WeatherResponse.
        WeatherResponse sent = (WeatherResponse) nextActivity(nav).getSerializableExtra("WEATHER_RESPONSE");
        assertNotNull(sent);
        // Compared with the backend's timezone offset, showing the forecast sent is the one the
        // backend gave.
        assertEquals(backendWeather(nav, 102).get("timezone_offset").getAsInt(), sent.getTimezone_offset());
    }

    /** A city tab whose forecast the backend fails to give shows no local time, not that of the city shown before. */
    @Test
    public void aCityWhoseForecastFailsShowsNoTimeOfTheCityBefore() throws Exception {
        // Starts a backend whose answers pass through this function, which drops the climate data
        // of city 106.
        BackendServer server = ShellJobsTest.backendServing(text -> {
            JsonObject data = JsonParser.parseString(text).getAsJsonObject();
            for (JsonElement city : data.getAsJsonArray("cities"))
                if (city.getAsJsonObject().get("id").getAsInt() == 106) city.getAsJsonObject().remove("climate"); // Tokyo's forecast fails
            return data.toString();
        });
        // The server is stopped whether the test passes or fails.
        try {
            NavigationActivity nav = AppDriver.start().get();
            AppDriver.signIn(nav, "ann@example.com", "Secret123");
            // A trip to cities 101 and 106 ten days ahead, so the home has two city tabs.
            TripJobsTest.tripAtBackend(nav, "Spring", LocalDate.now().plusDays(10), LocalDate.now().plusDays(14), "101", "106");
            View home = TripJobsTest.tripHome(nav).getView();
            AppDriver.waitUntil("Paris's weather", 10000, () -> home.findViewById(R.id.tf_temp).getVisibility() == View.VISIBLE);

            ((TabLayout) home.findViewById(R.id.city_tab_layout)).getTabAt(1).view.performClick();
            TextView name = home.findViewById(R.id.tf_destination_name);
            // Polls until the name shows Tokyo, the city whose forecast fails.
            AppDriver.waitUntil("Tokyo without weather", 10000, () -> name.getVisibility() == View.VISIBLE && name.getText().toString().equals("Tokyo"));
            // The local time is INVISIBLE, so it keeps its space in the layout while showing
            // nothing.
            assertEquals(View.INVISIBLE, home.findViewById(R.id.tf_destination_time).getVisibility());
        } finally {
            server.stop();
        }
    }

    /** Each widget update (here two, as each start of the app sends) leaves one hourly widget worker, not one more per update. */
    @Test
    public void repeatedWidgetUpdatesLeaveOneHourlyWidgetWorker() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        AppWidgetManager widgets = AppWidgetManager.getInstance(nav.getApplicationContext());
        int widget = shadowOf(widgets).createWidget(BBAppWidgetProvider.class, R.layout.bb_app_widget);
        // Two update broadcasts to the same widget, as two starts of the app would send.
        for (int update = 0; update < 2; update++)
            nav.sendBroadcast(new Intent(nav, BBAppWidgetProvider.class).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widget}));
        AppDriver.idle(500);
        int pending = 0;
        // get() blocks until WorkManager answers; only work that is not yet finished is counted.
        for (WorkInfo work : WorkManager.getInstance(nav).getWorkInfosByTag("BACKUP_WORKER_TAG").get())
            if (!work.getState().isFinished()) pending++;
        // Exactly one pending worker is left after the two updates.
        assertEquals(1, pending);
    }
}
