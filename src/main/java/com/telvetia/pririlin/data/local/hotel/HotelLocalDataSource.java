/*
 * Caches hotel search results in the local SQLite hotels table and falls back to
 * HotelNetworkDataSource when the cache yields no rows. Reads run in GetAllHotelsAsyncTask: the
 * background step clears the cache if the stored last-search timestamp is earlier than now, then
 * turns every row into a Hotel, and the main-thread step either hands that list to the caller
 * after an optional delay or asks the network source instead. saveHotel inserts base hotel rows,
 * and updateHotelPrices or updateHotelPrice later fill their price columns by hotelId, so prices
 * only land on hotels saved first. Paging requests go straight to the network source.
 */
package com.telvetia.pririlin.data.local.hotel;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Handler;

import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.data.model.Hotel;
import com.telvetia.pririlin.data.model.PromotionalOffer;
import com.telvetia.pririlin.data.model.hotelsearch.HotelPrice;
import com.telvetia.pririlin.data.network.hotel.HotelNetworkDataSource;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class HotelLocalDataSource implements HotelDataSource {

    /**
     * Every query, insert and update in this class opens its database through
     * getReadableDatabase() on this helper.
     */
    private DbHelper mDbHelper;
    private static final String COMMA_SEP = ",";
    /**
     * Kept for building SearchContext and AppContext on each call and for creating the network
     * source.
     */
    private Context context;

    /**
     * Created on first use by getHotelNetworkDataSource and reused for later network fallbacks and
     * paging.
     */
    private HotelNetworkDataSource hotelNetworkDataSource;
    /**
     * Spliced into the insert SQL to form INSERT or IGNORE, so a hotelId already in the table
     * keeps its existing row.
     */
    private final String OR = "or ";

    private HotelNetworkDataSource getHotelNetworkDataSource(){
        if (hotelNetworkDataSource == null) {
            hotelNetworkDataSource = new HotelNetworkDataSource(context);
        }
        return hotelNetworkDataSource;
    }

    public HotelLocalDataSource(Context context) {
        mDbHelper = DbHelper.getInstance(context);
        this.context = context;
    }

    /**
     * Wraps the caller's callback so both outcomes are logged, then forwards the hotel list or the
     * cancelSearch code unchanged; it is called only from onPostExecute when the cached list came
     * back empty.
     */
    private void loadDataFromNetwork(final GetHotelCallback superCallback, String query) {
        getHotelNetworkDataSource().getAllHotels(new GetHotelCallback() {
            @Override
            public void onHotelLoaded(List<Hotel> hotels) {
                Logr.e("MapLocalDataSource Data loaded from network");
                superCallback.onHotelLoaded(hotels);
            }

            @Override
            public void onDataNotAvailable(int cancelSearch) {
                Logr.e("MapLocalDataSource Data not available");
                superCallback.onDataNotAvailable(cancelSearch);
            }
        }, query);
    }

    @Override
    public void getAllHotels(final GetHotelCallback callback, String query) {
          // A zero delay still posts onHotelLoaded for cached data to the main thread's message
          // queue instead of running it inline from onPostExecute.
          getAllHotels(callback, query, 0);
    }

    /**
     * Clears the hotels table and the childSearch table, each only if the database is still open,
     * then turns off the compare-listing grand-total flag. Errors are logged and swallowed, so
     * callers cannot tell whether the cache was cleared; it runs on the caller's thread, which for
     * the read task is the background thread.
     */
    @Override
    public void deleteAllHotels() {
        try {
            SQLiteDatabase db = mDbHelper.getReadableDatabase();
            if(db.isOpen())
                db.delete(HotelPersistenceContract.HotelEntry.TABLE_NAME, null, null);
            if(db.isOpen())
                db.delete("childSearch", null, null);
            // Reached only if neither delete threw; an exception from either skips this flag
            // reset.
            SearchContext searchContext = new SearchContext(context);
            searchContext.setShowCompareListingGrandTotal(false);
        } catch (IllegalStateException e) {
            Logr.e("Exception in deleting hotels ", e);
        } catch (SQLiteDatabaseLockedException e) {
            Logr.e("Database locked exception",e);
        } catch (Exception e) {
            Logr.e("Database locked exception2",e);
        }
    }

    /**
     * Reads the cached hotels once per instance: doInBackground fills the hotels list off the main
     * thread, and onPostExecute, on the main thread, chooses between that list and the network.
     */
    class GetAllHotelsAsyncTask extends AsyncTask<Void, Void, Boolean> {
        private GetHotelCallback callback;
        private String query;
        /**
         * Written only by getHotels and read in onPostExecute; AsyncTask makes the background
         * writes visible to the main-thread step.
         */
        List<Hotel> hotels = new ArrayList<>();
        /**
         * Delay in milliseconds before the cached list is delivered; the network fallback ignores
         * it.
         */
        private int wait = 0;

        public GetAllHotelsAsyncTask(GetHotelCallback callback, String query, int wait) {
            this.callback = callback;
            this.query = query;
            this.wait = wait;
        }

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
        }
        /**
         * The result is always true; onPostExecute decides by whether the list is empty, not by
         * this flag.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
                getHotels();
            return true;
        }

        /**
         * Reads every row of the hotels table into Hotel objects, with no filter on the query text
         * or on fullyBooked.
         */
        private void getHotels() {
            SearchContext searchContext = new SearchContext(context);
            // The cache is cleared whenever the stored timestamp is earlier than now, so rows
            // survive only while that stored value lies in the future; e.g. a stored 1000 against
            // a current time of 2000 empties the table before the query below, and onPostExecute
            // then goes to the network.
            if(searchContext.getLastHotelSearchTs() < System.currentTimeMillis()){ // clean hotel cache
                Logr.d("Clean old hotels list cache");
                deleteAllHotels();
            }

            SQLiteDatabase db = mDbHelper.getReadableDatabase();
            // Null projection, selection and order: all columns of all rows, in the order SQLite
            // returns them.
            Cursor cursor = db.query(HotelPersistenceContract.HotelEntry.TABLE_NAME, null, null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int hotelId = cursor.getInt(cursor.getColumnIndexOrThrow(HotelPersistenceContract.HotelEntry.COLUMN_NAME_ENTRY_ID));
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(HotelPersistenceContract.HotelEntry.COLUMN_NAME_NAME));
                    String cityName = cursor.getString(cursor.getColumnIndexOrThrow(HotelPersistenceContract.HotelEntry.COLUMN_NAME_CITY));
                    String address = cursor.getString(cursor.getColumnIndexOrThrow(HotelPersistenceContract.HotelEntry.COLUMN_NAME_ADDRESS));
                    String countryName = cursor.getString(cursor.getColumnIndexOrThrow(HotelPersistenceContract.HotelEntry.COLUMN_NAME_COUNTRY_NAME));
                    String ratingScore = cursor.getString(cursor.getColumnIndexOrThrow(HotelPersistenceContract.HotelEntry.COLUMN_NAME_BB_RATING_SCORE));
                    String starRating = cursor.getString(cursor.getColumnIndexOrThrow(HotelPersistenceContract.HotelEntry.COLUMN_NAME_STAR_RATING));
                    String imgUrls = cursor.getString(cursor.getColumnIndexOrThrow(HotelPersistenceContract.HotelEntry.COLUMN_NAME_IMAGES));
                    String lowestprice = cursor.getString(cursor.getColumnIndexOrThrow(HotelPersistenceContract.HotelEntry.COLUMN_NAME_LOWEST_PRICE));
                    String estimatedPrice = cursor.getString(cursor.getColumnIndexOrThrow(HotelPersistenceContract.HotelEntry.COLUMN_NAME_ESTIMATED_PRICE));
                    String bbCoinprice = cursor.getString(cursor.getColumnIndexOrThrow(HotelPersistenceContract.HotelEntry.COLUMN_NAME_BBCOIN_VALUE));
                    String totalLoyaltyCashPerNight = cursor.getString(cursor.getColumnIndexOrThrow(HotelPersistenceContract.HotelEntry.COLUMN_NAME_LOYALTY_CASH_PER_NIGHT));
                    String ifFullyBooked = cursor.getString(cursor.getColumnIndexOrThrow(HotelPersistenceContract.HotelEntry.COLUMN_NAME_FULLY_BOOKED));
                    String latitude = cursor.getString(cursor.getColumnIndexOrThrow(HotelPersistenceContract.HotelEntry.COLUMN_NAME_LATITUDE));
                    String longitude = cursor.getString(cursor.getColumnIndexOrThrow(HotelPersistenceContract.HotelEntry.COLUMN_NAME_LONGITUDE));
                    String promotionalOffer = cursor.getString(cursor.getColumnIndexOrThrow(HotelPersistenceContract.HotelEntry.COLUMN_NAME_PROMOTIONAL_OFFER));
                    String pricePromotionalOffer = cursor.getString(cursor.getColumnIndexOrThrow(HotelPersistenceContract.HotelEntry.COLUMN_NAME_PRICE_PROMOTIONAL_OFFER));
                    Logr.i("Promo Hotel : " + name + " : Promotional offer : " + promotionalOffer);
                    Logr.i("Promo Hotel : " + name + " : Price Promotional offer : " + pricePromotionalOffer);

                    Hotel hotel = new Hotel(hotelId, name, countryName, address, starRating, ratingScore, imgUrls);
                    hotel.setFullAddress(cityName, latitude, longitude);
                    // The promotional offer column is parsed with Gson for every row; text Gson
                    // cannot parse makes it throw JsonSyntaxException, which is not caught in this
                    // task.
                    hotel.setPromotional_offer(new Gson().fromJson(promotionalOffer, PromotionalOffer.class));
                    // Blank or rejected fullyBooked text defaults to "false"; Boolean.valueOf
                    // below returns true only for "true" in any letter case.
                    if (!StringUtils.validData(ifFullyBooked))
                        ifFullyBooked = "false";
                    // The price fields and the priced promotional offer are set only when
                    // lowestPrice passes validData; otherwise none of these setters is called for
                    // the hotel.
                    if (StringUtils.validData(lowestprice)) {
                        hotel.setPrice(lowestprice);
                        hotel.setEstimated_grand_total(estimatedPrice);
                        hotel.setBbCoinValue(bbCoinprice);
                        hotel.setLoyaltyCashPerNight(totalLoyaltyCashPerNight);
                        hotel.setPrice_promotional_offer(new Gson().fromJson(pricePromotionalOffer, PromotionalOffer.class));
                    }
                    hotel.setFullyBooked(Boolean.valueOf(ifFullyBooked));
                    hotels.add(hotel);
                }
            }
            if (cursor != null)
                cursor.close();
        }

        @Override
        protected void onPostExecute(Boolean yes){
            // An empty list, whether the table was empty or was just cleared by the timestamp
            // check, sends the request to the network with the original callback and query, and
            // wait is not applied on that path.
            if(hotels.isEmpty()) {
                loadDataFromNetwork(callback, query);
            } else {
                // A Handler built with no looper binds to the current thread's looper, which here
                // is the main thread, so the callback runs there after wait milliseconds.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        (new AppContext(context)).setStatusCancelledCallHotelFetch(false);
                        callback.onHotelLoaded(hotels);
                    }
                }, wait);

            }
        }
    }

    /**
     * Overload that adds a delivery delay; each call builds a new task because an AsyncTask
     * instance can execute only once.
     */
    public void getAllHotels(final GetHotelCallback callback, String query, int wait) {
        new GetAllHotelsAsyncTask(callback, query, wait).execute();
    }

    /**
     * Runs synchronously on the caller's thread and returns how many cached hotels are not fully
     * booked. It applies the same timestamp check as the read task and returns 0 right after
     * clearing; otherwise it counts rows whose fullyBooked text, after blanks default to "false",
     * equals "false" exactly.
     */
    public int getHotelSize() {
            SearchContext searchContext = new SearchContext(context);
            if(searchContext.getLastHotelSearchTs() < System.currentTimeMillis()){ // clean hotel cache
                Logr.d("Clean old hotels list cache");
                deleteAllHotels();
                return 0;
            }

            SQLiteDatabase db = mDbHelper.getReadableDatabase();
            Cursor cursor = db.query(HotelPersistenceContract.HotelEntry.TABLE_NAME, null, null, null, null, null, null);
            List<Hotel> hotels = new ArrayList<>();
            // When the database is closed no rows are counted and the method returns 0, but the
            // cursor is still closed below.
            if(db.isOpen()){
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        int hotelId = cursor.getInt(cursor.getColumnIndexOrThrow(HotelPersistenceContract.HotelEntry.COLUMN_NAME_ENTRY_ID));
                        String name = cursor.getString(cursor.getColumnIndexOrThrow(HotelPersistenceContract.HotelEntry.COLUMN_NAME_NAME));
                        String cityName = cursor.getString(cursor.getColumnIndexOrThrow(HotelPersistenceContract.HotelEntry.COLUMN_NAME_CITY));
                        String address = cursor.getString(cursor.getColumnIndexOrThrow(HotelPersistenceContract.HotelEntry.COLUMN_NAME_ADDRESS));
                        String countryName = cursor.getString(cursor.getColumnIndexOrThrow(HotelPersistenceContract.HotelEntry.COLUMN_NAME_COUNTRY_NAME));
                        String ratingScore = cursor.getString(cursor.getColumnIndexOrThrow(HotelPersistenceContract.HotelEntry.COLUMN_NAME_BB_RATING_SCORE));
                        String starRating = cursor.getString(cursor.getColumnIndexOrThrow(HotelPersistenceContract.HotelEntry.COLUMN_NAME_STAR_RATING));
                        String imgUrls = cursor.getString(cursor.getColumnIndexOrThrow(HotelPersistenceContract.HotelEntry.COLUMN_NAME_IMAGES));
                        String lowestprice = cursor.getString(cursor.getColumnIndexOrThrow(HotelPersistenceContract.HotelEntry.COLUMN_NAME_LOWEST_PRICE));
                        String estimatedPrice = cursor.getString(cursor.getColumnIndexOrThrow(HotelPersistenceContract.HotelEntry.COLUMN_NAME_ESTIMATED_PRICE));
                        String bbCoinprice = cursor.getString(cursor.getColumnIndexOrThrow(HotelPersistenceContract.HotelEntry.COLUMN_NAME_BBCOIN_VALUE));
                        String totalLoyaltyCashPerNight = cursor.getString(cursor.getColumnIndexOrThrow(HotelPersistenceContract.HotelEntry.COLUMN_NAME_LOYALTY_CASH_PER_NIGHT));
                        String ifFullyBooked = cursor.getString(cursor.getColumnIndexOrThrow(HotelPersistenceContract.HotelEntry.COLUMN_NAME_FULLY_BOOKED));
                        String latitude = cursor.getString(cursor.getColumnIndexOrThrow(HotelPersistenceContract.HotelEntry.COLUMN_NAME_LATITUDE));
                        String longitude = cursor.getString(cursor.getColumnIndexOrThrow(HotelPersistenceContract.HotelEntry.COLUMN_NAME_LONGITUDE));
                        Hotel hotel = new Hotel(hotelId, name, countryName, address, starRating, ratingScore, imgUrls);
                        hotel.setFullAddress(cityName, latitude, longitude);
                        if (!StringUtils.validData(ifFullyBooked))
                            ifFullyBooked = "false";
                        if (StringUtils.validData(lowestprice)) {
                            hotel.setPrice(lowestprice);
                            hotel.setEstimated_grand_total(estimatedPrice);
                            hotel.setBbCoinValue(bbCoinprice);
                            hotel.setLoyaltyCashPerNight(totalLoyaltyCashPerNight);
                        }
                        hotel.setFullyBooked(Boolean.valueOf(ifFullyBooked));
                        // e.g. rows with fullyBooked "true", "false" and null count as 0, 1 and 1,
                        // since the null was first replaced by "false", giving 2.
                        if (ifFullyBooked.equals("false"))
                            hotels.add(hotel);
                    }
                }
            }
            if (cursor != null)
                cursor.close();
        return hotels.size();
    }

    @Override
    public void getHotelsOnScroll(final GetHotelOnInfiniteScrollCallback callback, String query) {
        getHotelNetworkDataSource().getHotelsOnScroll(callback, query);
    }

    /**
     * Updates one cached hotel by hotelId, binding values in placeholder order: price, loyalty
     * cash, coin value, fullyBooked, id. The floats go into TEXT columns, so SQLite's text
     * affinity stores them as text, e.g. 12.5f as "12.5". An id not in the table updates nothing,
     * and SQL errors are logged and dropped.
     */
    public void updateHotelPrice(String id, String price, String fullyBooked, float totalLoyaltyCashPerNight, float bbCoinprice) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        String updateTable = "UPDATE " + HotelPersistenceContract.HotelEntry.TABLE_NAME + " SET "
                + HotelPersistenceContract.HotelEntry.COLUMN_NAME_LOWEST_PRICE
                + " = ?, "
                + HotelPersistenceContract.HotelEntry.COLUMN_NAME_LOYALTY_CASH_PER_NIGHT
                + " = ?, "
                + HotelPersistenceContract.HotelEntry.COLUMN_NAME_BBCOIN_VALUE
                + " = ?, "
                + HotelPersistenceContract.HotelEntry.COLUMN_NAME_FULLY_BOOKED
                + " = ?"
                + " WHERE " + HotelPersistenceContract.HotelEntry.COLUMN_NAME_ENTRY_ID
                + " = ?";
        try {
            db.execSQL(updateTable, new Object[]{price, totalLoyaltyCashPerNight, bbCoinprice, fullyBooked, id});
            Logr.d("Hotel set to fullybooked after receiving respnse from pre-prebooking api");
        } catch (Exception e) {
            Logr.e("error while saving price list" + e);
        }
    }

    /**
     * Writes a batch of prices in one non-exclusive transaction that commits only if every update
     * runs without throwing; any exception is logged and the whole batch is rolled back. Rows are
     * matched by hotelId, so prices for ids never stored by saveHotel change nothing.
     */
    public void updateHotelPrices(List<HotelPrice> prices) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        db.beginTransactionNonExclusive();

        // Placeholders are numbered, so binding goes by number rather than by position: the WHERE
        // id is ?3 although it comes last in the text, and ?4 to ?7 follow the SET order.
        SQLiteStatement statement = db.compileStatement("UPDATE " + HotelPersistenceContract.HotelEntry.TABLE_NAME + " SET "
                + HotelPersistenceContract.HotelEntry.COLUMN_NAME_LOWEST_PRICE
                + " = ?1, " + HotelPersistenceContract.HotelEntry.COLUMN_NAME_FULLY_BOOKED
                + " = ?2, " + HotelPersistenceContract.HotelEntry.COLUMN_NAME_LOYALTY_CASH_PER_NIGHT
                + " = ?4, " + HotelPersistenceContract.HotelEntry.COLUMN_NAME_BBCOIN_VALUE
                + " = ?5, " + HotelPersistenceContract.HotelEntry.COLUMN_NAME_ESTIMATED_PRICE
                + " = ?6, " + HotelPersistenceContract.HotelEntry.COLUMN_NAME_PRICE_PROMOTIONAL_OFFER
                + " = ?7" + " WHERE " + HotelPersistenceContract.HotelEntry.COLUMN_NAME_ENTRY_ID
                + " = ?3");
        try {
            for (HotelPrice hotelPriceMap : prices) {
                // Every slot 1 to 7 is rebound on each pass, so nothing carries over from the
                // previous hotel even without clearBindings. Concatenation with "" turns a number
                // into its decimal text and a null into the text "null"; e.g. a HotelPrice for
                // hotel 42 whose getPrice returns 99.5 binds ?1 = "99.5" and ?3 = "42".
                statement.bindString(1, "" + hotelPriceMap.getPrice());
                statement.bindString(4, "" + hotelPriceMap.getTotal_loyalty_cash_per_night_per_room());
                statement.bindString(5, "" + hotelPriceMap.getNet_bb_coin_redemption_price_per_night_per_room());
                statement.bindString(6, "" + hotelPriceMap.getEstimated_grand_total());
                statement.bindString(2, "" + hotelPriceMap.getFullyBooked());
                // A missing offer is stored as an empty string, not SQL NULL.
                if(hotelPriceMap.getPromotional_offer()!=null)
                    statement.bindString(7, "" + hotelPriceMap.getPromotional_offer().toString());
                else
                    statement.bindString(7, "");

                statement.bindString(3, "" + hotelPriceMap.getHotelId());
                statement.executeUpdateDelete();
            }
            // Reached only after the last update; the finally block commits or rolls back
            // depending on whether this line ran.
            db.setTransactionSuccessful();
            Logr.i("Prices saved for hotel >" + prices.size());
        } catch (Exception e) {
            Logr.e("error while saving price list" + e);
        } finally {
            db.endTransaction();
        }
    }


    @Override
    public void saveHotel(List<Hotel> hotels){
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        try {
            db.beginTransactionNonExclusive();
            // With hotelId as the primary key, INSERT or IGNORE keeps an already cached hotel's
            // old row, prices included, and a repeated id within the list is stored once.
            SQLiteStatement statement = db.compileStatement("INSERT "+OR+"IGNORE INTO " + HotelPersistenceContract.HotelEntry.TABLE_NAME + " ("
                    + HotelPersistenceContract.HotelEntry.COLUMN_NAME_ENTRY_ID
                    + "," + HotelPersistenceContract.HotelEntry.COLUMN_NAME_ADDRESS
                    + "," + HotelPersistenceContract.HotelEntry.COLUMN_NAME_CITY
                    + "," + HotelPersistenceContract.HotelEntry.COLUMN_NAME_LOWEST_PRICE
                    + "," + HotelPersistenceContract.HotelEntry.COLUMN_NAME_COUNTRY_NAME
                    + "," + HotelPersistenceContract.HotelEntry.COLUMN_NAME_LATITUDE
                    + "," + HotelPersistenceContract.HotelEntry.COLUMN_NAME_LONGITUDE
                    + "," + HotelPersistenceContract.HotelEntry.COLUMN_NAME_BB_RATING_SCORE
                    + "," + HotelPersistenceContract.HotelEntry.COLUMN_NAME_STAR_RATING
                    + "," + HotelPersistenceContract.HotelEntry.COLUMN_NAME_IMAGES
                    + "," + HotelPersistenceContract.HotelEntry.COLUMN_NAME_NAME
                    + "," + HotelPersistenceContract.HotelEntry.COLUMN_NAME_LOYALTY_CASH_PER_NIGHT
                    + "," + HotelPersistenceContract.HotelEntry.COLUMN_NAME_BBCOIN_VALUE
                    + "," + HotelPersistenceContract.HotelEntry.COLUMN_NAME_PROMOTIONAL_OFFER
                    + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            for (Hotel hotelMap : hotels) {
                    // Bindings are cleared each pass and all 14 slots rebound; "" + concatenation
                    // stores a null field as the text "null" rather than SQL NULL.
                    statement.clearBindings();
                    statement.bindString(1, ""+hotelMap.getId());
                    statement.bindString(2, "" + hotelMap.getAddress());
                    statement.bindString(3, "" + hotelMap.getCity());
                    statement.bindString(4, ""+hotelMap.getPrice());
                    statement.bindString(5, "" + hotelMap.getCountry());
                    statement.bindString(6, "" + hotelMap.getLatitude());
                    statement.bindString(7, "" + hotelMap.getLongitude());
                    statement.bindString(8, "" + hotelMap.getUserRating());
                    statement.bindString(9, "" + hotelMap.getStarRating());
                    // Image URLs that fail validData are stored as an empty string.
                    statement.bindString(10, StringUtils.validData(hotelMap.getImageUrl())?hotelMap.getImageUrl():"");
                    statement.bindString(11,"" + hotelMap.getName());
                    statement.bindString(12, "" + hotelMap.getLoyaltyCashPerNight());
                    statement.bindString(13, "" + hotelMap.getBbCoinValue());
                if(hotelMap.getPromotional_offer()!=null)
                    statement.bindString(14, "" + hotelMap.getPromotional_offer().toString());
                else
                    statement.bindString(14, "");
                   statement.executeInsert();
            }
            db.setTransactionSuccessful();
        } catch(Exception e) {
            Logr.e("error while saving hotel list"+ e);
        } finally {
            // endTransaction throws IllegalStateException when no transaction is active, for
            // example when beginTransactionNonExclusive itself failed, so that exception is caught
            // and ignored here.
            try {
                db.endTransaction();
            } catch (IllegalStateException e) {}
        }
    }
}
