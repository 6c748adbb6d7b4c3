/*
 * Keeps the hotel search state in one private SharedPreferences file: destination, check-in and
 * check-out dates, filter values, paging counters, the map viewport and several UI flags. Lists
 * and model objects go through Gson as JSON strings, and each other value is stored under its own
 * key. Every setter writes one key with apply(), so the in-memory value changes at once and the
 * disk write happens in the background. Getters put in defaults for absent keys, and
 * getCheckInDate also replaces a missing or past check-in. Room details live in
 * SearchContextRooms, which is created on demand whenever they are needed.
 */
package com.telvetia.pririlin.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvetia.pririlin.data.model.Amenities;
import com.telvetia.pririlin.data.model.Neighbourhood;
import com.telvetia.pririlin.data.model.StarRating;
import com.telvetia.pririlin.data.model.hotelsearch.HotelSearchResponse;
import com.telvetia.pririlin.data.model.hotelsearch.SearchContextBean;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.Logr;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.List;

/**
 * Holds no search state in fields beyond the preferences handle, the context and one change
 * callback, so short-lived instances can be made wherever needed while the file holds the durable
 * values.
 */
public class SearchContext {
    /**
     * TEMP_ keys are separate entries from the like-named CHECKIN_DATE, DESTINATION and FOREX_RATE
     * keys; nothing in this class copies a value between the two sets.
     */
    private static final String TEMP_CHECKIN_DATE = "TEMP_CHECKIN_DATE";
    private static final String TEMP_CHECKOUT_DATE = "TEMP_CHECKOUT_DATE";
    private static final String TEMP_DESTINATION_ID = "TEMP_DESTINATION_ID";
    private static final String TEMP_DESTINATION = "TEMP_DESTINATION";
    private static final String TEMP_FOREX_RATE = "TEMP_FOREX_RATE";
    private static final String CHECKIN_DATE = "CHECKIN_DATE";
    private static final String CHECKOUT_DATE = "CHECKOUT_DATE";
    private static final String ARE_DEFAULT_DATES = "ARE_DEFAULT_DATES";
    private static final String ENABLE_SEARCH = "ENABLE_SEARCH";
    private static final String FILTERS_APPLIED = "FILTERS_APPLIED";
    private static final String DESTINATION_ID = "DESTINATION_ID";
    private static final String DESTINATION = "DESTINATION";
    private static final String HOTEL_LIST_FILTERS_TAG = "HOTEL_LIST_FILTERS_TAG";
    private static final String TOTAL_HOTEL_PAGES = "TOTAL_HOTEL_PAGES";
    private static final String TOTAL_HOTEL_SIZES = "TOTAL_HOTEL_SIZES";
    private static final String TOTAL_PRICE_FETCH_PAGES = "TOTAL_PRICE_FETCH_PAGES";
    private static final String LOAD_MORE_HOTELS = "LOAD_MORE_HOTELS";
    private static final String STAR_RATINGS = "STAR_RATINGS";
    private static final String USER_RATINGS = "USER_RATINGS";
    private static final String NEIGHBOURHOODS = "NEIGHBOURHOODS";
    private static final String NEIGHBOURHOODS_TRASHED = "NEIGHBOURHOODS_TRASHED";
    private static final String NEIGHBOURHOODS_HIDDEN = "NEIGHBOURHOODS_HIDDEN";
    private static final String MAP_VIEW_PORT = "MAP_VIEW_PORT";
    private static final String AMENITIES = "AMENITIES";
    private static final String SORT_ORDER = "SORT_ORDER";
    private static final String MIN_PRICE = "MIN_PRICE";
    private static final String MAX_PRICE = "MAX_PRICE";
    private static final String MIN_COINS = "MIN_COINS";
    private static final String MAX_COINS = "MAX_COINS";
    private static final String SHOW_FULLY_BOOKED = "SHOW_FULLY_BOOKED";
    private static final String TYPE_OF_SEARCH = "TYPE_OF_SEARCH";
    /**
     * Used as a stored value compared against TYPE_OF_SEARCH in isCitySearch, not as a preference
     * key.
     */
    private static final String CITY = "city";
    private static final String REDEMPTION_TIER_VALUE = "REDEMPTION_TIER_VALUE";
    private static final String SCREEN_TYPE_FROM_HOME = "SCREEN_TYPE_FROM_HOME";
    private static final String RETRY_VALUE = "RETRY_VALUE";
    private static final String MAP_RETRY_VALUE = "MAP_RETRY_VALUE";
    private static final String DEFAULT_SEARCH_CONTEXT = "DEFAULT_SEARCH_CONTEXT";
    /**
     * Name of the single preferences file that every key in this class is read from and written
     * to.
     */
    private static final String SEARCH_CONTEXT_PREFERECE = "SEARCH_CONTEXT_PREFERECE";
    private static final String CHILD_NEIGHBOURHOODS = "CHILD_NEIGHBOURHOODS";
    private static final String NIGHT_MODE = "NIGHT_MODE";
    private static final String THEME_TOGGLE = "THEME_TOGGLE";
    private static final String LAST_PROFILE_SERVICE_API_TS = "LAST_PROFILE_SERVICE_API_TS";
    private static final String LAST_HOTEL_SEARCH_TS = "LAST_HOTEL_SEARCH_TS";
    private static final String PAYMENT_ERROR_ROOM_ID = "PAYMENT_ERROR_ROOM";
    private static final String PENDING_UPDATES = "PENDING_UPDATES";
    private static final String FOREX_RATE = "FOREX_RATE";
    private static final String SELECTED_DATE_RANGE = "SELECTED_DATE_RANGE";
    private static final String LAST_PDF_CREATION_TIME = "LAST_PDF_TIME";
    private static final GetBookingsResponse getBookingsResponse=null;
    private static final String COMPARE_LIST_GRAND_TOTAL = "COMPARE_LIST_GRAND_TOTAL";
    private static final String SELECTED_HOTEL_IMAGE = "SELECTED_HOTEL_IMAGE";

    /**
     * Kept so getPrefs can retry the lookup and so SearchContextRooms can be built later from the
     * same context.
     */
    private Context mContext;
    private SharedPreferences sharedPreferences;
    /**
     * Held in a field because SharedPreferences keeps its change listeners only weakly; a listener
     * held by nothing else could be collected and stop firing. It forwards every key change to the
     * callback stored by setOnSharedPreferenceChange.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            onsharedPreferenceChange.onSharedPreferenceChange(sharedPreferences, key);
        }
    };

    private OnsharedPreferenceChange onsharedPreferenceChange;


    /**
     * If getSharedPreferences throws NullPointerException, the field stays null. Only
     * getLastHotelSearchTs and getProfileServiceTs retry the lookup through getPrefs; every other
     * method reads the field directly.
     */
    public SearchContext(Context context) {
        mContext = context;
        try {
            sharedPreferences = context.getSharedPreferences(SEARCH_CONTEXT_PREFERECE, Context.MODE_PRIVATE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazily looks the preferences up again when the constructor left the field null, and caches
     * the handle once found.
     */
    private SharedPreferences getPrefs(){
        if(sharedPreferences ==null){
            try{
                sharedPreferences = mContext.getSharedPreferences(SEARCH_CONTEXT_PREFERECE, Context.MODE_PRIVATE);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return sharedPreferences;
    }

    /**
     * Returns true when the key is absent, for example right after clearSearchContext.
     */
    public boolean canLoadMore() {
        return sharedPreferences.getBoolean(LOAD_MORE_HOTELS, true);
    }

    /**
     * Removes every key in this file, including night mode, theme and the timestamps, and then
     * clears the room context as well. Afterwards isDefaultSet reads false and all getters fall
     * back to their defaults.
     */
    public void clearSearchContext() {
        sharedPreferences.edit().clear().apply();
        new SearchContextRooms(mContext).clearSearchRoomsContext();
    }

    /**
     * An absent key yields "", which Gson parses to null, so callers get null rather than an empty
     * list when no amenities were stored.
     */
    public List<Amenities> getAmenities() {
        String json = sharedPreferences.getString(AMENITIES, "");
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<List<Amenities>>() {}.getType());
    }

    public boolean getAreDefaultDates() {
        return sharedPreferences.getBoolean(ARE_DEFAULT_DATES, false);
    }

    public GetBookingsResponse getBookingResponse() {
        // Stored under a literal key with a null default; Gson returns null for null input, so an
        // unset response comes back as null.
        String jsonStr = sharedPreferences.getString("BOOKING_RESPONSE", null);
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, GetBookingsResponse.class);
    }

    public String getCheckInDate() {
        String checkInDate = sharedPreferences.getString(CHECKIN_DATE, "");
        Logr.i("saved checkindate -" + checkInDate);
        // Dates are stored as epoch milliseconds in string form, and a non-numeric value makes
        // Long.valueOf throw. When the value is empty, or compareDates ranks now after it, both
        // dates are reset. For example, a check-in saved for yesterday becomes today plus 15 days,
        // check-out becomes today plus 16, and ARE_DEFAULT_DATES becomes true.
        if (checkInDate.isEmpty() || DateUtils.compareDates(new Date(), new Date(Long.valueOf(checkInDate))) > 0) {
            Logr.i("past date saved. Now setting back to 15 day later from now");
            setDefaultCheckinOutDates();
        }
        // Reads the key again because setDefaultCheckinOutDates may have just replaced it; apply()
        // updates the in-memory map at once, so the new value is already visible.
        return sharedPreferences.getString(CHECKIN_DATE, "");
    }

    /**
     * Performs no staleness check. Only getCheckInDate repairs the dates, so reading check-out
     * first can return a past or empty value that a later getCheckInDate call would replace.
     */
    public String getCheckOutDate() {
        return sharedPreferences.getString(CHECKOUT_DATE, "");
    }

    public List<Neighbourhood> getChildNeighbourhoods() {
        String json = sharedPreferences.getString(CHILD_NEIGHBOURHOODS, "");
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<List<Neighbourhood>>() {}.getType());
    }

    public String getDestination() {
        return sharedPreferences.getString(DESTINATION, "");
    }

    public String getDestinationId() {
        return sharedPreferences.getString(DESTINATION_ID, "");
    }

    /**
     * Returns 1 when no rate has been stored.
     */
    public float getForexRate() {
        return sharedPreferences.getFloat(FOREX_RATE, 1f);
    }

    public String getHotelImage() {
        return sharedPreferences.getString(SELECTED_HOTEL_IMAGE, "");
    }

    /**
     * Goes through getPrefs, so it still works if the constructor failed to obtain the
     * preferences.
     */
    public long getLastHotelSearchTs() {
        return getPrefs().getLong(LAST_HOTEL_SEARCH_TS, 0);
    }

    /**
     * Boxed Long; returns 0 when no time has been stored.
     */
    public Long getLastPdfCreationTime() {
        return sharedPreferences.getLong(LAST_PDF_CREATION_TIME, 0l);
    }

    public boolean getMapRetryValue() {
        return sharedPreferences.getBoolean(MAP_RETRY_VALUE, true);
    }

    /**
     * Null both when unset and after setMapViewPort(null), which stores the JSON text "null".
     */
    public HotelSearchResponse.Map getMapViewPort() {
        String json = sharedPreferences.getString(MAP_VIEW_PORT, "");
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<HotelSearchResponse.Map>() {}.getType());
    }

    /**
     * Unlike the other three bounds, the coin maximum has no numeric default and returns "" when
     * unset.
     */
    public String getMaxCoins() {
        return sharedPreferences.getString(MAX_COINS, "");
    }

    /**
     * The price range defaults to "1" through "500" as strings. These defaults come back whenever
     * resetFilters or resetLocalFilter removes the keys.
     */
    public String getMaxPrice() {
        return sharedPreferences.getString(MAX_PRICE, "500");
    }

    public String getMinCoins() {
        return sharedPreferences.getString(MIN_COINS, "1");
    }

    public String getMinPrice() {
        return sharedPreferences.getString(MIN_PRICE, "1");
    }

    public List<Neighbourhood> getNeighbourhoods() {
        String json = sharedPreferences.getString(NEIGHBOURHOODS, "");
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<List<Neighbourhood>>() {}.getType());
    }

    public boolean getNeighbourhoodsHidden() {
        return sharedPreferences.getBoolean(NEIGHBOURHOODS_HIDDEN, false);
    }

    /**
     * The default of 50 applies until setPageSizes writes TOTAL_HOTEL_SIZES.
     */
    public int getPageSizes() {
        return sharedPreferences.getInt(TOTAL_HOTEL_SIZES, 50);
    }

    public String getPaymentErrorRoomId() {
        return sharedPreferences.getString(PAYMENT_ERROR_ROOM_ID, "");
    }

    /**
     * Both an unset key and resetPendingUpdates, which writes "", lead Gson to return null here
     * rather than an empty list.
     */
    public List<Boolean> getPendingUpdates() {
        String json = sharedPreferences.getString(PENDING_UPDATES, "");
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<List<Boolean>>() {
        }.getType());
    }

    public String getPreviousSearch() {
        return sharedPreferences.getString("PREV_HOTEL_ID", "");
    }

    public int getPriceFetchPages() {
        return sharedPreferences.getInt(TOTAL_PRICE_FETCH_PAGES, 0);
    }

    public long getProfileServiceTs() {
        return getPrefs().getLong(LAST_PROFILE_SERVICE_API_TS, 0);
    }

    public int getRedemptionTierValue() {
        return sharedPreferences.getInt(REDEMPTION_TIER_VALUE, 0);
    }

    /**
     * Returns "NON_LOCAL_FILTER" until setRefreshHotelListFilterTag stores another tag.
     */
    public String getRefreshHotelListFilterTag() {
        return sharedPreferences.getString(HOTEL_LIST_FILTERS_TAG, "NON_LOCAL_FILTER");
    }

    /**
     * Defaults to true, as getMapRetryValue does for its own key.
     */
    public boolean getRetryValue() {
        return sharedPreferences.getBoolean(RETRY_VALUE, true);
    }

    public String getScreenTypeFromHome() {
        return sharedPreferences.getString(SCREEN_TYPE_FROM_HOME, "");
    }

    public boolean getShouldTrashNeighborhood() {
        return sharedPreferences.getBoolean(NEIGHBOURHOODS_TRASHED, false);
    }

    /**
     * Stored as an int and -1 when absent; the two reset methods remove the key, so -1 returns
     * after a reset.
     */
    public int getShowFullyBooked() {
        return sharedPreferences.getInt(SHOW_FULLY_BOOKED, -1);
    }

    /**
     * The default "recommended" matches the value resetFilters writes, so reading before or after
     * a reset gives the same sort.
     */
    public String getSortOrder() {
        return sharedPreferences.getString(SORT_ORDER, "recommended");
    }

    /**
     * Null when nothing has been stored; otherwise the StarRating last written, which after
     * setDefault or resetFilters has all five flags true.
     */
    public StarRating getStarRatings() {
        String starRatingJson = sharedPreferences.getString(STAR_RATINGS, "");
        Gson gson = new Gson();
        return gson.fromJson(starRatingJson, StarRating.class);
    }

    public String getTempCheckInDate() {
        return sharedPreferences.getString(TEMP_CHECKIN_DATE, "");
    }

    public String getTempCheckOutDate() {
        return sharedPreferences.getString(TEMP_CHECKOUT_DATE, "");
    }

    public String getTempDestination() {
        return sharedPreferences.getString(TEMP_DESTINATION, "");
    }

    public String getTempDestinationId() {
        return sharedPreferences.getString(TEMP_DESTINATION_ID, "");
    }

    public float getTempForexRate() {
        return sharedPreferences.getFloat(TEMP_FOREX_RATE, 1f);
    }

    public boolean getThemeTogglePressed() {
        return sharedPreferences.getBoolean(THEME_TOGGLE, false);
    }

    public String getToolTipDate() {
        return sharedPreferences.getString("tooltipdate", "");
    }

    public int getTotalHotelPages() {
        return sharedPreferences.getInt(TOTAL_HOTEL_PAGES, 0);
    }

    public String getUserRating() {
        return sharedPreferences.getString(USER_RATINGS, "");
    }

    /**
     * True only when TYPE_OF_SEARCH equals "city" exactly; an unset key reads as "" and gives
     * false.
     */
    public boolean isCitySearch() {
        return (CITY.equals(sharedPreferences.getString(TYPE_OF_SEARCH, "")));
    }

    public boolean isDefaultSet() {
        return sharedPreferences.getBoolean(DEFAULT_SEARCH_CONTEXT, false);
    }

    public boolean isEquals(SearchContextBean searchContextBean) {
        // Java evaluates the arguments left to right, so getCheckInDate runs before
        // getCheckOutDate. Any date reset it triggers is therefore visible in the check-out value
        // used. Calling this method can thus rewrite the stored dates as a side effect.
        return new SearchContextBean(getDestination(), getDestinationId(), getCheckInDate(), getCheckOutDate(), new SearchContextRooms(mContext).getRoomDeatils()).equals(searchContextBean);

    }

    public boolean isFiltersApplied() {
        return sharedPreferences.getBoolean(FILTERS_APPLIED, false);
    }

    public boolean isNightMode() {
        return sharedPreferences.getBoolean(NIGHT_MODE, false);
    }

    public boolean isSearchEnabled() {
        return sharedPreferences.getBoolean(ENABLE_SEARCH, false);
    }


    /**
     * Each removal uses its own editor and apply(). The later setters then write a baseline: all
     * five stars selected, user rating "1+", sort "recommended", neighbourhoods stored as "null",
     * child neighbourhoods removed and viewport stored as "null". FILTERS_APPLIED is left
     * unchanged. After this, shouldAddHotelsToBound returns true.
     */
    public void resetFilters() {
        sharedPreferences.edit().remove(AMENITIES).apply();
        sharedPreferences.edit().remove(MIN_PRICE).apply();
        sharedPreferences.edit().remove(MAX_PRICE).apply();
        sharedPreferences.edit().remove(MIN_COINS).apply();
        sharedPreferences.edit().remove(MAX_COINS).apply();
        sharedPreferences.edit().remove(SHOW_FULLY_BOOKED).apply();

        setStarRatings(new StarRating(true, true, true, true, true));
        setUserRatings("1+");
        setSortOrder("recommended");
        setNeighbourhoods(null);
        setChildNeighbourhoods(null);
        setMapViewPort(null);

    }

    /**
     * Removes only the price, coin and fully-booked keys. Amenities, ratings, sort order,
     * neighbourhoods and the viewport keep their values.
     */
    public void resetLocalFilter() {
        sharedPreferences.edit().remove(MIN_PRICE).apply();
        sharedPreferences.edit().remove(MAX_PRICE).apply();
        sharedPreferences.edit().remove(MIN_COINS).apply();
        sharedPreferences.edit().remove(MAX_COINS).apply();
        sharedPreferences.edit().remove(SHOW_FULLY_BOOKED).apply();
    }

    public void resetPendingUpdates() {
        // Writes "" instead of removing the key; getPendingUpdates parses that to null, just as
        // for an unset key.
        sharedPreferences.edit().putString(PENDING_UPDATES, "").apply();
    }

    public void setAmenities(List<Amenities> amenities) {
        Gson gson = new Gson();
        // A null list serialises to the text "null", which getAmenities reads back as null.
        String jsonStr = gson.toJson(amenities);

        sharedPreferences.edit().putString(AMENITIES, jsonStr).apply();
    }

    public void setBookingResponse(GetBookingsResponse resp) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(resp);
        sharedPreferences.edit().putString("BOOKING_RESPONSE", jsonStr).apply();
    }

    public void setCheckInDate(String checkInDate) {
        sharedPreferences.edit().putString(CHECKIN_DATE, checkInDate).apply();
    }

    public void setCheckOutDate(String checkOutDate) {
        sharedPreferences.edit().putString(CHECKOUT_DATE, checkOutDate).apply();
    }

    public void setChildNeighbourhoods(List<Neighbourhood> childNeighbourhoods) {
        // A null list leaves jsonOut null, and putString with a null value removes the key, so
        // getChildNeighbourhoods returns null either way.
        String jsonOut = null;
        if (childNeighbourhoods != null) {
            Gson gson = new Gson();
            jsonOut = gson.toJson(childNeighbourhoods);
        }
        sharedPreferences.edit().putString(CHILD_NEIGHBOURHOODS, jsonOut).apply();
    }

    /**
     * Order matters here. resetFilters runs last and overwrites the all-false StarRating written a
     * few lines earlier with an all-true one, while the destination, dates, default flag and rooms
     * keep the values set before it.
     */
    public void setDefault() {
        setDestination("");
        setDestinationId("");
        setDefaultCheckinOutDates();
        setStarRatings(new StarRating(false, false, false, false, false));
        setDefaultKey();
        new SearchContextRooms(mContext).setDefaults();
        resetFilters();
    }

    public void setDefaultCheckinOutDates() {
        // Check-in is 15 days and check-out 16 days from now, as produced by
        // DateUtils.addDateWithoutHours; the pair is marked as default dates.
        setCheckInDate(DateUtils.addDateWithoutHours(new Date().getTime(), 15));
        setCheckOutDate(DateUtils.addDateWithoutHours(new Date().getTime(), 16));
        setDefaultDates(true);
    }

    public void setDefaultDates(boolean areDefaultDates) {
        sharedPreferences.edit().putBoolean(ARE_DEFAULT_DATES, areDefaultDates).apply();
    }

    public void setDefaultKey() {
        // Only this method sets the flag that isDefaultSet reads, and clearSearchContext is the
        // only method that drops it again.
        sharedPreferences.edit().putBoolean(DEFAULT_SEARCH_CONTEXT, true).apply();
    }

    public void setDestination(String destination) {
        sharedPreferences.edit().putString(DESTINATION, destination).apply();
    }

    public void setDestinationId(String destinationId) {
        sharedPreferences.edit().putString(DESTINATION_ID, destinationId).apply();
    }

    public void setEnableSearch(boolean val) {
        Logr.d("setting search enabled " + val);
        sharedPreferences.edit().putBoolean(ENABLE_SEARCH, val).apply();
    }

    public void setFiltersApplied(boolean value) {
        sharedPreferences.edit().putBoolean(FILTERS_APPLIED, value).apply();
    }

    public void setForexRate(float value) {
        sharedPreferences.edit().putFloat(FOREX_RATE, value).apply();
    }

    public void setLastHotelSearchTs(long ts) {
        sharedPreferences.edit().putLong(LAST_HOTEL_SEARCH_TS, ts).apply();
    }

    /**
     * The Long is unboxed for putLong, so passing null throws NullPointerException.
     */
    public void setLastPdfCreationTime(Long time) {
        sharedPreferences.edit().putLong(LAST_PDF_CREATION_TIME, time).apply();
    }

    public void setLoadMore(boolean value) {
        Logr.d("set loadmore - " + value);
        sharedPreferences.edit().putBoolean(LOAD_MORE_HOTELS, value).apply();
    }

    public void setMapRetryValue(boolean value) {
        sharedPreferences.edit().putBoolean(MAP_RETRY_VALUE, value).apply();
    }

    public void setMapViewPort(HotelSearchResponse.Map viewPort) {
        Gson gson = new Gson();
        String json = gson.toJson(viewPort);
        sharedPreferences.edit().putString(MAP_VIEW_PORT, json).apply();
    }

    public void setMaxCoins(String maxCoins) {
        Logr.d("searchcontext setting maxprice " + maxCoins);
        sharedPreferences.edit().putString(MAX_COINS, maxCoins).apply();
    }

    public void setMaxPrice(String maxPrice) {
        Logr.d("searchcontext setting maxprice " + maxPrice);
        sharedPreferences.edit().putString(MAX_PRICE, maxPrice).apply();
    }

    public void setMinCoins(String minCoins) {
        Logr.d("searchcontext setting maxprice " + minCoins);
        sharedPreferences.edit().putString(MIN_COINS, minCoins).apply();
    }

    public void setMinPrice(String minPrice) {
        Logr.d("searchcontext setting minprice " + minPrice);
        sharedPreferences.edit().putString(MIN_PRICE, minPrice).apply();
    }

    public void setNeighbourhoods(List<Neighbourhood> neighbourhoodList) {
        Gson gson = new Gson();
        // Unlike setChildNeighbourhoods, a null list is stored as the text "null" rather than
        // removing the key; both forms read back as null.
        String json = gson.toJson(neighbourhoodList);
        sharedPreferences.edit().putString(NEIGHBOURHOODS, json).apply();
    }

    public void setNeighbourhoodsHidden(boolean hidden) {
        sharedPreferences.edit().putBoolean(NEIGHBOURHOODS_HIDDEN, hidden).apply();
    }

    public void setNightMode(boolean val) {
        sharedPreferences.edit().putBoolean(NIGHT_MODE, val).apply();
    }

    public void setOnSharedPreferenceChange(OnsharedPreferenceChange onSharedPreferenceChange) {
        // Replaces any earlier callback. Registering the same listener object again has no extra
        // effect, so the callback fires once per changed key. The callback must be set before any
        // change arrives, because the listener calls it without a null check.
        this.onsharedPreferenceChange = onSharedPreferenceChange;
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public void setPageSizes(int page) {
        Logr.d("setting hotel pages :" + page);
        // Writes TOTAL_HOTEL_SIZES, the key getPageSizes reads with its default of 50, not
        // TOTAL_HOTEL_PAGES.
        sharedPreferences.edit().putInt(TOTAL_HOTEL_SIZES, page).apply();
    }

    public void setPaymentErrorRoomId(String value) {
        sharedPreferences.edit().putString(PAYMENT_ERROR_ROOM_ID, value).apply();
    }

    public void setPendingUpdates(List<Boolean> pendingUpdates) {
        Gson gson = new Gson();
        String json = gson.toJson(pendingUpdates);
        sharedPreferences.edit().putString(PENDING_UPDATES, json).apply();
    }

    public void setPreviousSearch(String prevSearch) {
        // Stored under the literal key "PREV_HOTEL_ID", which getPreviousSearch reads with a
        // default of "".
        sharedPreferences.edit().putString("PREV_HOTEL_ID", prevSearch).apply();
    }

    public void setPriceFetchPages(int page) {
        Logr.d("setting hotel prices :" + page);
        sharedPreferences.edit().putInt(TOTAL_PRICE_FETCH_PAGES, page).apply();
    }

    public void setProfileServiceTs(long ts) {
        sharedPreferences.edit().putLong(LAST_PROFILE_SERVICE_API_TS, ts).apply();
    }

    public void setRedemptionTierValue(int value) {
        sharedPreferences.edit().putInt(REDEMPTION_TIER_VALUE, value).apply();
    }

    public void setRefreshHotelListFilterTag(String nonLocalFilter) {
        Logr.d("setting refresh filter tag " + nonLocalFilter);
        sharedPreferences.edit().putString(HOTEL_LIST_FILTERS_TAG, nonLocalFilter).apply();
    }

    public void setRetryValue(boolean value) {
        sharedPreferences.edit().putBoolean(RETRY_VALUE, value).apply();
    }

    public void setScreenTypeFromHome(String screen) {
        sharedPreferences.edit().putString(SCREEN_TYPE_FROM_HOME, screen).apply();
    }

    public void setSelectedHotelImage(String imageUrl) {
        sharedPreferences.edit().putString(SELECTED_HOTEL_IMAGE, imageUrl).apply();
    }

    public void setShowCompareListingGrandTotal(boolean value) {
        // Read by showCompareListingGrandTotal, which defaults to false.
        sharedPreferences.edit().putBoolean(COMPARE_LIST_GRAND_TOTAL, value).apply();
    }

    /**
     * Read back by getShowFullyBooked, which gives -1 once the key is removed.
     */
    public void setShowFullyBooked(int show) {
        sharedPreferences.edit().putInt(SHOW_FULLY_BOOKED, show).apply();
    }

    public void setSortOrder(String value) {
        Logr.d("setting setSortOrder value :" + value);
        sharedPreferences.edit().putString(SORT_ORDER, value).apply();
    }

    public void setStarRatings(StarRating starRating) {
        Gson gson = new Gson();
        String json = gson.toJson(starRating);
        sharedPreferences.edit().putString(STAR_RATINGS, json).apply();
    }

    public void setTempCheckInDate(String tempCheckInDate) {
        Logr.d("Setting temp checkin date " + tempCheckInDate);
        sharedPreferences.edit().putString(TEMP_CHECKIN_DATE, tempCheckInDate).apply();
    }

    public void setTempCheckOutDate(String tempCheckOutDate) {
        sharedPreferences.edit().putString(TEMP_CHECKOUT_DATE, tempCheckOutDate).apply();
    }

    public void setTempDestination(String tempDestination) {
        sharedPreferences.edit().putString(TEMP_DESTINATION, tempDestination).apply();
    }

    public void setTempDestinationId(String tempDestinationId) {
        sharedPreferences.edit().putString(TEMP_DESTINATION_ID, tempDestinationId).apply();
    }

    public void setTempForexRate(float value) {
        sharedPreferences.edit().putFloat(TEMP_FOREX_RATE, value).apply();
    }

    public void setThemeTogglePressed(boolean value) {
        sharedPreferences.edit().putBoolean(THEME_TOGGLE, value).apply();
    }

    public void setToolTipDate(String value) {
        Logr.e("setting tooltip date " + value);
        sharedPreferences.edit().putString("tooltipdate", value).apply();
    }

    public void setTotalHotelPages(int page) {
        Logr.d("setting hotel pages :" + page);
        sharedPreferences.edit().putInt(TOTAL_HOTEL_PAGES, page).apply();
    }

    public void setTypeOfSearch(String value) {
        // Only the exact value "city" makes isCitySearch return true; any other string, including
        // other casings, counts as a non-city search.
        sharedPreferences.edit().putString(TYPE_OF_SEARCH, value).apply();
    }

    public void setUserRatings(String rating) {
        sharedPreferences.edit().putString(USER_RATINGS, rating).apply();
    }

    public boolean shouldAddHotelsToBound() {
        // True only when neither a viewport nor child neighbourhoods are stored, for example after
        // resetFilters or clearSearchContext, because both values then read as null.
        return (getMapViewPort() == null && getChildNeighbourhoods() == null);
    }

    public boolean shouldShowMapTab() {
        // Requires a city search and at least one stored area. For example, TYPE_OF_SEARCH "city"
        // with a viewport but no child neighbourhoods gives true, while a non-city search gives
        // false whatever is stored.
        return isCitySearch() && (getChildNeighbourhoods() != null || getMapViewPort() != null);
    }

    /**
     * Despite the question-like name, this is the setter for the flag that
     * getShouldTrashNeighborhood reads, which defaults to false.
     */
    public void shouldTrashNeighborhood(boolean trash) {
        sharedPreferences.edit().putBoolean(NEIGHBOURHOODS_TRASHED, trash).apply();
    }

    public boolean showCompareListingGrandTotal() {
        return sharedPreferences.getBoolean(COMPARE_LIST_GRAND_TOTAL, false);
    }

    /**
     * Receives the preferences and the changed key for every write to this file once registered,
     * including writes made through other SearchContext instances on the same file.
     */
    public interface OnsharedPreferenceChange {
        void onSharedPreferenceChange(SharedPreferences sharedPreferences, String key);
    }
}
