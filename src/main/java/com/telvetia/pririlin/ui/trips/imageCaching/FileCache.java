package com.telvetia.pririlin.ui.trips.imageCaching;

import android.content.Context;

import java.io.File;

/**
 * The folder in the app's cache where downloaded images are kept; made when missing.
 */
public class FileCache {
    private final File cacheDir;

    public FileCache(Context context) {
        cacheDir = new File(context.getCacheDir(), "ImageCache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }
}
