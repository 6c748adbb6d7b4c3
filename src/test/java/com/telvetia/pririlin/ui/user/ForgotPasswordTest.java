package com.telvetia.pririlin.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.telvetia.pririlin.AppDriver;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Forgot password's answer to an e-mail the backend does not know. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Test
    public void unknownEmailShowsTheBackendsMessageAndStaysOnTheScreen() {
        NavigationActivity nav = AppDriver.start().get();
        AppDriver.menu(nav, "LOGIN");
        nav.findViewById(R.id.forgot_password).performClick();
        AppDriver.idle(500);
        ((TextView) nav.findViewById(R.id.email)).setText("nobody@example.com");
        nav.findViewById(R.id.proceed_button).performClick();

        // The backend's refusal may take up to 15 seconds to arrive as a MaterialDialog.
        AppDriver.waitUntil("the refusal", 15000, () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        // The message is the backend's text, matched word for word.
        assertEquals("No account is registered with this e-mail", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        // The screen stays on ForgotPassword and keeps the typed e-mail.
        assertTrue(AppDriver.content(nav) instanceof ForgotPassword);
        assertEquals("nobody@example.com", ((TextView) nav.findViewById(R.id.email)).getText().toString());
    }
}
