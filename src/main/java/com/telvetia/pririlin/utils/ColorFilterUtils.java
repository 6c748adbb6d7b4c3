/*
 * Builds ColorMatrix filters for tinting images: one greyscale and one sepia.
 */
package com.telvetia.pririlin.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class ColorFilterUtils {
    public static ColorMatrixColorFilter setBWColorFilter() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        return new ColorMatrixColorFilter(matrix);
    }
    public static ColorMatrixColorFilter setSepiaColorFilter() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);

        // The image is desaturated first and then each channel is scaled by its own factor, which
        // gives a tinted grey. Alpha keeps a factor of 1.
        final ColorMatrix matrixA = new ColorMatrix();
        matrixA.setScale(0.74509803921f, 0.65882352941f, 0.5098039215f, 1.f);
        matrix.setConcat(matrixA, matrix);
        return new ColorMatrixColorFilter(matrix);
    }
}
