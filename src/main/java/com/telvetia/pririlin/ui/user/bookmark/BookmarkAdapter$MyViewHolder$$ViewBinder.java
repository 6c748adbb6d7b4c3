/*
 * Connects one bookmark row's layout to the fields of BookmarkAdapter.MyViewHolder. bind looks up
 * each view by id under the row's root view, casts it to the field's type and stores it on the
 * holder. bind also attaches a click listener to the "view room" button that calls the holder's
 * openHotelDetails(). unbind sets every field that bind assigned back to null. bind must run
 * before the holder's fields are read, which MyViewHolder does in its constructor through
 * ButterKnife.bind(this, view).
 */
package com.telvetia.pririlin.ui.user.bookmark;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;

/**
 * The type parameter lets this binder serve MyViewHolder or any subclass of it, because it only
 * touches fields declared on MyViewHolder.
 */
public class BookmarkAdapter$MyViewHolder$$ViewBinder<T extends BookmarkAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T>
{
  /**
   * source is the inflated row view that ButterKnife.bind(this, view) passes in. Every lookup uses
   * findRequiredView, so a layout without one of these ids fails here when the holder is created,
   * not later when the field is used.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    // The quoted text names the field, so a missing id or a wrong view type is reported against
    // the field and not just a number.
    view = finder.findRequiredView(source, R.id.hotel_rating, "field 'hotelRating'");
    target.hotelRating = finder.castView(view, R.id.hotel_rating, "field 'hotelRating'");
    view = finder.findRequiredView(source, R.id.hotel_name, "field 'hotelName'");
    target.hotelName = finder.castView(view, R.id.hotel_name, "field 'hotelName'");
    view = finder.findRequiredView(source, R.id.checkin_date, "field 'checkInDate'");
    target.checkInDate = finder.castView(view, R.id.checkin_date, "field 'checkInDate'");
    view = finder.findRequiredView(source, R.id.checkout_date, "field 'checkOutDate'");
    target.checkOutDate = finder.castView(view, R.id.checkout_date, "field 'checkOutDate'");
    // The field roomName is filled from the hotel_type id, so a layout change to that id affects
    // the room name text.
    view = finder.findRequiredView(source, R.id.hotel_type, "field 'roomName'");
    target.roomName = finder.castView(view, R.id.hotel_type, "field 'roomName'");
    view = finder.findRequiredView(source, R.id.room_full_name, "field 'roomFullName'");
    target.roomFullName = finder.castView(view, R.id.room_full_name, "field 'roomFullName'");
    view = finder.findRequiredView(source, R.id.hotel_price, "field 'hotelPrice'");
    target.hotelPrice = finder.castView(view, R.id.hotel_price, "field 'hotelPrice'");
    view = finder.findRequiredView(source, R.id.delete_bookmark, "field 'deleteBookmark'");
    target.deleteBookmark = finder.castView(view, R.id.delete_bookmark, "field 'deleteBookmark'");
    view = finder.findRequiredView(source, R.id.more_info_view, "field 'moreInfoView'");
    target.moreInfoView = finder.castView(view, R.id.more_info_view, "field 'moreInfoView'");
    view = finder.findRequiredView(source, R.id.more_view, "field 'moreView'");
    target.moreView = finder.castView(view, R.id.more_view, "field 'moreView'");
    view = finder.findRequiredView(source, R.id.image_view, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image_view, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.image_placeholder, "field 'image_placeholder'");
    target.image_placeholder = finder.castView(view, R.id.image_placeholder, "field 'image_placeholder'");
    view = finder.findRequiredView(source, R.id.down_arrow, "field 'downArrow'");
    target.downArrow = finder.castView(view, R.id.down_arrow, "field 'downArrow'");
    view = finder.findRequiredView(source, R.id.grid_amenities, "field 'amenitiesGridView'");
    target.amenitiesGridView = finder.castView(view, R.id.grid_amenities, "field 'amenitiesGridView'");
    // The id is spelled bookmakred_on in the layout resources, and this lookup must match that
    // spelling exactly.
    view = finder.findRequiredView(source, R.id.bookmakred_on, "field 'bookmarkedOn'");
    target.bookmarkedOn = finder.castView(view, R.id.bookmakred_on, "field 'bookmarkedOn'");
    view = finder.findRequiredView(source, R.id.textview_address, "field 'hotelAddress'");
    target.hotelAddress = finder.castView(view, R.id.textview_address, "field 'hotelAddress'");
    view = finder.findRequiredView(source, R.id.textview_rooms, "field 'roomsCount'");
    target.roomsCount = finder.castView(view, R.id.textview_rooms, "field 'roomsCount'");
    view = finder.findRequiredView(source, R.id.per_night, "field 'perNight'");
    target.perNight = finder.castView(view, R.id.per_night, "field 'perNight'");
    // The description names both the field and the method because this single view supplies the
    // viewRoom field and also triggers openHotelDetails.
    view = finder.findRequiredView(source, R.id.view_room, "field 'viewRoom' and method 'openHotelDetails'");
    target.viewRoom = finder.castView(view, R.id.view_room, "field 'viewRoom'");
    // The debouncing listener drops a second tap that arrives in quick succession, so one double
    // tap does not start two hotel-detail loads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        // This calls the no-argument overload, which works out the row's current adapter position
        // itself before it opens the details.
        target.openHotelDetails();
      }
    });
    view = finder.findRequiredView(source, R.id.bb_rating_icon, "field 'bbRatingImageView'");
    target.bbRatingImageView = finder.castView(view, R.id.bb_rating_icon, "field 'bbRatingImageView'");
    view = finder.findRequiredView(source, R.id.bb_rating_value, "field 'bbRatingValue'");
    target.bbRatingValue = finder.castView(view, R.id.bb_rating_value, "field 'bbRatingValue'");
    view = finder.findRequiredView(source, R.id.meal_spec, "field 'bbMealSpec'");
    target.bbMealSpec = finder.castView(view, R.id.meal_spec, "field 'bbMealSpec'");
    view = finder.findRequiredView(source, R.id.room_specification, "field 'bbRoomSpec'");
    target.bbRoomSpec = finder.castView(view, R.id.room_specification, "field 'bbRoomSpec'");
    view = finder.findRequiredView(source, R.id.img_cancel, "field 'imgCancel'");
    target.imgCancel = finder.castView(view, R.id.img_cancel, "field 'imgCancel'");
    view = finder.findRequiredView(source, R.id.cancellation_policy, "field 'bbCancellationPolicy'");
    target.bbCancellationPolicy = finder.castView(view, R.id.cancellation_policy, "field 'bbCancellationPolicy'");
    view = finder.findRequiredView(source, R.id.no_cancellation, "field 'bbNoCancellationPolicy'");
    target.bbNoCancellationPolicy = finder.castView(view, R.id.no_cancellation, "field 'bbNoCancellationPolicy'");
    view = finder.findRequiredView(source, R.id.view_room_layout, "field 'viewRoomLayout'");
    target.viewRoomLayout = finder.castView(view, R.id.view_room_layout, "field 'viewRoomLayout'");
  }

  /**
   * Sets each field that bind assigned back to null, so the holder no longer references the row's
   * views after it is unbound.
   */
  @Override public void unbind(T target) {
    target.hotelRating = null;
    target.hotelName = null;
    target.checkInDate = null;
    target.checkOutDate = null;
    target.roomName = null;
    target.roomFullName = null;
    target.hotelPrice = null;
    target.deleteBookmark = null;
    target.moreInfoView = null;
    target.moreView = null;
    target.imageView = null;
    target.image_placeholder = null;
    target.downArrow = null;
    target.amenitiesGridView = null;
    target.bookmarkedOn = null;
    target.hotelAddress = null;
    target.roomsCount = null;
    target.perNight = null;
    target.viewRoom = null;
    target.bbRatingImageView = null;
    target.bbRatingValue = null;
    target.bbMealSpec = null;
    target.bbRoomSpec = null;
    target.imgCancel = null;
    target.bbCancellationPolicy = null;
    target.bbNoCancellationPolicy = null;
    target.viewRoomLayout = null;
  }
}
