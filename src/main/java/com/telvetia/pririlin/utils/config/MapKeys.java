/*
 * Holds the int tags and String keys shared by the hotel map code: the ints mark kinds of result
 * or marker, and the Strings name entries that one side stores and another reads back. Matching
 * goes by the constant's value, not its name, so both sides line up only while the value is
 * unchanged.
 */
package com.telvetia.pririlin.utils.config;

public class MapKeys {

    /**
     * Failure tags are negative, so a sign check separates them from the positive tags below.
     * TAG_CHILD_SEARCH_SUCCESS is 2, the same value as TAG_NEIGHBORHOOD, so one switch cannot use
     * both as case labels.
     */
    public  static  final int TAG_HOTEL_BLUE_FAILURE = -1;
    public  static  final int TAG_CHILD_SEARCH_FAILURE = -2;
    public  static  final int TAG_CHILD_SEARCH_SUCCESS = 2;
    public static final String HOTEL_INFO = "HOTEL_INFO";
    public static final String HOTEL_INFO_BOOKMARK = "BBH_BOOKMARK_INFO";

    public static final String HOTEL_INFO_VISIBLE = "HOTEL_INFO_VISIBLE";
    public static final String HOTEL_INFO_BOOKMARK_VISIBLE = "BBH_INFO_BOOKMARK_VISIBLE";

    public static final String HOTEL_INFO_COMPARE = "BBH_COMPARE_INFO";
    public static final String HOTEL_INFO_COMPARE_VISIBLE = "BBH_INFO_COMPARE_VISIBLE";


    public static final String NEIGHBORHOOD_INFO = "NEIGHBORHOOD_INF";

    public  static  final String CHILD_THREAD = "CTHREAD";

    public  static  final String PRICE_THREAD = "PTHREAD";



    public static final String HOTEL_INFO_PRICE_LOADED = "HOTEL_PRICE_LOADED_INFO";
    public static final String HOTEL_INFO_PRICE_LOADED_VISIBLE = "HOTEL_INFO_PRICE_LOADED_VISIBLE";
    public static final String HOTEL_INFO_COMPARE_PRICE_LOADED = "HOTEL_COMPARE_PRICE_LOADED_INFO";


    public static final  String HOTEL_FULLY_BOOKED = "HOTEL_FULLY_BOOKED_INFO" ;
    public static final  String HOTEL_FULLY_BOOKED_INFO_VISIBLE = "HOTEL_FULLY_BOOKED_INFO_VISIBLE";

    public static final  String HOTEL_INFO_BOOKMARK_FULLYBOOKED = "BOOKMARK_FULLY_BOOKED_INFO" ;

    public  static final  int TAG_HOTEL_BLUE = 1;
    public  static final  int TAG_NEIGHBORHOOD = 2;
    public  static final  int TAG_NEIGHBORHOOD_WHITE = 3;
    public  static final int TAG_COMPARED_HOTEL = 4;
    public  static final int TAG_BOOKMARKED_HOTEL = 5;
    public  static final int PRICE_FETCH = 6;
}
