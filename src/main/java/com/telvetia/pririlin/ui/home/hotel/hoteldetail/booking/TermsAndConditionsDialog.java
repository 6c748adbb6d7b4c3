/*
 * Shows a URL in a WebView inside a single AlertDialog, with a bounce-in animation, a GIF loading
 * overlay and forced dark rendering when the app is in night mode. createDialog builds and shows
 * the dialog only while alertDialog is null, and stores it there; later calls only re-run
 * adjustFontScale. The caller's optional ProgressBar is hidden when the show animation ends, on
 * cancel or on dismiss. The in-dialog loadingBar is hidden by MyBrowser when a page finishes.
 * adjustFontScale fixes the font scale at 1.0, may override density, and writes the changed
 * configuration back into the activity's base resources.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.common.animation.MyBounceInterpolator;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.utils.CentralizedCheckTablet;
import com.telvetia.pririlin.utils.Logr;
import com.bumptech.glide.Glide;

/**
 * Keeps one dialog per instance, because alertDialog is assigned only once and never reset to
 * null.
 */
public class TermsAndConditionsDialog {

    private Activity mContext;
    /**
     * createDialog compares viewType only against DIFFERENCE_VIEW, so any other value, this one
     * included, gets default WebView settings and keeps the heading visible.
     */
    public static String TERMS_AND_CONDITIONS = "TERMS_AND_CONDITIONS";
    public static String DIFFERENCE_VIEW = "DIFFERENCE_VIEW";
    /**
     * Once non-null, createDialog skips building and showing, so a dismissed dialog is not shown
     * again by this instance.
     */
    private AlertDialog alertDialog;


    public TermsAndConditionsDialog(Activity activity) {
        this.mContext = activity;
    }

    /**
     * dp is a number of dp, not a resource id: 16 at density 2.0 gives 32 px, with
     * the fraction truncated.
     */
    public static int getPixelValue(Context context, int dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, metrics);
    }

    /**
     * Mutates the passed configuration in place. The font scale is always 1.0. On API 24 and up,
     * the density becomes the stable device density, or 272 for the four listed Nokia models, or
     * DENSITY_XHIGH (320) for Realme X2 when ifTabletorNot is false. Below API 24 the density is
     * left as it is.
     */
    public void adjustFontScale(Configuration configuration) {
        DisplayMetrics metrics;
        configuration.fontScale = 1.00f;

        metrics = mContext.getResources().getDisplayMetrics();

        Log.e("Build", "densityDpi=" + metrics.densityDpi);
        Log.e("Build", "density=" + metrics.density);
        Log.e("Build", "heightPixels=" + metrics.heightPixels);
        Log.e("Build", "widthPixels=" + metrics.widthPixels);
        Log.e("Build", "scaledDensity=" + metrics.scaledDensity);
        Log.e("Build", "xdpi=" + metrics.xdpi);
        Log.e("Build", "ydpi=" + metrics.ydpi);
        String brand = Build.BRAND;
        Log.e("Build", "brand=" + brand);
        String model = Build.MODEL;
        Log.e("Build", "model=" + model);
        // Stays 0 below API 24, but it is then never written into configuration or metrics.
        int density = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (CentralizedCheckTablet.INSTANCE.ifTabletorNot(mContext)) {
                Log.e("Build", "isTablettrue");
                boolean isSeven = mContext.getResources().getBoolean(R.bool.seven_inch);
                boolean isTen = mContext.getResources().getBoolean(R.bool.ten_inch);
                Log.e("Build", "DENSITY_DEFAULT=" + DisplayMetrics.DENSITY_DEFAULT);
                Log.e("Build", "getDeviceDensity=" + DisplayMetrics.DENSITY_DEVICE_STABLE);
                Log.e("Build", "DENSITY_MEDIUM=" + DisplayMetrics.DENSITY_MEDIUM);
                Log.e("Build", "DENSITY_HIGH=" + DisplayMetrics.DENSITY_HIGH);
                Log.e("Build", "DENSITY_XHIGH=" + DisplayMetrics.DENSITY_XHIGH);
                Log.e("Build", "DENSITY_XXHIGH=" + DisplayMetrics.DENSITY_XXHIGH);

                density = DisplayMetrics.DENSITY_DEVICE_STABLE;
                configuration.densityDpi = density;
                metrics.densityDpi = density;


            } else {
                Log.e("Build", "isTabletfalse");
                // Device-specific density overrides
                if (brand.equals("Nokia") && (model.equals("TA-1053") || model.equals("TA-1024")
                        || model.equals("TA-1027") || model.equals("TA-1044"))) {
                    density = 272;
                } else if (brand.equals("Realme") && model.equals("X2")) {
                    density = DisplayMetrics.DENSITY_XHIGH;
                } else {
                    density = DisplayMetrics.DENSITY_DEVICE_STABLE;
                }
                configuration.densityDpi = density;
                metrics.densityDpi = density;
            }
        }


        // getMetrics refills metrics from the default display, so afterwards the densityDpi chosen
        // above is carried only by configuration.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            display.getMetrics(metrics);
            // With fontScale fixed at 1.0, scaledDensity equals density, so sp sizes match dp
            // sizes: at density 3.0, 14sp gives 42 px.
            metrics.scaledDensity = configuration.fontScale * metrics.density;

            mContext.getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }
    }


    /**
     * viewType must not be null, because equals is called on it. The url is loaded only in the
     * show listener, so a later call with a different url neither loads it nor shows the dialog.
     */
    public void createDialog(String url, String viewType, ProgressBar progressBar) {
        if (alertDialog == null) {
            boolean isTablet = CentralizedCheckTablet.INSTANCE.ifTabletorNot(mContext);
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
            // A null parent means the layout's root layout params are not applied until
            // builder.setView attaches the view to the dialog.
            View dialogView = mContext.getLayoutInflater().inflate(R.layout.terms_and_conditions_layout, null);
            builder.setView(dialogView);

            ImageView cancelButton = dialogView.findViewById(R.id.cancel_button);
            WebView webView = dialogView.findViewById(R.id.webview);
            // Force-dark is applied only when night mode is active and the installed WebView
            // supports FORCE_DARK. Otherwise the page renders with its own colours.
            if ((mContext.getResources().getConfiguration().uiMode &
                    Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                    WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
                }
            }
            CustomTextView termsText = dialogView.findViewById(R.id.heading_text);
            LinearLayout loadingBar = dialogView.findViewById(R.id.loading_page);
            ImageView gifView = dialogView.findViewById(R.id.gif_imageview);
            // Without a caller ProgressBar, the in-dialog overlay appears at once. With one, the
            // caller's bar stays up until the animation ends.
            if (progressBar == null)
                loadingBar.setVisibility(View.VISIBLE);

            Glide.with(mContext).asGif().load(R.raw.loader_faq).into(gifView);

            // MyBrowser receives the overlay so it can hide it when the page finishes loading.
            webView.setWebViewClient(new MyBrowser(loadingBar));
            // For the difference view, JavaScript, DOM storage and the wide viewport are enabled,
            // and scale and text zoom are pinned at 100, so the system font size does not resize
            // the page.
            if(viewType.equals(DIFFERENCE_VIEW)) {
                webView.getSettings().setLoadsImagesAutomatically(true);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.setInitialScale(100);
                webView.getSettings().setTextZoom(100);
                webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

            }
            if(viewType.equals(DIFFERENCE_VIEW)) {
                termsText.setVisibility(View.GONE);
            }
            // Cancel hides both indicators. The dismiss listener does the same, so running it
            // twice only repeats the hiding.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (alertDialog != null) alertDialog.dismiss();
                    if (progressBar != null) progressBar.setVisibility(View.GONE);
                    loadingBar.setVisibility(View.GONE);
                }
            });

            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.dialog_scale_anim);
            // The bounce interpolator receives amplitude 0.1 and frequency 10.
            double amplitude = 10 * 0.01;
            double frequency = 10;
            MyBounceInterpolator interpolator = new MyBounceInterpolator(amplitude, frequency);
            anim.setInterpolator(interpolator);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (progressBar != null) progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            alertDialog = builder.create();
            if(alertDialog == null) return;
            // Both listeners are attached only when the window exists. Without them the url is
            // never loaded.
            if(alertDialog.getWindow() != null) {
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // Runs once the dialog is on screen. It sets the animation on the decor view's
                // first child, then starts loading the page.
                alertDialog.setOnShowListener(dialogInterface -> {
                    ViewGroup vg = (ViewGroup) alertDialog.getWindow().getDecorView();
                    View bottomSheetInternal = vg.getChildAt(0);
                    bottomSheetInternal.setAnimation(anim);

                    webView.loadUrl(url);
                    // The net effect of these two calls is that the overlay ends visible, and
                    // onPageFinished hides it again.
                    loadingBar.setVisibility(View.GONE);
                    loadingBar.setVisibility(View.VISIBLE);


                });
                alertDialog.setOnDismissListener(dialogInterface -> {
                    if (progressBar != null) progressBar.setVisibility(View.GONE);
                    loadingBar.setVisibility(View.GONE);
                });
            }
            // On tablets the dialog is shown first and then resized, centred, to the full display
            // width in pixels: a 1600-pixel-wide display gives a 1600-pixel-wide dialog.
            if (isTablet) {
                Log.e("loader", "isTablettrueee");
                alertDialog.show();
                Display display = mContext.getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;
                WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
                Log.e("loader", "params.height=" + params.height);
                Log.e("loader", "params.width=" + params.width);
                Log.e("loader", "params.x=" + params.x);
                Log.e("loader", "params.y=" + params.y);
                params.gravity = Gravity.CENTER;
                params.width = width;
                alertDialog.getWindow().setAttributes(params);
            } else alertDialog.show();

        }
        // Runs on every call, even when the dialog already exists. Any exception is caught and
        // only logged, so a density failure never stops the dialog.
        try {
            adjustFontScale(mContext.getResources().getConfiguration());
        } catch (Exception e) {
            Logr.e("Change Density Exception");
        }
    }

    /**
     * Keeps every navigation inside the dialog's WebView and ends the loading state when a page
     * finishes.
     */
    private class MyBrowser extends WebViewClient {

        private LinearLayout loadingBar;

        public MyBrowser(LinearLayout loadingBar) {
            this.loadingBar = loadingBar;
        }

        /**
         * Loads every link in the same WebView and returns true, so navigation never hands off to
         * another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * Hides the overlay and makes the WebView visible after each finished page load.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadingBar.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }
    }
}
