/*
 * Feeds server-shaped bookmark JSON to BookmarkLocalDataSource and reads the table back by hotel
 * name. It checks that each stored list replaces the last one, that an entry missing a required
 * key is dropped while the rest are kept, and that deleting all leaves no data.
 */
package com.telvetia.pririlin.data.local.bookmark;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.data.model.Bookmark;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Bookmarked rooms as the server lists them, kept in the bookmarks table. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the class alone, without the app's start
public class BookmarkLocalDataSourceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final BookmarkLocalDataSource source = new BookmarkLocalDataSource(context);

    /**
     * Runs after each test and closes the database that DbHelper.getInstance hands out, as
     * Robolectric gives the next test a new application and files directory.
     */
    @After
    public void closeDatabase() {
        DbHelper.getInstance(context).close();
    }

    /**
     * Builds one bookmark object with every key the parser reads; only the hotel name and the room
     * package id vary, so entries differ by those two.
     */
    private static String bookmark(String hotelName, String roomPackageId) {
        return "{\"hotel_id\":\"2001\",\"hotel_name\":\"" + hotelName + "\",\"room_package_id\":\"" + roomPackageId + "\","
                + "\"meal\":\"Breakfast\",\"bed\":\"1 double bed\",\"check_in\":\"2024-05-02\",\"check_out\":\"2024-05-04\","
                + "\"cancellable\":true,\"star_rating\":\"4\",\"user_rating\":\"4.5\",\"room_name\":\"Classic Double\","
                + "\"room_full_name\":\"Classic Double, city view\",\"bookmarked_price\":\"360\",\"hotel_address\":\"12 Rue de Turenne\","
                + "\"number_of_rooms\":1,\"number_of_adults\":2,\"number_of_kids\":0,\"bookmarked_at\":\"2024-04-01T10:00:00\","
                + "\"hotel_image\":\"\",\"hotel_city\":\"Paris\",\"hotel_amenities\":[{\"code\":\"wifi\"}]}";
    }

    /**
     * Returns hotel names in the order the table gives them, or the single entry 'none' when
     * onDataNotAvailable is called.
     */
    private List<String> storedHotels() {
        List<String> names = new ArrayList<>();
        source.getAllBookmarks(new BookmarkDataSource.GetBookmarkCallback() {
            @Override
            public void onBookmarkLoaded(List<Bookmark> bookmarks) {
                for (Bookmark bookmark : bookmarks) names.add(bookmark.getHotelName());
            }

            @Override
            public void onDataNotAvailable() {
                names.add("none");
            }
        });
        return names;
    }

    @Test
    public void serverListReplacesTheStoredBookmarks() throws JSONException {
        source.parseAndStoreBookmarks(new JSONArray("[" + bookmark("Hôtel du Marais", "11") + "," + bookmark("Hotel Lutetia", "12") + "]"));
        assertEquals(Arrays.asList("Hôtel du Marais", "Hotel Lutetia"), storedHotels());

        // The second list holds only Lutetia and the stored rows shrink to match, so storing
        // replaces the table rather than merging into it.
        source.parseAndStoreBookmarks(new JSONArray("[" + bookmark("Hotel Lutetia", "12") + "]"));
        assertEquals(Arrays.asList("Hotel Lutetia"), storedHotels());
    }

    @Test
    public void entryWithoutARequiredKeyIsDroppedAndLogoutClearsAll() throws JSONException {
        // Removes room_name from one entry; the test expects only that entry to be skipped, not
        // the whole list refused.
        String withoutRoom = bookmark("Le Pavillon", "13").replace("\"room_name\":\"Classic Double\",", "");
        source.parseAndStoreBookmarks(new JSONArray("[" + bookmark("Hotel Lutetia", "12") + "," + withoutRoom + "]"));
        assertEquals(Arrays.asList("Hotel Lutetia"), storedHotels());

        // deleteAllBookmarks empties the table, so the next read reports no data.
        source.deleteAllBookmarks();
        assertEquals(Arrays.asList("none"), storedHotels());
    }
}
