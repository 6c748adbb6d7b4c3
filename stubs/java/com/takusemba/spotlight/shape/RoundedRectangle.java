// Stand-in for Spotlight 2.x's RoundedRectangle (not served): a rounded hole of the given size, centred on the target.
package com.takusemba.spotlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

public class RoundedRectangle implements Shape {
    private final float height;
    private final float width;
    private final float radius;

    public RoundedRectangle(float height, float width, float radius) {
        this.height = height;
        this.width = width;
        this.radius = radius;
    }

    @Override
    public void draw(Canvas canvas, float centerX, float centerY, Paint paint) {
        canvas.drawRoundRect(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2, radius, radius, paint);
    }
}
