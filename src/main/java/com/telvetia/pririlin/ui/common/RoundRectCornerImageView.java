/*
 * Image view that clips its drawing to a rounded rectangle the size of the view, with a fixed
 * 12-pixel radius on all four corners.
 */
package com.telvetia.pririlin.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundRectCornerImageView extends AppCompatImageView {
    private float radius = 12.0f;
    private Path path;
    private RectF rect;

    /**
     * Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left; a corner
     * whose flag is false keeps 0 and stays square. The rectangle uses the current width and
     * height, so the path follows size changes.
     */
    private Path getPath(float radius, boolean topLeft, boolean topRight,
                         boolean bottomRight, boolean bottomLeft) {
        Path path = new Path();
        float[] radii = new float[8];
        if (topLeft) {
            radii[0] = radius;
            radii[1] = radius;
        }
        if (topRight) {
            radii[2] = radius;
            radii[3] = radius;
        }
        if (bottomRight) {
            radii[4] = radius;
            radii[5] = radius;
        }
        if (bottomLeft) {
            radii[6] = radius;
            radii[7] = radius;
        }
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        return path;
    }

    public RoundRectCornerImageView(Context context) {
        super(context);
        init();
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A new path is built on every draw, and the clip is set before super.onDraw so the image
        // is painted inside it; the radius is in canvas pixels, not dp.
        canvas.clipPath(getPath(radius, true, true, true, true));
        super.onDraw(canvas);
    }
}
