/*
 * Rounds values up with BigDecimal's ceiling mode, computes logarithms in any base, builds axis
 * labels that get a trailing "+" at the maximum, and pulls the digits out of a string.
 */
package com.telvetia.pririlin.utils;

import java.math.BigDecimal;

public class MathUtils {

    public static double convertToRoundedValue(double amount) {
        // valueOf goes through the double's shortest decimal text, so 2.101 rounds up to 2.11 and
        // -2.101 rounds to -2.1.
        BigDecimal bigDecimal = BigDecimal.valueOf(amount);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_CEILING);
        return bigDecimal.doubleValue();
    }

    public static double convertToRoundedValueToOnePlace(double amount) {
        BigDecimal bigDecimal = BigDecimal.valueOf(amount);
        bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_CEILING);
        return bigDecimal.doubleValue();
    }

    private int getCalculatedMaxValue(float f) {
        double value = f * 500.0F;

        // power of ten of the value's magnitude
        double temp = Math.pow(10, Math.floor(Math.log10(value)));

        String s = "" + Math.round(round((value / temp), 1) * temp);
        return Integer.parseInt(s);
    }

    public static double log(double x, double base)
    {
        return (Math.log(x) / Math.log(base));
    }

    public static double round(double value, int places){
        // new BigDecimal(double) keeps the exact binary value, so round(0.1, 1) gives 0.2, while
        // convertToRoundedValueToOnePlace(0.1) gives 0.1.
        return new BigDecimal(value).setScale(places, BigDecimal.ROUND_CEILING).doubleValue();
    }

    public static String getMaxValue(float f,String currencySymbol,int max,Boolean bool) {
        String yAxisValue = StringUtils.getPriceFormattedStringWithoutDecimal(f,bool);
        // The float is compared with the int maximum, so only a value exactly equal to max gets
        // the "+".
        if (f==max)
            yAxisValue = yAxisValue+"+";
        return yAxisValue;
    }

    public static String getMaxIntValue(int f,String currencySymbol,int max,Boolean bool) {
        String yAxisValue = StringUtils.getCoinsStringWithoutDecimal(f);
        if (f==max)
            yAxisValue = yAxisValue+"+";
        return yAxisValue;
    }

    public static int getIntegerFromString(String string) {
        StringBuilder tempNumber = new StringBuilder();
        for (char c : string.toCharArray()) {
            if (Character.isDigit(c))
                tempNumber.append(c);
        }
        // "1,250 coins" gives 1250; input with no digits, or more digits than an int holds, makes
        // parseInt throw NumberFormatException.
        return Integer.parseInt(tempNumber.toString());
    }
}
