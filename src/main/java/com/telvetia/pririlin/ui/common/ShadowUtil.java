/*
 * Builds a rounded background drawable with a drop shadow from color and dimension resources, and
 * switches the given view to a software layer to draw it.
 */
package com.telvetia.pririlin.ui.common;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;

public class ShadowUtil {
    public static Drawable generateBackgroundWithShadow(View view,
                                                        @ColorRes int backgroundColor,
                                                        @DimenRes int cornerRadius, @ColorRes int shadowColor,
                                                        @DimenRes int elevation, int shadowGravity) {
        // All four corners use this radius, which also sets the shadow blur at radius/3; for
        // example, a 12px radius gives a 4px blur.
        float radius = view.getContext().getResources().getDimension(cornerRadius);
        int shadowColorInt = ContextCompat.getColor(view.getContext(), shadowColor);
        int backgroundColorInt = ContextCompat.getColor(view.getContext(), backgroundColor);
        float[] outerRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};

        Paint backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setShadowLayer(radius, 0, 0, 0);

        // Elevation is truncated to whole pixels and drives padding and offset; for 6px, BOTTOM
        // gives top 6, bottom 12 and dy 2, TOP gives top 12, bottom 6 and dy −2, and CENTER gives
        // 6 and 6 with no offset.
        int shadowOffsetPx = (int) view.getContext().getResources().getDimension(elevation);
        int dx = 0;
        int dy;
        Rect padding = new Rect();
        padding.left = shadowOffsetPx;
        padding.right = shadowOffsetPx;

        switch (shadowGravity) {
            case Gravity.TOP:
                padding.top = shadowOffsetPx * 2;
                padding.bottom = shadowOffsetPx;
                dy = -1 * shadowOffsetPx / 3;
                break;
            case Gravity.BOTTOM:
                padding.top = shadowOffsetPx;
                padding.bottom = shadowOffsetPx * 2;
                dy = shadowOffsetPx / 3;
                break;
            case Gravity.CENTER:
                padding.top = shadowOffsetPx;
                padding.bottom = shadowOffsetPx;
                dy = 0;
                break;
            // Any other gravity value is handled exactly like BOTTOM.
            default:
                padding.top = shadowOffsetPx;
                padding.bottom = shadowOffsetPx * 2;
                dy = shadowOffsetPx / 3;
                break;
        }

        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setPadding(padding);
        shapeDrawable.getPaint().setColor(backgroundColorInt);
        shapeDrawable.getPaint().setShadowLayer(radius / 3f, dx, dy, shadowColorInt);
        // The software layer lets the shadow layer paint around the shape; it applies to the whole
        // view passed in, not just this drawable.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, shapeDrawable.getPaint());
        shapeDrawable.setShape(
                new RoundRectShape(
                        outerRadii,
                        null,
                        null));

        LayerDrawable drawable = new LayerDrawable(new Drawable[]{shapeDrawable});
        // Insets are the offset on the sides and twice the offset at top and bottom whatever the
        // gravity, leaving room for the shadow around the shape; for 6px that is 6, 12, 6, 12.
        drawable.setLayerInset(0,
                shadowOffsetPx,
                shadowOffsetPx * 2,
                shadowOffsetPx,
                shadowOffsetPx * 2);

        return drawable;
    }
}
