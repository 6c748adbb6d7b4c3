/*
 * Declares eight string key constants, from User_Id to Book_Mark_Details; interface fields are
 * implicitly public, static and final.
 */
package com.telvetia.pririlin.services.firebaseananalytics;

public interface FirebaseUserProperty {
    String USER_ID = "User_Id";
    String GENDER = "Gender";
    String AGE = "AGE";
    String LANGUAGE = "Language";
    String CARRIER = "Carrier";
    String DEVICE_ID = "Device_Id";
    String ROOTED = "Rooted";
    String BOOKMARK_DETAILS = "Book_Mark_Details";
}
