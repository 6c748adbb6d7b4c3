/*
 * Wires HotelDetailFragment's view fields and click handling to its layout through ButterKnife.
 * bind looks up each id under source, casts the view to the type of the matching field on target
 * and stores it; eight views also get a debouncing listener that forwards taps to target.onClick,
 * and three of those have no field at all. unbind sets to null every field that bind assigns, in
 * the same order, but leaves the click listeners on the views. bind must run once the layout is
 * inflated and before any field is read, and unbind belongs where the fragment gives up its views.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;

/**
 * The type parameter lets the same binder fill any subclass of HotelDetailFragment, since only the
 * fields it inherits are touched.
 */
public class HotelDetailFragment$$ViewBinder<T extends HotelDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, and each assignment replaces the view found
    // before it.
    View view;
    // findRequiredView throws when the id is missing under source, and the quoted text goes into
    // that error to name the field, so keep it in step if a field is renamed.
    view = finder.findRequiredView(source, R.id.room_items_layout, "field 'roomRecyclerView'");
    // castView converts the view to the field's declared type, so a layout element of another
    // class fails here with that same description rather than later at use.
    target.roomRecyclerView = finder.castView(view, R.id.room_items_layout, "field 'roomRecyclerView'");
    view = finder.findRequiredView(source, R.id.gridamenities, "field 'mAmenitiesGridView'");
    target.mAmenitiesGridView = finder.castView(view, R.id.gridamenities, "field 'mAmenitiesGridView'");
    view = finder.findRequiredView(source, R.id.hotel_description, "field 'descriptionText'");
    target.descriptionText = finder.castView(view, R.id.hotel_description, "field 'descriptionText'");
    view = finder.findRequiredView(source, R.id.layout_hotel, "field 'hotelDetailLayout'");
    target.hotelDetailLayout = finder.castView(view, R.id.layout_hotel, "field 'hotelDetailLayout'");
    view = finder.findRequiredView(source, R.id.container_map_view, "field 'mapContainerLayout'");
    target.mapContainerLayout = finder.castView(view, R.id.container_map_view, "field 'mapContainerLayout'");
    view = finder.findRequiredView(source, R.id.hotel_ratings_view, "field 'hotelRatingView'");
    target.hotelRatingView = finder.castView(view, R.id.hotel_ratings_view, "field 'hotelRatingView'");
    view = finder.findRequiredView(source, R.id.detail_scroll_view, "field 'detailScrollView'");
    target.detailScrollView = finder.castView(view, R.id.detail_scroll_view, "field 'detailScrollView'");
    view = finder.findRequiredView(source, R.id.container_map_overlay, "field 'mapOverlay'");
    // Stored as a plain View with no cast, so the layout may use any view class for this overlay.
    target.mapOverlay = view;
    view = finder.findRequiredView(source, R.id.check_in_date_txt_view, "field 'mCheckInDateTxtView'");
    target.mCheckInDateTxtView = finder.castView(view, R.id.check_in_date_txt_view, "field 'mCheckInDateTxtView'");
    view = finder.findRequiredView(source, R.id.check_out_date_txt_view, "field 'mCheckOutDateTxtView'");
    target.mCheckOutDateTxtView = finder.castView(view, R.id.check_out_date_txt_view, "field 'mCheckOutDateTxtView'");
    view = finder.findRequiredView(source, R.id.num_rooms_txt_view, "field 'mNumRoomsTxtView'");
    target.mNumRoomsTxtView = finder.castView(view, R.id.num_rooms_txt_view, "field 'mNumRoomsTxtView'");
    view = finder.findRequiredView(source, R.id.num_adult_txt_view, "field 'mNumAdultTxtView'");
    target.mNumAdultTxtView = finder.castView(view, R.id.num_adult_txt_view, "field 'mNumAdultTxtView'");
    view = finder.findRequiredView(source, R.id.num_child_txt_view, "field 'mNumChildTxtView'");
    target.mNumChildTxtView = finder.castView(view, R.id.num_child_txt_view, "field 'mNumChildTxtView'");
    view = finder.findRequiredView(source, R.id.adult_image_icon, "field 'adultIcon'");
    target.adultIcon = finder.castView(view, R.id.adult_image_icon, "field 'adultIcon'");
    view = finder.findRequiredView(source, R.id.child_image_icon, "field 'childIcon'");
    target.childIcon = finder.castView(view, R.id.child_image_icon, "field 'childIcon'");
    // The description names both a field and a method because this view is stored and also given a
    // click listener.
    view = finder.findRequiredView(source, R.id.search_hotels, "field 'searchHotel' and method 'onClick'");
    target.searchHotel = finder.castView(view, R.id.search_hotels, "field 'searchHotel'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in bind passes the tapped view to the same onClick, so the fragment tells
        // the buttons apart by the view it receives.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hotel_name, "field 'hotelName'");
    target.hotelName = finder.castView(view, R.id.hotel_name, "field 'hotelName'");
    view = finder.findRequiredView(source, R.id.hotel_rating, "field 'hotelStarRating'");
    target.hotelStarRating = finder.castView(view, R.id.hotel_rating, "field 'hotelStarRating'");
    view = finder.findRequiredView(source, R.id.hotel_image_pager, "field 'ivHotelImagePager'");
    target.ivHotelImagePager = finder.castView(view, R.id.hotel_image_pager, "field 'ivHotelImagePager'");
    view = finder.findRequiredView(source, R.id.hotel_blank_image, "field 'hotelBlankImage'");
    target.hotelBlankImage = finder.castView(view, R.id.hotel_blank_image, "field 'hotelBlankImage'");
    // The gallery icon follows the same pattern: stored as a field and routed to onClick.
    view = finder.findRequiredView(source, R.id.icon_gallery, "field 'ivIconGallery' and method 'onClick'");
    target.ivIconGallery = finder.castView(view, R.id.icon_gallery, "field 'ivIconGallery'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hotel_addr, "field 'hotelAddress'");
    target.hotelAddress = finder.castView(view, R.id.hotel_addr, "field 'hotelAddress'");
    view = finder.findRequiredView(source, R.id.image_slider_view, "field 'imageSliderView'");
    target.imageSliderView = finder.castView(view, R.id.image_slider_view, "field 'imageSliderView'");
    // The previous and next buttons are both routed to the shared onClick handler.
    view = finder.findRequiredView(source, R.id.previousBtn, "field 'previousBtn' and method 'onClick'");
    target.previousBtn = finder.castView(view, R.id.previousBtn, "field 'previousBtn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = finder.castView(view, R.id.nextBtn, "field 'nextBtn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = finder.castView(view, R.id.number, "field 'number'");
    view = finder.findRequiredView(source, R.id.know_hotel_better_content, "field 'knowHotelBetterContent'");
    target.knowHotelBetterContent = finder.castView(view, R.id.know_hotel_better_content, "field 'knowHotelBetterContent'");
    // The loading indicator is cast to its field's type like the other views, so the layout
    // element must match that declared class.
    view = finder.findRequiredView(source, R.id.loading_layout_with_text, "field 'roomLoadingIndicator'");
    target.roomLoadingIndicator = finder.castView(view, R.id.loading_layout_with_text, "field 'roomLoadingIndicator'");
    view = finder.findRequiredView(source, R.id.amenties_underline, "field 'amenitiesUnderline'");
    // The underline and separator views are kept as plain View references, as with mapOverlay, and
    // need no particular class.
    target.amenitiesUnderline = view;
    view = finder.findRequiredView(source, R.id.amenities_header, "field 'amenityHeader'");
    target.amenityHeader = finder.castView(view, R.id.amenities_header, "field 'amenityHeader'");
    view = finder.findRequiredView(source, R.id.gettingthere, "field 'gettingThere'");
    target.gettingThere = finder.castView(view, R.id.gettingthere, "field 'gettingThere'");
    view = finder.findRequiredView(source, R.id.know_hotel_header, "field 'knowHotelHeader'");
    target.knowHotelHeader = finder.castView(view, R.id.know_hotel_header, "field 'knowHotelHeader'");
    // The read more or less toggle is both a field and a click target, with taps passed to
    // onClick.
    view = finder.findRequiredView(source, R.id.tv_readmore_less, "field 'readMoreLess' and method 'onClick'");
    target.readMoreLess = finder.castView(view, R.id.tv_readmore_less, "field 'readMoreLess'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hotel_top_rating, "field 'hotelTopRating'");
    target.hotelTopRating = finder.castView(view, R.id.hotel_top_rating, "field 'hotelTopRating'");
    // The shimmer view is cast to the type of its field, which is declared on the fragment.
    view = finder.findRequiredView(source, R.id.shimmer_search, "field 'shimmerSearch'");
    target.shimmerSearch = finder.castView(view, R.id.shimmer_search, "field 'shimmerSearch'");
    view = finder.findRequiredView(source, R.id.bb_rating_list, "field 'bbRatingRecyclerView'");
    target.bbRatingRecyclerView = finder.castView(view, R.id.bb_rating_list, "field 'bbRatingRecyclerView'");
    view = finder.findRequiredView(source, R.id.bb_rating_view, "field 'bbRatingView'");
    target.bbRatingView = finder.castView(view, R.id.bb_rating_view, "field 'bbRatingView'");
    view = finder.findRequiredView(source, R.id.bb_provider_icon, "field 'bbProviderIcon'");
    target.bbProviderIcon = finder.castView(view, R.id.bb_provider_icon, "field 'bbProviderIcon'");
    view = finder.findRequiredView(source, R.id.more_ratings_view, "field 'moreRatingsView'");
    target.moreRatingsView = finder.castView(view, R.id.more_ratings_view, "field 'moreRatingsView'");
    view = finder.findRequiredView(source, R.id.bb_rating_icon, "field 'bbRatingImageView'");
    target.bbRatingImageView = finder.castView(view, R.id.bb_rating_icon, "field 'bbRatingImageView'");
    view = finder.findRequiredView(source, R.id.bb_rating_top_icon, "field 'bbRatingTopIcon'");
    target.bbRatingTopIcon = finder.castView(view, R.id.bb_rating_top_icon, "field 'bbRatingTopIcon'");
    view = finder.findRequiredView(source, R.id.bb_rating_top_value, "field 'bbRatingTopValue'");
    target.bbRatingTopValue = finder.castView(view, R.id.bb_rating_top_value, "field 'bbRatingTopValue'");
    view = finder.findRequiredView(source, R.id.bb_rating_value, "field 'bbRatingValue'");
    target.bbRatingValue = finder.castView(view, R.id.bb_rating_value, "field 'bbRatingValue'");
    view = finder.findRequiredView(source, R.id.linear_fully_booked, "field 'linearFullyBooked'");
    target.linearFullyBooked = finder.castView(view, R.id.linear_fully_booked, "field 'linearFullyBooked'");
    view = finder.findRequiredView(source, R.id.rooms_upperline, "field 'roomsUpperline'");
    // More plain View separators; any view class satisfies these assignments.
    target.roomsUpperline = view;
    view = finder.findRequiredView(source, R.id.rooms_underline, "field 'roomsUnderline'");
    target.roomsUnderline = view;
    view = finder.findRequiredView(source, R.id.get_to_know_underline, "field 'getToKnowUnderline'");
    target.getToKnowUnderline = view;
    view = finder.findRequiredView(source, R.id.hotel_detail_container, "field 'hotelDetailContainer'");
    target.hotelDetailContainer = finder.castView(view, R.id.hotel_detail_container, "field 'hotelDetailContainer'");
    view = finder.findRequiredView(source, R.id.fl_hotel_header, "field 'flHotelHeader'");
    target.flHotelHeader = finder.castView(view, R.id.fl_hotel_header, "field 'flHotelHeader'");
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'fragmentContainer'");
    target.fragmentContainer = finder.castView(view, R.id.fragment_container, "field 'fragmentContainer'");
    // The toast pin view is also stored uncast as a View.
    view = finder.findRequiredView(source, R.id.toast_view_location, "field 'hotelToastPinView'");
    target.hotelToastPinView = view;
    // The two rating containers and their icons are required views; a layout that drops either one
    // makes bind throw.
    view = finder.findRequiredView(source, R.id.trip_advisor_container, "field 'tripAdvisorContainer'");
    target.tripAdvisorContainer = finder.castView(view, R.id.trip_advisor_container, "field 'tripAdvisorContainer'");
    view = finder.findRequiredView(source, R.id.trust_you_container, "field 'trustYouContainer'");
    target.trustYouContainer = finder.castView(view, R.id.trust_you_container, "field 'trustYouContainer'");
    view = finder.findRequiredView(source, R.id.trip_advisor_icon, "field 'tripAdvisorIcon'");
    target.tripAdvisorIcon = finder.castView(view, R.id.trip_advisor_icon, "field 'tripAdvisorIcon'");
    view = finder.findRequiredView(source, R.id.trust_you_icon, "field 'trustYouIcon'");
    target.trustYouIcon = finder.castView(view, R.id.trust_you_icon, "field 'trustYouIcon'");
    // The check-in view has no field; the lookup exists only to attach a click listener, and the
    // description says so.
    view = finder.findRequiredView(source, R.id.check_in_view, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same as check-in: a listener-only view routed to onClick.
    view = finder.findRequiredView(source, R.id.check_out_view, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last listener-only view; after it every required view has been bound, or bind
    // has already thrown.
    view = finder.findRequiredView(source, R.id.num_rooms_view, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order bind set them, which makes a field added to one method
    // easy to match in the other.
    target.roomRecyclerView = null;
    target.mAmenitiesGridView = null;
    target.descriptionText = null;
    target.hotelDetailLayout = null;
    target.mapContainerLayout = null;
    target.hotelRatingView = null;
    target.detailScrollView = null;
    target.mapOverlay = null;
    target.mCheckInDateTxtView = null;
    target.mCheckOutDateTxtView = null;
    target.mNumRoomsTxtView = null;
    target.mNumAdultTxtView = null;
    target.mNumChildTxtView = null;
    target.adultIcon = null;
    target.childIcon = null;
    target.searchHotel = null;
    target.hotelName = null;
    target.hotelStarRating = null;
    target.ivHotelImagePager = null;
    target.hotelBlankImage = null;
    target.ivIconGallery = null;
    target.hotelAddress = null;
    target.imageSliderView = null;
    target.previousBtn = null;
    target.nextBtn = null;
    target.number = null;
    target.knowHotelBetterContent = null;
    target.roomLoadingIndicator = null;
    target.amenitiesUnderline = null;
    target.amenityHeader = null;
    target.gettingThere = null;
    target.knowHotelHeader = null;
    target.readMoreLess = null;
    target.hotelTopRating = null;
    target.shimmerSearch = null;
    target.bbRatingRecyclerView = null;
    target.bbRatingView = null;
    target.bbProviderIcon = null;
    target.moreRatingsView = null;
    target.bbRatingImageView = null;
    target.bbRatingTopIcon = null;
    target.bbRatingTopValue = null;
    target.bbRatingValue = null;
    target.linearFullyBooked = null;
    target.roomsUpperline = null;
    target.roomsUnderline = null;
    target.getToKnowUnderline = null;
    target.hotelDetailContainer = null;
    target.flHotelHeader = null;
    target.fragmentContainer = null;
    target.hotelToastPinView = null;
    target.tripAdvisorContainer = null;
    target.trustYouContainer = null;
    target.tripAdvisorIcon = null;
    // After this line any read of these fields sees null until bind runs again.
    target.trustYouIcon = null;
  }
}
