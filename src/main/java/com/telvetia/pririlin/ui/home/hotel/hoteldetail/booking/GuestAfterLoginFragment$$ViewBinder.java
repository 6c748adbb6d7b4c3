/*
 * Binds the fragment's layout views to its package-private fields by resource id and attaches
 * debounced click handlers to the date-of-birth field, the checkbox and the save button, which all
 * call the fragment's onViewClicked. bind looks up each required view, casts it to the field's
 * declared type and assigns it, one view at a time. unbind clears every field that bind set, so
 * the fragment keeps no view references once its view is gone. The fragment calls ButterKnife.bind
 * from onViewCreated and ButterKnife.unbind from onDestroyView, so the fields are valid only
 * between those two calls.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.common.customviews.CustomButton;
import com.telvetia.pririlin.ui.common.customviews.CustomEditText;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

/**
 * The type parameter lets the same binder serve GuestAfterLoginFragment and any subclass of it,
 * since every field it writes is declared on that class.
 */
public class GuestAfterLoginFragment$$ViewBinder<T extends GuestAfterLoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each view is cast and assigned before the next
    // findRequiredView call overwrites it.
    View view;
    // findRequiredView throws if the id is not in the inflated layout, and the description string
    // is used in that error message. castView fails in the same way if the view is not of the
    // field's type.
    view = finder.findRequiredView(source, R.id.dob, "field 'dateOfBirth' and method 'onViewClicked'");
    target.dateOfBirth = (CustomEditText) finder.castView(view, R.id.dob, "field 'dateOfBirth'");
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on the
    // main thread, and only then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text-input wrappers get no listener; the fragment only sets and clears error text on
    // them.
    view = finder.findRequiredView(source, R.id.dob_container, "field 'dobWrapper'");
    target.dobWrapper = (TextInputLayout) finder.castView(view, R.id.dob_container, "field 'dobWrapper'");
    view = finder.findRequiredView(source, R.id.radio_existing_member, "field 'radioImTraveling' and method 'onViewClicked'");
    target.radioImTraveling = (CheckBox) finder.castView(view, R.id.radio_existing_member, "field 'radioImTraveling'");
    // The checkbox has already toggled when this handler runs, so onViewClicked reads its new
    // checked state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = (TextInputEditText) finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.email_wrapper, "field 'emailWrapper'");
    target.emailWrapper = (TextInputLayout) finder.castView(view, R.id.email_wrapper, "field 'emailWrapper'");
    view = finder.findRequiredView(source, R.id.first_name, "field 'firstName'");
    target.firstName = (TextInputEditText) finder.castView(view, R.id.first_name, "field 'firstName'");
    view = finder.findRequiredView(source, R.id.first_name_wrapper, "field 'firstNameWrapper'");
    target.firstNameWrapper = (TextInputLayout) finder.castView(view, R.id.first_name_wrapper, "field 'firstNameWrapper'");
    view = finder.findRequiredView(source, R.id.last_name, "field 'lastName'");
    target.lastName = (TextInputEditText) finder.castView(view, R.id.last_name, "field 'lastName'");
    view = finder.findRequiredView(source, R.id.last_name_wrapper, "field 'lastNameWrapper'");
    target.lastNameWrapper = (TextInputLayout) finder.castView(view, R.id.last_name_wrapper, "field 'lastNameWrapper'");
    view = finder.findRequiredView(source, R.id.radio_male, "field 'radioMale'");
    target.radioMale = (RadioButton) finder.castView(view, R.id.radio_male, "field 'radioMale'");
    view = finder.findRequiredView(source, R.id.radio_female, "field 'radioFemale'");
    target.radioFemale = (RadioButton) finder.castView(view, R.id.radio_female, "field 'radioFemale'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = (RadioGroup) finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = (TextInputEditText) finder.castView(view, R.id.mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.mobile_container, "field 'mobileContainer'");
    target.mobileContainer = (TextInputLayout) finder.castView(view, R.id.mobile_container, "field 'mobileContainer'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = (TextInputEditText) finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.address_container, "field 'addressContainer'");
    target.addressContainer = (TextInputLayout) finder.castView(view, R.id.address_container, "field 'addressContainer'");
    view = finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = (TextInputEditText) finder.castView(view, R.id.city, "field 'city'");
    view = finder.findRequiredView(source, R.id.city_container, "field 'cityContainer'");
    target.cityContainer = (TextInputLayout) finder.castView(view, R.id.city_container, "field 'cityContainer'");
    view = finder.findRequiredView(source, R.id.state, "field 'state'");
    target.state = (TextInputEditText) finder.castView(view, R.id.state, "field 'state'");
    view = finder.findRequiredView(source, R.id.state_container, "field 'stateContainer'");
    target.stateContainer = (TextInputLayout) finder.castView(view, R.id.state_container, "field 'stateContainer'");
    view = finder.findRequiredView(source, R.id.country, "field 'country'");
    target.country = (TextInputEditText) finder.castView(view, R.id.country, "field 'country'");
    view = finder.findRequiredView(source, R.id.country_wrapper, "field 'countryWrapper'");
    target.countryWrapper = (TextInputLayout) finder.castView(view, R.id.country_wrapper, "field 'countryWrapper'");
    // The country picker is bound without a click listener here; the fragment only reads its
    // selected country code when it saves.
    view = finder.findRequiredView(source, R.id.country_picker, "field 'countryPicker'");
    target.countryPicker = (CountryCodePicker) finder.castView(view, R.id.country_picker, "field 'countryPicker'");
    view = finder.findRequiredView(source, R.id.zipcode, "field 'zipcode'");
    target.zipcode = (TextInputEditText) finder.castView(view, R.id.zipcode, "field 'zipcode'");
    view = finder.findRequiredView(source, R.id.zipcode_wrapper, "field 'zipcodeWrapper'");
    target.zipcodeWrapper = (TextInputLayout) finder.castView(view, R.id.zipcode_wrapper, "field 'zipcodeWrapper'");
    // A click on the save button reaches onViewClicked, which runs updateProfile, the entry point
    // for validation and booking.
    view = finder.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'onViewClicked'");
    target.saveButton = (CustomButton) finder.castView(view, R.id.save_button, "field 'saveButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gender_wrapper, "field 'genderWrapper'");
    target.genderWrapper = (TextInputLayout) finder.castView(view, R.id.gender_wrapper, "field 'genderWrapper'");
    // updateProfile uses the bound scroll view to scroll to the first field that fails validation.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scroll_view, "field 'scrollView'");
  }

  @Override
  public void unbind(T target) {
    target.dateOfBirth = null;
    target.dobWrapper = null;
    target.radioImTraveling = null;
    target.email = null;
    target.emailWrapper = null;
    target.firstName = null;
    target.firstNameWrapper = null;
    target.lastName = null;
    target.lastNameWrapper = null;
    target.radioMale = null;
    target.radioFemale = null;
    target.radioGroup = null;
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
    target.zipcode = null;
    target.zipcodeWrapper = null;
    target.saveButton = null;
    target.genderWrapper = null;
    target.scrollView = null;
  }
}
