/*
 * Collects shared constants in an interface, so every field is implicitly public, static and
 * final, and any class can reach them through the interface name or by implementing it. The int
 * constants are codes that callers compare by value. The String constants are keys under which one
 * side stores a value and another reads it back. Because matching goes by value, two constants
 * with the same value are interchangeable, and two with different values never match, whatever
 * their names suggest. The nested SCREEN_LIST enum supplies named screen identifiers whose order
 * and spelling carry meaning of their own.
 */
package com.telvetia.pririlin.utils.config;

public interface RequestCodes {

    /**
     * The codes from 101 to 110 are all distinct: 101, 105, 103 and 104 here, 102 further down,
     * and 106 to 110 in the later block. A new code in this run should be checked against every
     * int in the interface. MEETING_DETAIL_REQUEST_CODE is 1091, which lies outside this run.
     */
    public static final int ITINERARY_REQUEST_CODE = 101;
    public static final int MANAGE_ITINERARY_CODE = 105;
    public static final int PRINTREQUEST = 103;
    public static final int EMAILREQUEST = 104;
    /**
     * Each String key is matched on its exact text, case included. Renaming a constant is
     * harmless, but editing its value stops readers from finding data that was written under the
     * old text.
     */
    public static final String ALL_WEATHER_ICONS = "ALL_WEATHER_ICONS";
    public static final String PREFILLED_EMAIL = "prefilled_email";
    public static final String ACTIVE_INDEX = "INDEX_OF_ACTIVE_ITEM";
    public static final String UPDATELIST = "updateList";
    /**
     * This PRICE_FETCH is a String, while MapKeys declares an int PRICE_FETCH. A class that
     * statically imports both cannot use the bare name without an ambiguous reference, so it has
     * to write RequestCodes.PRICE_FETCH or MapKeys.PRICE_FETCH.
     */
    public static final String PRICE_FETCH = "PRICE_FETCH";
    public static final String MAP_PRICE_FETCH = "MAP_PRICE_FETCH";
    public static final String MAP_CHILD_SEARCH_FETCH = "MAP_CHILD_SEARCH_FETCH";
    public static final int TRIP_INFO_REQUEST_CODE = 102;
    public static final String TOOLTIP_TEXT = "TOOLTIP_TEXT";
    public static final String PAYMENT_INTENT_CLIENT_SECRET = "PAYMENT_INTENT_CLIENT_SECRET";
    public static final String SHOWALLPINS = "SHOWALLPINS";
    public static final String HOTEL_ID = "hotelId";
    public static final String END_TAG = "END_TAG";
    public static final String START_TAG = "START_TAG";
    public static final String SUGGESTION_ID = "suggestion_id";
    /**
     * The stored text need not echo the constant name. ROOM_PACKAGE_ID is stored as "roomId", and
     * HOTEL_ID and HOTEL_ADDRESS use camel-case values, while ADDRESS is upper case. Readers must
     * use the constant, not a spelling guessed from its name.
     */
    public static final String ROOM_PACKAGE_ID = "roomId";
    public static final String ZOOM_LEVEL = "ZOOM_LEVEL";
    public static final String WEATHER_RESPONSE = "WEATHER_RESPONSE";
    public static final String HOTEL_ADDRESS = "hotelAddress";
    public static final String HOTEL_NAME = "hotelName";
    public static final String ADDRESS = "ADDRESS";
    public static final String CHECKOUT_INFO = "checkoutInfo";
    /**
     * These three values are lower case, unlike most keys here. A comparison with String.equals is
     * case sensitive, so "TrustYou" would not match TRUSTYOU.
     */
    public static final String PRIRILIN = "pririlin";
    public static final String TRIP_ADVISOR = "tripadvisor";
    public static final String TRUSTYOU = "trustyou";
    public static final String NO_FILTER = "NO_FILTER";
    public static final String TRIP_ID = "TRIP_ID";
    public static final String ITINERARY_ID = "ITINERARY_ID";
    public static final String ITINERARY_DATE = "ITINERARY_DATE";
    public static final String TITLE_ID = "TITLE_ID";
    public static final String TRANSPORT = "TRANSPORT";
    public static final String BUS_OR_CAB = "BUS_OR_CAB";
    public static final String TRIP_NAME = "TRIP_NAME";
    public static final String TO_ALL_TABS = "TO_ALL_TABS";
    public static final String OPEN_TUTORIAL_TRIP_FLOW = "OPEN_TUTORIAL_TRIP_FLOW";
    public static final String TO_PRINT  = "TO_PRINT";
    public static final String FROMALLTRIPSCREEN = "FROMALLTRIPSCREEN";
    public static final String MEETING_NAME = "MEETING_NAME";
    public static final String DESTINATION_NAME = "DESTINATION_NAME";
    public static final String GEOFENCE_DATA = "GEOFENCE_DATA";
    public static final String DESTINATION_TIME = "DESTINATION_TIME";
    public static final String SHOW_BOOKINGS = "SHOWBOOKINGS";
    public static final String HAS_HOTEL = "HAS_HOTEL";
    public static final String TRIP_CURRENCY = "TRIP_CURRENCY";
    public static final String SEARCH_KEYWORD  = "SEARCH_KEYWORD";
    public static final String OPEN_CHECKIN = "OPEN_CHECKIN";
    public static final String OPEN_CHECKOUT = "OPEN_CHECKOUT";

    /**
     * These three amount keys and IS_USE_COINS use lower-case or camel-case text. The HTTP and
     * credit card keys that follow use upper-case text, so the casing of one key says nothing
     * about the next.
     */
    public static final String CASH_AMOUNT = "cash_amount";
    public static final String BB_COIN_AMOUNT = "bb_coin_amount";
    public static final String BB_DISPLAY_AMOUNT = "bb_display_amount";
    public static final String HTTP_REQUEST_DATA = "HTTP_REQUEST_DATA";
    public static final String HTTP_RESPONSE_DATA = "HTTP_RESPONSE_DATA";
    public static final String HTTP_REQUEST_URL = "HTTP_REQUEST_URL";
    public static final String CREDIT_CARDS = "CREDIT_CARDS";
    public static final String CREDIT_CARD = "CREDIT_CARD";
    public static final String TRANSACTION_ID = "transaction_id";
    public static final String BOOKING_ID = "booking_id";
    public static final String BOOKING_RESPONSE = "BOOKING_RESPONSE";
    public static final String FROM_TRIP_DB = "FROM_TRIP_DB";
    public static final String MEETING_lIST_DATA = "MEETING_lIST_DATA";
    public static final String COUNTRY_NAME = "COUNTRY_NAME";
    public static final String TRIP_STATUS = "TRIP_STATUS";
    public static final String TRIP_REFERENCE = "TRIP_REFERENCE";
    public static final String FROM_GUEST_FLOW = "FROM_GUEST_FLOW";
    public static final String NAME = "NAME";
    public static final String DESTINATION = "destination";
    public static final String WHICH = "WHICH";
    /**
     * HOTEL_LATITUDE has the same text as HOTEL_LAT on the later line, so both name one entry, and
     * a value stored through either can be read through the other. HOTEL_LONGITUDE ("HOTEL_LNG")
     * and HOTEL_LONG ("HOTEL_LONG") differ, so a longitude stored through one is not found through
     * the other.
     */
    public static final String HOTEL_LATITUDE = "HOTEL_LAT";
    public static final String HOTEL_LONGITUDE = "HOTEL_LNG";
    public static final String PLAN_ITINERARY = "PLAN_ITINERARY";
    public static final String POINT_OF_INTEREST = "POINT_OF_INTEREST";
    public static final String HIDE_GOOGLE_MAP = "HIDE_GOOGLE_MAP";
    public static final String FROM_NOTIFICATION = "from_notifivation";
    public static final String OUTSIDE_NOTIFICATION_CLICK = "OUTSIDE_NOTIFICATION_CLICK";
    public static final String FROM_SNOOZE_ITINERARY_NOTIFICATION = "FROM_SNOOZE_ITINERARY_NOTIFICATION";
    public static final String FROM_SNOOZE_HOTEL_CHECKIN_NOTIFICATION = "FROM_SNOOZE_HOTEL_CHECKIN_NOTIFICATION" ;
    public static final String IS_DONE_BTN = "IS_DONE_BTN";
    public static final String THUMBNAIL_SOURCE = "THUMBNAIL_SOURCE";
    public static final String IS_USE_COINS = "isUseCoins";
    public static final String MEETING_LIST = "MEETING_LIST";
    public static final String LATLNG_HOTEL = "LATLNG_HOTEL";
    /**
     * LAT_LANG ("LATLNG"), LATLNG_HOTEL ("LATLNG_HOTEL") and AIRPORT_LAT_LANG ("AIRPORTLATLNG")
     * are three separate keys. Storing a value under one never makes it visible under the others.
     */
    public static final String LAT_LANG = "LATLNG";
    /**
     * CURRENT_LAT and CURRENT_LATITUDE both hold "CURRENT_LAT", and CURRENT_LONGITUDE and
     * CURRENTLONG both hold "CURRENT_LONG". Each pair therefore addresses one entry: a value
     * written with CURRENT_LATITUDE is read back with CURRENT_LAT. Writing two different values
     * through a pair keeps only the last one.
     */
    public static final String CURRENT_LAT = "CURRENT_LAT";
    public static final String CURRENT_LONGITUDE = "CURRENT_LONG";
    public static final String CURRENT_ITEM_INDEX = "CURRENT_ITEM_INDEX";
    public static final String MEETING_DETAILS = "MEETING_DETAILS";
    public static final String HOTEL_IMAGE = "HOTEL_IMAGE";
    public static final String LITE_URL = "LITE_URL";
    public static final String HOTEL_LAT = "HOTEL_LAT";
    public static final String HOTEL_LONG = "HOTEL_LONG";
    public static final String ATTRACTION_LATITUDE = "ATTRACTION_LATITUDE";
    public static final String ATTRACTION_LONGITUDE = "ATTRACTION_LONGITUDE";
    public static final String CITY_LATITUDE = "CITY_LATITUDE";
    public static final String CITY_LONGITUDE = "CITY_LONGITUDE";
    /**
     * These four codes fill 106 to 110 in the order 106, 108, 107, 110. Together with
     * MAP_MEETING_REQUEST_CODE (109), they complete the run that starts with
     * ITINERARY_REQUEST_CODE.
     */
    public static final int TIMER_INTENT_CODE = 106;
    public static final int MEETING_LIST_REQUEST_CODE = 108;
    public static final int ITINERARY_MAP_REQUEST_CODE = 107;
    public static final int CLIMATE_DETAILS_REQUEST_CODE = 110;
    public static final String SELECTED_INDEX = "SELECTED_INDEX";
    public static final String IS_FROM_TRIP_HOME = "IS_FROM_TRIP_HOME";
    public static final String IS_NOT_FROM_TRIP_HOME = "IS_NOT_FROM_TRIP_HOME";
    public static final String IS_FROM_EDIT = "FROM_EDIT_TRIP";
    public static final String IS_FROM_DELETE_TRIP = "FROM_DELETE_TRIP";
    public static final String IS_FROM_POST_BOOKING = "FROM_POST_BOOKING";
    public static final String IS_FROM_HOME = "FROM_HOME_FRAGMENT";
    public static final String NEWLY_ADDED = "NEWLY_ADDED";
    public static final String CURRENT_LATITUDE = "CURRENT_LAT";
    public static final String CURRENTLONG = "CURRENT_LONG";
    /**
     * TAG_SHOW and TAG_HIDE hold the plain texts "SHOW" and "HIDE". Any other text matches
     * neither.
     */
    public static final String TAG_SHOW = "SHOW";
    public static final String TAG_HIDE = "HIDE";
    public static final String IMAGES = "images";
    public static final String FROM_NOTIFICATION_TO_HOTEL_DETAILS = "FROM_NOTIFICATION_TO_HOTEL_DETAILS";
    public static final String PROFILE_PICTURE = "PROFILE_PICTURE";
    public static final String NON_LOCAL_FILTER = "NON_LOCAL_FILTER";
    public static final String CITY_IMAGE_URL = "CITY_IMAGE_URL";
    public static final String LOCAL_FILTER = "LOCAL_FILTER";
    public static final String SEARCH_DISTANCE = "SEARCH_DISTANCE";
    public static final String SEARCH_TEXT = "SEARCH_TEXT" ;
    public static final String CITY_PLACES_LIST = "CITY_PLACES_LIST" ;
    public static final String FUTURE_TRIP_LIST = "FUTURE_TRIP_LIST";
    public static final String ORIGINAL_TRIP_ID = "ORIGINAL_TRIP_ID";
    public static final String ORIGINAL_PARENT_TRIP_LIST = "ORIGINAL_PARENT_TRIP_LIST" ;
    public static final String PARENT_TRIP_LIST = "PARENT_TRIP_LIST";
    public static final String CITY_NAME = "CITY_NAME";
    public static final String CITY_ID = "CITY_ID";
    public static final String CITY_LIST = "CITY_LIST";
    public static final String CITY_MULTI_LIST = "CITY_MULTI_LIST";
    public static final String TRIP_CITY_LIST = "TRIP_CITY_LIST";
    public static final String CITY_UNIQUE_ID = "CITY_UNIQUE_ID";
    public static final String TRIP_CITY = "TRIP_CITY";
    public static final String CITY_POS_SELECTED_INDEX = "CITY_POS_SELECTED_INDEX";

    public static final String BOOKING_TYPE = "BOOKING_TYPE";
    public static final String FROM_SEARCH = "FROM_SEARCH";
    public static final String FROM_ATTRACTION = "FROM_ATTRACTION";
    public static final String FROM_MEETING = "FROM_MEETING";
    public static final String FROM_INDIVIDUALATTRACTION = "FROM_INDIVIDUALATTRACTION";
    public static final String FROM_HOTEL_BOOKING = "FROM_HOTEL_BOOKING";
    /**
     * DETAIL_COMPARE_ROOM_VIEW holds "DETAIL_COMPARE" and LIST_COMPARE_ROOM_VIEW holds
     * "LIST_COMPARE". These are the same texts that name() returns for SCREEN_LIST.DETAIL_COMPARE
     * and SCREEN_LIST.LIST_COMPARE, so a String comparison between them matches.
     */
    public static final String DETAIL_MAP_VIEW = "DETAIL_MAP_VIEW";
    public static final String DETAIL_COMPARE_ROOM_VIEW = "DETAIL_COMPARE";
    public static final String LIST_MAP_VIEW = "LIST_MAP_VIEW";
    public static final String LIST_COMPARE_ROOM_VIEW = "LIST_COMPARE";

    public static final String MAP_JOBS = "MAP_JOBS";
    public static final String FROM_MAP_ITINERARY = "FROM_MAP_ITINERARY";
    public static final String SCREEN_TYPE = "SCREEN_TYPE";
    public static final String AIRPORT_LAT_LANG = "AIRPORTLATLNG";
    public static final String CURRENCY_LOCAL_FILTER = "CURRENCY_LOCAL_FILTER";
    public static final String BOOKMARKED = "bookMarked";
    public static final String ALLOW_REDEEM_CASH = "ALLOW_REDEEM_CASH";
    public static final String UPCOMING_HOTEL_DATA = "UPCOMING_HOTEL_DATA";


    /**
     * These codes run consecutively from 0 to 8 without gaps or repeats. A new one would take 9 to
     * stay distinct within this group.
     */
    public static final int CODE_OPEN_HOTEL_BOOKING = 0;
    public static final int CODE_OPEN_REGISTRATION = 1;
    public static final int CODE_OPEN_LOGIN_FRAGMENT = 2;
    public static final int CODE_OPEN_GUEST_FRAG = 3;
    public static final int CODE_OPEN_GUEST_AFTER_FRAG = 4;
    public static final int CODE_OPEN_POST_BOOKING = 5;
    public static final int CODE_OPEN_PAYMENTS = 6;
    public static final int CODE_OPEN_SAVED_CARDS = 7;
    public static final int CODE_OPEN_FORGOT_PASSWORD = 8;
    /**
     * The run from 1000 to 1009 is fully used but not unique. CODE_ABOUT_TRIP and
     * DELETE_PROFILE_PICTURE are both 1006, and CODE_ITINERARY and UPLOAD_ATTACHMENT_OTHER_FILE
     * are both 1008. Wherever one member of a pair is compared, the other matches too. 1010 is the
     * lowest value above 1000 that no int here uses.
     */
    public static final int CODE_CHECKIN = 1000;
    public static final int CODE_CHECKOUT = 1001;
    public static final int CODE_DESTINATION_SEARCH = 1002;
    public static final int CODE_OCCUPANCY = 1003;
    public static final int CODE_ABOUT_TRIP = 1006;
    public static final int CODE_ALL_MY_TRIPS = 1007;
    public static final int CODE_ITINERARY = 1008;
    public static final int CODE_EDIT_TRIP = 1009;
    public static final int UPDATE_PROFILE_PICTURE = 1005;
    public static final int DELETE_PROFILE_PICTURE = 1006;
    public static final int UPLOAD_ATTACHMENT_FILE = 1004;
    public static final int UPLOAD_ATTACHMENT_OTHER_FILE = 1008;
    /**
     * The codes 1521, 2453, 1091, 2421 and 3721 lie outside the 1000 to 1009 run and repeat no
     * other int in the interface.
     */
    public static final int CODE_CREATE_TRIP = 1521;
    public static final int CODE_MAP_ATTRACTION = 2453;
    public static final int MAP_MEETING_REQUEST_CODE = 109;
    public static final int MEETING_DETAIL_REQUEST_CODE = 1091;
    public static final int CODE_FOREX_CALC = 2421;
    public static final int CODE_CHOOSE_TRIP = 3721;

    public static final String EDITED_INDEX = "EDITED_INDEX";

    /**
     * TAG_CHECKIN_DATE and TAG_CHECKOUT_DATE store "CHECKIN_DATE" and "CHECKOUT_DATE" without the
     * TAG_ prefix. TAG_PAGE_NUMBER and TAG_SEARCH_CONTEXT_UUID use snake-case text, so the prefix
     * in the name is not part of the key.
     */
    public static final String TAG_CHECKIN_DATE = "CHECKIN_DATE";
    public static final String TAG_CHECKOUT_DATE = "CHECKOUT_DATE";
    public static final String TAG_SCREEN_NAME = "TAG_SCREEN_NAME";
    public static final String TAG_PAGE_NUMBER = "page_number";
    public static final String TAG_SEARCH_CONTEXT_UUID = "search_context_uuid";

    public static final String TAG_CHECK_IN_OUT = "TAG_CHECK_IN_OUT";

    public static final String HOTEL_OBJECT = "HOTEL_OBJECT";

    public static final String IS_TRIP_CHANGED = "IS_TRIP_CHANGED";
    public static final String TAG_DESTINATION_LOCATION = "TAG_DESTINATION_LOCATION";
    public static final String TAG_PULL_HOTELS = "TAG_PULL_HOTELS";
    /**
     * SEARCH_LISTING_JOBS stores the short text "SL_JOBS", not its own name. It stays distinct
     * from MAP_JOBS ("MAP_JOBS").
     */
    public static final String SEARCH_LISTING_JOBS = "SL_JOBS";
    public static final String TAG_REFRESH_HOTELS_LIST = "TAG_REFRESH_HOTELS_LIST";
    public static final String SHOULD_REFRESH_ON_TIMEOUT = "SHOULD_REFRESH_ON_TIMEOUT";
    public static final String PLACE_DATA = "PLACE_DATA";
    public static final String TAG_UPDATE_CONTEXT = "TAG_UPDATE_CONTEXT";
    public static final String TAG_DESTINATION_ID = "TAG_DESTINATION_ID";
    public static final String IMAGE_URL = "IMAGE_URL";
    public static final String DUPLICATE_HOTEL_FAILED = "DUPLICATE_HOTEL_FAILED";
    public static final String EMAIL_CONFIRMED = "EMAIL_CONFIRMED";
    /**
     * ERROR_CODE_401 is a String key with the text "ERROR_CODE_401". It is never equal to the int
     * 401, so code that holds a numeric status must compare it separately.
     */
    public static final String ERROR_CODE_401 = "ERROR_CODE_401";
    public static final String OPEN_LOGIN_SCREEN = "OPEN_LOGIN_SCREEN";
    public static final String REPLACE_ME = "REPLACE_ME";

    /**
     * Ordinals follow declaration order, so HOTEL_LIST is 0, HOTEL_DETAIL is 1 and MAP_VIEW_DETAIL
     * is 2. Inserting a constant before the end shifts the ordinal of every later constant, and
     * renaming one changes the text its name() returns. Wherever ordinals or names are stored or
     * compared, new entries belong at the end and existing ones keep their spelling.
     */
    public enum SCREEN_LIST {
        HOTEL_LIST, HOTEL_DETAIL, MAP_VIEW_DETAIL, LIST_COMPARE, PRICE_WATCH, MAP_VIEW_LIST, MORE_FILTERS,
        HOME_SCREEN, PROFILE, MY_BOOKMARK, HOTEL_DETAIL_BOOKMARK, BOOKMARK_VIEW,UPDATE_PROFILE_FRAGMENT,
        LOGIN_RESET_PASSWORD, LOGIN, DETAIL_COMPARE, BOOKING_CONFIRMATION, REGISTRATION, GUEST_INFO, GUEST_INFO_LOGGED_IN,
        HOTEL_BOOKING_2, PAYMENTS, NEW_PAYMENTS, MYBLACKBOOK_UPCOMING, MYBLACKBOOK_PAST, MYBLACKBOOK_CANCELLED
        , REBOOK, ABOUT, YOUTUBE_WEBPAGE, ABOUT_US, DEBUG, WEBPAGE
        , BBONUS, MYPROFILE, BBONUS_CONVERT, LOGIN_FORGOT_PASSWORD, PROFILE_PICTURE, UPDATE_PASSWORD, SNOOZE_DIALOG_ACTIVITY, LAUNCHER_ACTIVITY
        , IMAGE_DETAILS_ACTIVITY, CONNECT_FRAGMENT, OCCUPANCY_ACTIVITY ,TAB_DETAILS ,TAB_BLANK, BBCOINS_DETAILS
        , MAP_VIEW, MAP_ACTIVITY ,TRUST_YOU_RATING_PROVIDER, TRIP_ADVISOR_RATING_PROVIDER ,IMAGE_SLIDER_ACTIVITY
        ,HOTEL_DETAILS_TAB_FRAGMENT, DESTINATION_SEARCH_ACTIVITY ,CALENDER_ACTIVITY ,BOTTOM_SHEET_FRAGMENT,
        PREBOOKING_FRAGMENT,POSTBOOKING_FRAGMENT,GUESTINFO_FLOW_FRAGMENT
    ,GUESTAFTER_LOGIN_FRAGMENT, CURRENCY_DIALOG, TRIPS_FRAGMENT, TRIPS_FRAGMENT_ONE, ITINERARY_SCREEN, MEETING_SCREEN,
        CREATE_TRIP, PLACE_ACTIVITY, ATTRACTION_LIST_SCREEN, PLACE_SEARCH_ACTIVITY, ITINERARY_ACTIVITY_PLACE_SEARCH_DATA,
        MAP_ATTRACTION_ACTIVITY, FROM_MAPCLUSTER_PLACES_ITINERARY_NOTRIPDATA, FROM_EDIT_TRIP_ONE_DATA, HELP, REDEEMCONINSSTEPTWO
        , TRIP_HOME, TRIP_HOME_HOTEL_DETAILS, FAQ, COVID_CHECKER, MAP_ATTRACTION_CLUSTER, FOREX_CURRENCY,TRIP_LIST
        , CHOOSE_EXISTING_TRIP, HOTEL_TRIPS_INFORMATION_FRAGMENT,LOGIN_API_BGSERVICES,LOGIN_API,LOGIN_DIALOG_API,REGISTER_DIALOG_API
        ,   REGISTER_API, EXPLICIT_LOGIN_BG , FORGOT_PASSWORD, FORGOT_PASSWORD_DIALOG
    }

}
