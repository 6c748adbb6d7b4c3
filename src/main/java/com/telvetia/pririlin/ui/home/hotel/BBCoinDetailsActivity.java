/*
 * Shows a coin reward detail screen. onCreate sets the layout, logs the screen to analytics, binds
 * the views and calls init. init starts a delayed coin particle burst and fills the title and body
 * with bold-marked HTML. It reveals the text and background either after the shared element enter
 * transition ends or at once on older platforms. The bound fields must be set before init runs,
 * since each of its steps touches them.
 */
package com.telvetia.pririlin.ui.home.hotel;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.transition.Transition;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.ui.common.textviews.JustifiedTextView;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.plattysoft.leonids.ParticleSystem;

public class BBCoinDetailsActivity extends AppCompatActivity {

    @Bind(R.id.rl_view)
    RelativeLayout rlView;

    @Bind(R.id.bb_coin)
    ImageView bbCoin;

    @Bind(R.id.title_text)
    TextView titleText;

    @Bind(R.id.text)
    TextView text;

    @Bind(R.id.tv_text2)
    JustifiedTextView text2;

    private void init() {

        // Shared element transitions exist only from Lollipop, so below it the view is revealed
        // straight away instead of waiting for a transition callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {

                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    showView();
                }

                @Override
                public void onTransitionCancel(Transition transition) {

                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }
            });
        } else {
            showView();
        }

        startScatterAnimation();
        setCoinDetailText();
        // Lets a touch outside the activity's window finish it.
        setFinishOnTouchOutside(true);

    }

    private void setCoinDetailText() {

        // The title joins two string resources around a bold 500, so the amount is fixed in code,
        // not read from a resource.
        String	html = getString(R.string.earn_space)
                + "<b>500</b>" + " " + getString(R.string.onus_coins_night_txt);

        titleText.setText(Html.fromHtml(html));
        text.setText(Html.fromHtml("B<b>B</b>onus coins can be used to book hotels for free. You can also convert your B<b>B</b>onus coins into cash, credited straight to your card!"));
    }

    private void showView() {
        titleText.setVisibility(View.VISIBLE);
        text.setVisibility(View.VISIBLE);
        rlView.setBackground(getResources().getDrawable(R.drawable.bb_coin_detail_bg));
    }

    private void startScatterAnimation() {

        // After 400 ms, emits from bbCoin at 275 particles per second for 100 ms, about 27
        // particles and under the cap of 50. Each particle lives 800 ms and fades over its last
        // 700 ms.
        new Handler().postDelayed(() -> new ParticleSystem(BBCoinDetailsActivity.this, 50, R.drawable.bb_coin_big, 800)
                .setSpeedRange(0.1f, 0.25f)
                .setScaleRange(0.025f, 0.15f)
                .setFadeOut(700)
                .emit(bbCoin, 275, 100), 400);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbcoin_details);
        FirebaseAnalyticsTrack.getInstance(this).setCurrentScreen(this, String.valueOf(RequestCodes.SCREEN_LIST.BBCOINS_DETAILS));

        // Binding must follow setContentView so the IDs exist, and must come before init, which
        // reads the bound fields.
        ButterKnife.bind(this);

        init();

    }
}
