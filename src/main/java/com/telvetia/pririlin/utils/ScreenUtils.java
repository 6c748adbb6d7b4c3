package com.telvetia.pririlin.utils;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public final class ScreenUtils {

    public static final ScreenUtils INSTANCE = new ScreenUtils();

    private ScreenUtils() {
    }

    /**
     * Replaces the first placeholder in the view's text with the drawable at the given size,
     * centred on the text line. Text without the placeholder is left as it is.
     */
    public void addImage(TextView textView, String placeholder, int drawableRes, int width, int height) {
        CharSequence text = textView.getText();
        // Only the first occurrence is replaced. The placeholder is matched as plain text.
        int start = text.toString().indexOf(placeholder);
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), drawableRes);
        if (start < 0 || drawable == null) {
            return;
        }
        // The span draws the drawable within these bounds, in pixels; without them it would be
        // empty.
        drawable.setBounds(0, 0, width, height);
        // Built from the current CharSequence, so spans already on the text are kept.
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new VerticalImageSpan(drawable), start, start + placeholder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }
}
