// Stand-in for MPAndroidChart's Transformer (not served): maps chart values to pixels in the view port and back.
package com.github.mikephil.charting.utils;

public class Transformer {
    private final ViewPortHandler viewPortHandler;
    private float xMin;
    private float xRange = 1f;
    private float yMin;
    private float yRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    /** The x values from xMin over deltaX, and the y values from yMin over deltaY, fill the content area. */
    public void prepareMatrixValuePx(float xMin, float deltaX, float deltaY, float yMin) {
        this.xMin = xMin;
        // A zero range counts as 1, while the library scales by zero instead.
        this.xRange = deltaX == 0 ? 1f : deltaX;
        this.yMin = yMin;
        this.yRange = deltaY == 0 ? 1f : deltaY;
    }

    /** Turns pairs of (x, y) values into pixel positions in place. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = viewPortHandler.contentLeft() + (pts[i] - xMin) / xRange * viewPortHandler.contentWidth();
            pts[i + 1] = viewPortHandler.contentBottom() - (pts[i + 1] - yMin) / yRange * viewPortHandler.contentHeight();
        }
    }

    /** The x value at a pixel column. */
    public float valueForPixelX(float px) {
        return xMin + (px - viewPortHandler.contentLeft()) / viewPortHandler.contentWidth() * xRange;
    }

    /** How many x values one pixel spans. */
    public float valuesPerPixelX() {
        return viewPortHandler.contentWidth() <= 0 ? 0 : xRange / viewPortHandler.contentWidth();
    }
}
