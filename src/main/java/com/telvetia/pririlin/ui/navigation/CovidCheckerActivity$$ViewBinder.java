/*
 * Connects CovidCheckerActivity's twelve view fields to views found by id in the source, and
 * clears them again. bind asks the finder for each required view and casts it to its field's type.
 * A layout missing one of these ids, or holding a differently typed view, therefore fails during
 * bind, with the quoted field name in the error. unbind sets the same twelve fields to null,
 * releasing the views held by the activity.
 */
package com.telvetia.pririlin.ui.navigation;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

public class CovidCheckerActivity$$ViewBinder<T extends CovidCheckerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string argument only names the field in the failure message; it does not affect the
    // lookup.
    view = finder.findRequiredView(source, R.id.toolbar_right_icon, "field 'backButton'");
    target.backButton = finder.castView(view, R.id.toolbar_right_icon, "field 'backButton'");
    view = finder.findRequiredView(source, R.id.toolbar_refresh_icon, "field 'refreshButton'");
    target.refreshButton = finder.castView(view, R.id.toolbar_refresh_icon, "field 'refreshButton'");
    view = finder.findRequiredView(source, R.id.end_text_toolbar, "field 'endTextToolbar'");
    target.endTextToolbar = finder.castView(view, R.id.end_text_toolbar, "field 'endTextToolbar'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.page_not_available, "field 'pageNotAvailable'");
    target.pageNotAvailable = finder.castView(view, R.id.page_not_available, "field 'pageNotAvailable'");
    view = finder.findRequiredView(source, R.id.page_not_available_part2, "field 'pageNotAvailablePart2'");
    target.pageNotAvailablePart2 = finder.castView(view, R.id.page_not_available_part2, "field 'pageNotAvailablePart2'");
    view = finder.findRequiredView(source, R.id.internet_problem, "field 'internetProblem'");
    target.internetProblem = finder.castView(view, R.id.internet_problem, "field 'internetProblem'");
    view = finder.findRequiredView(source, R.id.toolbar_title_text, "field 'toolbarTitleText'");
    target.toolbarTitleText = finder.castView(view, R.id.toolbar_title_text, "field 'toolbarTitleText'");
    view = finder.findRequiredView(source, R.id.loading_text, "field 'loadingText'");
    target.loadingText = finder.castView(view, R.id.loading_text, "field 'loadingText'");
    view = finder.findRequiredView(source, R.id.tap_try_again, "field 'tapTryAgain'");
    target.tapTryAgain = finder.castView(view, R.id.tap_try_again, "field 'tapTryAgain'");
    // Each castView uses the field's declared type, so in the layout gifImageview must be an
    // ImageView and loadingPage a LinearLayout.
    view = finder.findRequiredView(source, R.id.gif_imageview, "field 'gifImageview'");
    target.gifImageview = finder.castView(view, R.id.gif_imageview, "field 'gifImageview'");
    view = finder.findRequiredView(source, R.id.loading_page, "field 'loadingPage'");
    target.loadingPage = finder.castView(view, R.id.loading_page, "field 'loadingPage'");
  }

  @Override
  public void unbind(T target) {
    // Mirrors bind field for field; after unbind, any handler touching these fields gets null.
    target.backButton = null;
    target.refreshButton = null;
    target.endTextToolbar = null;
    target.webView = null;
    target.pageNotAvailable = null;
    target.pageNotAvailablePart2 = null;
    target.internetProblem = null;
    target.toolbarTitleText = null;
    target.loadingText = null;
    target.tapTryAgain = null;
    target.gifImageview = null;
    target.loadingPage = null;
  }
}
