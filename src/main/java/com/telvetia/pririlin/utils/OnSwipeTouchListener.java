/*
 * Turns touch events into four swipe callbacks through a GestureDetector. A fling counts only when
 * it travels more than 100 px and moves faster than 100 px/s along its dominant axis. Subclasses
 * implement the callbacks, and the listener has to be set on a view before it receives events.
 */
package com.telvetia.pririlin.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that turns a fling into onSwipeLeft/Right/Top/Bottom, along its longer axis.
 */
public abstract class OnSwipeTouchListener implements View.OnTouchListener {
    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;
    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                // Claiming the down event makes onTouch return true, so the view keeps delivering
                // the rest of the gesture. Without it, no fling would be detected.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                // Without both end points no distance can be measured, so the fling is not
                // consumed.
                if (start == null || end == null) {
                    return false;
                }
                float diffX = end.getX() - start.getX();
                float diffY = end.getY() - start.getY();
                // Equal distances fall to the vertical branch. For example, dx = -150, dy = 40 and
                // vx = -800 give onSwipeLeft.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                        return true;
                    }
                } else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffY > 0) {
                        onSwipeBottom();
                    } else {
                        onSwipeTop();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public abstract void onSwipeRight();

    public abstract void onSwipeLeft();

    public abstract void onSwipeTop();

    public abstract void onSwipeBottom();
}
