package com.telvetia.pririlin.utils.wifi;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.telvetia.pririlin.utils.VerticalImageSpan;

/**
 * Image span drawn as VerticalImageSpan draws it, with its middle on the middle of the text line; the line grows
 * only for an image larger than the text. The vertical alignment is not used.
 */
public class CenteredImageSpan extends VerticalImageSpan {
    private final float imageSize;
    private final float textSize;

    public CenteredImageSpan(Drawable drawable, int verticalAlignment, float imageSize, float textSize) {
        super(drawable);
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
}
