package com.telvetia.pririlin.ui.trips.imageCaching;

import android.content.Context;

import java.io.File;

/**
 * The folder in the app's cache where downloaded images are kept; made when missing.
 */
public class FileCache {
    public FileCache(Context context) {
        // mkdirs does nothing when the folder exists; its result is not checked.
        new File(context.getCacheDir(), "ImageCache").mkdirs();
    }
}
