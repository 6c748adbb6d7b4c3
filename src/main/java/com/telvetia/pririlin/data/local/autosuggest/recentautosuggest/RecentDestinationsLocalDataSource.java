/*
 * Keeps a bounded list of recently chosen destinations in a SQLite table and serves it back in sno
 * order through callbacks. Every read and write runs synchronously on the calling thread, so a
 * callback fires before the public method returns. Adding first loads the current list. It then
 * either renumbers an entry that is already stored, or appends the new one and rewrites the whole
 * table, dropping the lowest-sno entry when ten are stored. Inserts leave out sno, the table's
 * integer primary key, so SQLite assigns it in insertion order, and the ordered read depends on
 * that.
 */
package com.telvetia.pririlin.data.local.autosuggest.recentautosuggest;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.data.model.autosuggest.CityAutoSuggest;
import com.telvetia.pririlin.utils.Logr;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecentDestinationsLocalDataSource implements RecentDestinationDataSource {

    /**
     * destinationId is unique, so inserting an id that is already stored deletes the old row and
     * adds a new one with a fresh sno.
     */
    private static final String INSERT =
            "insert " + "or " +
                    "REPLACE " +
                    "INTO " +
                    RecentDestinationsPersistenceContract.RecentDestinationsEntry.TABLE_NAME +
                    " (" +
                    RecentDestinationsPersistenceContract.RecentDestinationsEntry.COLUMN_NAME_ENTRY_ID +
                    " , " +
                    RecentDestinationsPersistenceContract.RecentDestinationsEntry.COLUMN_NAME_CURRENCY_NAME +
                    " , " +
                    RecentDestinationsPersistenceContract.RecentDestinationsEntry.COLUMN_NAME_TIME +
                    ") values (?, ?, ?)";
    private static final String QUERY =
            "SELECT count(*), CASE WHEN " +
                    "(SELECT count(*) " +
                    "FROM " +
                    "recentcurrency" + ") > 9 THEN " + "insert " +
                    "or " +
                    "IGNORE " +
                    "INTO " +
                    RecentDestinationsPersistenceContract.RecentDestinationsEntry.TABLE_NAME +
                    " (" +
                    RecentDestinationsPersistenceContract.RecentDestinationsEntry.COLUMN_NAME_ENTRY_ID +
                    " , " +
                    RecentDestinationsPersistenceContract.RecentDestinationsEntry.COLUMN_NAME_CURRENCY_NAME +
                    " ," +
                    RecentDestinationsPersistenceContract.RecentDestinationsEntry.COLUMN_NAME_TIME +
                    ") values (?, ?, ?) ";
    private final String OR = "or ";
    /**
     * Obtained from DbHelper.getInstance; every method below takes its database from it.
     */
    private DbHelper mDbHelper;
    private Context context;

    public RecentDestinationsLocalDataSource(Context context) {
        mDbHelper = DbHelper.getInstance(context);
        this.context = context;
    }

    private void insertAutoSuggest(CityAutoSuggest cityAutoSuggest) {
        if (cityAutoSuggest == null) {
            return;
        }
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String insertStmt =
                INSERT;
        db.beginTransaction();
        try {
            SQLiteStatement stmt = db.compileStatement(insertStmt);
            stmt.bindString(1, cityAutoSuggest.getId());
            stmt.bindString(2, cityAutoSuggest.getCityName());
            stmt.bindString(3, new Date(System.currentTimeMillis()).toString());
            stmt.executeInsert();
            db.setTransactionSuccessful();

        } catch (SQLException e) {

            Logr.e("Exception in insertion", e);

        } finally {
            db.endTransaction();
        }
        Logr.d("Recent used Currencies list added  " + cityAutoSuggest.toString());
    }

    /**
     * Replaces the whole table with the given list, in list order. Clearing first lets SQLite
     * number sno from 1 again, so the rows read back in the same order. A null or empty list
     * returns before clearing and leaves the stored rows untouched.
     */
    private void insertCityAutoSuggest(List<CityAutoSuggest> cityAutoSuggests) {

        if (cityAutoSuggests == null || cityAutoSuggests.isEmpty()) {

            return;
        }

        // The clear is its own statement, outside the transaction opened below, so if an insert
        // then fails the table is left empty.
        deleteRecentDestinations();

        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String insertStmt =
                INSERT;
        int size = cityAutoSuggests.size();
        CityAutoSuggest cityAutoSuggest;
        Logr.d("Inserting recent destinations list " + size + " " + cityAutoSuggests.toString());

        db.beginTransaction();
        try {
            SQLiteStatement stmt = db.compileStatement(insertStmt);
            for (int i = 0; i < size; i++) {
                cityAutoSuggest = cityAutoSuggests.get(i);
                String cityAutoSuggestId = cityAutoSuggest.getId();
                // An entry with an empty id or "-1" is keyed by its city name, so id "-1" with
                // name "Paris" is stored under "Paris". Two such entries with the same name end as
                // one row through INSERT OR REPLACE.
                if (cityAutoSuggestId.equals("") || cityAutoSuggestId.equals("-1")) {

                    cityAutoSuggestId = cityAutoSuggest.getCityName();
                }
                stmt.bindString(1, cityAutoSuggestId);
                stmt.bindString(2, cityAutoSuggest.getCityName());
                // Rows written here always carry an empty time.
                stmt.bindString(3, "");
                // The one compiled statement is reused; each pass rebinds all three arguments
                // before executing.
                stmt.executeInsert();

            }
            // Marked successful only after every row is inserted. An SQLException skips this line,
            // so endTransaction rolls back all inserts of this call.
            db.setTransactionSuccessful();

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        Logr.d("Recent used Currencies list added  " + cityAutoSuggests.toString());
    }

    /**
     * Sets the sno of the row whose destinationId matches the suggestion to the given number and
     * clears its time, which moves that row within the sno-ordered read. Any exception is logged,
     * and without setTransactionSuccessful the update is rolled back by endTransaction.
     */
    private void updateAutoSuggest(CityAutoSuggest cityAutoSuggest, int progressBarId) {

        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String updateQuery =
                "UPDATE " +
                        RecentDestinationsPersistenceContract.RecentDestinationsEntry.TABLE_NAME +
                        " SET " +
                        RecentDestinationsPersistenceContract.RecentDestinationsEntry.COLUMN_NAME_SNO +
                        " = ?1" +
                        " , " + RecentDestinationsPersistenceContract.RecentDestinationsEntry.COLUMN_NAME_TIME +
                        " = ?2" +
                        " WHERE " + RecentDestinationsPersistenceContract.RecentDestinationsEntry.COLUMN_NAME_ENTRY_ID +
                        " = ?3";

        db.beginTransactionNonExclusive();

        try {
            SQLiteStatement statement = db.compileStatement(updateQuery);

            statement.bindString(1, String.valueOf(progressBarId));
            statement.bindString(2, String.valueOf(""));
            statement.bindString(3, cityAutoSuggest.getId());
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            Logr.d("Recent destination sno updated >" + System.currentTimeMillis());

        } catch (Exception e) {
            Logr.e("error while shifting recent destination up in list" + e);
        } finally {
            db.endTransaction();
        }

    }

    /**
     * Reads the stored list, then chooses a case by its contents and size; contains relies on
     * CityAutoSuggest equality. Example: with A to J stored at sno 1 to 10, adding K removes A,
     * appends K and rewrites the table as B to K at sno 1 to 10.
     */
    @Override
    public void addRecentDestination(final AddRecentDestinationCallback callback, final CityAutoSuggest cityAutoSuggest) {
        getRecentDestinations(new GetRecentDestinationsCallback() {
            @Override
            public void onRecentDestinationsLoaded(List<CityAutoSuggest> autoSuggestList) {
                Logr.d("Recently used onRecentDestinationsLoaded " + autoSuggestList.size() + " " + autoSuggestList.toString());

                //If the list already contains entry , update the sno
                if (autoSuggestList.contains(cityAutoSuggest)) {

                    // An entry that is already stored is not inserted again; its sno is set to the
                    // current list size instead.
                    RecentDestinationsLocalDataSource.this.updateAutoSuggest(cityAutoSuggest, autoSuggestList.size());

                } else if (autoSuggestList.size() == 10) {

                    //Otherwise insert it
                    Logr.d("Recently used RecentDestination.size()==10 RecentDestination are " + autoSuggestList.toString());

                    //remove sno 0
                    autoSuggestList.remove(0);

                    autoSuggestList.add(cityAutoSuggest);

                    RecentDestinationsLocalDataSource.this.insertCityAutoSuggest(autoSuggestList);

                    Logr.d("Recently used " + "RecentDestination.size()==10 RecentDestination after insertion are " + autoSuggestList.toString());
                } else if (autoSuggestList.size() < 10) {
                    autoSuggestList.add(cityAutoSuggest);
                    RecentDestinationsLocalDataSource.this.insertCityAutoSuggest(autoSuggestList);
                    Logr.d("Recently used RecentDestination after insertion are " + autoSuggestList.toString());
                }
                // Reached in every loaded-list case, including a list longer than ten, where none
                // of the branches above inserted anything.
                callback.onRecentDestinationAdded();


            }

            @Override
            public void onDataNotAvailable() {
                // An empty table leads here: the suggestion is stored on its own, and the caller's
                // callback is not called on this path.
                List<CityAutoSuggest> cityAutoSuggests = new ArrayList<>();
                cityAutoSuggests.add(cityAutoSuggest);
                RecentDestinationsLocalDataSource.this.insertCityAutoSuggest(cityAutoSuggests);
                Logr.d("No data in recent used currencies");
            }
        });


    }

    /**
     * Deletes by destinationId and reports success when at least one row was removed; an id that
     * is not stored goes to onError. An entry stored under its city name must be deleted by that
     * name.
     */
    @Override
    public void deleteRecentDestination(DeleteRecentDestinationCallback callback, String id) {

        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        // Define 'where' part of query.
        String selection =
                RecentDestinationsPersistenceContract.RecentDestinationsEntry.COLUMN_NAME_ENTRY_ID +
                        " = ?";
        // Specify arguments in placeholder order.
        String[] selectionArgs = {id};
        // Issue SQL statement.
        int result = db.delete(RecentDestinationsPersistenceContract.RecentDestinationsEntry.TABLE_NAME, selection, selectionArgs);
        if (result > 0)
            callback.onRecentDestinationDeleted();
        else
            callback.onError();
    }

    /**
     * A null where clause and null arguments delete every row.
     */
    @Override
    public void deleteRecentDestinations() {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        // Issue SQL statement.
        db.delete(RecentDestinationsPersistenceContract.RecentDestinationsEntry.TABLE_NAME, null, null);

    }

    /**
     * Reads all rows in ascending sno, so index 0 is the lowest sno, which is the entry
     * addRecentDestination drops. Only id and name are read back. If reading throws, the exception
     * is printed and the rows collected so far are still delivered; an empty result goes to
     * onDataNotAvailable.
     */
    @Override
    public void getRecentDestinations(GetRecentDestinationsCallback callback) {
        List<CityAutoSuggest> recentDestinations = new ArrayList<>();

        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        Cursor cursor = db.query(
                RecentDestinationsPersistenceContract.RecentDestinationsEntry.TABLE_NAME,
                null,
                null, null, null, null,
                RecentDestinationsPersistenceContract.RecentDestinationsEntry.COLUMN_NAME_SNO);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {

                    String id = cursor.getString(cursor.getColumnIndexOrThrow(RecentDestinationsPersistenceContract.RecentDestinationsEntry.COLUMN_NAME_ENTRY_ID));
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(RecentDestinationsPersistenceContract.RecentDestinationsEntry.COLUMN_NAME_CURRENCY_NAME));
                    CityAutoSuggest cityAutoSuggest = new CityAutoSuggest(id, name, 2);
                    recentDestinations.add(cityAutoSuggest);

                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (recentDestinations.size() > 0)
            callback.onRecentDestinationsLoaded(recentDestinations);
        else
            callback.onDataNotAvailable();

        Logr.i("Recent destinations list " + recentDestinations.toString() + " Items " + recentDestinations.size());
    }

    /**
     * count(*) always yields exactly one row, so moveToFirst and getInt(0) succeed even on an
     * empty table and return 0.
     */
    public int getTotalRecords() {

        Logr.d("Getting total destinations records");
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT count(*) from " + RecentDestinationsPersistenceContract.RecentDestinationsEntry.TABLE_NAME, null);
        cursor.moveToFirst();

        int count = cursor.getInt(0);

        cursor.close();
        Logr.d("Getting total recent destinations records " + count);
        return count;
    }
}
