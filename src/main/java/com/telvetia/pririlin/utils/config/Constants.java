/*
 * Holds shared literals plus a few static settings that other code overwrites while the app runs;
 * readers see whatever value was last assigned, as nothing is pushed to them. getSystemTimeMillis
 * is the only logic, letting debug settings shift the app's current time.
 */
package com.telvetia.pririlin.utils.config;

/**
 * App-wide constants. The non-final fields are changed at run time (locale, brand texts, debug
 * switches).
 */
public class Constants {

    public static String localeString = "en";
    public static String localeLanguage = "English";
    /**
     * Language whose am/pm marker comes before the time.
     */
    public static final String examplelocaleString = "ko";

    /**
     * The value includes a trailing space, so matching it against a bare currency code needs a
     * trim.
     */
    public static final String DEFAULT_CURRENCY_ID = "USD ";
    public static final String DEFAULT_DOLLAR = "$";
    public static final String DEFAULT_DOLLAR_LABEL = "US Dollar";

    public static String BBCOINS_STRING = "BB Coins";
    public static String BBONUS_STRING = "BBonus";
    public static String MYBLACKBOOK_STRING = "MyPririLin";
    public static final String BBCOIN_IMAGE_TEXT = "BB";

    /** Seconds. */
    public static final long NETWORK_TIMEOUT = 60;
    /** Milliseconds. */
    public static long SEARCH_CONTEXT_EXPIRY = 1200000;
    /**
     * 3 hours is 10,800,000 ms; the two below are 3,600,000 ms (1 hour) and 900,000 ms (15
     * minutes).
     */
    public static final long CLIMATE_HIT_EXPIRY = 3 * 60 * 60 * 1000;
    public static final long CLIMATE_HIT_ONE_HOUR_EXPIRY = 60 * 60 * 1000;
    public static final long PROFILE_SERVICE_API_HIT = 15 * 60 * 1000;

    public static final String OPERATOR_COMMA_SPACE = ", ";
    public static final String OPERATOR_SPACE = " ";
    public static final String ZERO = "0";
    public static final String DIVIDE = "/";
    public static String SCREEN = "";
    public static String STRIPE_EXCEPTION = "";
    public static int BOOK_RESPONSE;

    /**
     * Off by default; each takes effect only after code sets it at run time.
     */
    public static boolean MOCK_TRIP_SYNC = false;
    public static String MOCK_TRIP_SYNC_ACTION = "ADD";
    public static boolean TIMEZONE_DEBUG_TESTING = false;
    /**
     * Milliseconds added to the current time, only while TIMEZONE_DEBUG_TESTING is true; e.g.
     * 3,600,000 moves getSystemTimeMillis one hour ahead.
     */
    public static long CUSTOM_TIMEZONE_OFFSET = 0;
    public static boolean SHOWTRUSTYOU = false;
    public static final String DEV_DEFAULT_PASSWORD = "developer";

    /** Search radius in meters. */
    public static final String DISTANCE_FIFTY_KM = "50000";
    /**
     * Also meters as strings: 100,000, 300,000 and 500,000 meters are 100, 300 and 500 km.
     */
    public static final String DISTANCE_HUNDRED_KM = "100000";
    public static final String DISTANCE_THREE_HUNDRED_KM = "300000";
    public static final String DISTANCE_FIVE_HUNDRED_KM = "500000";
    /** Meters. */
    public static final double AIRPORT_BOUNDS_DISTANCE = 5000;
    /**
     * 100 km, against 5 km for airports.
     */
    public static final double HOTEL_BOUNDS_DISTANCE = 100000;

    /**
     * The current time, moved by the debug offset while time zone testing is on.
     */
    public static long getSystemTimeMillis() {
        // While the switch is off, a non-zero offset is ignored.
        return System.currentTimeMillis() + (TIMEZONE_DEBUG_TESTING ? CUSTOM_TIMEZONE_OFFSET : 0);
    }
}
