/*
 * Copies each widget of the activity's inflated layout into the activity's matching field, and can
 * clear those fields again. ButterKnife.bind(this) in the activity's onCreate reaches bind with
 * the activity as both target and source. Every id looked up here must therefore exist in
 * activity_print_preview_transaparent_actiivity, and each view must be castable to the field's
 * declared type. unbind is the reverse step: it nulls each field that bind assigned and leaves the
 * views alone. The activity reads these fields in setHotelData, preparePrintBean and
 * createPdfFromBitmap, so binding has to finish before any of those run.
 */
package com.telvetia.pririlin.ui.trips;

import android.view.View;

import butterknife.ButterKnife;

import com.telvetia.pririlin.R;

/**
 * The generic bound ties this binder to PrintPreviewTransaparentActiivity or a subclass, so it can
 * assign the activity's package-private fields directly from the same package.
 */
public class PrintPreviewTransaparentActiivity$$ViewBinder<T extends com.telvetia.pririlin.ui.trips.PrintPreviewTransaparentActiivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is resolved by a find-then-cast pair. findRequiredView looks the id up under source
   * and throws with the description string in its message when the id is absent. castView casts to
   * the type of the field being assigned and throws the same way on a type mismatch. Because bind
   * stops at the first failure, every field after a missing or mistyped view is left unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair overwrites it, so no earlier view is held
    // here once its field is set.
    View view;
    // Example of the pair: the view with id hotel_name must cast to TextView, because hotelName is
    // declared as TextView. A layout change that turns it into another widget type breaks at this
    // line when the activity is created, before any data is shown.
    view = finder.findRequiredView(source, R.id.hotel_name, "field 'hotelName'");
    target.hotelName = finder.castView(view, R.id.hotel_name, "field 'hotelName'");
    view = finder.findRequiredView(source, R.id.hotel_rating, "field 'hotelRating'");
    // The cast target comes from the assignment, so hotel_rating must be a RatingBar in the
    // layout; setTopBbRatings calls setRating on it.
    target.hotelRating = finder.castView(view, R.id.hotel_rating, "field 'hotelRating'");
    view = finder.findRequiredView(source, R.id.bb_rating_icon, "field 'bbRatingIcon'");
    target.bbRatingIcon = finder.castView(view, R.id.bb_rating_icon, "field 'bbRatingIcon'");
    view = finder.findRequiredView(source, R.id.bb_rating_value, "field 'bbRatingValue'");
    // bb_rating_value has to be a CustomTextView, not just any TextView; a plain TextView in the
    // layout would fail this cast.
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
    view = finder.findRequiredView(source, R.id.price_info_text, "field 'priceInfoText'");
    target.priceInfoText = finder.castView(view, R.id.price_info_text, "field 'priceInfoText'");
    // rvRooms gets its layout manager and adapter later in initRoomsBooked; here it is only
    // located and typed as RecyclerView.
    view = finder.findRequiredView(source, R.id.rv_rooms, "field 'rvRooms'");
    target.rvRooms = finder.castView(view, R.id.rv_rooms, "field 'rvRooms'");
    view = finder.findRequiredView(source, R.id.extra_person_text, "field 'extraPersonText'");
    target.extraPersonText = finder.castView(view, R.id.extra_person_text, "field 'extraPersonText'");
    view = finder.findRequiredView(source, R.id.extra_person, "field 'extraPerson'");
    target.extraPerson = finder.castView(view, R.id.extra_person, "field 'extraPerson'");
    view = finder.findRequiredView(source, R.id.tax_text, "field 'taxText'");
    target.taxText = finder.castView(view, R.id.tax_text, "field 'taxText'");
    // Here the id (tax) and the field (taxFees) have different names. The description string uses
    // the field name, so an error for a missing tax view names taxFees, not the id.
    view = finder.findRequiredView(source, R.id.tax, "field 'taxFees'");
    target.taxFees = finder.castView(view, R.id.tax, "field 'taxFees'");
    view = finder.findRequiredView(source, R.id.grand_total_text, "field 'grandTotalText'");
    target.grandTotalText = finder.castView(view, R.id.grand_total_text, "field 'grandTotalText'");
    view = finder.findRequiredView(source, R.id.grand_total, "field 'grandTotal'");
    target.grandTotal = finder.castView(view, R.id.grand_total, "field 'grandTotal'");
    view = finder.findRequiredView(source, R.id.bb_coin1, "field 'bbCoin1'");
    target.bbCoin1 = finder.castView(view, R.id.bb_coin1, "field 'bbCoin1'");
    view = finder.findRequiredView(source, R.id.coins_paid_amount, "field 'coinsPaidAmount'");
    target.coinsPaidAmount = finder.castView(view, R.id.coins_paid_amount, "field 'coinsPaidAmount'");
    // setPaymentDetails reads rlCoinsPaid's visibility to decide whether the cash-paid row
    // appears, so this row has to be bound before that check runs.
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
    // country must be a CountryCodePicker, because the activity calls setCountryForNameCode and
    // getSelectedCountryName on it; any other widget type fails the cast here.
    view = finder.findRequiredView(source, R.id.country, "field 'country'");
    target.country = finder.castView(view, R.id.country, "field 'country'");
    view = finder.findRequiredView(source, R.id.relative_country, "field 'relativeCountry'");
    target.relativeCountry = finder.castView(view, R.id.relative_country, "field 'relativeCountry'");
    view = finder.findRequiredView(source, R.id.occupancy_text, "field 'occupancyText'");
    target.occupancyText = finder.castView(view, R.id.occupancy_text, "field 'occupancyText'");
    view = finder.findRequiredView(source, R.id.occupancy, "field 'occupancy'");
    target.occupancy = finder.castView(view, R.id.occupancy, "field 'occupancy'");
    // rvOccupancy is filled by the occupancy adapter in initRoomsBooked; preparePrintBean later
    // reads that adapter's rooms for the print data.
    view = finder.findRequiredView(source, R.id.rv_occupancy, "field 'rvOccupancy'");
    target.rvOccupancy = finder.castView(view, R.id.rv_occupancy, "field 'rvOccupancy'");
    view = finder.findRequiredView(source, R.id.constraint_layout, "field 'constraintLayout'");
    target.constraintLayout = finder.castView(view, R.id.constraint_layout, "field 'constraintLayout'");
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
    // grid_amenities must be the app's MyGridView type, since the cast is checked against the
    // field's declared class.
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
    // rvCancellationPolicies receives the adapter built in setCancellationPolicyData, which also
    // supplies the cancellation terms text for the print data.
    view = finder.findRequiredView(source, R.id.rv_cancellation_policies, "field 'rvCancellationPolicies'");
    target.rvCancellationPolicies = finder.castView(view, R.id.rv_cancellation_policies, "field 'rvCancellationPolicies'");
    view = finder.findRequiredView(source, R.id.room_container, "field 'roomContainer'");
    target.roomContainer = finder.castView(view, R.id.room_container, "field 'roomContainer'");
    view = finder.findRequiredView(source, R.id.constraint_layout2, "field 'constraintLayout2'");
    target.constraintLayout2 = finder.castView(view, R.id.constraint_layout2, "field 'constraintLayout2'");
    // relativeLayoutContainer is the view whose drawing cache becomes the image in the PDF, so
    // this id marks the part of the layout that is printed or emailed.
    view = finder.findRequiredView(source, R.id.relative_layout_container, "field 'relativeLayoutContainer'");
    target.relativeLayoutContainer = finder.castView(view, R.id.relative_layout_container, "field 'relativeLayoutContainer'");
    // The description string repeats the field name exactly as declared, underscore included;
    // renaming the field means changing this string too if error messages are to stay accurate.
    view = finder.findRequiredView(source, R.id.rl_transcation_confirmation_date, "field 'rlTranscationConfirmation_date'");
    target.rlTranscationConfirmation_date = finder.castView(view, R.id.rl_transcation_confirmation_date, "field 'rlTranscationConfirmation_date'");
    view = finder.findRequiredView(source, R.id.transcation_confirmation_date, "field 'transcationConfirmationDate'");
    target.transcationConfirmationDate = finder.castView(view, R.id.transcation_confirmation_date, "field 'transcationConfirmationDate'");
    view = finder.findRequiredView(source, R.id.addition_requirement_layout, "field 'additionRequirementLayout'");
    target.additionRequirementLayout = finder.castView(view, R.id.addition_requirement_layout, "field 'additionRequirementLayout'");
    view = finder.findRequiredView(source, R.id.addition_requirement_icon, "field 'additionRequirementIcon'");
    target.additionRequirementIcon = finder.castView(view, R.id.addition_requirement_icon, "field 'additionRequirementIcon'");
    view = finder.findRequiredView(source, R.id.addition_requirement_text, "field 'additionRequirementText'");
    target.additionRequirementText = finder.castView(view, R.id.addition_requirement_text, "field 'additionRequirementText'");
    view = finder.findRequiredView(source, R.id.additional_requirements_list_layout, "field 'additionalRequirementsListLayout'");
    target.additionalRequirementsListLayout = finder.castView(view, R.id.additional_requirements_list_layout, "field 'additionalRequirementsListLayout'");
    // Both addition_requirement_note and additional_requirements bind to JustifyTextView fields,
    // so both views in the layout need that type.
    view = finder.findRequiredView(source, R.id.addition_requirement_note, "field 'additionRequirementNote'");
    target.additionRequirementNote = finder.castView(view, R.id.addition_requirement_note, "field 'additionRequirementNote'");
    view = finder.findRequiredView(source, R.id.additional_requirements, "field 'additionalRequirements'");
    target.additionalRequirements = finder.castView(view, R.id.additional_requirements, "field 'additionalRequirements'");
    // As with tax, these descriptions name the fields tvResortFees and tvAmountResortFeeTotal
    // rather than the resort_fee ids.
    view = finder.findRequiredView(source, R.id.resort_fee_text, "field 'tvResortFees'");
    target.tvResortFees = finder.castView(view, R.id.resort_fee_text, "field 'tvResortFees'");
    view = finder.findRequiredView(source, R.id.resort_fee_total, "field 'tvAmountResortFeeTotal'");
    target.tvAmountResortFeeTotal = finder.castView(view, R.id.resort_fee_total, "field 'tvAmountResortFeeTotal'");
    // Last binding; tvRoomFullName later gets a Lato-Bold typeface and is shown or hidden
    // depending on AppContext settings and the room's full name.
    view = finder.findRequiredView(source, R.id.tv_room_full_name, "field 'tvRoomFullName'");
    target.tvRoomFullName = finder.castView(view, R.id.tv_room_full_name, "field 'tvRoomFullName'");
  }

  /**
   * Clears each field that bind assigned, in the same order, without touching the views.
   * Afterwards any activity code that reads one of these fields gets null.
   */
  @Override public void unbind(T target) {
    // Nulling the fields drops the activity's references to the layout's views, so they are no
    // longer reachable through the activity.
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
    // Last field cleared. This list mirrors bind's list exactly, so a field added to one must also
    // be added to the other.
    target.tvRoomFullName = null;
  }
}
