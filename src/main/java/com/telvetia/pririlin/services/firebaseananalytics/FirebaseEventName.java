/*
 * Groups event-name strings as constants of an interface, so each one is implicitly public, static
 * and final and is read without any instance. There are no methods or state. A caller passes a
 * constant's value, never its Java name, so editing a string renames that event while renaming a
 * constant does not. Values are exact, case-sensitive text.
 */
package com.telvetia.pririlin.services.firebaseananalytics;

public interface FirebaseEventName {
    String MY_BLACK_BOOK = "MyPririLin";
    String HOTEL_SEARCH = "Hotel_Search";
    /**
     * This value uses only letters and underscores, like the other names here.
     */
    String TERMS_CONDITIONS = "Terms_and_Conditions";
    String GUEST_CONFIRM = "Guest_Confirm";
    String ADD_COMPARE = "Add_Compare";
    String DELETE_COMPARE = "Delete_Compare";
    String CHANGE_PASSWORD = "Change_Password";

    //MyPririLin
    String SENDEMAIL_MYBLACKBOOK = "SendEmail_Booking";
    String MAP_MYBLACKBOOK = "Map_Booking";
    String PRINT_MYBLACKBOOK = "Print_Booking";
    /**
     * The values in this MyPririLin group end in _Booking or carry no suffix. They can therefore
     * overlap in meaning with names used elsewhere in the app.
     */
    String CANCEL_BOOKING_MYBLACKBOOK= "Cancel_Booking";
    String BOOKAGAIN_MYBLACKBOOK="Book_Again";
    String ADD_CALENDER_MYBLACKBOOK = "AddCal_Booking";

    //MYPROFILE
    String LOG_OUT = "Log_out";
    String MY_PROFILE_BBONUS = "My_Profle_Bbonus";
    String UPDATE_PROFILE_PIC = "Update_Profile_Pic";
    String UPDATE_PROFILE = "Update_Profile";
    String MY_PROFILE_USE_BBONUS = "My_Profile_Use_BBonus";
    /**
     * This value is its own event text, distinct from Redeem_Coins and Convert_Coins below, not a
     * pairing of those two events.
     */
    String MY_PROFILE_CONVERT_BBONUS = "Redeem_Coins_Convert_Coins";
    String HELP_ACTION = "Help_Action";
    /**
     * Same name and text as HELP_TYPE in FirebasePropertyName; a class implementing both
     * interfaces must qualify the name, since an unqualified use is an ambiguous reference and
     * fails to compile.
     */
    String HELP_TYPE = "Help_Type";
    String MY_PROFILE_VIEW_PROFILE = "My_Profile_View_Profile";
    String PROFILE_PICTURE = "Profile_Picture";
    String PROFILE_PIC_DELETE = "Profile_Pic_Delete";

    String DESTINATION_SEARCH = "AutoSuggestion_Picked";
    String BOOKMARK_VIEW_ROOM = "Bookmark_View_Room";
    String HOTEL_DETAIL = "Hotel_Detail";
    String BOOK_COMPLETED = "Book_Completed";
    String SIDE_MENU_CLICK = "Side_Menu_Click";
    String REDEEM_COINS = "Redeem_Coins";
    String CONVERT_COINS = "Convert_Coins";
    String BOOKMARK_DELETE = "Bookmark_Delete";
    String PREBOOK_LOGIN = "Prebook_Login";
    String PREBOOK_CONFIRM_BOOKING = "Prebook_Confirm_Booking";
    String REGISTER = "Register";
    String FILTER_APPLIED = "Filter_Applied";

    //PostBook
    String ADD_CALENDER_POSTBOOK = "Add_Calendar_PostBook";
    String EMAIL_POSTBOOK = "Email_PostBook";
    String DIRECTION_POSTBOOK = "Direction_PostBook";
    String MAP_POSTBOOK = "Map_PostBook";
    String PRINT_POSTBOOK = "Print_PostBook";

    //Booking
    String ADD_BOOKMARK = "Add_Bookmark";
    String BOOK_TNITIATED = "Book_Initiated";
    String CALENDER = "Date_Selected";
    String DIRECTION_BOOKING = "Direction_Booking";
    String HOTEL_MAP_VIEW = "Hotel_Map_View";

    //Currency
    String CURRENCY_CHANGE = "Currency_Change";

    //UpdatePasswordactivity
    String FORGOT_PASSWORD_PROCEED = "Forgot_Password_Proceed";
    /**
     * Update_Password is distinct from the Change_Password value declared near the top.
     */
    String PASSWORD_UPDATE = "Update_Password";

    //Forgot Password
    String FORGOT_PASSOWRD = "Forgot_Password";

    //Register
    String DELETE_ACCOUNT = "Delete_Account";
    String REGISTER_SCREEN_LOGIN = "Register_Screen_Login";


    //Map
    String MAP_SCREEN = "Map_Screen";

    //Notification
    String SNOOZE_TIME_NOTIFICATION_CLICK = "Snooze_Time_Notification_Click";



}
