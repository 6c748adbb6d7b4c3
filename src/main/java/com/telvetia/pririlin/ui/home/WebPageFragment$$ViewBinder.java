/*
 * Fills WebPageFragment's seven view fields by finding each layout id in the inflated source view
 * and casting it to the field's type; unbind clears the same fields. bind must run after the
 * layout is inflated and before any field is read.
 */
package com.telvetia.pririlin.ui.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

public class WebPageFragment$$ViewBinder<T extends WebPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and castView fails when the view has the wrong
    // type; the quoted field name is the text each puts in its failure message.
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.progress_bar, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.gif_imageview, "field 'gifImageView'");
    target.gifImageView = finder.castView(view, R.id.gif_imageview, "field 'gifImageView'");
    view = finder.findRequiredView(source, R.id.internet_problem, "field 'internetProblem'");
    target.internetProblem = finder.castView(view, R.id.internet_problem, "field 'internetProblem'");
    view = finder.findRequiredView(source, R.id.page_not_available, "field 'pageNotAvailable'");
    target.pageNotAvailable = finder.castView(view, R.id.page_not_available, "field 'pageNotAvailable'");
    view = finder.findRequiredView(source, R.id.tap_try_again, "field 'tapTryAgain'");
    target.tapTryAgain = finder.castView(view, R.id.tap_try_again, "field 'tapTryAgain'");
    view = finder.findRequiredView(source, R.id.loading_text, "field 'loadingText'");
    target.loadingText = finder.castView(view, R.id.loading_text, "field 'loadingText'");
  }

  @Override public void unbind(T target) {
    // Reverses bind field by field, so the fragment stops referencing a view hierarchy it no
    // longer uses and any later access fails with a null reference.
    target.webView = null;
    target.loadingView = null;
    target.gifImageView = null;
    target.internetProblem = null;
    target.pageNotAvailable = null;
    target.tapTryAgain = null;
    target.loadingText = null;
  }
}
