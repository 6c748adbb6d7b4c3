package com.telvetia.pririlin.ui.common.animation;

import android.view.animation.Interpolator;

/**
 * Damped bounce: overshoots the end value and settles on it. A smaller amplitude settles sooner,
 * a higher frequency bounces more often.
 */
public class MyBounceInterpolator implements Interpolator {
    private final double mAmplitude;
    private final double mFrequency;

    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // Computes 1 - e^(-t/amplitude)·cos(frequency·t), which is 0 at t=0. For example,
        // amplitude 0.2 and frequency 20 end at about 0.997, not exactly 1.
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) * Math.cos(mFrequency * time) + 1);
    }
}
