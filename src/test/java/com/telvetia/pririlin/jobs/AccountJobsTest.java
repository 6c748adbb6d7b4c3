/*
 * Runs registration, login, logout, password reset, session renewal and profile editing through
 * NavigationActivity as a user would, with AppDriver doing the taps and waits. Results are checked
 * against the local backend with direct HTTP requests. Most tests start fresh and sign in through
 * AppDriver.signIn, which registers the account at the backend first. They then assert on the
 * stored UserPreference, the fragment in content_frame, and any dialogs and toasts. profile and
 * pickDateOfBirth are steps shared by the profile tests.
 */
package com.telvetia.pririlin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.telvetia.pririlin.AppDriver;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.ui.home.HomeFragment;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.ui.user.ForgotPassword;
import com.telvetia.pririlin.ui.user.LoginFragment;
import com.telvetia.pririlin.ui.user.ProfileFragment;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs as a user runs them from the side menu, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Test
    public void registerFromTheSideMenuConfirmsTheMailAndLogsIn() {
        NavigationActivity nav = AppDriver.start().get();
        // Unlike signIn, this creates the account through the app's own form, so the welcome
        // dialog and the login that follows both come from the app.
        AppDriver.registerFromTheMenu(nav, "ann@example.com", "secret1");

        MaterialDialog welcome = AppDriver.materialDialog("the welcome mail dialog");
        assertEquals("Welcome! We have sent a confirmation link to ann@example.com.", welcome.getContentView().getText().toString());
        welcome.getActionButton(DialogAction.POSITIVE).performClick();
        UserPreference user = new UserPreference(nav);
        // Gives the app up to 15 s to store the logged-in user once the welcome dialog is
        // accepted.
        AppDriver.waitUntil("login", 15000, user::getIsUserLoggedIn);
        AppDriver.idle(1000);

        assertEquals("ann@example.com", user.getUser().getEmail());
        assertTrue(AppDriver.content(nav) instanceof HomeFragment);
        // The greeting toast is built from the first and last names sent with the form.
        assertEquals("Welcome, Ann Lee!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logInFromTheSideMenuShowsHomeAndGreetsTheUser() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        AppDriver.signIn(nav, "ann@example.com", "secret1");

        assertEquals("ann@example.com", new UserPreference(nav).getUser().getEmail());
        assertTrue(AppDriver.content(nav) instanceof HomeFragment);
        assertEquals("Welcome, Ann Lee!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheLoginErrorMessage() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        AppDriver.signIn(nav, "ann@example.com", "secret1");
        // signIn leaves the user logged in, so logging out first makes the LOGIN screen start from
        // a logged-out state.
        logOut(nav);
        AppDriver.menu(nav, "LOGIN");
        AppDriver.type(nav, R.id.email, "ann@example.com");
        AppDriver.type(nav, R.id.password, "secret2");
        nav.findViewById(R.id.login_button).performClick();

        MaterialDialog refused = AppDriver.materialDialog("the login error");
        assertEquals(nav.getString(R.string.login_error), refused.getContentView().getText().toString());
        // Both the stored state and the visible fragment must show that the refusal left the user
        // logged out on LOGIN.
        assertFalse(new UserPreference(nav).getIsUserLoggedIn());
        assertTrue(AppDriver.content(nav) instanceof LoginFragment);
        // Drains every activity the application started. None may carry ERROR_CODE_401 set to
        // true, so the failed sign-in's 401 is handled only by the login screen.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            assertFalse("sign-in's 401 is the login screen's own", i.getBooleanExtra("ERROR_CODE_401", false));
    }

    @Test
    public void loginOpenedAgainAfterAWrongPasswordShowsItsFormAndTheNextLoginError() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        AppDriver.register("ann@example.com", "secret1");
        for (int attempt = 0; attempt < 2; attempt++) {
            // The form must show at full opacity each time LOGIN is opened, including the second
            // time, after a failed attempt.
            assertEquals(1f, AppDriver.menu(nav, "LOGIN").getView().getAlpha(), 0f);
            AppDriver.type(nav, R.id.email, "ann@example.com");
            AppDriver.type(nav, R.id.password, "secret2");
            nav.findViewById(R.id.login_button).performClick();
            MaterialDialog refused = AppDriver.materialDialog("the login error");
            assertEquals(nav.getString(R.string.login_error), refused.getContentView().getText().toString());
            // Closing the error and going HOME before the next pass makes the second pass reopen
            // LOGIN from another screen.
            refused.getActionButton(DialogAction.POSITIVE).performClick();
            AppDriver.menu(nav, "HOME");
        }
    }

    @Test
    public void forgotPasswordOnTheLoginScreenSendsTheResetMail() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        AppDriver.signIn(nav, "ann@example.com", "secret1");
        logOut(nav);
        AppDriver.menu(nav, "LOGIN");
        AppDriver.type(nav, R.id.email, "ann@example.com");
        nav.findViewById(R.id.forgot_password).performClick();
        AppDriver.idle(500);
        assertTrue(AppDriver.content(nav) instanceof ForgotPassword);
        // The email typed on the login screen must be carried into the reset form.
        assertEquals("ann@example.com", ((TextView) nav.findViewById(R.id.email)).getText().toString());
        nav.findViewById(R.id.proceed_button).performClick();

        MaterialDialog sent = AppDriver.materialDialog("the reset mail dialog");
        assertEquals(nav.getString(R.string.forgot_password_message), sent.getContentView().getText().toString());
        sent.getActionButton(DialogAction.POSITIVE).performClick();
        AppDriver.idle(500);
        // Accepting the sent-mail dialog must lead back to the login screen.
        assertTrue(AppDriver.content(nav) instanceof LoginFragment);
    }

    @Test
    public void logOutFromTheSideMenuForgetsTheUser() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        AppDriver.signIn(nav, "ann@example.com", "secret1");

        logOut(nav);

        assertFalse(new UserPreference(nav).getIsUserLoggedIn());
        // Logging out clears the stored user object as well as the logged-in flag, and the app
        // returns to HOME.
        assertNull(new UserPreference(nav).getUser());
        assertTrue(AppDriver.content(nav) instanceof HomeFragment);
        assertEquals(nav.getString(R.string.logged_out), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sessionThatTimedOutIsRenewedSilentlyWhenTheAppComesBack() throws Exception {
        ActivityController<NavigationActivity> app = AppDriver.start();
        NavigationActivity nav = app.get();
        AppDriver.signIn(nav, "ann@example.com", "secret1");
        UserPreference preference = new UserPreference(nav);
        User user = preference.getUser();
        // Replaces the stored token and sets the time-out to one minute in the past, in
        // Date.toString form, so the stored session has expired.
        user.setAccessToken("expired");
        user.setTimeOut(new Date(System.currentTimeMillis() - 60000).toString());
        preference.setUser(user);

        // Pausing and resuming is what leaving the app and coming back does, and the resume is
        // what should renew the session.
        app.pause().resume();
        AppDriver.waitUntil("a new session", 15000, () -> !"expired".equals(preference.getUser().getAccessToken()));

        assertTrue(preference.getIsUserLoggedIn());
        // The new token must be accepted by the backend itself (200 on the profile), and the user
        // must not have been sent to the login screen.
        assertEquals(200, AppDriver.backend("GET", "/api/v1/profile", preference.getUser().getAccessToken(), null).getResponseCode());
        assertFalse(AppDriver.content(nav) instanceof LoginFragment);
    }

    @Test
    public void theSignedInUsersTokenStaysOutOfTheDeviceLog() throws Exception {
        List<String> logged = new ArrayList<>();
        // Collects records sent to the java.util.logging logger named okhttp3.OkHttpClient, which
        // covers any HTTP logging that goes through it.
        Logger okhttp = Logger.getLogger("okhttp3.OkHttpClient");
        Handler handler = new Handler() {
            // publish can run on network threads while the test reads the list, so every access
            // synchronizes on the list.
            @Override public void publish(LogRecord r) { synchronized (logged) { logged.add(r.getMessage()); } }
            @Override public void flush() { }
            @Override public void close() { }
        };
        okhttp.addHandler(handler);
        try {
            NavigationActivity nav = AppDriver.start().get();
            AppDriver.signIn(nav, "ann@example.com", "secret1");
            AppDriver.menu(nav, "HOME");
            AppDriver.chooseDestination(nav, "Paris");
            // The hotel search adds more requests after login, giving the token more chances to
            // reach a log.
            AppDriver.searchHotels(nav);
            String token = new UserPreference(nav).getUser().getAccessToken();

            synchronized (logged) {
                // Robolectric's captured android.util.Log output is checked along with the OkHttp
                // records.
                for (ShadowLog.LogItem item : ShadowLog.getLogs()) logged.add(item.msg);
                // Each line serves as its own failure message, so a failing run shows the line
                // that held the token. Null messages are skipped.
                for (String line : logged) assertFalse(line, line != null && line.contains(token));
            }
        } finally {
            // Loggers are global to the JVM, so the handler is removed even when the test fails,
            // keeping it out of later tests.
            okhttp.removeHandler(handler);
        }
    }

    @Test
    public void editedProfileIsSavedAtTheBackend() throws Exception {
        NavigationActivity nav = profile();
        assertTrue(AppDriver.content(nav) instanceof ProfileFragment);

        AppDriver.type(nav, R.id.first_name, "Anna");
        nav.findViewById(R.id.radio_female).performClick();
        pickDateOfBirth(nav, LocalDate.of(1990, 3, 5));
        AppDriver.type(nav, R.id.mobile, "+351 21 000 0000");
        AppDriver.type(nav, R.id.address, "Rua Augusta");
        AppDriver.type(nav, R.id.city, "Lisbon");
        AppDriver.type(nav, R.id.zipcode, "1100");
        nav.findViewById(R.id.save_button).performClick();
        // The save counts as done once the latest toast is profile_updated_new. The backend is
        // then read back directly.
        AppDriver.waitUntil("the save", 15000, () -> nav.getString(R.string.profile_updated_new).equals(ShadowToast.getTextOfLatestToast()));

        String profile = AppDriver.answer("GET", "/api/v1/profile", new UserPreference(nav).getUser().getAccessToken(), null);
        // Checks raw JSON substrings, so the backend must return these exact field names, with no
        // spaces after colons and the date as 1990-03-05.
        assertTrue(profile, profile.contains("\"first_name\":\"Anna\"") && profile.contains("\"date_of_birth\":\"1990-03-05\"")
                && profile.contains("\"city\":\"Lisbon\""));
    }

    @Test
    public void profileSavedWithNoDateOfBirthShowsTheDateError() throws Exception {
        NavigationActivity nav = profile();
        AppDriver.type(nav, R.id.first_name, "Anna");
        nav.findViewById(R.id.save_button).performClick();
        // No date was picked, so the save should stop at validation. Half a second of idling lets
        // the error appear.
        AppDriver.idle(500);

        assertEquals(nav.getString(R.string.dob_empty_field), String.valueOf(((TextInputLayout) nav.findViewById(R.id.dob_container)).getError()));
    }

    @Test
    public void aUserWhoTurned18TodayIsAcceptedAndOneWhoTurns18TomorrowIsRefused() throws Exception {
        NavigationActivity nav = profile();
        TextInputLayout dob = nav.findViewById(R.id.dob_container);
        // Exactly 18 years before today is the youngest accepted birth date. One day later the
        // user is still 17, and the dob_container error becomes age_below_18.
        LocalDate eighteen = LocalDate.now().minusYears(18);
        pickDateOfBirth(nav, eighteen);
        assertNull(dob.getError());
        pickDateOfBirth(nav, eighteen.plusDays(1));
        assertEquals(nav.getString(R.string.age_below_18), String.valueOf(dob.getError()));
    }

    public static void pickDateOfBirth(NavigationActivity nav, LocalDate day) {
        nav.findViewById(R.id.dob).performClick();
        // Tapping the dob field must open a DatePickerDialog as the latest dialog, or this cast
        // fails.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so getMonthValue() - 1 maps March (3) to 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(100);
    }

    private static void logOut(NavigationActivity nav) {
        AppDriver.menu(nav, "LOGOUT");
        MaterialDialog confirm = AppDriver.materialDialog("the logout question");
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // The second of idling lets the logout finish before callers check the stored state.
        AppDriver.idle(1000);
    }

    /** Signed in, USER, then the profile link: the profile screen. */
    public static NavigationActivity profile() throws IOException {
        NavigationActivity nav = AppDriver.start().get();
        AppDriver.signIn(nav, "ann@example.com", "secret1");
        AppDriver.menu(nav, "USER");
        // The profile link sits on the USER screen. The second of idling lets the next fragment
        // take content_frame before callers read it.
        nav.findViewById(R.id.tv_profile_link).performClick();
        AppDriver.idle(1000);
        return nav;
    }
}
