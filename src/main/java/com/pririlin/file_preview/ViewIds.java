/*
 * Copies seven of the app's R.id values into constants of this package, so its code can use them
 * without importing the app's R class.
 */
package com.pririlin.file_preview;

import com.telvetia.pririlin.R;

/**
 * View ids of the zip browser's layouts.
 */
public final class ViewIds {
    public static final int list = R.id.list;
    public static final int toolbar_title_text = R.id.toolbar_title_text;
    public static final int toolbar_left_icon = R.id.toolbar_left_icon;
    public static final int name = R.id.name;
    public static final int date = R.id.date;
    public static final int details = R.id.details;
    public static final int icon = R.id.icon;

    private ViewIds() {
    }
}
