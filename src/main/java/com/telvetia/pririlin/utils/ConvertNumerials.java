/*
 * Converts digits and formatted numbers in displayed text to the app's current language. Three
 * lookup maps are parsed by Gson from JSON string resources on first use and then cached in static
 * fields for the life of the process. The remaining methods return the text untouched when
 * Constants.localeLanguage is "English" and otherwise pass it to
 * LocaleUtils.convertToCurrentLocale.
 */
package com.telvetia.pririlin.utils;

import android.content.Context;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.utils.config.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class ConvertNumerials {
    /**
     * These maps are built from the first Context passed in, and later calls reuse them even if
     * the context or language changes.
     */
    private static HashMap<String, String> numberArray, numberZeroToNine;
    private static HashMap<String, String> reverseArray;

    public static String numerialConversionForCharacter(Context context, String message) {
        StringBuilder smsBuilder = new StringBuilder("");

        if (numberArray == null) {
            numberArray = new Gson().fromJson(context.getString(R.string.number_array), new TypeToken<HashMap<String, String>>() {
            }.getType());
        }

        // A whole-message match wins, so multi-character keys in the map are translated as one
        // unit.
        if (numberArray.containsKey(message)) {
            return numberArray.get(message);
        } else {
            char[] messageArray = message.toCharArray();
            // Otherwise each character is mapped on its own, and characters with no entry are kept
            // as they are. For example, if "12:30" has no entry, it becomes the mapped forms of 1,
            // 2, 3 and 0 with the colon untouched.
            for (int i = 0; i < messageArray.length; i++) {
                // A single character split on a space yields an empty array for " ", so a
                // space is kept as a one-element array of its own.
                String splitMessage[] = messageArray[i] == ' ' ? new String[]{" "} : Character.toString(messageArray[i]).split(" ");

                smsBuilder.append(numberArray.get(splitMessage[0]) != null ? numberArray.get(splitMessage[0]) : splitMessage[0]);
            }
            return smsBuilder.toString();
        }
    }

    public static String getClimateDegreeInLanguage(Context context, String message) {
        StringBuilder smsBuilder = new StringBuilder("");
        if (numberZeroToNine == null) {
            numberZeroToNine = new Gson().fromJson(context.getString(R.string.numberZeroToNine), new TypeToken<HashMap<String, String>>() {
            }.getType());
        }
        char[] messageArray = message.toCharArray();
        for (int i = 0; i < messageArray.length; i++) {
            String splitMessage[] = messageArray[i] == ' ' ? new String[]{" "} : Character.toString(messageArray[i]).split(" ");
            // Unlike numerialConversionForCharacter, there is no fallback here, so every character
            // in the message needs an entry in numberZeroToNine.
            smsBuilder.append(numberZeroToNine.get(splitMessage[0]));
        }
        return smsBuilder.toString();
    }


    // this is for date
    public static String tripDate(String message, Context context) {
        return LocaleUtils.convertToCurrentLocale(context, message);
    }

    public static String tripHomeDate(Context con, String message) {
        // The message needs the " - " separator. Without it, value has one element and reading
        // value[1] throws ArrayIndexOutOfBoundsException. Only the first two parts are converted.
        String[] value = message.split(" - ");
        return (tripDate(value[0], con) + " - " + tripDate(value[1], con));
    }

    public static String numerialConversion(Context activity, String message) {

        // numerialConversion, conversionwithComaDecimal, conversionSlash, conversionEarnDecimal,
        // mobileConversion and getCurrentTimeInLanguage all share this same body and behave
        // identically.
        if (Constants.localeLanguage.equals("English"))
            return message;
        else
            return LocaleUtils.convertToCurrentLocale(activity, message);
    }

    public static String conversionwithComaDecimal(Context activity, String message) {
        if (Constants.localeLanguage.equals("English"))
            return message;
        else
            return LocaleUtils.convertToCurrentLocale(activity, message);
    }

    public static String conversionSlash(Context activity, String message) {
        if (Constants.localeLanguage.equals("English"))
            return message;
        else
            return LocaleUtils.convertToCurrentLocale(activity, message);
    }

    public static String conversionEarnDecimal(Context activity, String message) {
        if (Constants.localeLanguage.equals("English"))
            return message;
        else
            return LocaleUtils.convertToCurrentLocale(activity, message);
    }

    public static String decimalConversion(Context activity, String message) {
        try {
            // The check is the same as above, but any exception from the language check or the
            // conversion returns the original message.
            if (Constants.localeLanguage.equals("English"))
                return message;
            else
                return LocaleUtils.convertToCurrentLocale(activity, message);
        } catch (Exception e) {
            return message;
        }
    }

    public static String mobileConversion(Context activity, String message) {
        if (Constants.localeLanguage.equals("English")) {
            return message;
        } else {
            return LocaleUtils.convertToCurrentLocale(activity, message);
        }
    }

    public static String getCurrentTimeInLanguage(Context activity, String message) {
        if (Constants.localeLanguage.equals("English"))
            return message;
        else
            return LocaleUtils.convertToCurrentLocale(activity, message);
    }

    public static String cardConverionNumber(Context context, String message) {
        if (reverseArray == null) {
            reverseArray = new Gson().fromJson(context.getString(R.string.numberReverse), new TypeToken<HashMap<String, String>>() {
            }.getType());
        }

        // Returns null when the message is not a key in the reverse map.
        return reverseArray.get(message);
    }
}
