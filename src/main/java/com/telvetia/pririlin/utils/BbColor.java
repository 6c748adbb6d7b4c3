/*
 * Holds four named color constants, stored as signed int values, for shared use across the app.
 */
package com.telvetia.pririlin.utils;

public class BbColor {

    public static final int TRANSPARENT_RED = -2130771968;
    public static final int TRANSPARENT_PINK = -2130771713;
    public static final int TRANSPARENT_GREEN = -2147418368;
    public static final int TRANSPARENT_GREY = -2134061876;


}
