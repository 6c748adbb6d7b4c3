/*
 * A static helper with no instances. It applies case-insensitive bold spans to a TextView's
 * current text and sets the styled copy back.
 */
package com.telvetia.pririlin.ui.common;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.TextView;

import java.util.Locale;

public final class TextViewUtils {

    private TextViewUtils() {
    }

    /**
     * Sets every occurrence of keyword in the view's text in bold, ignoring case.
     */
    public static void setHighLightedText(TextView textView, String keyword) {
        String text = textView.getText().toString();
        // An empty keyword must return here. indexOf("") returns 0 and the step below would add 0,
        // so the loop would never end.
        if (keyword == null || keyword.isEmpty()) {
            return;
        }
        SpannableString spannable = new SpannableString(text);
        // Both strings are lowercased with the same locale so that match positions in lowerText
        // can be used on the original text.
        String lowerText = text.toLowerCase(Locale.getDefault());
        String lowerKeyword = keyword.toLowerCase(Locale.getDefault());
        int index = lowerText.indexOf(lowerKeyword);
        while (index >= 0) {
            spannable.setSpan(new StyleSpan(Typeface.BOLD), index, index + lowerKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the whole match, so overlapping matches are not bolded. For
            // example, "aa" in "aaa" bolds only characters 0 to 2.
            index = lowerText.indexOf(lowerKeyword, index + lowerKeyword.length());
        }
        textView.setText(spannable);
    }
}
