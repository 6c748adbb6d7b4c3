/*
 * Declares parameter-key strings, first as String constants and then as two nested enums whose
 * constant names give lower-case text through name(). Interface fields are implicitly public,
 * static and final, and the nested enums are implicitly static, so nothing here needs an instance.
 * The String constants and enum constants are independent sets, and a lookup by text is exact and
 * case-sensitive, so hotel_name from the enum and Hotel_Name from HOTEL_NAME are different keys.
 * Several String constants hold the same text and therefore act as one key, and there are no
 * methods or state.
 */
package com.telvetia.pririlin.services.firebaseananalytics;

public interface FirebasePropertyName {
    /**
     * What counts is the value: AutoSuggestion_Id and the later Suggestion_Id are different keys
     * even though both constants mention a suggestion.
     */
    String AUTOSUGGESTION_ID = "AutoSuggestion_Id";
    /**
     * HOTEL_LOCATION and LOCATION below both hold Location, so data recorded under either lands
     * under one key; editing only one of them splits it into two.
     */
    String HOTEL_LOCATION = "Location";
    /**
     * ROOM_ID and HOTEL_ROOM_ID further down share the text Room_Id and are interchangeable as
     * keys.
     */
    String ROOM_ID = "Room_Id";

    /**
     * Differs only in case from the enum constants room_count and hotel_room_count, whose name()
     * texts are separate keys.
     */
    String ROOM_COUNT = "Room_Count";
    String LOCATION = "Location";

    String BOOKMARK_ID = "Bookmark_Id";
    String DESTINATION_ID = "Destination_Id";

    /**
     * Lower-case like cash, bbcoin and screen_name; since matching is case-sensitive, Hotel would
     * not match it.
     */
    String HOTEL = "hotel";
    String HOTEL_NAME = "Hotel_Name";
    /**
     * Plural forms; HOTEL_STAR_RATING and HOTEL_USER_RATING below use the singular Star_Rating and
     * User_Rating, which are separate keys one letter apart.
     */
    String USER_RATINGS = "User_Ratings";
    String STAR_RATINGS = "Star_Ratings";

    /**
     * Not the same keys as the enum constants cash_value and coin_value or cash_paid and
     * coin_paid.
     */
    String CASH = "cash";
    String BBCOIN = "bbcoin";
    /**
     * Latitude and Longitude are two keys; HOTEL_LATLNG further down is a third, single key.
     */
    String HOTEL_LATITUDE = "Latitude";
    String HOTEL_LONGITUDE = "Longitude";

    //Amenities
    String AMENITIES = "Amenities";
    /**
     * Amenities, Amenity_Codes and Hotel_Amenities are three unrelated keys despite the shared
     * stem.
     */
    String AMENITY_CODES = "Amenity_Codes";

    String EMAIL = "Email";

    //MyPririLin
    String CASH_PER_NIGHT = "Cash_Per_Night";
    String CLICKED_ON = "Click_On";
    String BOOKING_ID = "Booking_Id";

    //HOTEL_DETAIL
    String HOTEL_STAR_RATING = "Star_Rating";
    String HOTEL_USER_RATING = "User_Rating";
    String HOTEL_ROOM_NAME = "Room_Name";
    String HOTEL_ROOM_PRICE = "Room_Price";
    String HOTEL_AMENITIES = "Hotel_Amenities";
    String HOTEL_ADDRESS = "Address";
    String HOTEL_IMAGES = "Images";
    /**
     * Repeats the Room_Id text of ROOM_ID, so both constants name one key.
     */
    String HOTEL_ROOM_ID = "Room_Id";

    //calender
    String CHECK_IN_DATE = "Check_In_Date";
    /**
     * Check_Out_Date, Check_Out and Check_Out_Time are three different keys; only the full string
     * decides which one a value goes under.
     */
    String CHECK_OUT_DATE = "Check_Out_Date";

    //Currency
    String CURRENCY_CODE = "Currency_Code";
    String CURRENCY_SYMBOL = "Currency_Symbol";

    //Dialog Regarding	FORGOTPASSWORD ,UPDATEPASSWORD
    String HELP_CLICK = "Help_Click";
    /**
     * Same text as the event constant of the same name in FirebaseEventName, so one string serves
     * both as an event name and as a parameter key.
     */
    String HELP_TYPE = "Help_Type";
    String CHECK_IN = "Check_In";
    String CHECK_OUT = "Check_Out";
    String REGISTER_CLICK = "Register_Click";
    String LOGIN_CLICK = "Login_Click";
    String QUERY_STRING = "Query_String";

    //Login_Signup_Map_Dialog
    String MY_BOOKMARK_CLICK = "MyBookMark_Click";
    /**
     * The key is the text MyBlack_Book_Click; renaming the constant changes nothing outside Java
     * code.
     */
    String MY_PRIRILIN_CLICK = "MyBlack_Book_Click";
    String USER_SELECTED = "User_Selected";
    String LOGOUT_CLICK = "Logout_Click";
    String ABOUT_CLICK = "About_Click";
    String PROFILE_CLICK = "Profile_Click";
    String HOME_CLICK = "Home_Click";
    String STAR_SELECTED = "Star_Selected";
    String SEARCH_BUTTON = "Search_Button";

    //Map
    String HOTEL_PRICE = "Price";

    //Bbouns
    String HOTEL_BED = "Bed";
    String HOTEL_MEAL = "Meal";
    String HOTEL_CANCELLABLE = "Hotel_Cancellable";
    String PAYMENT_TYPE = "Payment_Type";

    //Notification
    String HOTEL_ID = "Hotel_Id";
    String HOTEL_CHECK_OUT_TIME = "Check_Out_Time";

    /**
     * The only value in this interface containing spaces; every other key here is a single word or
     * joined with underscores.
     */
    String HOTEL_LATLNG = "Latitude and Longitude";

    //Hotels_Prebooking
    String HOTEL_CITY = "City";

    //MyBookmark
    String CHILD_COUNT = "Child_Count";
    /**
     * Adult_Count and Child_Count are separate keys from Adult_Added, Adult_Removed, Child_Added
     * and Child_Removed below.
     */
    String ADULT_COUNT = "Adult_Count";
    String NEIGHBOURHOOD_SELECTED = "Neighbourhood_Selected";
    String SUGGESTION_ID = "Suggestion_Id";
    /**
     * Lower-case with an underscore, the same style as the enum constant names below, unlike the
     * capitalised keys around it.
     */
    String SCREEN_NAME = "screen_name";

    //New KEY_Value_Pairs Added
    String KID_ONE_AGE = "Kid_One_Age";
    /**
     * Distinct from Set_Second_Child_Age below, as Kid_One_Age is from Set_First_Child_Age.
     */
    String KID_TWO_AGE = "Kid_Two_Age";
    String SORT_ORDER = "Sort_Order";
    String PRICE_FILTER_MAX = "Price_Filter_Max";
    String ADULT_ADDED = "Adult_Added";
    String ADULT_REMOVED = "Adult_Removed";
    String CHILD_ADDED = "Child_Added";
    String CHILD_REMOVED = "Child_Removed";
    String SET_FIRST_CHILD_AGE = "Set_First_Child_Age";
    String SET_SECOND_CHILD_AGE = "Set_Second_Child_Age";
    String SET_ROOM_ADULT_CHILD = "Set_Room_Adult_Child";

    //BBONUS
    String N0_OF_COINS = "No_Of_Coins";
    /**
     * The constant N0_OF_COINS above is spelled with the digit zero while its text No_Of_Coins
     * uses the letter O; Java references must match the declared spelling.
     */
    String BBONUS_CLICK = "BBonus_Click";

    // CONVERTCOINS
    String BBCOINS_VALUE = "BBCoins_Value";
    /**
     * Only the shorter text Bbcoins_Redemption_Price_Per_Night is the key; the long constant name
     * never leaves the code.
     */
    String HOTEL_NET_BB_COINS_REDEMPTION_PRICE_PER_NIGHT_PER_ROOM = "Bbcoins_Redemption_Price_Per_Night";
    /**
     * Holds the same Cash_Per_Night text as CASH_PER_NIGHT, so both constants address one key.
     */
    String HOTEL_TOTAL_LOYALTY_CASH_PER_NIGHT_PER_ROOM = "Cash_Per_Night";

    /*Transferred Booking*/
    String ROOM_PACKAGE_ID = "Room_Package_Id";

    /*Room Screen*/
    String CONVERTED_COINS_CASH = "Converted_Coins_Cash";

    /**
     * Nested enum, implicitly static; each constant's name() returns its text exactly as declared,
     * such as mbb_forex_screen. ordinal() follows declaration order, so inserting a constant
     * mid-list shifts the ordinal of every later one, and valueOf needs an exact, case-sensitive
     * match or throws IllegalArgumentException. These texts are independent of the String event
     * names in FirebaseEventName: hotel_search_room_select here shares no value with Hotel_Search
     * there.
     */
    enum FIREBASE_EVENT_NAME {
        mbb_forex_screen,
        mbb_forex_selected_citybar,
        mbb_forex_top_currency_selected,
        mbb_forex_bottom_currency_selected,
        mbb_hotel_screen,
        mbb_hotel_selected_citybar,
        mbb_home_screen,
        mbb_home_selected_citybar,
        mbb_hotel_open,
        mbb_attractions_open,
        mbb_map_open,
        mbb_currency_open,
        mbb_help_open,
        mbb_itinerary_open,
        mbb_weather_open,
        mbb_all_trip_screen,
        mbb_all_trip_select_trip,
        mbb_all_trip_create_trip_click,
        mbb_attraction_screen,
        mbb_attractions_selected_citybar,
        mbb_individual_attraction_map_click,
        mbb_attraction_map_click,
        mbb_attraction_search_click,
        mbb_attraction_add_to_itinerary_click,
        mbb_attraction_remove_itinerary_click,
        mbb_itinerary_screen,
        mbb_itinerary_move_to_other_day,
        mbb_itinerary_remove,
        mbb_itinerary_detail_click,
        mbb_itinerary_top_view_date_select,
        mbb_attraction_map_add_to_itinerary_click,
        mbb_attraction_map_remove_itinerary_click,
        mbb_individual_attraction_map_open,
        mbb_attractions_map_marker_window_click,
        mbb_attractions_map_screen,
        mbb_attractions_map_selected_citybar,
        mbb_attractions_map_marker_click,
        mbb_weather_screen,
        mbb_weather_selected_citybar,
        home_search_screen,
        home_screen_trip_widget_click,
        home_search_hotels_open,
        home_search_hotel_list_screen,
        home_search_hotel_list_map_tab_click,
        home_search_hotel_list_compare_tab_click,
        home_search_hotel_list_filter_tab_click,
        home_search_hotel_hotel_click,
        home_search_hotel_detail_screen,
        hotel_search_hotel_detail_compare_click,
        hotel_search_room_select,
        hotel_search_hotel_detail_bookmark_room,
        hotel_search_hotel_detail_compare_room,
        hotel_search_prebooking_screen,
        hotel_search_prebooking_bbonus_checkboox_click,
        hotel_search_prebooking_confirm_booking_click,
        hotel_search_prebooking_compare_room,
        hotel_search_prebooking_bookmark_room,
        hotel_search_guest_info_logged_out_screen,
        hotel_search_guest_info_logged_in_screen,
        hotel_search_guest_info_confrim_booking_click,
        hotel_search_existing_payment_card_screen,
        hotel_search_payment_screen_select_card_click,
        hotel_search_new_payment_card_screen,
        hotel_search_payment_proceed_new_card_click,
        hotel_search_postbooking_screen_open,
        hotel_search_postbooking_create_new_trip,
        hotel_search_postbooking_add_existing_trip,
        postbooking_add_existing_screen_open,
        postbooking_add_existing_select_trip,
        postbooking_create_trip_open,
        postbooking_create_trip_save_trip_click,
        mbb_create_trip_open,
        mbb_create_trip_save_trip_click,
        bbonus_prelogin_screen,
        bbonus_login_action,
        bbonus_register_action,
        bbonus_postlogin_screen,
        bbonus_make_booking_open,
        bbonus_convert_coin_open,
        bbonus_view_profile_open,
        bbonus_view_my_booking_open,
        bbonus_resend_verification_open,
        coin_redeemption_step_one_screen,
        coin_redeemption_step_one_next_click,
        coin_redeemption_step_two_screen,
        coin_redeemption_step_two_submit_click,
        coin_redeemption_final_step_screen,
        profile_screen,
        profile_delete_account_click,
        profile_change_password_click,
        profile_save_click,
        nav_menu_home_open,
        nav_menu_mbb_open,
        nav_menu_mybookmarks_open,
        nav_menu_bbonnus_open,
        nav_menu_covid_checker_open,
        nav_menu_help_open,
        nav_menu_about_us_open,
        nav_menu_logout_click,
        help_screen,
        help_email_click,
        help_chat_with_us_open,
        mbb_itinerary_add_attraction_click,
        help_payment_problem_email_open,
        help_hotel_booking_problem_email_open,
        help_hotel_problem_email_open,
        help_bbcoins_problem_email_open,
        help_other_email_problem_email_open,
        mybookmarks_screen,
        mybookmarks_view_room_open,
        mybookmarks_delete_room_click,
        about_us_screen,
        about_us_link_click,
        privacy_policy_link_click,
        terms_of_use_link_click,
        license_agreement_link_click,
        blog_link_click,
        promotions_link_click,
        facebook_link_click,
        instagram_link_click,
        careers_link_click,
        mbb_attractions_search_map_screen,
        mbb_itinerary_map_selected_citybar,
        mbb_itinerary_map_add_attractions_click,
        mbb_itinerary_map_attraction_marker_click,
        mbb_itinerary_map_hotel_marker_click,
        mbb_itinerary_map_add_attraction_marker,
        mbb_itinerary_map_attraction_marker_infowindow_click,
        mbb_itinerary_map_hotel_marker_infowindow_click,
        mbb_itinerary_map_screen,
        mbb_itinerary_map_add_attraction_marker_click,
        hotel_search_occupancy_screen,
        hotel_search_occupancy_add_room_click,
        hotel_search_occupancy_done_click,
        mbb_meeting_list_screen_open,
        mbb_meeting_list_selected_citybar,
        mbb_meeting_list_search_session_ended,
        mbb_meeting_list_add_to_itinerary_click,
        mbb_meeting_list_remove_itinerary_click,
        mbb_individual_meeting_list_map_click,
        mbb_meeting_list_map_click,
        mbb_meeting_list_search_result_click,
        mbb_meeting_list_item_click,
        mbb_meeting_details_screen_open,
        mbb_meeting_details_add_to_itinerary_click,
        mbb_meeting_details_remove_itinerary_click,
        mbb_meeting_details_view_meeting_image_click,
        mbb_meeting_details_camera_icon_click,
        mbb_meeting_details_meeting_image_update,
        mbb_meeting_details_map_click,
        mbb_meeting_details_description_click,
        mbb_add_attachment_click,
        mbb_edit_attachment_click,
        mbb_delete_attachment_click,
        mbb_cancel_attachment_and_remove_file_click,
        mbb_save_attachment_click,
        mbb_save_attachment_and_label_save_in_database_click,
        mbb_download_attachment_and_update_database_click,
        mbb_rename_attachment_click,
        mbb_preview_attachment_click,
        /**
         * The trailing comma after the last constant is legal Java, so another constant can follow
         * it on a new line.
         */
        mbb_done_attachment_click,
    }

    /**
     * Same enum rules as above. Where a constant echoes a String key its text still differs:
     * hotel_name versus Hotel_Name, star_ratings versus Star_Ratings, city versus City, and
     * hotel_star_rating versus the Star_Rating text held by HOTEL_STAR_RATING.
     */
    enum FIREBASE_PROPERTY_NAME {
        city_name,
        currency_name,
        trip_name,
        compare_hotel_count,
        coin_value,
        cash_value,
        additional_requirement,
        trip_duration,
        trip_city_count,
        /**
         * Verified and not-verified are two constants rather than one with a value, as are
         * user_logged_in and user_logged_out, and show_fully_booked and hide_fully_booked.
         */
        profile_verified,
        profile_not_verified,
        bookmark_hotel_count,
        user_logged_in,
        user_logged_out,
        trip_booking_count,
        trip_type,
        trip_cities,
        trip_attraction_count,
        trip_starts_in,
        hotel_name,
        booking_type,
        cash_paid,
        coin_paid,
        booking_status,
        cancellation_type,
        hotel_booking_duration,
        hotel_occupancy_info,
        guest_country,
        hotel_booking_room_type,
        itinerary_city_name,
        itinerary_name,
        itinerary_day,
        weather_city_name,
        weather_type,
        average_temprature,
        trip_count,
        past_trip_count,
        ongoing_trip_count,
        upcoming_trip_count,
        attraction_name,
        attraction_city,
        destination_name,
        room_count,
        occupancy_info,
        checkin_checkout_duration,
        search_keyword,
        search_session_text,
        search_distance,
        search_attraction_count,
        search_currency,
        available_hotel_count,
        search_neighborhoods,
        show_fully_booked,
        hide_fully_booked,
        sort_by_name,
        price_slider_range,
        star_ratings,
        user_ratings,
        hotel_price_range,
        hotel_star_rating,
        hotel_user_rating,
        hotel_city,
        hotel_room_count,
        hotel_amenities,
        hotel_trip_advisor_rating,
        hotel_trust_you_rating,
        compare_hotel_name,
        compare_hotel_star_rating,
        compare_hotel_user_rating,
        compare_hotel_amenities,
        compare_hotel_room_info,
        compare_hotel_price_range,
        bookmark_hotel_name,
        bookmark_hotel_star_rating,
        bookmark_hotel_user_rating,
        bookmark_hotel_amenities,
        bookmark_hotel_room_info,
        bookmark_checkin_checkout_duration,
        bookmark_cancellation_type,
        bookmark_hotel_price_range,
        room_hotel_name,
        room_type_name,
        room_full_type_name,
        room_price_range,
        room_cancellation_type,
        room_bed_type,
        card_brand_type,
        card_funding_type,
        bb_coins_amount,
        bb_coins_redemption_amount,
        /**
         * Differs in case from Gender, the text of GENDER in FirebaseUserProperty.
         */
        gender,
        is_profile_pic_added,
        age_group,
        nationality,
        city,
        state,
        country,
        currency,
        bbouns_payment_card_count,
        trip_meeting_list_item,
        meeting_name,
        meeting_address,
        meeting_latitude,
        meeting_longitude,
        meeting_details_item_count,
        meeting_place_name,
        meeting_place_address,
        attachment_file_extension,
        attachment_file_name,
        meeting_details_rename_attachment_position,
        /**
         * Trailing comma again; appending at the end keeps the ordinal of every existing constant.
         */
        card_status,
    }
}
