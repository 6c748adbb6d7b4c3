/*
 * Shows one web page inside NavigationActivity, with a GIF loader while it loads and an
 * internet-problem screen with a retry control when the device is offline or the main document
 * fails. onCreate reads the title and URL arguments, onCreateView inflates and binds the views,
 * and onViewCreated sets the toolbar and screen state, clears all WebView cookies, then loads the
 * URL. onBackPressed returns true when it steps back through the page history and false when there
 * is none, for the host to act on.
 */
package com.telvetia.pririlin.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.CentralizedCheckTablet;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

public class WebPageFragment extends Fragment {

    /**
     * ButterKnife.bind in onCreateView fills these fields, so they are null before that call.
     */
    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.progress_bar)
    LinearLayout loadingView;
    @Bind(R.id.gif_imageview)
    ImageView gifImageView;
    @Bind(R.id.internet_problem)
    TextView internetProblem;
    @Bind(R.id.page_not_available)
    JustifiedTextView pageNotAvailable;
    @Bind(R.id.tap_try_again)
    TextView tapTryAgain;
    @Bind(R.id.loading_text)
    TextView loadingText;

    /**
     * Set in onViewCreated; setUp, setData and loadWebUrl all rely on it, so none of them may run
     * earlier.
     */
    private NavigationActivity navActivity;

    private String title;
    private String url;
    private Context mContext;
    private View mView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext= getContext();
         // Without arguments, title and url stay null; setData then shows "Loading null..." and
         // loadWebUrl receives a null URL.
         if (getArguments() != null) {
            title = getArguments().getString("title");
            url = getArguments().getString("url");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reports the screen to analytics using the string value of the DEBUG screen code.
        FirebaseAnalyticsTrack.getInstance(getContext()).setCurrentScreen(getActivity(),String.valueOf(RequestCodes.SCREEN_LIST.DEBUG));

        mView = inflater.inflate(R.layout.fragment_web_page, container, false);
        ButterKnife.bind(this, mView);
        return mView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast fails unless the host is a NavigationActivity. Order matters: setUp and setData
        // need navActivity, the loader is shown before loading starts, and cookies are cleared
        // before the request is issued.
        navActivity = (NavigationActivity) getActivity();
        setUp();
        showProgressDialog();
        setData();
        clearCookies(navActivity);
        loadWebUrl(url);
        // Retry shows the loader again and reloads the same URL; loadWebUrl installs a fresh
        // WebViewClient each time, so the failure flag starts false on every attempt.
        tapTryAgain.setOnClickListener(view1 -> {
            showProgressDialog();
            loadWebUrl(url);
        });


    }

    private void clearCookies(Context context) {
        // API 22 and up clears cookies through CookieManager with no completion callback, then
        // flush writes the cleared store to disk; older releases wrap the removal in a
        // CookieSyncManager sync cycle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // For Lollipop MR1 and above
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            // For older versions
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
            cookieSyncManager.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncManager.stopSync();
            cookieSyncManager.sync();
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    private void loadWebUrl(String  WebURL) {
        // An offline device goes straight to the internet-problem screen and no request is made.
        if (NetworkUtils.isConnectionAvailable(navActivity)) {
            // Masking uiMode keeps only the night bits, giving UI_MODE_NIGHT_YES in dark theme;
            // dark rendering is forced only when the WebView also supports FORCE_DARK.
            int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

            // Force dark rendering when the app is in night mode and the WebView supports it
            if (currentNightMode == Configuration.UI_MODE_NIGHT_YES && WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_ON); // Enable forced darkening
            }
            webView.loadUrl(WebURL);
            webView.setAccessibilityDelegate(new View.AccessibilityDelegate());
            //setting chrome client
            webView.setWebChromeClient(new WebChromeClient());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setSupportMultipleWindows(false);
            webView.getSettings().setSupportZoom(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.getSettings().setUseWideViewPort(true);
            // Text zoom is pinned at 100 percent so the page ignores the system font size, in line
            // with adjustFontScale's fixed font scale.
            webView.getSettings().setTextZoom(100);
            //setting webview client
            webView.setWebViewClient(new WebViewClient() {

                // Set by a main-frame error and checked when the page finishes, so a finish
                // callback after a failed load does not hide the error screen.
                private boolean mainFrameFailed;

                @Override
                public void onPageFinished(WebView view, String url) {
                    webView.setVisibility(View.VISIBLE);
                    if (!mainFrameFailed) {
                        hideProgressDialog();
                    }
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // This callback reports errors for any resource, so only a main frame failure
                    // shows the internet issue screen.
                    super.onReceivedError(view, request, error);
                    // Failed subresources such as images are ignored; only a failure of the main
                    // document switches to the error screen.
                    if (request.isForMainFrame()) {
                        mainFrameFailed = true;
                        showInternetIssue();
                    }
                }

            });
        } else {
            showInternetIssue();
        }
    }

    /*
     * Show Progress Bar
     * */
    public void showProgressDialog() {


        // Glide plays the raw GIF loader in gifImageView; the error views are hidden so that a
        // retry replaces the error screen with the loader.
        com.bumptech.glide.Glide.with(this)
                .asGif()
                .load(R.raw.loader_faq)
                .into(gifImageView);
        loadingText.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        gifImageView.setVisibility(View.VISIBLE);
        internetProblem.setVisibility(View.GONE);
        pageNotAvailable.setVisibility(View.GONE);
        tapTryAgain.setVisibility(View.GONE);
    }

    public void hideProgressDialog() {
        // Hides the loader container and the error views; loadingText is left as it is.
        loadingView.setVisibility(View.GONE);
        gifImageView.setVisibility(View.GONE);
        internetProblem.setVisibility(View.GONE);
        pageNotAvailable.setVisibility(View.GONE);
        tapTryAgain.setVisibility(View.GONE);
    }


//     Show The internet Issue layout.
    private void showInternetIssue() {
        // The error screen reuses the loader container, keeping it visible while swapping the
        // loading text and GIF for the error messages and the retry control.
        loadingView.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.GONE);
        gifImageView.setVisibility(View.GONE);
        internetProblem.setVisibility(View.VISIBLE);
        pageNotAvailable.setVisibility(View.VISIBLE);
        tapTryAgain.setVisibility(View.VISIBLE);

    }

    private void setData() {

        // The argument title feeds both the toolbar and the loader text; a title "FAQ" gives
        // "Loading FAQ...".
        navActivity.showToolbarTitle(title);
        navActivity.enableBackButton();
        loadingText.setText(String.format("Loading %s...", title));
    }

    public boolean onBackPressed() {
        // The font scale is reset on every back press before history is checked. An index above 0
        // means an earlier page exists: at index 2 the WebView goes back to index 1 and returns
        // true to report the press handled; at index 0 it returns false.
        Configuration config = getResources().getConfiguration();
        adjustFontScale(config);
        if (webView.copyBackForwardList().getCurrentIndex() > 0) {


            webView.goBack();
            return true;

        } else
            return false;
    }

    public void adjustFontScale(Configuration configuration) {
        // Forces the font scale to 1.0 and writes it back into the resources' configuration, so
        // the system font-size setting does not enlarge this app's text.
        configuration.fontScale = (float) 1.0;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Reset densityDpi to standard
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and up, tablets and unmatched phones get
            // DisplayMetrics.DENSITY_DEVICE_STABLE, while devices matching the listed brand and
            // model strings get 272 or 320; a non-tablet matching the first brand with model
            // "TA-1024" gets 272.
            configuration.densityDpi = CentralizedCheckTablet.INSTANCE.ifTabletorNot(mContext) ? DisplayMetrics.DENSITY_DEVICE_STABLE :
                    (Build.BRAND.equals("Nokia") && (Build.MODEL.equals("TA-1053") || Build.MODEL.equals("TA-1024") || Build.MODEL.equals("TA-1027") || Build.MODEL.equals("TA-1044"))) ? 272 :
                    Build.BRAND.equals("Realme")&&Build.MODEL.equals("X2") ? 320 : DisplayMetrics.DENSITY_DEVICE_STABLE;
            metrics.densityDpi = configuration.densityDpi;
        }

        // Reset scaledDensity to match the font scale
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            display.getMetrics(metrics);
            // Metrics are first refilled from the default display; scaledDensity then equals
            // density times the 1.0 font scale, so density 2.0 gives scaledDensity 2.0.
            metrics.scaledDensity = metrics.density * configuration.fontScale;
            // Update current configuration and metrics
            mContext.getResources().updateConfiguration(configuration, metrics);
        }

    }

    private void setUp() {
        // Marks the menu with the ABOUT entry's name and records WEBPAGE as the current screen in
        // AppContext.
        navActivity.resetMenuTag(RequestCodes.SCREEN_LIST.ABOUT.name());
        AppContext appContext = new AppContext(navActivity);
        appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.WEBPAGE.name());
    }
}
