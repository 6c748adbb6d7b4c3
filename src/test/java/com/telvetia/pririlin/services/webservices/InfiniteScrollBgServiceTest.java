/*
 * Checks that a further page of a neighbourhood's results can be requested again after it fails.
 * With the backend stopped, page "2" of "le-marais" is asked for twice, each time through a new
 * service object, and the callback's failure count must reach 1 and then 2. Results come back
 * asynchronously, so each call is followed by a bounded wait instead of an immediate assert.
 */
package com.telvetia.pririlin.services.webservices;

import com.telvetia.pririlin.AppDriver;
import com.telvetia.pririlin.TestPririLinApplication;
import com.telvetia.pririlin.data.local.hotel.HotelDataSource;
import com.telvetia.pririlin.data.model.Hotel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Further result pages of a neighbourhood search: a page whose request failed can be asked for again. */
@RunWith(RobolectricTestRunner.class)
public class InfiniteScrollBgServiceTest {

    @Test
    public void aPageWhoseRequestFailedIsRequestedAgain() {
        TestPririLinApplication.backend().stop(); // the connection drops
        // A one-element array lets the anonymous callback change the count while the variable
        // stays effectively final.
        int[] failed = {0};
        HotelDataSource.GetHotelOnInfiniteScrollCallback callback = new HotelDataSource.GetHotelOnInfiniteScrollCallback() {
            @Override
            public void onHotelLoaded(List<Hotel> hotels) {
            }

            @Override
            public void onDataNotAvailable() {
                failed[0]++;
            }

            @Override
            public void onNoMoreHotelsAvailable() {
            }
        };
        new InfiniteScrollBgService().makeApiCallForChildSearchContext(callback, "le-marais", RuntimeEnvironment.getApplication(), "2");
        AppDriver.waitUntil("the page failed", 10000, () -> failed[0] == 1);
        // This call is made only once the count has reached exactly 1, so the wait that follows
        // expects one more failure from this second request.
        new InfiniteScrollBgService().makeApiCallForChildSearchContext(callback, "le-marais", RuntimeEnvironment.getApplication(), "2");
        AppDriver.waitUntil("the page asked for again", 10000, () -> failed[0] == 2);
    }
}
