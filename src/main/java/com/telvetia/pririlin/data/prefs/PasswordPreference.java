/*
 * Saves, reads and clears one password under a fixed key through a lazily created
 * PasswordStorageHelper shared by the single instance.
 */
package com.telvetia.pririlin.data.prefs;

import android.content.Context;

public class PasswordPreference {

    private static final String PASSWORD_KEY = "password";
    private static PasswordStorageHelper passwordStorageHelper;
    private static PasswordPreference passwordPreference = new PasswordPreference();

    /**
     * Only the first call's context builds the helper, so instance methods need this called first.
     */
    public static PasswordPreference getPasswordPreferenceInstance(Context context) {
        if (passwordStorageHelper == null) {
            passwordStorageHelper = new PasswordStorageHelper(context);
        }
        return passwordPreference;
    }

    /**
     * This clears the stored password.
     */
    public void clearSavedCredentials() {
        passwordStorageHelper.remove(PASSWORD_KEY);
    }

    public String getLastStoredPassword() {
        // Any exception while reading or decoding yields an empty string instead.
        try {
            return new String(passwordStorageHelper.getData(PASSWORD_KEY));
        } catch (Exception e) {
            return "";
        }
    }

    public void savePassword(String password) {
        passwordStorageHelper.setData(PASSWORD_KEY, password.getBytes());
    }
}
