/*
 * Wires ChatActivity's view fields to views found by id in the given source, and releases them
 * again. bind asks the finder for each required view and casts it to the field's type. A layout
 * that lacks any of these ids, or holds a view of another type, therefore fails during bind, with
 * the quoted field name in the message. unbind nulls the same seven fields so the activity stops
 * holding its views.
 */
package com.telvetia.pririlin.ui.navigation;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.common.textviews.MyJustifyTextView;
import com.rey.material.widget.ProgressView;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only names the field in the failure message raised when the id is absent;
    // it plays no part in the lookup.
    view = finder.findRequiredView(source, R.id.toolbar_right_icon, "field 'backButton'");
    target.backButton = finder.castView(view, R.id.toolbar_right_icon, "field 'backButton'");
    view = finder.findRequiredView(source, R.id.loader, "field 'progressDialog'");
    target.progressDialog = finder.castView(view, R.id.loader, "field 'progressDialog'");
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
  }

  @Override
  public void unbind(T target) {
    // This must list exactly the fields set in bind; a field added there but not here keeps its
    // view reachable after unbinding.
    target.backButton = null;
    target.progressDialog = null;
    target.webView = null;
    target.pageNotAvailable = null;
    target.pageNotAvailablePart2 = null;
    target.internetProblem = null;
    target.toolbarTitleText = null;
  }
}
