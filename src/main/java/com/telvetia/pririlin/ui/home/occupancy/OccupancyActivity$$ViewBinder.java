/*
 * Connects OccupancyActivity's toolbar, title image, title, room list, scroll view and add-room
 * button fields to views in the given source. Clicks on add_new_button and done_button are both
 * routed to the activity's single onClick through DebouncingOnClickListener, which drops a repeat
 * click arriving before the previous one has been handled. unbind clears the fields but leaves the
 * listeners on the views.
 */
package com.telvetia.pririlin.ui.home.occupancy;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.common.customviews.CustomButton;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;

public class OccupancyActivity$$ViewBinder<T extends OccupancyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title_image, "field 'toolbarTitleImage'");
    target.toolbarTitleImage = finder.castView(view, R.id.toolbar_title_image, "field 'toolbarTitleImage'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.nested_scroll_view, "field 'nestedScrollView'");
    target.nestedScrollView = finder.castView(view, R.id.nested_scroll_view, "field 'nestedScrollView'");
    // add_new_button is both a field and a click target, so the error for a missing view names
    // both.
    view = finder.findRequiredView(source, R.id.add_new_button, "field 'addNewRoomButton' and method 'onClick'");
    target.addNewRoomButton = finder.castView(view, R.id.add_new_button, "field 'addNewRoomButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // done_button is only a click target and no field holds it, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.done_button, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Clears only the view fields so the activity stops referencing them; the click listeners set in
   * bind remain.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.toolbarTitleImage = null;
    target.toolbarTitle = null;
    target.recyclerView = null;
    target.nestedScrollView = null;
    target.addNewRoomButton = null;
  }
}
