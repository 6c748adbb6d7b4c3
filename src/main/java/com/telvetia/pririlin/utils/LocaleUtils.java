/*
 * Stores the user's language choice in default shared preferences, applies it to a Context's
 * resources, and converts digits and AM/PM markers between ASCII and localized strings. persist
 * writes the value that onAttach and getLanguage later read. onAttach passes the stored language,
 * or the given default, to setLocale. On API N and above, setLocale builds a new configuration
 * context and also updates the existing resources. Older versions change the resources in place
 * and return the same context. Both paths also replace the JVM default Locale.
 */
package com.telvetia.pririlin.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import com.telvetia.pririlin.R;

import java.util.Locale;

public class LocaleUtils {
    private static final String SELECTED_LANGUAGE = "SelectedLanguage";


    /**
     * Each pass runs on the result of the previous one, digits first and then AM/PM, so "10:30 PM"
     * has every digit and the PM marker replaced by its localized string.
     */
    public static String convertToCurrentLocale(Context context, String value) {
        value = value.replaceAll("1", context.getString(R.string._1));
        value = value.replaceAll("2", context.getString(R.string._2));
        value = value.replaceAll("3", context.getString(R.string._3));
        value = value.replaceAll("4", context.getString(R.string._4));
        value = value.replaceAll("5", context.getString(R.string._5));
        value = value.replaceAll("6", context.getString(R.string._6));
        value = value.replaceAll("7", context.getString(R.string._7));
        value = value.replaceAll("8", context.getString(R.string._8));
        value = value.replaceAll("9", context.getString(R.string._9));
        value = value.replaceAll("0", context.getString(R.string._0));
        value = value.replaceAll("AM", context.getString(R.string.am_string));
        value = value.replaceAll("PM", context.getString(R.string.pm_string));
        return value;
    }

    /**
     * Here the localized strings serve as regular-expression patterns, and each is turned back
     * into its ASCII digit or marker in the same order as convertToCurrentLocale.
     */
    public static String convertToEnglish(Context context, String value) {
        value = value.replaceAll(context.getString(R.string._1), "1");
        value = value.replaceAll(context.getString(R.string._2), "2");
        value = value.replaceAll(context.getString(R.string._3), "3");
        value = value.replaceAll(context.getString(R.string._4), "4");
        value = value.replaceAll(context.getString(R.string._5), "5");
        value = value.replaceAll(context.getString(R.string._6), "6");
        value = value.replaceAll(context.getString(R.string._7), "7");
        value = value.replaceAll(context.getString(R.string._8), "8");
        value = value.replaceAll(context.getString(R.string._9), "9");
        value = value.replaceAll(context.getString(R.string._0), "0");
        value = value.replaceAll(context.getString(R.string.am_string), "AM");
        value = value.replaceAll(context.getString(R.string.pm_string), "PM");
        return value;
    }

    public static String getLanguage(Context context) {
        // When nothing is stored, this returns the current default locale's language, and
        // setLocale changes that default.
        return  getPersistedData(context, Locale.getDefault().getLanguage());
    }

    private static String getPersistedData(Context context, String def) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(SELECTED_LANGUAGE, def);
    }

    public static Context onAttach(Context context) {
        // Falls back to English when no language has been stored.
        String lang = getPersistedData(context, "en");
        return setLocale(context, lang);
    }

    public static Context onAttach(Context context, String defaultLanguage) {
        String lang = getPersistedData(context, defaultLanguage);
        return setLocale(context, lang);
    }

    public static void persist(Context context, String language) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SELECTED_LANGUAGE, language);
        editor.apply();
    }

    public static Context setLocale(Context context, String language) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResources(context, language);
        }
        return updateResourcesLegacy(context, language);
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        // Changes the default locale for the whole process, which affects any later
        // Locale-dependent formatting.
        Locale.setDefault(locale);

        Resources res = context.getResources();
        Configuration configuration = res.getConfiguration();
        configuration.setLocale(locale);

        Context cont =  context.createConfigurationContext(configuration);
        // Also updates the original resources, so the context passed in shows the new language as
        // well as the returned one.
        res.updateConfiguration(configuration,res.getDisplayMetrics());
        return cont;
    }

    @SuppressWarnings("deprecation")
    private static Context updateResourcesLegacy(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();

        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;

            // Takes the layout direction from the locale, so right-to-left languages mirror their
            // layouts.
            configuration.setLayoutDirection(locale);

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        // The same context is returned because its resources were changed in place.
        return context;
    }
}
