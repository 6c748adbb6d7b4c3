/*
 * A guest who never signed in chooses Rome, searches hotels and opens "Palazzo Navona" through the
 * shared HotelJobsTest helper, then taps the bookmark on the hotel detail. The latest dialog's
 * text must include the unauthorized_bookmark message.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail;

import static org.junit.Assert.assertTrue;

import com.telvetia.pririlin.AppDriver;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.jobs.HotelJobsTest;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A room's bookmark needs an account. */
@RunWith(RobolectricTestRunner.class)
public class RoomTypesAdapterTest {

    @Test
    public void aGuestWhoBookmarksARoomIsAskedToLogIn() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        AppDriver.chooseDestination(nav, "Rome");
        HotelJobsTest.openHotel(nav, AppDriver.searchHotels(nav), "Palazzo Navona");
        AppDriver.content(nav).getView().findViewById(R.id.bookmark_view).performClick();
        AppDriver.idle(300);

        String asked = AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Passing the collected text as the assertion message shows what the dialog said if the
        // check fails.
        assertTrue(asked, asked.contains(nav.getString(R.string.unauthorized_bookmark)));
    }
}
