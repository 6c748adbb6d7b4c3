package com.telvetia.pririlin.ui.user.profile.redeemcoins;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import com.telvetia.pririlin.AppDriver;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Who may go on from the first step of converting coins, as the backend's answer to "prepare" tells it. */
@RunWith(RobolectricTestRunner.class)
public class RedeemCoinsStepOneFragmentTest {

    @Test
    public void aUserWithoutAConfirmedEmailOrABookingOrCoinsCantGoOnAndIsToldWhy() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        AppDriver.signIn(nav, "ann@example.com", "secret123");

        assertEquals("locked: To convert your BB Coins, please confirm your e-mail address. We sent you a link for it. "
                + "Resend the confirmation e-mail.", stepOne(nav, false, false, "12.0"));
        assertEquals("locked: You can redeem coins after your first booking.", stepOne(nav, true, false, "12.0"));
        assertEquals("locked: You do not have enough coins to redeem.", stepOne(nav, true, true, "0.0"));
    }

    /** Opens the convert screen as the dashboard does with the backend's answer, and reads step one's Next and message. */
    private static String stepOne(NavigationActivity nav, boolean emailConfirmed, boolean allowed, String cash) {
        RedeedCoinsFragment screen = new RedeedCoinsFragment();
        RedeedCoinsFragment.fragmentName = "RedeedCoinOne";
        Bundle answer = new Bundle();
        answer.putString("bb_display_amount", cash);
        answer.putBoolean("EMAIL_CONFIRMED", emailConfirmed);
        answer.putBoolean("ALLOW_REDEEM_CASH", allowed);
        screen.setArguments(answer);
        nav.fragmentTransaction(screen, true, false);
        AppDriver.idle(300);
        return (nav.findViewById(R.id.btn_next).isEnabled() ? "open: " : "locked: ")
                + ((TextView) nav.findViewById(R.id.tv_coin_info)).getText();
    }
}
