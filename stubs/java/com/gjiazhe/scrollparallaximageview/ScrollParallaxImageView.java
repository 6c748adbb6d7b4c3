// Stand-in for ScrollParallaxImageView (not served): an ImageView that redraws as it scrolls, letting its style move the image.
package com.gjiazhe.scrollparallaximageview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatImageView;

public class ScrollParallaxImageView extends AppCompatImageView implements ViewTreeObserver.OnScrollChangedListener {
    public interface ParallaxStyle {
        /** x and y are the view's position in its window. */
        void transform(ScrollParallaxImageView view, Canvas canvas, int x, int y);
    }

    private final int[] location = new int[2];
    private ParallaxStyle parallaxStyle;

    public ScrollParallaxImageView(Context context) {
        super(context);
    }

    public ScrollParallaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParallaxStyles(ParallaxStyle parallaxStyle) {
        this.parallaxStyle = parallaxStyle;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onScrollChanged() {
        if (parallaxStyle != null) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (parallaxStyle != null) {
            getLocationInWindow(location);
            int save = canvas.save();
            parallaxStyle.transform(this, canvas, location[0], location[1]);
            super.onDraw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.onDraw(canvas);
        }
    }
}
