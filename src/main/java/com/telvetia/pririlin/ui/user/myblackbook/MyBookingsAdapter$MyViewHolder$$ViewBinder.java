/*
 * Connects each view in a booking card's layout to the matching MyViewHolder field, and sends
 * clicks on seven of those views to the holder's onViewClicked. bind finds each id under source,
 * casts the view to the field's declared type, stores it in the field, and attaches a debounced
 * click listener where one is declared. unbind clears the same fields so the holder stops
 * referencing the views. ButterKnife.bind in MyViewHolder's constructor is what runs bind, so
 * every field read elsewhere in the adapter depends on it having finished first.
 */
package com.telvetia.pririlin.ui.user.myblackbook;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;

/**
 * The type parameter only needs to be MyViewHolder or a subclass, because bind and unbind write
 * the holder's fields directly, and those fields are package-private.
 */
public class MyBookingsAdapter$MyViewHolder$$ViewBinder<T extends MyBookingsAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener below is attached before the next lookup
    // reassigns it, so a listener always lands on the view found just above it.
    View view;
    // findRequiredView throws an exception carrying the given description when the id is not under
    // source. The text names the field, and also the click method where one is wired, so a layout
    // missing one of these ids fails at holder creation and the message says which member was
    // affected.
    view = finder.findRequiredView(source, R.id.hotel_name, "field 'hotelName'");
    // castView casts to the field's declared type, here TextView. If the layout uses an
    // incompatible view class for this id, it throws with the same field description instead of a
    // bare ClassCastException.
    target.hotelName = finder.castView(view, R.id.hotel_name, "field 'hotelName'");
    view = finder.findRequiredView(source, R.id.hotel_rating, "field 'hotelRating'");
    target.hotelRating = finder.castView(view, R.id.hotel_rating, "field 'hotelRating'");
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
    view = finder.findRequiredView(source, R.id.booking_ref_id, "field 'bookingRefId'");
    target.bookingRefId = finder.castView(view, R.id.booking_ref_id, "field 'bookingRefId'");
    view = finder.findRequiredView(source, R.id.ref_id, "field 'refId'");
    target.refId = finder.castView(view, R.id.ref_id, "field 'refId'");
    view = finder.findRequiredView(source, R.id.booking_status_text, "field 'bookingStatusText'");
    target.bookingStatusText = finder.castView(view, R.id.booking_status_text, "field 'bookingStatusText'");
    view = finder.findRequiredView(source, R.id.booking_status, "field 'bookingStatus'");
    target.bookingStatus = finder.castView(view, R.id.booking_status, "field 'bookingStatus'");
    view = finder.findRequiredView(source, R.id.payment_status_text, "field 'paymentStatusText'");
    target.paymentStatusText = finder.castView(view, R.id.payment_status_text, "field 'paymentStatusText'");
    view = finder.findRequiredView(source, R.id.payment_status, "field 'paymentStatus'");
    target.paymentStatus = finder.castView(view, R.id.payment_status, "field 'paymentStatus'");
    // The description names both the field and onViewClicked, because this view gets a click
    // listener as well as a field assignment.
    view = finder.findRequiredView(source, R.id.price_info_text, "field 'priceInfoText' and method 'onViewClicked'");
    target.priceInfoText = finder.castView(view, R.id.price_info_text, "field 'priceInfoText'");
    // ButterKnife's debouncing listener drops a click that comes in while an earlier debounced
    // click is still being handled, which keeps a quick double tap from toggling the price section
    // twice. The click goes to onViewClicked with the tapped view, and the holder then switches on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_rooms, "field 'rvRooms'");
    target.rvRooms = finder.castView(view, R.id.rv_rooms, "field 'rvRooms'");
    view = finder.findRequiredView(source, R.id.extra_person_text, "field 'extraPersonText'");
    target.extraPersonText = finder.castView(view, R.id.extra_person_text, "field 'extraPersonText'");
    view = finder.findRequiredView(source, R.id.extra_person, "field 'extraPerson'");
    target.extraPerson = finder.castView(view, R.id.extra_person, "field 'extraPerson'");
    view = finder.findRequiredView(source, R.id.tax_text, "field 'taxText'");
    target.taxText = finder.castView(view, R.id.tax_text, "field 'taxText'");
    view = finder.findRequiredView(source, R.id.tax, "field 'tax'");
    target.tax = finder.castView(view, R.id.tax, "field 'tax'");
    view = finder.findRequiredView(source, R.id.grand_total_text, "field 'grandTotalText'");
    target.grandTotalText = finder.castView(view, R.id.grand_total_text, "field 'grandTotalText'");
    view = finder.findRequiredView(source, R.id.grand_total, "field 'grandTotal'");
    target.grandTotal = finder.castView(view, R.id.grand_total, "field 'grandTotal'");
    view = finder.findRequiredView(source, R.id.constraint_price_summary, "field 'constraintPriceSummary'");
    target.constraintPriceSummary = finder.castView(view, R.id.constraint_price_summary, "field 'constraintPriceSummary'");
    // Same wiring as the price header. onViewClicked tells the guest header apart by its id.
    view = finder.findRequiredView(source, R.id.guest_info_text, "field 'guestInfoText' and method 'onViewClicked'");
    target.guestInfoText = finder.castView(view, R.id.guest_info_text, "field 'guestInfoText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    view = finder.findRequiredView(source, R.id.country, "field 'country'");
    target.country = finder.castView(view, R.id.country, "field 'country'");
    view = finder.findRequiredView(source, R.id.relative_country, "field 'relativeCountry'");
    target.relativeCountry = finder.castView(view, R.id.relative_country, "field 'relativeCountry'");
    view = finder.findRequiredView(source, R.id.occupancy_text, "field 'occupancyText'");
    target.occupancyText = finder.castView(view, R.id.occupancy_text, "field 'occupancyText'");
    view = finder.findRequiredView(source, R.id.occupancy, "field 'occupancy'");
    target.occupancy = finder.castView(view, R.id.occupancy, "field 'occupancy'");
    view = finder.findRequiredView(source, R.id.rv_occupancy, "field 'rvOccupancy'");
    target.rvOccupancy = finder.castView(view, R.id.rv_occupancy, "field 'rvOccupancy'");
    // The id and the field are both spelled contstraint. Renaming only one side breaks this
    // lookup.
    view = finder.findRequiredView(source, R.id.contstraint_guest, "field 'contstraintGuest'");
    target.contstraintGuest = finder.castView(view, R.id.contstraint_guest, "field 'contstraintGuest'");
    // The room-information header is the third of the section toggles that onViewClicked handles
    // by id.
    view = finder.findRequiredView(source, R.id.room_information_text, "field 'roomInformationText' and method 'onViewClicked'");
    target.roomInformationText = finder.castView(view, R.id.room_information_text, "field 'roomInformationText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    view = finder.findRequiredView(source, R.id.constraint_room_info, "field 'constraintRoomInfo'");
    target.constraintRoomInfo = finder.castView(view, R.id.constraint_room_info, "field 'constraintRoomInfo'");
    // The id room_price_text is stored in the field roomText. The adapter writes the per-room
    // labels into roomText and later splits them line by line, so this id must stay paired with
    // that field.
    view = finder.findRequiredView(source, R.id.room_price_text, "field 'roomText'");
    target.roomText = finder.castView(view, R.id.room_price_text, "field 'roomText'");
    view = finder.findRequiredView(source, R.id.room_price, "field 'roomPrice'");
    target.roomPrice = finder.castView(view, R.id.room_price, "field 'roomPrice'");
    // The price_down_arrow id fills downArrowPrice, which switchVisibility rotates when the price
    // section opens or closes. The two arrows below follow the same pattern for the guest and room
    // sections.
    view = finder.findRequiredView(source, R.id.price_down_arrow, "field 'downArrowPrice'");
    target.downArrowPrice = finder.castView(view, R.id.price_down_arrow, "field 'downArrowPrice'");
    view = finder.findRequiredView(source, R.id.guest_down_arrow, "field 'downArrowGuest'");
    target.downArrowGuest = finder.castView(view, R.id.guest_down_arrow, "field 'downArrowGuest'");
    view = finder.findRequiredView(source, R.id.room_down_arrow, "field 'downArrowRoom'");
    target.downArrowRoom = finder.castView(view, R.id.room_down_arrow, "field 'downArrowRoom'");
    // onViewClicked has no case for this id, so through this listener it only updates the
    // last-clicked position. onBindViewHolder also calls setOnClickListener on this view, which
    // replaces this listener once the holder is bound.
    view = finder.findRequiredView(source, R.id.tv_add_calendar, "field 'tvAddCalendar' and method 'onViewClicked'");
    target.tvAddCalendar = finder.castView(view, R.id.tv_add_calendar, "field 'tvAddCalendar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // As with the calendar link, onBindViewHolder replaces this listener with its own email
    // handler on each bind.
    view = finder.findRequiredView(source, R.id.tv_send_email, "field 'tvSendEmail' and method 'onViewClicked'");
    target.tvSendEmail = finder.castView(view, R.id.tv_send_email, "field 'tvSendEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // onBindViewHolder replaces this listener on each bind with one that records the card and
    // calls the print callback. The only effect this one can have is on the position bookkeeping
    // in onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_print, "field 'tvPrint' and method 'onViewClicked'");
    target.tvPrint = finder.castView(view, R.id.tv_print, "field 'tvPrint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // onBindViewHolder replaces this listener on each bind with one that opens the map screen.
    view = finder.findRequiredView(source, R.id.tv_directions, "field 'tvDirections' and method 'onViewClicked'");
    target.tvDirections = finder.castView(view, R.id.tv_directions, "field 'tvDirections'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.constraint_top, "field 'constraintTop'");
    target.constraintTop = finder.castView(view, R.id.constraint_top, "field 'constraintTop'");
    // The field is declared as a plain View, so the found view is stored as is with no cast.
    view = finder.findRequiredView(source, R.id.seperator, "field 'seperator'");
    target.seperator = view;
    // The three payment rows and their amount fields below are shown or hidden per booking by
    // setPaymentDetails.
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
    // The cancel row is the last lookup. Its click handler is set in onBindViewHolder, not here.
    view = finder.findRequiredView(source, R.id.ll_cancel, "field 'llCancel'");
    target.llCancel = finder.castView(view, R.id.ll_cancel, "field 'llCancel'");
  }

  /**
   * Clears every field that bind assigned, in the same order. It does not remove the click
   * listeners, which stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    // After unbind, any adapter code that reads these fields from the same holder would get null.
    target.hotelName = null;
    target.hotelRating = null;
    target.bbRatingIcon = null;
    target.bbRatingValue = null;
    target.checkinDate = null;
    target.checkoutDate = null;
    target.bookedAt = null;
    target.bookingRefId = null;
    target.refId = null;
    target.bookingStatusText = null;
    target.bookingStatus = null;
    target.paymentStatusText = null;
    target.paymentStatus = null;
    target.priceInfoText = null;
    target.rvRooms = null;
    target.extraPersonText = null;
    target.extraPerson = null;
    target.taxText = null;
    target.tax = null;
    target.grandTotalText = null;
    target.grandTotal = null;
    target.constraintPriceSummary = null;
    target.guestInfoText = null;
    target.firstNameText = null;
    target.firstName = null;
    target.emailText = null;
    target.email = null;
    target.mobileText = null;
    target.mobile = null;
    target.countryText = null;
    target.country = null;
    target.relativeCountry = null;
    target.occupancyText = null;
    target.occupancy = null;
    target.rvOccupancy = null;
    target.contstraintGuest = null;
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
    target.constraintRoomInfo = null;
    target.roomText = null;
    target.roomPrice = null;
    target.downArrowPrice = null;
    target.downArrowGuest = null;
    target.downArrowRoom = null;
    target.tvAddCalendar = null;
    target.tvSendEmail = null;
    target.tvPrint = null;
    target.tvDirections = null;
    target.constraintTop = null;
    target.seperator = null;
    target.rlCoinsPaid = null;
    target.rlCashPaid = null;
    target.rlCoinsEarned = null;
    target.coinsPaidAmount = null;
    target.cashPaidAmount = null;
    target.coinsEarnedAmount = null;
    target.llCancel = null;
  }
}
