// Stand-in for Leonids (not served): particles of one drawable thrown out from a view, drawn on a layer over the activity's content.
package com.plattysoft.leonids;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ParticleSystem {
    private final Activity activity;
    private final int maxParticles;
    private final Drawable drawable;
    private final long timeToLive;
    private final Random random = new Random();
    private float speedMin;
    private float speedMax;
    private float scaleMin = 1f;
    private float scaleMax = 1f;
    private long fadeOut;

    public ParticleSystem(Activity activity, int maxParticles, int drawableRedId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawable = ContextCompat.getDrawable(activity, drawableRedId);
        this.timeToLive = timeToLive;
    }

    /** Speeds in dp per millisecond, each particle in a random direction. */
    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        return this;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        this.scaleMin = minScale;
        this.scaleMax = maxScale;
        return this;
    }

    /** The last milliseconds of each particle's life, over which it fades out. */
    public ParticleSystem setFadeOut(long milliseconds) {
        this.fadeOut = milliseconds;
        return this;
    }

    /** Emits particlesPerSecond from the centre of emitter for emittingTime ms; the layer goes when the last particle dies. */
    public void emit(View emitter, int particlesPerSecond, int emittingTime) {
        final ViewGroup root = activity.findViewById(android.R.id.content);
        if (root == null || drawable == null) {
            return;
        }
        int[] rootLocation = new int[2];
        int[] emitterLocation = new int[2];
        root.getLocationInWindow(rootLocation);
        emitter.getLocationInWindow(emitterLocation);
        float originX = emitterLocation[0] - rootLocation[0] + emitter.getWidth() / 2f;
        float originY = emitterLocation[1] - rootLocation[1] + emitter.getHeight() / 2f;
        final ParticleView layer = new ParticleView(activity, originX, originY, particlesPerSecond, emittingTime);
        root.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ValueAnimator animator = ValueAnimator.ofInt(0, (int) (emittingTime + timeToLive));
        animator.setDuration(emittingTime + timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> layer.advance((Integer) a.getAnimatedValue()));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                root.removeView(layer);
            }
        });
        animator.start();
    }

    private static final class Particle {
        long born;
        float vx;
        float vy;
        float scale;
        float x;
        float y;
        int alpha = 255;
    }

    private final class ParticleView extends View {
        private final List<Particle> particles = new ArrayList<>();
        private final float originX;
        private final float originY;
        private final int perSecond;
        private final int emittingTime;
        private final float density;
        private int emitted;

        ParticleView(Context context, float originX, float originY, int perSecond, int emittingTime) {
            super(context);
            this.originX = originX;
            this.originY = originY;
            this.perSecond = perSecond;
            this.emittingTime = emittingTime;
            this.density = context.getResources().getDisplayMetrics().density;
        }

        void advance(int now) {
            int due = (int) (Math.min(now, emittingTime) * perSecond / 1000L);
            while (emitted < due && particles.size() < maxParticles) {
                Particle p = new Particle();
                p.born = now;
                double angle = random.nextDouble() * 2 * Math.PI;
                float speed = (speedMin + random.nextFloat() * (speedMax - speedMin)) * density;
                p.vx = (float) (Math.cos(angle) * speed);
                p.vy = (float) (Math.sin(angle) * speed);
                p.scale = scaleMin + random.nextFloat() * (scaleMax - scaleMin);
                particles.add(p);
                emitted++;
            }
            for (Iterator<Particle> it = particles.iterator(); it.hasNext(); ) {
                Particle p = it.next();
                long age = now - p.born;
                if (age >= timeToLive) {
                    it.remove();
                    continue;
                }
                p.x = originX + p.vx * age;
                p.y = originY + p.vy * age;
                long left = timeToLive - age;
                p.alpha = fadeOut > 0 && left < fadeOut ? (int) (255 * left / fadeOut) : 255;
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            for (Particle p : particles) {
                int hw = (int) (w * p.scale / 2);
                int hh = (int) (h * p.scale / 2);
                drawable.setBounds((int) p.x - hw, (int) p.y - hh, (int) p.x + hw, (int) p.y + hh);
                drawable.setAlpha(p.alpha);
                drawable.draw(canvas);
            }
        }
    }
}
