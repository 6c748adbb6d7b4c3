/*
 * Keeps the signed-in user's profile, login flags, currency choices, sync timestamps and assorted
 * trip, booking and geofence values in one private SharedPreferences store, and passes login
 * responses on to local data sources. Each simple getter reads one key with a fixed default, and
 * each setter writes one key and commits with apply(), so the new value is visible in memory at
 * once and reaches disk later. Objects and lists are held as Gson JSON strings and come back as
 * null when their key is absent. parseAndStoreUser merges a login response into the stored User
 * and reports through a callback, saveDifferentiators stores currency rates and differentiators
 * from a response, and resetUser clears the per-login state on sign-out. The preference handle is
 * a static field, so every instance reads and writes the same store.
 */
package com.telvetia.pririlin.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvetia.pririlin.data.local.bookmark.BookmarkLocalDataSource;
import com.telvetia.pririlin.data.local.currency.CurrencyDataSource;
import com.telvetia.pririlin.data.local.currency.CurrencyLocalDataSource;
import com.telvetia.pririlin.data.local.difference.DifferenceLocalDataSource;
import com.telvetia.pririlin.data.local.loyalitycointransactions.LoyalityCoinTransactionLocalDataSource;
import com.telvetia.pririlin.data.local.myblackbook.MyPririlinLocalDataSource;
import com.telvetia.pririlin.data.model.Difference;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.model.PreLoginResponse;
import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.model.currency.Forex;
import com.telvetia.pririlin.interfaces.UpdateAppCallBack;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ContextCallbacks, whose nested GetUserContextCallback is how parseAndStoreUser
 * reports its outcome.
 */
public class UserPreference implements ContextCallbacks {
    /**
     * These strings are the names under which values are stored on the device; renaming one
     * orphans what is already saved, and readers then fall back to their defaults.
     */
    public static final String IS_USER_LOGGED_IN = "IS_USER_LOGGED_IN";
    public static final String USER_PREFERENCE = "USER_PREFERENCE";
    public static final String TRIP_LIST_POSITION = "TRIP_LIST_POSITION";
    private static final String LOGIN_STATE = "LOGIN_STATE";
    private static final String USER_OBJECT = "USER_OBJECT";
    private static final String USER_OBJECTS = "USER_OBJECTS";
    private static final String BOOKING_ID = "BOOKING_ID";
    private static final String TEMP_USER_OBJECT = "TEMP_USER_OBJECT";
    private static final String PASSWORD_KEY = "password";
    private static final String HOTEL_ID = "HOTEL_ID";
    private static final String POSSIBLE_PASSWORDS = "POSSIBLE_PASSWORDS";
    private static final String PROFILE_CALL_PENDING = "PROFILE_CALL_PENDING";
    private static final String USER_PREFERRED_CURRENCY = "PREFERRED_CURRENCY";
    private static final String USER_PREFERRED_CURRENCY_NAME = "PREFERRED_CURRENCY_NAME";
    private static final String USER_PREFERRED_CURRENCY_ZERO_DECIMALS = "USER_PREFERRED_CURRENCY_ZERO_DECIMALS";
    private static final String GUEST_PREFERRED_CURRENCY = "GUEST_PREFERRED_CURRENCY";
    private static final String USER_PREF_SYMBOL = "USER_PREF_SYMBOL";
    private static final String GUEST_PREF_SYMBOL = "GUEST_PREF_SYMBOL";
    private static final String GUEST_PREFERRED_CURRENCY_ZERO_DECIMALS = "GUEST_PREFERRED_CURRENCY_ZERO_DECIMALS";
    private static final String IS_TRIP_DELETED = "IS_TRIP_DELETED";
    private static final String TRIP_LAST_SYNCED = "TRIP_LAST_SYNCED";
    private static final String TRIP_CHANGES = "TRIP_CHANGES";
    private static final String USER_ITINERARY = "USER_ITINERARY";
    private static final String USER_NEEDS = "USER_NEEDS";
    private static final String LOGGED_IN_USER_DATA = "LOGGED_IN_USER_DATA";
    private static final String LAST_BOOKMARK_TIMESTAMP = "LAST_BOOKMARK_TIMESTAMP";
    private static final String LAST_ATTACHMENT_DELETION_DATE = "LAST_ATTACHMENT_DELETION_DATE";
    private static final String LASTUPDATETRIPSYCNCLEARTIME = "LASTUPDATETRIPSYCNCLEARTIME";
    private static final String LAST_PRELOGIN_TIME = "LAST_PRELOGIN_TIME";
    private static final String ANONYMOUS_TRIP_CHANGES = "ANONYMOUS_TRIP_CHANGES";
    private static final String ATTRACTION_RESPONSE = "ATTRACTION_RESPONSE";
    private static final String IS_GEOFENCE_SET = "IS_GEOFENCE_SET";
    private static final String UPCOMING_GEOFENCES_REQUESTS = "UPCOMING_GEOFENCES_REQUESTS";
    private static final String LAST_DIFFERENTIATORS_FETCH_AT = "LAST_DIFFERENTIATORS_FETCH_AT";
    private static final String BOOKED_IDS = "BOOKED_IDS";
    private static final String IS_BB_COIN_SELECTED = "IS_BB_COIN_SELECTED";
    private static final String IS_BB_COIN_SELECTED_API_STATE = "IS_BB_COIN_SELECTED_API_STATE";
    /**
     * Static and reassigned by every constructor, so all instances share the handle obtained last;
     * because the file name and mode never change, every assignment refers to the same store.
     */
    private static SharedPreferences sharedPreferences;
    private static final String REDEMPTION_TIER_VALUE = "REDEMPTION_TIER_VALUE";
    /**
     * Optional listener; when it is null, parseAndStoreUser skips reporting upgrade information.
     */
    private UpdateAppCallBack updateAppCallBack;
    private ArrayList<GetBookingsResponse.UpcomingBooking> upcoming_bookings;
    private ArrayList<GetBookingsResponse.UpcomingBooking> past_bookings;
    private ArrayList<GetBookingsResponse.CancelledBooking> cancelled_bookings;
    /**
     * Key for the coin balance, used only by getBbCoinBalance and setBbCoinBalance, even though it
     * is an instance field rather than a constant.
     */
    private String BB_COIN_BALANCE = "BB_COIN_BALANCE";
    private String LOYALTY_TIER_VALUE = "LOYALTY_TIER_VALUE";
    private Context mContext;
    /**
     * Test switch read by saveDifferentiators: when true, the forex list in the parsed response is
     * replaced by mockData before it is stored.
     */
    public static boolean isTesting;
    public static ArrayList<Forex> mockData
            = new ArrayList<>();

    /**
     * Keeps the context for the data sources and AppContext instances created later. If context is
     * null, the NullPointerException is caught and printed, and the static handle keeps whatever
     * an earlier instance set, which is null on the first construction.
     */
    public UserPreference(Context context) {
        mContext = context;
        try {
            sharedPreferences = mContext.getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats a server field as usable only when it is non-null, non-empty and not the literal text
     * "null"; whitespace still passes. Example: null, "" and "null" give false, while " " and "A"
     * give true.
     */
    private boolean validData(String dataString) {
        return (dataString != null && !dataString.equals("null") && !dataString.isEmpty());
    }

    /**
     * Returns the raw itinerary string saved by saveItinerary, or an empty string when none has
     * been stored.
     */
    public String fetchItinerary() {
        return sharedPreferences.getString(USER_ITINERARY, "");
    }

    public String getAnonymousTripChangesList() {
        return sharedPreferences.getString(ANONYMOUS_TRIP_CHANGES, "");
    }

    public int getBbCoinBalance() {
        return sharedPreferences.getInt(BB_COIN_BALANCE, 0);
    }

    /**
     * Decodes the JSON list written by setBookedIds. When the key is missing, the stored text is
     * empty and Gson yields null, so callers must handle null as well as an empty list. The
     * returned list is freshly decoded, so changing it does not change what is stored.
     */
    public List<String> getBookedIds() {
        Gson gson = new Gson();
        String string = sharedPreferences.getString(BOOKED_IDS, "");
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> list = gson.fromJson(string, type);
        Logr.e("getBookedIds  " + list);

        return gson.fromJson(string, type);
    }

    /**
     * Reads back the booking that setBookingDetails stored as JSON, or null when nothing has been
     * stored.
     */
    public LoginResponse.Booking getBooking() {
        Gson gson = new Gson();
        String bookingResponse = sharedPreferences.getString(BOOKING_ID, "");
        return gson.fromJson(bookingResponse, LoginResponse.Booking.class);
    }

    /**
     * Falls back to Constants.DEFAULT_CURRENCY_ID when no guest currency was saved; a saved id
     * comes back with the padding added by setGuestPreferredCurrency.
     */
    public String getGuestPreferredCurrency() {
        return sharedPreferences.getString(GUEST_PREFERRED_CURRENCY, Constants.DEFAULT_CURRENCY_ID);
    }

    /**
     * Treats a two-space string, an empty string or the text "null" the same as a missing value
     * and returns Constants.DEFAULT_DOLLAR instead, logging each time that fallback is taken.
     */
    public String getGuestPreferredCurrencySymbol() {
        String currency_symbol = Constants.DEFAULT_DOLLAR;
        currency_symbol = sharedPreferences.getString(GUEST_PREF_SYMBOL, Constants.DEFAULT_DOLLAR);
        if (currency_symbol == null || currency_symbol.equals("  ") || currency_symbol.isEmpty() || currency_symbol.equals("null")) {
            currency_symbol = Constants.DEFAULT_DOLLAR;
            Logr.e("UserPreference - getUserPreferredCurrencySymbol");
        }
        return currency_symbol;
    }

    public boolean getGuestPreffedCurrencyZeroDecimals() {
        return sharedPreferences.getBoolean(GUEST_PREFERRED_CURRENCY_ZERO_DECIMALS, false);
    }

    public String getHotelId() {
        return sharedPreferences.getString(HOTEL_ID, "");
    }

    public boolean getIsBBCoinSelected() {
        return sharedPreferences.getBoolean(IS_BB_COIN_SELECTED, false);
    }

    public boolean getIsBBCoinSelectedApiState() {
        return sharedPreferences.getBoolean(IS_BB_COIN_SELECTED_API_STATE, false);
    }

    public boolean getIsGeofenceSet() {
        return sharedPreferences.getBoolean(IS_GEOFENCE_SET, false);
    }

    /**
     * IS_USER_LOGGED_IN gates parseAndStoreUser. It is separate from the LOGIN_STATE key read by
     * getLogin, and resetUser clears both.
     */
    public boolean getIsUserLoggedIn() {
        return sharedPreferences.getBoolean(IS_USER_LOGGED_IN, false);
    }

    public long getLastAttachmentDeletionDate() {
        return sharedPreferences.getLong(LAST_ATTACHMENT_DELETION_DATE, 0);
    }

    /**
     * Unlike most string getters here, this defaults to null rather than an empty string when no
     * timestamp has been stored.
     */
    public String getLastBookmarkTimeStamp() {
        return sharedPreferences.getString(LAST_BOOKMARK_TIMESTAMP, null);
    }

    /**
     * Also null when no fetch time has been stored; saveDifferentiators writes this value.
     */
    public String getLastDifferentiatorFetchTime() {
        return sharedPreferences.getString(LAST_DIFFERENTIATORS_FETCH_AT, null);
    }

    public long getLastPreLoginCallTime() {
        return sharedPreferences.getLong(LAST_PRELOGIN_TIME, 0);
    }

    public String getLoggedInUserData() {
        return sharedPreferences.getString(LOGGED_IN_USER_DATA, "");
    }

    public boolean getLogin() {
        return sharedPreferences.getBoolean(LOGIN_STATE, false);
    }

    public int getLoyaltyTierValue() {
        return sharedPreferences.getInt(LOYALTY_TIER_VALUE, 0);
    }

    /**
     * Returns the list stored by setPossiblePasswords, or null when none was saved; the log line
     * reports only the count.
     */
    public List<String> getPossiblePasswords() {
        Gson gson = new Gson();
        String string = sharedPreferences.getString(POSSIBLE_PASSWORDS, "");
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> stringList = gson.fromJson(string, type);
        Logr.e("Token Check ,getting possible passwords " + (stringList == null ? 0 : stringList.size()));

        return gson.fromJson(string, type);
    }

    public boolean getProfileCallPending() {
        return sharedPreferences.getBoolean(PROFILE_CALL_PENDING, false);
    }

    /**
     * Stored under a literal key rather than one of the constants above, so setRoomPackageId must
     * use exactly the same text.
     */
    public String getRoomPackageId() {
        return sharedPreferences.getString("room_package_id", null);
    }

    /**
     * Returns the user saved by setTempUser, which is kept apart from the main USER_OBJECT entry,
     * or null when none is stored.
     */
    public User getTempUser() {
        Gson gson = new Gson();
        String string = sharedPreferences.getString(TEMP_USER_OBJECT, "");
        return gson.fromJson(string, User.class);
    }

    public String getTripChangesList() {
        return sharedPreferences.getString(TRIP_CHANGES, "");
    }

    public String getTripLastSynced() {
        return sharedPreferences.getString(TRIP_LAST_SYNCED, "");
    }

    public String getTripParentListPosition() {
        return sharedPreferences.getString(TRIP_LIST_POSITION, "");
    }

    /**
     * Returns an empty HashSet when nothing is stored. The set handed back by SharedPreferences
     * must not be changed in place; build a new set and pass it to setUpcomingGeofencesRequests
     * instead.
     */
    public Set<String> getUpcomingGeofencesRequests() {
        return sharedPreferences.getStringSet(UPCOMING_GEOFENCES_REQUESTS, new HashSet<>());
    }

    /**
     * Decodes the main profile written by setUser. It is null before the first save and after
     * resetUser removes USER_OBJECT, and parseAndStoreUser builds on this value.
     */
    public User getUser() {
        Gson gson = new Gson();
        String string = sharedPreferences.getString(USER_OBJECT, "");
        return gson.fromJson(string, User.class);
    }

    /**
     * Returns Constants.DEFAULT_DOLLAR when the value is missing, empty or two spaces; unlike the
     * symbol getters, it does not treat the text "null" as missing. Stored ids carry the trailing
     * padding added by setUserPreferredCurrency.
     */
    public String getUserPreferredCurrency() {
        String currency = Constants.DEFAULT_DOLLAR;
        currency = sharedPreferences.getString(USER_PREFERRED_CURRENCY, Constants.DEFAULT_DOLLAR);
        if (currency == null || currency.equals("  ") || currency.isEmpty()) {
            Logr.e("UserPreference - getUserPreferredCurrency");
            currency = Constants.DEFAULT_DOLLAR;
        }
        return currency;
    }

    /**
     * Uses the same fallback rules as the symbol getters, with Constants.DEFAULT_DOLLAR_LABEL as
     * the default.
     */
    public String getUserPreferredCurrencyLabel() {
        String currency = Constants.DEFAULT_DOLLAR_LABEL;
        currency = sharedPreferences.getString(USER_PREFERRED_CURRENCY_NAME, Constants.DEFAULT_DOLLAR_LABEL);

        if (currency == null || currency.equals("  ") || currency.isEmpty() || currency.equals("null")) {
            currency = Constants.DEFAULT_DOLLAR_LABEL;
        }
        return currency;
    }

    public String getUserPreferredCurrencySymbol() {
        String currency_symbol = Constants.DEFAULT_DOLLAR;
        currency_symbol = sharedPreferences.getString(USER_PREF_SYMBOL, Constants.DEFAULT_DOLLAR);
        if (currency_symbol == null || currency_symbol.equals("  ") || currency_symbol.isEmpty() || currency_symbol.equals("null")) {
            currency_symbol = Constants.DEFAULT_DOLLAR;
            Logr.e("UserPreference - getUserPreferredCurrencySymbol");
        }
        return currency_symbol;
    }

    public boolean getUserPreffedCurrencyZeroDecimals() {
        return sharedPreferences.getBoolean(USER_PREFERRED_CURRENCY_ZERO_DECIMALS, false);
    }

    public String getUserRequirements() {
        return sharedPreferences.getString(USER_NEEDS, "");
    }

    /**
     * Returns the full user list written by setUsers, or null when none is stored.
     */
    public List<User> getUsers() {
        Gson gson = new Gson();
        String string = sharedPreferences.getString(USER_OBJECTS, "");
        Type type = new TypeToken<List<User>>() {
        }.getType();
        return gson.fromJson(string, type);
    }

    public long getlastUpdateTripSyncClearTime() {
        return sharedPreferences.getLong(LASTUPDATETRIPSYCNCLEARTIME, 0);
    }

    /**
     * Reads the IS_TRIP_DELETED key, which setTripUpdated writes.
     */
    public boolean isTripUpdated() {
        return sharedPreferences.getBoolean(IS_TRIP_DELETED, false);
    }

    /**
     * Merges a login response into the stored User and saves it. isLightApi selects the response
     * shape: in the full shape the profile sits under "info", next to an access token and a
     * timeout, while in the light shape the profile fields are at the top level. A usable password
     * is handed to PasswordPreference. On success the callback receives the saved user and any
     * upgrade info then goes to updateAppCallBack.
     */
    public void parseAndStoreUser(boolean isLightApi, String loginResponse, String password, ContextCallbacks.GetUserContextCallback callback) {
        // Does nothing, and calls neither callback method, unless the IS_USER_LOGGED_IN flag is
        // already set.
        if (!getIsUserLoggedIn()) {
            return;
        }
        Gson gson = new Gson();

        LoginResponse parsedLoginResponse = gson.fromJson(loginResponse, LoginResponse.class);

        AppContext appContext = new AppContext(mContext);

        // When AppContext records a pending app update, its version is attached to the parsed
        // response so that the upgrade check at the end of this method sees it; the third argument
        // is true only when the update type is 1.
        if (appContext.getSetUpdate()) {
            parsedLoginResponse.setUpgrade_info(appContext.getNewVersionName(), "2020-11-18 19:18:04", appContext.getSetUpdateType() == 1);
        }

        LoginResponse.Info info = parsedLoginResponse.getInfo();
        // This second instance works on the same static store, so reading through it gives the
        // same result as reading through this instance.
        UserPreference preference=new UserPreference(mContext);
        User user = preference.getUser();
        // No saved user means a fresh session: start from an empty User and raise the chat login
        // status flag in AppContext.
        if (user == null) {
            user = new User();

            AppContext new_session_appcontext = new AppContext(mContext);
            new_session_appcontext.setChatLoginStatusChanged(true);
        }

        // Set before parsing, so LOGIN_STATE is true even if the JSON step below fails.
        setLogin(true);

        try {

            // The response is parsed again with org.json to test which optional keys are present;
            // a malformed string throws JSONException here and goes to the catch block.
            JSONObject jsonObject = new JSONObject(loginResponse);

            if (!isLightApi) {
                String token = parsedLoginResponse.getAccessToken();
                user.setAccessToken(token);

                Calendar calendar = Calendar.getInstance();

                AppContext appContext1 = new AppContext(mContext);

                // The expiry is now plus 30 seconds when AppContext enables the short timeout,
                // otherwise now plus getTokenTimeout() seconds. Example: a timeout of 3600 gives a
                // time one hour ahead.
                if (appContext1.getThirtySecSessionTimeOut())
                    calendar.add(Calendar.SECOND, 30);
                else
                    calendar.add(Calendar.SECOND, parsedLoginResponse.getTokenTimeout());
                Logr.d("Timeout time is -" + calendar.getTime().toString());
                // Stored as Date.toString() text, so any reader must parse that format back.
                user.setTimeOut(calendar.getTime().toString());
                // Narrows to the "info" object so the bookmark and loyalty key checks below look
                // inside it; this throws JSONException if "info" is missing.
                jsonObject = jsonObject.getJSONObject("info");
            }
            else
                // The light response carries the user info at its top level
                info = gson.fromJson(loginResponse, LoginResponse.Info.class);
            // From here both shapes are read through info; in the light case jsonObject remains
            // the whole response.
            user.setMyPririLin(info.getMyPririLin());

            Logr.d("jsonObject string >" + jsonObject.toString());

            // Each profile field below overwrites the stored one only when validData accepts it,
            // so a missing or "null" field keeps the earlier value instead of erasing it.
            String userId = info.getUserId();
            if (validData(userId)) {
                user.setUserId(userId);
            }

            String email = info.getEmail();
            if (validData(email))
                user.setEmail(email);

            if (validData(password))
                PasswordPreference.getPasswordPreferenceInstance(mContext).savePassword(password);

            String firstName = info.getFirstName();
            String lastName = info.getLastName();
            String email_confirmed = info.getEmail_confirmed();
            if (validData(firstName))
                user.setFirstName(firstName);
            // The full name is rebuilt only when a usable last name arrives.
            if (validData(lastName)) {
                user.setLastName(lastName);
                user.setFullName(firstName + " " + lastName);
            }
            if (validData(email_confirmed))
                user.setEmail_confirmed(email_confirmed);

            String dob = info.getDateOfBirth();
            if (validData(dob))
                user.setDob(dob);

            String gender = info.getGender();
            if (validData(gender))
                user.setGender(gender);
            String mobile = info.getMobile();
            if (validData(mobile))
                user.setMobile(mobile);

            String passport = info.getPassport();
            if (validData(passport)) {
                user.setPassportNo(passport);
            }

            String nationality = info.getNationality();
            if (validData(nationality)) {
                user.setNationality(nationality);
            }
            String address = info.getStreetAddress();
            if (validData(address)) {
                user.setAddress(address);
            }
            String city = info.getCity();
            if (validData(city)) {
                user.setCity(city);
            }
            String state = info.getState();
            if (validData(state)) {
                user.setState(state);
            }
            String postal_code = info.getPostalCode();
            if (validData(postal_code)) {
                user.setPostal(postal_code);
            }
            String country_of_residence = info.getCountryOfResidence();
            if (validData(country_of_residence)) {
                user.setCountryOfResidence(country_of_residence);
            }
            String photoUrl = info.getPhotoUrl();
            // A photo URL containing "blank.png" is skipped, leaving any earlier photo in place.
            if (validData(photoUrl) && !photoUrl.contains("blank.png")) {
                user.setPhoto(photoUrl);
            }
            LoginResponse.Booking booking = info.getBooking();
            // Booking details go to their own BOOKING_ID entry rather than into the User object.
            if (booking != null) {
                preference.setBookingDetails(booking);
            }

            String bb_cash_value = info.getCash_display_value_of_bb_coins_balance();
            // Checked only for null, so unlike the fields above, an empty string or the text
            // "null" is copied.
            if (bb_cash_value != null) {
                user.setCash_display_value_of_bb_coins_balance(bb_cash_value);
            }

            String lastBookmarkUpdateTime = info.getLastBookmarksUpdateAt();
            if (validData(lastBookmarkUpdateTime)) {
                setLastBookmarkTimeStamp(lastBookmarkUpdateTime);
            }
            String currency_id = info.getCurrencyId();

            // A usable currency id is applied only while getProfileCallPending() is false;
            // otherwise the stored preference is left untouched. Example: id "AB" becomes "AB "
            // here and "AB  " after setUserPreferredCurrency pads it to four characters, while
            // "ABC" ends as "ABC ". With no usable id, the default id is stored and its rate
            // refreshed.
            if (validData(currency_id)) {
                Logr.d("Profile call pending " + getProfileCallPending());
                if (!getProfileCallPending()) {
                    preference.setUserPreferredCurrency(info.getCurrencyId() + " ");
                    if (info.getCurrencyId() != null)
                        new CurrencyLocalDataSource(mContext).updateCurrencyRate(info.getCurrencyId());
                }
            } else {
                preference.setUserPreferredCurrency(Constants.DEFAULT_CURRENCY_ID);
                new CurrencyLocalDataSource(mContext).updateCurrencyRate(Constants.DEFAULT_CURRENCY_ID);
            }


            // Bookmarks are stored only when the key exists, is not JSON null and holds at least
            // one entry; otherwise the existing bookmark store is left as it is.
            if (jsonObject.has("bookmarks")) {
                if (!jsonObject.isNull("bookmarks")) {
                    JSONArray bookmarks = jsonObject.getJSONArray("bookmarks");
                    if (bookmarks != null && bookmarks.length() > 0) {
                        BookmarkLocalDataSource bookmarkLocalDataSource = new BookmarkLocalDataSource(mContext);
                        bookmarkLocalDataSource.parseAndStoreBookmarks(bookmarks);
                    }
                }
            }
            // The presence test uses the org.json object, but the values come from the Gson-parsed
            // info. They are stored both on the user as text and in the transaction data source.
            if (jsonObject.has("loyalty_coin_transactions")) {
                user.setLoyalty_coin_transactions(info.getLoyaltyCoinTransactions().toString());
                LoyalityCoinTransactionLocalDataSource loyalityCoinTransactionLocalDataSource = new LoyalityCoinTransactionLocalDataSource(mContext);
                loyalityCoinTransactionLocalDataSource.parseAndStoreTransactions(info.getLoyaltyCoinTransactions().toString());
            }
            // Coin balance and tier are copied unconditionally, overwriting earlier values.
            user.setBb_coins_balance(info.getBb_coins_balance());
            user.setLoyalty_tier_value(info.getLoyalty_tier_value());
        } catch (JSONException e) {
            e.printStackTrace();
            setUser(user);
            callback.onError();
            return;
        }
        // The user is saved before the callback runs, so a listener that calls getUser sees the
        // merged profile.
        setUser(user);

        callback.onDataLoaded(user);

        // A mandatory upgrade is also kept in AppContext, and the listener is told whenever
        // upgrade info exists, always with false as the second argument.
        if (updateAppCallBack != null && parsedLoginResponse.getUpgrade_info() != null) {
            if (parsedLoginResponse.getUpgrade_info().getRequired_action().isMandatory())
                appContext.setLocalUpgradeInfo(parsedLoginResponse.getUpgrade_info());
            updateAppCallBack.onUpdateApp(parsedLoginResponse.getUpgrade_info(), false);
        }


    }

    /**
     * Clears per-login state on sign-out: both login flags, pending geofence ids, the search
     * timestamp in MyPririlinLocalDataSource, the coin selection, the saved user, the attachment
     * deletion date, saved credentials and all bookmarks. This method does not touch currency
     * settings, booked ids, the temp user or the other keys in this store.
     */
    public void resetUser() {
        setUserLoggedInStatus(false);
        setLogin(false);
        setUpcomingGeofencesRequests(new HashSet<>());
        new MyPririlinLocalDataSource(mContext).setLastMybbSearchTs(0);
        sharedPreferences.edit().remove(IS_BB_COIN_SELECTED).apply();
        sharedPreferences.edit().remove(USER_OBJECT).apply();
        sharedPreferences.edit().remove(LAST_ATTACHMENT_DELETION_DATE).apply();
        PasswordPreference.getPasswordPreferenceInstance(mContext).clearSavedCredentials();
        BookmarkLocalDataSource bookmarkLocalDataSource = new BookmarkLocalDataSource(mContext);
        bookmarkLocalDataSource.deleteAllBookmarks();
    }

    /**
     * Stores data from a response: the fetch timestamp, the preferred currency, forex rates and
     * the differentiator list. The timestamp is written first, so it is saved even if parsing the
     * response then fails.
     */
    public void saveDifferentiators(String response, Context context, String responseTimestamp) {
        setLastDifferentiatorFetchTime(responseTimestamp);
        Gson gson = new Gson();
        LoginResponse loginResponse = gson.fromJson(response, LoginResponse.class);
        List<PreLoginResponse.Differentiator> differentiators = loginResponse.getDifferentiators();
        DifferenceLocalDataSource differenceLocalDataSource = new DifferenceLocalDataSource(context);
        // A trailing space is added before the setter pads the id, matching the handling in
        // parseAndStoreUser.
        if (loginResponse.getPreferredCurrency() != null)
            setUserPreferredCurrency(loginResponse.getPreferredCurrency() + " ");
        if (isTesting)
            loginResponse.setForex(mockData);
        // Rates are handed to CurrencyLocalDataSource, and the callback only logs the outcome, so
        // an error reported through it does not stop the differentiators from being saved.
        new CurrencyLocalDataSource(context).addCurrencies(new CurrencyDataSource.AddCurrencyCallback() {
            @Override
            public void onCurrencyAdded() {
                Logr.d("Currencies rate updated in db");
            }

            @Override
            public void onError() {
                Logr.e("Error updating currencies rate");
            }
        }, loginResponse.getForex());
        // A null or empty list keeps the differentiators already stored; a non-empty list deletes
        // them all and saves the new ones in order.
        if (differentiators != null && !differentiators.isEmpty()) {

            differenceLocalDataSource.deleteAllDifference();
            List<Difference> list = new ArrayList<>();
            Difference difference;
            Logr.d("Differentiators list login api non empty savind in db");
            for (PreLoginResponse.Differentiator d : differentiators) {
                difference = new Difference(d.getLabel(), d.getLink(), d.getImageUrl());
                differenceLocalDataSource.saveDifference(difference);
                list.add(difference);
            }
            // Only a NavigationActivity context gets the new list pushed to it directly; other
            // contexts get only the stored rows.
            if (context instanceof NavigationActivity)
                ((NavigationActivity) context).updateDifferences(list);
        }

    }

    public void saveItinerary(String itinerary) {

        sharedPreferences.edit().putString(USER_ITINERARY, itinerary).apply();
    }

    public void setAnonymousTripChangesList(String anonymousTripChangesList) {
        sharedPreferences.edit().putString(ANONYMOUS_TRIP_CHANGES, anonymousTripChangesList).apply();
    }

    public void setBbCoinBalance(int balance) {
        sharedPreferences.edit().putInt(BB_COIN_BALANCE, balance).apply();
    }

    /**
     * Stored as a JSON array; a null list is written as the JSON text null, which getBookedIds
     * decodes back to null.
     */
    public void setBookedIds(List<String> ids) {
        Gson gson = new Gson();
        String json = gson.toJson(ids);
        sharedPreferences.edit().putString(BOOKED_IDS, json).apply();
        Logr.e("setBookedIds " + ids);

    }

    /**
     * Written as JSON under BOOKING_ID; parseAndStoreUser calls this when a login response carries
     * a booking.
     */
    public void setBookingDetails(LoginResponse.Booking bookingDetails) {
        Gson gson = new Gson();
        String bookingDetailsResponse = gson.toJson(bookingDetails);
        sharedPreferences.edit().putString(BOOKING_ID, bookingDetailsResponse).apply();
    }

    /**
     * A null id is ignored and the old value is kept. Ids shorter than four characters get one
     * trailing space, so "ABC" is stored as "ABC " while "ABCD" is unchanged.
     */
    public void setGuestPreferredCurrency(String currency_id) {
        Logr.d("Setting GuestPreferredCurrency " + currency_id);
        if (currency_id == null) {
            return;
        }
        if (currency_id.length() < 4) currency_id = currency_id + " ";
        sharedPreferences.edit().putString(GUEST_PREFERRED_CURRENCY, currency_id).apply();
    }

    /**
     * A null or empty symbol falls back to the stored guest currency id; unlike the user version,
     * no space is ever added.
     */
    public void setGuestPreferredCurrencySymbol(String currency_symbol) {
        Logr.d("Setting user preferred currency symbol" + currency_symbol);
        if (currency_symbol == null || currency_symbol.equals("")) {
            currency_symbol = getGuestPreferredCurrency();
        }
        sharedPreferences.edit().putString(GUEST_PREF_SYMBOL, currency_symbol).apply();
    }

    public void setGuestPreffedCurrencyZeroDecimals(boolean zerodecimals) {
        sharedPreferences.edit().putBoolean(GUEST_PREFERRED_CURRENCY_ZERO_DECIMALS, zerodecimals).apply();
    }

    public void setHotelId(String id) {
        sharedPreferences.edit().putString(HOTEL_ID, id).apply();
    }

    public void setIsBBCoinSelected(boolean flag) {
        sharedPreferences.edit().putBoolean(IS_BB_COIN_SELECTED, flag).apply();
    }

    public void setIsBbCoinSelectedApiState(boolean flag) {
        sharedPreferences.edit().putBoolean(IS_BB_COIN_SELECTED_API_STATE, flag).apply();
    }

    public void setIsGeofenceSet(boolean flag) {
        sharedPreferences.edit().putBoolean(IS_GEOFENCE_SET, flag).apply();
    }

    public void setLastAttachmentDeletionDate(long timeStamp) {
        sharedPreferences.edit().putLong(LAST_ATTACHMENT_DELETION_DATE, timeStamp).apply();

    }

    public void setLastBookmarkTimeStamp(String timeStamp) {
        sharedPreferences.edit().putString(LAST_BOOKMARK_TIMESTAMP, timeStamp).apply();
    }

    public void setLastDifferentiatorFetchTime(String timeStamp) {
        sharedPreferences.edit().putString(LAST_DIFFERENTIATORS_FETCH_AT, timeStamp).apply();
    }

    public void setLastPreLoginCallTime(long timeStamp) {
        sharedPreferences.edit().putLong(LAST_PRELOGIN_TIME, timeStamp).apply();
    }

    public void setLoggedInUserData(String userData) {
        sharedPreferences.edit().putString(LOGGED_IN_USER_DATA, userData).apply();
    }

    public void setLogin(boolean auth) {
        sharedPreferences.edit().putBoolean(LOGIN_STATE, auth).apply();
    }

    public void setLoyaltyTierValue(int loyalty_tier_value) {
        sharedPreferences.edit().putInt(LOYALTY_TIER_VALUE, loyalty_tier_value).apply();
    }

    /**
     * Saved as a JSON array; the log line records only how many entries there are.
     */
    public void setPossiblePasswords(List<String> possiblePasswords) {
        Gson gson = new Gson();
        String json = gson.toJson(possiblePasswords);
        sharedPreferences.edit().putString(POSSIBLE_PASSWORDS, json).apply();
        Logr.e("Token Check ,setting possible passwords " + (possiblePasswords == null ? 0 : possiblePasswords.size()));

    }

    /**
     * While this is true, parseAndStoreUser leaves the user's preferred currency as it is.
     */
    public void setProfileCallPending(boolean isFetchingDetails) {
        Logr.d("Setting Profile call pending " + isFetchingDetails);
        sharedPreferences.edit().putBoolean(PROFILE_CALL_PENDING, isFetchingDetails).apply();

    }

    public void setRoomPackageId(String roomPackageId) {
        sharedPreferences.edit().putString("room_package_id", roomPackageId).apply();
    }

    public void setTempUser(User user) {
        Gson gson = new Gson();
        String json = gson.toJson(user);
        sharedPreferences.edit().putString(TEMP_USER_OBJECT, json).apply();
    }

    public void setTripChangesList(String tripChangesList) {
        sharedPreferences.edit().putString(TRIP_CHANGES, tripChangesList).apply();
    }

    public void setTripLastSynced(String sync) {

        sharedPreferences.edit().putString(TRIP_LAST_SYNCED, sync).apply();
    }

    public void setTripParentListPosition(String pos){
        sharedPreferences.edit().putString(TRIP_LIST_POSITION, pos).apply();

    }

    public void setTripUpdated(boolean tripDeleted) {
        sharedPreferences.edit().putBoolean(IS_TRIP_DELETED, tripDeleted).apply();
    }

    /**
     * Pass a new set each time; resetUser writes an empty one.
     */
    public void setUpcomingGeofencesRequests(Set<String> upcomingGeofencingRequestIds) {
        sharedPreferences.edit().putStringSet(UPCOMING_GEOFENCES_REQUESTS, upcomingGeofencingRequestIds).apply();
    }

    /**
     * Set this before calling parseAndStoreUser to receive upgrade info from it.
     */
    public void setUpdateAppCallBack(UpdateAppCallBack updateAppCallBack) {
        this.updateAppCallBack = updateAppCallBack;
    }

    /**
     * Writes the whole User as JSON, replacing the previous entry; a null user writes the text
     * null, which getUser reads back as null.
     */
    public void setUser(User user) {
        Gson gson = new Gson();
        String json = gson.toJson(user);
        sharedPreferences.edit().putString(USER_OBJECT, json).apply();
    }

    public void setUserLoggedInStatus(boolean isLogged) {
        sharedPreferences.edit().putBoolean(IS_USER_LOGGED_IN, isLogged).apply();
    }

    /**
     * Pads ids shorter than four characters with one trailing space, and stores longer ids
     * unchanged. Putting null removes the key, so getUserPreferredCurrency then returns its
     * default.
     */
    public void setUserPreferredCurrency(String currency_id) {
        if (currency_id != null && currency_id.length() < 4) {
            currency_id = currency_id + " ";
        }
        sharedPreferences.edit().putString(USER_PREFERRED_CURRENCY, currency_id).apply();
    }

    public void setUserPreferredCurrencyLabel(String currency_label) {
        Logr.d("Setting user preferred currency label" + currency_label);
        sharedPreferences.edit().putString(USER_PREFERRED_CURRENCY_NAME, currency_label).apply();
    }

    /**
     * A null or empty symbol falls back to the stored currency id, and if that id contains the
     * symbol, one space is appended. Example: with id "ABC " and symbol "ABC" the stored result is
     * "ABC ", while a symbol "$" is not contained in the id and is stored unchanged.
     */
    public void setUserPreferredCurrencySymbol(String currency_symbol) {
        String pref_currency_id;
        Logr.d("Setting user preferred currency symbol" + currency_symbol);
        pref_currency_id = getUserPreferredCurrency();
        if (currency_symbol == null || currency_symbol.equals("")) {
            currency_symbol = pref_currency_id;
        }
        if (pref_currency_id != null && pref_currency_id.contains(currency_symbol)) {
            currency_symbol = currency_symbol + " ";
        }
        sharedPreferences.edit().putString(USER_PREF_SYMBOL, currency_symbol).apply();
    }

    public void setUserPreffedCurrencyZeroDecimals(boolean zerodecimals) {
        sharedPreferences.edit().putBoolean(USER_PREFERRED_CURRENCY_ZERO_DECIMALS, zerodecimals).apply();
    }

    /**
     * A null value is ignored, keeping whatever requirements were stored before.
     */
    public void setUserRequirements(String userRequirements) {
        if (userRequirements != null)
            sharedPreferences.edit().putString(USER_NEEDS, userRequirements).apply();

    }

    public void setUsers(List<User> userList) {
        Gson gson = new Gson();
        String json = gson.toJson(userList);
        sharedPreferences.edit().putString(USER_OBJECTS, json).apply();
    }

    public void setlastUpdateTripSyncClearTime(long time) {
        sharedPreferences.edit().putLong(LASTUPDATETRIPSYCNCLEARTIME, time).apply();
    }


}
