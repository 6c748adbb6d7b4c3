// Stand-in for Spotlight 2.x's shape (not served): the hole cut around a target.
package com.takusemba.spotlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface Shape {
    void draw(Canvas canvas, float centerX, float centerY, Paint paint);
}
