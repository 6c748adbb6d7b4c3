/*
 * Static helpers for strings and lists. They compare lists while ignoring order, pack string
 * arrays with a custom separator, convert lists to and from JSON with Gson and org.json, and
 * format numbers by locale with the currency symbol removed. They also check email syntax, build
 * resource Uris and find the index of a substring match. The only shared field is the fixed array
 * separator.
 */
package com.telvetia.pririlin.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.telvetia.pririlin.data.model.Amenities;
import com.telvetia.pririlin.data.model.currency.Forex;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

public class StringUtils {

    /**
     * Used by both convertArrayToString and convertStringToArray. An element that itself contains
     * this text splits into pieces when read back.
     */
    private static String strSeparator = "__,__";
    public static final String HOTEL_LAT = "{hotel_lat}";
    public static final String HOTEL_LONG = "{hotel_long}";
    public static final String CURRENT_LAT = "{current_lat}";
    public static final String CURRENT_LONG = "{current_long}";
    public static final String DROP_NAME = "{drop_name}";


    /**
     * Compares the two lists as multisets using equals, ignoring order. [a,b,a] against [a,a,b]
     * removes each element from the copy and returns true; [a,a,b] against [a,b,b] fails on the
     * second b.
     */
    public static boolean compareList(List<?> ls1, List<?> ls2) {

        if (ls1 == null || ls2 == null)
            throw new NullPointerException("List can't be null at compare method");
        //This will reduce the amount of time spent traversing. If two lists are not the same size they can't be equal.
        if (ls1.size() != ls2.size()) return false;
        // copy the list so original list wont change
        ls1 = new ArrayList<>(ls1);
        // now comparing to other list
        for (Object obj : ls2) {
            if (!ls1.remove(obj)) {
                return false;
            }
        }

        return ls1.isEmpty();
    }

    /**
     * An empty array gives "". The array ["a","b"] gives "a__,__b", with no separator after the
     * last element.
     */
    public static String convertArrayToString(String[] array) {
        String str = "";
        for (int i = 0; i < array.length; i++) {
            str = str + array[i];
            // Do not append the separator after the last element
            if (i < array.length - 1) {
                str = str + strSeparator;
            }
        }
        return str;
    }

    /**
     * A null array gives an empty list. Elements that throw JSONException are logged and skipped,
     * so the result can be shorter than the input.
     */
    public static List<String> convertJsonArrayToStringArray(JSONArray jsonArray ) {

        List<String> stringList = new ArrayList();


        if(jsonArray==null)
        {
            return stringList;
        }

        int length = jsonArray.length();

        for(int i=0; i<length; i++)
        {

            try {
                stringList.add(jsonArray.getString(i).toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return stringList;
    }

    public static String convertListToString (List<String> list){

        return new Gson().toJson(list);
    }

    public static List<String> convertStringToList (String string){
       // Reverses convertListToString by reading a JSON array of strings into a List through
       // Gson's TypeToken.
       return new Gson().fromJson(string,new TypeToken<List<String>>(){}.getType());
    }

    public static String[] convertStringToArray(String str) {
        // String.split drops trailing empty strings, and an empty input gives a one-element array
        // holding "".
        return str.split(strSeparator);
    }

    /**
     * Two nulls are equal, and exactly one null is not equal. Otherwise sorted copies are
     * compared, so order is ignored and the caller's lists are left as they were. A null element
     * makes the natural-order sort throw NullPointerException.
     */
    public static boolean equalLists(List<String> one, List<String> two) {
        if (one == null && two == null) {
            return true;
        }

        if ((one == null && two != null)
                || one != null && two == null
                || one.size() != two.size()) {
            return false;
        }

        // to avoid messing the order of the lists we will use a copy
        one = new ArrayList<>(one);
        two = new ArrayList<>(two);

        Collections.sort(one);
        Collections.sort(two);
        return one.equals(two);
    }


    /**
     * Joins the ids of the selected amenities with commas.
     *
     * @return comma separated ids, or an empty string
     */
    public static String getAmenityIds(List<Amenities> amentitiesList) {
        String amenitiesArray = "";

        if (amentitiesList == null) {

            return "";
        }
        int length = amentitiesList.size();
        for (int i = 0; i < length; i++) {

            if (amentitiesList.get(i).getSelected()) {
                amenitiesArray = amenitiesArray + amentitiesList.get(i).getAmentityId() + ",";

            }

        }
        if (!amenitiesArray.isEmpty()) {
            // Removes the comma after the last id. For example, selected ids 3 and 7 build "3,7,"
            // and return "3,7".
            amenitiesArray = amenitiesArray.substring(0, amenitiesArray.length() - 1);

        }

        return amenitiesArray;
    }

    /**
     * Formats as currency in the default locale with no fraction digits and with grouping, then
     * removes every character except digits, '.', ',' and whitespace. In a US locale, 1500 becomes
     * "$1,500" and then "1,500". If the locale has no currency, IllegalArgumentException switches
     * to USD, and that branch does not trim.
     */
    public static String getCoinsStringWithoutDecimal(int coins) {
        NumberFormat formatter = NumberFormat.getCurrencyInstance(Locale.getDefault());
        formatter.setMaximumFractionDigits(0);
        formatter.setGroupingUsed(true);
        String value = "";
        try {
            formatter.setCurrency(Currency.getInstance(Locale.getDefault()));
            value = formatter.format(coins).replaceAll("[^0-9.,\\s]", "").replaceAll("^\\s+|\\s+$ ", "").trim();
        } catch (IllegalArgumentException exception) {
            formatter.setCurrency(Currency.getInstance("USD"));
            value = formatter.format(coins).replaceAll("[^0-9.,\\s]", "");
        }
        return value;
    }

    /**
     * When decimal is false, the formatter keeps at least two fraction digits, so 25.5 in a US
     * locale becomes "25.50". When it is true, the call goes to
     * getPriceFormattedStringWithoutDecimal, whose false branch calls back here. A null Boolean
     * throws on unboxing.
     */
    public static String getPriceFormattedStringWithDecimal(double price, Boolean decimal) {
        String value = "";
        if (!decimal) {


            try {
                NumberFormat formatter = NumberFormat.getCurrencyInstance(Locale.getDefault());
                formatter.setCurrency(Currency.getInstance(Locale.getDefault()));
                formatter.setMinimumFractionDigits(2);


                value = formatter.format(price).replaceAll("[^0-9.,\\s]", "").replaceAll("^\\s+|\\s+$", "").trim();


            } catch (IllegalArgumentException exception) {
                NumberFormat formatter = NumberFormat.getCurrencyInstance(Locale.getDefault());
                formatter.setCurrency(Currency.getInstance("USD"));
                value = formatter.format(price).replaceAll("[^0-9.,\\s]", "").replaceAll("^\\s+|\\s+$", "");

            }
        } else {
            return getPriceFormattedStringWithoutDecimal(price, decimal);
        }

        return value;
    }

    public static String getPriceFormattedStringWithoutDecimal(double price, Boolean decimal) {
        String value = "";
        if (decimal) {


            NumberFormat formatter = NumberFormat.getCurrencyInstance(Locale.getDefault());
            formatter.setMaximumFractionDigits(0);
            formatter.setGroupingUsed(true);

            try {
                formatter.setCurrency(Currency.getInstance(Locale.getDefault()));
                // The value is rounded to a whole number before formatting, so 1234.5 becomes 1235
                // and in a US locale prints as "1,235".
                value = formatter.format(Math.round(price)).replaceAll("[^0-9.,\\s]", "").replaceAll("^\\s+|\\s+$ ", "").trim();

            } catch (IllegalArgumentException exception) {

                formatter.setCurrency(Currency.getInstance("USD"));
                value = formatter.format(Math.round(price)).replaceAll("[^0-9.,\\s]", "");
            }

        } else {
            return getPriceFormattedStringWithDecimal(price, decimal);
        }

        return value;
    }

    public static String getPriceFormattedStringWithoutDecimal(int price, Boolean decimal) {
        String value = "";
        if (decimal) {


            NumberFormat formatter = NumberFormat.getCurrencyInstance(Locale.getDefault());
            formatter.setMaximumFractionDigits(0);
            formatter.setGroupingUsed(true);

            try {
                formatter.setCurrency(Currency.getInstance(Locale.getDefault()));
                value = formatter.format(price).replaceAll("[^0-9.,\\s]", "").replaceAll("^\\s+|\\s+$ ", "").trim();

            } catch (IllegalArgumentException exception) {

                formatter.setCurrency(Currency.getInstance("USD"));
                value = formatter.format(price).replaceAll("[^0-9.,\\s]", "");
            }

        } else {
            // A false decimal widens the int to double and formats it with two fraction digits.
            return getPriceFormattedStringWithDecimal(price, decimal);
        }

        return value;

    }

    /**
     * method will check if the email id is valid
     *
     * @param email
     * @return true if valid
     */
    public static boolean isEmailValid(String email) {

        // The local part is dotted word groups, a single letter, or two or more word, '-' or '+'
        // characters. The domain is either four dot-separated numeric groups in an IPv4-like
        // pattern or labels ending in a top-level part of at least two letters. The match ignores
        // case.
        String regExpn =
                "^(([\\w-]+\\.)+[\\w-]+|([a-zA-Z]{1}|[\\w-+]{2,}))@"
                        + "((([0-1]?[0-9]{1,2}|25[0-5]|2[0-4][0-9])\\.([0-1]?"
                        + "[0-9]{1,2}|25[0-5]|2[0-4][0-9])\\."
                        + "([0-1]?[0-9]{1,2}|25[0-5]|2[0-4][0-9])\\.([0-1]?"
                        + "[0-9]{1,2}|25[0-5]|2[0-4][0-9])){1}|([a-zA-Z]+[\\w-]+\\.)+[a-zA-Z]{2,})$";

        CharSequence inputStr = email;

        Pattern pattern = Pattern.compile(regExpn, Pattern.CASE_INSENSITIVE);

        Matcher matcher = pattern.matcher(inputStr);

        return matcher.matches();

    }

    /**
     * Copies the raw resource, 1 KB at a time, into "blank.png" at the root of external storage,
     * replacing any existing file. The returned Uri is built from the plain file path, and null is
     * returned when an IOException occurs.
     */
    public static Uri rawResToFile(Context context ,  int rawRes) {
        File file = null;
        try {
            file = new File(Environment.getExternalStorageDirectory(), "blank.png");
            InputStream inputStream = context.getResources().openRawResource(rawRes);
            try (OutputStream output = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int read;

                while ((read = inputStream.read(buffer)) > 0) {
                    output.write(buffer, 0, read);
                }

                output.close();
            }
            inputStream.close();
        } catch (IOException e) {
            Logr.e("Error writing file :" + e);
            return null;
        }
        return  Uri.parse(file.getPath());
    }

    public static StringBuffer removeUTFCharacters(String data) {
        Pattern p = Pattern.compile("\\\\u(\\p{XDigit}{4})");
        Matcher m = p.matcher(data);
        StringBuffer buf = new StringBuffer(data.length());
        while (m.find()) {
            String ch = String.valueOf((char) Integer.parseInt(m.group(1), 16));
            m.appendReplacement(buf, Matcher.quoteReplacement(ch));
        }
        m.appendTail(buf);
        return buf;
    }

    public static Uri resourceToUri(Context context, int resID) {
        // Produces an android.resource Uri of the form package/type/entry, such as a drawable
        // entry under the app's package.
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                context.getResources().getResourcePackageName(resID) + '/' +
                context.getResources().getResourceTypeName(resID) + '/' +
                context.getResources().getResourceEntryName(resID));
    }

    /**
     * Returns the position of the first currency whose "to - label" text contains the name, or -1
     * if none does. For example, "EUR - Euro" matches "EUR".
     */
    public static int returnIndexOfItem(List<Forex> currencyList, String currentCurrencyName) {
        int i = 0;

        // Returns the list position of the first item whose "code - label" text contains the name.
        for (Forex currency : currencyList) {

            int index = (currency.getTo() + " - " + currency.getLabel())
                    .indexOf(currentCurrencyName);
            if (index >= 0) {
                return i;
            }
            i++;
        }

        return -1;

    }

    /**
     * Returns the first index whose item contains str, or -1. An empty str matches at index 0.
     */
    public static int returnIndexOfItem(String[] arr, String str) {
        int i = 0;

        for (String item : arr) {

            int index = item.indexOf(str);
            if (index >= 0) {
                return i;
            }
            i++;
        }

        return -1;

    }

    public static int roundUpNumbers(String number) {
        int downloadProgress = 0;
        try {
            // Casting to int truncates toward zero, so "3.9" gives 3 and "-3.9" gives -3. Text
            // that is not a number is logged and 0 is returned.
            downloadProgress = (int) Double.valueOf(number).doubleValue();
        } catch (NumberFormatException e) {
            Logr.e(e.getMessage());
        }


        return downloadProgress;
    }

    public static boolean validData(String data) {

        // Returns false for null, empty, or the literal text "null". Whitespace-only text counts
        // as valid.
        return (data == null || data.equals("null") || data.isEmpty()) ? false : true;
    }
}
