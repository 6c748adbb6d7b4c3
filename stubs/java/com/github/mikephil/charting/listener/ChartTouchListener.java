// Stand-in for MPAndroidChart's ChartTouchListener (not served): the gestures a chart reports.
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {
    public enum ChartGesture {
        NONE,
        DRAG,
        SINGLE_TAP,
        DOUBLE_TAP,
        LONG_PRESS,
        FLING
    }

    private ChartTouchListener() {
    }
}
