/*
 * Drives CompareLocalDataSource through its add, delete and read callbacks. Each callback is
 * logged as a string in events, so one assertion checks the order of outcomes; rooms differ by
 * room package and hotel name.
 */
package com.telvetia.pririlin.data.local.compare;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.data.model.Compare;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Rooms put side by side for comparison: at most three, one row per room package. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the class alone, without the app's start
public class CompareLocalDataSourceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final CompareLocalDataSource source = new CompareLocalDataSource(context);
    /**
     * The callbacks below fill this in call order; each test starts with an empty list because
     * JUnit makes a new instance for each test.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Records the count passed to onCompareAdded, so 'added 2' means two rooms are stored after
     * that add.
     */
    private final CompareDataSource.AddCompareCallback addCallback = new CompareDataSource.AddCompareCallback() {
        @Override
        public void onCompareAdded(int count) {
            events.add("added " + count);
        }

        @Override
        public void onMaxLimit() {
            events.add("max");
        }

        @Override
        public void onError() {
            events.add("error");
        }
    };

    /**
     * Closes the database that DbHelper.getInstance shares, after each test.
     */
    @After
    public void closeDatabase() {
        DbHelper.getInstance(context).close();
    }

    /**
     * Every room has the same hotel id and room name; the room package is what tells the rows
     * apart.
     */
    private static Compare room(String roomPackage, String hotelName) {
        Compare compare = new Compare();
        compare.setHotelID("2001");
        compare.setHotelName(hotelName);
        compare.setRoomPackage(roomPackage);
        compare.setRoomName("Classic Double");
        compare.setAmenities(Arrays.asList("wifi", "breakfast"));
        return compare;
    }

    @Test
    public void aFourthRoomIsRefusedAndTheSameRoomTwiceIsAnError() {
        // Trace: package 1 gives 'added 1', package 1 again gives 'error', packages 2 and 3 give
        // 'added 2' and 'added 3', and package 4, a fourth room, gives 'max' instead of being
        // added.
        source.addCompare(addCallback, room("1", "Hôtel du Marais"));
        source.addCompare(addCallback, room("1", "Hôtel du Marais"));
        source.addCompare(addCallback, room("2", "Hôtel du Marais"));
        source.addCompare(addCallback, room("3", "Hotel Lutetia"));
        source.addCompare(addCallback, room("4", "Hotel Lutetia"));

        assertEquals(Arrays.asList("added 1", "error", "added 2", "added 3", "max"), events);
    }

    @Test
    public void removedRoomLeavesTheOthersAndItsAmenitiesReadBack() {
        source.addCompare(addCallback, room("1", "Hôtel du Marais"));
        source.addCompare(addCallback, room("2", "Hotel Lutetia"));
        // Deletes by room package '1', which is the Hôtel du Marais row.
        source.deleteCompare(new CompareDataSource.DeleteCompareCallback() {
            @Override
            public void onCompareDeleted() {
                events.add("deleted");
            }

            @Override
            public void onError() {
                events.add("error");
            }
        }, "1");

        List<Compare> left = new ArrayList<>();
        source.getAllCompares(new CompareDataSource.GetCompareCallback() {
            @Override
            public void onCompareLoaded(List<Compare> compares) {
                left.addAll(compares);
            }

            @Override
            public void onDataNotAvailable() {
            }
        });

        assertEquals(Arrays.asList("added 1", "added 2", "deleted"), events);
        assertEquals(1, left.size());
        assertEquals("Hotel Lutetia", left.get(0).getHotelName());
        // The amenities list set by room() must read back unchanged and in the same order.
        assertEquals(Arrays.asList("wifi", "breakfast"), left.get(0).getAmenities());
    }
}
