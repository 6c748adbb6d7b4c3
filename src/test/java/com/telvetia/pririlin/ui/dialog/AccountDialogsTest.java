/*
 * Takes a guest through planning trip "Summer" in Paris, back to the trip home, and through the
 * tutorial pop-up until the register dialog shows. From there, one test registers; one follows the
 * login_now_view link and logs into an account created beforehand with AppDriver.register; one
 * goes from login to forgot-password and sends the reset mail. Each step finds its dialog with
 * ShadowDialog.getLatestDialog, so the order of clicks decides which dialog is read. The account
 * tests expect a welcome heading and the guest's trip in the backend profile answer.
 */
package com.telvetia.pririlin.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.telvetia.pririlin.AppDriver;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.jobs.TripJobsTest;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.ui.trips.createTripsModule.CreateTripsLoggedOut;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The register, login and forgot-password dialogs a guest meets on the trip tutorial: an account made or opened
 * there takes the guest's trip along.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDialogsTest {

    @Test
    public void registerDialogCreatesTheAccountWithTheGuestsTrip() throws Exception {
        NavigationActivity nav = guestOnTheTripTutorial();
        // guestOnTheTripTutorial only returns once a dialog with register_button is showing, so
        // the latest dialog is the register one.
        Dialog register = ShadowDialog.getLatestDialog();
        type(register, R.id.first_name, "Ann");
        type(register, R.id.last_name, "Lee");
        type(register, R.id.email, "ann@example.com");
        type(register, R.id.password, "secret1");
        type(register, R.id.confirm_password, "secret1");
        register.findViewById(R.id.register_button).performClick();

        // The method reference reads the stored flag through the same UserPreference on every poll
        // until the account is logged in.
        AppDriver.waitUntil("the account", 15000, new UserPreference(nav)::getIsUserLoggedIn);
        AppDriver.idle(1000);
        assertFalse(register.isShowing());
        // A new account gets welcome_mail_message_pop as the heading; the login test expects
        // welcome_mail_message_back_pop instead.
        assertEquals(nav.getString(R.string.welcome_mail_message_pop), ((TextView) nav.findViewById(R.id.heading)).getText().toString());
        // The raw profile JSON must name "Summer", which shows that the guest's trip reached the
        // backend under the new account.
        assertTrue(tripsAtTheBackend(nav).contains("\"name\":\"Summer\""));
    }

    @Test
    public void loginDialogOpensTheAccountAndAddsTheGuestsTrip() throws Exception {
        // The account has to exist at the backend before the app starts, so the login dialog has
        // an account to open.
        AppDriver.register("ann@example.com", "secret1");
        NavigationActivity nav = guestOnTheTripTutorial();
        // The link replaces the register dialog with the login dialog, which becomes the latest.
        ShadowDialog.getLatestDialog().findViewById(R.id.login_now_view).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        type(login, R.id.email, "ann@example.com");
        type(login, R.id.password, "secret1");
        login.findViewById(R.id.login_button).performClick();

        AppDriver.waitUntil("the login", 15000, new UserPreference(nav)::getIsUserLoggedIn);
        AppDriver.idle(1000);
        assertFalse(login.isShowing());
        assertEquals(nav.getString(R.string.welcome_mail_message_back_pop), ((TextView) nav.findViewById(R.id.heading)).getText().toString());
        assertTrue(tripsAtTheBackend(nav).contains("\"name\":\"Summer\""));
    }

    @Test
    public void forgotPasswordDialogSendsTheResetMailAndReturnsToTheLogin() throws Exception {
        AppDriver.register("ann@example.com", "secret1");
        guestOnTheTripTutorial();
        ShadowDialog.getLatestDialog().findViewById(R.id.login_now_view).performClick();
        // From the login dialog, the forgot_password link opens the forgot-password dialog read on
        // the next line.
        ShadowDialog.getLatestDialog().findViewById(R.id.forgot_password).performClick();
        Dialog forgot = ShadowDialog.getLatestDialog();
        type(forgot, R.id.email, "ann@example.com");
        forgot.findViewById(R.id.proceed_button).performClick();

        // The reset confirmation is a MaterialDialog, unlike the dialogs before it, so its type
        // shows that the mail request was answered.
        AppDriver.waitUntil("the reset mail", 15000, () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog sent = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(forgot.getContext().getString(R.string.forgot_password_message), sent.getContentView().getText().toString());
        sent.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        // After the confirmation is accepted, the latest dialog is a showing AlertDialog with
        // login_button, i.e. the login dialog again.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.login_button) != null);
    }

    /** A guest plans "Summer" in Paris (side menu, create trip) and on its trip home asks the tutorial to go on. */
    private static NavigationActivity guestOnTheTripTutorial() {
        ActivityController<NavigationActivity> app = AppDriver.start();
        NavigationActivity nav = app.get();
        AppDriver.menu(nav, "MYBLACKBOOK_LOGGEDOUT");
        // The navigation activity is paused and stopped by hand, because the create screen is
        // driven as a separate controller.
        app.pause().stop();
        // The menu click queued the start of CreateTripsLoggedOut; the intent is taken from the
        // shadow and opened through AppDriver.open.
        ActivityController<CreateTripsLoggedOut> plan = AppDriver.open(shadowOf(nav).getNextStartedActivity(), CreateTripsLoggedOut.class);
        CreateTripsLoggedOut create = plan.get();
        ((EditText) create.findViewById(R.id.trip_name)).setText("Summer");
        TripJobsTest.addCity(plan, R.id.add_more_destination_layout, "Paris");
        create.findViewById(R.id.search_button).performClick();
        // The create screen finishing shows that the trip was made.
        AppDriver.waitUntil("the trip", 10000, create::isFinishing);
        // backTo returns from the finished create screen to the navigation activity, where the
        // trip home and its tutorial show.
        AppDriver.backTo(app, create);
        AppDriver.waitUntil("the tutorial's pop-up", 10000, () -> nav.findViewById(R.id.check_it_out_dialog) != null
                && nav.findViewById(R.id.check_it_out_dialog).getVisibility() == View.VISIBLE);
        nav.findViewById(R.id.lets_button).performClick(); // Check it out: the tour, then Got it
        // The same button is relabelled "Got it" after the tour, and its second click ends the
        // tutorial and opens the register dialog.
        AppDriver.waitUntil("Got it", 10000, () -> "Got it".contentEquals(((TextView) nav.findViewById(R.id.lets_button)).getText()));
        nav.findViewById(R.id.lets_button).performClick();
        // Checking for register_button tells the register dialog apart from any other dialog that
        // is showing.
        AppDriver.waitUntil("the register dialog", 10000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.register_button) != null);
        return nav;
    }

    /**
     * The cast to TextView also serves the EditText fields, since EditText extends TextView.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    private static String tripsAtTheBackend(NavigationActivity nav) throws Exception {
        // The profile answer is returned as raw text, and the tests search it for the trip name.
        return AppDriver.answer("GET", "/api/v1/profile", new UserPreference(nav).getUser().getAccessToken(), null);
    }
}
