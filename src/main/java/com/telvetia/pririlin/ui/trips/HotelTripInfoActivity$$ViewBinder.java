/*
 * Attaches the views of the hotel trip details layout to the fields of HotelTripInfoActivity, and
 * detaches them again. bind looks up each view by its resource id on the given source, casts it to
 * the field's declared type and stores it on the target. It also gives the left toolbar icon a
 * debounced click listener that calls the target's onViewClicked. unbind sets the same fields back
 * to null so the activity stops holding its views. bind has to run after the layout is set on the
 * source, because every lookup requires its view to exist.
 */
package com.telvetia.pririlin.ui.trips;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;

/**
 * Generic over T, so the same binder serves any subclass of the activity. It touches only
 * package-visible fields and one public method of the target.
 */
public class HotelTripInfoActivity$$ViewBinder<T extends HotelTripInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The statements assign fields one after another in a fixed order. The first id that is not
   * found throws from findRequiredView, so every field after it stays unassigned and the caller
   * gets an exception rather than a screen with some null views.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each value it holds is used only by the statements
    // that directly follow it.
    View view;
    // findRequiredView throws IllegalStateException when source has no view with this id, and the
    // message includes the description string. A required binding therefore never stores null.
    view = finder.findRequiredView(source, R.id.toolbar_title_text, "field 'toolbarTitleText'");
    // castView casts to the field's type, which is inferred from the assignment. If the layout
    // holds a different widget class under this id, it throws IllegalStateException naming the
    // field instead of a bare ClassCastException.
    target.toolbarTitleText = finder.castView(view, R.id.toolbar_title_text, "field 'toolbarTitleText'");
    // The description names both the field and onViewClicked because this one view serves two
    // bindings, so a missing id produces a message that mentions both.
    view = finder.findRequiredView(source, R.id.toolbar_left_icon, "field 'toolbarLeftIcon' and method 'onViewClicked'");
    target.toolbarLeftIcon = finder.castView(view, R.id.toolbar_left_icon, "field 'toolbarLeftIcon'");
    // The listener is set on the same view object that was just stored in toolbarLeftIcon. It
    // captures target as final so that a later tap can still reach the activity.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener ignores a click that arrives while an earlier click is still
        // being handled, and re-enables clicks on the next main-thread post. The enabled flag is
        // shared by all instances, so a second debounced view tapped in the same frame is ignored
        // as well.
        @Override
        public void doClick(View clickedView) {
          // Calls the activity's onViewClicked, which goes back. No view is passed, so the handler
          // cannot tell which view was tapped.
          target.onViewClicked();
        }
      });
    // The remaining toolbar views are bound without listeners, so only the left icon reacts to
    // taps through this binder.
    view = finder.findRequiredView(source, R.id.toolbar_right_text, "field 'toolbarRightText'");
    target.toolbarRightText = finder.castView(view, R.id.toolbar_right_text, "field 'toolbarRightText'");
    view = finder.findRequiredView(source, R.id.search_places, "field 'searchPlaces'");
    target.searchPlaces = finder.castView(view, R.id.search_places, "field 'searchPlaces'");
    view = finder.findRequiredView(source, R.id.toolbar_right_btn, "field 'toolbarRightBtn'");
    target.toolbarRightBtn = finder.castView(view, R.id.toolbar_right_btn, "field 'toolbarRightBtn'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // Hotel header: name, star rating bar, and the user rating icon and value, all filled by the
    // activity from the booking's hotel.
    view = finder.findRequiredView(source, R.id.hotel_name, "field 'hotelName'");
    target.hotelName = finder.castView(view, R.id.hotel_name, "field 'hotelName'");
    view = finder.findRequiredView(source, R.id.hotel_rating, "field 'hotelRating'");
    target.hotelRating = finder.castView(view, R.id.hotel_rating, "field 'hotelRating'");
    view = finder.findRequiredView(source, R.id.bb_rating_icon, "field 'bbRatingIcon'");
    target.bbRatingIcon = finder.castView(view, R.id.bb_rating_icon, "field 'bbRatingIcon'");
    view = finder.findRequiredView(source, R.id.bb_rating_value, "field 'bbRatingValue'");
    target.bbRatingValue = finder.castView(view, R.id.bb_rating_value, "field 'bbRatingValue'");
    // Check-in, check-out and booked-at values, into which the activity writes formatted date
    // strings.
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
    // Ids ending in _text pair with a value id of the same stem, as booking_status_text does with
    // booking_status. Both are bound so each can be changed separately.
    view = finder.findRequiredView(source, R.id.booking_status_text, "field 'bookingStatusText'");
    target.bookingStatusText = finder.castView(view, R.id.booking_status_text, "field 'bookingStatusText'");
    view = finder.findRequiredView(source, R.id.booking_status, "field 'bookingStatus'");
    target.bookingStatus = finder.castView(view, R.id.booking_status, "field 'bookingStatus'");
    view = finder.findRequiredView(source, R.id.payment_status_text, "field 'paymentStatusText'");
    target.paymentStatusText = finder.castView(view, R.id.payment_status_text, "field 'paymentStatusText'");
    view = finder.findRequiredView(source, R.id.payment_status, "field 'paymentStatus'");
    target.paymentStatus = finder.castView(view, R.id.payment_status, "field 'paymentStatus'");
    // Price section: the rooms list, the extra person, tax and grand total rows, which the
    // activity fills from its posted total calculation.
    view = finder.findRequiredView(source, R.id.price_info_text, "field 'priceInfoText'");
    target.priceInfoText = finder.castView(view, R.id.price_info_text, "field 'priceInfoText'");
    view = finder.findRequiredView(source, R.id.rv_rooms, "field 'rvRooms'");
    target.rvRooms = finder.castView(view, R.id.rv_rooms, "field 'rvRooms'");
    view = finder.findRequiredView(source, R.id.extra_person_text, "field 'extraPersonText'");
    target.extraPersonText = finder.castView(view, R.id.extra_person_text, "field 'extraPersonText'");
    view = finder.findRequiredView(source, R.id.extra_person, "field 'extraPerson'");
    target.extraPerson = finder.castView(view, R.id.extra_person, "field 'extraPerson'");
    view = finder.findRequiredView(source, R.id.tax_text, "field 'taxText'");
    target.taxText = finder.castView(view, R.id.tax_text, "field 'taxText'");
    // The id is tax but the field is taxFees. The string argument follows the field name, so a
    // failure message names taxFees.
    view = finder.findRequiredView(source, R.id.tax, "field 'taxFees'");
    target.taxFees = finder.castView(view, R.id.tax, "field 'taxFees'");
    view = finder.findRequiredView(source, R.id.grand_total_text, "field 'grandTotalText'");
    target.grandTotalText = finder.castView(view, R.id.grand_total_text, "field 'grandTotalText'");
    view = finder.findRequiredView(source, R.id.grand_total, "field 'grandTotal'");
    target.grandTotal = finder.castView(view, R.id.grand_total, "field 'grandTotal'");
    // Coin and cash rows. Each rl_ id is a container that the activity makes visible only when the
    // matching amount applies, and the amounts go into the text views inside them.
    view = finder.findRequiredView(source, R.id.bb_coin1, "field 'bbCoin1'");
    target.bbCoin1 = finder.castView(view, R.id.bb_coin1, "field 'bbCoin1'");
    view = finder.findRequiredView(source, R.id.coins_paid_amount, "field 'coinsPaidAmount'");
    target.coinsPaidAmount = finder.castView(view, R.id.coins_paid_amount, "field 'coinsPaidAmount'");
    view = finder.findRequiredView(source, R.id.rl_coins_paid, "field 'rlCoinsPaid'");
    target.rlCoinsPaid = finder.castView(view, R.id.rl_coins_paid, "field 'rlCoinsPaid'");
    view = finder.findRequiredView(source, R.id.cash_paid_amount, "field 'cashPaidAmount'");
    target.cashPaidAmount = finder.castView(view, R.id.cash_paid_amount, "field 'cashPaidAmount'");
    view = finder.findRequiredView(source, R.id.rl_cash_paid, "field 'rlCashPaid'");
    target.rlCashPaid = finder.castView(view, R.id.rl_cash_paid, "field 'rlCashPaid'");
    view = finder.findRequiredView(source, R.id.bb_coin2, "field 'bbCoin2'");
    target.bbCoin2 = finder.castView(view, R.id.bb_coin2, "field 'bbCoin2'");
    view = finder.findRequiredView(source, R.id.coins_earned_amount, "field 'coinsEarnedAmount'");
    target.coinsEarnedAmount = finder.castView(view, R.id.coins_earned_amount, "field 'coinsEarnedAmount'");
    view = finder.findRequiredView(source, R.id.rl_coins_earned, "field 'rlCoinsEarned'");
    target.rlCoinsEarned = finder.castView(view, R.id.rl_coins_earned, "field 'rlCoinsEarned'");
    // Guest info block. The country view is cast to a country code picker, so the layout must hold
    // that widget under this id.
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
    view = finder.findRequiredView(source, R.id.country, "field 'country'");
    target.country = finder.castView(view, R.id.country, "field 'country'");
    view = finder.findRequiredView(source, R.id.relative_country, "field 'relativeCountry'");
    target.relativeCountry = finder.castView(view, R.id.relative_country, "field 'relativeCountry'");
    // Occupancy label, value and list, followed by the first constraint layout.
    view = finder.findRequiredView(source, R.id.occupancy_text, "field 'occupancyText'");
    target.occupancyText = finder.castView(view, R.id.occupancy_text, "field 'occupancyText'");
    view = finder.findRequiredView(source, R.id.occupancy, "field 'occupancy'");
    target.occupancy = finder.castView(view, R.id.occupancy, "field 'occupancy'");
    view = finder.findRequiredView(source, R.id.rv_occupancy, "field 'rvOccupancy'");
    target.rvOccupancy = finder.castView(view, R.id.rv_occupancy, "field 'rvOccupancy'");
    view = finder.findRequiredView(source, R.id.constraint_layout, "field 'constraintLayout'");
    target.constraintLayout = finder.castView(view, R.id.constraint_layout, "field 'constraintLayout'");
    // Room information: the name, address, meal and bed rows, and the amenities grid.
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
    view = finder.findRequiredView(source, R.id.grid_amenities, "field 'gridAmenities'");
    target.gridAmenities = finder.castView(view, R.id.grid_amenities, "field 'gridAmenities'");
    // Cancellation block: icon, message, policy text and policy list.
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
    // Container views. The next binding maps parent_layout to relativeLayoutContainer, which the
    // activity draws into a bitmap for its PDF.
    view = finder.findRequiredView(source, R.id.room_container, "field 'roomContainer'");
    target.roomContainer = finder.castView(view, R.id.room_container, "field 'roomContainer'");
    view = finder.findRequiredView(source, R.id.constraint_layout2, "field 'constraintLayout2'");
    target.constraintLayout2 = finder.castView(view, R.id.constraint_layout2, "field 'constraintLayout2'");
    // Id and field names differ here, so a search by field name will not find the id in the
    // layout.
    view = finder.findRequiredView(source, R.id.parent_layout, "field 'relativeLayoutContainer'");
    target.relativeLayoutContainer = finder.castView(view, R.id.parent_layout, "field 'relativeLayoutContainer'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    // itinerary_tabs is a TabLayout stored as bottomNavigation, and the activity adds its action
    // tabs to it.
    view = finder.findRequiredView(source, R.id.itinerary_tabs, "field 'bottomNavigation'");
    target.bottomNavigation = finder.castView(view, R.id.itinerary_tabs, "field 'bottomNavigation'");
    // Loyalty pending-date row and its text. The activity shows the row only for a pending coin
    // transaction.
    view = finder.findRequiredView(source, R.id.rl_transcation_confirmation_date, "field 'rlTranscationConfirmation_date'");
    target.rlTranscationConfirmation_date = finder.castView(view, R.id.rl_transcation_confirmation_date, "field 'rlTranscationConfirmation_date'");
    view = finder.findRequiredView(source, R.id.transcation_confirmation_date, "field 'transcationConfirmationDate'");
    target.transcationConfirmationDate = finder.castView(view, R.id.transcation_confirmation_date, "field 'transcationConfirmationDate'");
    // Additional requirement views, which the activity hides together when the booking has none.
    view = finder.findRequiredView(source, R.id.addition_requirement_layout, "field 'additionRequirementLayout'");
    target.additionRequirementLayout = finder.castView(view, R.id.addition_requirement_layout, "field 'additionRequirementLayout'");
    view = finder.findRequiredView(source, R.id.addition_requirement_icon, "field 'additionRequirementIcon'");
    target.additionRequirementIcon = finder.castView(view, R.id.addition_requirement_icon, "field 'additionRequirementIcon'");
    view = finder.findRequiredView(source, R.id.addition_requirement_text, "field 'additionRequirementText'");
    target.additionRequirementText = finder.castView(view, R.id.addition_requirement_text, "field 'additionRequirementText'");
    view = finder.findRequiredView(source, R.id.additional_requirements_list_layout, "field 'additionalRequirementsListLayout'");
    target.additionalRequirementsListLayout = finder.castView(view, R.id.additional_requirements_list_layout, "field 'additionalRequirementsListLayout'");
    view = finder.findRequiredView(source, R.id.addition_requirement_note, "field 'additionRequirementNote'");
    target.additionRequirementNote = finder.castView(view, R.id.addition_requirement_note, "field 'additionRequirementNote'");
    view = finder.findRequiredView(source, R.id.additional_requirements, "field 'additionalRequirements'");
    target.additionalRequirements = finder.castView(view, R.id.additional_requirements, "field 'additionalRequirements'");
    // Resort fee label and total, shown by the activity only when a payable-at-hotel amount is
    // present.
    view = finder.findRequiredView(source, R.id.resort_fee_text, "field 'tvResortFees'");
    target.tvResortFees = finder.castView(view, R.id.resort_fee_text, "field 'tvResortFees'");
    view = finder.findRequiredView(source, R.id.resort_fee_total, "field 'tvAmountResortFeeTotal'");
    target.tvAmountResortFeeTotal = finder.castView(view, R.id.resort_fee_total, "field 'tvAmountResortFeeTotal'");
    // Last binding. A lookup added after it also needs a matching null assignment in unbind.
    view = finder.findRequiredView(source, R.id.full_room_name, "field 'tvfullRoomName'");
    target.tvfullRoomName = finder.castView(view, R.id.full_room_name, "field 'tvfullRoomName'");
  }

  /**
   * Clears each field that bind assigned, in the same order, so a change to one list needs the
   * same change in the other. Only fields are reset here; the click listener stays attached to the
   * left icon view itself.
   */
  @Override
  public void unbind(T target) {
    // After this runs, the activity's view fields are null. Any posted work that reads them later
    // sees null, which is why the activity's posted total block checks grandTotal before use.
    target.toolbarTitleText = null;
    target.toolbarLeftIcon = null;
    target.toolbarRightText = null;
    target.searchPlaces = null;
    target.toolbarRightBtn = null;
    target.toolbar = null;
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
    target.taxFees = null;
    target.grandTotalText = null;
    target.grandTotal = null;
    target.bbCoin1 = null;
    target.coinsPaidAmount = null;
    target.rlCoinsPaid = null;
    target.cashPaidAmount = null;
    target.rlCashPaid = null;
    target.bbCoin2 = null;
    target.coinsEarnedAmount = null;
    target.rlCoinsEarned = null;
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
    target.constraintLayout = null;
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
    target.constraintLayout2 = null;
    target.relativeLayoutContainer = null;
    target.scrollView = null;
    target.bottomNavigation = null;
    target.rlTranscationConfirmation_date = null;
    target.transcationConfirmationDate = null;
    target.additionRequirementLayout = null;
    target.additionRequirementIcon = null;
    target.additionRequirementText = null;
    target.additionalRequirementsListLayout = null;
    target.additionRequirementNote = null;
    target.additionalRequirements = null;
    target.tvResortFees = null;
    target.tvAmountResortFeeTotal = null;
    target.tvfullRoomName = null;
  }
}
