/*
 * Drives the whole app through AppDriver to show how registration answers a backend refusal for an
 * email that already has an account. The refusal must show the backend's own message in a
 * MaterialDialog, put the app's email_taken error on the email field and leave the user signed
 * out. The second test opens the register screen twice in a row and checks that each opening still
 * gets the form and its own refusal.
 */
package com.telvetia.pririlin.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.telvetia.pririlin.AppDriver;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The register screen's answer to a refusal from the backend. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {

    @Test
    public void takenEmailShowsTheBackendsMessageAndMarksTheField() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        // Signing in and then logging out makes sure the account exists and that no one is signed
        // in when registration is tried.
        AppDriver.signIn(nav, "ann@example.com", "secret1");
        nav.proceedWithLogout();
        AppDriver.registerFromTheMenu(nav, "ann@example.com", "secret2");

        // The refusal comes back asynchronously, so the test polls for a MaterialDialog for up to
        // 15 s.
        AppDriver.waitUntil("the refusal", 15000, () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals("Email has already been taken", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertEquals(nav.getString(R.string.email_taken), ((TextInputLayout) nav.findViewById(R.id.email_wrapper)).getError().toString());
        assertFalse(new UserPreference(nav).getIsUserLoggedIn());
    }

    @Test
    public void registerOpenedAgainAfterARefusalShowsItsFormAndTheNextRefusal() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        // Here the account is made directly rather than through the screen, so both passes of the
        // loop meet a refusal.
        AppDriver.register("ann@example.com", "secret1");
        for (int attempt = 0; attempt < 2; attempt++) {
            AppDriver.registerFromTheMenu(nav, "ann@example.com", "secret2");
            MaterialDialog refused = AppDriver.materialDialog("the refusal");
            assertEquals("Email has already been taken", refused.getContentView().getText().toString());
            // Dismissing the dialog and going HOME leaves the register screen, so the next pass
            // opens it anew from the menu.
            refused.getActionButton(DialogAction.POSITIVE).performClick();
            AppDriver.menu(nav, "HOME");
        }
    }
}
