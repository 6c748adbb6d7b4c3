package com.pririlin.file_preview;

import com.telvetia.pririlin.R;

/**
 * Layout ids of the zip browser.
 */
public final class LayoutIds {
    /**
     * Aliases of the app's R.layout values for this package.
     */
    public static final int activity_zip_file = R.layout.activity_zip_file;
    public static final int list_item_zip = R.layout.list_item_zip;

    private LayoutIds() {
    }
}
