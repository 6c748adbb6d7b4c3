package com.telvetia.pririlin.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import com.telvetia.pririlin.data.model.attraction.PlacesOneSearchAttraction;
import com.telvetia.pririlin.roomDataBase.dao.PlaceOneSearchAttractionDao;
import com.telvetia.pririlin.roomDataBase.database.RoomDataBase;
import com.telvetia.pririlin.roomDataBase.entities.PlacesOneSearchAttractionTable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Executors;

/** The app's SQLite tables (DbHelper) and its Room table are both usable in one install. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the class alone, without the app's start
public class PririlinDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabases() {
        DbHelper.getInstance(context).close();
        RoomDataBase.Companion.destroyInstance();
    }

    @Test
    public void roomTableAndDbHelperTablesWorkSideBySide() throws Exception {
        DbHelper.getInstance(context).getWritableDatabase()
                .execSQL("INSERT INTO TimeZone (cityAutoSuggestionId, timezone) VALUES (?, ?)", new Object[]{"101", "Europe/Paris"});

        PlaceOneSearchAttractionDao dao = RoomDataBase.Companion.getRoomDataBaseInstance(context).placesOneSearchAttractionDao();
        PlacesOneSearchAttractionTable row = new PlacesOneSearchAttractionTable();
        row.setPoi("5001");
        row.setCityId("101");
        row.setPoiDetails("{\"name\":\"Louvre Museum\"}");
        // Room refuses queries on the main thread.
        PlacesOneSearchAttraction stored = Executors.newSingleThreadExecutor().submit(() -> {
            dao.insert(row);
            return dao.getplacesOneSearchAttraction("5001", "101");
        }).get();

        assertEquals("{\"name\":\"Louvre Museum\"}", stored.getPoiDetails());
        Cursor cursor = DbHelper.getInstance(context).getReadableDatabase()
                .rawQuery("SELECT timezone FROM TimeZone WHERE cityAutoSuggestionId = ?", new String[]{"101"});
        cursor.moveToFirst();
        assertEquals("Europe/Paris", cursor.getString(0));
        cursor.close();
    }
}
