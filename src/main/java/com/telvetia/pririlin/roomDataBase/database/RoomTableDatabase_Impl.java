/*
 * Concrete database for a single table, PlacesOneSearchAttractionTable, at schema version 1.
 * createOpenHelper wires a delegate whose hooks create, drop, validate and open that table and
 * forward events to any registered callbacks. The framework calls those hooks as the file is
 * created, migrated or opened. The DAO is created lazily once and shared, and clearAllTables
 * empties the table and compacts the file.
 */
package com.telvetia.pririlin.roomDataBase.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.telvetia.pririlin.roomDataBase.dao.PlaceOneSearchAttractionDao;
import com.telvetia.pririlin.roomDataBase.dao.PlaceOneSearchAttractionDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RoomTableDatabase_Impl extends RoomTableDatabase {
    /**
     * Declared volatile so that a DAO published by one thread under the lock is seen fully built
     * by threads taking the unlocked fast path.
     */
    private volatile PlaceOneSearchAttractionDao _placeOneSearchAttractionDao;

    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The first string after the delegate must match the hash that createAllTables writes into
        // room_master_table, so the two literals change together.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            public void createAllTables(SupportSQLiteDatabase _db) {
                // poi is the only key column and cannot be null, while the other three columns
                // accept NULL; any change here must be mirrored in onValidateSchema or opening
                // fails validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PlacesOneSearchAttractionTable` (`poi` TEXT NOT NULL, `cityId` TEXT, `cityDetails` TEXT, `poiDetails` TEXT, PRIMARY KEY(`poi`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE overwrites the row with the same id, so the master table keeps
                // a single identity row across re-creation.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8c12205d688da23372b0bf444e4777a4')");
            }

            // Only the data table is dropped; callbacks are then told that a destructive migration
            // wiped it.
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `PlacesOneSearchAttractionTable`");
                if (RoomTableDatabase_Impl.this.mCallbacks != null) {
                    int _size = RoomTableDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) RoomTableDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            public void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks is null when no callbacks were registered, so each hook checks it
                // before looping.
                if (RoomTableDatabase_Impl.this.mCallbacks != null) {
                    int _size = RoomTableDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) RoomTableDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            // The database reference and invalidation tracker are set before callbacks run, so a
            // callback's onOpen sees a usable database.
            public void onOpen(SupportSQLiteDatabase _db) {
                RoomTableDatabase_Impl.this.mDatabase = _db;
                RoomTableDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (RoomTableDatabase_Impl.this.mCallbacks != null) {
                    int _size = RoomTableDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) RoomTableDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Compares the table as it exists on disk with the expected definition; any difference
            // in columns, types, nullability, key positions, foreign keys or indexes makes
            // validation fail.
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsPlacesOneSearchAttractionTable = new HashMap<>(4);
                // Column arguments are name, type, not-null flag, primary-key position, default
                // value and a source flag; poi is not null at key position 1, and the rest are
                // nullable with position 0.
                _columnsPlacesOneSearchAttractionTable.put("poi", new TableInfo.Column("poi", "TEXT", true, 1, null, 1));
                _columnsPlacesOneSearchAttractionTable.put("cityId", new TableInfo.Column("cityId", "TEXT", false, 0, null, 1));
                _columnsPlacesOneSearchAttractionTable.put("cityDetails", new TableInfo.Column("cityDetails", "TEXT", false, 0, null, 1));
                _columnsPlacesOneSearchAttractionTable.put("poiDetails", new TableInfo.Column("poiDetails", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysPlacesOneSearchAttractionTable = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesPlacesOneSearchAttractionTable = new HashSet<>(0);
                TableInfo _infoPlacesOneSearchAttractionTable = new TableInfo("PlacesOneSearchAttractionTable", _columnsPlacesOneSearchAttractionTable, _foreignKeysPlacesOneSearchAttractionTable, _indicesPlacesOneSearchAttractionTable);
                TableInfo _existingPlacesOneSearchAttractionTable = TableInfo.read(_db, "PlacesOneSearchAttractionTable");
                if (_infoPlacesOneSearchAttractionTable.equals(_existingPlacesOneSearchAttractionTable)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // The failure message prints both the expected and the found table layouts, so a
                // mismatch can be read off directly.
                return new RoomOpenHelper.ValidationResult(false, "PlacesOneSearchAttractionTable(com.telvetia.pririlin.roomDataBase.entities.PlacesOneSearchAttractionTable).\n Expected:\n" + _infoPlacesOneSearchAttractionTable + "\n Found:\n" + _existingPlacesOneSearchAttractionTable);
            }
        }, "8c12205d688da23372b0bf444e4777a4", "a347a23e9c075c11f6bbdd4bc95c2bf5");
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    /**
     * Tracks writes to the one table, with no shadow tables or views, so observers of that table
     * are invalidated when it changes.
     */
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PlacesOneSearchAttractionTable");
    }

    /**
     * Must not run on the main thread, because assertNotMainThread throws there.
     */
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `PlacesOneSearchAttractionTable`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the delete commits, a full WAL checkpoint flushes changes into the main file;
            // VACUUM runs only outside a transaction because SQLite rejects it inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // The DAO needs no type converters, so it maps to an empty list.
        _typeConvertersMap.put(PlaceOneSearchAttractionDao.class, PlaceOneSearchAttractionDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * Double-checked locking: the unlocked read serves the common case, and the re-check inside
     * synchronized stops two racing threads from each creating a DAO.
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
