/*
 * Binds one booking card of MyBookingsAdapter outside a running list and checks two things. The
 * extra-person fee must show in the displayed currency, and the mail built from the card must name
 * each room once. The booking is parsed with Gson from JSON that has no map and no policies, so
 * binding must cope with both missing.
 */
package com.telvetia.pririlin.ui.user.myblackbook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telvetia.pririlin.AppDriver;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A booking card of My Bookings, as it shows a booking and mails it. */
@RunWith(RobolectricTestRunner.class)
public class MyBookingsAdapterTest {

    @Test
    public void aTwoRoomBookingWithoutMapOrPoliciesShowsItsConvertedFeeAndMailsEachRoomOnce() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        AppDriver.signIn(nav, "ann@example.com", "secret1");
        List<Object> bookings = new ArrayList<>();
        bookings.add(new Gson().fromJson("{\"id\":\"bk1\",\"booked_at\":\"2026-12-01\",\"check_in\":\"2030-01-10\","
                + "\"check_out\":\"2030-01-12\",\"displayed_currency\":\"EUR\",\"exchange_rate\":0.92,\"final_price\":240,"
                + "\"booking_status\":\"Confirmed\",\"payment_status\":\"Paid\",\"guest\":{\"first_name\":\"Ann\",\"last_name\":\"Lee\","
                + "\"email\":\"ann@example.com\",\"country_of_residence\":\"FR\"},\"hotel\":{\"id\":1,\"name\":\"Hôtel du Marais\","
                + "\"hotel_address\":\"1 Rue\",\"hotel_city\":\"Paris\"},\"price\":{\"room_price\":100,\"number_of_rooms\":2,"
                + "\"extra_person_night_fee\":20},\"room_package\":{\"id\":1,\"name\":\"Classic Double\",\"cancellable\":false}}",
                GetBookingsResponse.UpcomingBooking.class));
        // The adapter gets the upcoming-booking label from resources as the app passes it.
        MyBookingsAdapter adapter = new MyBookingsAdapter(bookings, nav, nav.getString(R.string.upcoming_booking), null, 0, 0);
        RecyclerView parent = new RecyclerView(nav);
        parent.setLayoutManager(new LinearLayoutManager(nav));
        // Creating and binding the holder by hand, with a RecyclerView parent for layout params,
        // gives direct access to its views.
        MyBookingsAdapter.MyViewHolder holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, 0);
        AppDriver.idle(100);
        // Fee 20 × rate 0.92 = 18.40. The shown value is not multiplied by the 2 rooms or the 2
        // nights, and the expected text ends with a space.
        assertEquals("€18.40 ", holder.extraPerson.getText().toString()); // 20 at the booking's rate 0.92

        // Draining activities started earlier, such as by sign-in, makes the next started activity
        // the one the mail button launches.
        while (shadowOf(nav).getNextStartedActivity() != null) { }
        holder.tvSendEmail.performClick();
        // peekNextStartedActivity does not consume the intent, so the following line can still
        // take it.
        AppDriver.waitUntil("the mail", 10000, () -> shadowOf(nav).peekNextStartedActivity() != null);
        // The started intent wraps the mail intent in EXTRA_INTENT, and the body is in that
        // intent's EXTRA_TEXT.
        String text = shadowOf(nav).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // split with limit -1 keeps trailing empty pieces, so pieces minus one counts every
        // Room1:/Room2: label, even one at the very end. Two rooms must give exactly two labels.
        assertEquals(text, 2, text.split("Room1:|Room2:", -1).length - 1);
    }
}
