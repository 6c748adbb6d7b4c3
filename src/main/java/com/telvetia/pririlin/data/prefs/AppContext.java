/*
 * Keeps the app's small persistent settings and flags in one private SharedPreferences file and
 * exposes each entry through a typed getter and setter pair. The constructor opens the file once,
 * and every accessor after that goes through that one handle. Most getters read one key with a
 * literal default, which is returned until the matching setter has stored a value. Every setter
 * writes one key in its own edit and calls apply(), so memory is updated at once and the disk
 * write happens in the background. Android returns one shared SharedPreferences object per file
 * name within a process, so separate AppContext instances see each other's writes immediately. Two
 * entries need more than a plain read: the upgrade info is stored as Gson JSON, and the calendar
 * default is taken from a string resource.
 */
package com.telvetia.pririlin.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.UpgradeInfo;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.ApiConstants;
import com.telvetia.pririlin.utils.config.Constants;
import com.google.gson.Gson;

/**
 * A plain class with a public constructor, so callers may create any number of instances from any
 * Context. Because the instances share one preferences file, they behave as views onto the same
 * stored values rather than as separate stores.
 */
public class AppContext {

    /**
     * Name of the preferences file that every instance opens. Renaming it makes the app start from
     * an empty store, because values saved under the old file name are no longer read.
     */
    private static final String APP_CONTEXT_PREFERECE = "APP_CONTEXT_PREFERECE";
    /**
     * The string values of these constants, not the constant names, are what is written to disk.
     * Several values differ from their names: DEV_MODE_ENABLED is stored as "DEV_MODE",
     * CREATED_TRIPS_ID as "CREATED_TRIP_ID" and SHOW_PINS_ANIMATION as "PINS_ANIM". Any other
     * reader of the file must use the values. Editing a value leaves previously saved data under
     * the old key, where no getter reads it.
     */
    private static final String DEBUG_SERVER_URL = "DEBUG_SERVER_URL";
    private static final String DEBUG_PORT_NO = "DEBUG_PORT_NO";
    private static final String SEARCH_CONTEXT_TIME_OUT = "SEARCH_CONTEXT_TIME_OUT";
    private static final String KEY_APP_INSTALLED = "KEY_APP_INSTALLED";
    private static final String ZOOM_POSITION = "ZOOM_POSITION";
    private static final String DEV_MODE_ENABLED = "DEV_MODE";
    private static final String SHOW_MEETINGS_PIN = "SHOW_MEETINGS_PIN";
    private static final String USE_SPOOF_UDID = "USE_SPOOF_UDID";
    private static final String KEY_API_SESSION = "KEY_API_SESSION";
    private static final String FORCE_LOGIN_FAILURE = "FORCE_LOGIN_FAILURE";
    private static final String AUTO_SUGGEST_LOADED = "AUTO_SUGGEST_LOADED";
    private static final String SESSION_TIME_OUT = "SESSION_TIME_OUT";
    private static final String IS_LATER_CLICKED = "IS_LATER_CLICKED";
    private static final String USER_EMAIL_ID = "USER_EMAIL_ID";
    private static final String IS_EXPLICIT_LOGIN_SET = "IS_EXPLICIT_LOGIN_SET";
    private static final String MOCK_REDEEM_CASH = "MOCK_REDEEM_CASH";
    private static final String ANONYMOUS_TRIP_CREATED = "ANONYMOUS_TRIP_CREATED";
    private static final String ANONYMOUS_TRIP_EXPIRE_DATE = "ANONYMOUS_TRIP_EXPIRE_DATE";
    private static final String GUEST_USER_STATUS = "GUEST_USER_STATUS";
    private static final String TIMESTAMP_FOR_CLIMATE = "TIMESTAMP_FOR_CLIMATE";
    private static final String WEATHER_API_HIT_OR_NOT = "WEATHER_API_HIT_OR_NOT";
    private static final String CHAT_LOGIN_STATUS = "CHAT_NETWORK_ERROR";
    private static final String COMPARE_TAB_CLICKED_ON = "COMPARE_TAB_CLICKED_ON_SCREEN_NAME";
    private static final String CLIMATE_DEGREE = "CLIMATE_DEGREE";
    private static final String RANDOM_UDID = "RANDOM_UDID";
    private static final String CANCEL_PREVIOUS_CALL_FOR_HOTEL_FETCH = "CANCEL_PREVIOUS_CALL_FOR_HOTEL_FETCH";
    private static final String CURRENT_CITY_LATITUDE = "CURRENT_CITY_LATITUDE";
    private static final String CURRENT_CITY_LONGITUDE = "CURRENT_CITY_LONGITUDE";
    private static final String GOOGLE_PLACE_EXPIRY_1DAY = "GOOGLE_PLACE_EXPIRY_1DAY";
    private static final String LAST_UPGRADE_REMIND_TIME = "LAST_UPGRADE_REMIND_TIME";
    private static final String DONT_ASK_AGAIN_CLICKED = "DONT_ASK_AGAIN_CLICKED";
    private static final String DONT_ASK_AGAIN_VERSION_NAME = "DONT_ASK_AGAIN_VERSION_NAME";
    private static final String I_AM_TRAVELLING = "I_AM_TRAVELLING";
    private static final String LAST_BOOKMARK_VIEWED = "LAST_BOOKMARK_VIEWED";
    private static final String APP_OPEN_FIRST_TIME = "APP_OPEN_FIRST_TIME";
    private static final String SPOOF_UDID = "SPOOF_UDID";
    private static final String NAVIGATION_PATH = "NAVIGATION_PATH";
    private static final String CREATED_CITY_ID = "CREATED_CITY_ID";
    private static final String CREATED_CITY_UNIQUE_ID = "CREATED_CITY_UNIQUE_ID";
    private static final String CREATED_TRIPS_ID = "CREATED_TRIP_ID";
    private static final String CREATED_HOTEL_INDEX = "CREATED_HOTEL_INDEX";
    private static final String CREATED_TRIPS_STATUS = "CREATED_TRIP_CHECK_STATUS";
    private static final String SET_UPDATE = "SET_UPDATE";
    private static final String SET_UPDATE_TYPE = "SET_UPDATE_TYPE";
    private static final String SHOULD_UPDATE = "SHOULD_UPDATE";
    private static final String HOTEL_INDEX_TRIPS = "HOTEL_INDEX_TRIPS";
    private static final String NOT_CRASHED = "NOT_CRASHED";
    private static final String FAILED_CANCELLED_BOOKING = "FAILED_CANCELLED_BOOKING";
    /**
     * Keys are case-sensitive. This mixed-case value, and the lower-case "select_calendar" below,
     * must be matched exactly, or a read falls back to its default.
     */
    private static final String BOOKING_TYPE = "Booking_type";
    private static final String NETWORK_LAYER = "NETWORK_LAYER";
    private static final String SET_NETWORK_DEBUG = "SET_NETWORK_DEBUG";
    private static final String SET_SERVER = "SET_SERVER";
    private static final String POINT_OF_INTEREST = "POINT_OF_INTEREST";
    private static final String PROFILE_IMAGE_LOADED = "PROFILE_IMAGE_LOADED";
    private static final String WEATHER_CODE_ICONS = "WEATHER_CODE_ICONS";
    private static final String SAVED_MAP_IMAGE = "SAVED_MAP_IMAGE";
    private static final String SELECT_POSITION = "SELECT_POSITION";
    private static final String SHOW_NEIGHBOUR_CIRCLE = "SHOW_NEIGHBOUR_CIRCLE";
    private static final String TWO_LINES = "TWO_LINES";
    private static final String TWO_OR_MORE_LINES = "TWO_OR_MORE_LINES";
    private static final String SINGLE_LINE = "SINGLE_LINE";
    private static final String TEST_LINES_CHECKS = "TEST_LINES_CHECKS";
    private static final String FULL_ROOM_NAME_TEST_LINES = "FULL_ROOM_NAME_TEST_LINES";
    private static final String APP_LANGUAGE = "APP_LANGUAGE";
    private static final String SPECIAL_REQUIREMENT = "SPECIAL_REQUIREMENT";
    private static final String PREBOOK_CONFIRM_CURRENCY = "PREBOOK_CONFIRM_CURRENCY";
    private static final String DEFAULT_LINES = "DEFAULT_LINES";
    private static final String SHOW_PINS_ANIMATION = "PINS_ANIM";
    private static final String WEATHER_TEST_CASE = "WEATHER_TEST_CASE";
    private static final String DAY_WEATHER_ICONS = "DAY_WEATHER_ICONS";
    private static final String NIGHT_WEATHER_ICONS = "NIGHT_WEATHER_ICONS";
    private static final String WEATHER_ICONS = "WEATHER_ICONS";
    private static final String ANIMATED_WEATHER_CODE_ICONS = "ANIMATED_WEATHER_CODE_ICONS";
    private static final String SET_NEW_VERSION_NAME = "SET_NEW_VERSION_NAME";
    private static final String SAVE_BITMAP = "SAVE_BITMAP";
    private static final String PARENT_TRIP_LIST = "PARENT_TRIP_LIST";
    private static final String TRIP_CITY_LIST = "TRIP_CITY_LIST";
    private static final String SHOW_FLIGHTS_AND_CABS_IN_SIDEBAR = "SHOW_FLIGHTS_AND_CABS_IN_SIDEBAR";
    private static final String SELECT_CALENDAR = "select_calendar";
    private static final String SPOOF_LAT = "SPOOF_LAT";
    private static final String OPEN_LOGIN_FRAGMENT = "OPEN_LOGIN_FRAGMENT";
    private static final String TRIP_SYNC_NETWORK_ERROR = "TRIP_SYNC_NETWORK_ERROR";
    private static final String LOCAL_UPGRADE_INFO = "LOCAL_UPGRADE_INFO";
    private static final String TRIP_PROFILE_RESPONSE = "TRIP_PROFILE_RESPONSE";
    private static final String TRIP_SYNC_TRIP_RELATED_ERROR = "TRIP_SYNC_TRIP_RELATED_ERROR";
    private static final String TRIP_HOME_WORK_MANAGER = "TRIP_HOME_WORK_MANAGER";
    private static final String ITINERARY_RESULT_DATA = "ITINERARY_RESULT_DATA";
    private static final String BLOCK_SEARCH_CONTEXT = "BLOCK_SEARCH_CONTEXT";
    private static final String SHOW_ZOOM_LEVEL = "SHOW_ZOOM_LEVEL";
    private static final String ITINERARY_WORKMANAGER_DATA = "ITINERARY_WORKMANAGER_DATA";



    /**
     * Assigned once in the constructor. Every read and write in this class goes through this
     * single handle rather than reopening the file.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Kept after construction only so that getSelectedCalendar can resolve its default from
     * resources.
     */
    private Context mContext;

    /**
     * Opens the file with MODE_PRIVATE, so only this app's own user ID can read or write it.
     */
    public AppContext(Context context) {
        mContext = context;

        try {
            sharedPreferences = mContext.getSharedPreferences
                    (APP_CONTEXT_PREFERECE, Context.MODE_PRIVATE);
        }catch (NullPointerException ne){
            ne.printStackTrace();
        }

    }

    /**
     * The key is the inline literal "FORTESTING" rather than one of the constants. Any code that
     * reads this flag directly must use the same literal. The flag is false when unset.
     */
    public boolean getForTesting(){
        return sharedPreferences.getBoolean("FORTESTING", false);
    }
    
    /**
     * Takes a boxed Boolean, which putBoolean unboxes. Passing null therefore throws
     * NullPointerException before anything is written.
     */
    public void setForTesting(Boolean forTesting){
        sharedPreferences.edit().putBoolean("FORTESTING", forTesting).apply();
    }

    /**
     * Defaults to true, so a fresh install, or an install whose data was cleared, reads as a first
     * open until setFirstTime(false) is stored.
     */
    public boolean isFirstTime(){
        return sharedPreferences.getBoolean(APP_OPEN_FIRST_TIME, true);
    }

    public void setFirstTime(boolean firstTime){
        sharedPreferences.edit().putBoolean(APP_OPEN_FIRST_TIME, firstTime).apply();
    }
    
    public boolean getCacheClear(){
        return sharedPreferences.getBoolean(SHOW_PINS_ANIMATION, false);
    }
    
    public void setCacheClear(boolean cacheClear){
        sharedPreferences.edit().putBoolean(SHOW_PINS_ANIMATION, cacheClear).apply();
    }

    /**
     * Off unless it was explicitly turned on. getBoolean throws ClassCastException if the key
     * holds a value of another type, so this key, like every boolean key here, must only ever be
     * written as a boolean.
     */
    public boolean getDeveloperMode() {
        return sharedPreferences.getBoolean(DEV_MODE_ENABLED, false);
    }

    public void setDeveloperMode(boolean developerMode) {
        sharedPreferences.edit().putBoolean(DEV_MODE_ENABLED, developerMode).apply();
    }
    
    public boolean getShowBoundBox(){
        return sharedPreferences.getBoolean(SHOW_PINS_ANIMATION, false);
    }
    
    public void setShowBoundBox(boolean showBoundBox){
        sharedPreferences.edit().putBoolean(SHOW_PINS_ANIMATION, showBoundBox).apply();
    }

    public boolean getWeatherTestCaseStatus(){
        return sharedPreferences.getBoolean(WEATHER_TEST_CASE, false);
    }
    public void setWeatherTestCaseStatus(boolean weatherTestCase){
        sharedPreferences.edit().putBoolean(WEATHER_TEST_CASE, weatherTestCase).apply();
    }

    /**
     * Returns false when unset. Only the on/off choice is stored under SEARCH_CONTEXT_TIME_OUT; no
     * duration value is kept here.
     */
    public boolean getSearchContextTimeOut(){
        return sharedPreferences.getBoolean(SEARCH_CONTEXT_TIME_OUT, false);
    }

    /**
     * Stores the flag that getSearchContextTimeOut reads. Despite the method name, the argument is
     * a boolean, and any duration has to be supplied by the code that acts on the flag.
     */
    public void setSearchContextTimeOutTo30Sec(boolean timeout){
        sharedPreferences.edit().putBoolean(SEARCH_CONTEXT_TIME_OUT, timeout).apply();
    }

    /**
     * False until setAppInstalledKey(true) is called. Clearing app data removes the file and
     * resets this to false.
     */
    public boolean isAppInstalled() {
        return sharedPreferences.getBoolean(KEY_APP_INSTALLED, false);

    }

    public void setAppInstalledKey(boolean isInstalled) {
        sharedPreferences.edit().putBoolean(KEY_APP_INSTALLED, isInstalled).apply();
    }

    public boolean showMeetings() {
        return sharedPreferences.getBoolean(SHOW_MEETINGS_PIN, false);
    }

    public void setShowMeetings(boolean showMeetings) {
        sharedPreferences.edit().putBoolean(SHOW_MEETINGS_PIN, showMeetings).apply();
    }

    public boolean getUseSpoofUdid() {
        return sharedPreferences.getBoolean(USE_SPOOF_UDID, false);
    }

    public void setUseSpoofUdid(boolean use_spoof_udid) {
        sharedPreferences.edit().putBoolean(USE_SPOOF_UDID, use_spoof_udid).apply();
    }

    /**
     * Returns an empty string, not null, when no session key is stored. Callers should therefore
     * test for emptiness rather than for null.
     */
    public String getKeyApiSession() {
        return sharedPreferences.getString(KEY_API_SESSION, "");
    }

    /**
     * Passing null removes the entry, because SharedPreferences treats a null string as a removal.
     * For example, setSessionKey(null) followed by getKeyApiSession() returns "".
     */
    public void setSessionKey(String key) {
        sharedPreferences.edit().putString(KEY_API_SESSION, key).apply();
    }

    /**
     * Empty when unset. The stored code is returned exactly as written, with no check on its
     * content.
     */
    public String getForceLoginFailureCode() {
        return sharedPreferences.getString(FORCE_LOGIN_FAILURE, "");
    }

    public void setForceLoginFailureCode(String code) {
        sharedPreferences.edit().putString(FORCE_LOGIN_FAILURE, code).apply();
    }

    public boolean isAutoSuggestLoaded() {
        return sharedPreferences.getBoolean(AUTO_SUGGEST_LOADED, false);
    }

    public void setAutoSuggestLoaded(boolean autoSuggestLoaded) {
        sharedPreferences.edit().putBoolean(AUTO_SUGGEST_LOADED, autoSuggestLoaded).apply();
    }

    public boolean getThirtySecSessionTimeOut() {
        return sharedPreferences.getBoolean(SESSION_TIME_OUT, false);
    }

    public void setThirtySecSessionTimeOut(boolean sessiontime) {
        sharedPreferences.edit().putBoolean(SESSION_TIME_OUT, sessiontime).apply();
    }

    /**
     * The return type is a boxed Boolean filled from the primitive result of getBoolean, so it is
     * never null.
     */
    public Boolean getIsLaterCLicked() {
        return sharedPreferences.getBoolean(IS_LATER_CLICKED, false);
    }

    public void setIsLaterClicked(boolean status) {
        sharedPreferences.edit().putBoolean(IS_LATER_CLICKED, status).apply();
    }

    /**
     * Returns null rather than "" when nothing is stored, unlike most string getters in this
     * class. Callers must null-check before calling string methods on the result.
     */
    public String getUserEmailId() {
        return sharedPreferences.getString(USER_EMAIL_ID, null);
    }

    public void setUserEmailId(String text) {
        sharedPreferences.edit().putString(USER_EMAIL_ID, text).apply();
    }

    public boolean isExplicitLogin() {
        return sharedPreferences.getBoolean(IS_EXPLICIT_LOGIN_SET, false);
    }

    public void setExplicitLogin(boolean isExplicitLogin) {
        sharedPreferences.edit().putBoolean(IS_EXPLICIT_LOGIN_SET, isExplicitLogin).apply();
    }

    public boolean getMockRedeem() {
        return sharedPreferences.getBoolean(MOCK_REDEEM_CASH, false);
    }

    public void setMockRedeem(boolean redeem) {
        sharedPreferences.edit().putBoolean(MOCK_REDEEM_CASH, redeem).apply();
    }

    /**
     * Defaults to true, so before any write the anonymous trip is reported as already created.
     */
    public boolean isAnonymousTripCreated() {
        return sharedPreferences.getBoolean(ANONYMOUS_TRIP_CREATED, true);
    }

    public void setAnonymousTripCreated(boolean anonymousTripCreated) {
        sharedPreferences.edit().putBoolean(ANONYMOUS_TRIP_CREATED, anonymousTripCreated).apply();
    }

    public boolean getGuestUserStatus() {
        return sharedPreferences.getBoolean(GUEST_USER_STATUS, false);
    }

    /**
     * The expiry date is kept as an opaque string. No parsing or validation happens here, and an
     * unset value reads as "".
     */
    public String getAnonymousTripExpireDate() {
        return sharedPreferences.getString(ANONYMOUS_TRIP_EXPIRE_DATE, "");
    }

    public void setAnonymousTripExpireDate(String anonymousTripExpireDate) {
        sharedPreferences.edit().putString(ANONYMOUS_TRIP_EXPIRE_DATE,
                anonymousTripExpireDate).apply();
    }

    /**
     * Overwrites any earlier value, so only the most recent screen name is kept.
     * getTabClickedOnScreen returns "" until this has been called.
     */
    public void setTabClickedOnFromScreen(String clickedOnScreenFrom) {
        sharedPreferences.edit().putString(COMPARE_TAB_CLICKED_ON,
                clickedOnScreenFrom).apply();
    }

    public String getTabClickedOnScreen() {

        return sharedPreferences.getString(COMPARE_TAB_CLICKED_ON, "");
    }

    /**
     * Returns 0L when unset. If a caller subtracts this from a current time in milliseconds, the
     * unset case yields that whole time as the elapsed value, which is larger than any realistic
     * interval.
     */
    public long getTimestampForClimate() {
        return sharedPreferences.getLong(TIMESTAMP_FOR_CLIMATE, 0L);
    }

    public void setTimestampForClimate(long date) {
        sharedPreferences.edit().putLong(TIMESTAMP_FOR_CLIMATE, date).apply();
    }

    public boolean getStatusWeatherApiHitOrNot() {

        return sharedPreferences.getBoolean(WEATHER_API_HIT_OR_NOT, false);

    }

    public void setStatusWeatherApiHitOrNot(boolean status) {
        sharedPreferences.edit().putBoolean(WEATHER_API_HIT_OR_NOT, status).apply();

    }

    public boolean getChatLoginStatusChanged() {
        return sharedPreferences.getBoolean(CHAT_LOGIN_STATUS, false);
    }

    public void setChatLoginStatusChanged(boolean status) {
        sharedPreferences.edit().putBoolean(CHAT_LOGIN_STATUS, status).apply();
    }

    /**
     * Uses the inline key "TAG_SCREEN_NAME", which is not among the constants. Returns "" when no
     * screen has been recorded.
     */
    public String getCurrentScreen() {
        return sharedPreferences.getString("TAG_SCREEN_NAME", "");
    }

    /**
     * Logs each change through Logr.d before storing it, so the sequence of screens appears in
     * debug logs. Only the last name is persisted.
     */
    public void setCurrentScreen(String screenName) {
        Logr.d("Setting screen " + screenName);
        sharedPreferences.edit().putString("TAG_SCREEN_NAME", screenName).apply();
    }

    /**
     * A boxed Boolean that defaults to true, so this reads as set until false is stored.
     */
    public Boolean getClimateDegree() {
        return sharedPreferences.getBoolean(CLIMATE_DEGREE, true);
    }

    public void setClimateDegree(boolean status) {
        sharedPreferences.edit().putBoolean(CLIMATE_DEGREE, status).apply();
    }

    /**
     * Empty until a value is stored. The string is kept exactly as given; nothing in this class
     * generates it.
     */
    public String getRandomUdid() {
        return sharedPreferences.getString(RANDOM_UDID, "");
    }

    public void setRandomUdid(String randomStr) {
        sharedPreferences.edit().putString(RANDOM_UDID, randomStr).apply();
    }

    /**
     * The getter and setter names differ ("CancelledCallFor" versus "CancelledCall"), but both use
     * the same CANCEL_PREVIOUS_CALL_FOR_HOTEL_FETCH key.
     */
    public boolean getStatusCancelledCallForHotelFetch() {
        return sharedPreferences.getBoolean(CANCEL_PREVIOUS_CALL_FOR_HOTEL_FETCH, false);
    }

    public void setStatusCancelledCallHotelFetch(boolean status) {
        sharedPreferences.edit().putBoolean(CANCEL_PREVIOUS_CALL_FOR_HOTEL_FETCH, status).apply();
    }

    /**
     * Coordinates are kept as strings, and null is returned when unset. A caller must null-check
     * and then parse the value, for example turning a stored "12.5" into 12.5 with
     * Double.parseDouble.
     */
    public String getCurrentCityLatitude() {
        return sharedPreferences.getString(CURRENT_CITY_LATITUDE, null);
    }

    public void setCurrentCityLatitude(String lat) {
        sharedPreferences.edit().putString(CURRENT_CITY_LATITUDE, lat).apply();
    }

    /**
     * Latitude and longitude are written by separate setter calls, each with its own apply(). A
     * read made between the two calls can pair a new latitude with the old longitude.
     */
    public String getCurrentCityLongitude() {
        return sharedPreferences.getString(CURRENT_CITY_LONGITUDE, null);
    }

    public void setCurrentCityLongitude(String lon) {
        sharedPreferences.edit().putString(CURRENT_CITY_LONGITUDE, lon).apply();
    }

    /**
     * Returns 0 when unset. Since 0 is also a storable position, a caller cannot tell an unset
     * value from a stored 0.
     */
    public int getposition() {
        return sharedPreferences.getInt(SELECT_POSITION, 0);
    }

    public void setposition(int value) {
        sharedPreferences.edit().putInt(SELECT_POSITION, value).apply();
    }

    /**
     * The single-line, two-line and two-or-more-line flags use three separate keys, and each
     * defaults to false. Nothing here keeps them mutually exclusive, so setting one does not clear
     * the others.
     */
    public boolean getSingleLine() {
        return sharedPreferences.getBoolean(SINGLE_LINE, false);
    }

    public void setSingleLines(boolean singleLines) {
        sharedPreferences.edit().putBoolean(SINGLE_LINE, singleLines).apply();
    }

    public boolean getTwoOrMoreLine() {
        return sharedPreferences.getBoolean(TWO_OR_MORE_LINES, false);
    }

    public void setTwoOrMoreLine(boolean twoOrMoreLine) {
        sharedPreferences.edit().putBoolean(TWO_OR_MORE_LINES, twoOrMoreLine).apply();
    }

    public boolean getTwoLine() {
        return sharedPreferences.getBoolean(TWO_LINES, false);
    }

    public void setTwoLines(boolean twoLine) {
        sharedPreferences.edit().putBoolean(TWO_LINES, twoLine).apply();

    }

    public boolean getShowNeighbourCircle() {
        return sharedPreferences.getBoolean(SHOW_NEIGHBOUR_CIRCLE, false);
    }

    public void setShowNeighbourCircle(boolean showNeighbourCircle) {
        sharedPreferences.edit().putBoolean(SHOW_NEIGHBOUR_CIRCLE, showNeighbourCircle).apply();
    }

    /**
     * Returns "" when no booking type is stored. Note the mixed-case key value "Booking_type".
     */
    public String getBookingType() {
        return sharedPreferences.getString(BOOKING_TYPE, "");
    }

    public void setBookingType(String bookingType) {
        sharedPreferences.edit().putString(BOOKING_TYPE, bookingType).apply();

    }

    /**
     * Holds arbitrary string data and returns null when unset. Any serialization format is chosen
     * and parsed by the caller.
     */
    public String getItineraryWorkManagerData() {
        return sharedPreferences.getString(ITINERARY_WORKMANAGER_DATA, null);
    }

    public void setItineraryWorkManagerData(String data) {
        sharedPreferences.edit().putString(ITINERARY_WORKMANAGER_DATA, data).apply();
    }

    /**
     * Falls back to the literal "_printer._tcp." whenever no layer is stored.
     * setNetworkLayer(null) removes the entry and brings this default back.
     */
    public String getNetworkLayer() {
        return sharedPreferences.getString(NETWORK_LAYER, "_printer._tcp.");
    }

    public void setNetworkLayer(String layer) {
        sharedPreferences.edit().putString(NETWORK_LAYER, layer).apply();
    }

    public boolean getNetworkDebugEnabled() {
        return sharedPreferences.getBoolean(SET_NETWORK_DEBUG, false);
    }

    public void setNetworkDebugEnabled(boolean enabled) {
        sharedPreferences.edit().putBoolean(SET_NETWORK_DEBUG, enabled).apply();
    }

    /**
     * Returns 0 when unset. The long is stored and returned unchanged.
     */
    public long getLastBookmarkViewed() {
        return sharedPreferences.getLong(LAST_BOOKMARK_VIEWED, 0);
    }

    public void setLastBookmarkViewed(long last_bookmark_viewed) {
        sharedPreferences.edit().putLong(LAST_BOOKMARK_VIEWED, last_bookmark_viewed).apply();
    }

    /**
     * The matching setter is named shouldUpdate(boolean), not setShouldUpdate. The boxed return is
     * never null.
     */
    public Boolean getShouldUpdate() {
        return sharedPreferences.getBoolean(SHOULD_UPDATE, false);
    }

    public void shouldUpdate(boolean update) {
        sharedPreferences.edit().putBoolean(SHOULD_UPDATE, update).apply();
    }

    public void setAppCrashed(boolean appCrashed){
        sharedPreferences.edit().putBoolean(NOT_CRASHED, appCrashed).apply();
    }

    public boolean isAppCrashed(){
        return sharedPreferences.getBoolean(NOT_CRASHED, false);
    }

    /**
     * Stores the calendar name that getSelectedCalendar reads. Passing null removes the entry, so
     * the resource default applies again.
     */
    public void setSelectedCalendar(String calendar){
        sharedPreferences.edit().putString(SELECT_CALENDAR, calendar).apply();
    }

    /**
     * Java evaluates the default argument on every call, so mContext.getString runs even when a
     * calendar is stored. mContext must therefore be usable at each call. The default follows the
     * resources of the current locale.
     */
    public String getSelectedCalendar(){
        return sharedPreferences.getString(SELECT_CALENDAR, mContext.getString(R.string.gregorian));
    }

    /**
     * Defaults to the literal "English". The stored string is returned as is, with no check
     * against any list of supported languages.
     */
    public String getAppLanguage(){
        return sharedPreferences.getString(APP_LANGUAGE, "English");
    }

    public void setAppLanguage(String language){
        sharedPreferences.edit().putString(APP_LANGUAGE, language).apply();
    }

    /**
     * Independent of getUseSpoofUdid. Storing a UDID here does not switch its use on, and an unset
     * value reads as "".
     */
    public String getSpoofUdid() {
        return sharedPreferences.getString(SPOOF_UDID, "");
    }

    public void setSpoofUdid(String udid) {
        sharedPreferences.edit().putString(SPOOF_UDID, udid).apply();
    }

    public String getNavigationPathFrom() {
        return sharedPreferences.getString(NAVIGATION_PATH, "");
    }

    /**
     * Uses the NAVIGATION_PATH key, which is separate from the compare-tab screen key. The two
     * values never overwrite each other, even when they are given the same screen name.
     */
    public void setNavigationPathFrom(String clickedOnScreenFrom) {
        sharedPreferences.edit().putString(NAVIGATION_PATH,
                clickedOnScreenFrom).apply();
    }

    /**
     * Defaults to true, unlike the single, two and two-or-more line flags, which all default to
     * false.
     */
    public boolean getDefaultLines(){
        return sharedPreferences.getBoolean(DEFAULT_LINES, true);
    }

    public void setDefaultLines(boolean defaultScreen){
        sharedPreferences.edit().putBoolean(DEFAULT_LINES, defaultScreen).apply();
    }

    /**
     * The default "0.0:0.0" is two zero values separated by a colon. A caller that splits on ':'
     * gets "0.0" and "0.0" from it. A stored value without a colon would yield only one part.
     */
    public String getSpoofingCoordinates(){
        return sharedPreferences.getString(SPOOF_LAT, "0.0:0.0");
    }

    public void setSpoofingCoordinates(String coordinates){
        sharedPreferences.edit().putString(SPOOF_LAT, coordinates).apply();
    }

    /**
     * The created city ID, city unique ID and trip ID are stored under three keys through three
     * separate setter calls. They are not written together as one atomic change, and each reads ""
     * when unset.
     */
    public String getCreatedCityId() {
        return sharedPreferences.getString(CREATED_CITY_ID, "");
    }

    public void setCreatedCityId(String createdCityId) {
        sharedPreferences.edit().putString(CREATED_CITY_ID, createdCityId).apply();
    }

    public String getCreatedCityUniqueId() {
        return sharedPreferences.getString(CREATED_CITY_UNIQUE_ID, "");
    }

    public void setCreatedCityUniqueId(String createdCityUniqueId) {
        sharedPreferences.edit().putString(CREATED_CITY_UNIQUE_ID, createdCityUniqueId).apply();
    }

    public String getCreatedTripsId() {
        return sharedPreferences.getString(CREATED_TRIPS_ID, "");
    }

    public void setCreatedTripsId(String createdTripsId) {
        sharedPreferences.edit().putString(CREATED_TRIPS_ID, createdTripsId).apply();
    }

    /**
     * Stored under the CREATED_HOTEL_INDEX key and returns 0 when unset.
     */
    public int getCreatedTripIndex() {
        return sharedPreferences.getInt(CREATED_HOTEL_INDEX, 0);
    }

    public void setCreatedTripIndex(int hotelIndex) {
        sharedPreferences.edit().putInt(CREATED_HOTEL_INDEX, hotelIndex).apply();
    }

    public boolean getCreatedTripsCheckStatus() {
        return sharedPreferences.getBoolean(CREATED_TRIPS_STATUS, false);
    }

    public void setCreatedTripsCheckStatus(boolean createdTripsStatus) {
        sharedPreferences.edit().putBoolean(CREATED_TRIPS_STATUS, createdTripsStatus).apply();
    }
    //Hotel Trips
    public int getHotelTripsIndex() {
        // Uses its own key, separate from the created-trip index, so the two indexes are tracked
        // independently. Returns 0 when unset.
        return sharedPreferences.getInt(HOTEL_INDEX_TRIPS, 0);
    }

    public void setHotelTripsIndex(int hotelIndex) {
        sharedPreferences.edit().putInt(HOTEL_INDEX_TRIPS, hotelIndex).apply();
    }

    /**
     * A boxed Boolean that defaults to false and is never null.
     */
    public Boolean getSetUpdate() {

        return sharedPreferences.getBoolean(SET_UPDATE, false);

    }

    public void setSetUpdate(boolean update) {
        sharedPreferences.edit().putBoolean(SET_UPDATE, update).apply();
    }

    /**
     * The "don't ask again" flag and its version name are saved by separate calls. The flag can
     * therefore be true while the version name is still null.
     */
    public Boolean getDontAskAgainCLicked() {
        return sharedPreferences.getBoolean(DONT_ASK_AGAIN_CLICKED,
                false);
    }

    public void setDontAskAgainClicked(boolean dontAskAgain) {
        sharedPreferences.edit().putBoolean(DONT_ASK_AGAIN_CLICKED,
                dontAskAgain).apply();
    }

    /**
     * Returns null when no version name was saved. Any comparison with a current version name must
     * handle null first.
     */
    public String getDontAskAgainVersionName() {
        return sharedPreferences.getString(DONT_ASK_AGAIN_VERSION_NAME,
                null);
    }

    public void setDontAskAgainVersionName(String versionName) {
        sharedPreferences.edit().putString(DONT_ASK_AGAIN_VERSION_NAME,
                versionName).apply();
    }

    /**
     * The network-error and trip-related-error flags are independent keys. Both can be true at the
     * same time, and clearing one leaves the other as it was.
     */
    public Boolean getTripSyncNetworkError() {
        return sharedPreferences.getBoolean(TRIP_SYNC_NETWORK_ERROR, false);
    }

    public void setTripSyncNetworkError(boolean isNetworkError) {
        sharedPreferences.edit().putBoolean(TRIP_SYNC_NETWORK_ERROR, isNetworkError).apply();
    }

    public Boolean getTripSyncTripRelatedError() {
        return sharedPreferences.getBoolean(TRIP_SYNC_TRIP_RELATED_ERROR, false);
    }

    public void setTripSyncTripRelatedError(boolean isTripRelatedError) {
        sharedPreferences.edit().putBoolean(TRIP_SYNC_TRIP_RELATED_ERROR, isTripRelatedError)
                .apply();
    }

    /**
     * Defaults to true, so the work-manager status reads as set before anything has been written.
     */
    public Boolean getTripWorkManagerStatus() {
        return sharedPreferences.getBoolean(TRIP_HOME_WORK_MANAGER,true);
    }

    public void setTripWorkManagerStatus(boolean isTripRelatedError) {
        sharedPreferences.edit().putBoolean(TRIP_HOME_WORK_MANAGER, isTripRelatedError)
                .apply();
    }

    public Boolean getResultForItineraryWorker() {
        return sharedPreferences.getBoolean(ITINERARY_RESULT_DATA,false);
    }

    public void setResultForItineraryWorker(boolean result) {
        sharedPreferences.edit().putBoolean(ITINERARY_RESULT_DATA, result)
                .apply();
    }

    public Boolean getFailedCancelledBooking() {
        return sharedPreferences.getBoolean(FAILED_CANCELLED_BOOKING, false);
    }

    public void setFailedCancelledBooking(boolean isCancelled) {
        sharedPreferences.edit().putBoolean(FAILED_CANCELLED_BOOKING, isCancelled).apply();
    }

    /**
     * Defaults to true, so the image counts as loaded until false is stored.
     */
    public boolean isProfileImageLoaded() {
        return sharedPreferences.getBoolean(PROFILE_IMAGE_LOADED, true);
    }

    public void setProfileImageLoaded(boolean isLoaded) {
        sharedPreferences.edit().putBoolean(PROFILE_IMAGE_LOADED, isLoaded).apply();
    }

    /**
     * Returns null when nothing is saved. The value is an opaque string that savePOI stores
     * without change.
     */
    public String getPOI() {
        return sharedPreferences.getString(POINT_OF_INTEREST, null);
    }

    public void savePOI(String point_of_interest) {
        sharedPreferences.edit().putString(POINT_OF_INTEREST, point_of_interest).apply();
    }

    /**
     * The bitmap is kept as a string, so the caller does any encoding and decoding. Returns null
     * when unset.
     */
    public String getNotificatonBitmap() {
        return sharedPreferences.getString(SAVE_BITMAP, null);
    }

    public void setNotificatonBitmap(String bitmap) {
        sharedPreferences.edit().putString(SAVE_BITMAP, bitmap).apply();

    }


    /**
     * Rebuilds the UpgradeInfo object from the JSON that setLocalUpgradeInfo wrote, using a new
     * Gson instance. Returns null both when nothing was stored and after
     * setLocalUpgradeInfo(null), because that call removes the key. A stored string that is not
     * valid JSON makes Gson throw JsonSyntaxException, which is not caught here.
     */
    public UpgradeInfo getLocalUpgradeInfo() {
        Gson gson = new Gson();
        String json = sharedPreferences.getString(LOCAL_UPGRADE_INFO, null);
        // The unset case returns early, before Gson is used.
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, UpgradeInfo.class);
    }

    /**
     * A null argument stores a null string, which SharedPreferences treats as removing the key.
     * Otherwise the whole object is written as one JSON string, and Gson's default rules decide
     * which fields are saved; for example, transient fields are skipped.
     */
    public void setLocalUpgradeInfo(UpgradeInfo upgradeInfo) {
        sharedPreferences.edit().putString(LOCAL_UPGRADE_INFO,
                (upgradeInfo == null) ? null : new Gson().
                        toJson(upgradeInfo)).apply();
    }

    /**
     * Defaults to true, so the travelling state reads as on until false is stored.
     */
    public boolean isIAmTravelling() {
        return sharedPreferences.getBoolean(I_AM_TRAVELLING, true);
    }

    public void setIAmTravelling(boolean iAmTravelling) {
        sharedPreferences.edit().putBoolean(I_AM_TRAVELLING, iAmTravelling).apply();
    }

    /**
     * The default is computed on each call from Constants.getSystemTimeMillis(). While the key is
     * unset, the returned value can change between calls instead of staying fixed. The boxed Long
     * is never null.
     */
    public Long getLastUpgradeRemindTime() {
        return sharedPreferences.getLong(LAST_UPGRADE_REMIND_TIME, Constants.getSystemTimeMillis());
    }

    /**
     * time is unboxed for putLong, so passing null throws NullPointerException and nothing is
     * stored.
     */
    public void setLastUpgradeRemindTime(Long time) {
        sharedPreferences.edit().putLong(LAST_UPGRADE_REMIND_TIME, time).apply();
    }

    public boolean getGooglePlaceExpiryTo1Day() {
        return sharedPreferences.getBoolean(GOOGLE_PLACE_EXPIRY_1DAY, false);
    }

    public void setGooglePlaceExpiry1day(boolean expiryTime) {
        sharedPreferences.edit().putBoolean(GOOGLE_PLACE_EXPIRY_1DAY, expiryTime).apply();
    }

    public void setSetUpdateType(int update) {
        sharedPreferences.edit().putInt(SET_UPDATE_TYPE, update).apply();
    }

    /**
     * Returns -1 when unset. A caller that also stores -1 cannot tell that value from the unset
     * case.
     */
    public int getSetUpdateType() {
        return sharedPreferences.getInt(SET_UPDATE_TYPE, -1);
    }

    public void setSetNewVersionName(String version) {
        sharedPreferences.edit().putString(SET_NEW_VERSION_NAME, version).apply();
    }

    public String getNewVersionName() {
        return sharedPreferences.getString(SET_NEW_VERSION_NAME, "1.2.1.4");
    }

    /**
     * Defaults to true, so the login-fragment status reads as set before any write.
     */
    public boolean getOpenLoginFragmentStatus(){
        return sharedPreferences.getBoolean(OPEN_LOGIN_FRAGMENT, true);
    }

    public void setOpenLoginFragmentStatus(boolean status){
        sharedPreferences.edit().putBoolean(OPEN_LOGIN_FRAGMENT, status).apply();
    }

    /**
     * The parent trip list and the trip city list are opaque strings under separate keys. Each
     * returns null when unset.
     */
    public String getParentListing() {
        return sharedPreferences.getString(PARENT_TRIP_LIST, null);
    }

    public void setParentListing(String data) {
        sharedPreferences.edit().putString(PARENT_TRIP_LIST, data).apply();
    }

    /**
     * The postpaid-fee entries use the inline keys "POSTPAIDFEESNAME" and "ENABLE_POSTPAID_FEES".
     * The display name defaults to "Resort Fees", and the enable flag defaults to false.
     */
    public String getPostPaidFeesName(){
        return sharedPreferences.getString("POSTPAIDFEESNAME", "Resort Fees");
    }

    public void setPostPaidFeesName(String name){
        sharedPreferences.edit().putString("POSTPAIDFEESNAME", name).apply();
    }

    public boolean getEnablePostpaidFees(){
        return sharedPreferences.getBoolean("ENABLE_POSTPAID_FEES", false);
    }

    public void setEnablePostpaidFees(boolean enableNonMandotry){
        sharedPreferences.edit().putBoolean("ENABLE_POSTPAID_FEES", enableNonMandotry).apply();
    }

    public String getTripCityListing() {
        return sharedPreferences.getString(TRIP_CITY_LIST, null);
    }

    public void setTripCityListing(String data) {
        sharedPreferences.edit().putString(TRIP_CITY_LIST, data).apply();
    }

    public boolean getIsFlightAndCabEnabled() {
        return sharedPreferences.getBoolean(SHOW_FLIGHTS_AND_CABS_IN_SIDEBAR, false);
    }

    public void setIsFlightAndCabEnabled(boolean isFlightAndCabEnabled) {
        sharedPreferences.edit().putBoolean(SHOW_FLIGHTS_AND_CABS_IN_SIDEBAR,
                isFlightAndCabEnabled).apply();
    }

    /**
     * Returns 0f when unset. The float is stored and returned unchanged by putFloat and getFloat.
     */
    public float getZoomposition() {
        return sharedPreferences.getFloat(ZOOM_POSITION, 0);
    }

    public void setZoomposition(float value) {
        sharedPreferences.edit().putFloat(ZOOM_POSITION, value).apply();
    }

    public void setblockSearchContextRequest(boolean value){
        sharedPreferences.edit().putBoolean(BLOCK_SEARCH_CONTEXT, value).apply();
    }

    /**
     * A boxed Boolean that defaults to false, so requests count as not blocked until true is
     * stored.
     */
    public Boolean getblockSearchContextRequest(){
        return sharedPreferences.getBoolean(BLOCK_SEARCH_CONTEXT, false);
    }

    /**
     * Returns null when no trip profile data has been stored.
     */
    public String getTripProfileSync() {
        return sharedPreferences.getString(TRIP_PROFILE_RESPONSE, null);
    }

    public void setTripProfileSync(String data) {
        sharedPreferences.edit().putString(TRIP_PROFILE_RESPONSE, data).apply();
    }

    public void setShowMapZoomLevel(boolean isShowCustomStar){
        sharedPreferences.edit().putBoolean(SHOW_ZOOM_LEVEL, isShowCustomStar).apply();
    }

    public boolean getShowMapZoomLevel(){
        return sharedPreferences.getBoolean(SHOW_ZOOM_LEVEL, false);
    }

    /**
     * When no debug override is stored, the defaults come from ApiConstants. The URL and the port
     * are separate keys, so overriding one leaves the other at its default.
     */
    public String getDebugServerUrl() {
        return sharedPreferences.getString(DEBUG_SERVER_URL, ApiConstants.BB_SERVER);
    }

    public String getDebugPortNo() {
        return sharedPreferences.getString(DEBUG_PORT_NO, ApiConstants.BB_STAGING_PORT);
    }

    public void setDebugServerUrl(String debugServerUrl) {
        sharedPreferences.edit().putString(DEBUG_SERVER_URL, debugServerUrl).apply();
    }

    public void setDebugPortNo(String debugPortNo) {
        sharedPreferences.edit().putString(DEBUG_PORT_NO, debugPortNo).apply();
    }

    public boolean getLocationSpoofingEnabled() {
        return sharedPreferences.getBoolean(SET_SERVER, false);
    }

    public void setSpoofingEnabled(boolean enabled) {
        sharedPreferences.edit().putBoolean(SET_SERVER, enabled).apply();
    }

    /**
     * The checkbox flag and the test-lines text are stored independently. The text reads "" when
     * unset, whatever state the flag is in.
     */
    public boolean getRoomFullNameLinesTextCheckBox() {
        return sharedPreferences.getBoolean(TEST_LINES_CHECKS, false);
    }

    public void setRoomFullNameLinesTextCheckBox(boolean show) {
        sharedPreferences.edit().putBoolean(TEST_LINES_CHECKS, show).apply();
    }

    public String getRoomFullNameTestLines() {
        return sharedPreferences.getString(FULL_ROOM_NAME_TEST_LINES, "");
    }

    public void setRoomFullNameTestLines(String fullRoomNameTestLines) {
        sharedPreferences.edit().putString(FULL_ROOM_NAME_TEST_LINES, fullRoomNameTestLines).apply();
    }

    /**
     * Returns null when no special requirement is stored, so callers must null-check before using
     * the text.
     */
    public String getSpecialRequirement() {
        return sharedPreferences.getString(SPECIAL_REQUIREMENT, null);
    }

    public void setSpecialRequirement(String specialRequirement) {
        sharedPreferences.edit().putString(SPECIAL_REQUIREMENT, specialRequirement).apply();
    }

    public boolean getPreBookingConfirmCurrecnyChange(){
        return sharedPreferences.getBoolean(PREBOOK_CONFIRM_CURRENCY, false);
    }

    public void setPreBookingConfirmCurrecnyChange(boolean storedata){
        sharedPreferences.edit().putBoolean(PREBOOK_CONFIRM_CURRENCY, storedata).apply();
    }

    /**
     * The general, day, night and animated weather test-icon toggles are four independent
     * booleans, each off by default. Nothing here ensures that only one of them is on.
     */
    public boolean getWeatherTestIcons(){
        return sharedPreferences.getBoolean(WEATHER_ICONS, false);
    }

    public void setWeatherTestIcons(boolean weatherIcons){
        sharedPreferences.edit().putBoolean(WEATHER_ICONS, weatherIcons).apply();
    }

    public boolean getDayWeatherTestIcons(){
        return sharedPreferences.getBoolean(DAY_WEATHER_ICONS, false);
    }

    public void setDayWeatherTestIcons(boolean weatherIcons){
        sharedPreferences.edit().putBoolean(DAY_WEATHER_ICONS, weatherIcons).apply();
    }

    public boolean getNightWeatherTestIcons(){
        return sharedPreferences.getBoolean(NIGHT_WEATHER_ICONS, false);
    }

    public void setNightWeatherTestIcons(boolean weatherIcons){
        sharedPreferences.edit().putBoolean(NIGHT_WEATHER_ICONS, weatherIcons).apply();
    }

    /**
     * Kept as a string with the default "200". No numeric parsing is done here.
     */
    public String getWeatherCodeIcons(){
        return sharedPreferences.getString(WEATHER_CODE_ICONS, "200");
    }

    public void setWeatherCodeIcons(String weatherCodeIcons){
        sharedPreferences.edit().putString(WEATHER_CODE_ICONS, weatherCodeIcons).apply();
    }

    public boolean getAnimatedWeatherTestIcons(){
        return sharedPreferences.getBoolean(ANIMATED_WEATHER_CODE_ICONS, false);
    }

    public void setAnimatedWeatherTestIcons(boolean weatherCodeIcons){
        sharedPreferences.edit().putBoolean(ANIMATED_WEATHER_CODE_ICONS, weatherCodeIcons).apply();
    }

    /**
     * The promo entries use inline literal keys. Promo is off by default, while the hotel and
     * price tags default to "Exclusive" and "Exclusive Price".
     */
    public boolean getEnablePromo(){
        return sharedPreferences.getBoolean("ENABLE_PROMO", false);
    }

    public void setEnablePromo(boolean enablePromo){
        sharedPreferences.edit().putBoolean("ENABLE_PROMO", enablePromo).apply();
    }

    public String getHotelPromoTag(){
        return sharedPreferences.getString("PROMO_HOTEL_TAG", "Exclusive");
    }

    public void setHotelPromoTag(String hotelTag){
        sharedPreferences.edit().putString("PROMO_HOTEL_TAG", hotelTag).apply();
    }

    public String getPricePromoTag(){
        return sharedPreferences.getString("PROMO_PRICE_TAG", "Exclusive Price");
    }

    public void setPricePromoTag(String promoTag){
        sharedPreferences.edit().putString("PROMO_PRICE_TAG", promoTag).apply();
    }

    /**
     * Stored under the inline lower-case key "reject_booking" and defaults to false.
     */
    public void setShouldRejectBookings(boolean reject_bookings){
        sharedPreferences.edit().putBoolean("reject_booking", reject_bookings).apply();
    }

    public boolean getShouldRejectBookings(){
        return sharedPreferences.getBoolean("reject_booking", false);
    }

    /**
     * The setter and getter names differ (setShouldShowForexRate versus getShouldForexRate), but
     * both use the "show_forex" key, which defaults to false.
     */
    public void setShouldShowForexRate(boolean shouldShowForex){
        sharedPreferences.edit().putBoolean("show_forex", shouldShowForex).apply();
    }

    public boolean getShouldForexRate(){
        return sharedPreferences.getBoolean("show_forex", false);
    }

}
