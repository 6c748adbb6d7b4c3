/*
 * Connects the views of the post-booking screen's inflated layout to matching fields of a
 * PostBookingFragment through ButterKnife's ViewBinder contract. bind walks a fixed list of
 * resource ids, asks the Finder to locate each one under the given source, casts it to the field's
 * declared type and writes it straight into the fragment's field. unbind clears the same fields in
 * the same order. The two calls are paired: bind must run once the layout exists and before the
 * fragment reads any of these fields, and unbind runs when that layout is torn down, after which
 * every field reads as null.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.common.customviews.MyGridView;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.common.textviews.JustifyTextView;
import com.google.android.material.tabs.TabLayout;
import com.hbb20.CountryCodePicker;

/**
 * The bound on PostBookingFragment lets one binder serve that fragment and any subclass; because
 * fields are assigned directly, each one must be visible from this package rather than private.
 */
public class PostBookingFragment$$ViewBinder<T extends PostBookingFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * The finder decides how source is searched, so the same statements serve any host the finder
     * supports. Lookups run top to bottom and stop at the first failure: findRequiredView throws
     * when an id is absent and castView throws when the view has another class, each quoting the
     * "field '...'" text. A failure partway leaves earlier fields set and later ones untouched, so
     * a layout edit that drops or retypes any of these ids breaks the screen at bind time rather
     * than later.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Every statement has the same shape: the id is looked up, castView narrows the View to
        // the field's type, and the description string goes to both calls so either error names
        // the field. For example, if img_thumb were a TextView in the layout, castView would fail
        // and the error would cite field 'imgThumb'.
        target.imgThumb = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_thumb, "field 'imgThumb'"), R.id.img_thumb, "field 'imgThumb'");
        target.scrollview = (NestedScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scroll_view, "field 'scrollview'"), R.id.scroll_view, "field 'scrollview'");
        target.hotelName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.hotel_name, "field 'hotelName'"), R.id.hotel_name, "field 'hotelName'");
        target.hotelRating = (RatingBar) finder.castView((View) finder.findRequiredView(source, R.id.hotel_rating, "field 'hotelRating'"), R.id.hotel_rating, "field 'hotelRating'");
        target.bookingRefId = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.booking_ref_id, "field 'bookingRefId'"), R.id.booking_ref_id, "field 'bookingRefId'");
        // bookingRefId and refId are separate ids, as are bookingStatusText and bookingStatus; the
        // same label and value pairing recurs for extra person, grand total, guest fields and
        // occupancy, with each half needing its own required id.
        target.refId = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ref_id, "field 'refId'"), R.id.ref_id, "field 'refId'");
        target.bookingStatusText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.booking_status_text, "field 'bookingStatusText'"), R.id.booking_status_text, "field 'bookingStatusText'");
        target.bookingStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.booking_status, "field 'bookingStatus'"), R.id.booking_status, "field 'bookingStatus'");
        target.bbRatingIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.bb_rating_icon, "field 'bbRatingIcon'"), R.id.bb_rating_icon, "field 'bbRatingIcon'");
        target.bbRatingValue = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.bb_rating_value, "field 'bbRatingValue'"), R.id.bb_rating_value, "field 'bbRatingValue'");
        target.checkinDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.checkin_date, "field 'checkinDate'"), R.id.checkin_date, "field 'checkinDate'");
        target.checkoutDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.checkout_date, "field 'checkoutDate'"), R.id.checkout_date, "field 'checkoutDate'");
        target.bookedAt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.booked_at, "field 'bookedAt'"), R.id.booked_at, "field 'bookedAt'");
        target.priceInfoText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.price_info_text, "field 'priceInfoText'"), R.id.price_info_text, "field 'priceInfoText'");
        // Only the RecyclerView itself is assigned here; no adapter or layout manager is set in
        // this class, so the fragment has to attach them after bind.
        target.rvRooms = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_rooms, "field 'rvRooms'"), R.id.rv_rooms, "field 'rvRooms'");
        target.extraPersonText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.extra_person_text, "field 'extraPersonText'"), R.id.extra_person_text, "field 'extraPersonText'");
        target.extraPerson = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.extra_person, "field 'extraPerson'"), R.id.extra_person, "field 'extraPerson'");
        // Field name and id differ here: taxFees is filled from R.id.tax, while taxText further
        // down comes from R.id.tax_text, so renaming either id means changing both id arguments of
        // that statement.
        target.taxFees = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tax, "field 'taxFees'"), R.id.tax, "field 'taxFees'");
        target.grandTotalText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.grand_total_text, "field 'grandTotalText'"), R.id.grand_total_text, "field 'grandTotalText'");
        target.grandTotal = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.grand_total, "field 'grandTotal'"), R.id.grand_total, "field 'grandTotal'");
        target.guestInfoText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.guest_info_text, "field 'guestInfoText'"), R.id.guest_info_text, "field 'guestInfoText'");
        target.firstNameText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.first_name_text, "field 'firstNameText'"), R.id.first_name_text, "field 'firstNameText'");
        target.firstName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.first_name, "field 'firstName'"), R.id.first_name, "field 'firstName'");
        target.emailText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.email_text, "field 'emailText'"), R.id.email_text, "field 'emailText'");
        target.email = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.email, "field 'email'"), R.id.email, "field 'email'");
        target.mobileText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.mobile_text, "field 'mobileText'"), R.id.mobile_text, "field 'mobileText'");
        target.mobile = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.mobile, "field 'mobile'"), R.id.mobile, "field 'mobile'");
        target.countryText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.country_text, "field 'countryText'"), R.id.country_text, "field 'countryText'");
        // country is typed as the third-party CountryCodePicker from com.hbb20, so the layout
        // element with this id must be that widget or a subclass for the cast to pass.
        target.country = (CountryCodePicker) finder.castView((View) finder.findRequiredView(source, R.id.country, "field 'country'"), R.id.country, "field 'country'");
        target.occupancyText=(TextView)finder.castView((View)finder.findRequiredView(source,R.id.occupancy_text,"field 'occupancyText'"),R.id.occupancy_text,"field 'occupancyText'");
        target.occupancy=(TextView)finder.castView((View)finder.findRequiredView(source,R.id.occupancy,"field 'occupancy'"),R.id.occupancy,"field 'occupancy'");
        target.roomInformationText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.room_information_text, "field 'roomInformationText'"), R.id.room_information_text, "field 'roomInformationText'");
        target.tvRoomName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_room_name, "field 'tvRoomName'"), R.id.tv_room_name, "field 'tvRoomName'");
        target.address = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.address, "field 'address'"), R.id.address, "field 'address'");
        target.imgMeal = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_meal, "field 'imgMeal'"), R.id.img_meal, "field 'imgMeal'");
        target.mealSpec = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.meal_spec, "field 'mealSpec'"), R.id.meal_spec, "field 'mealSpec'");
        target.layoutMeal = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_meal, "field 'layoutMeal'"), R.id.layout_meal, "field 'layoutMeal'");
        target.imgBed = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_bed, "field 'imgBed'"), R.id.img_bed, "field 'imgBed'");
        target.roomSpecification = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.room_specification, "field 'roomSpecification'"), R.id.room_specification, "field 'roomSpecification'");
        target.layoutBed = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_bed, "field 'layoutBed'"), R.id.layout_bed, "field 'layoutBed'");
        // The amenities grid is cast to the project's own MyGridView; a plain GridView under this
        // id would fail castView.
        target.gridAmenities = (MyGridView) finder.castView((View) finder.findRequiredView(source, R.id.grid_amenities, "field 'gridAmenities'"), R.id.grid_amenities, "field 'gridAmenities'");
        target.imgCancel = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_cancel, "field 'imgCancel'"), R.id.img_cancel, "field 'imgCancel'");
        target.noCancellation = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.no_cancellation, "field 'noCancellation'"), R.id.no_cancellation, "field 'noCancellation'");
        target.cancellationPolicy = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.cancellation_policy, "field 'cancellationPolicy'"), R.id.cancellation_policy, "field 'cancellationPolicy'");
        target.noCancellationView = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.no_cancellation_view, "field 'noCancellationView'"), R.id.no_cancellation_view, "field 'noCancellationView'");
        target.roomContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.room_container, "field 'roomContainer'"), R.id.room_container, "field 'roomContainer'");
        target.rvOccupancy = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_occupancy, "field 'rvOccupancy'"), R.id.rv_occupancy, "field 'rvOccupancy'");
        target.paymentStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.payment_status, "field 'paymentStatus'"), R.id.payment_status, "field 'paymentStatus'");
        target.taxText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tax_text, "field 'taxText'"), R.id.tax_text, "field 'taxText'");
        target.constraintLayout = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.constraint_layout, "field 'constraintLayout'"), R.id.constraint_layout, "field 'constraintLayout'");
        // constraintLayoutBottom comes from R.id.constraint_layout2 rather than an id matching the
        // field name; both constraint layouts are required, so removing either container from the
        // layout fails binding.
        target.constraintLayoutBottom = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.constraint_layout2, "field 'constraintLayoutBottom'"), R.id.constraint_layout2, "field 'constraintLayoutBottom'");
        // The coins-paid, cash-paid, coins-earned and confirmation-date rows are bound as
        // RelativeLayout containers, separately from the TextViews bound just below that hold
        // their values, so a row container and its value text are distinct fields.
        target.rlCoinsPaid = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_coins_paid, "field 'rlCoinsPaid'"), R.id.rl_coins_paid, "field 'rlCoinsPaid'");
        target.rlCashPaid = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_cash_paid, "field 'rlCashPaid'"), R.id.rl_cash_paid, "field 'rlCashPaid'");
        target.rlCoinsEarned = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_coins_earned, "field 'rlCoinsEarned'"), R.id.rl_coins_earned, "field 'rlCoinsEarned'");
        target.rlTranscationConfirmation_date = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_transcation_confirmation_date, "field 'rlTranscationConfirmation_date'"), R.id.rl_transcation_confirmation_date, "field 'rlTranscationConfirmation_date'");
        target.transcationConfirmationDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.transcation_confirmation_date, "field 'transcationConfirmationDate'"), R.id.transcation_confirmation_date, "field 'transcationConfirmationDate'");
        target.coinsPaidAmount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.coins_paid_amount, "field 'coinsPaidAmount'"), R.id.coins_paid_amount, "field 'coinsPaidAmount'");
        target.cashPaidAmount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.cash_paid_amount, "field 'cashPaidAmount'"), R.id.cash_paid_amount, "field 'cashPaidAmount'");
        target.coinsEarnedAmount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.coins_earned_amount, "field 'coinsEarnedAmount'"), R.id.coins_earned_amount, "field 'coinsEarnedAmount'");
        // bottomNavigation is bound from R.id.navigation_view and cast to TabLayout, so the view
        // under that id must be a TabLayout whatever the field is called.
        target.bottomNavigation = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.navigation_view, "field 'bottomNavigation'"), R.id.navigation_view, "field 'bottomNavigation'");
        target.rvCancellationPolicies = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_cancellation_policies, "field 'rvCancellationPolicies'"), R.id.rv_cancellation_policies, "field 'rvCancellationPolicies'");
        // The additional-requirements block is bound as an outer layout, icon, heading text and a
        // separate list layout; all four are required, so if the fragment needs to hide this block
        // the views have to stay in the layout, since removing any id would fail bind.
        target.additionRequirementLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.addition_requirement_layout, "field 'additionRequirementLayout'"), R.id.addition_requirement_layout, "field 'additionRequirementLayout'");
        target.additionRequirementIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.addition_requirement_icon, "field 'additionRequirementIcon'"), R.id.addition_requirement_icon, "field 'additionRequirementIcon'");
        target.additionRequirementText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.addition_requirement_text, "field 'additionRequirementText'"), R.id.addition_requirement_text, "field 'additionRequirementText'");
        target.additionalRequirementsListLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.additional_requirements_list_layout, "field 'additionalRequirementsListLayout'"), R.id.additional_requirements_list_layout, "field 'additionalRequirementsListLayout'");
        // additionRequirementNote and additionalRequirements are cast to the project's
        // JustifyTextView, so both ids must resolve to that class; their differing prefixes must
        // match the fragment's field names exactly.
        target.additionRequirementNote = (JustifyTextView) finder.castView((View) finder.findRequiredView(source, R.id.addition_requirement_note, "field 'additionRequirementNote'"), R.id.addition_requirement_note, "field 'additionRequirementNote'");
        target.additionalRequirements = (JustifyTextView) finder.castView((View) finder.findRequiredView(source, R.id.additional_requirements, "field 'additionalRequirements'"), R.id.additional_requirements, "field 'additionalRequirements'");
        // The resort-fee label and total come from resort_fee_text and resort_fee_total, ids whose
        // names differ from the fields; these last three statements follow the same
        // lookup-and-cast pattern despite their compact spacing.
        target.tvResortFees=(TextView)finder.castView((View)finder.findRequiredView(source, R.id.resort_fee_text, "field 'tvResortFees'"),R.id.resort_fee_text, "field 'tvResortFees'");
        target.tvAmountResortFeeTotal=(TextView)finder.castView((View)finder.findRequiredView(source, R.id.resort_fee_total, "field 'tvAmountResortFeeTotal'"),R.id.resort_fee_total, "field 'tvAmountResortFeeTotal'");
        // tvroomFullName is the final lookup, so a missing room_full_name id fails only after
        // every other field has already been assigned.
        target.tvroomFullName=(TextView)finder.castView((View)finder.findRequiredView(source, R.id.room_full_name,"field 'tvroomFullName'"),R.id.room_full_name, "field 'tvroomFullName'");
    }

    /**
     * Releases the fragment's references to the views so the discarded view tree is not kept
     * reachable through these fields. No finder is needed; each field is simply set to null, so
     * code reading them after unbind gets null and must not dereference them without a check or a
     * fresh bind.
     */
    @Override
    public void unbind(T target) {
        target.imgThumb = null;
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
        target.roomContainer = null;
        target.rvOccupancy = null;
        target.paymentStatus = null;
        target.taxText = null;
        target.constraintLayout = null;
        target.constraintLayoutBottom = null;
        target.rlCoinsPaid = null;
        target.rlCashPaid = null;
        target.rlCoinsEarned = null;
        target.rlTranscationConfirmation_date = null;
        target.transcationConfirmationDate = null;
        target.coinsPaidAmount = null;
        target.cashPaidAmount = null;
        target.coinsEarnedAmount = null;
        target.bottomNavigation = null;
        target.rvCancellationPolicies = null;
        target.additionRequirementLayout = null;
        target.additionRequirementIcon = null;
        target.additionRequirementText = null;
        target.additionalRequirementsListLayout = null;
        target.additionRequirementNote = null;
        target.additionalRequirements=null;
        target.tvResortFees=null;
        target.tvAmountResortFeeTotal=null;
        // Cleared last, matching its position at the end of bind; any field added to bind needs a
        // matching null assignment here, or that view stays referenced after unbind.
        target.tvroomFullName=null;
    }
}
