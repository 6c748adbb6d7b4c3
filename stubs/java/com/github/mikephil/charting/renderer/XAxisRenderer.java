// Stand-in for MPAndroidChart's XAxisRenderer (not served): draws the x labels above or below the content area.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final XAxis mXAxis;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
    }

    /** Labels, grid lines and the axis line, for the values between firstX and lastX. */
    public void render(Canvas c, float firstX, float lastX) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        // Grid and axis lines get a fixed grey and a 1 dp width here; MPAndroidChart's renderer
        // takes the axis's own grid and line colours and widths.
        linePaint.setColor(0x66808080);
        linePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        // BOTH_SIDED puts labels only above the content here; MPAndroidChart draws them both above
        // and below.
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED;
        float lineY = top ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
        if (mXAxis.isDrawAxisLineEnabled()) {
            c.drawLine(mViewPortHandler.contentLeft(), lineY, mViewPortHandler.contentRight(), lineY, linePaint);
        }
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        float gap = Utils.convertDpToPixel(5f);
        for (float value : mXAxis.labelValues()) {
            if (value < firstX - 1e-3f || value > lastX + 1e-3f) {
                continue;
            }
            float[] pt = {value, 0};
            mTrans.pointValuesToPixel(pt);
            if (mXAxis.isDrawGridLinesEnabled()) {
                c.drawLine(pt[0], mViewPortHandler.contentTop(), pt[0], mViewPortHandler.contentBottom(), linePaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                String label = mXAxis.getFormattedLabel(value);
                if (top) {
                    drawLabel(c, label, pt[0], mViewPortHandler.contentTop() - gap, new MPPointF(0.5f, 1f), 0f);
                } else {
                    drawLabel(c, label, pt[0], mViewPortHandler.contentBottom() + gap, new MPPointF(0.5f, 0f), 0f);
                }
            }
        }
    }

    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
    }
}
