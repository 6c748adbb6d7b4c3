/*
 * Connects LauncherActivity's shimmer container and heading text to its fields, and clears them
 * again. bind finds each required id and casts it to the field type, failing with the quoted
 * description if either step fails. unbind nulls both fields.
 */
package com.telvetia.pririlin.ui.navigation;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class LauncherActivity$$ViewBinder<T extends LauncherActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shimmer_view_container, "field 'shimmerView'");
    target.shimmerView = finder.castView(view, R.id.shimmer_view_container, "field 'shimmerView'");
    view = finder.findRequiredView(source, R.id.heading, "field 'heading'");
    target.heading = finder.castView(view, R.id.heading, "field 'heading'");
  }

  @Override public void unbind(T target) {
    target.shimmerView = null;
    target.heading = null;
  }
}
