/*
 * Resets UI state when a screen becomes active again. If a last hotel search timestamp is recorded
 * and the screen is not HOME, stored hotels are deleted, and the navigation activity is asked on
 * the main thread to refresh its results and show a toast. Filters are reset whenever the activity
 * is non-null, whether or not anything was cleared.
 */
package com.telvetia.pririlin.ui.common.screensession;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.network.hotel.HotelNetworkDataSource;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.Logr;

public class UiSessionManagement {

    public static void isScreenActive(String screen, NavigationActivity navigationActivity) {

        if (navigationActivity == null) {
            return;
        }

        SearchContext searchContext = new SearchContext(navigationActivity);

        Logr.i("Last 10 mins has passed. Lets reset everything and take user back to home");

        // A zero timestamp skips the clearing; the name check is case-sensitive, and screen must
        // be non-null or equals throws.
        if (searchContext.getLastHotelSearchTs() != 0 && (!screen.equals("HOME"))) {

            //clear hotels
            HotelNetworkDataSource hotelNetworkDataSource = new HotelNetworkDataSource(navigationActivity);
            hotelNetworkDataSource.deleteAllHotels();


            Handler handler = new Handler(Looper.getMainLooper());
            // A zero delay still defers the refresh and toast to a later main-looper pass, so they
            // run after the deletion call and, for a main-thread caller, after this method
            // returns.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    navigationActivity.updateSearchResults();
                    AppToast appToast = new AppToast(navigationActivity);
                    appToast.show(navigationActivity.getString(R.string.refresh_search_result), Toast.LENGTH_LONG, 5);
                }
            }, 0);


        }

        searchContext.resetFilters();

    }
}
