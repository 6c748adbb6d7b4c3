package com.telvetia.pririlin.roomDataBase.dao;

import android.database.Cursor;

import androidx.room.a1.b_2;
import androidx.room.a1.c_2;
import androidx.room.d0;
import androidx.room.e0;
import androidx.room.q0;
import androidx.room.t0;

import c.t.a.f_2;

import com.telvetia.pririlin.data.model.attraction.PlacesOneSearchAttraction;
import com.telvetia.pririlin.roomDataBase.entities.PlacesOneSearchAttractionTable;

import java.util.Collections;
import java.util.List;

/**
 * Room-backed implementation of PlaceOneSearchAttractionDao over PlacesOneSearchAttractionTable.
 */
public final class PlaceOneSearchAttractionDao_Impl implements PlaceOneSearchAttractionDao {
    private final q0 __db;
    private final d0<PlacesOneSearchAttractionTable> __deletionAdapterOfPlacesOneSearchAttractionTable;
    private final e0<PlacesOneSearchAttractionTable> __insertionAdapterOfPlacesOneSearchAttractionTable;

    public PlaceOneSearchAttractionDao_Impl(q0 __db2) {
        this.__db = __db2;
        this.__insertionAdapterOfPlacesOneSearchAttractionTable = new e0<PlacesOneSearchAttractionTable>(__db2) {
            public String createQuery() {
                // With OR ABORT, inserting a poi that already exists fails instead of replacing
                // the row, because poi is the primary key.
                return "INSERT OR ABORT INTO `PlacesOneSearchAttractionTable` (`poi`,`cityId`,`cityDetails`,`poiDetails`) VALUES (?,?,?,?)";
            }

            // Columns are bound by position, 1 to 4, in the same order as the column list in
            // createQuery. Reordering one side without the other would put values in the wrong
            // columns.
            public void bind(f_2 statement, PlacesOneSearchAttractionTable value) {
                if (value.getPoi() == null) {
                    statement.H1(1);
                } else {
                    statement.M(1, value.getPoi());
                }
                if (value.getCityId() == null) {
                    statement.H1(2);
                } else {
                    statement.M(2, value.getCityId());
                }
                if (value.getCityDetails() == null) {
                    statement.H1(3);
                } else {
                    statement.M(3, value.getCityDetails());
                }
                if (value.getPoiDetails() == null) {
                    statement.H1(4);
                } else {
                    statement.M(4, value.getPoiDetails());
                }
            }
        };
        this.__deletionAdapterOfPlacesOneSearchAttractionTable = new d0<PlacesOneSearchAttractionTable>(__db2) {
            public String createQuery() {
                // Only poi is matched, so the row is removed whatever cityId the entity carries.
                return "DELETE FROM `PlacesOneSearchAttractionTable` WHERE `poi` = ?";
            }

            public void bind(f_2 statement, PlacesOneSearchAttractionTable value) {
                if (value.getPoi() == null) {
                    statement.H1(1);
                } else {
                    statement.M(1, value.getPoi());
                }
            }
        };
    }

    /**
     * The insert runs in its own transaction, so a failed insert leaves nothing behind.
     */
    public void insert(PlacesOneSearchAttractionTable placesOneSearchAttractionTable) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfPlacesOneSearchAttractionTable.insert(placesOneSearchAttractionTable);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public void delete(PlacesOneSearchAttractionTable placesOneSearchAttractionTable) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfPlacesOneSearchAttractionTable.handle(placesOneSearchAttractionTable);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public PlacesOneSearchAttraction getplacesOneSearchAttraction(String poi, String cityId) {
        PlacesOneSearchAttraction _result;
        // The 2 is the number of placeholders in the query. A null poi or cityId is bound as SQL
        // NULL and then matches no row, because "=" never equals NULL.
        t0 _statement = t0.e("Select * from PlacesOneSearchAttractionTable where poi=? and cityId=?", 2);
        if (poi == null) {
            _statement.H1(1);
        } else {
            _statement.M(1, poi);
        }
        if (cityId == null) {
            _statement.H1(2);
        } else {
            _statement.M(2, cityId);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = c_2.b(this.__db, _statement, false, null);
        try {
            // Column indexes are looked up by name, so a change in column order in the table does
            // not break reading.
            int _cursorIndexOfPoi = b_2.e(_cursor, "poi");
            int _cursorIndexOfCityId = b_2.e(_cursor, "cityId");
            int _cursorIndexOfCityDetails = b_2.e(_cursor, "cityDetails");
            int _cursorIndexOfPoiDetails = b_2.e(_cursor, "poiDetails");
            // Only the first row is read. Since poi is the primary key, at most one row can match
            // anyway.
            if (_cursor.moveToFirst()) {
                String _tmpPoi = _cursor.isNull(_cursorIndexOfPoi) ? null : _cursor.getString(_cursorIndexOfPoi);
                String _tmpCityId = _cursor.isNull(_cursorIndexOfCityId) ? null : _cursor.getString(_cursorIndexOfCityId);
                String _tmpCityDetails = _cursor.isNull(_cursorIndexOfCityDetails) ? null : _cursor.getString(_cursorIndexOfCityDetails);
                // cityId is passed before poi; this must stay in step with the parameter order of
                // PlacesOneSearchAttraction.
                _result = new PlacesOneSearchAttraction(_tmpCityId, _tmpPoi, _tmpCityDetails, _cursor.isNull(_cursorIndexOfPoiDetails) ? null : _cursor.getString(_cursorIndexOfPoiDetails));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor and the statement are released even if reading throws.
            _cursor.close();
            _statement.j();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
