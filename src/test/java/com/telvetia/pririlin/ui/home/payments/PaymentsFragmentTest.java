/*
 * Drives the booking flow while signed out, from confirming the first room to the guest
 * information step. It then opens the payment step and checks that the card holder field starts
 * empty, since no saved profile exists to fill it.
 */
package com.telvetia.pririlin.ui.home.payments;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.EditText;

import com.telvetia.pririlin.AppDriver;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.jobs.BookingJobsTest;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.config.RequestCodes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The new card payment step. */
@RunWith(RobolectricTestRunner.class)
public class PaymentsFragmentTest {

    @Test
    public void withNoSavedProfileThePaymentStepOpensWithAnEmptyForm() {
        NavigationActivity nav = AppDriver.start().get(); // signed out: no user saved
        BookingJobsTest.confirmFirstRoom(nav);
        BookingJobsTest.step(nav, "GuestInfoFlowFragment");
        // The payment step is given the same arguments bundle as the guest information fragment
        // now in the container.
        Bundle booking = nav.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getArguments();
        nav.getHotelDetailTabFragment().addBookingFragment(RequestCodes.CODE_OPEN_PAYMENTS, false, false, booking);
        EditText holder = BookingJobsTest.step(nav, "PaymentsFragment").findViewById(R.id.input_edit_card_holder);
        assertEquals("", holder.getText().toString());
    }
}
