/*
 * Keeps a short list of recently used currencies in one SQLite table, and the add methods write
 * only while it holds at most six entries. Adding reads the whole table and appends the new
 * currency if it is not already present, dropping the first row once six are held. It then
 * rewrites the table through insertCurrency, which clears it and re-inserts every entry. Reads and
 * adds come in an asynchronous form that runs on AsyncTask's default executor and a synchronous
 * form that runs on the calling thread, all using the DbHelper obtained in the constructor.
 * getCurrency looks a currency up in a separate currency table and records the hit as recently
 * used before reporting it.
 */
package com.telvetia.pririlin.data.local.currency.recentlyused;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;

import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.data.model.currency.Forex;
import com.telvetia.pririlin.utils.Logr;

import java.util.ArrayList;
import java.util.List;

public class RecentlyUsedCurrencyLocalDataSource implements RecentCurrencyDataSource {
    /**
     * Placeholder positions 1 to 6 follow this column order, and insertCurrency binds id, name,
     * rate, time, symbol and zero-decimals flag in exactly that order, so reordering either side
     * silently swaps column values. The sno column is not listed, so inserted rows leave it NULL.
     */
    private static final String INSERT =
            "insert into " + RecentlyUsedCurrencyPersistenceContract.CurrencyEntry.TABLE_NAME + " ("
                    + RecentlyUsedCurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_ENTRY_ID + ", "
                    + RecentlyUsedCurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_CURRENCY_NAME + ", "
                    + RecentlyUsedCurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_CURRENCY_RATE + ", "
                    + RecentlyUsedCurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_TIME + ", "
                    + RecentlyUsedCurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_CURRENCY_SYMBOL + ", "
                    + RecentlyUsedCurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_ZERO_DECIMALS
                    + ") values (?, ?, ?, ?, ?, ?)";
    private final String OR = "or ";
    private DbHelper mDbHelper;
    private Context context;

    public RecentlyUsedCurrencyLocalDataSource(Context context) {
        mDbHelper = DbHelper.getInstance(context);
        this.context = context;
    }

    /**
     * A null currency returns at once and the callback is never called. Otherwise the outer task
     * only calls getAllCurrencies, which posts the real read as a second task. The merge, the
     * rewrite and onCurrencyAdded therefore happen on a later background task, never on the
     * caller's thread.
     */
    @Override
    public void addCurrency(RecentlyUsedCurrencyLocalDataSource.AddCurrencyCallback callback, Forex currency) {
        if (currency == null)
            return;
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                getAllCurrencies(new GetCurrenciesCallback() {
                    @Override
                    public void onCurrenciesLoaded(List<Forex> currencies) {
                        // contains relies on Forex equality. When the currency is already listed
                        // nothing is rewritten, its position stays the same, and onCurrencyAdded
                        // still fires.
                        if (!currencies.contains(currency)) {
                            // With six entries, index 0 (the first row the query returned) is
                            // dropped and the new one appended. For example, stored [A, B, C, D,
                            // E, F] plus G becomes [B, C, D, E, F, G], which insertCurrency then
                            // writes back.
                            if (currencies.size() == 6) {
                                Logr.d("Recently used currencies.size()==6 currencies are " + currencies.toString());
                                currencies.remove(0);
                                currencies.add(currency);
                                Logr.d("Recently used currencies.size()==6 currencies after insertion are " + currencies.toString());
                                insertCurrency(currencies);
                            } else if (currencies.size() < 6) {
                                // With fewer than six entries the currency is appended and the
                                // whole list rewritten, e.g. [A, B] plus C stores [A, B, C]. A
                                // list of more than six matches neither branch, so nothing is
                                // written, though the callback still reports success.
                                currencies.add(currency);
                                insertCurrency(currencies);
                                Logr.d("Recently used currencies after insertion are " + currencies.toString());
                            }
                        }
                        callback.onCurrencyAdded();
                    }

                    @Override
                    public void onDataNotAvailable() {
                        // Reached when the table is empty or the read hit an
                        // IllegalStateException; the table is then rewritten with just this one
                        // currency.
                        Logr.d("No data in recent used currencies");
                        List<Forex> forexList = new ArrayList<>();
                        forexList.add(currency);
                        insertCurrency(forexList);
                        callback.onCurrencyAdded();
                    }
                });

            }
        });
    }

    /**
     * Applies the same merge-and-evict rules as addCurrency. getAllCurrenciesSynchronously invokes
     * its callback inline, so the read, the rewrite and onCurrencyAdded all finish on the calling
     * thread before this returns, blocking the caller for all of that database work.
     */
    public void addCurrencySynchronously(RecentlyUsedCurrencyLocalDataSource.AddCurrencyCallback callback, Forex currency) {
        if (currency == null)
            return;
        getAllCurrenciesSynchronously(new GetCurrenciesCallback() {
            @Override
            public void onCurrenciesLoaded(List<Forex> currencies) {
                if (!currencies.contains(currency)) {
                    if (currencies.size() == 6) {
                        Logr.d("Recently used currencies.size()==6 currencies are " + currencies.toString());
                        currencies.remove(0);
                        currencies.add(currency);
                        Logr.d("Recently used currencies.size()==6 currencies after insertion are " + currencies.toString());
                        insertCurrency(currencies);
                    } else if (currencies.size() < 6) {
                        currencies.add(currency);
                        insertCurrency(currencies);
                        Logr.d("Recently used currencies after insertion are " + currencies.toString());
                    }
                }
                callback.onCurrencyAdded();
            }

            @Override
            public void onDataNotAvailable() {
                Logr.d("No data in recent used currencies");
                List<Forex> forexList = new ArrayList<>();
                forexList.add(currency);
                insertCurrency(forexList);
                callback.onCurrencyAdded();
            }
        });

    }

    /**
     * Returns the row count of the recent-currency table via SELECT count(*); the table name is
     * written as a literal matching CurrencyEntry.TABLE_NAME. Any exception while reading is
     * logged and 0 is returned, and the cursor is closed once the try has been entered.
     */
    public int countRecords() {
        int countRecord = 0;

        SQLiteDatabase sqLiteDatabase = mDbHelper.getWritableDatabase();
        String query = "SELECT count(*) from recentcurrency";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        try {
            // count(*) always yields exactly one row, so column 0 of the first row holds the
            // count.
            cursor.moveToFirst();
            countRecord = cursor.getInt(0);

        } catch (Exception ex) {
            Logr.e("Error in Counting Record Airport info ", ex);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return countRecord;
    }

    /**
     * Deleting with a null where clause removes every row; insertCurrency relies on this to empty
     * the table before re-inserting the list.
     */
    @Override
    public void deleteAllCurrencies() {
          SQLiteDatabase sqLiteDatabase =mDbHelper.getReadableDatabase();
          sqLiteDatabase.delete(RecentlyUsedCurrencyPersistenceContract.CurrencyEntry.TABLE_NAME,null,null);
    }

    /**
     * Matches the currencyId column through a bound argument. onCurrencyDataDeleted fires when at
     * least one row was removed and onError when none matched; an exception is only logged, and
     * then neither callback is called.
     */
    @Override
    public void deleteCurrency(DeleteCurrencyCallback callback, String currencyId) {
        try {
            SQLiteDatabase sqLiteDatabase = mDbHelper.getReadableDatabase();
            String selection = RecentlyUsedCurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_ENTRY_ID + " = ?";
            String[] selectionArgs = {currencyId};
            int deletedRows = sqLiteDatabase.delete(RecentlyUsedCurrencyPersistenceContract.CurrencyEntry.TABLE_NAME, selection, selectionArgs);
            if (deletedRows > 0) {
                callback.onCurrencyDataDeleted();
            } else {
                callback.onError();
            }
        } catch (Exception e) {
            Logr.d("deleteCurrency: " + e.getMessage());
        }
    }

    /**
     * synchronized guards only the posting of the task. The read itself happens later on
     * AsyncTask's default executor, and the callback runs on that background thread.
     */
    @Override
    public synchronized void getAllCurrencies(GetCurrenciesCallback callback) {

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {


                List<Forex> currencyList = new ArrayList<Forex>();

                SQLiteDatabase sqLiteDatabase = mDbHelper.getReadableDatabase();
                try {
                    // The query has no selection, projection or ordering, so it returns every
                    // column of every row in whatever order SQLite yields them; addCurrency evicts
                    // index 0 of this result.
                    Cursor cursor = sqLiteDatabase.query(RecentlyUsedCurrencyPersistenceContract.CurrencyEntry.TABLE_NAME, null, null, null, null, null, null);

                    if (cursor != null && cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {

                            String currencyId = cursor.getString(cursor
                                    .getColumnIndexOrThrow(RecentlyUsedCurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_ENTRY_ID));
                            String name = cursor.getString(cursor
                                    .getColumnIndexOrThrow(RecentlyUsedCurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_CURRENCY_NAME));
                            String rate = cursor.getString(cursor
                                    .getColumnIndexOrThrow(RecentlyUsedCurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_CURRENCY_RATE));
                            String symbol = cursor.getString(cursor
                                    .getColumnIndexOrThrow(RecentlyUsedCurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_CURRENCY_SYMBOL));
                            String zerodecimals = cursor.getString(cursor
                                    .getColumnIndexOrThrow(RecentlyUsedCurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_ZERO_DECIMALS));

                            Forex forex = new Forex();
                            forex.setLabel(name);
                            // The stored currencyId goes into setTo and the name becomes the
                            // label, and every loaded entry is flagged recent.
                            forex.setTo(currencyId);
                            forex.setRate(rate);
                            forex.setRecent(true);
                            forex.setSymbol(symbol);
                            // The flag is stored as text; Boolean.valueOf yields true only for
                            // "true" in any letter case, so a NULL or any other value loads as
                            // false.
                            forex.setZero_decimals(Boolean.valueOf(zerodecimals));

                            currencyList.add(forex);


                        }
                    }
                    if (cursor != null)
                        cursor.close();
                    // An empty table yields onDataNotAvailable rather than an empty list, so
                    // onCurrenciesLoaded always receives at least one entry. The list is fresh and
                    // mutable, and addCurrency edits it in place.
                    if (currencyList.size() > 0)
                        callback.onCurrenciesLoaded(currencyList);
                    else                callback.onDataNotAvailable();

                } catch (IllegalStateException e) {
                    // An IllegalStateException while reading is reported to the callback as no
                    // data.
                    callback.onDataNotAvailable();
                }
                Logr.i("Recent Currencies list compares " + currencyList.toString() + " Items");

            }
        });







    }


    /**
     * Performs the same read as getAllCurrencies, but on the calling thread, invoking the callback
     * before returning; this lets addCurrencySynchronously finish its write inline.
     */
    public void getAllCurrenciesSynchronously( GetCurrenciesCallback callback) {




                List<Forex> currencyList = new ArrayList<Forex>();

                SQLiteDatabase sqLiteDatabase = mDbHelper.getReadableDatabase();
                // The query sits outside the try, so a failure while running it reaches the caller
                // instead of becoming onDataNotAvailable.
                Cursor cursor = sqLiteDatabase.query(RecentlyUsedCurrencyPersistenceContract.CurrencyEntry.TABLE_NAME, null, null, null, null, null, null);
                try {

                    if (cursor != null && cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {

                            String currencyId = cursor.getString(cursor
                                    .getColumnIndexOrThrow(RecentlyUsedCurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_ENTRY_ID));
                            String name = cursor.getString(cursor
                                    .getColumnIndexOrThrow(RecentlyUsedCurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_CURRENCY_NAME));
                            String rate = cursor.getString(cursor
                                    .getColumnIndexOrThrow(RecentlyUsedCurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_CURRENCY_RATE));
                            String symbol = cursor.getString(cursor
                                    .getColumnIndexOrThrow(RecentlyUsedCurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_CURRENCY_SYMBOL));
                            String zerodecimals = cursor.getString(cursor
                                    .getColumnIndexOrThrow(RecentlyUsedCurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_ZERO_DECIMALS));

                            Forex forex = new Forex();
                            forex.setLabel(name);
                            forex.setTo(currencyId);
                            forex.setRate(rate);
                            forex.setRecent(true);
                            forex.setSymbol(symbol);
                            forex.setZero_decimals(Boolean.valueOf(zerodecimals));

                            currencyList.add(forex);


                        }
                    }
                    if (cursor != null)
                        cursor.close();
                    if (currencyList.size() > 0)
                        callback.onCurrenciesLoaded(currencyList);
                    else                callback.onDataNotAvailable();

                } catch (IllegalStateException e) {
                    callback.onDataNotAvailable();
                }
                Logr.i("Recent Currencies list compares " + currencyList.toString() + " Items");

    }

    /**
     * Looks up one currency in the separate currency table, not the recent list, and reads only
     * the first matching row. On a hit it passes the filled Forex to addCurrency, so the lookup
     * also records it as recently used, and onCurrencyLoaded arrives later from addCurrency's
     * background task. A miss calls onDataNotAvailable at once on the calling thread. cid must not
     * be null, because its length is logged first.
     */
    public void getCurrency(GetCurrencyCallback callback, String cid) {
        Logr.d("Getting currency  " + cid + cid.length());
        SQLiteDatabase sqLiteDatabase = mDbHelper.getReadableDatabase();
        Forex forex = new Forex();
        // The id is set before the query so the log lines below can show it even on a miss.
        forex.setTo(cid);

        // The columns below are read by the recent-currency contract's names, so
        // getColumnIndexOrThrow throws IllegalArgumentException if the currency table lacks any of
        // them.
        String query = "SELECT * FROM currency " + "WHERE currencyId = ?";
        Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{cid});
        if (cursor != null && cursor.getCount() > 0) {
            String name = null;
            String symbol = null;
            String zeroDecimals = null;
            String rate = null;
            // The loop reads only the first row and stops there, leaving the cursor on that row;
            // the later reads of name, rate, symbol and the flag all come from it.
            while (cursor.moveToNext()) {
                name = cursor.getString(cursor
                        .getColumnIndexOrThrow(RecentlyUsedCurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_CURRENCY_NAME));
                rate = cursor.getString(cursor
                        .getColumnIndexOrThrow(RecentlyUsedCurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_CURRENCY_RATE));
                break;
            }
            // name is null only when that row's name column is NULL. The data-not-available path
            // is then taken, yet symbol and flag are still read below and the debug log still
            // runs.
            if (name == null) {
                callback.onDataNotAvailable();
            } else {
                name = cursor.getString(cursor
                        .getColumnIndexOrThrow(RecentlyUsedCurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_CURRENCY_NAME));
                rate = cursor.getString(cursor
                        .getColumnIndexOrThrow(RecentlyUsedCurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_CURRENCY_RATE));

            }
            symbol = cursor.getString(cursor
                    .getColumnIndexOrThrow(RecentlyUsedCurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_CURRENCY_SYMBOL));
            zeroDecimals = cursor.getString(cursor
                    .getColumnIndexOrThrow(RecentlyUsedCurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_ZERO_DECIMALS));
            if (name != null) {


                forex.setLabel(name);
                forex.setRate(rate);
                forex.setSymbol(symbol);
                forex.setZero_decimals(Boolean.valueOf(zeroDecimals));
                // onCurrencyLoaded fires only after addCurrency has rewritten the recent list, on
                // addCurrency's background thread.
                addCurrency(new AddCurrencyCallback() {
                    @Override
                    public void onCurrencyAdded() {
                        callback.onCurrencyLoaded(forex);
                    }

                    @Override
                    public void onError() {
                        callback.onDataNotAvailable();
                    }
                }, forex);

            }
            Logr.d("Data Loaded from DB " + forex.toString());

        } else {
            callback.onDataNotAvailable();
            Logr.d("Error in getCurrency " + forex.toString());

        }
        // Closing the cursor before addCurrency's callback runs does not affect that callback,
        // because forex already holds every value it needs.
        if (cursor != null)
            cursor.close();
        return;


    }

    /**
     * Replaces the whole table with the given list in list order: it clears all rows, then inserts
     * each entry with one compiled statement inside a transaction. A null or empty list returns
     * before anything is deleted, so this method can never leave the table empty.
     */
    public void insertCurrency(List<Forex> forex) {
        if (forex == null || forex.isEmpty())
            return;
        // The clear runs before beginTransaction, so it takes effect even if the inserts below are
        // later rolled back.
        deleteAllCurrencies();
        SQLiteDatabase sqLiteDatabase = mDbHelper.getReadableDatabase();
        final int size = forex.size();
        sqLiteDatabase.beginTransaction();
        try {
            // One compiled statement is rebound and re-executed for each entry, binding values in
            // the column order of INSERT.
            SQLiteStatement stmt = sqLiteDatabase.compileStatement(INSERT);
            for (int i = 0; i < size; i++) {
                Forex data = forex.get(i);
                // bindString rejects null, so the id, label, rate and symbol of every entry must
                // be non-null. The resulting IllegalArgumentException is not caught by the
                // SQLException handler and propagates after endTransaction.
                stmt.bindString(1, data.getTo());
                stmt.bindString(2, data.getLabel());
                stmt.bindString(3, data.getRate());
                // Each row gets its own millisecond timestamp as text, so entries written together
                // have equal or increasing times.
                stmt.bindString(4, "" + System.currentTimeMillis());
                stmt.bindString(5, data.getSymbol());
                // The flag is stored as its string form, which getAllCurrencies parses back with
                // Boolean.valueOf.
                stmt.bindString(6, data.getZero_decimals() + "");
                stmt.executeInsert();
            }
            // Reached only when every insert succeeded; otherwise endTransaction in the finally
            // block rolls back all rows inserted by this call.
            sqLiteDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
        Logr.d("Recent used Currencies list added  " + forex.toString());
    }
}
