/*
 * Binds the views of YoutubeWebPageFragment after its layout is inflated. Each bind step looks up
 * one id in source and casts the result to its field's type before storing it on the target.
 * unbind later clears the same seven fields. The quoted field names are used only to describe the
 * field in a lookup or cast failure.
 */
package com.telvetia.pririlin.ui.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvetia.pririlin.R;

public class YoutubeWebPageFragment$$ViewBinder<T extends com.telvetia.pririlin.ui.home.YoutubeWebPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the bind when the id is absent from source, and castView fails when
    // the view is not of the field's type, so a layout change can break the screen at bind time
    // rather than later.
    view = (View) finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.web_view, "field 'webView'");
    view = (View) finder.findRequiredView(source, R.id.progress_bar, "field 'loadingView'");
    target.loadingView = (LinearLayout) finder.castView(view, R.id.progress_bar, "field 'loadingView'");
    view = (View) finder.findRequiredView(source, R.id.gif_imageview, "field 'gifImageView'");
    target.gifImageView = (ImageView) finder.castView(view, R.id.gif_imageview, "field 'gifImageView'");
    view = (View) finder.findRequiredView(source, R.id.internet_problem, "field 'internetProblem'");
    target.internetProblem = (TextView) finder.castView(view, R.id.internet_problem, "field 'internetProblem'");
    view = (View) finder.findRequiredView(source, R.id.page_not_available, "field 'pageNotAvailable'");
    target.pageNotAvailable = (TextView) finder.castView(view, R.id.page_not_available, "field 'pageNotAvailable'");
    view = (View) finder.findRequiredView(source, R.id.tap_try_again, "field 'tapTryAgain'");
    target.tapTryAgain = (TextView) finder.castView(view, R.id.tap_try_again, "field 'tapTryAgain'");
    view = (View) finder.findRequiredView(source, R.id.loading_text, "field 'loadingText'");
    target.loadingText = (TextView) finder.castView(view, R.id.loading_text, "field 'loadingText'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the fragment's references to the views, so nothing in the fragment
    // may touch them after unbind.
    target.webView = null;
    target.loadingView = null;
    target.gifImageView = null;
    target.internetProblem = null;
    target.pageNotAvailable = null;
    target.tapTryAgain = null;
    target.loadingText = null;
  }
}
