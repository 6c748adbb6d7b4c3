/*
 * Drives the whole app through AppDriver. It signs in, then overwrites the stored access token
 * with one the backend does not know. Opening the USER menu sends a request, and the 401 handling
 * answers by starting an activity whose intent carries ERROR_CODE_401. The test hands that intent
 * back to the running NavigationActivity, which must log the user out, show LoginFragment and
 * toast the logged_out text.
 */
package com.telvetia.pririlin.data.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telvetia.pririlin.AppDriver;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.ui.user.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The 401 check every backend answer passes: a session the backend no longer knows ends on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ServiceGeneratorTest {

    @Test
    public void sessionTheBackendRefusesLogsOutToTheLoginScreen() throws Exception {
        ActivityController<NavigationActivity> app = AppDriver.start();
        NavigationActivity nav = app.get();
        AppDriver.signIn(nav, "ann@example.com", "secret1");
        UserPreference preference = new UserPreference(nav);
        User user = preference.getUser();
        user.setAccessToken("forgotten-by-the-backend");
        // The changed user must be written back through setUser, or the next request would still
        // go out with the valid token.
        preference.setUser(user);

        AppDriver.menu(nav, "USER");
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it
        // with getNextStartedActivity.
        AppDriver.waitUntil("the 401", 10000, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(relaunch.getBooleanExtra("ERROR_CODE_401", false));
        // newIntent delivers the relaunch to the activity that is already running, and the idle
        // that follows gives it time to process the logout.
        app.newIntent(relaunch);
        AppDriver.idle(1000);

        assertFalse(preference.getIsUserLoggedIn());
        assertTrue(AppDriver.content(nav) instanceof LoginFragment);
        assertEquals(nav.getString(R.string.logged_out), ShadowToast.getTextOfLatestToast());
    }
}
