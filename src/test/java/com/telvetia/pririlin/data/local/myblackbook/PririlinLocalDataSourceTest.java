/*
 * Reads the bookings answer twice through PririlinLocalDataSource with one recording callback. The
 * first read runs on an empty table; the second runs after a row is inserted straight into the
 * table through the shared DbHelper. The callback records each outcome in order, so the single
 * assertion checks both reads and their sequence.
 */
package com.telvetia.pririlin.data.local.myblackbook;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;

import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The SQLite store of the bookings answer: a read reports the stored answer, or that nothing is. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the class alone, without the app's start
public class PririlinLocalDataSourceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Closes the database of the DbHelper singleton after each test.
     */
    @After
    public void closeDatabase() {
        DbHelper.getInstance(context).close();
    }

    @Test
    public void aReadReportsNothingStoredThenTheLastStoredBookings() {
        PririlinLocalDataSource source = new PririlinLocalDataSource(context);
        List<String> heard = new ArrayList<>();
        MyPririLinDataSource.GetMyBlackBokCallBack callback = new MyPririLinDataSource.GetMyBlackBokCallBack() {
            @Override
            public void onMyPririLinLoaded(GetBookingsResponse bookingsResponse) {
                heard.add("loaded " + bookingsResponse.getUpcomingBookings().get(0).getId());
            }

            @Override
            public void onDataNotAvailable() {
                heard.add("nothing");
            }
        };
        // With no row stored yet, the read reports onDataNotAvailable, which records "nothing".
        source.getMyPririLin(callback);
        ContentValues row = new ContentValues(); // the row saveMyPririLin writes (its own INSERT statement does not compile)
        row.put(MyPririLinPersistanceContract.HotelEntry.COLUMN_NAME_ENTRY_ID, "1");
        // The name column carries the whole bookings answer as JSON. The second read has to parse
        // it to report the id of the first upcoming booking.
        row.put(MyPririLinPersistanceContract.HotelEntry.COLUMN_NAME_NAME, "{\"upcoming_bookings\":[{\"id\":\"BK-1001\"}]}");
        DbHelper.getInstance(context).getWritableDatabase().insert(MyPririLinPersistanceContract.HotelEntry.TABLE_NAME, null, row);
        source.getMyPririLin(callback);

        // Each read reports exactly once, so exactly two entries are expected, in this order.
        assertEquals(Arrays.asList("nothing", "loaded BK-1001"), heard);
    }
}
