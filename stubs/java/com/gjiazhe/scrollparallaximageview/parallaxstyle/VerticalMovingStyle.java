// Stand-in for ScrollParallaxImageView's VerticalMovingStyle (not served): a centre-cropped image slides vertically with the view's place on screen.
package com.gjiazhe.scrollparallaximageview.parallaxstyle;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.gjiazhe.scrollparallaximageview.ScrollParallaxImageView;

public class VerticalMovingStyle implements ScrollParallaxImageView.ParallaxStyle {
    @Override
    public void transform(ScrollParallaxImageView view, Canvas canvas, int x, int y) {
        Drawable drawable = view.getDrawable();
        if (drawable == null || view.getScaleType() != ImageView.ScaleType.CENTER_CROP) {
            return;
        }
        int viewWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        int viewHeight = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        if (viewWidth <= 0 || viewHeight <= 0 || drawableWidth <= 0 || drawableHeight <= 0) {
            return;
        }
        float scale = Math.max(viewWidth / (float) drawableWidth, viewHeight / (float) drawableHeight);
        float spare = (drawableHeight * scale - viewHeight) / 2f;
        if (spare <= 0) {
            return;
        }
        int screenHeight = view.getResources().getDisplayMetrics().heightPixels;
        // -1 with the view's centre at the top of the screen, 1 at the bottom
        float place = Math.max(-1f, Math.min(1f, ((y + viewHeight / 2f) / screenHeight) * 2f - 1f));
        canvas.translate(0, place * spare);
    }
}
