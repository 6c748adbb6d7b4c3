package com.telvetia.pririlin.roomDataBase.database;

import androidx.room.a1.g_2;
import androidx.room.b0;
import androidx.room.i0;
import androidx.room.q0;
import androidx.room.s0;

import com.telvetia.pririlin.roomDataBase.dao.PlaceOneSearchAttractionDao;
import com.telvetia.pririlin.roomDataBase.dao.PlaceOneSearchAttractionDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of RoomTableDatabase at schema version 1.
 */
public final class RoomTableDatabase_Impl extends RoomTableDatabase {
    private volatile PlaceOneSearchAttractionDao _placeOneSearchAttractionDao;

    protected c.t.a.c_2 createOpenHelper(b0 config) {
        // The 1 is the schema version. Raising it without a migration lets the open helper fall
        // back to whatever the configuration allows.
        s0 _openCallback = new s0(config, new s0.a(1) {
            public void createAllTables(c.t.a.b_2 _db) {
                // poi is NOT NULL and the primary key, while the other three columns accept NULL.
                // onValidateSchema below must describe the same shape.
                _db.L("CREATE TABLE IF NOT EXISTS `PlacesOneSearchAttractionTable` (`poi` TEXT NOT NULL, `cityId` TEXT, `cityDetails` TEXT, `poiDetails` TEXT, PRIMARY KEY(`poi`))");
                _db.L("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here must match the one passed to the open callback; otherwise
                // opening the database reports a schema mismatch.
                _db.L("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8c12205d688da23372b0bf444e4777a4')");
            }

            // Dropping tables notifies registered callbacks after the table is gone.
            public void dropAllTables(c.t.a.b_2 _db) {
                _db.L("DROP TABLE IF EXISTS `PlacesOneSearchAttractionTable`");
                if (RoomTableDatabase_Impl.this.mCallbacks != null) {
                    int _size = RoomTableDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((q0.b_2) RoomTableDatabase_Impl.this.mCallbacks.get(_i)).b(_db);
                    }
                }
            }

            protected void onCreate(c.t.a.b_2 _db) {
                if (RoomTableDatabase_Impl.this.mCallbacks != null) {
                    int _size = RoomTableDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((q0.b_2) RoomTableDatabase_Impl.this.mCallbacks.get(_i)).a(_db);
                    }
                }
            }

            public void onOpen(c.t.a.b_2 _db) {
                // The database is stored and the invalidation tracker set up before callbacks run,
                // so callbacks see a ready database.
                RoomTableDatabase_Impl.this.mDatabase = _db;
                RoomTableDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (RoomTableDatabase_Impl.this.mCallbacks != null) {
                    int _size = RoomTableDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((q0.b_2) RoomTableDatabase_Impl.this.mCallbacks.get(_i)).c(_db);
                    }
                }
            }

            public void onPreMigrate(c.t.a.b_2 _db) {
                androidx.room.a1.c_2.a(_db);
            }

            public void onPostMigrate(c.t.a.b_2 _db) {
            }

            // Compares the live table with the expected columns, types, nullability and
            // primary-key position. Any difference fails with both descriptions in the message.
            protected s0.b_2 onValidateSchema(c.t.a.b_2 _db) {
                HashMap<String, g_2.a> _columnsPlacesOneSearchAttractionTable = new HashMap<>(4);
                // Here true marks NOT NULL and 1 marks the first primary-key column; that matches
                // poi in the CREATE statement.
                _columnsPlacesOneSearchAttractionTable.put("poi", new g_2.a("poi", "TEXT", true, 1, null, 1));
                _columnsPlacesOneSearchAttractionTable.put("cityId", new g_2.a("cityId", "TEXT", false, 0, null, 1));
                _columnsPlacesOneSearchAttractionTable.put("cityDetails", new g_2.a("cityDetails", "TEXT", false, 0, null, 1));
                _columnsPlacesOneSearchAttractionTable.put("poiDetails", new g_2.a("poiDetails", "TEXT", false, 0, null, 1));
                HashSet<g_2.b_2> _foreignKeysPlacesOneSearchAttractionTable = new HashSet<>(0);
                HashSet<g_2.d_2> _indicesPlacesOneSearchAttractionTable = new HashSet<>(0);
                g_2 _infoPlacesOneSearchAttractionTable = new g_2("PlacesOneSearchAttractionTable", _columnsPlacesOneSearchAttractionTable, _foreignKeysPlacesOneSearchAttractionTable, _indicesPlacesOneSearchAttractionTable);
                g_2 _existingPlacesOneSearchAttractionTable = g_2.a(_db, "PlacesOneSearchAttractionTable");
                if (_infoPlacesOneSearchAttractionTable.equals(_existingPlacesOneSearchAttractionTable)) {
                    return new s0.b_2(true, null);
                }
                return new s0.b_2(false, "PlacesOneSearchAttractionTable(com.telvetia.pririlin.roomDataBase.entities.PlacesOneSearchAttractionTable).\n Expected:\n" + _infoPlacesOneSearchAttractionTable + "\n Found:\n" + _existingPlacesOneSearchAttractionTable);
            }
        }, "8c12205d688da23372b0bf444e4777a4", "a347a23e9c075c11f6bbdd4bc95c2bf5");
        c.t.a.c_2.b_2 _sqliteConfig = c.t.a.c_2.b_2.a(config.b).c(config.c).b(_openCallback).a();
        return config.a.a(_sqliteConfig);
    }

    protected i0 createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // Only PlacesOneSearchAttractionTable is tracked for changes.
        return new i0(this, _shadowTablesMap, _viewTables, "PlacesOneSearchAttractionTable");
    }

    /**
     * Must not run on the main thread. Rows are deleted in a transaction; the checkpoint and
     * VACUUM come after it, because VACUUM cannot run inside a transaction.
     */
    public void clearAllTables() {
        super.assertNotMainThread();
        c.t.a.b_2 _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.L("DELETE FROM `PlacesOneSearchAttractionTable`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint runs even if the delete threw, since it sits in the finally block.
            _db.f1("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.O1()) {
                _db.L("VACUUM");
            }
        }
    }

    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(PlaceOneSearchAttractionDao.class, PlaceOneSearchAttractionDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * This uses double-checked locking on a volatile field: the first read avoids the lock, and
     * the synchronized block ensures only one DAO is created when threads race.
     */
    public PlaceOneSearchAttractionDao placesOneSearchAttractionDao() {
        PlaceOneSearchAttractionDao placeOneSearchAttractionDao;
        if (this._placeOneSearchAttractionDao != null) {
            return this._placeOneSearchAttractionDao;
        }
        synchronized (this) {
            if (this._placeOneSearchAttractionDao == null) {
                this._placeOneSearchAttractionDao = new PlaceOneSearchAttractionDao_Impl(this);
            }
            placeOneSearchAttractionDao = this._placeOneSearchAttractionDao;
        }
        return placeOneSearchAttractionDao;
    }
}
