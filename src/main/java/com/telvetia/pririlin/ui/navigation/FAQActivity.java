/*
 * Shows the help FAQ page in a WebView, with a loading placeholder, an offline or error
 * placeholder with retry, and links to email or chat. onCreate binds the views, reads the caller's
 * screen_type extra, wires the listeners, shows the loading state and calls loadWebUrl. The
 * WebViewClient callbacks and a 60-second timer then switch to the loaded or error state through
 * loadingPage. They share three flags: isURlLoaded, placeholderShown and isPageLoaded. Retry comes
 * from the tap-again view or a clickable span, and both show the loading state before they reload.
 * The email path sets isCancelClicked, so that onStart shows a confirmation once the user comes
 * back.
 */
package com.telvetia.pririlin.ui.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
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
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.config.ApiConstants;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.bumptech.glide.Glide;

public class FAQActivity extends LocalizationActivity implements View.OnClickListener, View.OnTouchListener {

    @Bind(R.id.internet_problem)
    TextView internetProblem;
    @Bind(R.id.toolbar_right_icon)
    ImageView backButton;
    @Bind(R.id.end_text)
    TextView endText;
    @Bind(R.id.end_text_toolbar)
    TextView endTextToolbar;
    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.page_not_available)
    TextView pageNotAvailable;
    @Bind(R.id.page_not_available_part2)
    TextView pageNotAvailablePart2;
    @Bind(R.id.toolbar_title_text)
    TextView toolbarTitleText;
    @Bind(R.id.loading_text)
    TextView loadingText;
    @Bind(R.id.tap_try_again)
    TextView tapTryAgain;
    @Bind(R.id.chat_bubble_icon)
    ImageView chatBubbleIcon;
    @Bind(R.id.gif_imageview)
    ImageView gifImageview;
    @Bind(R.id.spinner)
    LinearLayout spinnerLayout;
    @Bind(R.id.email_us_layout)
    LinearLayout emailUsLayout;
    @Bind(R.id.chat_bubble_layout)
    LinearLayout chatBubbleLayout;
    @Bind(R.id.loading_page)
    LinearLayout loadingPage;
    /**
     * Set in onCreate before any other method uses it.
     */
    private Context context;
    private AppContext appContext;
    /**
     * Set to true when the email action runs and to false when chat is opened. onStart reads it
     * and then clears it.
     */
    private boolean isCancelClicked = false;
    /**
     * Set to true at each load and to false by a main-frame error. onPageFinished uses it to
     * choose the loaded or error state.
     */
    private boolean isURlLoaded = true;
    private String screenType = "";
    /**
     * Set to true once a finish, error or offline state has been shown. The timeout runnable skips
     * its error state when this is set.
     */
    private boolean placeholderShown = false;
    /**
     * Only ever set to true, so after one successful page finish every later timeout does nothing.
     */
    private boolean isPageLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        context = this;
        // Records the screen under the name of the FAQ enum constant.
        FirebaseAnalyticsTrack.getInstance(FAQActivity.this).setCurrentScreen(FAQActivity.this, String.valueOf(RequestCodes.SCREEN_LIST.FAQ));
        ButterKnife.bind(this);
        appContext = new AppContext(context);
        // Must run before any click handler, because callEmailUsDialog compares screenType and
        // would throw if it were null. If the intent has no "screen_type" extra it is set to an
        // empty string.
        getIntentData();
        setOnClickListener();
        // Loading state: the loading container, gif, loading text and chat icon are visible, and
        // every error view and the web view are hidden.
        loadingPage(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        Glide.with(FAQActivity.this)
        .asGif()
        .load(R.raw.loader_faq)
        .into(gifImageview);

        toolbarTitleText.setText(context.getString(R.string.help));
        // Each load, retry and span click uses this same URL. The no_buttons=true query is sent as
        // part of it.
        loadWebUrl(ApiConstants.BB_STAGING_SERVER_WITH_PORT + "/cms/faq?no_buttons=true");

        // Must come after ButterKnife.bind, because it writes into pageNotAvailable and
        // pageNotAvailablePart2.
        setSpanableText();
    }

    /* Shows the confirmation dialog when returning after "email us" was used */
    @Override
    protected void onStart() {
        super.onStart();
        // When the activity first starts the flag is still false, so no dialog appears. Clearing
        // it afterwards makes the dialog show once per email action.
        if (isCancelClicked)
            callCancelEmailSendDialog();
        isCancelClicked = false;

    }

    @Override
    protected void onStop() {
        super.onStop();


    }

    private void setSpanableText() {
        String errorString = context.getString(R.string.help_url_error);
        SpannableString spannableString = new SpannableString(errorString);
        Typeface bold = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Bold.ttf");
        StyleSpan boldSpan = new StyleSpan(bold.getStyle());
        // The range 65 to 74 is a fixed character offset, so the help_url_error string in every
        // locale needs at least 74 characters, or setSpan throws IndexOutOfBoundsException. The
        // bold, underline and click spans all cover the same nine characters.
        spannableString.setSpan(boldSpan, 65, 74, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), 65, 74, 0);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                // Clicking the span does the same as tapping tap_try_again: loading state first,
                // then a reload.
                loadingPage(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                loadWebUrl(ApiConstants.BB_STAGING_SERVER_WITH_PORT + "/cms/faq?no_buttons=true");
            }
        };
        spannableString.setSpan(clickableSpan, 65, 74, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pageNotAvailable.setText(spannableString);
        // LinkMovementMethod is needed for the ClickableSpan to get touch events. Without it the
        // text is not clickable.
        pageNotAvailable.setMovementMethod(LinkMovementMethod.getInstance());


        String errorString2 = context.getString(R.string.help_url_error_part1);
        SpannableString spannableString2 = new SpannableString(errorString2);
        // The same StyleSpan instance is reused here. Offsets 23 to 31 require
        // help_url_error_part1 to be at least 31 characters long in every locale.
        spannableString2.setSpan(boldSpan, 23, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new UnderlineSpan(), 23, 31, 0);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            public void onClick(View view) {
                callEmailUsDialog();
            }
        };
        spannableString2.setSpan(clickableSpan2, 23, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pageNotAvailablePart2.setText(spannableString2);
        pageNotAvailablePart2.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /* Get Intent Data from previous screen*/
    private void getIntentData() {

        // The extra is read twice. A missing extra gives an empty string, which matches neither
        // screen-type branch in callEmailUsDialog.
        screenType = getIntent().getStringExtra("screen_type") != null ? getIntent().getStringExtra("screen_type") : "";

    }

    private void loadWebUrl(String url_link) {
        // When offline, nothing is loaded and the error state is shown at once (see the else
        // branch).
        if (NetworkUtils.isConnectionAvailable(context)) {
            isURlLoaded = true;

            // Masks uiMode down to its night bits. Dark rendering is forced only when the system
            // is in night mode and the WebView reports support for FORCE_DARK.
            if (((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)) {

                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                    WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
                }
            }

            webView.loadUrl(url_link);
            // Cleared after loadUrl and before the timer is posted, so a new timer is not skipped
            // because of a placeholder shown earlier.
            placeholderShown = false;
            // Each call posts its own timer, and earlier ones are not cancelled. After a retry,
            // the timer from the first load can still fire first and show the error state if no
            // page has finished yet.
            setTimeOut();
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setSupportMultipleWindows(false);
            webView.getSettings().setSupportZoom(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.getSettings().setTextZoom(100);
            webView.setHorizontalScrollBarEnabled(false);
            // The client is set after loadUrl within the same call. Later loads replace it with a
            // new client that has the same behaviour.
            webView.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, String url) {
                    placeholderShown = true;
                    // A main-frame error sets isURlLoaded to false before the page finishes, so a
                    // failed load ends in the error state and not the loaded one.
                    if (isURlLoaded) {
                        isPageLoaded = true;
                        // Loaded state: the loading container and error views are hidden, and the
                        // web view and chat icon are shown.
                        loadingPage(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);

                    } else {
                        loadingPage(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE);
                    }
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                    // Errors for subresources such as images or scripts are ignored. Only a failed
                    // main page switches to the error state.
                    if (!req.isForMainFrame())
                        return;
                    placeholderShown = true;
                    super.onReceivedError(view, req, rerr);
                    loadingPage(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE);
                    // Read by the onPageFinished that follows, so that it keeps the error state
                    // instead of showing the web view.
                    isURlLoaded = false;
                }
            });
        } else {
            // Marked as shown so that no timeout is involved. The offline state is the same
            // ten-value error state used after a load failure.
            placeholderShown = true;
            loadingPage(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE);

        }
    }

    /* Handling loading page with image and gif image view */
    private void loadingPage(int pageViewVisibility,
                             int gifViewVisibility,
                             int loadingTextVisibility,
                             int notAvailableVisibility,
                             int notAvailablePartVisibility,
                             int checkNetworkVisibility,
                             int tapTryAgainVisibility,
                             int webViewVisibility,
                             int endTextToolbar,
                             int chatBubbleIcon) {
        // Arguments map by position, not by name: the fourth goes to internetProblem, the fifth to
        // pageNotAvailable and the sixth to pageNotAvailablePart2. Error state example: (VISIBLE,
        // GONE, GONE, VISIBLE×4, GONE, VISIBLE, GONE) hides the gif, loading text, web view and
        // chat icon, and shows the four error views and endTextToolbar.
        loadingPage.setVisibility(pageViewVisibility);
        gifImageview.setVisibility(gifViewVisibility);
        loadingText.setVisibility(loadingTextVisibility);
        internetProblem.setVisibility(notAvailableVisibility);
        pageNotAvailable.setVisibility(notAvailablePartVisibility);
        pageNotAvailablePart2.setVisibility(checkNetworkVisibility);
        tapTryAgain.setVisibility(tapTryAgainVisibility);
        webView.setVisibility(webViewVisibility);
        this.endTextToolbar.setVisibility(endTextToolbar);
        this.chatBubbleIcon.setVisibility(chatBubbleIcon);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // Only the web view has this listener. The first finger-down on it hides spinnerLayout.
        if (view.getId() == R.id.web_view) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                spinnerLayout.setVisibility(View.GONE);
            }
        }

        // Returning false lets the WebView still handle the touch itself, for scrolling and link
        // taps.
        return false;
    }

    /**
     * To bind Onclick Listener for Views
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setOnClickListener() {
        backButton.setOnClickListener(this);
        chatBubbleIcon.setOnClickListener(this);
        emailUsLayout.setOnClickListener(this);
        chatBubbleLayout.setOnClickListener(this);
        // Touch is used here instead of click so that the WebView keeps its own gesture handling.
        webView.setOnTouchListener(this);
        tapTryAgain.setOnClickListener(this);
        endTextToolbar.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The chat bubble icon, the email-us layout and the toolbar end text all lead to the email
        // action. The chat bubble layout opens chat instead.
        switch (view.getId()) {
            case R.id.toolbar_right_icon:
                onBackPressed();
                break;

            case R.id.chat_bubble_icon:
            case R.id.email_us_layout:
            case R.id.end_text_toolbar:
                callEmailUsDialog();
                break;

            case R.id.chat_bubble_layout:
                chatLayout();
                break;

            case R.id.tap_try_again:

                // The loading state is shown before loadWebUrl, because when offline loadWebUrl
                // replaces it right away with the error state.
                loadingPage(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                loadWebUrl(ApiConstants.BB_STAGING_SERVER_WITH_PORT + "/cms/faq?no_buttons=true");

                break;


        }
    }

    /* Shown when no network connection is available */

    private void callNetworkErrorDialog() {
        // The dialog's only button is the negative one, which just dismisses it.
        CentralizedMaterialDialog.getMaterialDialog(FAQActivity.this)
                .content(R.string.help_url_error)
                .negativeText(R.string.done)
                .negativeColorRes(R.color.colorWhite)
                .onNegative(((dialog1, which) -> dialog1.dismiss()))
                .show();
    }

    /* Shown on return after the email client was opened */
    private void callCancelEmailSendDialog() {
        CentralizedMaterialDialog.getMaterialDialog(FAQActivity.this)
                .content(R.string.cancel_email_send)
                .negativeText(R.string.done)
                .negativeColorRes(R.color.colorWhite)
                .onNegative(((dialog1, which) -> dialog1.dismiss()))
                .show();
    }

    /* Email us clicked */
    private void callEmailUsDialog() {
        // Set before the email client opens, so that onStart shows the confirmation when the user
        // returns.
        isCancelClicked = true;
        // Screen types are compared by enum constant name. The first two branches include the
        // trip_referenceid extra, which is null if the caller did not supply it.
        if (screenType.equals(RequestCodes.SCREEN_LIST.TRIPS_FRAGMENT_ONE.name())) {
            String bookingRefernce = getIntent().getStringExtra("trip_referenceid");
            new HelpAction(context).openEmailClientWithBookingRefernce(context.getString(R.string.help_with_hotel_booking), bookingRefernce);
        } else if (screenType.equals(RequestCodes.SCREEN_LIST.HOTEL_DETAIL.name())) {
            String bookingRefernce = getIntent().getStringExtra("trip_referenceid");
            new HelpAction(context).openEmailClientWithBookingRefernce(context.getString(R.string.help_with_cancelled_booking), bookingRefernce);
        } else {
            new HelpAction(context).showHelpPopup();
        }
        // Hides the spinner whichever branch was taken.
        spinnerLayout.setVisibility(View.GONE);
    }

    /* Opens the chat screen when a network connection is available */
    private void chatLayout() {
        if (NetworkUtils.isConnectionAvailable(context)) {
            // Clears the email flag so that coming back from chat shows no email confirmation.
            isCancelClicked = false;
            Intent intent = new Intent(context, ChatActivity.class);
            startActivity(intent);
        } else {
            callNetworkErrorDialog();
        }
        // The spinner is hidden whether chat opened or the error dialog appeared.
        spinnerLayout.setVisibility(View.GONE);
    }

    /* Shows the error placeholder if the page has not loaded within 60 seconds */
    private void setTimeOut() {
        // A new Handler is created on each call, tied to the thread that calls it, which is the UI
        // thread here.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                // At 60 seconds the error state is shown only if no finish, error or offline state
                // came first. For example, a page finished at 5 s sets both flags, so the runnable
                // does nothing.
                if (isPageLoaded || placeholderShown) {
                    // Do nothing
                } else {
                    loadingPage(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE);
                }


            }
        }, 60 * 1000);
    }

}
