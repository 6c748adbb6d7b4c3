/*
 * Shows a payment authorization page in a web view and closes when the flow ends. onCreate binds
 * the views, reads the link and an origin flag from the launching intent, then configures the web
 * view and loads the page. A progress bar tracks page loads through the inner client. Leaving by
 * back, by cancel or by a redirect to a non-web link first sets a static flag on one of two
 * screens, chosen by the origin flag.
 */
package com.telvetia.pririlin.ui.home.payments;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.utils.Logr;

public class PaymentAuthorizationActivity extends AppCompatActivity {

    @Bind(R.id.webview)
    WebView chartView;
    @Bind(R.id.loading)
    ProgressBar loading;
    private String link;

    /**
     * Chooses which screen's static flag is set on exit: PaymentsFragment when true,
     * ConfirmSavedCardBottomSheet otherwise. It stays false when the extra is absent.
     */
    private boolean fromPaymentFragment = false;

    private void getData() {
        if (getIntent() != null){
            link = getIntent().getStringExtra("LINK");
            fromPaymentFragment = getIntent().getBooleanExtra("FROM_PAYMENT_FRAGMENT", false);

        }

    }

    private void loadSupportView(){
        // Without a link nothing is configured or loaded, so the web view keeps its layout
        // defaults.
        if (link == null){
            return;
        }

        final int nightMode = getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK;

        if(nightMode == Configuration.UI_MODE_NIGHT_YES && WebViewFeature.isFeatureSupported("FORCE_DARK")) {
            WebSettingsCompat.setForceDark(chartView.getSettings(), 2);
        }


        chartView.setWebViewClient(new WebClient());
        chartView.getSettings().setLoadWithOverviewMode(true);
        chartView.getSettings().setUseWideViewPort(true);
        chartView.getSettings().setJavaScriptEnabled(true);
        chartView.getSettings().setDomStorageEnabled(true);
        chartView.setInitialScale(100);
        chartView.loadUrl(this.link);
        // Asking the parent not to intercept keeps scroll and zoom gestures inside the web view
        // even within a scrolling container. Returning false still hands the event to the web view
        // itself.
        chartView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                chartView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

    }

    @OnClick(R.id.cancel_button)
    public void cancelPayment(){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The flag is set before super.onBackPressed closes the activity, so it is already in
        // place when this screen goes away.
        if (fromPaymentFragment){
            PaymentsFragment.isFromPaymentAuthentication = true;
        } else {
            ConfirmSavedCardBottomSheet.isFromPaymentAuthentication = true;
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_authorization);
        ButterKnife.bind(this);
        // The intent must be read first, because loadSupportView returns early while link is still
        // null.
        getData();
        loadSupportView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    class WebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            loading.setVisibility(View.GONE);
            chartView.setVisibility(View.VISIBLE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loading.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            loading.setVisibility(View.VISIBLE);
            // Web links return false, so the web view loads them itself and the progress bar shown
            // above stays up until onPageFinished. Any other scheme ends the flow: the flag is
            // set, the activity finishes, and true stops the web view from loading it.
            if (url == null || url.startsWith("http://") || url.startsWith("https://"))
                return false;
            try {
                if (fromPaymentFragment){
                    PaymentsFragment.isFromPaymentAuthentication = true;
                } else {
                    ConfirmSavedCardBottomSheet.isFromPaymentAuthentication = true;
                }
            } catch (Exception e) {
                try {
                    Logr.e("Exce", e);
                } catch (Exception e1) {
                    return true;
                }
            }
            try {
                finish();
            } catch ( Exception e) {
                return true;
            }

            return true;
        }
    }
}
