/*
 * A TextView that turns inline tags of the form [img src=name/] into drawable images of a shared
 * square size. Every setText call, including the one the two-argument constructor repeats, wraps
 * the text in a new Spannable, replaces each tag with a CenteredImageSpan and hands the result to
 * the parent as spannable text. imageSize is static, so a value read from one view's attributes,
 * or the text-size fallback, applies to every instance created or updated afterwards.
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
import com.rey.material.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextViewWithImages extends TextView
{

    // can use a global (static) instance of Factory if you like
    private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();
    /**
     * Shared by all instances. A value of 0 means unset, and setText then falls back to the
     * current text size.
     */
    private static float imageSize;


    public TextViewWithImages(Context context) {
        super(context);
    }

    public TextViewWithImages(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Index 0 of the styleable is read as a dimension in pixels, with 50 used when the
        // attribute is absent.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TextViewWithImages, 0, 0);
        try {
            imageSize = attributes.getDimension(0, 50);
        }finally {
            attributes.recycle();
        }
        // Re-applies the current text so its tags are rebuilt with the size just read. Any text
        // set during the super constructor was built with the earlier imageSize.
        setText(getText());
    }

    public TextViewWithImages(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    // Replaces each [img src=name/] tag with a drawable image span. Image spans lying
    // inside a tag are removed first; a tag overlapped by a span reaching outside it is skipped.
    private static boolean addImages(Context context, Spannable spannable, float imageSize, float textSize) {
        // \Q...\E quote the brackets literally. The reluctant name group still has to stretch to
        // the closing "/]", so "[img src=ic_star/]" captures "ic_star".
        Pattern refImg = Pattern.compile("\\Q[img src=\\E([a-zA-Z0-9_]+?)\\Q/]\\E");
        boolean hasImages = false;
        Matcher matcher = refImg.matcher(spannable);
        while (matcher.find()) {
            boolean set = true;
            // Image spans lying wholly inside the tag are stripped so the tag can be imaged again.
            // The first span reaching outside the tag ends the loop, but spans removed before it
            // stay removed.
            for (ImageSpan span : spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class)) {
                if (spannable.getSpanStart(span) >= matcher.start()
                        && spannable.getSpanEnd(span) <= matcher.end()){
                    spannable.removeSpan(span);
                }
                else {
                    set = false;
                    break;
                }
            }
            // the captured name is looked up as a drawable resource
            String resName =  spannable.subSequence(matcher.start(1), matcher.end(1)).toString().trim();
            int id = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
            if (set){
                hasImages = true;
                Drawable d = context.getResources().getDrawable(id);
                // The drawable is forced to a square of imageSize truncated to int, so 50.7 gives
                // 50 by 50.
                d.setBounds(0, 0, (int)imageSize, (int)imageSize);
                spannable.setSpan(new CenteredImageSpan(d, ImageSpan.ALIGN_BASELINE, imageSize, textSize),
                        matcher.start(),
                        matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return hasImages;
    }

    private static Spannable getTextWithImages(Context context, CharSequence text, float imageSize, float textSize) {
        Spannable spannable = spannableFactory.newSpannable(text == null ? "" : text);
        addImages(context, spannable, imageSize, textSize);
        return spannable;
    }


    @Override
    public void setText(CharSequence text, BufferType type) {

        // A zero size is replaced by the text size once. Because the field is static, that value
        // stays for later calls and other views.
        if(imageSize == 0.0f){
            imageSize = getTextSize();
        }

        Spannable tempText = getTextWithImages(getContext(), text, imageSize, getTextSize());

        // The requested type is ignored. The text is always stored as SPANNABLE so the image spans
        // are kept.
        super.setText(tempText, BufferType.SPANNABLE);
    }
}
