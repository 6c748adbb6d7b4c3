package com.telvetia.pririlin.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public final class CentralizedCheckTablet {

    public static final CentralizedCheckTablet INSTANCE = new CentralizedCheckTablet();

    private CentralizedCheckTablet() {
    }

    /*Check whether the screen diagonal is at least 8 inches*/
    public final boolean ifTabletorNot(Context context) {
        boolean isTablet = false;
        try {
            // Compute screen size
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Physical width and height in inches, from pixels divided by dots per inch on each
            // axis.
            float screenWidth = dm.widthPixels / dm.xdpi;
            float screenHeight = dm.heightPixels / dm.ydpi;
            // Diagonal by Pythagoras, e.g. 6 x 8 inches gives 10.
            double size = Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2));
            // Tablet devices should have a screen size of at least 8 inches
            isTablet = size >= 8f;
        } catch (Exception e) {
            // Any failure reading metrics returns false, so the device is treated as a phone.
            Logr.e(e.getMessage());
        }
        return isTablet;
    }

    /*Check whether it is a 7 inch class tablet*/
    public final boolean ifSevenInchTabletorNot(Context context) {
        boolean isSevenInchTablet = false;
        try {
            // Compute screen size
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            float screenWidth = dm.widthPixels / dm.xdpi;
            float screenHeight = dm.heightPixels / dm.ydpi;
            double size = Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2));
            // Screen size of at least 7 inches, with the rounded-up size below 10 inches
            isSevenInchTablet = size >= 7f && Math.ceil(size) < 10f;
        } catch (Exception e) {
            Logr.e(e.getMessage());
        }
        return isSevenInchTablet;
    }


    /*Check whether it is a 10 inch class tablet*/
    public final boolean ifTenInchTabletorNot(Context context) {
        boolean isTenInchTablet = false;
        try {
            // Compute screen size
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            float screenWidth = dm.widthPixels / dm.xdpi;
            float screenHeight = dm.heightPixels / dm.ydpi;
            double size = Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2));
            // Rounded-up screen size of at least 10 inches
            isTenInchTablet = Math.ceil(size) >= 10f;
        } catch (Exception e) {
            Logr.e(e.getMessage());
        }
        return isTenInchTablet;
    }

}
