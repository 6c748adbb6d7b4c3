/*
 * Books a first room up to payment, makes Stripe payments succeed, and pays with a new card
 * through the shared BookingJobsTest steps. A second booking then stops at PaymentMethodsFragment,
 * where the card saved by the first payment must be listed. Tapping it opens a confirmation naming
 * the card, and proceeding must reach PostBookingFragment. The backend then has to report two
 * upcoming bookings and only one saved card.
 */
package com.telvetia.pririlin.ui.home.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.stripe.android.Stripe;
import com.telvetia.pririlin.AppDriver;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.jobs.BookingJobsTest;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Paying a booking with a card saved at an earlier one. */
@RunWith(RobolectricTestRunner.class)
public class PaymentMethodsFragmentTest {

    @Test
    public void theCardANewCardPaymentSavedPaysTheNextBooking() throws Exception {
        NavigationActivity nav = BookingJobsTest.bookFirstRoomUpToPayment();
        // Payments are set to succeed before the first payment, so the new card gets saved.
        Stripe.setPaymentsSucceed(true);
        BookingJobsTest.payAndWaitForConfirmation(nav);

        View methods = BookingJobsTest.bookFirstRoom(nav, "PaymentMethodsFragment");
        String cards = AppDriver.texts(methods);
        // The card line has two spaces after "ending in", then the holder and expiry, each on its
        // own line.
        assertTrue(cards, cards.contains("Card ending in  4242\nAnn Lee\n12/30\n"));
        RecyclerView saved = methods.findViewById(R.id.saved_cards_list_recycler_view);
        saved.getChildAt(0).findViewById(R.id.card_blue).performClick();
        AppDriver.idle(300);
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Pay with your Visa card ending in 4242"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_proceed).performClick();

        BookingJobsTest.step(nav, "PostBookingFragment");
        String token = BookingJobsTest.token(nav);
        // Two upcoming bookings: the one paid with the new card and the one paid with the saved
        // card.
        assertEquals(2, BookingJobsTest.call("GET", "/api/v1/get_bookings", token, null).getAsJsonArray("upcoming_bookings").size());
        // Only one card is listed, so paying with the saved card did not store it a second time.
        assertEquals(1, BookingJobsTest.call("POST", "/api/v1/cash_redemptions/prepare", token, "{\"currency_code\":\"USD\"}")
                .getAsJsonArray("credit_cards").size());
    }
}
