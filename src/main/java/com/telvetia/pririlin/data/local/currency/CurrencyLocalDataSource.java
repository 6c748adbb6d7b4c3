/*
 * Keeps a local SQLite copy of currency records (Forex) and reconciles stored preferred-currency
 * settings whenever a new list is saved. addCurrencies first reads the recently used currencies
 * from a second data source, and its callbacks adjust user or guest preferences and the shared
 * forex rate in SearchContext. They then call continueWithSavingCurrencies, which wipes the table
 * and bulk-inserts the new list. Reads group rows by name, rebuild Forex objects and hand them to
 * a callback. An empty table instead passes that callback to PreLoginBgService. getAllCurrencies
 * runs on AsyncTask's executor; the synchronized variant runs on the caller's thread and backs the
 * symbol lookup.
 */
package com.telvetia.pririlin.data.local.currency;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;

import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.data.local.currency.recentlyused.RecentCurrencyDataSource;
import com.telvetia.pririlin.data.local.currency.recentlyused.RecentlyUsedCurrencyLocalDataSource;
import com.telvetia.pririlin.data.model.currency.Forex;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.services.ProfilePostService;
import com.telvetia.pririlin.services.webservices.PreLoginBgService;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CurrencyLocalDataSource implements CurrencyDataSource {

    /**
     * Six positional parameters that continueWithSavingCurrencies binds by index in this order: id
     * 1, name 2, rate 3, symbol 4, time 5, zero decimals 6. Reordering the columns here means
     * changing those bind indexes too.
     */
    private static final String INSERT = "insert into " + CurrencyPersistenceContract.CurrencyEntry.TABLE_NAME + " ("
            + CurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_ENTRY_ID + ", "
            + CurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_CURRENCY_NAME + ", "
            + CurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_CURRENCY_RATE + ", "
            + CurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_SYMBOL + ", "
            + CurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_TIME + ", "
            + CurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_ZERO_DECIMAL + ") values (?, ?, ?, ?, ?, ?)";
    private final String OR = "or ";

    /**
     * Shared helper obtained from DbHelper.getInstance; context is kept for preferences, the
     * recent-currency source and PreLoginBgService.
     */
    private DbHelper mDbHelper;
    private Context context;

    public CurrencyLocalDataSource(Context context) {
        mDbHelper = DbHelper.getInstance(context);
        this.context = context;
    }

    @Override
    public void addCurrencies(AddCurrencyCallback callback, List<Forex> currencies) {
        // A null or empty list returns before anything runs, so the stored rows and preferences
        // stay as they were.
        if (currencies == null || currencies.isEmpty())
            return;

        RecentlyUsedCurrencyLocalDataSource recentCurrencyDataSource = new RecentlyUsedCurrencyLocalDataSource(context);
        recentCurrencyDataSource.getAllCurrencies(new RecentCurrencyDataSource.GetCurrenciesCallback() {
            @Override
            public void onCurrenciesLoaded(List<Forex> currencies1) {
                // For each recent currency, look for an entry in the new list with exactly the
                // same id (getTo). For example, recent "EUR" with "EUR" in the new list sets
                // stillListed and goes straight to the save.
                for (final Forex forex : currencies1) {
                    boolean stillListed = false;
                    for (Forex current : currencies) {
                        if (forex.getTo().equals(current.getTo())) {
                            stillListed = true;
                            break;
                        }
                    }
                    // Exceptions from the save are logged and swallowed, so the loop moves on to
                    // the next recent currency.
                    if (stillListed) {
                        try {
                            continueWithSavingCurrencies(currencies);
                        } catch (Exception e) {
                            Logr.d("onCurrenciesLoaded: ");
                        }
                        continue;
                    }
                    // One delete is issued per recent currency missing from the new list; a
                    // listed one, or either delete callback, calls continueWithSavingCurrencies,
                    // so the full table is rewritten once per recent entry.
                    recentCurrencyDataSource.deleteCurrency(new RecentCurrencyDataSource.DeleteCurrencyCallback() {
                        @Override
                        public void onCurrencyDataDeleted() {
                            // Preferred ids are matched with contains, not equals. A stored
                            // preference "USD" matches a removed id "USD", and also any longer id
                            // that includes it.
                            Logr.d("All currencies doesn't contain this recent currency " + forex.toString() + "  ");
                            UserPreference preference = new UserPreference(context);
                            SearchContext searchContext = new SearchContext(context);
                            String AlreadyPreferredCurrency = preference.getUserPreferredCurrency();
                            if (AlreadyPreferredCurrency != null && forex.getTo().contains(AlreadyPreferredCurrency)) {
                                preference.setUserPreferredCurrency(forex.getTo());
                                // parseFloat sits outside the try blocks, so a null or non-numeric
                                // rate throws out of this callback before the save.
                                searchContext.setForexRate(Float.parseFloat(forex.getRate()));
                                preference.setUserPreferredCurrencySymbol(forex.getSymbol());
                                preference.setUserPreferredCurrencyLabel(forex.getLabel());
                                preference.setUserPreffedCurrencyZeroDecimals(forex.getZero_decimals());
                                // A logged-in match copies the removed currency's values into the
                                // user preferences and posts the profile. The return then skips
                                // the save for this recent entry.
                                new ProfilePostService().makeCall(context);
                                return;
                            }
                            // Guest branch: a matching guest preference is refreshed from the
                            // removed currency. No guest preference at all resets it to the
                            // default currency, rate 1 and no zero decimals. A non-matching guest
                            // preference is left unchanged.
                            AlreadyPreferredCurrency = preference.getGuestPreferredCurrency();
                            if (AlreadyPreferredCurrency != null && forex.getTo().contains(AlreadyPreferredCurrency)) {
                                preference.setGuestPreferredCurrency(forex.getTo());
                                preference.setGuestPreferredCurrencySymbol(forex.getSymbol());
                                preference.setGuestPreffedCurrencyZeroDecimals(forex.getZero_decimals());
                                searchContext.setForexRate(Float.parseFloat(forex.getRate()));
                            } else if (AlreadyPreferredCurrency == null) {
                                searchContext.setForexRate(1f);
                                preference.setGuestPreferredCurrencySymbol(Constants.DEFAULT_DOLLAR);
                                preference.setGuestPreferredCurrency(Constants.DEFAULT_CURRENCY_ID);
                                preference.setGuestPreffedCurrencyZeroDecimals(false);
                            }
                            try {
                                continueWithSavingCurrencies(currencies);
                            } catch (Exception e) {
                                Logr.d("onCurrencyDataDeleted: ");
                            }
                        }

                        @Override
                        public void onError() {
                            // Nothing was deleted, but the new list is still saved.
                            try {
                                continueWithSavingCurrencies(currencies);
                            } catch (Exception e) {
                                Logr.d("onCurrencyDataDeleted: ");
                            }
                        }
                    }, forex.getTo());
                }
            }

            @Override
            public void onDataNotAvailable() {
                Logr.d("No recent currencies available while cross checking in saving all currencies");
                String AlreadyPreferredCurrency;
                UserPreference preference = new UserPreference(context);
                if (preference.getLogin()) {
                    AlreadyPreferredCurrency = preference.getUserPreferredCurrency();
                } else {
                    AlreadyPreferredCurrency = preference.getGuestPreferredCurrency();
                }
                if (AlreadyPreferredCurrency != null) {
                    // Guest preference is reset when no currency contains it
                    boolean currencyMismatch = true;
                    for (Forex forex : currencies) {
                        if (forex.toString().contains(AlreadyPreferredCurrency)) {
                            currencyMismatch = false;
                            break;
                        }
                    }
                    // Only a guest preference that no entry contains is reset to defaults. A
                    // logged-in preference is left alone even on a mismatch, and a null preference
                    // skips the check entirely.
                    if (currencyMismatch && !preference.getLogin()) {
                        preference.setGuestPreferredCurrency(Constants.DEFAULT_CURRENCY_ID);
                        preference.setGuestPreferredCurrencySymbol(Constants.DEFAULT_DOLLAR);
                        preference.setGuestPreffedCurrencyZeroDecimals(false);
                    }
                }
                try {
                    continueWithSavingCurrencies(currencies);
                } catch (Exception e) {
                    Logr.d("onDataNotAvailable: ");
                }
            }
        });

        Logr.d("Currencies list added  " + System.currentTimeMillis());
    }

    /**
     * Rows are cleared before the transaction starts, so a failure while inserting rolls back the
     * inserts but leaves the table empty. The inserts either all commit or none do, because
     * setTransactionSuccessful is reached only after the last executeInsert.
     */
    public void continueWithSavingCurrencies(List<Forex> currencies) {
        Logr.d("adding currencies deleting prev  " + System.currentTimeMillis());
        SQLiteDatabase db = null;
        try {
            // If this delete throws, db is still null and the finally block skips endTransaction.
            deleteAllCurrencies();
            db = mDbHelper.getReadableDatabase();
            int size = currencies.size();
            // Start the transaction control
            db.beginTransaction();

            // Create a compiled ANSI SQL statement and save the reference
            SQLiteStatement stmt = db.compileStatement(INSERT);

            // Iterate through each currency
            for (int i = 0; i < size; i++) {
                Forex forex = currencies.get(i);
                // bindString rejects a null value with IllegalArgumentException. That exception is
                // not caught here, but finally still ends the transaction, rolling the inserts
                // back. The callers in addCurrencies catch it.
                stmt.bindString(1, forex.getTo());
                stmt.bindString(2, forex.getLabel());
                stmt.bindString(3, forex.getRate());
                stmt.bindString(4, forex.getSymbol());
                // Each row gets its own millisecond timestamp as text, so rows in one batch may
                // differ slightly.
                stmt.bindString(5, System.currentTimeMillis() + "");
                // The boolean is stored as "true" or "false", which the readers turn back into a
                // value with Boolean.valueOf.
                stmt.bindString(6, forex.getZero_decimals() + "");
                stmt.executeInsert();
            }

            // Mark a successful completion of database work.
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    Logr.d("continueWithSavingCurrencies: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Returns the row count via count(*). It falls back to 0 if reading the cursor fails, and the
     * cursor is closed either way.
     */
    public int countRecords() {
        SQLiteDatabase db;
        db = mDbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT count(*) from " + CurrencyPersistenceContract.CurrencyEntry.TABLE_NAME, null);
        int count = 0;
        try {
            cursor.moveToFirst();
            count = cursor.getInt(0);
        } catch (Exception e) {
            Logr.e("Error in Counting Record Airport info ", e);
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }

        return count;
    }

    @Override
    public void deleteAllCurrencies() {
        // A null where clause deletes every row of each table in the array; the array currently
        // holds only the currency table.
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        String[] tableArray = {
                CurrencyPersistenceContract.CurrencyEntry.TABLE_NAME,
        };
        for (String aTableArray : tableArray) {
            db.delete(aTableArray, null, null);
        }
    }

    /**
     * Runs synchronously on the caller's thread. It reports onCurrencyDataDeleted when at least
     * one row had this id, and onError when none did, including when currencyId matches nothing.
     */
    @Override
    public void deleteCurrency(DeleteCurrencyCallback callback, String currencyId) {
        // Define 'where' part of query.
        String selection = CurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_ENTRY_ID + " = ?";
        // Specify arguments in placeholder order.
        String[] selectionArgs = {currencyId};
        // Issue SQL statement.
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        int countAffected = db.delete(CurrencyPersistenceContract.CurrencyEntry.TABLE_NAME, selection, selectionArgs);
        if (countAffected > 0) {
            callback.onCurrencyDataDeleted();
        } else {
            callback.onError();
        }
    }

    @Override
    public void getAllCurrencies(final GetCurrenciesCallback callback) {

        // AsyncTask.execute uses the shared serial executor, so the query and every callback run
        // on a background thread, one task at a time.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Forex> data = new ArrayList<>();
                    Cursor c = null;
                    SQLiteDatabase db = mDbHelper.getReadableDatabase();

                    // Rows are grouped by currency name
                    String groupBy =
                            CurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_CURRENCY_NAME;

                    // Grouping by name yields one row per distinct name. Other columns come from
                    // one row of that group, so two stored "Euro" rows produce a single Forex. No
                    // sort order is given.
                    c = db.query(
                            CurrencyPersistenceContract.CurrencyEntry.TABLE_NAME, // The table to query
                            null,                               // The columns to return
                            null,                                // The columns for the WHERE clause
                            null,                            // The values for the WHERE clause
                            groupBy,                                  // group the rows by name
                            null,                                     // don't filter by row groups
                            null                                      // no sort order
                    );
                    if (c != null && c.getCount() > 0) {
                        while (c.moveToNext()) {
                            String to = c.getString(c.getColumnIndexOrThrow(
                                    CurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_ENTRY_ID));
                            String label = c.getString(c.getColumnIndexOrThrow(
                                    CurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_CURRENCY_NAME));
                            String rate = c.getString(c.getColumnIndexOrThrow(
                                    CurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_CURRENCY_RATE));
                            String timeStamp = c.getString(c.getColumnIndexOrThrow(
                                    CurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_TIME));
                            String symbol = c.getString(c.getColumnIndexOrThrow(
                                    CurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_SYMBOL));
                            // Boolean.valueOf gives true only for "true", ignoring case; null or
                            // any other text gives false.
                            Boolean zeroDecimals = Boolean.valueOf(c.getString(c.getColumnIndexOrThrow(
                                    CurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_ZERO_DECIMAL)));
                            Forex forex = new Forex();
                            forex.setLabel(label);
                            forex.setTo(to);
                            forex.setRate(rate);
                            forex.setTimeStamp(timeStamp);
                            forex.setSymbol(symbol);
                            forex.setZero_decimals(zeroDecimals);
                            data.add(forex);
                        }
                    }

                    if (c != null) {
                        c.close();
                    }

                    Logr.i("All currencies compares " + data.size() + " Items");

                    // An empty table does not call the callback here. The callback is handed to
                    // PreLoginBgService, started with false, and the list is delivered only if
                    // that service calls it.
                    if (data.isEmpty()) {
                        PreLoginBgService service = new PreLoginBgService(context);
                        service.setCurrenciesCallback(callback);
                        service.startPreLoginProcess(false);
                    } else
                        callback.onCurrenciesLoaded(data);
                } catch (IllegalStateException e) {
                    callback.onDataNotAvailable();
                }
            }
        });
    }

    /**
     * Same query and mapping as getAllCurrencies, but on the caller's thread. It is synchronized
     * on this instance, so concurrent calls through one object run one after another. With stored
     * rows, the callback finishes before this method returns.
     */
    public synchronized void getAllCurrenciesSynchronously(GetCurrenciesCallback callback) {
        try {
            List<Forex> data = new ArrayList<>();
            Cursor c = null;
            SQLiteDatabase db = mDbHelper.getReadableDatabase();

            // Rows are grouped by currency name
            String groupBy =
                    CurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_CURRENCY_NAME;

            c = db.query(
                    CurrencyPersistenceContract.CurrencyEntry.TABLE_NAME, // The table to query
                    null,                               // The columns to return
                    null,                                // The columns for the WHERE clause
                    null,                            // The values for the WHERE clause
                    groupBy,                                  // group the rows by name
                    null,                                     // don't filter by row groups
                    null                                      // no sort order
            );
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    String to = c.getString(c.getColumnIndexOrThrow(
                            CurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_ENTRY_ID));
                    String label = c.getString(c.getColumnIndexOrThrow(
                            CurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_CURRENCY_NAME));
                    String rate = c.getString(c.getColumnIndexOrThrow(
                            CurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_CURRENCY_RATE));
                    String timeStamp = c.getString(c.getColumnIndexOrThrow(
                            CurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_TIME));
                    String symbol = c.getString(c.getColumnIndexOrThrow(
                            CurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_SYMBOL));
                    Boolean zeroDecimals = Boolean.valueOf(c.getString(c.getColumnIndexOrThrow(
                            CurrencyPersistenceContract.CurrencyEntry.COLUMN_NAME_ZERO_DECIMAL)));
                    Forex forex = new Forex();
                    forex.setLabel(label);
                    forex.setTo(to);
                    forex.setRate(rate);
                    forex.setTimeStamp(timeStamp);
                    forex.setSymbol(symbol);
                    forex.setZero_decimals(zeroDecimals);
                    data.add(forex);
                }
            }

            if (c != null) {
                c.close();
            }

            Logr.i("All currencies compares " + data.size() + " Items");

            if (data.isEmpty()) {
                PreLoginBgService service = new PreLoginBgService(context);
                service.setCurrenciesCallback(callback);
                service.startPreLoginProcess(false);
            } else
                callback.onCurrenciesLoaded(data);
        } catch (IllegalStateException e) {
            callback.onDataNotAvailable();
        }
    }

    /**
     * Returns key 0 = symbol and key 1 = "true" or "false" for zero decimals. The first row whose
     * id is contained in the trimmed input wins, so " USD " matches "USD". With no match, the map
     * comes back empty. onDataNotAvailable fills in the default dollar and "false". A null
     * currency throws when trim is called.
     */
    public HashMap<Integer, String> getCurrencySymbolSyncronously(String currency) {
        final HashMap<Integer, String> forexData = new HashMap<>();
        getAllCurrenciesSynchronously(new GetCurrenciesCallback() {//we are synchronously fetching currency symbol
            @Override
            public void onCurrenciesLoaded(List<Forex> currencies) {
                for (Forex forex : currencies) {
                    if (currency.trim().contains(forex.getTo())) {
                        forexData.put(0, forex.getSymbol());
                        forexData.put(1, String.valueOf(forex.getZero_decimals()));
                        break;
                    }
                }
            }

            @Override
            public void onDataNotAvailable() {
                forexData.put(0, Constants.DEFAULT_DOLLAR);
                forexData.put(1, String.valueOf(false));
            }
        });
        return forexData;
    }

    /**
     * Same count(*) query as countRecords, but without the catch, so a cursor error propagates to
     * the caller.
     */
    public int getTotalRecords() {

        Logr.d("Getting total currencies records");
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT count(*) from " + CurrencyPersistenceContract.CurrencyEntry.TABLE_NAME, null);
        cursor.moveToFirst();
        int total = cursor.getInt(0);
        cursor.close();
        Logr.d("Getting total currencies records " + total);
        return total;
    }

    /**
     * The outer task runs on the serial executor and calls getAllCurrencies, which queues another
     * task on that same executor. So the query and update run only after this outer task finishes.
     */
    public void updateCurrencyRate(String currency) {

        if (currency == null) {
            return;
        }
        AsyncTask.execute(() -> {
            getAllCurrencies(new GetCurrenciesCallback() {
                @Override
                public void onCurrenciesLoaded(List<Forex> currencies) {
                    Logr.e("Updating currency symbol and rate");
                    for (Forex forex : currencies) {
                        // The first currency whose id is contained in the trimmed input is
                        // applied, and the loop then stops. For example, "EUR" updates only the
                        // EUR row's values.
                        if (!currency.trim().contains(forex.getTo())) {
                            continue;
                        }

                        UserPreference preference = new UserPreference(context);
                        // Logged-in users also get the label stored; guests get only symbol and
                        // zero decimals. The forex rate is shared by both and written only when
                        // the rate is not null.
                        if (preference.getLogin()) {
                            preference.setUserPreferredCurrencySymbol(forex.getSymbol());
                            preference.setUserPreffedCurrencyZeroDecimals(forex.getZero_decimals());
                            preference.setUserPreferredCurrencyLabel(forex.getLabel());
                        } else {
                            preference.setGuestPreferredCurrencySymbol(forex.getSymbol());
                            preference.setGuestPreffedCurrencyZeroDecimals(forex.getZero_decimals());
                        }
                        if (forex.getRate() != null) {
                            SearchContext searchContext = new SearchContext(context);
                            searchContext.setForexRate(Float.valueOf(forex.getRate()));
                        }
                        break;
                    }
                }

                @Override
                public void onDataNotAvailable() {

                }
            });
        });

    }
}
