/*
 * Implements the attraction cache DAO against one SQLite table whose primary key is poi. Insert
 * and delete each run a prepared statement inside their own transaction and commit only when the
 * statement succeeds. The lookup binds poi and cityId into a pooled query, maps the first matching
 * row into a PlacesOneSearchAttraction, and releases the cursor and query on every path. All three
 * methods block the calling thread.
 */
package com.telvetia.pririlin.roomDataBase.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.telvetia.pririlin.data.model.attraction.PlacesOneSearchAttraction;
import com.telvetia.pririlin.roomDataBase.entities.PlacesOneSearchAttractionTable;

import java.util.Collections;
import java.util.List;

public final class PlaceOneSearchAttractionDao_Impl implements PlaceOneSearchAttractionDao {
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<PlacesOneSearchAttractionTable> __deletionAdapterOfPlacesOneSearchAttractionTable;
    private final EntityInsertionAdapter<PlacesOneSearchAttractionTable> __insertionAdapterOfPlacesOneSearchAttractionTable;

    public PlaceOneSearchAttractionDao_Impl(RoomDatabase __db2) {
        this.__db = __db2;
        // INSERT OR ABORT makes a second insert with an existing poi fail with a constraint error
        // instead of replacing the row; insert then throws and its transaction rolls back.
        this.__insertionAdapterOfPlacesOneSearchAttractionTable = new EntityInsertionAdapter<PlacesOneSearchAttractionTable>(__db2) {
            public String createQuery() {
                return "INSERT OR ABORT INTO `PlacesOneSearchAttractionTable` (`poi`,`cityId`,`cityDetails`,`poiDetails`) VALUES (?,?,?,?)";
            }

            // Null fields bind as SQL NULL; a null poi still fails, since the table declares poi
            // NOT NULL.
            public void bind(SupportSQLiteStatement statement, PlacesOneSearchAttractionTable value) {
                if (value.getPoi() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getPoi());
                }
                if (value.getCityId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getCityId());
                }
                if (value.getCityDetails() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getCityDetails());
                }
                if (value.getPoiDetails() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getPoiDetails());
                }
            }
        };
        // Rows are matched on poi alone, so deleting an entity with poi a and any cityId removes
        // the stored a row whatever its city.
        this.__deletionAdapterOfPlacesOneSearchAttractionTable = new EntityDeletionOrUpdateAdapter<PlacesOneSearchAttractionTable>(__db2) {
            public String createQuery() {
                return "DELETE FROM `PlacesOneSearchAttractionTable` WHERE `poi` = ?";
            }

            public void bind(SupportSQLiteStatement statement, PlacesOneSearchAttractionTable value) {
                if (value.getPoi() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getPoi());
                }
            }
        };
    }

    public void insert(PlacesOneSearchAttractionTable placesOneSearchAttractionTable) {
        // Refuses to run inside a coroutine-based transaction, since this method blocks.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfPlacesOneSearchAttractionTable.insert(placesOneSearchAttractionTable);
            // Reached only when the insert did not throw; without this call, endTransaction in the
            // finally block rolls everything back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public void delete(PlacesOneSearchAttractionTable placesOneSearchAttractionTable) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The count of deleted rows is discarded, so deleting an absent poi is a silent no-op.
            this.__deletionAdapterOfPlacesOneSearchAttractionTable.handle(placesOneSearchAttractionTable);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public PlacesOneSearchAttraction getplacesOneSearchAttraction(String poi, String cityId) {
        PlacesOneSearchAttraction _result;
        // Acquires a pooled query sized for two arguments; it must be released in the finally
        // block below so the pool can reuse it.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * from PlacesOneSearchAttractionTable where poi=? and cityId=?", 2);
        // A null argument binds NULL, and because poi=NULL is never true in SQL, the lookup then
        // returns null.
        if (poi == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, poi);
        }
        if (cityId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, cityId);
        }
        this.__db.assertNotSuspendingTransaction();
        // Runs the query on the calling thread with no cancellation signal.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column indexes are resolved by name and throw if a column is missing, so a schema
            // rename surfaces here rather than as wrong data.
            int _cursorIndexOfPoi = CursorUtil.getColumnIndexOrThrow(_cursor, "poi");
            int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
            int _cursorIndexOfCityDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "cityDetails");
            int _cursorIndexOfPoiDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "poiDetails");
            // poi is the primary key, so at most one row can match; when none matches, the method
            // returns null.
            if (_cursor.moveToFirst()) {
                String _tmpPoi = _cursor.isNull(_cursorIndexOfPoi) ? null : _cursor.getString(_cursorIndexOfPoi);
                String _tmpCityId = _cursor.isNull(_cursorIndexOfCityId) ? null : _cursor.getString(_cursorIndexOfCityId);
                String _tmpCityDetails = _cursor.isNull(_cursorIndexOfCityDetails) ? null : _cursor.getString(_cursorIndexOfCityDetails);
                // The model takes cityId before poi, unlike the column order, so swapping these
                // arguments would silently mix the two fields.
                _result = new PlacesOneSearchAttraction(_tmpCityId, _tmpPoi, _tmpCityDetails, _cursor.isNull(_cursorIndexOfPoiDetails) ? null : _cursor.getString(_cursorIndexOfPoiDetails));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs even when mapping throws, closing the cursor before returning the query to the
            // pool.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * No type converters are needed because every column is plain text.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
