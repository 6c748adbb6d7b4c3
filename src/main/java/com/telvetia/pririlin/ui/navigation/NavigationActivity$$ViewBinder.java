/*
 * Connects the navigation screen's toolbar, drawer and currency views to fields of a
 * NavigationActivity and releases them again. bind walks a fixed sequence of resource ids, finds
 * each view through the supplied finder, casts it to the field's declared type and assigns it to
 * the target. Four of those views also get a click listener that forwards to the target's single
 * onClick method. unbind clears each of the sixteen fields that bind assigned, so the fields are
 * only usable between a bind call and the matching unbind.
 */
package com.telvetia.pririlin.ui.navigation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;

public class NavigationActivity$$ViewBinder<T extends NavigationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up as a required view, so a layout missing any of them makes the bind fail
   * rather than leaving a field null. The quoted description names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener below is attached to the view found
    // just before it.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.left_drawer_main, "field 'mDrawerMain'");
    target.mDrawerMain = finder.castView(view, R.id.left_drawer_main, "field 'mDrawerMain'");
    view = finder.findRequiredView(source, R.id.left_drawer_list, "field 'mDrawerList'");
    target.mDrawerList = finder.castView(view, R.id.left_drawer_list, "field 'mDrawerList'");
    view = finder.findRequiredView(source, R.id.toolbar_title_image, "field 'toolbarTitleImage'");
    target.toolbarTitleImage = finder.castView(view, R.id.toolbar_title_image, "field 'toolbarTitleImage'");
    // This view supplies both the field and the click wiring, which is why its description names
    // both the field and the onClick method.
    view = finder.findRequiredView(source, R.id.curreny_change_icon, "field 'currenyChangeIcon' and method 'onClick'");
    target.currenyChangeIcon = finder.castView(view, R.id.curreny_change_icon, "field 'currenyChangeIcon'");
    // The debouncing wrapper hands the click to doClick, which forwards the clicked view so
    // onClick can tell the four wired views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The toolbar title is wired the same way as the currency change icon, and its clicks reach
    // the same onClick.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle' and method 'onClick'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_custom_text, "field 'toolbarSpannableTextView'");
    target.toolbarSpannableTextView = finder.castView(view, R.id.toolbar_custom_text, "field 'toolbarSpannableTextView'");
    // The toolbarBackButton field is bound to the toolbar_right_icon id, and its clicks go to the
    // same onClick as the other wired views.
    view = finder.findRequiredView(source, R.id.toolbar_right_icon, "field 'toolbarBackButton' and method 'onClick'");
    target.toolbarBackButton = finder.castView(view, R.id.toolbar_right_icon, "field 'toolbarBackButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_rightbtn_text, "field 'toolbarRightBtn' and method 'onClick'");
    target.toolbarRightBtn = finder.castView(view, R.id.toolbar_rightbtn_text, "field 'toolbarRightBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are bound as fields only, with no click handling.
    view = finder.findRequiredView(source, R.id.toolbar_progress_bar, "field 'toolbarRightProgress'");
    target.toolbarRightProgress = finder.castView(view, R.id.toolbar_progress_bar, "field 'toolbarRightProgress'");
    view = finder.findRequiredView(source, R.id.toolbar_rightbtn_layout, "field 'toolbarRightbtnLayout'");
    target.toolbarRightbtnLayout = finder.castView(view, R.id.toolbar_rightbtn_layout, "field 'toolbarRightbtnLayout'");
    view = finder.findRequiredView(source, R.id.currency_symbols, "field 'currencySymbols'");
    target.currencySymbols = finder.castView(view, R.id.currency_symbols, "field 'currencySymbols'");
    view = finder.findRequiredView(source, R.id.toolbarOverlay, "field 'toolbarOverlay'");
    target.toolbarOverlay = finder.castView(view, R.id.toolbarOverlay, "field 'toolbarOverlay'");
    view = finder.findRequiredView(source, R.id.toolbar_text_left, "field 'toolbarTextLeft'");
    target.toolbarTextLeft = finder.castView(view, R.id.toolbar_text_left, "field 'toolbarTextLeft'");
    view = finder.findRequiredView(source, R.id.toolbar_left_icon, "field 'toolbarLeftIcon'");
    target.toolbarLeftIcon = finder.castView(view, R.id.toolbar_left_icon, "field 'toolbarLeftIcon'");
  }

  /**
   * Nulling the fields drops the activity's references to the views; the click listeners set in
   * bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mDrawerLayout = null;
    target.mDrawerMain = null;
    target.mDrawerList = null;
    target.toolbarTitleImage = null;
    target.currenyChangeIcon = null;
    target.toolbarTitle = null;
    target.toolbarSpannableTextView = null;
    target.toolbarBackButton = null;
    target.toolbarRightBtn = null;
    target.toolbarRightProgress = null;
    target.toolbarRightbtnLayout = null;
    target.currencySymbols = null;
    target.toolbarOverlay = null;
    target.toolbarTextLeft = null;
    target.toolbarLeftIcon = null;
  }
}
