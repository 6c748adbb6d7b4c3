/*
 * Binds each view in the guest-information layout to its matching field on a GuestInfoFlowFragment
 * and sends clicks to the fragment's single handler. bind looks up every view by resource id in
 * the given source, casts it to the field's declared type and stores it. For clickable views, bind
 * also attaches a listener that passes the tapped view to onViewClicked, which then switches on
 * the view id. unbind clears the same fields, so the fragment holds no views once its layout is
 * gone. bind must run before any code reads the fields, and unbind after the last such use.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.common.customviews.CustomButton;
import com.telvetia.pririlin.ui.common.customviews.CustomEditText;
import com.telvetia.pririlin.ui.common.customviews.NoChangingBackgroundTextInputLayout;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

/**
 * The binder lives in the fragment's package, which is what lets it write the fragment's
 * package-private fields and call onViewClicked directly.
 */
public class GuestInfoFlowFragment$$ViewBinder<T extends GuestInfoFlowFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step follows one pattern. findRequiredView fails if the id is absent from source, and the
   * quoted text names the field or method in that failure. castView then checks the view against
   * the field's type. One view variable is reused for every lookup, so each listener is attached
   * right after its own lookup, before the variable is overwritten by the next one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dob, "field 'dateOfBirth' and method 'onViewClicked'");
    target.dateOfBirth = finder.castView(view, R.id.dob, "field 'dateOfBirth'");
    // Every listener in this method is a DebouncingOnClickListener. It ignores a repeat click that
    // arrives while the previous one is still being handled, so a quick double tap on the date
    // field does not stack two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.radio_existing_member, "field 'radioExistingMember' and method 'onViewClicked'");
    target.radioExistingMember = finder.castView(view, R.id.radio_existing_member, "field 'radioExistingMember'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.radio_new_user, "field 'radioNewUser' and method 'onViewClicked'");
    target.radioNewUser = finder.castView(view, R.id.radio_new_user, "field 'radioNewUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound without a listener, like this wrapper, are only read, styled or given errors by
    // the fragment. Taps on them reach no handler.
    view = finder.findRequiredView(source, R.id.first_name_wrapper, "field 'firstNameWrapper'");
    target.firstNameWrapper = finder.castView(view, R.id.first_name_wrapper, "field 'firstNameWrapper'");
    view = finder.findRequiredView(source, R.id.radio_male, "field 'radioMale' and method 'onViewClicked'");
    target.radioMale = finder.castView(view, R.id.radio_male, "field 'radioMale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.radio_female, "field 'radioFemale' and method 'onViewClicked'");
    target.radioFemale = finder.castView(view, R.id.radio_female, "field 'radioFemale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.email, "field 'email' and method 'onViewClicked'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both the email field and its wrapper forward clicks. A tap on either area reaches the same
    // case in onViewClicked, which treats the two ids alike.
    view = finder.findRequiredView(source, R.id.email_wrapper, "field 'emailWrapper' and method 'onViewClicked'");
    target.emailWrapper = finder.castView(view, R.id.email_wrapper, "field 'emailWrapper'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dob_container, "field 'dobWrapper'");
    target.dobWrapper = finder.castView(view, R.id.dob_container, "field 'dobWrapper'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile' and method 'onViewClicked'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // As with email, the mobile field and its container both forward clicks, so the contact picker
    // can be opened from either.
    view = finder.findRequiredView(source, R.id.mobile_container, "field 'mobileContainer' and method 'onViewClicked'");
    target.mobileContainer = finder.castView(view, R.id.mobile_container, "field 'mobileContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.address_container, "field 'addressContainer'");
    target.addressContainer = finder.castView(view, R.id.address_container, "field 'addressContainer'");
    view = finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = finder.castView(view, R.id.city, "field 'city'");
    view = finder.findRequiredView(source, R.id.city_container, "field 'cityContainer'");
    target.cityContainer = finder.castView(view, R.id.city_container, "field 'cityContainer'");
    view = finder.findRequiredView(source, R.id.state, "field 'state'");
    target.state = finder.castView(view, R.id.state, "field 'state'");
    view = finder.findRequiredView(source, R.id.state_container, "field 'stateContainer'");
    target.stateContainer = finder.castView(view, R.id.state_container, "field 'stateContainer'");
    // The country field only forwards its clicks; onViewClicked answers them by opening the
    // picker's own selection dialog.
    view = finder.findRequiredView(source, R.id.country, "field 'country' and method 'onViewClicked'");
    target.country = finder.castView(view, R.id.country, "field 'country'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.country_wrapper, "field 'countryWrapper'");
    target.countryWrapper = finder.castView(view, R.id.country_wrapper, "field 'countryWrapper'");
    view = finder.findRequiredView(source, R.id.country_picker, "field 'countryPicker'");
    target.countryPicker = finder.castView(view, R.id.country_picker, "field 'countryPicker'");
    view = finder.findRequiredView(source, R.id.country_view, "field 'countryView'");
    target.countryView = finder.castView(view, R.id.country_view, "field 'countryView'");
    view = finder.findRequiredView(source, R.id.zipcode, "field 'zipcode'");
    target.zipcode = finder.castView(view, R.id.zipcode, "field 'zipcode'");
    view = finder.findRequiredView(source, R.id.zipcode_wrapper, "field 'zipcodeWrapper'");
    target.zipcodeWrapper = finder.castView(view, R.id.zipcode_wrapper, "field 'zipcodeWrapper'");
    view = finder.findRequiredView(source, R.id.tv_retrieve_booking, "field 'tvRetrieveBooking' and method 'onViewClicked'");
    target.tvRetrieveBooking = finder.castView(view, R.id.tv_retrieve_booking, "field 'tvRetrieveBooking'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_current_password, "field 'etCurrentPassword'");
    target.etCurrentPassword = finder.castView(view, R.id.et_current_password, "field 'etCurrentPassword'");
    // Here the field name differs from the id. The lookup uses current_pass_wrapper, and the field
    // name appears only in the failure text.
    view = finder.findRequiredView(source, R.id.current_pass_wrapper, "field 'nwPasswordWrapper'");
    target.nwPasswordWrapper = finder.castView(view, R.id.current_pass_wrapper, "field 'nwPasswordWrapper'");
    view = finder.findRequiredView(source, R.id.et_re_enter_password, "field 'etReEnterPassword'");
    target.etReEnterPassword = finder.castView(view, R.id.et_re_enter_password, "field 'etReEnterPassword'");
    view = finder.findRequiredView(source, R.id.re_pass_wrapper, "field 'rePassWrapper'");
    target.rePassWrapper = finder.castView(view, R.id.re_pass_wrapper, "field 'rePassWrapper'");
    view = finder.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'onViewClicked'");
    target.saveButton = finder.castView(view, R.id.save_button, "field 'saveButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'onViewClicked'");
    target.loginButton = finder.castView(view, R.id.login_button, "field 'loginButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.progress_bar_more_hotels, "field 'progressBarMoreHotels'");
    target.progressBarMoreHotels = finder.castView(view, R.id.progress_bar_more_hotels, "field 'progressBarMoreHotels'");
    view = finder.findRequiredView(source, R.id.gender_wrapper, "field 'genderWrapper'");
    target.genderWrapper = finder.castView(view, R.id.gender_wrapper, "field 'genderWrapper'");
    view = finder.findRequiredView(source, R.id.last_name_wrapper, "field 'lastNameWrapper'");
    target.lastNameWrapper = finder.castView(view, R.id.last_name_wrapper, "field 'lastNameWrapper'");
    view = finder.findRequiredView(source, R.id.email_placeholder_wrapper, "field 'emailPlaceholderWrapper'");
    target.emailPlaceholderWrapper = finder.castView(view, R.id.email_placeholder_wrapper, "field 'emailPlaceholderWrapper'");
    view = finder.findRequiredView(source, R.id.first_name, "field 'firstName'");
    target.firstName = finder.castView(view, R.id.first_name, "field 'firstName'");
    view = finder.findRequiredView(source, R.id.last_name, "field 'lastName'");
    target.lastName = finder.castView(view, R.id.last_name, "field 'lastName'");
    // tooltipTarget is declared as a plain View, so no cast is needed and the found view is stored
    // as is.
    view = finder.findRequiredView(source, R.id.tooltip_target, "field 'tooltipTarget'");
    target.tooltipTarget = view;
    // The field name simImage differs from the id contact_image. onViewClicked switches on the id,
    // so it is the id that picks the branch.
    view = finder.findRequiredView(source, R.id.contact_image, "field 'simImage' and method 'onViewClicked'");
    target.simImage = finder.castView(view, R.id.contact_image, "field 'simImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // R.id.choose has a click handler but no field. The view is looked up only to attach the
    // listener, and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.choose, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * The nulled fields match, one for one and in the same order, the fields assigned in bind. Only
   * the fields are cleared; the click listeners set in bind are not removed from their views.
   */
  @Override public void unbind(T target) {
    target.dateOfBirth = null;
    target.radioExistingMember = null;
    target.radioNewUser = null;
    target.firstNameWrapper = null;
    target.radioMale = null;
    target.radioFemale = null;
    target.radioGroup = null;
    target.email = null;
    target.emailWrapper = null;
    target.dobWrapper = null;
    target.mobile = null;
    target.mobileContainer = null;
    target.address = null;
    target.addressContainer = null;
    target.city = null;
    target.cityContainer = null;
    target.state = null;
    target.stateContainer = null;
    target.country = null;
    target.countryWrapper = null;
    target.countryPicker = null;
    target.countryView = null;
    target.zipcode = null;
    target.zipcodeWrapper = null;
    target.tvRetrieveBooking = null;
    target.etCurrentPassword = null;
    target.nwPasswordWrapper = null;
    target.etReEnterPassword = null;
    target.rePassWrapper = null;
    target.saveButton = null;
    target.loginButton = null;
    target.progressBarMoreHotels = null;
    target.genderWrapper = null;
    target.lastNameWrapper = null;
    target.emailPlaceholderWrapper = null;
    target.firstName = null;
    target.lastName = null;
    target.tooltipTarget = null;
    target.simImage = null;
  }
}
