// Stand-in for the Room-generated implementation of Gander's database (com.ashokvarma.android:gander,
// not served); Room.databaseBuilder finds it by name.
package com.ashokvarma.gander.internal.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class GanderDatabase_Impl extends GanderDatabase {
    private volatile HttpTransactionDao httpTransactionDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `HttpTransaction` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `request_date` INTEGER, `response_date` INTEGER, `took_ms` INTEGER, `protocol` TEXT, `method` TEXT, `url` TEXT, `host` TEXT, `path` TEXT, `scheme` TEXT, `request_content_length` INTEGER, `request_content_type` TEXT, `request_headers` TEXT, `request_body` TEXT, `request_body_is_plain_text` INTEGER NOT NULL, `response_code` INTEGER, `response_message` TEXT, `error` TEXT, `response_content_length` INTEGER, `response_content_type` TEXT, `response_headers` TEXT, `response_body` TEXT, `response_body_is_plain_text` INTEGER NOT NULL)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `HttpTransaction`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            // Reports every schema as valid. Room's generated code instead compares the table's
            // columns with the entity and fails on a mismatch.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "gander-http-transaction-1");
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(callback)
                .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "HttpTransaction");
    }

    @Override
    public void clearAllTables() {
        httpTransactionDao().deleteAll();
    }

    @Override
    public HttpTransactionDao httpTransactionDao() {
        if (httpTransactionDao == null) {
            synchronized (this) {
                if (httpTransactionDao == null) {
                    httpTransactionDao = new HttpTransactionDaoImpl(this);
                }
            }
        }
        return httpTransactionDao;
    }
}
