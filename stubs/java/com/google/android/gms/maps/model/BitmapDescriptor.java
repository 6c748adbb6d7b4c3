// Stand-in for the Maps SDK's BitmapDescriptor (play-services-maps needs Google Play services on the device): a
// marker's picture, from a bitmap, a drawable resource, or a plain dot in the default marker's hue.
package com.google.android.gms.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;
    private final float hue;

    BitmapDescriptor(Bitmap bitmap, int resourceId, float hue) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.hue = hue;
    }

    /** The picture the stand-in map shows for a marker (not in the Maps API). */
    public Drawable toDrawable(Resources resources) {
        if (bitmap != null) return new BitmapDrawable(resources, bitmap);
        if (resourceId != 0) return resources.getDrawable(resourceId, null);
        // A round dot, where the Maps SDK's default marker is a pin tinted to this hue.
        ShapeDrawable dot = new ShapeDrawable(new OvalShape());
        dot.getPaint().setColor(Color.HSVToColor(new float[]{hue, 1f, 1f}));
        int size = Math.round(24 * resources.getDisplayMetrics().density);
        dot.setIntrinsicWidth(size);
        dot.setIntrinsicHeight(size);
        return dot;
    }
}
