/*
 * Shows a chat web page in a WebView, using stored preferences to pick either a logged-in URL that
 * carries the user's id or a logged-out URL. onCreate binds the views, shows the loader and wipes
 * WebView cookies once after a login-state change, then calls loadWebUrl. The page client shares
 * the isURlLoaded flag with loadWebUrl: a main-frame error clears it, and onPageFinished then
 * either reveals the page or closes the screen after a one-second delay. With no network the
 * screen also closes after that delay.
 */
package com.telvetia.pririlin.ui.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvetia.pririlin.LocalizationActivity;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.ui.common.textviews.MyJustifyTextView;
import com.telvetia.pririlin.utils.config.ApiConstants;
import com.rey.material.widget.ProgressView;

public class ChatActivity extends LocalizationActivity implements View.OnClickListener {

    private Context context;
    /**
     * Reset to true on every load attempt; only a main-frame error sets it false, and
     * onPageFinished reads it to choose between showing the page and leaving.
     */
    private boolean isURlLoaded = true;

    @Bind(R.id.toolbar_right_icon)
    ImageView backButton;
    @Bind(R.id.loader)
    ProgressView progressDialog;
    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.page_not_available)
    MyJustifyTextView pageNotAvailable;
    @Bind(R.id.page_not_available_part2)
    MyJustifyTextView pageNotAvailablePart2;
    @Bind(R.id.internet_problem)
    TextView internetProblem;
    @Bind(R.id.toolbar_title_text)
    TextView toolbarTitleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        context = this;

        // Binding must come before any use of the annotated fields; showProgressDialog and
        // setOnClickListener would otherwise hit null views.
        ButterKnife.bind(this);

        AppContext appContext = new AppContext(context);
        UserPreference userPreference = new UserPreference(context);

        showProgressDialog();
        setOnClickListener();
        // Cookies are cleared before the URL loads, and the flag is reset, so later openings keep
        // their session cookies until the login state changes again.
        if (appContext.getChatLoginStatusChanged()) {
            clearCookies(context);
            appContext.setChatLoginStatusChanged(false);
        }

        // getUser is only called when getLogin is true; for example, a logged-in user with id 42
        // gets the login URL with "42" appended directly, with no separator added here.
        String url = userPreference.getLogin() ? ApiConstants.BB_CHAT_LOGIN_URL + userPreference.getUser().getUserId() : ApiConstants.BB_CHAT_LOGOUT_URL;
        loadWebUrl(url);

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebUrl(String url) {
        if (NetworkUtils.isConnectionAvailable(context)) {
            isURlLoaded = true;
            // Force dark is applied only when the system is in night mode and the installed
            // WebView supports the feature; otherwise the page keeps its own colors.
            if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                    WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
                }
            }
            webView.loadUrl(url);
            WebSettings webSetting = webView.getSettings();
            webSetting.setJavaScriptEnabled(true);

            webSetting.setJavaScriptCanOpenWindowsAutomatically(false);

            webSetting.setSupportMultipleWindows(false);

            webSetting.setSupportZoom(false);

            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);

            // Fixed at 100 percent so the system font-size setting does not scale the page text.
            webSetting.setTextZoom(100);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // A sub-resource error, such as a failed image, leaves the flag true, so the
                    // page is still shown.
                    if (isURlLoaded) {
                        hideProgressDialog();
                        setVisibilityOfView();
                    } else {
                        handleBackPress();
                    }

                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // Only a failure of the top-level document marks the load as failed; errors in
                    // frames or resources are ignored.
                    if (request.isForMainFrame()) {
                        isURlLoaded = false;
                    }
                }
            });
        } else {
            handleBackPress();
        }
    }

    public void clearCookies(Context context) {
        // API 22 and later clear cookies through CookieManager directly and flush to persist the
        // removal; older versions go through CookieSyncManager, whose sync pushes the change to
        // storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private void setOnClickListener() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_right_icon:
                onBackPressed();
                break;
        }
    }

    public void showProgressDialog() {
        progressDialog.setVisibility(View.VISIBLE);
    }

    public void hideProgressDialog() {
        progressDialog.setVisibility(View.INVISIBLE);
    }

    /**
     * Closing waits one second, so the loader stays visible briefly before the activity finishes.
     * The Handler is created on the calling thread's looper, which is the main thread here.
     */
    private void handleBackPress() {
        new Handler().postDelayed(() -> {
                    hideProgressDialog();
                    onBackPressed();
                }, 1000
        );
    }

    /**
     * Hides all three error messages and reveals the WebView; it is reached only after a
     * successful main-frame load.
     */
    private void setVisibilityOfView() {
        internetProblem.setVisibility(View.INVISIBLE);
        pageNotAvailable.setVisibility(View.INVISIBLE);
        pageNotAvailablePart2.setVisibility(View.INVISIBLE);
        webView.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }
}
