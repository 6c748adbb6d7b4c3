/*
 * Caches map hotel search results in SQLite and hands them back through callbacks. A search
 * context is stored in the child search table together with the text of the hotel-id set it
 * returned, and the hotels themselves go into the "hotels" table keyed by hotel id. Reads first
 * look up the id set for a context, then fetch the matching hotel rows. When nothing usable is
 * cached, getChildSearchHotel passes the context back to the caller through addJobToStack. Prices
 * are written later: updateHotelPrices overwrites the price columns of stored hotels and flags the
 * context as priced, and getPriceFetched reads that flag back.
 */
package com.telvetia.pririlin.data.local.map;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.data.model.Hotel;
import com.telvetia.pririlin.data.model.hotelsearch.HotelPrice;
import com.telvetia.pririlin.data.network.MapNetworkDataSource;
import com.telvetia.pririlin.ui.home.hotel.map.MapViewFragment;
import com.telvetia.pririlin.ui.home.hotel.map.MapViewHelper;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MapLocalDataSource implements MapDataSource {

    /**
     * Every SQLiteDatabase used below comes from this helper, obtained from DbHelper.getInstance
     * in the constructor; no cursor or database is kept in a field between calls.
     */
    private DbHelper mDbHelper;
    private final String OR = "or ";
    private static final String COMMA_SEP = ",";
    private Context mContext;
    private MapViewFragment mapViewFragment;
    private MapNetworkDataSource mapNetworkDataSource;

    public MapLocalDataSource(Context context) {

        mDbHelper = DbHelper.getInstance(context);
        mContext = context;
    }

    /**
     * Returns the stored id-set text for a search context, or null when the context is null, no
     * row matches, or the stored value fails StringUtils.validData.
     */
    private String getNeighborhoodsSet(GetChildSearchContextCallBack callBack, String searchContext) {
        Cursor c = null;
        String result = null;
        try {
            if (searchContext != null) {
                SQLiteDatabase db = mDbHelper.getReadableDatabase();

                // Leading and trailing spaces are dropped before matching the key column.
                String selectionArgs = searchContext.trim();
                Logr.i("MapLocalDataSource  selectionArgs" + searchContext);
                String selection = MapPersistenceContract.ChildSearchContextEntry.COLUMN_NAME_ENTRY_ID + "=?";
                c = db.query(MapPersistenceContract.ChildSearchContextEntry.TABLE_NAME, null, selection, new String[]{selectionArgs}, null, null, null);

                // The key column is the table's primary key, so at most one row can match and only
                // the first is read.
                if (c != null && c.getCount() > 0) {
                    if (c.moveToNext()) {
                        result = c.getString(c.getColumnIndexOrThrow(MapPersistenceContract.ChildSearchContextEntry.COLUMN_NAME_DATA));
                        Logr.i("MapLocalDataSource c.getCount() > 0 Items" + result);
                    }

                }
            }

        } catch (IllegalStateException e) {
            // Only IllegalStateException is caught here; any other runtime exception from the
            // query propagates after the finally block closes the cursor.
            Logr.e("Exception in maplocaldatasource ", e);
        } finally {
            if (c != null) {
                c.close();
            }

        }

        // An invalid stored value is reported as null, so callers treat it the same as a missing
        // row.
        if (StringUtils.validData(result)) {
            Logr.i("MapLocalDataSource  Items" + result);
            return result;
        }
        return null;
    }


    /**
     * Delivers cached hotels for a context or asks the caller to fetch them. The id set is looked
     * up first; if it names hotels present in the table they go to onHotelLoaded with null as the
     * second argument, otherwise the context is queued through addJobToStack. A null context
     * produces no callback at all.
     */
    @Override
    public void getChildSearchHotel(final GetChildSearchContextCallBack callback, final String searchContext, boolean isPriceRequired) {

        final String hotelNeighborHoodIdSet;
        hotelNeighborHoodIdSet = getNeighborhoodsSet(callback, searchContext);
        Logr.d("MapHelper fetching for" + hotelNeighborHoodIdSet + " " + searchContext);

        if (searchContext != null) {
            // An empty context means every cached hotel, delivered with "" as the second argument.
            // The id-set lookup above still runs for "", so when no set is stored under "" the
            // else branch below also queues a job for "".
            if (searchContext.equals("")) {
                getAllHotels(new GetChildHotelsCallback() {
                    @Override
                    public void onHotelLoaded(List<Hotel> Hotels) {
                        callback.onHotelLoaded(Hotels, "");
                    }

                    @Override
                    public void onDataNotAvailable() {
                        callback.onDataNotAvailable();
                    }
                }, "");

            }
        }
        // Both values must be present to build the IN query; a null context falls through to the
        // else branch, which then does nothing.
        if (hotelNeighborHoodIdSet != null && searchContext != null) {
            List<Hotel> hotels = new ArrayList<>();
            Cursor c = null;
            SQLiteDatabase db = mDbHelper.getReadableDatabase();
            // MapViewHelper turns the stored set text into the list placed inside the IN clause;
            // the list is spliced into the SQL text, not bound as an argument.
            String argument = MapViewHelper.getNeighborHoodSetId(hotelNeighborHoodIdSet);
            Logr.d("MapHelper fetching for" + argument);
            c = db.query("hotels", null, MapPersistenceContract.HotelEntry.COLUMN_NAME_ENTRY_ID +
                    " in(" + argument + ")", null, null, null, null);
            if (c != null) {
                if (c.getCount() > 0) {
                    while (c.moveToNext()) {
                        int id = c.getInt(c.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_ENTRY_ID));
                        String name = c.getString(c.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_NAME));
                        String cityName = c.getString(c.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_CITY));
                        String address = c.getString(c.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_ADDRESS));
                        String countryName = c.getString(c.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_COUNTRY_NAME));
                        String ratingScore = c.getString(c.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_BB_RATING_SCORE));
                        String stars = c.getString(c.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_STAR_RATING));
                        String lowestPrice = c.getString(c.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_LOWEST_PRICE));
                        String fullyBooked = c.getString(c.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_FULLY_BOOKED));
                        String latitude = c.getString(c.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_LATITUDE));
                        String longitude = c.getString(c.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_LONGITUDE));
                        String totalLoyaltyCashPerNight = c.getString(c.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_LOYALTY_CASH_PER_NIGHT));
                        String bbCoinValue = c.getString(c.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_BBCOIN_VALUE));
                        Hotel hotel = new Hotel(id, name, countryName, address, stars, ratingScore, null);
                        hotel.setFullAddress(cityName, latitude, longitude);
                        // A missing fully-booked value becomes "false"; Boolean.valueOf returns
                        // true only for "true" in any letter case, so any other stored text also
                        // reads as not booked.
                        if (!StringUtils.validData(fullyBooked)) {
                            fullyBooked = "false";
                        }
                        // Loyalty cash and coin value are copied only when a lowest price is
                        // present, so an unpriced hotel leaves all three unset on the Hotel.
                        if (StringUtils.validData(lowestPrice)) {
                            hotel.setPrice(lowestPrice);
                            hotel.setLoyaltyCashPerNight(totalLoyaltyCashPerNight);
                            hotel.setBbCoinValue(bbCoinValue);
                        }
                        hotel.setFullyBooked(Boolean.valueOf(fullyBooked));
                        hotels.add(hotel);
                    }

                }

            }
            if (c != null) {
                c.close();
            }
            // A stored id set whose hotels are no longer in the table yields an empty list, which
            // is treated like no cache and queued for fetching.
            if (hotels.isEmpty()) {
                loadDataFromNetwork(callback, searchContext);
            } else {
                // For the empty context the hotels were already delivered by getAllHotels above,
                // so they are not sent a second time.
                if (!searchContext.equals("")) {
                    callback.onHotelLoaded(hotels, null);
                }
            }
        } else {
            if (searchContext != null) {
                loadDataFromNetwork(callback, searchContext);
            }

        }
    }

    /**
     * Makes no request itself; it only pushes the context onto the caller's job stack through the
     * callback.
     */
    private void loadDataFromNetwork(GetChildSearchContextCallBack callback, String searchContext) {
        Logr.d("maphelper loadDataFromNetwork");
        callback.addJobToStack(searchContext);
    }

    /**
     * Reads every row of the hotels table; searchQuery is only logged and does not filter. The
     * callback fires only when at least one hotel is found, so an empty table produces neither
     * onHotelLoaded nor onDataNotAvailable.
     */
    public void getAllHotels(GetChildHotelsCallback callback, String searchQuery) {
        Logr.i("search location - " + searchQuery);
        Cursor cursor = null;
        List<Hotel> hotels = new ArrayList<>();
        try {
            SQLiteDatabase db = mDbHelper.getReadableDatabase();
            String selection = null;

            // A null selection matches every row.
            cursor = db.query(
                    "hotels", null, selection,
                    null, null, null, null);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(cursor.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_ENTRY_ID));
                        String name = cursor.getString(cursor.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_NAME));
                        String cityName = cursor.getString(cursor.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_CITY));
                        String address = cursor.getString(cursor.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_ADDRESS));
                        String countryName = cursor.getString(cursor.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_COUNTRY_NAME));
                        String ratingScore = cursor.getString(cursor.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_BB_RATING_SCORE));
                        String stars = cursor.getString(cursor.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_STAR_RATING));
                        String lowestPrice = cursor.getString(cursor.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_LOWEST_PRICE));
                        String fullyBooked = cursor.getString(cursor.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_FULLY_BOOKED));
                        String latitude = cursor.getString(cursor.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_LATITUDE));
                        String longitude = cursor.getString(cursor.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_LONGITUDE));
                        String totalLoyaltyCashPerNight = cursor.getString(cursor.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_LOYALTY_CASH_PER_NIGHT));
                        String bbCoinValue = cursor.getString(cursor.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_BBCOIN_VALUE));
                        Hotel hotel = new Hotel(id, name, countryName, address, stars, ratingScore, "");
                        hotel.setFullAddress(cityName, latitude, longitude);
                        if (!StringUtils.validData(fullyBooked)) {
                            fullyBooked = "false";
                        }
                        if (StringUtils.validData(lowestPrice)) {
                            hotel.setPrice(lowestPrice);
                            hotel.setLoyaltyCashPerNight(totalLoyaltyCashPerNight);
                            hotel.setBbCoinValue(bbCoinValue);
                        }
                        hotel.setFullyBooked(Boolean.valueOf(fullyBooked));
                        hotels.add(hotel);
                    }

                }
            }

            if (cursor != null) {
                cursor.close();
            }

            Logr.i("HotelLocalSource " + hotels.size() + " ItemsQuery -" + searchQuery);

            if (!hotels.isEmpty()) {
                callback.onHotelLoaded(hotels);

            }
        } catch (IllegalStateException | SQLiteException e) {
            // a failed read leaves the callback uncalled
        }

    }

    /**
     * Records which hotels a search context returned. The hotels are saved first, then one
     * child-search row stores the context as both its key and its search-context column, with the
     * id set as its data. A null or empty list returns before anything is written.
     */
    @Override
    public void saveChildSearchContext(String searchContext, List<Hotel> hotelList) {
        Set<String> hotelIdsSet = new HashSet<>();
        if (hotelList != null && !hotelList.isEmpty()) {
            // saveHotel commits in its own transaction, so the hotels stay stored even if the
            // context insert below fails.
            saveHotel(hotelList, searchContext);

            for (Hotel h : hotelList) {
                // Ids are collected as strings in a HashSet, so a hotel listed twice appears once
                // in the stored set.
                hotelIdsSet.add(String.valueOf(h.getId()));
            }

        } else {
            return;
        }

        try {
            SQLiteDatabase db = mDbHelper.getReadableDatabase();
            try {
                db.beginTransactionNonExclusive();
                // INSERT OR IGNORE keeps an existing row for the same key unchanged, so saving a
                // context a second time does not replace its first id set.
                final String INSERT_QUERY = "INSERT or IGNORE INTO "
                        + MapPersistenceContract.ChildSearchContextEntry.TABLE_NAME
                        + " (" +
                        MapPersistenceContract.ChildSearchContextEntry.COLUMN_NAME_ENTRY_ID + COMMA_SEP +
                        MapPersistenceContract.ChildSearchContextEntry.COLUMN_NAME_DATA + COMMA_SEP +
                        MapPersistenceContract.ChildSearchContextEntry.COLUMN_NAME_SEARCH_CONTEXT +
                        ") VALUES (?, ?, ?)";

                SQLiteStatement insertStatement = db.compileStatement(INSERT_QUERY);
                insertStatement.clearBindings();
                // The key column is what getNeighborhoodsSet matches, and the search-context
                // column is what the price-fetched methods match; concatenating with "" turns a
                // null context into the text "null".
                insertStatement.bindString(1, "" + searchContext);
                // Set.toString gives text such as "[12, 7]" or "[7, 12]", since HashSet order is
                // unspecified; this is the text getNeighborhoodsSet later returns.
                insertStatement.bindString(2, "" + hotelIdsSet.toString());
                insertStatement.bindString(3, "" + searchContext);
                insertStatement.executeInsert();

                db.setTransactionSuccessful();

            } catch (Exception e) {
                Logr.e("error while saving hotel list" + e);
            } finally {
                db.endTransaction();
            }

        } catch (Exception e) {
            Logr.e("Outer error while ending the transaction " + e);
        }
    }

    /**
     * Inserts every hotel in one transaction with a single compiled statement reused for each row;
     * any exception is logged and the whole batch is rolled back because setTransactionSuccessful
     * is then skipped.
     */
    @Override
    public void saveHotel(List<Hotel> hotels, String searchKey) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        db.beginTransactionNonExclusive();
        try {
            // INSERT OR IGNORE leaves a hotel whose id is already stored untouched, so fresh
            // values for known hotels reach the table only through updateHotelPrices.
            final String INSERT_QUERY = "INSERT or IGNORE INTO "
                    + "hotels"
                    + " (" +
                    MapPersistenceContract.HotelEntry.COLUMN_NAME_ENTRY_ID + COMMA_SEP +
                    MapPersistenceContract.HotelEntry.COLUMN_NAME_ADDRESS + COMMA_SEP +
                    MapPersistenceContract.HotelEntry.COLUMN_NAME_CITY + COMMA_SEP +
                    MapPersistenceContract.HotelEntry.COLUMN_NAME_LOWEST_PRICE + COMMA_SEP +
                    MapPersistenceContract.HotelEntry.COLUMN_NAME_COUNTRY_NAME + COMMA_SEP +
                    MapPersistenceContract.HotelEntry.COLUMN_NAME_LATITUDE + COMMA_SEP +
                    MapPersistenceContract.HotelEntry.COLUMN_NAME_LONGITUDE + COMMA_SEP +
                    MapPersistenceContract.HotelEntry.COLUMN_NAME_BB_RATING_SCORE + COMMA_SEP +
                    MapPersistenceContract.HotelEntry.COLUMN_NAME_STAR_RATING + COMMA_SEP +
                    "imageUrls" + COMMA_SEP +
                    MapPersistenceContract.HotelEntry.COLUMN_NAME_NAME + COMMA_SEP +
                    MapPersistenceContract.HotelEntry.COLUMN_NAME_LOYALTY_CASH_PER_NIGHT + COMMA_SEP +
                    MapPersistenceContract.HotelEntry.COLUMN_NAME_BBCOIN_VALUE + COMMA_SEP +
                    "promotionalOffer" +
                    ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            SQLiteStatement insertStatement = db.compileStatement(INSERT_QUERY);
            for (Hotel hotel : hotels) {
                insertStatement.clearBindings();
                // bindString rejects null, so each value is concatenated with "", which stores a
                // null field as the text "null".
                insertStatement.bindString(1, "" + hotel.getId());
                insertStatement.bindString(2, "" + hotel.getAddress());
                insertStatement.bindString(3, "" + hotel.getCity());
                insertStatement.bindString(4, "" + hotel.getPrice());
                insertStatement.bindString(5, "" + hotel.getCountry());
                insertStatement.bindString(6, "" + hotel.getLatitude());
                insertStatement.bindString(7, "" + hotel.getLongitude());
                insertStatement.bindString(8, "" + hotel.getUserRating());
                insertStatement.bindString(9, "" + hotel.getStarRating());
                // An invalid image URL is stored as an empty string rather than the text "null".
                insertStatement.bindString(10, StringUtils.validData(hotel.getImageUrl()) ? hotel.getImageUrl() : "");
                insertStatement.bindString(11, "" + hotel.getName());
                insertStatement.bindString(12, "" + hotel.getLoyaltyCashPerNight());
                insertStatement.bindString(13, "" + hotel.getBbCoinValue());
                if (hotel.getPromotional_offer() != null) {
                    insertStatement.bindString(14, "" + hotel.getPromotional_offer().toString());
                } else {
                    insertStatement.bindString(14, "");
                }
                insertStatement.executeInsert();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logr.e("error while saving hotel list" + e);
        } finally {
            // endTransaction is called only while the database is open.
            if (db.isOpen()) {
                db.endTransaction();
            }
        }
    }

    /**
     * Same lookup as getChildSearchHotel, but without the empty-context branch or the job-stack
     * fallback. An empty result calls onDataNotAvailable, and when no id set is stored, or the
     * context is null, no callback fires.
     */
    public void getChildSearchHotelForPrice(final GetChildSearchContextCallBack callback, final String searchContext) {

        final String hotelNeighborHoodIdSet = getNeighborhoodsSet(callback, searchContext);
        Logr.d("MapHelper fetching for" + hotelNeighborHoodIdSet + " " + searchContext);

        if (hotelNeighborHoodIdSet != null && searchContext != null) {
            List<Hotel> hotels = new ArrayList<>();
            Cursor c = null;
            SQLiteDatabase db = mDbHelper.getReadableDatabase();
            String argument = MapViewHelper.getNeighborHoodSetId(hotelNeighborHoodIdSet);
            Logr.d("MapHelper fetching for" + argument);
            // This matches the id list against the hotel id column, as in getChildSearchHotel.
            c = db.query("hotels", null, MapPersistenceContract.HotelEntry.COLUMN_NAME_ENTRY_ID +
                    " in(" + argument + ")", null, null, null, null);
            if (c != null) {
                if (c.getCount() > 0) {
                    while (c.moveToNext()) {
                        int id = c.getInt(c.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_ENTRY_ID));
                        String name = c.getString(c.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_NAME));
                        String cityName = c.getString(c.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_CITY));
                        String address = c.getString(c.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_ADDRESS));
                        String countryName = c.getString(c.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_COUNTRY_NAME));
                        String ratingScore = c.getString(c.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_BB_RATING_SCORE));
                        String stars = c.getString(c.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_STAR_RATING));
                        String lowestPrice = c.getString(c.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_LOWEST_PRICE));
                        String fullyBooked = c.getString(c.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_FULLY_BOOKED));
                        String latitude = c.getString(c.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_LATITUDE));
                        String longitude = c.getString(c.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_LONGITUDE));
                        String loyaltyCashPerNight = c.getString(c.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_LOYALTY_CASH_PER_NIGHT));
                        String bbCoinValue = c.getString(c.getColumnIndexOrThrow(MapPersistenceContract.HotelEntry.COLUMN_NAME_BBCOIN_VALUE));
                        Hotel hotel = new Hotel(id, name, countryName, address, stars, ratingScore, null);
                        hotel.setFullAddress(cityName, latitude, longitude);
                        if (!StringUtils.validData(fullyBooked)) {
                            fullyBooked = "false";
                        }
                        if (StringUtils.validData(lowestPrice)) {
                            hotel.setPrice(lowestPrice);
                            hotel.setLoyaltyCashPerNight(loyaltyCashPerNight);
                            hotel.setBbCoinValue(bbCoinValue);
                        }
                        hotel.setFullyBooked(Boolean.valueOf(fullyBooked));
                        hotels.add(hotel);
                    }

                }

            }
            if (c != null) {
                c.close();
            }
            Logr.i("MapLocalDataSource " + hotels.size() + " Items");
            if (hotels.isEmpty()) {
                Logr.d("MapHelper Data not available in hotels for" + searchContext);
                callback.onDataNotAvailable();
            } else {
                callback.onHotelLoaded(hotels, null);

            }
        }
    }

    /**
     * Deleting with a null where clause removes every row, first from the child search table and
     * then from the hotels table.
     */
    @Override
    public void clearChildSearchContext() {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        String selection = null;
        try {
            db.delete(MapPersistenceContract.ChildSearchContextEntry.TABLE_NAME, selection, null);
            // deleteAllHotels catches nothing itself, so its failures are logged here.
            deleteAllHotels();
        } catch (Exception e) {
            Logr.e("Exception :", e);
        }
    }

    /**
     * Removes every cached hotel; exceptions propagate to the caller.
     */
    @Override
    public void deleteAllHotels() {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        String selection = null;
        db.delete("hotels", selection, null);
    }

    /**
     * Returns true when a child-search row for this context has a valid PRICE_FETCHED value, and
     * false when there is no such row or the value is empty.
     */
    public boolean getPriceFetched(String searchContext) {
        String selection = MapPersistenceContract.ChildSearchContextEntry.COLUMN_NAME_SEARCH_CONTEXT + "=?";
        Cursor cursor = null;
        boolean pricefetched = false;
        String[] selectionargs = {searchContext};

        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        cursor = db.query(
                MapPersistenceContract.ChildSearchContextEntry.TABLE_NAME, null, selection,
                selectionargs, null, null, null);


        if (cursor != null) {
            if (cursor.getCount() > 0) {
                // Rows are matched on the search-context column, not the primary key, so several
                // rows may match; the last row read decides the result.
                while (cursor.moveToNext()) {
                    String isFetched = cursor.getString(cursor.getColumnIndexOrThrow(MapPersistenceContract.ChildSearchContextEntry.COLUMN_NAME_PRICE_FETCHED));
                    pricefetched = StringUtils.validData(isFetched);
                }

            }
        }
        if (cursor != null) {
            cursor.close();
        }
        Logr.d("Maphelper Maplocaldatasource inside childsearch pricefetched for " + searchContext + pricefetched);
        return pricefetched;

    }

    /**
     * Marks every child-search row with this search context as priced by writing 'true' into
     * PRICE_FETCHED.
     */
    private void setChildSearchContextPriceFetched(String searchtext) {
        final String query = "UPDATE " + MapPersistenceContract.ChildSearchContextEntry.TABLE_NAME +
                " SET " + MapPersistenceContract.ChildSearchContextEntry.COLUMN_NAME_PRICE_FETCHED + " = 'true'" +
                " WHERE " + MapPersistenceContract.ChildSearchContextEntry.COLUMN_NAME_SEARCH_CONTEXT + " = ?";

        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        try {
            // The UPDATE runs before beginTransaction, so it commits on its own; the transaction
            // opened afterwards encloses no statements.
            db.execSQL(query, new Object[]{searchtext});
            db.beginTransaction();
            Logr.i("Child Search Context Price Saved in >" + searchtext);
        } catch (Exception e) {
            Logr.e("error while saving Child Search Context Price" + e);
        } finally {
            try {
                // If execSQL throws, no transaction is open here and endTransaction throws; that
                // exception is caught and printed.
                db.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Writes lowest price, loyalty cash, coin value and fully-booked flag onto stored hotels
     * matched by id, all inside one transaction.
     */
    public void updateHotelPrices(List<HotelPrice> hotelPrices, String searchContext) {
        // The priced flag is committed separately and first, so it stays 'true' even if the price
        // updates below roll back.
        setChildSearchContextPriceFetched(searchContext); //set price fetched
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        db.beginTransactionNonExclusive();

        // Numbered parameters are bound by number, not by position in the text: ?1 price, ?2 fully
        // booked, ?3 hotel id, ?4 loyalty cash, ?5 coin value.
        final String UPDATE_QUERY = "UPDATE " + "hotels" +
                " SET " + MapPersistenceContract.HotelEntry.COLUMN_NAME_LOWEST_PRICE + " = ?1, " +
                MapPersistenceContract.HotelEntry.COLUMN_NAME_LOYALTY_CASH_PER_NIGHT + " = ?4, " +
                MapPersistenceContract.HotelEntry.COLUMN_NAME_BBCOIN_VALUE + " = ?5, " +
                MapPersistenceContract.HotelEntry.COLUMN_NAME_FULLY_BOOKED + " = ?2" +
                " WHERE " + MapPersistenceContract.HotelEntry.COLUMN_NAME_ENTRY_ID + " = ?3";

        SQLiteStatement updateStatement = db.compileStatement(UPDATE_QUERY);
        try {

            // All five parameters are rebound on each pass, so no value from the previous hotel
            // carries over; null values become the text "null".
            for (HotelPrice hp : hotelPrices) {
                updateStatement.bindString(1, "" + hp.getPrice());
                updateStatement.bindString(4, "" + hp.getTotal_loyalty_cash_per_night_per_room());
                updateStatement.bindString(5, "" + hp.getNet_bb_coin_redemption_price_per_night_per_room());
                updateStatement.bindString(2, "" + hp.getFullyBooked());
                updateStatement.bindString(3, "" + hp.getHotelId());
                // A HotelPrice whose id matches no stored hotel updates zero rows and is skipped
                // without notice.
                updateStatement.executeUpdateDelete();
            }

            db.setTransactionSuccessful();
            Logr.i("Prices saved for hotel >" + hotelPrices.size());

        } catch (Exception e) {
            Logr.e("error while saving price list" + e);
        } finally {

            try {
                db.endTransaction();
            } catch (Exception e) {
                Logr.e("error while endTransaction " + e);
            }

        }

    }

}
