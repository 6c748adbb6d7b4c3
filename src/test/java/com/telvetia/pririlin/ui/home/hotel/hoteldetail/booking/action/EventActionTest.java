/*
 * Checks that EventAction.createICS writes a calendar file for a stay under the app's external
 * files directory and then offers it by e-mail. A user is stored in UserPreference first, because
 * the organizer line and the mail recipient are read from it. The test then reads the file back as
 * UTF-8 and inspects the chooser intent the activity started.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.action;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.prefs.UserPreference;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The calendar file a booking's "add to calendar" sends by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class EventActionTest {

    @Test
    public void theStayRunsThroughTheCheckOutDayWithAReminderADayBeforeAndIsMailed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        User guest = new User();
        guest.setFullName("Ann Lee");
        guest.setEmail("ann@example.com");
        // This must come before createICS, because the organizer name and the recipient address
        // come from the stored user.
        new UserPreference(activity).setUser(guest);

        // GregorianCalendar months are zero-based, so 11 is December, and check-in and check-out
        // are one day apart.
        new EventAction(activity).createICS("Opera Grand Hotel", "2 Rue Scribe, Paris", "", new GregorianCalendar(2026, 11, 27).getTime(),
                new GregorianCalendar(2026, 11, 28).getTime(), "", null);

        // The hotel name is joined directly to "booking.ics", with no separator, inside a Notes
        // folder.
        String ics = new String(Files.readAllBytes(new File(activity.getExternalFilesDir(null), "Notes/Opera Grand Hotelbooking.ics").toPath()),
                StandardCharsets.UTF_8);
        // iCalendar escapes the comma in the location with a backslash, and the summary gets the
        // app name appended in parentheses.
        assertTrue(ics, ics.contains("SUMMARY;LANGUAGE=en-us:Opera Grand Hotel (PririLin)") && ics.contains("LOCATION:2 Rue Scribe\\, Paris"));
        // An all-day DTEND is exclusive, so it is one day after check-out and the entry covers the
        // check-out day: check-out on day 28 gives DTEND on day 29.
        assertTrue(ics, ics.contains("DTSTART;VALUE=DATE:20261227") && ics.contains("DTEND;VALUE=DATE:20261229"));
        // PT-24H sets the reminder to fire 24 hours before DTSTART.
        assertTrue(ics, ics.contains("TRIGGER:PT-24H") && ics.contains("ORGANIZER;CN=Ann Lee:mailto:ann@example.com"));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        // The mail goes through a chooser, and the actual send intent is wrapped inside
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        assertEquals("Opera Grand Hotel (PririLin)", ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_SUBJECT));
        assertArrayEquals(new String[]{"ann@example.com"}, ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
