/*
 * Each play builds a fresh AnimatorSet over the same animators and registers this object as its
 * listener, so every end of the set starts the next cycle. stop only sets a flag, so the cycle
 * already running finishes before the looping ends.
 */
package com.telvetia.pririlin.ui.common.spotsprogress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

/**
 * Plays the spots' animators together, over and over, until stopped.
 */
class AnimatorPlayer extends AnimatorListenerAdapter {
    private final Animator[] animators;
    private boolean interrupted;

    AnimatorPlayer(Animator[] animators) {
        this.animators = animators;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!interrupted) {
            play();
        }
    }

    void play() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.addListener(this);
        set.start();
    }

    void stop() {
        interrupted = true;
    }
}
