package com.telvetia.pririlin.utils.wifi;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Image span drawn with its middle on the middle of the text line.
 */
public class CenteredImageSpan extends ImageSpan {
    private final float imageSize;
    private final float textSize;

    public CenteredImageSpan(Drawable drawable, int verticalAlignment, float imageSize, float textSize) {
        super(drawable, verticalAlignment);
        this.imageSize = imageSize;
        this.textSize = textSize;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null && imageSize > textSize) {
            Paint.FontMetricsInt textMetrics = paint.getFontMetricsInt();
            int centerY = textMetrics.ascent + (textMetrics.descent - textMetrics.ascent) / 2;
            fm.ascent = Math.min(textMetrics.ascent, centerY - (int) imageSize / 2);
            fm.descent = Math.max(textMetrics.descent, centerY + (int) imageSize / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return getDrawable().getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int drawableHeight = drawable.getBounds().bottom - drawable.getBounds().top;
        int transY = y + (fm.descent + fm.ascent) / 2 - drawableHeight / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
