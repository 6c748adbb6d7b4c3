/*
 * Connects a HotelViewHolder to the views of its row in the same way as the attraction binder.
 * bind finds each required view by id, casts it to the field's type and stores it. It attaches
 * debounced click listeners to the info icon, the delete row and the hotel layout, and all three
 * forward to the holder's onViewClicked. unbind nulls every field that bind set. The fields can be
 * read only between bind and unbind.
 */
package com.telvetia.pririlin.ui.trips.itinerary;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;

public class PlaceItineraryAdapter$HotelViewHolder$$ViewBinder<T extends PlaceItineraryAdapter.HotelViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If any of these ids is absent from source, findRequiredView fails and its message names the
    // field given in the description string.
    view = finder.findRequiredView(source, R.id.img_place, "field 'imgPlace'");
    target.imgPlace = finder.castView(view, R.id.img_place, "field 'imgPlace'");
    view = finder.findRequiredView(source, R.id.tv_place_name, "field 'tvPlaceName'");
    target.tvPlaceName = finder.castView(view, R.id.tv_place_name, "field 'tvPlaceName'");
    view = finder.findRequiredView(source, R.id.place_time, "field 'tvPlacetime'");
    target.tvPlacetime = finder.castView(view, R.id.place_time, "field 'tvPlacetime'");
    view = finder.findRequiredView(source, R.id.img_view_info, "field 'imgViewInfo' and method 'onViewClicked'");
    target.imgViewInfo = finder.castView(view, R.id.img_view_info, "field 'imgViewInfo'");
    // The debouncing listener drops rapid repeat clicks and forwards the clicked view to
    // onViewClicked, which acts only for the hotel layout's id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_view_hotel, "field 'tvViewHotel'");
    target.tvViewHotel = finder.castView(view, R.id.tv_view_hotel, "field 'tvViewHotel'");
    view = finder.findRequiredView(source, R.id.place_address, "field 'placeAddress'");
    target.placeAddress = finder.castView(view, R.id.place_address, "field 'placeAddress'");
    view = finder.findRequiredView(source, R.id.delete_row_layout, "field 'deleteRowLayout' and method 'onViewClicked'");
    target.deleteRowLayout = finder.castView(view, R.id.delete_row_layout, "field 'deleteRowLayout'");
    // onBindViewHolder later sets its own listener on deleteRowLayout, which replaces this one, so
    // delete clicks on a bound hotel row go to the adapter's delete handler.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_delete_itineray, "field 'btnDelete'");
    target.btnDelete = finder.castView(view, R.id.btn_delete_itineray, "field 'btnDelete'");
    view = finder.findRequiredView(source, R.id.reorder_view, "field 'reorderView'");
    target.reorderView = finder.castView(view, R.id.reorder_view, "field 'reorderView'");
    view = finder.findRequiredView(source, R.id.reorder_img, "field 'reorderImage'");
    target.reorderImage = finder.castView(view, R.id.reorder_img, "field 'reorderImage'");
    // Of the three listeners, this is the only one whose click HotelViewHolder.onViewClicked acts
    // on; it reports the row's model to onSeeHotelClicked.
    view = finder.findRequiredView(source, R.id.layout_view_hotel, "field 'layoutViewHotel' and method 'onViewClicked'");
    target.layoutViewHotel = finder.castView(view, R.id.layout_view_hotel, "field 'layoutViewHotel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.meeting_details, "field 'meetingDetails'");
    target.meetingDetails = finder.castView(view, R.id.meeting_details, "field 'meetingDetails'");
    view = finder.findRequiredView(source, R.id.sequenceNumber, "field 'sequenceNumber'");
    target.sequenceNumber = finder.castView(view, R.id.sequenceNumber, "field 'sequenceNumber'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is reset here, so the holder keeps no reference to its row's views
    // after unbinding.
    target.imgPlace = null;
    target.tvPlaceName = null;
    target.tvPlacetime = null;
    target.imgViewInfo = null;
    target.tvViewHotel = null;
    target.placeAddress = null;
    target.deleteRowLayout = null;
    target.btnDelete = null;
    target.reorderView = null;
    target.reorderImage = null;
    target.layoutViewHotel = null;
    target.meetingDetails = null;
    target.sequenceNumber = null;
  }
}
