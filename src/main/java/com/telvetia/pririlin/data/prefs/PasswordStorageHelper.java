package com.telvetia.pririlin.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/**
 * Keeps byte values by key in an app-private preference file, Base64 encoded.
 */
public class PasswordStorageHelper {

    private static final String PASSWORD_STORAGE = "PASSWORD_STORAGE";
    private final SharedPreferences sharedPreferences;

    public PasswordStorageHelper(Context context) {
        // The application context keeps this helper from holding an activity alive.
        sharedPreferences = context.getApplicationContext().getSharedPreferences(PASSWORD_STORAGE, Context.MODE_PRIVATE);
    }

    /**
     * @return the stored bytes, or null when nothing is stored under the key
     */
    public byte[] getData(String key) {
        String value = sharedPreferences.getString(key, null);
        // Base64.DEFAULT wraps long output in line breaks. Decoding with the same flag reads them
        // back.
        return value == null ? null : Base64.decode(value, Base64.DEFAULT);
    }

    public void setData(String key, byte[] data) {
        // apply() writes to disk in the background, but a getData right after already sees the new
        // value.
        sharedPreferences.edit().putString(key, Base64.encodeToString(data, Base64.DEFAULT)).apply();
    }

    public void remove(String key) {
        sharedPreferences.edit().remove(key).apply();
    }
}
