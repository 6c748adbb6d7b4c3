package com.telvetia.pririlin.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.afollestad.materialdialogs.MaterialDialog;
import com.telvetia.pririlin.AppDriver;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.prefs.PasswordPreference;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Change password, opened from the profile: the backend's answer decides what the user sees and what is stored. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePasswordFragmentTest {

    @Test
    public void newPasswordIsStoredForTheSilentLoginAndAcceptedByTheBackend() throws Exception {
        NavigationActivity nav = openChangePassword("secret1");
        AppDriver.type(nav, R.id.new_password, "secret22");
        AppDriver.type(nav, R.id.confirm_password, "secret22");
        nav.findViewById(R.id.update_button).performClick();

        AppDriver.waitUntil("the update", 15000, () -> nav.getString(R.string.password_updated).equals(ShadowToast.getTextOfLatestToast()));
        AppDriver.idle(500);
        assertTrue(AppDriver.content(nav) instanceof ProfileFragment);
        assertEquals("secret22", PasswordPreference.getPasswordPreferenceInstance(nav).getLastStoredPassword());
        assertEquals(201, signInAtBackend("secret22"));
    }

    @Test
    public void wrongCurrentPasswordShowsTheBackendsMessageAndKeepsThePassword() throws Exception {
        NavigationActivity nav = openChangePassword("secret9");
        AppDriver.type(nav, R.id.new_password, "secret22");
        AppDriver.type(nav, R.id.confirm_password, "secret22");
        nav.findViewById(R.id.update_button).performClick();

        AppDriver.waitUntil("the refusal", 15000, () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals("Old password is incorrect", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertTrue(AppDriver.content(nav) instanceof UpdatePasswordFragment);
        assertEquals("secret1", PasswordPreference.getPasswordPreferenceInstance(nav).getLastStoredPassword());
        assertEquals(201, signInAtBackend("secret1"));
    }

    /** Signs in as ann@example.com (password secret1) and opens USER, view profile, change password. */
    private static NavigationActivity openChangePassword(String current) throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        AppDriver.signIn(nav, "ann@example.com", "secret1");
        AppDriver.menu(nav, "USER");
        nav.findViewById(R.id.tv_profile_link).performClick();
        AppDriver.idle(500);
        nav.findViewById(R.id.tv_update_pass).performClick();
        AppDriver.idle(500);
        assertTrue(AppDriver.content(nav) instanceof UpdatePasswordFragment);
        AppDriver.type(nav, R.id.current_password, current);
        return nav;
    }

    private static int signInAtBackend(String password) throws Exception {
        return AppDriver.backend("POST", "/api/v1/users/sign_in", null, "{\"email\":\"ann@example.com\",\"password\":\"" + password + "\"}")
                .getResponseCode();
    }
}
