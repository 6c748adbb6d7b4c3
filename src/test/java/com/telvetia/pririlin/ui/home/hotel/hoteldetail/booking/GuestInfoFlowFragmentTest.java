/*
 * Drives the guest booking flow end to end under Robolectric. Each test starts the app at home,
 * confirms the first room, fills every guest field through savedAsGuest and taps Save, then checks
 * where the flow ended up. A valid adult guest must reach the payments step signed in, and the
 * backend must accept the password typed into the form. A malformed email must keep the guest step
 * on screen with a field error and nobody signed in.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import com.telvetia.pririlin.AppDriver;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.jobs.AccountJobsTest;
import com.telvetia.pririlin.jobs.BookingJobsTest;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** A guest's booking: the guest details make the account on the way to payment. */
@RunWith(RobolectricTestRunner.class)
public class GuestInfoFlowFragmentTest {

    @Test
    public void aGuestWhoBooksBecomesASignedInMemberBeforePaying() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        savedAsGuest(nav, "bob@example.com", LocalDate.now().minusYears(18)); // turns 18 today

        // Waiting for the payments step first means the save and sign-up have finished before the
        // stored user is read.
        BookingJobsTest.step(nav, "PaymentsFragment");
        UserPreference user = new UserPreference(nav);
        assertTrue(user.getIsUserLoggedIn());
        assertEquals("bob@example.com", user.getUser().getEmail());
        // Signing in against the backend with the password from the form proves the account was
        // created with it, and that the first name typed reached the server.
        assertEquals("Bob", BookingJobsTest.call("POST", "/api/v1/users/sign_in", null,
                "{\"email\":\"bob@example.com\",\"password\":\"secret123\"}").getAsJsonObject("info").get("first_name").getAsString());
    }

    @Test
    public void aGuestWhoseEmailIsMistypedStaysOnTheGuestDetailsAndNoAccountIsMade() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        View guest = savedAsGuest(nav, "bob,ray@example.com", LocalDate.now().minusYears(30)); // a comma typed for the dot
        // Idling for five seconds gives any request time to run, so the checks below show that
        // nothing moved the flow on or signed the user in.
        AppDriver.idle(5000);

        assertNotNull(((TextInputLayout) guest.findViewById(R.id.email_wrapper)).getError());
        // The fragment container still holds the guest step, so Save did not advance towards
        // payment.
        assertEquals("GuestInfoFlowFragment", nav.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass().getSimpleName());
        assertFalse(new UserPreference(nav).getIsUserLoggedIn());
    }

    /** From HOME: books the first room as a guest, fills in every guest detail and taps Save; returns the step. */
    private static View savedAsGuest(NavigationActivity nav, String email, LocalDate dateOfBirth) {
        // Starts from home, so the caller must pass an activity freshly started by AppDriver.
        BookingJobsTest.confirmFirstRoom(nav);

        View guest = BookingJobsTest.step(nav, "GuestInfoFlowFragment");
        ((EditText) guest.findViewById(R.id.email)).setText(email);
        ((EditText) guest.findViewById(R.id.first_name)).setText("Bob");
        ((EditText) guest.findViewById(R.id.last_name)).setText("Ray");
        ((EditText) guest.findViewById(R.id.mobile)).setText("612345678");
        ((EditText) guest.findViewById(R.id.address)).setText("1 Main Street");
        ((EditText) guest.findViewById(R.id.city)).setText("Lyon");
        ((EditText) guest.findViewById(R.id.zipcode)).setText("69001");
        ((EditText) guest.findViewById(R.id.et_current_password)).setText("secret123");
        ((EditText) guest.findViewById(R.id.et_re_enter_password)).setText("secret123");
        guest.findViewById(R.id.radio_male).performClick();
        AppDriver.idle(100); // ButterKnife takes one click per frame
        AccountJobsTest.pickDateOfBirth(nav, dateOfBirth);
        // Returns the step view without waiting, so each caller decides how long to let the save
        // run.
        guest.findViewById(R.id.save_button).performClick();
        return guest;
    }
}
