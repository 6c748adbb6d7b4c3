/*
 * Keeps key spellings in one place so senders and readers agree. The values, not the constant
 * names, are what the other side sees: KEY_FROM_BOOKBARKS_SCREEN holds "KEY_FROM_BOOKMARKS_SCREEN"
 * and BB_COIN_VALUE holds "KEY_BB_COIN_VALUE".
 */
package com.telvetia.pririlin.utils.config;

/**
 * JSON keys of the device object and of a few requests, and bundle keys of the booking screens.
 */
public class JsonKeys {
    /**
     * Outer key; the keys down to TIMEZONE name fields inside that object.
     */
    public static final String DEVICE = "device";
    public static final String UDID = "udid";
    public static final String PLATFORM = "platform";
    public static final String OS_VERSION = "os_version";
    public static final String APP_VERSION = "app_version";
    public static final String CARRIER = "carrier";
    public static final String NAME = "name";
    public static final String LANGUAGE = "language";
    public static final String ROOTED = "rooted";
    public static final String PUSH_STATE = "push_state";
    public static final String PUSH_ID = "push_id";
    public static final String LOCATION = "location";
    public static final String TIMEZONE = "timezone";

    /**
     * Request keys outside the device object.
     */
    public static final String CURRENCY_CODE = "currency_code";
    public static final String CREDIT_CARD_ID = "credit_card_id";

    public static final String BB_COIN_VALUE = "KEY_BB_COIN_VALUE";
    public static final String KEY_HOTEL_BOOKING = "KEY_HOTEL_BOOKING";
    public static final String KEY_FROM_BOOKBARKS_SCREEN = "KEY_FROM_BOOKMARKS_SCREEN";
}
