/*
 * Text is broken into per-line word lists when the view is measured, and onDraw paints those lists
 * word by word, widening the gaps on full lines. lines and lastLines run in parallel: entry i
 * holds a line's words and whether that line ends a paragraph. Setters that change word widths or
 * line height call requestLayout so the lines are rebuilt. Alignment and colour only redraw, since
 * they leave the breaks unchanged.
 */
package com.telvetia.pririlin.ui.common.textviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its text with every line but a paragraph's last stretched to the full width; the last line
 * follows the alignment.
 */
public class JustifiedTextView extends View {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final List<List<String>> lines = new ArrayList<>();
    private final List<Boolean> lastLines = new ArrayList<>();
    private String text = "";
    private int lineSpacing;
    private Paint.Align alignment = Paint.Align.LEFT;

    public JustifiedTextView(Context context) {
        this(context, null);
    }

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public void setTextSize(int unit, int size) {
        paint.setTextSize(TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    /**
     * Extra pixels between lines.
     */
    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
        requestLayout();
        invalidate();
    }

    public void setAlignment(Paint.Align alignment) {
        this.alignment = alignment;
        invalidate();
    }

    public void setTypeFace(Typeface typeface) {
        paint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * Font spacing plus the extra pixels. For example, 19 px font spacing with lineSpacing 4 gives
     * 23 px per line.
     */
    private float lineHeight() {
        return paint.getFontSpacing() + lineSpacing;
    }

    private void breakLines(int width) {
        lines.clear();
        lastLines.clear();
        float space = paint.measureText(" ");
        // split drops trailing empty strings, so a final newline adds no line. An empty paragraph
        // in the middle yields a line holding one empty word, which is drawn blank.
        for (String paragraph : text.split("\n")) {
            List<String> line = new ArrayList<>();
            float lineWidth = 0;
            for (String word : paragraph.trim().split("\\s+")) {
                float wordWidth = paint.measureText(word);
                // A word always goes onto an empty line, even when it is wider than width. An
                // over-long word therefore sits alone and overflows, rather than never being
                // placed.
                if (!line.isEmpty() && lineWidth + space + wordWidth > width) {
                    lines.add(line);
                    lastLines.add(false);
                    line = new ArrayList<>();
                    lineWidth = 0;
                }
                lineWidth += (line.isEmpty() ? 0 : space) + wordWidth;
                line.add(word);
            }
            lines.add(line);
            lastLines.add(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Breaks lines using the spec's size minus padding, whatever the spec's mode. onDraw then
        // draws the lines built by the latest measure.
        breakLines(width - getPaddingLeft() - getPaddingRight());
        // For example, 3 lines of 23 px with 10 px padding top and bottom give ceil(69) + 20 = 89.
        // resolveSize then fits this to the parent's limit.
        int height = (int) Math.ceil(lines.size() * lineHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        float space = paint.measureText(" ");
        // ascent is negative, so the first baseline sits one ascent below the top padding and the
        // tallest glyphs reach the padding edge.
        float y = getPaddingTop() - paint.ascent();
        for (int i = 0; i < lines.size(); i++) {
            List<String> line = lines.get(i);
            float wordsWidth = 0;
            for (String word : line) {
                wordsWidth += paint.measureText(word);
            }
            float x = getPaddingLeft();
            float gap = space;
            // Full lines of two or more words share the leftover width evenly. For example, 100 px
            // available and words of 20, 30 and 10 px give (100 − 60) / 2 = 20 px gaps. Last lines
            // and single-word lines use a normal space and follow the alignment.
            if (!lastLines.get(i) && line.size() > 1) {
                gap = (available - wordsWidth) / (line.size() - 1);
            } else {
                float lineWidth = wordsWidth + space * (line.size() - 1);
                if (alignment == Paint.Align.CENTER) {
                    x += (available - lineWidth) / 2;
                } else if (alignment == Paint.Align.RIGHT) {
                    x += available - lineWidth;
                }
            }
            for (String word : line) {
                canvas.drawText(word, x, y, paint);
                x += paint.measureText(word) + gap;
            }
            y += lineHeight();
        }
    }
}
