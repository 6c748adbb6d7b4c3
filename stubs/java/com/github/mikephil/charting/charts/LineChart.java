// Stand-in for MPAndroidChart's LineChart (not served): draws the data sets as lines on a Canvas, with x labels,
// markers at the highlighted points, horizontal dragging through a visible x range, and tap selection.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChart extends View {
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Transformer transformer = new Transformer(viewPortHandler);
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private XAxisRenderer xAxisRenderer;
    private LineData data;
    private Highlight[] highlights;
    private IMarker marker;
    private OnChartGestureListener gestureListener;
    private OnChartValueSelectedListener selectionListener;
    private boolean touchEnabled = true;
    private boolean dragDecelerationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private boolean highlightPerDragEnabled = true;
    private boolean drawMarkers = true;
    private boolean drawBorders;
    private boolean drawGridBackground;
    private float extraTop;
    private float extraLeft;
    private float extraRight;
    private float visibleRangeMin = Float.NaN;
    private float visibleRangeMax = Float.NaN;
    /** The x value at the left edge of the content area. */
    private float viewStartX = Float.NaN;
    private ValueAnimator moveAnimator;
    private ChartTouchListener.ChartGesture lastGesture = ChartTouchListener.ChartGesture.NONE;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        xAxisRenderer = new XAxisRenderer(viewPortHandler, xAxis, transformer);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                lastGesture = ChartTouchListener.ChartGesture.DRAG;
                float before = viewStartX;
                moveViewToX(viewStartX + dx * transformer.valuesPerPixelX());
                if (gestureListener != null && before != viewStartX) {
                    gestureListener.onChartTranslate(e2, -dx, -dy);
                }
                if (highlightPerDragEnabled && highlightPerTapEnabled) {
                    selectAt(e2.getX());
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                lastGesture = ChartTouchListener.ChartGesture.SINGLE_TAP;
                if (gestureListener != null) {
                    gestureListener.onChartSingleTapped(e);
                }
                if (highlightPerTapEnabled) {
                    selectAt(e.getX());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                lastGesture = ChartTouchListener.ChartGesture.DOUBLE_TAP;
                if (gestureListener != null) {
                    gestureListener.onChartDoubleTapped(e);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                lastGesture = ChartTouchListener.ChartGesture.LONG_PRESS;
                if (gestureListener != null) {
                    gestureListener.onChartLongPressed(e);
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastGesture = ChartTouchListener.ChartGesture.FLING;
                if (gestureListener != null) {
                    gestureListener.onChartFling(e1, e2, velocityX, velocityY);
                }
                // A fling slides a fixed quarter of its velocity over 250 ms here; MPAndroidChart
                // instead slows the chart frame by frame using its drag deceleration friction
                // coefficient.
                if (dragDecelerationEnabled) {
                    float distance = -velocityX * 0.25f * transformer.valuesPerPixelX();
                    moveViewToAnimated(viewStartX + distance, 0, YAxis.AxisDependency.LEFT, 250);
                }
                return true;
            }
        });
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** The stand-in does not zoom, so the zoom settings do nothing. */
    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        dragDecelerationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    public void setDrawMarkers(boolean enabled) {
        drawMarkers = enabled;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    /**
     * Both axis dependencies get the same transformer here, built on the left axis range;
     * MPAndroidChart keeps separate transformers for the left and right axes and returns the one
     * asked for.
     */
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return transformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        xAxisRenderer = renderer;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    /** Offsets in dp added around the content area. */
    public void setExtraTopOffset(float offset) {
        extraTop = Utils.convertDpToPixel(offset);
    }

    public void setExtraLeftOffset(float offset) {
        extraLeft = Utils.convertDpToPixel(offset);
    }

    public void setExtraRightOffset(float offset) {
        extraRight = Utils.convertDpToPixel(offset);
    }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void clear() {
        data = null;
        highlights = null;
        viewStartX = Float.NaN;
        invalidate();
    }

    /** Recomputes the axis ranges from the data. */
    public void notifyDataSetChanged() {
        float[] ranges = data == null ? null : data.getRanges();
        if (ranges == null) {
            ranges = new float[]{0, 1, 0, 1};
        }
        xAxis.calculate(ranges[0], ranges[1]);
        axisLeft.calculate(ranges[2], ranges[3]);
        axisRight.calculate(ranges[2], ranges[3]);
        moveViewToX(Float.isNaN(viewStartX) ? xAxis.getAxisMinimum() : viewStartX);
        invalidate();
    }

    /** Between minXRange and maxXRange x values are shown at once; the rest is reached by dragging. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        visibleRangeMin = minXRange;
        visibleRangeMax = maxXRange;
        moveViewToX(Float.isNaN(viewStartX) ? xAxis.getAxisMinimum() : viewStartX);
        invalidate();
    }

    private float visibleRange() {
        float full = xAxis.getAxisMaximum() - xAxis.getAxisMinimum();
        float range = full;
        if (!Float.isNaN(visibleRangeMax)) {
            range = Math.min(range, visibleRangeMax);
        }
        if (!Float.isNaN(visibleRangeMin)) {
            range = Math.max(range, visibleRangeMin);
        }
        return range <= 0 ? 1f : range;
    }

    public float getLowestVisibleX() {
        return Math.max(xAxis.getAxisMinimum(), viewStartX);
    }

    public float getHighestVisibleX() {
        return Math.min(xAxis.getAxisMaximum(), viewStartX + visibleRange());
    }

    /** Slides the view so that xValue is at the left edge, over duration ms. */
    public void moveViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
        // yValue and axis are ignored here, so only the x position moves; in MPAndroidChart this
        // call also centres the viewport on yValue for the given axis.
        if (moveAnimator != null) {
            moveAnimator.cancel();
        }
        moveAnimator = ValueAnimator.ofFloat(viewStartX, clampStart(xValue));
        moveAnimator.setDuration(duration);
        moveAnimator.addUpdateListener(a -> moveViewToX((Float) a.getAnimatedValue()));
        moveAnimator.start();
    }

    private float clampStart(float x) {
        float max = Math.max(xAxis.getAxisMinimum(), xAxis.getAxisMaximum() - visibleRange());
        return Math.max(xAxis.getAxisMinimum(), Math.min(max, x));
    }

    private void moveViewToX(float x) {
        viewStartX = clampStart(x);
        invalidate();
    }

    public void highlightValues(Highlight[] highs) {
        highlights = highs;
        invalidate();
    }

    private void selectAt(float px) {
        if (data == null) {
            return;
        }
        float x = transformer.valueForPixelX(px);
        Entry best = null;
        int bestSet = -1;
        for (int i = 0; i < data.getDataSets().size(); i++) {
            ILineDataSet set = data.getDataSets().get(i);
            Entry e = set.isHighlightEnabled() ? set.getEntryForXValue(x) : null;
            if (e != null && (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x))) {
                best = e;
                bestSet = i;
            }
        }
        if (best == null) {
            highlights = null;
            if (selectionListener != null) {
                selectionListener.onNothingSelected();
            }
        } else {
            Highlight h = new Highlight(best.getX(), best.getY(), bestSet);
            highlights = new Highlight[]{h};
            if (selectionListener != null) {
                selectionListener.onValueSelected(best, h);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastGesture = ChartTouchListener.ChartGesture.NONE;
            if (gestureListener != null) {
                gestureListener.onChartGestureStart(event, lastGesture);
            }
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            getParent().requestDisallowInterceptTouchEvent(false);
            if (gestureListener != null) {
                gestureListener.onChartGestureEnd(event, lastGesture);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the grid background, border, lines, x labels and highlights are drawn; unlike
        // MPAndroidChart, no y axis labels, legend or description appear, whatever their settings.
        super.onDraw(canvas);
        paint.setTextSize(xAxis.getTextSize());
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float labelHeight = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? metrics.descent - metrics.ascent + Utils.convertDpToPixel(5f) : 0;
        boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP || xAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED;
        float pad = Utils.convertDpToPixel(5f);
        viewPortHandler.setChartDimens(getWidth(), getHeight(), pad + extraLeft, pad + extraTop + (top ? labelHeight : 0),
                pad + extraRight, pad + (top ? 0 : labelHeight));
        if (Float.isNaN(viewStartX)) {
            viewStartX = xAxis.getAxisMinimum();
        }
        float range = visibleRange();
        transformer.prepareMatrixValuePx(viewStartX, range, axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum(), axisLeft.getAxisMinimum());
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(viewPortHandler.getContentRect(), paint);
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Utils.convertDpToPixel(1f));
            paint.setColor(Color.BLACK);
            canvas.drawRect(viewPortHandler.getContentRect(), paint);
        }
        if (data == null) {
            return;
        }
        int save = canvas.save();
        canvas.clipRect(viewPortHandler.contentLeft() - Utils.convertDpToPixel(8f), 0,
                viewPortHandler.contentRight() + Utils.convertDpToPixel(8f), getHeight());
        for (ILineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set);
        }
        canvas.restoreToCount(save);
        if (xAxisRenderer != null) {
            xAxisRenderer.render(canvas, viewStartX, viewStartX + range);
        }
        drawHighlights(canvas);
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        float[] pts = new float[count * 2];
        for (int i = 0; i < count; i++) {
            pts[2 * i] = set.getEntryForIndex(i).getX();
            pts[2 * i + 1] = set.getEntryForIndex(i).getY();
        }
        transformer.pointValuesToPixel(pts);
        // Entries are joined only by straight segments; the cubic and stepped line modes and area
        // fill that MPAndroidChart offers are not drawn here.
        Path path = new Path();
        path.moveTo(pts[0], pts[1]);
        for (int i = 1; i < count; i++) {
            path.lineTo(pts[2 * i], pts[2 * i + 1]);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.getLineWidth());
        paint.setColor(set.getColor());
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < count; i++) {
            if (set.isDrawCirclesEnabled() && set.getCircleRadius() > 0) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(pts[2 * i], pts[2 * i + 1], set.getCircleRadius(), paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(pts[2 * i], pts[2 * i + 1], set.getCircleRadius() / 2f, paint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                paint.setColor(set.getValueTextColor());
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(Utils.convertDpToPixel(9f));
                Entry e = set.getEntryForIndex(i);
                // Values print as raw floats; MPAndroidChart passes them through the data set's
                // value formatter, which by default picks a number of decimals from the data.
                canvas.drawText(String.valueOf(e.getY()), pts[2 * i], pts[2 * i + 1] - set.getCircleRadius() - Utils.convertDpToPixel(3f), paint);
            }
        }
    }

    private void drawHighlights(Canvas canvas) {
        if (highlights == null || data == null) {
            return;
        }
        float left = viewPortHandler.contentLeft() - 1f;
        float right = viewPortHandler.contentRight() + 1f;
        for (Highlight h : highlights) {
            ILineDataSet set = h == null ? null : data.getDataSetByIndex(h.getDataSetIndex());
            Entry e = set == null || !set.isHighlightEnabled() ? null : set.getEntryForXValue(h.getX());
            if (e == null) {
                continue;
            }
            float[] pt = {e.getX(), e.getY()};
            transformer.pointValuesToPixel(pt);
            if (pt[0] < left || pt[0] > right) {
                continue;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
            // The colour is fixed here, though it matches MPAndroidChart's default highlight
            // colour; a highlight colour set on the data set has no effect, unlike in the library.
            paint.setColor(Color.rgb(255, 187, 115));
            if (set.isVerticalHighlightIndicatorEnabled()) {
                canvas.drawLine(pt[0], viewPortHandler.contentTop(), pt[0], viewPortHandler.contentBottom(), paint);
            }
            if (set.isHorizontalHighlightIndicatorEnabled()) {
                canvas.drawLine(viewPortHandler.contentLeft(), pt[1], viewPortHandler.contentRight(), pt[1], paint);
            }
            if (drawMarkers && marker != null) {
                marker.refreshContent(e, h);
                marker.draw(canvas, pt[0], pt[1]);
            }
        }
    }
}
