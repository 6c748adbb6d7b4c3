/*
 * ImageSpan that centres its drawable on the vertical middle of the surrounding text, both when
 * sizing the line in getSize and when painting in draw.
 */
package com.telvetia.pririlin.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan  extends ImageSpan {

    public VerticalImageSpan(Drawable d) {
        super(d);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {

        Drawable b = getDrawable();
        canvas.save();

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Goes down from the baseline by the descent, then up by half the text height and half the
        // drawable height. With ascent -20, descent 6 and a 30-pixel drawable, transY is y - 22.
        int transY = y + fm.descent - (fm.descent - fm.ascent) / 2
                - (b.getBounds().bottom - b.getBounds().top) / 2;

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            // center the drawable on the text's vertical middle

            int textHeight = pfm.descent - pfm.ascent;
            int drawHeight = rect.bottom - rect.top;
            int centerY = pfm.ascent + textHeight/2;
            // The line metrics are widened to fit the drawable around centerY. With ascent -20 and
            // descent 6, centerY is -7, so a 30-pixel drawable gives ascent -22 and descent 8,
            // which matches where draw places it.
            fm.ascent = centerY - drawHeight / 2;
            fm.top = fm.ascent;
            fm.bottom = centerY + drawHeight / 2;
            fm.descent = fm.bottom;
        }
        // The reported width is rect.right, which equals the drawable's width only when its bounds
        // start at 0.
        return rect.right;
    }
}
