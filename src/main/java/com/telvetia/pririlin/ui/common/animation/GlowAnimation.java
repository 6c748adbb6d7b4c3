/*
 * Builds an alpha animator on the given image inside an AnimatorSet. One method returns the set
 * unstarted so the caller controls start and cancel; the other starts it at once.
 */
package com.telvetia.pririlin.ui.common.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

/**
 * Makes the bot's glow mask pulse: it fades in and out without end.
 */
public class GlowAnimation {
    private static final long PULSE_DURATION = 1000;

    /**
     * The pulse, not started.
     */
    public AnimatorSet createGlowAnimationForHome(ImageView mask) {
        ObjectAnimator pulse = ObjectAnimator.ofFloat(mask, View.ALPHA, 0f, 1f);
        pulse.setDuration(PULSE_DURATION);
        // INFINITE with REVERSE gives 0→1 over one second, then 1→0, and so on. The pulse only
        // ends when the set is cancelled or ended.
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(pulse);
        return animatorSet;
    }

    public void createGlowAnimation(ImageView mask) {
        // Starts the same pulse but does not hand back the set, so this caller cannot cancel it
        // through the return value.
        createGlowAnimationForHome(mask).start();
    }
}
