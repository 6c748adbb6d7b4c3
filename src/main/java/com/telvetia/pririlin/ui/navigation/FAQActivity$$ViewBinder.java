/*
 * Connects the sixteen layout views used by FAQActivity to its package-visible fields, and clears
 * those fields again. bind runs through the fields in a fixed order and resolves each view id in
 * the given source with findRequiredView, then casts it to the field's declared type with
 * castView. unbind sets the same sixteen fields to null so the activity stops holding view
 * references. Any id added to or removed from the activity's @Bind fields has to be matched here
 * in both methods.
 */
package com.telvetia.pririlin.ui.navigation;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvetia.pririlin.R;

/**
 * The type bound T extends FAQActivity, so target can be any subclass of the activity and still
 * gets all sixteen fields filled.
 */
public class FAQActivity$$ViewBinder<T extends FAQActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id lookup fails with an exception that carries the quoted field description if the view
   * is missing from source. Each cast fails the same way if the view is not of the field's type.
   * Binding stops at the first failure, so the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar_right_icon id goes into the field named backButton. FAQActivity.onClick also
    // tests for this id to go back.
    view = finder.findRequiredView(source, R.id.toolbar_right_icon, "field 'backButton'");
    target.backButton = finder.castView(view, R.id.toolbar_right_icon, "field 'backButton'");
    view = finder.findRequiredView(source, R.id.end_text, "field 'endText'");
    target.endText = finder.castView(view, R.id.end_text, "field 'endText'");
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
    view = finder.findRequiredView(source, R.id.chat_bubble_icon, "field 'chatBubbleIcon'");
    target.chatBubbleIcon = finder.castView(view, R.id.chat_bubble_icon, "field 'chatBubbleIcon'");
    view = finder.findRequiredView(source, R.id.gif_imageview, "field 'gifImageview'");
    target.gifImageview = finder.castView(view, R.id.gif_imageview, "field 'gifImageview'");
    // The spinner id is bound as a LinearLayout, so the view with that id in the layout has to be
    // one for the cast to succeed.
    view = finder.findRequiredView(source, R.id.spinner, "field 'spinnerLayout'");
    target.spinnerLayout = finder.castView(view, R.id.spinner, "field 'spinnerLayout'");
    view = finder.findRequiredView(source, R.id.email_us_layout, "field 'emailUsLayout'");
    target.emailUsLayout = finder.castView(view, R.id.email_us_layout, "field 'emailUsLayout'");
    view = finder.findRequiredView(source, R.id.chat_bubble_layout, "field 'chatBubbleLayout'");
    target.chatBubbleLayout = finder.castView(view, R.id.chat_bubble_layout, "field 'chatBubbleLayout'");
    view = finder.findRequiredView(source, R.id.loading_page, "field 'loadingPage'");
    target.loadingPage = finder.castView(view, R.id.loading_page, "field 'loadingPage'");
  }

  /**
   * Only clears the fields. Listeners set on these views by the activity are left as they are.
   */
  @Override public void unbind(T target) {
    target.backButton = null;
    target.endText = null;
    target.endTextToolbar = null;
    target.webView = null;
    target.pageNotAvailable = null;
    target.pageNotAvailablePart2 = null;
    target.internetProblem = null;
    target.toolbarTitleText = null;
    target.loadingText = null;
    target.tapTryAgain = null;
    target.chatBubbleIcon = null;
    target.gifImageview = null;
    target.spinnerLayout = null;
    target.emailUsLayout = null;
    target.chatBubbleLayout = null;
    target.loadingPage = null;
  }
}
