// Stand-in for Stripe's Card (billing, not rebuilt): brand from the number's prefix, and the local checks
// (Luhn number, expiry in the future, CVC length).
package com.stripe.android.model;

import com.telvetia.pririlin.R;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Card {
    public static final String AMERICAN_EXPRESS = "American Express";
    public static final String DISCOVER = "Discover";
    public static final String JCB = "JCB";
    public static final String DINERS_CLUB = "Diners Club";
    public static final String VISA = "Visa";
    public static final String MASTERCARD = "MasterCard";
    public static final String UNKNOWN = "Unknown";

    public static final Map<String, Integer> BRAND_RESOURCE_MAP;

    static {
        // Brand icons come from the app's own drawables, where Stripe's Card maps brands to icons
        // shipped in the SDK's resources.
        Map<String, Integer> map = new HashMap<>();
        map.put(AMERICAN_EXPRESS, R.drawable.ic_amex);
        map.put(DISCOVER, R.drawable.ic_discover);
        map.put(JCB, R.drawable.ic_jcb);
        map.put(DINERS_CLUB, R.drawable.ic_diners);
        map.put(VISA, R.drawable.ic_visa);
        map.put(MASTERCARD, R.drawable.ic_mastercard);
        map.put(UNKNOWN, R.drawable.ic_unknown);
        BRAND_RESOURCE_MAP = Collections.unmodifiableMap(map);
    }

    private final String number;
    private final Integer expMonth;
    private final Integer expYear;
    private final String cvc;
    private String name;
    private String addressLine1;
    private String addressCity;
    private String addressState;
    private String addressZip;
    private String addressCountry;

    public Card(String number, Integer expMonth, Integer expYear, String cvc) {
        this.number = number == null ? null : number.replaceAll("[^0-9]", "");
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
    }

    /** The brand whose number range the digits start in; UNKNOWN when none matches. */
    public static String brandOf(String digits) {
        if (digits == null || digits.isEmpty()) {
            return UNKNOWN;
        }
        int two = digits.length() >= 2 ? Integer.parseInt(digits.substring(0, 2)) : -1;
        int four = digits.length() >= 4 ? Integer.parseInt(digits.substring(0, 4)) : -1;
        int three = digits.length() >= 3 ? Integer.parseInt(digits.substring(0, 3)) : -1;
        if (two == 34 || two == 37) {
            return AMERICAN_EXPRESS;
        } else if (two == 60 || two == 64 || two == 65) {
            return DISCOVER;
        } else if (two == 35) {
            return JCB;
        } else if ((three >= 300 && three <= 305) || three == 309 || two == 36 || two == 38 || two == 39) {
            return DINERS_CLUB;
        } else if (digits.charAt(0) == '4') {
            return VISA;
        } else if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) {
            return MASTERCARD;
        }
        return UNKNOWN;
    }

    /** Digits a number of this brand has. */
    public static int lengthOf(String brand) {
        if (AMERICAN_EXPRESS.equals(brand)) {
            return 15;
        }
        return DINERS_CLUB.equals(brand) ? 14 : 16;
    }

    public static boolean isValidNumber(String digits) {
        if (digits == null || digits.length() != lengthOf(brandOf(digits)) || UNKNOWN.equals(brandOf(digits))) {
            return false;
        }
        int sum = 0;
        boolean doubleIt = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (doubleIt) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }

    /** A month 1-12 of the current year or later, not already past. */
    public static boolean isValidExpiry(Integer month, Integer year) {
        if (month == null || year == null || month < 1 || month > 12) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int thisMonth = now.get(Calendar.MONTH) + 1;
        return year > thisYear || (year == thisYear && month >= thisMonth);
    }

    public boolean validateCard() {
        String brand = brandOf(number);
        int cvcLength = AMERICAN_EXPRESS.equals(brand) ? 4 : 3;
        boolean cvcValid = cvc != null && cvc.matches("[0-9]+") && cvc.length() == cvcLength;
        return isValidNumber(number) && isValidExpiry(expMonth, expYear) && cvcValid;
    }

    public String getBrand() {
        return brandOf(number);
    }

    /** Known only from Stripe's servers, which the stand-in does not reach; null. */
    public String getFunding() {
        return null;
    }

    public String getLast4() {
        return number == null || number.length() < 4 ? null : number.substring(number.length() - 4);
    }

    public Integer getExpMonth() {
        return expMonth;
    }

    public Integer getExpYear() {
        return expYear;
    }

    /**
     * The name and address setters only store their values, and no getter reads them back, unlike
     * Stripe's Card, which has a getter for each.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public void setAddressState(String addressState) {
        this.addressState = addressState;
    }

    public void setAddressZip(String addressZip) {
        this.addressZip = addressZip;
    }

    public void setAddressCountry(String addressCountry) {
        this.addressCountry = addressCountry;
    }
}
