/*
 * Fills the neighborhood autosuggest table from a CSV asset bundled with the app, then copies the
 * app's SQLite database file into the app's files directory. saveAllNeighborhoods compiles one
 * INSERT statement on the shared DbHelper database and reuses it for every CSV row inside a single
 * transaction. If any row throws, the transaction ends without being marked successful and nothing
 * is kept. Each row also gets a derived search field made from its names with accents stripped.
 * The copy step always runs after the import, whether or not the import succeeded.
 */
package com.telvetia.pririlin.data.local.autosuggest.neighborhoods;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.os.Environment;

import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.utils.Logr;

import com.opencsv.CSVReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.text.Normalizer;
import java.util.Date;

public class NeighborhoodAutoSuggestDbBuilder implements NeighborhoodAutoSuggestDataSource {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "PririlinAutosuggest.db";
    private static final String COMMA_SEP = ",";
    private DbHelper mDbHelper;
    private SQLiteDatabase db;
    private Context context;
    private final String OR = " OR ";
    private final String SPACE = " ";

    /**
     * Keeps the context for the asset lookup in saveAllNeighborhoods and the path lookup in
     * copyAppDbToDownloadFolder.
     */
    public NeighborhoodAutoSuggestDbBuilder(Context context) {

        mDbHelper = DbHelper.getInstance(context);
        this.context = context;
    }

    public void closeDB() {
    }

    // Copies the app database to app-private storage unless a copy already exists there
    public void copyAppDbToDownloadFolder() {
        // The files directory is the copy's destination, and its writability decides whether any
        // copy is attempted.
        File sd = context.getFilesDir();
        String databasePath;

        // From API 17 the databases folder is derived from the files path, e.g.
        // /data/user/0/pkg/files becomes /data/user/0/pkg/databases/.
        if (Build.VERSION.SDK_INT >= 17) {
            databasePath = context.getFilesDir().getAbsolutePath()
                    .replace("files", "databases") + File.separator;
        } else {
            databasePath = context.getFilesDir().getPath() + context.getPackageName()
                    + "/databases/";
        }

        if (sd.canWrite()) {
            String currentDBPath = "Pririlin.db";
            String backupDBPath = "Pririlin.db";
            File currentDB = new File(databasePath, currentDBPath);
            File backupDB = new File(sd, backupDBPath);

            // A copy is made only when none exists yet, so later runs never refresh it; a missing
            // source database is skipped silently.
            if (!backupDB.exists()) {
                if (currentDB.exists()) {
                    // Transfers the source from offset 0 through its full size; try-with-resources
                    // closes both channels even when the transfer fails.
                    try (FileChannel dst = new FileInputStream(currentDB).getChannel()) {
                        try (FileChannel dstPath = new FileOutputStream(backupDB).getChannel()) {
                            dstPath.transferFrom(dst, 0, dst.size());
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public int countRecords() {
        // count(*) always yields exactly one row, so moveToFirst and index 0 are valid even on an
        // empty table, which returns 0.
        final String sql = "SELECT count(*) from neighborhoodAutoSuggest";
        Cursor cursor = mDbHelper.getReadableDatabase().rawQuery(sql, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    @Override
    public void deleteAllNeighborhoodsAutoSuggests() {
        // A null where clause deletes every row of the table.
        mDbHelper.getWritableDatabase().delete(NeighborhoodAutosuggestContract.CityAutosuggestEntry.TABLE_NAME, null,
                null);
    }

    @Override
    public void getAllNeighborhoodAutoSuggests(GetAutoSuggestCallback callback
            , String query) {

    }

    // Imports the bundled neighborhoods CSV into the table within a single transaction
    @Override
    public void saveAllNeighborhoods() {
        // Everything up to endTransaction commits as one unit, which also avoids a separate commit
        // for each row.
        final SQLiteDatabase db = mDbHelper.getReadableDatabase();
        SQLiteStatement stmt;
        db.beginTransactionNonExclusive();
        // Column order here fixes the placeholder numbers 1 to 9 that the bindings below use.
        String INSERT = "INSERT INTO " + NeighborhoodAutosuggestContract.CityAutosuggestEntry.TABLE_NAME + " ("
                + NeighborhoodAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_ENTRY_ID
                + "," + NeighborhoodAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_COUNTRY_NAME
                + "," + NeighborhoodAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_ACCENT_COUNTRY_NAME
                + "," + NeighborhoodAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_CITY_NAME
                + "," + NeighborhoodAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_NEIGHBORHOOD_NAME
                + "," + NeighborhoodAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_HOTEL_COUNT
                + "," + NeighborhoodAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_QUERY_FIELD
                + "," + NeighborhoodAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_POSITION
                + "," + NeighborhoodAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_COUNTRY_CODE
                + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?,?)";

        // Compiled once and rebound for each row, so the SQL is parsed a single time.
        stmt = db.compileStatement(INSERT);
        Logr.i("Neighborhood AutoSuggest Time Class start Time value in milliseconds " + new Date().getMinutes() + " " + new Date().getSeconds());
        try {
            // Field order as used below is 0 id, 1 country code, 2 country name, 3 accent country
            // name, 4 neighborhood name, 5 city name, 6 hotel count. A row with fewer than seven
            // fields throws, which aborts the whole import.
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open("bbs_autosuggest_neighborhoods.csv")));

            CSVReader csvReader = new CSVReader(reader);

            String[] strings;
            String NAME;
            while ((strings = csvReader.readNext()) != null) {
                // Resets every parameter to NULL so that no value from the previous row carries
                // over.
                stmt.clearBindings();
                stmt.bindString(1, strings[0]);
                stmt.bindString(2, strings[2]);
                stmt.bindString(3, strings[3]);
                stmt.bindString(4, strings[5]);
                stmt.bindString(5, strings[4]);
                stmt.bindString(6, strings[6]);
                // Builds a search field with a leading space before each part; e.g. neighborhood
                // "Old Town", country "Spain" and accent name "España" give " Old Town Spain
                // España".
                NAME = SPACE + strings[4] + SPACE + strings[2] + SPACE + strings[3];
                // NFD splits accented letters into a base letter plus a combining mark, and the
                // replace removes the marks, so "España" becomes "Espana". Characters with no
                // ASCII base are dropped entirely.
                String deAccent = Normalizer.normalize(NAME, Normalizer.Form.NFD);
                String normalizedString = deAccent.replaceAll("[^\\p{ASCII}]", "");
                stmt.bindString(7, normalizedString);
                stmt.bindString(9, strings[1]);
                stmt.executeInsert();
                Logr.i("Execute statements Neighborhood Db-Suggestion ID :" + strings[0] + " Country name:" + strings[2] + "\n"
                        +" Accent country name:" +strings[3] + " city name:" + strings[5] + " Neighborhood name:"+ strings[4] + "\n"
                        +" hotel count:" + strings[6] + " query field: " + strings[4] + " " + strings[5] + " " + strings[6]);

            }

            // Reached only when every row was inserted; otherwise endTransaction in finally rolls
            // back all rows.
            db.setTransactionSuccessful();
            Logr.i("Time Class end Time value in millisecinds >> "+new Date().getMinutes() + " " + new Date().getSeconds());
        }
        catch (Exception e) {
            // The error is only logged, so the caller gets no signal that the table was left
            // unchanged.
            Logr.e("error while parsing csv" + e);
        }
        finally {
            db.endTransaction();
        }

        copyAppDbToDownloadFolder();
    }
}
