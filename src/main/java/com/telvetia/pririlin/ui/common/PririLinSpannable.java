/*
 * Builds SpannableStrings whose character ranges are drawn in different typefaces loaded from the
 * app's font assets, each range wrapped in a CustomTypefaceSpan. Each method creates its typefaces
 * afresh on every call, applies spans at fixed offsets or at an offset found in the text, and
 * returns the string. Any exception inside the try, such as a missing asset or a range past the
 * text's end, is caught and printed, and the string comes back with only the spans set before the
 * failure. Since SpannableString text cannot change, the SPAN_EXCLUSIVE_INCLUSIVE flag only marks
 * the ranges.
 */
package com.telvetia.pririlin.ui.common;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;

import com.telvetia.pririlin.utils.CustomTypefaceSpan;

public class PririLinSpannable {

    /**
     * The SpannableString is built outside the try, so a null text throws to the caller instead of
     * being caught.
     */
    public static SpannableString setStyleForBBTripsAllHelvatica(Context context, String text) {
        SpannableString spannableString = new SpannableString(text);

        try {

            Typeface tfBold = Typeface.createFromAsset(context.getAssets(), "fonts/helvetica_neue_bold.ttf");
            Typeface tfLight = Typeface.createFromAsset(context.getAssets(), "fonts/helvetica_neue_light.ttf");
            Typeface tfMedium = Typeface.createFromAsset(context.getAssets(), "fonts/helvetica_neue_medium.ttf");
            Typeface tfRegular = Typeface.createFromAsset(context.getAssets(), "fonts/helvetica_neue_regular.ttf");

            // Finds the first "BBtrips"; for "Hi BBtrips" i is 3, giving medium on 0–3, light on
            // the first B, bold on the second B and light from 5 up to length−1, which is 9. If
            // the word is absent, i is −1 and the first setSpan throws, so the text returns
            // unstyled.
            int i = text.indexOf("BBtrips");
            spannableString.setSpan(new CustomTypefaceSpan("", tfMedium), 0, i, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new CustomTypefaceSpan("", tfLight), i, i+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new CustomTypefaceSpan("", tfBold), i+1, i+2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new CustomTypefaceSpan("", tfLight), i+2, text.length()-1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }

    public static SpannableString setStyleForPopHeading(Context context, String text) {
        SpannableString spannableString = new SpannableString(text);

        try {

            Typeface tfBold = Typeface.createFromAsset(context.getAssets(), "fonts/helvetica_neue_bold.ttf");
            Typeface tfLight = Typeface.createFromAsset(context.getAssets(), "fonts/helvetica_neue_light.ttf");
            Typeface tfMedium = Typeface.createFromAsset(context.getAssets(), "fonts/helvetica_neue_medium.ttf");
            Typeface tfRegular = Typeface.createFromAsset(context.getAssets(), "fonts/helvetica_neue_regular.ttf");
            // Offsets are fixed, so the text needs at least 28 characters; a 12-character text
            // keeps the 0–10 span, then 11–13 throws and the remaining spans are skipped. The
            // character at 10 gets no span.
            spannableString.setSpan(new CustomTypefaceSpan("", tfLight), 0, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new CustomTypefaceSpan("", tfLight), 11, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new CustomTypefaceSpan("", tfMedium), 13, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new CustomTypefaceSpan("", tfMedium), 14, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new CustomTypefaceSpan("", tfBold), 15, 17, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new CustomTypefaceSpan("", tfMedium), 17, 18, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new CustomTypefaceSpan("", tfLight), 18, 28, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }
    public static SpannableString setStyleForTransactionPlaceholder(Context context, String text) {
        SpannableString spannableString = new SpannableString(text);

        try {

            Typeface tfBold = Typeface.createFromAsset(context.getAssets(), "fonts/helvetica_neue_bold.ttf");
            Typeface tfLatoMedium = Typeface.createFromAsset(context.getAssets(), "fonts/lato_medium.ttf");
            // Ranges are 0–4 Lato medium, 4–5 bold, then 5 to length−1 Lato; for a 10-character
            // text that is 0–4, 4–5 and 5–9. Under 6 characters, the last range ends before it
            // starts, which throws.
            int length = text.length();
            spannableString.setSpan(new CustomTypefaceSpan("", tfLatoMedium), 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new CustomTypefaceSpan("", tfBold), 4, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new CustomTypefaceSpan("", tfLatoMedium), 5, length-1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }


    public static SpannableString setStyleFormyBBonus(Context context, String text) {
        SpannableString spannableString = new SpannableString(text);

        try {

            Typeface tfBold = Typeface.createFromAsset(context.getAssets(), "fonts/helvetica_neue_bold.ttf");
            Typeface tfLatoMedium = Typeface.createFromAsset(context.getAssets(), "fonts/lato_medium.ttf");
            Typeface tfMedium = Typeface.createFromAsset(context.getAssets(), "fonts/helvetica_neue_medium.ttf");
            Typeface tfRegular = Typeface.createFromAsset(context.getAssets(), "fonts/helvetica_neue_regular.ttf");

            // Fixed ranges cover only the first six characters; anything from index 6 on keeps the
            // view's own typeface, and shorter text throws at the first range that passes its end.
            spannableString.setSpan(new CustomTypefaceSpan("", tfLatoMedium), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new CustomTypefaceSpan("", tfBold), 1, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new CustomTypefaceSpan("", tfLatoMedium), 2, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }

    public static SpannableString setStyleFormyPririLin(Context context, String text) {
        SpannableString spannableString = new SpannableString(text);

        try {

            Typeface tfBold = Typeface.createFromAsset(context.getAssets(), "fonts/helvetica_neue_bold.ttf");
            Typeface tfLatoMedium = Typeface.createFromAsset(context.getAssets(), "fonts/lato_medium.ttf");
            Typeface tfMedium = Typeface.createFromAsset(context.getAssets(), "fonts/helvetica_neue_medium.ttf");
            Typeface tfRegular = Typeface.createFromAsset(context.getAssets(), "fonts/helvetica_neue_regular.ttf");

            // First character medium, second bold, then Lato from index 2 to length−1; text under
            // 3 characters throws at one of these ranges.
            spannableString.setSpan(new CustomTypefaceSpan("", tfMedium), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new CustomTypefaceSpan("", tfBold), 1, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new CustomTypefaceSpan("", tfLatoMedium), 2, text.length()-1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }

    /**
     * Same layout as setStyleFormyPririLin, but the tail uses helvetica light in place of lato.
     */
    public static SpannableString setStyleFormyPririLinAllHelvatica(Context context, String text) {
        SpannableString spannableString = new SpannableString(text);

        try {

            Typeface tfBold = Typeface.createFromAsset(context.getAssets(), "fonts/helvetica_neue_bold.ttf");
            Typeface tfLight = Typeface.createFromAsset(context.getAssets(), "fonts/helvetica_neue_light.ttf");
            Typeface tfMedium = Typeface.createFromAsset(context.getAssets(), "fonts/helvetica_neue_medium.ttf");
            Typeface tfRegular = Typeface.createFromAsset(context.getAssets(), "fonts/helvetica_neue_regular.ttf");

            spannableString.setSpan(new CustomTypefaceSpan("", tfMedium), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new CustomTypefaceSpan("", tfBold), 1, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // The same short-text rule as setStyleFormyPririLin holds: fewer than 3 characters
            // throws and is caught.
            spannableString.setSpan(new CustomTypefaceSpan("", tfLight), 2, text.length()-1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }
}
