/*
 * Checks which users may go past the first step of converting coins and what step one tells those
 * who can't. Each case opens RedeedCoinsFragment with the arguments the dashboard passes from the
 * backend's "prepare" answer, then reads whether btn_next is enabled and the text of tv_coin_info.
 * The second test confirms the email on the backend behind the screen's back, then taps Resend and
 * expects the progress dialog to go away once the backend refuses.
 */
package com.telvetia.pririlin.ui.user.profile.redeemcoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.telvetia.pririlin.AppDriver;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Who may go on from the first step of converting coins, as the backend's answer to "prepare" tells it. */
@RunWith(RobolectricTestRunner.class)
public class RedeemCoinsStepOneFragmentTest {

    @Test
    public void aUserWithoutAConfirmedEmailOrABookingOrCoinsCantGoOnAndIsToldWhy() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        AppDriver.signIn(nav, "ann@example.com", "secret123");

        // The checks run in a fixed order. An unconfirmed email wins even with cash 12.0; a
        // confirmed user who is not allowed to redeem gets the booking message; an allowed user
        // with 0.0 gets the coins message.
        assertEquals("locked: To convert your BB Coins, please confirm your e-mail address. We sent you a link for it. "
                + "Resend the confirmation e-mail.", stepOne(nav, false, false, "12.0"));
        assertEquals("locked: You can redeem coins after your first booking.", stepOne(nav, true, false, "12.0"));
        assertEquals("locked: You do not have enough coins to redeem.", stepOne(nav, true, true, "0.0"));
    }

    @Test
    public void aResendTheBackendRefusesTakesTheSpinnerAway() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        // Console output is captured only during sign-in, where the confirmation mail is printed.
        // It is restored in finally, so a failing sign-in does not leave System.out redirected.
        PrintStream console = System.out;
        ByteArrayOutputStream mails = new ByteArrayOutputStream();
        System.setOut(new PrintStream(mails, true)); // the backend stand-in "sends" its mails to the console
        try {
            AppDriver.signIn(nav, "ann@example.com", "secret123");
        } finally {
            System.setOut(console);
        }
        String mail = mails.toString();
        // The first http link printed after the confirmation line for this user is its
        // confirmation link, read up to the end of that line.
        int link = mail.indexOf("http://", mail.indexOf("confirmation mail to ann@example.com"));
        // A 200 here means the email is confirmed on the backend before the screen, still built as
        // unconfirmed, offers Resend.
        assertEquals(200, ((HttpURLConnection) new URL(mail.substring(link, mail.indexOf('\n', link)).trim())
                .openConnection()).getResponseCode()); // the user follows the link while the screen still asks for it

        stepOne(nav, false, false, "12.0");
        TextView info = nav.findViewById(R.id.tv_coin_info);
        ((Spanned) info.getText()).getSpans(0, info.length(), ClickableSpan.class)[0].onClick(info); // Resend: already confirmed
        // The spinner must appear at once, and within 5 s the backend's refusal must close it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppDriver.waitUntil("the spinner gone", 5000, () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens the convert screen as the dashboard does with the backend's answer, and reads step one's Next and message. */
    private static String stepOne(NavigationActivity nav, boolean emailConfirmed, boolean allowed, String cash) {
        RedeedCoinsFragment screen = new RedeedCoinsFragment();
        // fragmentName is static and selects the step the screen opens on, so it is set again for
        // each opening.
        RedeedCoinsFragment.fragmentName = "RedeedCoinOne";
        Bundle answer = new Bundle();
        answer.putString("bb_display_amount", cash);
        answer.putBoolean("EMAIL_CONFIRMED", emailConfirmed);
        answer.putBoolean("ALLOW_REDEEM_CASH", allowed);
        screen.setArguments(answer);
        nav.fragmentTransaction(screen, true, false);
        // Waiting 300 ms lets the fragment transaction run and the step lay out before its views
        // are read.
        AppDriver.idle(300);
        return (nav.findViewById(R.id.btn_next).isEnabled() ? "open: " : "locked: ")
                + ((TextView) nav.findViewById(R.id.tv_coin_info)).getText();
    }
}
