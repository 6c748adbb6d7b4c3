/*
 * Keeps link navigation inside the WebView: each requested URL is loaded into the same view, and
 * returning true marks it handled. The page start and finish hooks do nothing.
 */
package com.telvetia.pririlin.ui.trips;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewController extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }
}
