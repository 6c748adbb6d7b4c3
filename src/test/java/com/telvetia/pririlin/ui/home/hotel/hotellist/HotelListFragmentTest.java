/*
 * Searches New York, which this test expects to have no hotels, and waits up to ten seconds for
 * the no_search_result view to become visible. The hotel list itself must show no text at all.
 */
package com.telvetia.pririlin.ui.home.hotel.hotellist;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.telvetia.pririlin.AppDriver;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The result list when the server finds nothing. */
@RunWith(RobolectricTestRunner.class)
public class HotelListFragmentTest {

    @Test
    public void aCityWithoutHotelsShowsTheNoResultView() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        AppDriver.chooseDestination(nav, "New York");
        nav.findViewById(R.id.search_button).performClick();
        AppDriver.waitUntil("the answer", 10000, () -> nav.findViewById(R.id.no_search_result) != null
                && nav.findViewById(R.id.no_search_result).getVisibility() == View.VISIBLE);

        // An empty text from the recycler view means no hotel rows were drawn beside the no-result
        // view.
        assertEquals("", AppDriver.texts(nav.findViewById(R.id.hotel_list_recycler_view)));
    }
}
