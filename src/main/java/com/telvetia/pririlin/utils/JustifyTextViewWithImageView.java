/*
 * Turns inline markers of the form [img src=name/] into drawable images inside a justified text
 * view. setText wraps the incoming text in a Spannable, and addImages scans it with a regular
 * expression. Each captured name is looked up as a drawable resource in the app package, and a
 * CenteredImageSpan, imageSize pixels square, is laid over the whole marker. imageSize comes from
 * the styled attribute read in the constructor, and setText falls back to the text size when that
 * value is zero.
 */
package com.telvetia.pririlin.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.utils.wifi.CenteredImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.biubiubiu.justifytext.library.JustifyTextView;

public class JustifyTextViewWithImageView extends JustifyTextView {

    /**
     * Static, so one value is shared by every instance, and each constructor run overwrites it
     * with the attribute of the view being inflated.
     */
    private static float imageSize;

    public JustifyTextViewWithImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.TextViewWithImages, 0, 0);

        try {
            // Reads index 0 of the TextViewWithImages styleable and uses 50 pixels when the
            // attribute is absent.
            imageSize = a.getDimension(0, 50);
        } finally {
            a.recycle();
        }

    }

    private static final Spannable.Factory spannableFactory = Spannable.Factory
            .getInstance();

    private static boolean addImages(Context context, Spannable spannable, float imageSize, float textSize) {
        // The \Q...\E parts match the brackets and text literally, and group 1 takes letters,
        // digits and underscores, so "[img src=ic_star/]" captures "ic_star".
        Pattern refImg = Pattern.compile("\\Q[img src=\\E([a-zA-Z0-9_]+?)\\Q/]\\E");
        boolean hasChanges = false;

        Matcher matcher = refImg.matcher(spannable);
        while (matcher.find()) {
            boolean set = true;
            // ImageSpans lying fully inside the marker are removed so that re-running on the same
            // text replaces them; any span reaching outside the marker leaves the marker without a
            // new image.
            for (ImageSpan span : spannable.getSpans(matcher.start(),
                    matcher.end(), ImageSpan.class))
                if (spannable.getSpanStart(span) >= matcher.start()
                        && spannable.getSpanEnd(span) <= matcher.end())
                    spannable.removeSpan(span);
                else {
                    set = false;
                    break;
                }

            String resName = spannable.subSequence(matcher.start(1),
                    matcher.end(1)).toString().trim();
            int resId = context.getResources().getIdentifier(resName,
                    "drawable", context.getPackageName());

            if (set) {
                hasChanges = true;

                Drawable myDrawable = context.getResources().getDrawable(resId);
                // The drawable is drawn as a square, with the float size truncated to whole
                // pixels.
                myDrawable.setBounds(0, 0, (int) imageSize, (int) imageSize);
                // The span covers the marker from its opening to its closing bracket, so the
                // marker characters are drawn as the image instead of as text.
                spannable.setSpan(new CenteredImageSpan(myDrawable, ImageSpan.ALIGN_BASELINE, imageSize, textSize),
                        matcher.start(), matcher.end(),
                        Spannable.SPAN_POINT_MARK);

            }
        }

        return hasChanges;
    }

    private static Spannable getTextWithImages(Context context, CharSequence text,
                                              float imageSize, float textSize) {
        Spannable spannable = spannableFactory
                .newSpannable(text);
        addImages(context, spannable, imageSize, textSize);
        return spannable;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Because the field is static, this fallback value stays in place for later views until a
        // constructor sets it again.
        if (imageSize == 0) imageSize = getTextSize();
        // The buffer type is always SPANNABLE whatever the caller passed, because the image spans
        // need a spannable buffer.
        super.setText(getTextWithImages(getContext(), text, imageSize, getTextSize()), BufferType.SPANNABLE);
    }
}
