package com.telvetia.pririlin.ui.common.animation;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.maps.GoogleMap;
import com.telvetia.pririlin.ui.home.hotel.map.MapViewFragment;
import com.telvetia.pririlin.utils.MapUtilsKt;

/**
 * The sun/moon switch on the map. A tap plays the switch to the other side (progress 0.5 is the
 * sun, 1 the moon), fades the translucent overlay in and out over the map and gives the map the
 * night or the day style.
 */
public class SunMoonToggleAnimationWithMap {
    private static final long FADE_DURATION = 400;
    private final LottieAnimationView toggle;
    private final Activity activity;

    public SunMoonToggleAnimationWithMap(LottieAnimationView toggle, Activity activity) {
        this.toggle = toggle;
        this.activity = activity;
    }

    public void setupToggle(GoogleMap googleMap, ImageView translucentOverlay) {
        toggle.setOnClickListener(view -> {
            // The flag is static on MapViewFragment, so every toggle and map shares it.
            boolean toNight = !MapViewFragment.darkThemeActive;
            MapViewFragment.darkThemeActive = toNight;
            // Each direction starts from a fixed point (night 0.5 to 1, day 0 to 0.5), not from
            // the current progress.
            ObjectAnimator turn = toNight ? ObjectAnimator.ofFloat(toggle, "progress", 0.5f, 1f)
                    : ObjectAnimator.ofFloat(toggle, "progress", 0f, 0.5f);
            turn.setDuration(FADE_DURATION);
            turn.start();
            translucentOverlay.setVisibility(View.VISIBLE);
            // Within the same 400 ms the overlay flashes in and out. It stays VISIBLE at alpha 0
            // afterwards.
            ObjectAnimator fade = ObjectAnimator.ofFloat(translucentOverlay, View.ALPHA, 0f, 1f, 0f);
            fade.setDuration(FADE_DURATION);
            fade.start();
            // The map style changes at once, not when the animation ends.
            MapUtilsKt.changeMapStyle(toNight, activity, googleMap);
        });
    }
}
