/*
 * Draws part of a hexagonal outline as a stroked path, with the drawn length standing for
 * progress. onSizeChanged builds the hexagon, scales it into the view, measures it with a
 * PathMeasure and starts fully drawn. setProgress copies the first part of that outline, up to the
 * given length, into segment and requests a redraw, and onDraw strokes that segment. A click
 * starts an ObjectAnimator on the "progress" property that runs from 0 to the full length over
 * 12500 ms.
 */
package com.telvetia.pririlin.ui.common.progressbars;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class HexagonalProgressBar extends View implements View.OnClickListener {
    PathMeasure pm;
    Path path;
    Path segment = new Path();
    Paint paint = new Paint();
    String TAG = "View";

    public HexagonalProgressBar(Context context) {
        super(context);
        init();
    }

    public HexagonalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HexagonalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    public HexagonalProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    void init() {
        setOnClickListener(this);

        paint.setColor(0xaa00ff00);

        paint.setStyle(Paint.Style.STROKE);

        paint.setStrokeWidth(10);

        paint.setStrokeCap(Paint.Cap.ROUND);

    }

    public void onClick(View view) {

        // pm is created only in onSizeChanged, so a click before the first layout throws a
        // NullPointerException.
        ObjectAnimator.ofFloat(this, "progress", 0f, pm.getLength()).setDuration(12500).start();

    }

    protected void onDraw(Canvas canvas) {
        canvas.drawPath(segment, paint);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Path p = new Path();

        p.moveTo(8.8f, 0.63f);

        p.lineTo(26.03f, 0.63f);

        p.lineTo(32.11f, 14.03f);

        p.lineTo(26.03f, 28.44f);

        p.lineTo(7.8f, 28.44f);

        p.lineTo(2.2f, 14.03f);

        p.lineTo(8.8f, 0.63f);

        Matrix m = new Matrix();

        // CENTER keeps the aspect ratio: for a 200x200 view with stroke 10, the inset rect is
        // 190x190, the scale is min(190/32, 190/40)=4.75, and the 152-wide shape is offset 19 px
        // horizontally.
        RectF source = new RectF(0f, 0f, 32f, 40f);

        RectF in = new RectF(0f, 0f, w, h);

        // Insetting by half the stroke width keeps the stroke, which is centred on the path,
        // inside the view bounds.
        in.inset(paint.getStrokeWidth() / 2, paint.getStrokeWidth() / 2);

        m.setRectToRect(source, in, Matrix.ScaleToFit.CENTER);

        Path path = new Path();

        p.transform(m, path);

        pm = new PathMeasure(path, true);

        pm.getSegment(0, pm.getLength() / 2, segment, true);
        // setProgress resets segment first, so the half-length segment above is replaced and the
        // outline starts fully drawn.
        setProgress(pm.getLength());

    }

    void setProgress(float length) {

        segment.reset();

        // A length of zero or less leaves segment empty, so nothing is drawn.
        if (0 < length) {
            pm.getSegment(0, length, segment, true);
        }

        // Zero-length line appended after the extracted segment.
        segment.rLineTo(0, 0);
        // Schedules onDraw, which strokes the rebuilt segment with the green, round-capped paint.
        invalidate();

    }


}
