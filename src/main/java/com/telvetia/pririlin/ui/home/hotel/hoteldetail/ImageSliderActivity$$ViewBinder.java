/*
 * Wires the slider screen's views into an ImageSliderActivity and clears them again. bind looks up
 * each required view by id in source, casts it to the type of the target field and stores it. The
 * previous and next buttons also get a click listener that forwards to the activity's onClick.
 * unbind sets every bound field back to null, so it should run only once those views are no longer
 * used.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;

public class ImageSliderActivity$$ViewBinder<T extends ImageSliderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted description
    // names the field in that error message.
    target.viewPager = finder.castView((View) finder.findRequiredView(source, R.id.vp_slider, "field 'viewPager'"), R.id.vp_slider, "field 'viewPager'");
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.toolbarTitleImage = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title_image, "field 'toolbarTitleImage'"), R.id.toolbar_title_image, "field 'toolbarTitleImage'");
    target.toolbarTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'toolbarTitle'"), R.id.tv_toolbar_title, "field 'toolbarTitle'");
    // One lookup serves both the field and the listener, so the stored button is the same instance
    // that receives clicks.
    view = finder.findRequiredView(source, R.id.previousBtn, "field 'previousBtn' and method 'onClick'");
    target.previousBtn = finder.castView(view, R.id.previousBtn, "field 'previousBtn'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = finder.castView(view, R.id.nextBtn, "field 'nextBtn'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.number = finder.castView((View) finder.findRequiredView(source, R.id.number, "field 'number'"), R.id.number, "field 'number'");
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.toolbar = null;
    target.toolbarTitleImage = null;
    target.toolbarTitle = null;
    target.previousBtn = null;
    target.nextBtn = null;
    target.number = null;
  }
}
