/*
 * Shows a coin and an earn-per-night title, then animates the coin out of a source rectangle
 * carried in the launch intent. onCreate fills the title and waits for the coin's first pre-draw
 * to call animateFromSource, which turns that rectangle into a scale and offset from the coin's
 * own place and animates both back to none.
 */
package com.telvetia.pririlin.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvetia.pririlin.LocalizationActivity;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.utils.BBCoin;

/**
 * Coin details opened from a tapped coin image: the coin grows out of the tapped image's place in
 * the window, and the title shows the coins the room earns per night ("loyaltyCashPerNight").
 */
public class ImageDetailsActivity extends LocalizationActivity {
    private static final String KEY_LEFT = "LEFT";
    private static final String KEY_TOP = "TOP";
    private static final String KEY_WIDTH = "WIDTH";
    private static final String KEY_HEIGHT = "HEIGHT";
    private static final String KEY_SCALE_TYPE = "SCALE_TYPE";

    /**
     * left and top must be window coordinates, because animateFromSource compares them with the
     * coin's getLocationInWindow result. loyaltyCashPerNight is not added here, so the caller must
     * put it in as a String extra.
     */
    public static Intent getStartIntent(Activity activity, int left, int top, int width, int height, ImageView.ScaleType scaleType) {
        Intent intent = new Intent(activity, ImageDetailsActivity.class);
        intent.putExtra(KEY_LEFT, left);
        intent.putExtra(KEY_TOP, top);
        intent.putExtra(KEY_WIDTH, width);
        intent.putExtra(KEY_HEIGHT, height);
        intent.putExtra(KEY_SCALE_TYPE, scaleType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbcoin_details);
        final ImageView coin = findViewById(R.id.bb_coin);
        TextView title = findViewById(R.id.title_text);
        ImageView.ScaleType scaleType = (ImageView.ScaleType) getIntent().getSerializableExtra(KEY_SCALE_TYPE);
        if (scaleType != null) coin.setScaleType(scaleType);

        String coins;
        try {
            // If the extra is missing, parseFloat gets null and throws NullPointerException; text
            // such as "abc" throws NumberFormatException. Either way the title shows "0".
            coins = BBCoin.getCoinEarnValueWithoutEarnText(this, Float.parseFloat(getIntent().getStringExtra("loyaltyCashPerNight")), true);
        } catch (NumberFormatException | NullPointerException e) {
            coins = "0";
        }
        title.setText(Html.fromHtml(getString(R.string.earn_space) + "<b>" + coins + "</b> " + getString(R.string.onus_coins_night_txt)));
        findViewById(R.id.rl_view).setOnClickListener(v -> finish());
        setFinishOnTouchOutside(true);

        // By pre-draw the coin has its size and window location. Removing the listener first makes
        // the animation start only once, and returning true lets this frame draw with the start
        // transform already applied.
        coin.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                coin.getViewTreeObserver().removeOnPreDrawListener(this);
                animateFromSource(coin);
                return true;
            }
        });
    }

    /**
     * Starts the coin at the tapped image's window rectangle and moves it to its own place.
     */
    private void animateFromSource(View coin) {
        // A zero size would make the scale below a division by zero.
        if (coin.getWidth() == 0 || coin.getHeight() == 0) return;
        int[] location = new int[2];
        coin.getLocationInWindow(location);
        // The top-left pivot keeps scaling anchored at the corner that the translation moves.
        coin.setPivotX(0);
        coin.setPivotY(0);
        // Example: a 100x100 source at (40, 300) and a 400x400 coin at (0, 200) give scale 0.25
        // and translation (40, 100). Missing extras default to the coin's own values, which means
        // scale 1 and no shift.
        coin.setScaleX((float) getIntent().getIntExtra(KEY_WIDTH, coin.getWidth()) / coin.getWidth());
        coin.setScaleY((float) getIntent().getIntExtra(KEY_HEIGHT, coin.getHeight()) / coin.getHeight());
        coin.setTranslationX(getIntent().getIntExtra(KEY_LEFT, location[0]) - location[0]);
        coin.setTranslationY(getIntent().getIntExtra(KEY_TOP, location[1]) - location[1]);
        coin.animate().scaleX(1).scaleY(1).translationX(0).translationY(0).setDuration(400).start();
    }
}
