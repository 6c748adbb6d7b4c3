package com.telvetia.pririlin.utils.wifi;

import android.content.Context;

/**
 * Created once by the application, which keeps it for the life of the process.
 */
public class RegTypeManager {
    private final Context context;

    public RegTypeManager(Context context) {
        this.context = context.getApplicationContext();
    }
}
