/*
 * Checks the silent re-login after the stored password stops working. The test signs in, changes
 * the password directly at the backend, and backdates the stored token timeout by a minute.
 * Pausing and resuming the activity then makes the app try to log in again with the old password.
 * When the backend refuses, the user must be logged out, shown LoginFragment and toasted the
 * logged_out text.
 */
package com.telvetia.pririlin.mvvm.viewModels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telvetia.pririlin.AppDriver;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.ui.user.LoginFragment;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The silent re-login when the stored password no longer opens a session. */
@RunWith(RobolectricTestRunner.class)
public class CentralizedLoginRegisterForgotPasswordViewModelTest {

    @Test
    public void silentLoginRefusedForAChangedPasswordLogsOutToTheLoginScreen() throws Exception {
        ActivityController<NavigationActivity> app = AppDriver.start();
        NavigationActivity nav = app.get();
        AppDriver.signIn(nav, "ann@example.com", "secret1");
        UserPreference preference = new UserPreference(nav);
        User user = preference.getUser();
        // A 204 answer confirms the backend took the new password, so the stored "secret1" no
        // longer opens a session.
        assertEquals(204, AppDriver.backend("POST", "/api/v1/update_password", user.getAccessToken(),
                "{\"old_password\":\"secret1\",\"password\":\"elsewhere1\"}").getResponseCode());
        // The timeout is stored as Date.toString text set one minute in the past, so the session
        // counts as expired.
        user.setTimeOut(new Date(System.currentTimeMillis() - 60000).toString());
        preference.setUser(user);

        // The resume is what starts the session check and the silent login.
        app.pause().resume();
        // The logout comes from a background answer, so the test waits up to 15 seconds for the
        // stored flag to drop.
        AppDriver.waitUntil("the logout", 15000, () -> !preference.getIsUserLoggedIn());
        AppDriver.idle(500);

        assertTrue(AppDriver.content(nav) instanceof LoginFragment);
        assertEquals(nav.getString(R.string.logged_out), ShadowToast.getTextOfLatestToast());
    }
}
