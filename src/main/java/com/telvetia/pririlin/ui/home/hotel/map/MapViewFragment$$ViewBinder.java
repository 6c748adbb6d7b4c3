/*
 * Connects MapViewFragment's view fields to the inflated layout. bind looks up each required view
 * by its id, casts it to the field's type and stores it in the target. It also routes clicks on
 * the info-window container to openHotelDetails. unbind clears the same six fields once the view
 * is gone.
 */
package com.telvetia.pririlin.ui.home.hotel.map;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.common.spotsprogress.UberProgressView;

public class MapViewFragment$$ViewBinder<T extends MapViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an error that names the field when the id is not in the layout,
    // so every field set here is non-null once bind returns.
    target.infoWindowToolTip = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.marker_layout, "field 'infoWindowToolTip'"), R.id.marker_layout, "field 'infoWindowToolTip'");
    View uiView;
    // The view is kept in a local because it is used twice: stored as a field and used as the
    // click source.
    uiView = (View) finder.findRequiredView(source, R.id.linear_info_window, "field 'linearInfoWindow' and method 'openHotelDetails'");
    target.linearInfoWindow = (LinearLayout) finder.castView(uiView, R.id.linear_info_window, "field 'linearInfoWindow'");
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, so a double tap opens hotel details only once.
    uiView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openHotelDetails();
      }
    });
    target.mapProgress = (UberProgressView) finder.castView((View) finder.findRequiredView(source, R.id.iv_line, "field 'mapProgress'"), R.id.iv_line, "field 'mapProgress'");
    target.mapView = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.touchable_wrapper, "field 'mapView'"), R.id.touchable_wrapper, "field 'mapView'");
    target.sunMoonToggle = (LottieAnimationView) finder.castView((View) finder.findRequiredView(source, R.id.sun_moon_lottieView, "field 'sunMoonToggle'"), R.id.sun_moon_lottieView, "field 'sunMoonToggle'");
    target.imgTranslucentOverlay = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_translucent_background, "field 'imgTranslucentOverlay'"), R.id.img_translucent_background, "field 'imgTranslucentOverlay'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the old view tree be collected; fragment code null-checks these
    // fields because they are empty after unbind.
    target.infoWindowToolTip = null;
    target.linearInfoWindow = null;
    target.mapProgress = null;
    target.mapView = null;
    target.sunMoonToggle = null;
    target.imgTranslucentOverlay = null;
  }
}
