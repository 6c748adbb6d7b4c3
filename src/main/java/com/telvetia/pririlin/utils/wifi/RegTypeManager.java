package com.telvetia.pririlin.utils.wifi;

import android.content.Context;

/**
 * Created once by the application, which keeps it for the life of the process.
 */
public class RegTypeManager {

    public RegTypeManager(Context context) {
    }
}
