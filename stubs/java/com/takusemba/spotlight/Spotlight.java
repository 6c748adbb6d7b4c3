// Stand-in for Spotlight 2.x (not served): dims a container except a hole around each target in turn, with the target's overlay on top.
package com.takusemba.spotlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * Steps through the targets with start, next and finish, cutting each hole at full size at once;
 * only the whole dimmed layer fades in this stub, while Spotlight also animates each target's hole
 * as it opens and closes.
 */
public class Spotlight {
    private final SpotlightView view;
    private final ViewGroup container;
    private final Target[] targets;
    private final long duration;
    private int index = -1;

    private Spotlight(Builder builder) {
        targets = builder.targets;
        duration = builder.duration;
        container = builder.container != null ? builder.container
                : (ViewGroup) builder.activity.getWindow().getDecorView();
        view = new SpotlightView(builder.activity, builder.backgroundColor);
    }

    /** Adds the dimmed layer to the container and shows the first target. */
    public void start() {
        if (index >= 0 || targets.length == 0) {
            return;
        }
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(duration).start();
        show(0);
    }

    /** Ends the current target and shows the next one, or finishes after the last. */
    public void next() {
        if (index < 0 || index >= targets.length) {
            return;
        }
        end(targets[index]);
        if (index + 1 < targets.length) {
            show(index + 1);
        } else {
            finish();
        }
    }

    /** Ends the current target and removes the layer. */
    public void finish() {
        if (index < 0 || index >= targets.length) {
            return;
        }
        if (view.target != null) {
            end(view.target);
        }
        index = targets.length;
        view.animate().alpha(0f).setDuration(duration).withEndAction(() -> container.removeView(view)).start();
    }

    private void show(int position) {
        index = position;
        Target target = targets[position];
        view.target = target;
        if (target.overlay != null) {
            ViewParent parent = target.overlay.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(target.overlay);
            }
            view.addView(target.overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        view.invalidate();
        if (target.listener != null) {
            target.listener.onStarted();
        }
    }

    private void end(Target target) {
        if (view.target != target) {
            return;
        }
        view.target = null;
        if (target.overlay != null) {
            view.removeView(target.overlay);
        }
        view.invalidate();
        if (target.listener != null) {
            target.listener.onEnded();
        }
    }

    /** Draws the background colour with the current target's shape cut out around the anchor's centre. */
    private static class SpotlightView extends FrameLayout {
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int backgroundColor;
        Target target;

        SpotlightView(Context context, int backgroundColor) {
            super(context);
            this.backgroundColor = backgroundColor;
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(backgroundColor);
            if (target != null && target.anchor != null && target.shape != null) {
                int[] anchor = new int[2];
                int[] self = new int[2];
                target.anchor.getLocationInWindow(anchor);
                getLocationInWindow(self);
                float cx = anchor[0] - self[0] + target.anchor.getWidth() / 2f;
                float cy = anchor[1] - self[1] + target.anchor.getHeight() / 2f;
                target.shape.draw(canvas, cx, cy, clear);
            }
            canvas.restoreToCount(save);
        }
    }

    public static class Builder {
        private final Activity activity;
        private Target[] targets = new Target[0];
        private ViewGroup container;
        private int backgroundColor = Color.argb(0xB0, 0, 0, 0);
        private long duration = 1000L;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTargets(Target... targets) {
            this.targets = targets;
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder setBackgroundColorRes(int backgroundColorRes) {
            this.backgroundColor = ContextCompat.getColor(activity, backgroundColorRes);
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Spotlight build() {
            return new Spotlight(this);
        }
    }
}
