/*
 * Hosts a fixed start page in a WebView behind a full-screen loading panel, with toolbar buttons
 * that switch between back and refresh according to the current URL. Every load goes through
 * loadWebUrl, which resets the isURlLoaded flag. The page client clears that flag on a main-frame
 * error, then in onPageFinished either reveals the page and offers a one-time info popup, or shows
 * the error panel. loadingPage sets the visibility of the panel, loader, messages, try-again link
 * and WebView in one call, and the loading, success, offline and error states are each one call to
 * it. Refresh, try-again and the error-text links all reload the start URL, while the back key
 * steps through WebView history before asking to exit.
 */
package com.telvetia.pririlin.ui.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvetia.pririlin.LocalizationActivity;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.ApiConstants;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.bumptech.glide.Glide;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import com.afollestad.materialdialogs.MaterialDialog;

public class CovidCheckerActivity extends LocalizationActivity implements View.OnClickListener {

    private Context context;
    /**
     * True at the start of each load attempt; a main-frame error sets it false before
     * onPageFinished reads it.
     */
    private boolean isURlLoaded = true;
    /**
     * Set after each successful page finish, so showPopup returns early on later loads and in-page
     * navigations.
     */
    private boolean isPopupShown = false;


    @Bind(R.id.toolbar_right_icon)
    ImageView backButton;
    @Bind(R.id.toolbar_refresh_icon)
    ImageView refreshButton;
    @Bind(R.id.end_text_toolbar)
    TextView endTextToolbar;


    @Bind(R.id.web_view)
    WebView webView;


    @Bind(R.id.loading_text)
    TextView loadingText;
    @Bind(R.id.tap_try_again)
    TextView tapTryAgain;
    @Bind(R.id.gif_imageview)
    ImageView gifImageview;
    @Bind(R.id.loading_page)
    LinearLayout loadingPage;


    @Bind(R.id.page_not_available)
    JustifiedTextView pageNotAvailable;
    @Bind(R.id.page_not_available_part2)
    JustifiedTextView pageNotAvailablePart2;
    @Bind(R.id.internet_problem)
    TextView internetProblem;
    @Bind(R.id.toolbar_title_text)
    TextView toolbarTitleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_covid_checker);
        context = this;
        // Reports this screen to analytics under its screen code before the views are bound.
        FirebaseAnalyticsTrack.getInstance(this).setCurrentScreen(this, String.valueOf(RequestCodes.SCREEN_LIST.COVID_CHECKER));

        ButterKnife.bind(this);

        setOnClickListener();
        // Start state: panel, animated loader and loading text visible; messages, try-again link
        // and WebView hidden.
        loadingPage(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        // Cookies are cleared on every opening, so each visit starts the web page without a stored
        // session.
        clearCookies(this);
        loadWebUrl(ApiConstants.BB_COVID_CHECKER_URL);

        Glide.with(this)
                .asGif()
                .load(R.raw.loader_faq)
                .into(gifImageview);
        setSpanableText();
        // The start URL shows refresh rather than back, since there is no earlier page to return
        // to.
        setToolbarBtn(ApiConstants.BB_COVID_CHECKER_URL);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebUrl(String url) {
        if (NetworkUtils.isConnectionAvailable(context)) {
            isURlLoaded = true;
            if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                    WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
                }
            }
            webView.loadUrl(url);
            webView.getSettings().setJavaScriptEnabled(true);
            // Script may call window.open, but with multiple windows turned off no separate window
            // is created for it.
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setSupportMultipleWindows(false);
            webView.getSettings().setSupportZoom(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.getSettings().setTextZoom(100);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    Logr.d("onPageFinished: covid " + url);

                    // Runs for every finished page, including navigations inside the site, so the
                    // toolbar tracks whether the user is on the start URL.
                    setToolbarBtn(url);
                    if (isURlLoaded) {
                        // showPopup runs before the flag is set, so the popup is offered only on
                        // the first successful finish. If the window lacks focus at that moment,
                        // it is skipped and not offered again.
                        showPopup();
                        isPopupShown = true;
                        // Success state: loading panel and error views gone, WebView visible.
                        loadingPage(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                    } else {
                        // After a failed load the error panel with its try-again link is shown.
                        loadingPage(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
                    }

                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    if (request.isForMainFrame()) {
                        isURlLoaded = false;
                    }
                }
            });
        } else {
            // Offline state: the panel with the internet-problem message, error text and try-again
            // link, without loader or WebView; no load is started.
            loadingPage(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        }
    }

    private void clearCookies(Context context) {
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
        refreshButton.setOnClickListener(this);
        tapTryAgain.setOnClickListener(this);
        endTextToolbar.setOnClickListener(this);
    }


    /**
     * Arguments follow the order panel, loader image, loading text, internet message, first error
     * text, second error text, try-again link, WebView, each taking a View visibility constant.
     */
    private void loadingPage(int loadingPage, int gifImageview, int loadingText, int internetProblem, int pageNotAvailable, int pageNotAvailablePart2, int tapTryAgain, int webView) {
        this.loadingPage.setVisibility(loadingPage);
        this.gifImageview.setVisibility(gifImageview);
        this.loadingText.setVisibility(loadingText);
        this.internetProblem.setVisibility(internetProblem);
        this.pageNotAvailable.setVisibility(pageNotAvailable);
        this.pageNotAvailablePart2.setVisibility(View.GONE);
        this.tapTryAgain.setVisibility(tapTryAgain);
        this.webView.setVisibility(webView);
    }

    /**
     * Only the positive button leaves, by calling onBackPressed; declining keeps the user on the
     * page.
     */
    private void exitBtnClick() {
        MaterialDialog.Builder materialDialog = CentralizedMaterialDialog.
                getMaterialDialog(this)
                .content(R.string.confirm_exit_content)
                .positiveText(R.string.yes_txt)
                .negativeText(R.string.no_txt)
                .positiveColorRes(R.color.colorWhite)
                .negativeColorRes(R.color.adaptive_text_color)
                .buttonRippleColorRes(R.color.colorBlack)
                .onPositive((dialog, which) -> onBackPressed());
        materialDialog.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_right_icon:
                // An index above 0 means the WebView has an earlier page in its history; at index
                // 0 the button swaps to refresh instead of leaving.
                if (webView.copyBackForwardList().getCurrentIndex() > 0) {
                    webView.goBack();
                } else {
                    backButton.setVisibility(View.GONE);
                    refreshButton.setVisibility(View.VISIBLE);
                }
                break;
            // Refresh and try-again both reset to the loading state and reload the start URL,
            // dropping any page the user had navigated to.
            case R.id.toolbar_refresh_icon:
                loadingPage(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                loadWebUrl(ApiConstants.BB_COVID_CHECKER_URL);
                break;
            case R.id.tap_try_again:
                loadingPage(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                loadWebUrl(ApiConstants.BB_COVID_CHECKER_URL);
                break;
            case R.id.end_text_toolbar:
                exitBtnClick();
                break;

        }
    }

    private void setToolbarBtn(String url) {
        // The match ignores case but is otherwise exact, so the start page reached with another
        // query string or a trailing slash counts as a different page and shows back.
        if (url.toString().equalsIgnoreCase(ApiConstants.BB_COVID_CHECKER_URL)) {
            backButton.setVisibility(View.GONE);
            refreshButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed in both branches: it goes back in history or, on the first
        // page, asks for confirmation rather than closing at once.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.copyBackForwardList().getCurrentIndex() > 0) {
                webView.goBack();
            } else {
                exitBtnClick();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the two error texts, each with a bold, underlined, clickable range that reloads the
     * start URL. The ranges are fixed character offsets into localized strings, so every
     * translation must place its link text at those positions and be long enough, or setSpan
     * throws.
     */
    private void setSpanableText() {

        String helpText = context.getString(R.string.help_url_error);

        SpannableString helpSpannable = new SpannableString(helpText);

        Typeface fontBold = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Bold.ttf");

        // Only the style flags of the loaded font reach the span; the font face itself is not
        // applied to the text.
        StyleSpan boldSpan = new StyleSpan(fontBold.getStyle());

        helpSpannable.setSpan(boldSpan, 65, 74, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        UnderlineSpan underlineSpan = new UnderlineSpan();
        helpSpannable.setSpan(underlineSpan, 65, 74, 0);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // This link shows the loading state before reloading; the link in the second text
                // reloads without resetting the panel.
                loadingPage(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

                loadWebUrl(ApiConstants.BB_COVID_CHECKER_URL);
            }
        };
        helpSpannable.setSpan(clickableSpan, 65, 74, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        pageNotAvailable.setText(helpSpannable);
        pageNotAvailable.setMovementMethod(LinkMovementMethod.getInstance());

        String helpTextPart2 = context.getString(R.string.help_url_error_part1);
        SpannableString helpSpannable2 = new SpannableString(helpTextPart2);
        helpSpannable2.setSpan(boldSpan, 23, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helpSpannable2.setSpan(new UnderlineSpan(), 23, 31, 0);

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                loadWebUrl(ApiConstants.BB_COVID_CHECKER_URL);
            }
        };
        helpSpannable2.setSpan(clickableSpan1, 23, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        pageNotAvailablePart2.setText(helpSpannable2);
        pageNotAvailablePart2.setMovementMethod(LinkMovementMethod.getInstance());

    }

    private void showPopup() {


        // Makes the popup one-time per activity instance, since nothing resets the flag.
        if (isPopupShown) {
            return;
        }

        try {
            String title = getString(R.string.covid_checker_info);
            MaterialDialog.Builder materialDialog = CentralizedMaterialDialog.
                    getMaterialDialog(this)
                    .content(title)
                    .positiveText(R.string.string_cap_ok)
                    .canceledOnTouchOutside(true)
                    .positiveColorRes(R.color.colorWhite)
                    .buttonRippleColorRes(R.color.colorBlue)
                    .onPositive((dialog, which) -> dialog.dismiss());

            // Shown only while the activity window has focus; otherwise this attempt is dropped,
            // yet the caller still marks the popup as shown.
            if (hasWindowFocus()) {
                materialDialog.show();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
