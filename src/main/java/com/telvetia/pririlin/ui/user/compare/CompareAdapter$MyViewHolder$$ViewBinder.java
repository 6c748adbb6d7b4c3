/*
 * Connects a CompareAdapter.MyViewHolder to the views of one inflated row through ButterKnife's
 * Finder. bind looks up each view by resource id, casts it to the type of the target field and
 * stores it. It also attaches debounced click listeners that call selectHotelTodelete and
 * openHotelDetails on the holder. unbind later clears every view field that bind set, so bind must
 * run before any holder field is read, and unbind only once the row is finished with.
 */
package com.telvetia.pririlin.ui.user.compare;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;

/**
 * Typed on T so it serves MyViewHolder and any subclass of it. The holder's fields have no access
 * modifier, which lets this class, in the same package, write them directly.
 */
public class CompareAdapter$MyViewHolder$$ViewBinder<T extends CompareAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row's root view that the holder's constructor passes to ButterKnife.bind, and
   * every lookup searches inside it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The listeners below capture target rather than view,
    // so reassigning it does not change what they call.
    View view;
    // findRequiredView fails if the id is absent from source, and the quoted text names the field
    // in the error. castView then casts to the field's declared type, here a RatingBar, and fails
    // the same way on a mismatch.
    view = finder.findRequiredView(source, R.id.hotel_rating, "field 'hotelRating'");
    target.hotelRating = finder.castView(view, R.id.hotel_rating, "field 'hotelRating'");
    view = finder.findRequiredView(source, R.id.hotel_name, "field 'hotelName'");
    target.hotelName = finder.castView(view, R.id.hotel_name, "field 'hotelName'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.hotel_price, "field 'hotelPrice'");
    target.hotelPrice = finder.castView(view, R.id.hotel_price, "field 'hotelPrice'");
    view = finder.findRequiredView(source, R.id.per_night, "field 'perNight'");
    target.perNight = finder.castView(view, R.id.per_night, "field 'perNight'");
    view = finder.findRequiredView(source, R.id.bb_rating_icon, "field 'bbRatingIcon'");
    target.bbRatingIcon = finder.castView(view, R.id.bb_rating_icon, "field 'bbRatingIcon'");
    view = finder.findRequiredView(source, R.id.bb_rating_value, "field 'bbRatingValue'");
    target.bbRatingValue = finder.castView(view, R.id.bb_rating_value, "field 'bbRatingValue'");
    view = finder.findRequiredView(source, R.id.room_container, "field 'roomContainer'");
    target.roomContainer = finder.castView(view, R.id.room_container, "field 'roomContainer'");
    // Field names do not always follow the id: roomName comes from room_type, and further down
    // galleryContainer comes from gallery_conatiner and amenities from gridamenities. Search by id
    // when changing the layout.
    view = finder.findRequiredView(source, R.id.room_type, "field 'roomName'");
    target.roomName = finder.castView(view, R.id.room_type, "field 'roomName'");
    view = finder.findRequiredView(source, R.id.room_full_name, "field 'roomFullName'");
    target.roomFullName = finder.castView(view, R.id.room_full_name, "field 'roomFullName'");
    view = finder.findRequiredView(source, R.id.no_cancellation, "field 'noCancellation'");
    target.noCancellation = finder.castView(view, R.id.no_cancellation, "field 'noCancellation'");
    view = finder.findRequiredView(source, R.id.gallery_conatiner, "field 'galleryContainer'");
    target.galleryContainer = finder.castView(view, R.id.gallery_conatiner, "field 'galleryContainer'");
    view = finder.findRequiredView(source, R.id.gridamenities, "field 'amenities'");
    target.amenities = finder.castView(view, R.id.gridamenities, "field 'amenities'");
    view = finder.findRequiredView(source, R.id.amenities_view, "field 'amenitiesView'");
    target.amenitiesView = finder.castView(view, R.id.amenities_view, "field 'amenitiesView'");
    view = finder.findRequiredView(source, R.id.room_info_view, "field 'roomInfoView'");
    target.roomInfoView = finder.castView(view, R.id.room_info_view, "field 'roomInfoView'");
    view = finder.findRequiredView(source, R.id.gallery_view, "field 'galleryView'");
    target.galleryView = finder.castView(view, R.id.gallery_view, "field 'galleryView'");
    view = finder.findRequiredView(source, R.id.amenities_header_view, "field 'amenitiesHeaderView'");
    target.amenitiesHeaderView = finder.castView(view, R.id.amenities_header_view, "field 'amenitiesHeaderView'");
    view = finder.findRequiredView(source, R.id.meal_spec, "field 'mealSpec'");
    target.mealSpec = finder.castView(view, R.id.meal_spec, "field 'mealSpec'");
    view = finder.findRequiredView(source, R.id.room_specification, "field 'roomSpec'");
    target.roomSpec = finder.castView(view, R.id.room_specification, "field 'roomSpec'");
    view = finder.findRequiredView(source, R.id.amenity_down_arrow, "field 'amenityDownArrow'");
    target.amenityDownArrow = finder.castView(view, R.id.amenity_down_arrow, "field 'amenityDownArrow'");
    view = finder.findRequiredView(source, R.id.gallery_down_arrow, "field 'galleryDownArrow'");
    target.galleryDownArrow = finder.castView(view, R.id.gallery_down_arrow, "field 'galleryDownArrow'");
    view = finder.findRequiredView(source, R.id.room_down_arrow, "field 'roomDownArrow'");
    target.roomDownArrow = finder.castView(view, R.id.room_down_arrow, "field 'roomDownArrow'");
    view = finder.findRequiredView(source, R.id.hotel_blank_image, "field 'blankImage'");
    target.blankImage = finder.castView(view, R.id.hotel_blank_image, "field 'blankImage'");
    view = finder.findRequiredView(source, R.id.hotel_image_pager, "field 'hotelImagePager'");
    target.hotelImagePager = finder.castView(view, R.id.hotel_image_pager, "field 'hotelImagePager'");
    view = finder.findRequiredView(source, R.id.previousBtn, "field 'previousBtn'");
    target.previousBtn = finder.castView(view, R.id.previousBtn, "field 'previousBtn'");
    view = finder.findRequiredView(source, R.id.nextBtn, "field 'nextBtn'");
    target.nextBtn = finder.castView(view, R.id.nextBtn, "field 'nextBtn'");
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = finder.castView(view, R.id.number, "field 'number'");
    view = finder.findRequiredView(source, R.id.image_slider_view, "field 'imageSliderContainer'");
    target.imageSliderContainer = finder.castView(view, R.id.image_slider_view, "field 'imageSliderContainer'");
    view = finder.findRequiredView(source, R.id.select_hotel, "field 'selectHotel'");
    target.selectHotel = finder.castView(view, R.id.select_hotel, "field 'selectHotel'");
    // The description names both the field and the click method because this one view is stored
    // and is also wired to selectHotelTodelete, so a missing view reports both.
    view = finder.findRequiredView(source, R.id.linear_select_hotel, "field 'linearSelectHotel' and method 'selectHotelTodelete'");
    target.linearSelectHotel = finder.castView(view, R.id.linear_select_hotel, "field 'linearSelectHotel'");
    // DebouncingOnClickListener drops a tap that arrives before its debounce window reopens, so a
    // quick double tap calls selectHotelTodelete once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectHotelTodelete();
      }
    });
    view = finder.findRequiredView(source, R.id.img_cancel, "field 'imageCancel'");
    target.imageCancel = finder.castView(view, R.id.img_cancel, "field 'imageCancel'");
    view = finder.findRequiredView(source, R.id.cancellation_policy, "field 'tvCancellationPolicy'");
    target.tvCancellationPolicy = finder.castView(view, R.id.cancellation_policy, "field 'tvCancellationPolicy'");
    view = finder.findRequiredView(source, R.id.shimmer_fl_bb_coin, "field 'shimmerView'");
    target.shimmerView = finder.castView(view, R.id.shimmer_fl_bb_coin, "field 'shimmerView'");
    view = finder.findRequiredView(source, R.id.coins, "field 'coins'");
    target.coins = finder.castView(view, R.id.coins, "field 'coins'");
    view = finder.findRequiredView(source, R.id.coin_per_night, "field 'coinPerNight'");
    target.coinPerNight = finder.castView(view, R.id.coin_per_night, "field 'coinPerNight'");
    view = finder.findRequiredView(source, R.id.price_view, "field 'priceView'");
    target.priceView = finder.castView(view, R.id.price_view, "field 'priceView'");
    view = finder.findRequiredView(source, R.id.coin_view, "field 'coinView'");
    target.coinView = finder.castView(view, R.id.coin_view, "field 'coinView'");
    view = finder.findRequiredView(source, R.id.bb_coin, "field 'bbCoin'");
    target.bbCoin = finder.castView(view, R.id.bb_coin, "field 'bbCoin'");
    // Only a click listener is needed here, so the view is not cast or stored. The lookup still
    // makes the id mandatory in the layout.
    view = finder.findRequiredView(source, R.id.hotel_checkin_layout, "method 'openHotelDetails'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHotelDetails();
      }
    });
    // A second layout routes to the same openHotelDetails, so a tap on either the check-in area or
    // the name-and-rating area opens the hotel.
    view = finder.findRequiredView(source, R.id.hotel_name_rating_layout, "method 'openHotelDetails'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHotelDetails();
      }
    });
  }

  /**
   * Nulls each view field that bind assigned, in the same order. customCardView is not among them
   * because the holder sets it itself, and the click listeners stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.hotelRating = null;
    target.hotelName = null;
    target.tvAddress = null;
    target.hotelPrice = null;
    target.perNight = null;
    target.bbRatingIcon = null;
    target.bbRatingValue = null;
    target.roomContainer = null;
    target.roomName = null;
    target.roomFullName = null;
    target.noCancellation = null;
    target.galleryContainer = null;
    target.amenities = null;
    target.amenitiesView = null;
    target.roomInfoView = null;
    target.galleryView = null;
    target.amenitiesHeaderView = null;
    target.mealSpec = null;
    target.roomSpec = null;
    target.amenityDownArrow = null;
    target.galleryDownArrow = null;
    target.roomDownArrow = null;
    target.blankImage = null;
    target.hotelImagePager = null;
    target.previousBtn = null;
    target.nextBtn = null;
    target.number = null;
    target.imageSliderContainer = null;
    target.selectHotel = null;
    target.linearSelectHotel = null;
    target.imageCancel = null;
    target.tvCancellationPolicy = null;
    target.shimmerView = null;
    target.coins = null;
    target.coinPerNight = null;
    target.priceView = null;
    target.coinView = null;
    target.bbCoin = null;
  }
}
