/*
 * Connects each view field of the HotelDetails activity to the view with the matching layout id,
 * and clears those fields again. bind works through the ids one at a time. Finder.findRequiredView
 * looks each view up in source, and castView converts it to the type of the field it is assigned
 * to, because castView's return type is inferred from that assignment. The back button also gets a
 * click listener that forwards to the activity's onClick. unbind sets every field that bind
 * assigned back to null, so both lists must stay in step with the activity's fields.
 */
package com.telvetia.pririlin.ui.trips;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;

/**
 * The bound T lets this binder serve HotelDetails or any subclass of it. The fields it writes are
 * assigned directly, so they must stay non-private in HotelDetails and this class must stay in the
 * same package.
 */
public class HotelDetails$$ViewBinder<T extends com.telvetia.pririlin.ui.trips.HotelDetails> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches; for ButterKnife.bind(activity) that is the activity
   * itself. Lookups run in the order listed. If one throws, every field assigned before it keeps
   * its view and the rest stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One reused local holds each looked-up view just long enough to cast it and, for the back
    // button, to attach the listener.
    View view;
    // findRequiredView throws an exception when no view with the id exists, and the quoted
    // description names the field in that message; the string has no other effect.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView reports a wrong view type as an exception naming the field rather than a bare
    // ClassCastException; the Toolbar type comes from the field declaration.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    // The description also mentions the onClick method because this view gets a listener below, so
    // a failed lookup's message covers both uses.
    view = finder.findRequiredView(source, R.id.toolbar_back_button, "field 'toolbarBackButton' and method 'onClick'");
    target.toolbarBackButton = finder.castView(view, R.id.toolbar_back_button, "field 'toolbarBackButton'");
    // The listener is attached to the same view object just stored in toolbarBackButton.
    // DebouncingOnClickListener drops further clicks until a re-enable step it posts to the view
    // has run, and that state is shared by all such listeners, so a quick double tap on back runs
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        // target is captured from the final parameter, so the listener holds the activity for as
        // long as the view keeps it. unbind clears the fields but leaves this listener on the
        // view.
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scroll_view, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.hotel_name, "field 'hotelName'");
    target.hotelName = finder.castView(view, R.id.hotel_name, "field 'hotelName'");
    view = finder.findRequiredView(source, R.id.hotel_rating, "field 'hotelRating'");
    target.hotelRating = finder.castView(view, R.id.hotel_rating, "field 'hotelRating'");
    view = finder.findRequiredView(source, R.id.booking_ref_id, "field 'bookingRefId'");
    target.bookingRefId = finder.castView(view, R.id.booking_ref_id, "field 'bookingRefId'");
    view = finder.findRequiredView(source, R.id.ref_id, "field 'refId'");
    target.refId = finder.castView(view, R.id.ref_id, "field 'refId'");
    view = finder.findRequiredView(source, R.id.booking_status_text, "field 'bookingStatusText'");
    target.bookingStatusText = finder.castView(view, R.id.booking_status_text, "field 'bookingStatusText'");
    view = finder.findRequiredView(source, R.id.booking_status, "field 'bookingStatus'");
    target.bookingStatus = finder.castView(view, R.id.booking_status, "field 'bookingStatus'");
    view = finder.findRequiredView(source, R.id.bb_rating_icon, "field 'bbRatingIcon'");
    target.bbRatingIcon = finder.castView(view, R.id.bb_rating_icon, "field 'bbRatingIcon'");
    view = finder.findRequiredView(source, R.id.bb_rating_value, "field 'bbRatingValue'");
    target.bbRatingValue = finder.castView(view, R.id.bb_rating_value, "field 'bbRatingValue'");
    view = finder.findRequiredView(source, R.id.checkin_date, "field 'checkinDate'");
    target.checkinDate = finder.castView(view, R.id.checkin_date, "field 'checkinDate'");
    view = finder.findRequiredView(source, R.id.checkout_date, "field 'checkoutDate'");
    target.checkoutDate = finder.castView(view, R.id.checkout_date, "field 'checkoutDate'");
    view = finder.findRequiredView(source, R.id.booked_at, "field 'bookedAt'");
    target.bookedAt = finder.castView(view, R.id.booked_at, "field 'bookedAt'");
    view = finder.findRequiredView(source, R.id.price_info_text, "field 'priceInfoText'");
    target.priceInfoText = finder.castView(view, R.id.price_info_text, "field 'priceInfoText'");
    // The RecyclerView fields rvRooms, rvCancellationPolicies and rvOccupancy are only bound here;
    // no layout manager or adapter is set in this class.
    view = finder.findRequiredView(source, R.id.rv_rooms, "field 'rvRooms'");
    target.rvRooms = finder.castView(view, R.id.rv_rooms, "field 'rvRooms'");
    view = finder.findRequiredView(source, R.id.extra_person_text, "field 'extraPersonText'");
    target.extraPersonText = finder.castView(view, R.id.extra_person_text, "field 'extraPersonText'");
    view = finder.findRequiredView(source, R.id.extra_person, "field 'extraPerson'");
    target.extraPerson = finder.castView(view, R.id.extra_person, "field 'extraPerson'");
    // Ids and field names do not always match: tax feeds taxFees, constraint_layout2 feeds
    // constraintLayoutBottom and relative_layout_container feeds relativeLayout. A rename must
    // change both the id here and the field.
    view = finder.findRequiredView(source, R.id.tax, "field 'taxFees'");
    target.taxFees = finder.castView(view, R.id.tax, "field 'taxFees'");
    view = finder.findRequiredView(source, R.id.grand_total_text, "field 'grandTotalText'");
    target.grandTotalText = finder.castView(view, R.id.grand_total_text, "field 'grandTotalText'");
    view = finder.findRequiredView(source, R.id.grand_total, "field 'grandTotal'");
    target.grandTotal = finder.castView(view, R.id.grand_total, "field 'grandTotal'");
    view = finder.findRequiredView(source, R.id.guest_info_text, "field 'guestInfoText'");
    target.guestInfoText = finder.castView(view, R.id.guest_info_text, "field 'guestInfoText'");
    view = finder.findRequiredView(source, R.id.first_name_text, "field 'firstNameText'");
    target.firstNameText = finder.castView(view, R.id.first_name_text, "field 'firstNameText'");
    view = finder.findRequiredView(source, R.id.first_name, "field 'firstName'");
    target.firstName = finder.castView(view, R.id.first_name, "field 'firstName'");
    view = finder.findRequiredView(source, R.id.email_text, "field 'emailText'");
    target.emailText = finder.castView(view, R.id.email_text, "field 'emailText'");
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.mobile_text, "field 'mobileText'");
    target.mobileText = finder.castView(view, R.id.mobile_text, "field 'mobileText'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.country_text, "field 'countryText'");
    target.countryText = finder.castView(view, R.id.country_text, "field 'countryText'");
    // country is cast to the CountryCodePicker type of its field, so a plain view under this id in
    // the layout would fail in castView.
    view = finder.findRequiredView(source, R.id.country, "field 'country'");
    target.country = finder.castView(view, R.id.country, "field 'country'");
    view = finder.findRequiredView(source, R.id.occupancy_text, "field 'occupancyText'");
    target.occupancyText = finder.castView(view, R.id.occupancy_text, "field 'occupancyText'");
    view = finder.findRequiredView(source, R.id.occupancy, "field 'occupancy'");
    target.occupancy = finder.castView(view, R.id.occupancy, "field 'occupancy'");
    view = finder.findRequiredView(source, R.id.room_information_text, "field 'roomInformationText'");
    target.roomInformationText = finder.castView(view, R.id.room_information_text, "field 'roomInformationText'");
    view = finder.findRequiredView(source, R.id.tv_room_name, "field 'tvRoomName'");
    target.tvRoomName = finder.castView(view, R.id.tv_room_name, "field 'tvRoomName'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.img_meal, "field 'imgMeal'");
    target.imgMeal = finder.castView(view, R.id.img_meal, "field 'imgMeal'");
    view = finder.findRequiredView(source, R.id.meal_spec, "field 'mealSpec'");
    target.mealSpec = finder.castView(view, R.id.meal_spec, "field 'mealSpec'");
    view = finder.findRequiredView(source, R.id.layout_meal, "field 'layoutMeal'");
    target.layoutMeal = finder.castView(view, R.id.layout_meal, "field 'layoutMeal'");
    view = finder.findRequiredView(source, R.id.img_bed, "field 'imgBed'");
    target.imgBed = finder.castView(view, R.id.img_bed, "field 'imgBed'");
    view = finder.findRequiredView(source, R.id.room_specification, "field 'roomSpecification'");
    target.roomSpecification = finder.castView(view, R.id.room_specification, "field 'roomSpecification'");
    view = finder.findRequiredView(source, R.id.layout_bed, "field 'layoutBed'");
    target.layoutBed = finder.castView(view, R.id.layout_bed, "field 'layoutBed'");
    // gridAmenities has the custom MyGridView type, so the layout must declare that class under
    // grid_amenities for the cast to pass.
    view = finder.findRequiredView(source, R.id.grid_amenities, "field 'gridAmenities'");
    target.gridAmenities = finder.castView(view, R.id.grid_amenities, "field 'gridAmenities'");
    view = finder.findRequiredView(source, R.id.img_cancel, "field 'imgCancel'");
    target.imgCancel = finder.castView(view, R.id.img_cancel, "field 'imgCancel'");
    view = finder.findRequiredView(source, R.id.no_cancellation, "field 'noCancellation'");
    target.noCancellation = finder.castView(view, R.id.no_cancellation, "field 'noCancellation'");
    view = finder.findRequiredView(source, R.id.cancellation_policy, "field 'cancellationPolicy'");
    target.cancellationPolicy = finder.castView(view, R.id.cancellation_policy, "field 'cancellationPolicy'");
    view = finder.findRequiredView(source, R.id.no_cancellation_view, "field 'noCancellationView'");
    target.noCancellationView = finder.castView(view, R.id.no_cancellation_view, "field 'noCancellationView'");
    view = finder.findRequiredView(source, R.id.rv_cancellation_policies, "field 'rvCancellationPolicies'");
    target.rvCancellationPolicies = finder.castView(view, R.id.rv_cancellation_policies, "field 'rvCancellationPolicies'");
    view = finder.findRequiredView(source, R.id.room_container, "field 'roomContainer'");
    target.roomContainer = finder.castView(view, R.id.room_container, "field 'roomContainer'");
    view = finder.findRequiredView(source, R.id.rv_occupancy, "field 'rvOccupancy'");
    target.rvOccupancy = finder.castView(view, R.id.rv_occupancy, "field 'rvOccupancy'");
    view = finder.findRequiredView(source, R.id.payment_status, "field 'paymentStatus'");
    target.paymentStatus = finder.castView(view, R.id.payment_status, "field 'paymentStatus'");
    view = finder.findRequiredView(source, R.id.tax_text, "field 'taxText'");
    target.taxText = finder.castView(view, R.id.tax_text, "field 'taxText'");
    view = finder.findRequiredView(source, R.id.constraint_layout, "field 'constraintLayout'");
    target.constraintLayout = finder.castView(view, R.id.constraint_layout, "field 'constraintLayout'");
    view = finder.findRequiredView(source, R.id.constraint_layout2, "field 'constraintLayoutBottom'");
    target.constraintLayoutBottom = finder.castView(view, R.id.constraint_layout2, "field 'constraintLayoutBottom'");
    view = finder.findRequiredView(source, R.id.rl_coins_paid, "field 'rlCoinsPaid'");
    target.rlCoinsPaid = finder.castView(view, R.id.rl_coins_paid, "field 'rlCoinsPaid'");
    view = finder.findRequiredView(source, R.id.rl_cash_paid, "field 'rlCashPaid'");
    target.rlCashPaid = finder.castView(view, R.id.rl_cash_paid, "field 'rlCashPaid'");
    view = finder.findRequiredView(source, R.id.rl_coins_earned, "field 'rlCoinsEarned'");
    target.rlCoinsEarned = finder.castView(view, R.id.rl_coins_earned, "field 'rlCoinsEarned'");
    view = finder.findRequiredView(source, R.id.coins_paid_amount, "field 'coinsPaidAmount'");
    target.coinsPaidAmount = finder.castView(view, R.id.coins_paid_amount, "field 'coinsPaidAmount'");
    view = finder.findRequiredView(source, R.id.cash_paid_amount, "field 'cashPaidAmount'");
    target.cashPaidAmount = finder.castView(view, R.id.cash_paid_amount, "field 'cashPaidAmount'");
    view = finder.findRequiredView(source, R.id.coins_earned_amount, "field 'coinsEarnedAmount'");
    target.coinsEarnedAmount = finder.castView(view, R.id.coins_earned_amount, "field 'coinsEarnedAmount'");
    view = finder.findRequiredView(source, R.id.relative_layout_container, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.relative_layout_container, "field 'relativeLayout'");
    // itinerary_tabs is bound last even though the activity declares bottomNavigation near the
    // top; the order here is the order of lookups, not of declarations.
    view = finder.findRequiredView(source, R.id.itinerary_tabs, "field 'bottomNavigation'");
    target.bottomNavigation = finder.castView(view, R.id.itinerary_tabs, "field 'bottomNavigation'");
  }

  /**
   * Drops the target's references to the views so it no longer holds them after the view tree goes
   * away. Any code in the target that reads these fields afterwards gets null.
   */
  @Override public void unbind(T target) {
    // Each field assigned in bind is nulled here, one for one. A field added to bind but not here
    // stays referenced after unbind.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarBackButton = null;
    target.scrollview = null;
    target.hotelName = null;
    target.hotelRating = null;
    target.bookingRefId = null;
    target.refId = null;
    target.bookingStatusText = null;
    target.bookingStatus = null;
    target.bbRatingIcon = null;
    target.bbRatingValue = null;
    target.checkinDate = null;
    target.checkoutDate = null;
    target.bookedAt = null;
    target.priceInfoText = null;
    target.rvRooms = null;
    target.extraPersonText = null;
    target.extraPerson = null;
    target.taxFees = null;
    target.grandTotalText = null;
    target.grandTotal = null;
    target.guestInfoText = null;
    target.firstNameText = null;
    target.firstName = null;
    target.emailText = null;
    target.email = null;
    target.mobileText = null;
    target.mobile = null;
    target.countryText = null;
    target.country = null;
    target.occupancyText = null;
    target.occupancy = null;
    target.roomInformationText = null;
    target.tvRoomName = null;
    target.address = null;
    target.imgMeal = null;
    target.mealSpec = null;
    target.layoutMeal = null;
    target.imgBed = null;
    target.roomSpecification = null;
    target.layoutBed = null;
    target.gridAmenities = null;
    target.imgCancel = null;
    target.noCancellation = null;
    target.cancellationPolicy = null;
    target.noCancellationView = null;
    target.rvCancellationPolicies = null;
    target.roomContainer = null;
    target.rvOccupancy = null;
    target.paymentStatus = null;
    target.taxText = null;
    target.constraintLayout = null;
    target.constraintLayoutBottom = null;
    target.rlCoinsPaid = null;
    target.rlCashPaid = null;
    target.rlCoinsEarned = null;
    target.coinsPaidAmount = null;
    target.cashPaidAmount = null;
    target.coinsEarnedAmount = null;
    target.relativeLayout = null;
    // bottomNavigation is cleared last, matching its place as the last lookup in bind.
    target.bottomNavigation = null;
  }
}
