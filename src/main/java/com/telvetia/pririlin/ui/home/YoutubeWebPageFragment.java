/*
 * Shows the page named by the "url" argument in a WebView inside the navigation activity, covered
 * by a loading overlay until the page finishes. Arguments are read in onCreate and views are bound
 * in onCreateView. onViewCreated then sets up the toolbar, clears all cookies and calls
 * loadWebUrl. loadWebUrl either shows the offline overlay or sets up the WebView with a client
 * whose callbacks switch between the loading, error and page states. The client and each retry
 * share the isURlLoaded flag, and a retry shows the loader again and reloads the same URL.
 */
package com.telvetia.pririlin.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.CentralizedCheckTablet;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.bumptech.glide.Glide;

public class YoutubeWebPageFragment extends Fragment {
    /**
     * Read from the "enableJavaScript" argument in onCreate, and false when that key is absent.
     */
    private boolean enableJavaScript = false;
    /**
     * Set to true on each connected load attempt and to false by onReceivedError; onPageFinished
     * reads it to keep the retry overlay after a failure.
     */
    private boolean isURlLoaded = true;

    /**
     * Both come from the fragment arguments and stay null when there are none; url is reused by
     * every retry.
     */
    private String title, url;
    /**
     * Filled by ButterKnife.bind in onCreateView and null before then, so every method that
     * touches these views must run after the view is created.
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
    TextView pageNotAvailable;
    @Bind(R.id.tap_try_again)
    TextView tapTryAgain;
    @Bind(R.id.loading_text)
    TextView loadingText;
    /**
     * Set in onViewCreated by casting the host activity, so the fragment must be hosted by a
     * NavigationActivity or that cast throws ClassCastException.
     */
    private NavigationActivity navActivity;
    private View mView;
    /**
     * Captured in onCreate; adjustFontScale uses it for the tablet check, the window service and
     * the resources it updates.
     */
    private Context mContext;

    @SuppressWarnings("deprecation")
    private void clearCookies(Context context)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            // A null callback means the result of the removal is not reported.
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        }
        else
        {
            CookieSyncManager cookieSyncMngr=CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager=CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }
    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebUrl(String webUrl) {
        if (NetworkUtils.isConnectionAvailable(navActivity)) {
            isURlLoaded = true;
            // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits. Force dark is set
            // only when those bits equal UI_MODE_NIGHT_YES and the WebView supports FORCE_DARK,
            // and nothing here turns it back off.
            if (((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
                    && WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(webView.getSettings(),
                        WebSettingsCompat.FORCE_DARK_ON);
            }
            webView.loadUrl(webUrl);
            webView.setAccessibilityDelegate(new View.AccessibilityDelegate());
            webView.setWebChromeClient(new WebChromeClient());
            webView.getSettings().setJavaScriptEnabled(true);
            // Lets media in the page start playing without a tap.
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            //noinspection deprecation
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setSupportMultipleWindows(false);
            webView.getSettings().setSupportZoom(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            // With a wide viewport and text zoom fixed at 100 percent, the page's own viewport and
            // font sizes apply and the system text size does not.
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setTextZoom(100);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    if (!isURlLoaded) {
                        return;
                    }
                    // Reached only when no main-frame error was reported for this attempt; the
                    // whole overlay is hidden before the WebView is shown.
                    hideProgressDialog();
                    webView.setVisibility(View.VISIBLE);
                }
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // Called for subresource failures too, so only a main frame failure shows
                    // the retry overlay.
                    super.onReceivedError(view, request, error);
                    if (request.isForMainFrame()) {
                        showInternetIssue();
                        isURlLoaded = false;
                    }
                }
                // Blocks navigation from the embedded player's logo and title links
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true cancels the navigation, and false lets the WebView load it.
                    // For example "...watch?v=x&feature=emb_share" is cancelled by the contains
                    // test. "...?feature=emb_title", which has no ampersand, is cancelled only by
                    // the last endsWith test.
                    Log.d("My Webview", url);
                    if (url.endsWith("feature=emb_logo"))
                        return true;
                    else if (url.contains("&feature=emb"))
                        return true;
                    else if (url.endsWith("feature=emb_title"))
                        return true;
                    return false;
                }
            });
        } else {
            // No client or settings are installed on this path; tapping try again calls
            // loadWebUrl, which checks the connection afresh.
            showInternetIssue();
        }
    }

    /**
     * Puts the argument title in the toolbar and disables the host activity's right button and
     * drawer; nothing in this fragment enables them again.
     */
    private void setData() {
        navActivity.showToolbarTitle(title);
        navActivity.disableRightNavButton();
        navActivity.disableDrawer();
        loadingText.setText(R.string.loading_threedot_string);
    }

    private void setUp() {
        // Records this screen under the YOUTUBE_WEBPAGE name, both as the activity's menu tag and
        // as the stored current screen.
        navActivity.resetMenuTag(RequestCodes.SCREEN_LIST.YOUTUBE_WEBPAGE.name());
        new AppContext(navActivity).setCurrentScreen(RequestCodes.SCREEN_LIST.YOUTUBE_WEBPAGE.name());
    }
    private void showInternetIssue() {
        // Reuses the loading container as the error overlay: the container stays visible, the
        // spinner and loading text are hidden, and the three error texts, including the tap
        // target, are shown.
        loadingView.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.GONE);
        gifImageView.setVisibility(View.GONE);
        internetProblem.setVisibility(View.VISIBLE);
        pageNotAvailable.setVisibility(View.VISIBLE);
        tapTryAgain.setVisibility(View.VISIBLE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after the fragment is attached, so getContext here returns the host
        // context.
        mContext = getContext();
        if (getArguments() != null) {
            title = getArguments().getString("title");
            url = getArguments().getString("url");
            this.enableJavaScript = getArguments().getBoolean("enableJavaScript", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reports the screen to Firebase Analytics under the DEBUG screen name each time the view
        // is created.
        FirebaseAnalyticsTrack.getInstance(getContext()).setCurrentScreen(getActivity(), String.valueOf(RequestCodes.SCREEN_LIST.DEBUG));
        mView = inflater.inflate(R.layout.fragment_youtube_web_page, container, false);
        // Binding has to happen here because onViewCreated, which runs next, touches every bound
        // view.
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navActivity = (NavigationActivity) getActivity();
        setUp();
        // The loader is shown before the first load starts, and cookies are cleared before it so
        // that load runs without them.
        showProgressDialog();
        setData();
        clearCookies(navActivity);
        loadWebUrl(url);
        // The retry shows the loader again, which also hides the error texts, then repeats the
        // load with the same url.
        tapTryAgain.setOnClickListener(v -> {
            showProgressDialog();
            loadWebUrl(url);
        });
    }

    /**
     * Hides both the loading and the error parts of the overlay; loadingText's own visibility is
     * left as it was.
     */
    public void hideProgressDialog() {
        loadingView.setVisibility(View.GONE);
            gifImageView.setVisibility(View.GONE);
        internetProblem.setVisibility(View.GONE);
        pageNotAvailable.setVisibility(View.GONE);
        tapTryAgain.setVisibility(View.GONE);
    }

    /**
     * Starts the GIF loader through Glide with this fragment as lifecycle owner. It then shows the
     * spinner and loading text and hides the error texts, undoing showInternetIssue.
     */
    public void showProgressDialog() {
            Glide.with(this).asGif().load(R.raw.loader_faq).
                    into(gifImageView);
            loadingText.setVisibility(View.VISIBLE);

        loadingView.setVisibility(View.VISIBLE);
        gifImageView.setVisibility(View.VISIBLE);
        internetProblem.setVisibility(View.GONE);
        pageNotAvailable.setVisibility(View.GONE);
        tapTryAgain.setVisibility(View.GONE);
    }
    /**
     * Resets the font scale and density first, then steps back one entry in the WebView history
     * when the current index is above 0. For example, after the page opens and one link is
     * followed, the index is 1, so the WebView goes back and true is returned. At index 0 it
     * returns false and leaves the back press unhandled here.
     */
    public boolean onBackPressed() {
        adjustFontScale(getResources().getConfiguration());
        if (webView.copyBackForwardList().getCurrentIndex() > 0) {
            webView.goBack();
            return true;
        }
        return false;
    }
    /**
     * Forces the font scale to 1 and, from API 24, overrides densityDpi, then applies the changed
     * Configuration to the resources of mContext. The Configuration passed in is changed in place.
     */
    public void adjustFontScale(Configuration configuration) {
        configuration.fontScale = (float) 1;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int density;
        //detect densityDpi for given device
        Log.e("Build", "densityDpi=" + metrics.densityDpi);
        Log.e("Build", "density=" + metrics.density);
        Log.e("Build", "heightPixels=" + metrics.heightPixels);
        Log.e("Build", "widthPixels=" + metrics.widthPixels);
        Log.e("Build", "scaledDensity=" + metrics.scaledDensity);
        Log.e("Build", "xdpi=" + metrics.xdpi);
        Log.e("Build", "ydpi=" + metrics.ydpi);

        String brand = android.os.Build.BRAND;
        //detect Brand for given device
        Log.e("Build", "brand=" + brand);
        String model = android.os.Build.MODEL;
        //detect model for given device
        Log.e("Build", "model=" + model);
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        //detect type small or large device
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // Tablets always keep DENSITY_DEVICE_STABLE; the seven- and ten-inch flags are only
            // logged.
            if (CentralizedCheckTablet.INSTANCE.ifTabletorNot(mContext)) {
                Log.e("Build", "isTablettrue");
                boolean isSevenInch = getResources().getBoolean(R.bool.seven_inch);
                boolean isTenInch = getResources().getBoolean(R.bool.ten_inch);
                Log.e("Build", "DENSITY_DEFAULT=" + "" + DisplayMetrics.DENSITY_DEFAULT);
                Log.e("Build", "getDeviceDensity=" + "" + DisplayMetrics.DENSITY_DEVICE_STABLE);
                Log.e("Build", "DENSITY_MEDIUM=" + "" + DisplayMetrics.DENSITY_MEDIUM);
                Log.e("Build", "DENSITY_HIGH=" + "" + DisplayMetrics.DENSITY_HIGH);
                Log.e("Build", "DENSITY_XHIGH=" + "" + DisplayMetrics.DENSITY_XHIGH);
                Log.e("Build", "DENSITY_XXHIGH=" + "" + DisplayMetrics.DENSITY_XXHIGH);
                density = DisplayMetrics.DENSITY_DEVICE_STABLE;
            } else {

                Log.e("Build", "isTabletfalse");
                // Four listed models of this brand get a fixed density of 272, and one listed
                // model of the next brand gets DENSITY_XHIGH; every other phone keeps the stable
                // device density.
                if (brand.equals("Nokia")) {
                    if (model.equals("TA-1053") || model.equals("TA-1024") || model.equals("TA-1027") || model.equals("TA-1044")) {
                        density = 272;
                    } else {
                        density = DisplayMetrics.DENSITY_DEVICE_STABLE;
                    }

                } else if (brand.equals("Realme")) {
                    if (model.equals("X2")) {
                        density = DisplayMetrics.DENSITY_XHIGH;
                    } else {
                        density = DisplayMetrics.DENSITY_DEVICE_STABLE;
                    }
                } else {
                    density = DisplayMetrics.DENSITY_DEVICE_STABLE;
                }
            }

            // Before API 24 this block is skipped and densityDpi keeps its current value.
            configuration.densityDpi = density;
            metrics.densityDpi = density;
        }
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // With no window service the Configuration is still changed in place but never applied to
        // the resources.
        if (wm != null) {
            // getMetrics refills metrics from the default display, which replaces the densityDpi
            // written above in metrics, while the Configuration keeps the chosen value.
            // scaledDensity then becomes 1 times density, for example 2.75 on a 2.75 density
            // screen, so sp sizes match dp sizes.
            wm.getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            mContext.getResources().updateConfiguration(configuration, metrics);
        }
    }
}
