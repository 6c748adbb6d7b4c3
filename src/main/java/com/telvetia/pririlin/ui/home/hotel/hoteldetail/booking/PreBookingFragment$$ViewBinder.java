/*
 * Connects a PreBookingFragment to the views of its inflated layout and sends their events to its
 * handlers. bind looks up each id in source through the finder and stores the typed view in the
 * matching fragment field. For six views it also attaches a listener that calls back into the
 * target: five clicks go to onClick, and the use-coins checkbox goes to onBBCoinCheckChange.
 * unbind clears the fields again, so they are null before bind and after unbind. Every lookup is
 * required, so the layout must contain every listed id.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;

/**
 * Binds PreBookingFragment's @Bind fields and routes its @OnClick and @OnCheckedChanged handlers.
 */
public class PreBookingFragment$$ViewBinder<T extends PreBookingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Fills the fields in a fixed order, reusing the one local view for each id. A listener is
   * attached right after its field is set and before view is reassigned. If a lookup or cast
   * fails, bind stops there: the fields before that point are set, and the rest keep their old
   * values.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that carries this description when the id is not in
    // source, and castView fails when the found view does not match the field's type. For example,
    // a missing tv_payment_summary gives an error naming field 'tvPaymantSummary'.
    view = finder.findRequiredView(source, R.id.tv_payment_summary, "field 'tvPaymantSummary'");
    target.tvPaymantSummary = finder.castView(view, R.id.tv_payment_summary, "field 'tvPaymantSummary'");
    view = finder.findRequiredView(source, R.id.cancellation_policy, "field 'tvCancellationPolicy'");
    target.tvCancellationPolicy = finder.castView(view, R.id.cancellation_policy, "field 'tvCancellationPolicy'");
    view = finder.findRequiredView(source, R.id.img_bed, "field 'imgBed'");
    target.imgBed = finder.castView(view, R.id.img_bed, "field 'imgBed'");
    view = finder.findRequiredView(source, R.id.layout_bed, "field 'layoutBed'");
    target.layoutBed = finder.castView(view, R.id.layout_bed, "field 'layoutBed'");
    view = finder.findRequiredView(source, R.id.img_meal, "field 'imgMeal'");
    target.imgMeal = finder.castView(view, R.id.img_meal, "field 'imgMeal'");
    view = finder.findRequiredView(source, R.id.layout_meal, "field 'layoutMeal'");
    target.layoutMeal = finder.castView(view, R.id.layout_meal, "field 'layoutMeal'");
    view = finder.findRequiredView(source, R.id.img_cancel, "field 'imgCancel'");
    target.imgCancel = finder.castView(view, R.id.img_cancel, "field 'imgCancel'");
    view = finder.findRequiredView(source, R.id.no_cancellation_view, "field 'noCancellationView'");
    target.noCancellationView = finder.castView(view, R.id.no_cancellation_view, "field 'noCancellationView'");
    view = finder.findRequiredView(source, R.id.firstRow, "field 'firstRow'");
    target.firstRow = finder.castView(view, R.id.firstRow, "field 'firstRow'");
    view = finder.findRequiredView(source, R.id.check_in_out_dates, "field 'checkInOutDates'");
    target.checkInOutDates = finder.castView(view, R.id.check_in_out_dates, "field 'checkInOutDates'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.hotel_checkin_layout, "field 'hotelCheckinLayout'");
    target.hotelCheckinLayout = finder.castView(view, R.id.hotel_checkin_layout, "field 'hotelCheckinLayout'");
    // The terms checkbox is bound for clicks, not checked changes. Because CompoundButton toggles
    // itself before calling its click listener, onClick already sees the new checked state. A
    // setChecked call from code never reaches onClick.
    view = finder.findRequiredView(source, R.id.terms_and_conditions_check, "field 'termsAndConditions' and method 'onClick'");
    target.termsAndConditions = finder.castView(view, R.id.terms_and_conditions_check, "field 'termsAndConditions'");
    // DebouncingOnClickListener passes a click to doClick only while clicks are enabled. It then
    // turns them off until a reset it posts to the main thread has run, so a double tap within one
    // frame reaches onClick once. The flag is shared by all such listeners, so it also covers taps
    // across these five views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is passed through unchanged; it is the only thing that tells onClick
        // which of the five sources fired.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.meal_spec, "field 'mealSpec'");
    target.mealSpec = finder.castView(view, R.id.meal_spec, "field 'mealSpec'");
    view = finder.findRequiredView(source, R.id.room_specification, "field 'roomSpecification'");
    target.roomSpecification = finder.castView(view, R.id.room_specification, "field 'roomSpecification'");
    view = finder.findRequiredView(source, R.id.tv_room_name, "field 'tvRoomName'");
    target.tvRoomName = finder.castView(view, R.id.tv_room_name, "field 'tvRoomName'");
    // The main confirm button routes to the same onClick as the terms controls.
    view = finder.findRequiredView(source, R.id.btn_confirm_booking, "field 'btnConfirmBooking' and method 'onClick'");
    target.btnConfirmBooking = finder.castView(view, R.id.btn_confirm_booking, "field 'btnConfirmBooking'");
    // Each onClick-bound view gets its own listener instance, and all of them call the same
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_confirm_booking_1 gets its field but no listener in bind.
    view = finder.findRequiredView(source, R.id.btn_confirm_booking_1, "field 'btnConfirmBooking1'");
    target.btnConfirmBooking1 = finder.castView(view, R.id.btn_confirm_booking_1, "field 'btnConfirmBooking1'");
    view = finder.findRequiredView(source, R.id.rv_book_rooms, "field 'rvBookRooms'");
    target.rvBookRooms = finder.castView(view, R.id.rv_book_rooms, "field 'rvBookRooms'");
    view = finder.findRequiredView(source, R.id.rv_cancellation_policies, "field 'rvCancellationPolicies'");
    target.rvCancellationPolicies = finder.castView(view, R.id.rv_cancellation_policies, "field 'rvCancellationPolicies'");
    // Ids and field names can differ in spelling; the descriptions follow the field, so errors
    // here name 'etEditionalRequirements'.
    view = finder.findRequiredView(source, R.id.et_additional_requirements, "field 'etEditionalRequirements'");
    target.etEditionalRequirements = finder.castView(view, R.id.et_additional_requirements, "field 'etEditionalRequirements'");
    view = finder.findRequiredView(source, R.id.tv_grand_total, "field 'tvGrandTotal'");
    target.tvGrandTotal = finder.castView(view, R.id.tv_grand_total, "field 'tvGrandTotal'");
    view = finder.findRequiredView(source, R.id.tv_amount_grand_total, "field 'tvAmountGrandTotal'");
    target.tvAmountGrandTotal = finder.castView(view, R.id.tv_amount_grand_total, "field 'tvAmountGrandTotal'");
    view = finder.findRequiredView(source, R.id.room_full_name, "field 'tvroomfullname'");
    target.tvroomfullname = finder.castView(view, R.id.room_full_name, "field 'tvroomfullname'");
    view = finder.findRequiredView(source, R.id.tv_taxes_fees, "field 'tvTaxesFees'");
    target.tvTaxesFees = finder.castView(view, R.id.tv_taxes_fees, "field 'tvTaxesFees'");
    view = finder.findRequiredView(source, R.id.tv_amount_taxes, "field 'tvAmountTaxes'");
    target.tvAmountTaxes = finder.castView(view, R.id.tv_amount_taxes, "field 'tvAmountTaxes'");
    view = finder.findRequiredView(source, R.id.tv_taxes_divider, "field 'tvTaxesDivider'");
    target.tvTaxesDivider = finder.castView(view, R.id.tv_taxes_divider, "field 'tvTaxesDivider'");
    view = finder.findRequiredView(source, R.id.taxes_fees_row, "field 'taxesFeesRow'");
    target.taxesFeesRow = finder.castView(view, R.id.taxes_fees_row, "field 'taxesFeesRow'");
    view = finder.findRequiredView(source, R.id.tv_bb_earn_value, "field 'tvBbEarnValue'");
    target.tvBbEarnValue = finder.castView(view, R.id.tv_bb_earn_value, "field 'tvBbEarnValue'");
    view = finder.findRequiredView(source, R.id.ll_earn_value, "field 'llEarnValue'");
    target.llEarnValue = finder.castView(view, R.id.ll_earn_value, "field 'llEarnValue'");
    view = finder.findRequiredView(source, R.id.tv_cb_earn_prefix, "field 'tvCbEarnPrefix'");
    target.tvCbEarnPrefix = finder.castView(view, R.id.tv_cb_earn_prefix, "field 'tvCbEarnPrefix'");
    view = finder.findRequiredView(source, R.id.tv_cb_earn_suffix, "field 'tvCbEarnSuffix'");
    target.tvCbEarnSuffix = finder.castView(view, R.id.tv_cb_earn_suffix, "field 'tvCbEarnSuffix'");
    view = finder.findRequiredView(source, R.id.tv_amount_final_grand_total, "field 'tvAmountFinalGrandTotal'");
    target.tvAmountFinalGrandTotal = finder.castView(view, R.id.tv_amount_final_grand_total, "field 'tvAmountFinalGrandTotal'");
    view = finder.findRequiredView(source, R.id.final_grand_total_row, "field 'finalGrandTotalRow'");
    target.finalGrandTotalRow = finder.castView(view, R.id.final_grand_total_row, "field 'finalGrandTotalRow'");
    view = finder.findRequiredView(source, R.id.tv_final_grand_total, "field 'tvFinalGrandTotal'");
    target.tvFinalGrandTotal = finder.castView(view, R.id.tv_final_grand_total, "field 'tvFinalGrandTotal'");
    view = finder.findRequiredView(source, R.id.bbCoinRow, "field 'bbCoinRow'");
    target.bbCoinRow = finder.castView(view, R.id.bbCoinRow, "field 'bbCoinRow'");
    view = finder.findRequiredView(source, R.id.rl_coins_payment, "field 'rlCoinsPayment'");
    target.rlCoinsPayment = finder.castView(view, R.id.rl_coins_payment, "field 'rlCoinsPayment'");
    view = finder.findRequiredView(source, R.id.tv_coins_payment_divider, "field 'tvCoinsPaymentDivider'");
    target.tvCoinsPaymentDivider = finder.castView(view, R.id.tv_coins_payment_divider, "field 'tvCoinsPaymentDivider'");
    view = finder.findRequiredView(source, R.id.tv_amount_bb_payment, "field 'tvAmountCoinsPayment'");
    target.tvAmountCoinsPayment = finder.castView(view, R.id.tv_amount_bb_payment, "field 'tvAmountCoinsPayment'");
    // The use-coins checkbox is the only view bound for checked changes. Unlike the click routes,
    // this listener also fires when code calls setChecked with a different value. Registering it
    // does not call it, so bind itself does not trigger onBBCoinCheckChange.
    view = finder.findRequiredView(source, R.id.cb_use_bb_coin, "field 'cbUseBBCoins' and method 'onBBCoinCheckChange'");
    target.cbUseBBCoins = finder.castView(view, R.id.cb_use_bb_coin, "field 'cbUseBBCoins'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onBBCoinCheckChange(p0, p1);
      }
    });
    // The scroll view is stored in parenView, and a failure here names 'parenView' rather than the
    // id scroll_view.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'parenView'");
    target.parenView = finder.castView(view, R.id.scroll_view, "field 'parenView'");
    view = finder.findRequiredView(source, R.id.extra_person_row, "field 'extraPersonRow'");
    target.extraPersonRow = finder.castView(view, R.id.extra_person_row, "field 'extraPersonRow'");
    view = finder.findRequiredView(source, R.id.extra_person_underline, "field 'extraPersonUnerLine'");
    target.extraPersonUnerLine = finder.castView(view, R.id.extra_person_underline, "field 'extraPersonUnerLine'");
    view = finder.findRequiredView(source, R.id.tv_amount_extra_person, "field 'tvAmountExtraPerson'");
    target.tvAmountExtraPerson = finder.castView(view, R.id.tv_amount_extra_person, "field 'tvAmountExtraPerson'");
    view = finder.findRequiredView(source, R.id.tv_extra_person, "field 'tvExtraPerson'");
    target.tvExtraPerson = finder.castView(view, R.id.tv_extra_person, "field 'tvExtraPerson'");
    view = finder.findRequiredView(source, R.id.tv_desclaimer, "field 'tvDesclaimer'");
    target.tvDesclaimer = finder.castView(view, R.id.tv_desclaimer, "field 'tvDesclaimer'");
    // The terms text routes to the same onClick as the terms checkbox, so two different views
    // arrive for the terms.
    view = finder.findRequiredView(source, R.id.terms_and_conditions, "field 'termsAndConditionsText' and method 'onClick'");
    target.termsAndConditionsText = finder.castView(view, R.id.terms_and_conditions, "field 'termsAndConditionsText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bookmark and compare each get a click route. bookmarkView and compareView below are bound as
    // plain fields with no listener.
    view = finder.findRequiredView(source, R.id.bookmark, "field 'bookmark' and method 'onClick'");
    target.bookmark = finder.castView(view, R.id.bookmark, "field 'bookmark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.compare, "field 'compare' and method 'onClick'");
    target.compare = finder.castView(view, R.id.compare, "field 'compare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bookmark_view, "field 'bookmarkView'");
    target.bookmarkView = finder.castView(view, R.id.bookmark_view, "field 'bookmarkView'");
    // castView is skipped because this field takes a plain View, so no type check is made. The
    // same holds for lineCompare and tooltip below.
    view = finder.findRequiredView(source, R.id.view_bookmark_divider, "field 'viewBookmarkDivider'");
    target.viewBookmarkDivider = view;
    view = finder.findRequiredView(source, R.id.compare_view, "field 'compareView'");
    target.compareView = finder.castView(view, R.id.compare_view, "field 'compareView'");
    view = finder.findRequiredView(source, R.id.no_cancellation, "field 'noCancellation'");
    target.noCancellation = finder.castView(view, R.id.no_cancellation, "field 'noCancellation'");
    view = finder.findRequiredView(source, R.id.coin_payment_txt, "field 'coinPaymentTxt'");
    target.coinPaymentTxt = finder.castView(view, R.id.coin_payment_txt, "field 'coinPaymentTxt'");
    view = finder.findRequiredView(source, R.id.coin_payment_amount, "field 'coinPaymentAmount'");
    target.coinPaymentAmount = finder.castView(view, R.id.coin_payment_amount, "field 'coinPaymentAmount'");
    view = finder.findRequiredView(source, R.id.coin_payment_layout, "field 'coinPaymentLayout'");
    target.coinPaymentLayout = finder.castView(view, R.id.coin_payment_layout, "field 'coinPaymentLayout'");
    view = finder.findRequiredView(source, R.id.bb_coin3, "field 'bbCoin3'");
    target.bbCoin3 = finder.castView(view, R.id.bb_coin3, "field 'bbCoin3'");
    view = finder.findRequiredView(source, R.id.tv_amount_resort_fee_total, "field 'tvAmountResortFeeTotal'");
    target.tvAmountResortFeeTotal = finder.castView(view, R.id.tv_amount_resort_fee_total, "field 'tvAmountResortFeeTotal'");
    view = finder.findRequiredView(source, R.id.tv_resort_fee, "field 'tvResortFees'");
    target.tvResortFees = finder.castView(view, R.id.tv_resort_fee, "field 'tvResortFees'");
    view = finder.findRequiredView(source, R.id.line_compare, "field 'lineCompare'");
    target.lineCompare = view;
    view = finder.findRequiredView(source, R.id.resort_fee_row, "field 'resortFeeRow'");
    target.resortFeeRow = finder.castView(view, R.id.resort_fee_row, "field 'resortFeeRow'");
    view = finder.findRequiredView(source, R.id.grand_total_row, "field 'grandTotalRow'");
    target.grandTotalRow = finder.castView(view, R.id.grand_total_row, "field 'grandTotalRow'");
    view = finder.findRequiredView(source, R.id.tooltip, "field 'tooltip'");
    target.tooltip = view;
    // From here to the end of bind no view gets a listener. These hotel header views are only read
    // or written by the fragment's own code.
    view = finder.findRequiredView(source, R.id.bb_rating_value, "field 'bbRatingValue'");
    target.bbRatingValue = finder.castView(view, R.id.bb_rating_value, "field 'bbRatingValue'");
    view = finder.findRequiredView(source, R.id.bb_rating_icon, "field 'bbRatingIcon'");
    target.bbRatingIcon = finder.castView(view, R.id.bb_rating_icon, "field 'bbRatingIcon'");
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.tv_detail, "field 'tvDetail'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.hotel_rating, "field 'hotelRating'");
    target.hotelRating = finder.castView(view, R.id.hotel_rating, "field 'hotelRating'");
    view = finder.findRequiredView(source, R.id.hotel_name, "field 'hotelName'");
    target.hotelName = finder.castView(view, R.id.hotel_name, "field 'hotelName'");
    view = finder.findRequiredView(source, R.id.hotel_name_rating_layout, "field 'hotelNameRatingLayout'");
    // Reaching the end means every id was found and cast, and only then are all fields set.
    target.hotelNameRatingLayout = finder.castView(view, R.id.hotel_name_rating_layout, "field 'hotelNameRatingLayout'");
  }

  /**
   * Sets each field that bind assigned back to null, in the same order, so the fragment holds no
   * view references once its views are gone. Listeners set in bind are not removed here; the views
   * keep them, and with them the target, for as long as those views exist.
   */
  @Override public void unbind(T target) {
    // A handler that runs after this point finds these fields null.
    target.tvPaymantSummary = null;
    target.tvCancellationPolicy = null;
    target.imgBed = null;
    target.layoutBed = null;
    target.imgMeal = null;
    target.layoutMeal = null;
    target.imgCancel = null;
    target.noCancellationView = null;
    target.firstRow = null;
    target.checkInOutDates = null;
    target.tvAmount = null;
    target.hotelCheckinLayout = null;
    target.termsAndConditions = null;
    target.mealSpec = null;
    target.roomSpecification = null;
    target.tvRoomName = null;
    target.btnConfirmBooking = null;
    target.btnConfirmBooking1 = null;
    target.rvBookRooms = null;
    target.rvCancellationPolicies = null;
    target.etEditionalRequirements = null;
    target.tvGrandTotal = null;
    target.tvAmountGrandTotal = null;
    target.tvroomfullname = null;
    target.tvTaxesFees = null;
    target.tvAmountTaxes = null;
    target.tvTaxesDivider = null;
    target.taxesFeesRow = null;
    target.tvBbEarnValue = null;
    target.llEarnValue = null;
    target.tvCbEarnPrefix = null;
    target.tvCbEarnSuffix = null;
    target.tvAmountFinalGrandTotal = null;
    target.finalGrandTotalRow = null;
    target.tvFinalGrandTotal = null;
    target.bbCoinRow = null;
    target.rlCoinsPayment = null;
    target.tvCoinsPaymentDivider = null;
    target.tvAmountCoinsPayment = null;
    target.cbUseBBCoins = null;
    target.parenView = null;
    target.extraPersonRow = null;
    target.extraPersonUnerLine = null;
    target.tvAmountExtraPerson = null;
    target.tvExtraPerson = null;
    target.tvDesclaimer = null;
    target.termsAndConditionsText = null;
    target.bookmark = null;
    target.compare = null;
    target.bookmarkView = null;
    target.viewBookmarkDivider = null;
    target.compareView = null;
    target.noCancellation = null;
    target.coinPaymentTxt = null;
    target.coinPaymentAmount = null;
    target.coinPaymentLayout = null;
    target.bbCoin3 = null;
    target.tvAmountResortFeeTotal = null;
    target.tvResortFees = null;
    target.lineCompare = null;
    target.resortFeeRow = null;
    target.grandTotalRow = null;
    target.tooltip = null;
    target.bbRatingValue = null;
    target.bbRatingIcon = null;
    target.tvDetail = null;
    target.tvAddress = null;
    target.hotelRating = null;
    target.hotelName = null;
    // A new field needs both a lookup in bind and a null here. Without the second, the fragment
    // keeps that view after unbind.
    target.hotelNameRatingLayout = null;
  }
}
