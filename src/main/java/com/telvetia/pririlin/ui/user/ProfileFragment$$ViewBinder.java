/*
 * Binds the profile screen's layout views to the fragment's fields and forwards their clicks, then
 * clears those fields again. bind looks up each view by id in the source through the Finder, casts
 * it to the field's type and stores it on the target. Clickable ids get a listener that calls the
 * target's single onClick. unbind nulls the same 36 fields that bind assigned, so bind must run
 * before the fragment reads any bound field, and unbind leaves them null afterwards.
 */
package com.telvetia.pririlin.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;

/**
 * The type parameter lets the same binder serve ProfileFragment or any subclass, because every
 * write goes through fields that ProfileFragment declares.
 */
public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from the source, and castView throws when the
   * found view is not of the field's type. The quoted description strings appear only in those
   * exception messages, so a layout missing any of these ids fails at bind time instead of leaving
   * a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click listener, which is why the description names
    // both the field and the method.
    view = finder.findRequiredView(source, R.id.dob, "field 'dateOfBirth' and method 'onClick'");
    target.dateOfBirth = finder.castView(view, R.id.dob, "field 'dateOfBirth'");
    // ButterKnife's DebouncingOnClickListener keeps one static enabled flag for all its instances.
    // After any click it drops further clicks on every bound view until a runnable posted to the
    // clicked view turns the flag back on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener in this method calls the same onClick, and the fragment decides what to
        // do by switching on the clicked view's id.
        target.onClick(clicked);
      }
    });
    // Plain field bindings with no click handling follow; each value is looked up and cast once.
    target.email = finder.castView(finder.findRequiredView(source, R.id.email, "field 'email'"), R.id.email, "field 'email'");
    target.firstName = finder.castView(finder.findRequiredView(source, R.id.first_name, "field 'firstName'"), R.id.first_name, "field 'firstName'");
    target.lastName = finder.castView(finder.findRequiredView(source, R.id.last_name, "field 'lastName'"), R.id.last_name, "field 'lastName'");
    target.mobile = finder.castView(finder.findRequiredView(source, R.id.mobile, "field 'mobile'"), R.id.mobile, "field 'mobile'");
    target.passport = finder.castView(finder.findRequiredView(source, R.id.passport, "field 'passport'"), R.id.passport, "field 'passport'");
    target.nationalityPicker = finder.castView(finder.findRequiredView(source, R.id.nationality_picker, "field 'nationalityPicker'"), R.id.nationality_picker, "field 'nationalityPicker'");
    target.address = finder.castView(finder.findRequiredView(source, R.id.address, "field 'address'"), R.id.address, "field 'address'");
    target.city = finder.castView(finder.findRequiredView(source, R.id.city, "field 'city'"), R.id.city, "field 'city'");
    target.state = finder.castView(finder.findRequiredView(source, R.id.state, "field 'state'"), R.id.state, "field 'state'");
    target.firstNameWrapper = finder.castView(finder.findRequiredView(source, R.id.first_name_wrapper, "field 'firstNameWrapper'"), R.id.first_name_wrapper, "field 'firstNameWrapper'");
    target.emailWrapper = finder.castView(finder.findRequiredView(source, R.id.email_wrapper, "field 'emailWrapper'"), R.id.email_wrapper, "field 'emailWrapper'");
    target.genderWrapper = finder.castView(finder.findRequiredView(source, R.id.gender_wrapper, "field 'genderWrapper'"), R.id.gender_wrapper, "field 'genderWrapper'");
    target.lastNameWrapper = finder.castView(finder.findRequiredView(source, R.id.last_name_wrapper, "field 'lastNameWrapper'"), R.id.last_name_wrapper, "field 'lastNameWrapper'");
    // Several ids differ from their field names: dob_container goes to dobWrapper here, and the
    // same applies to the other container ids.
    target.dobWrapper = finder.castView(finder.findRequiredView(source, R.id.dob_container, "field 'dobWrapper'"), R.id.dob_container, "field 'dobWrapper'");
    target.mobileWrapper = finder.castView(finder.findRequiredView(source, R.id.mobile_container, "field 'mobileWrapper'"), R.id.mobile_container, "field 'mobileWrapper'");
    target.passportWrapper = finder.castView(finder.findRequiredView(source, R.id.passport_container, "field 'passportWrapper'"), R.id.passport_container, "field 'passportWrapper'");
    target.nationalityWrapper = finder.castView(finder.findRequiredView(source, R.id.nationality_wrapper, "field 'nationalityWrapper'"), R.id.nationality_wrapper, "field 'nationalityWrapper'");
    target.addressWrapper = finder.castView(finder.findRequiredView(source, R.id.address_container, "field 'addressWrapper'"), R.id.address_container, "field 'addressWrapper'");
    target.stateWrapper = finder.castView(finder.findRequiredView(source, R.id.state_container, "field 'stateWrapper'"), R.id.state_container, "field 'stateWrapper'");
    target.cityWrapper = finder.castView(finder.findRequiredView(source, R.id.city_container, "field 'cityWrapper'"), R.id.city_container, "field 'cityWrapper'");
    // The zipcode ids feed the postal fields, both this wrapper and postalCode below.
    target.postalWrapper = finder.castView(finder.findRequiredView(source, R.id.zipcode_wrapper, "field 'postalWrapper'"), R.id.zipcode_wrapper, "field 'postalWrapper'");
    target.countryWrapper = finder.castView(finder.findRequiredView(source, R.id.country_wrapper, "field 'countryWrapper'"), R.id.country_wrapper, "field 'countryWrapper'");
    target.genderGroup = finder.castView(finder.findRequiredView(source, R.id.radio_group, "field 'genderGroup'"), R.id.radio_group, "field 'genderGroup'");
    target.genderMale = finder.castView(finder.findRequiredView(source, R.id.radio_male, "field 'genderMale'"), R.id.radio_male, "field 'genderMale'");
    target.genderFemale = finder.castView(finder.findRequiredView(source, R.id.radio_female, "field 'genderFemale'"), R.id.radio_female, "field 'genderFemale'");
    target.countryPicker = finder.castView(finder.findRequiredView(source, R.id.country_picker, "field 'countryPicker'"), R.id.country_picker, "field 'countryPicker'");
    target.postalCode = finder.castView(finder.findRequiredView(source, R.id.zipcode, "field 'postalCode'"), R.id.zipcode, "field 'postalCode'");
    target.profileImage = finder.castView(finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'"), R.id.profile_image, "field 'profileImage'");
    target.imageProgress = finder.castView(finder.findRequiredView(source, R.id.image_progress, "field 'imageProgress'"), R.id.image_progress, "field 'imageProgress'");
    // The password link is both stored and made clickable.
    view = finder.findRequiredView(source, R.id.tv_update_pass, "field 'tvUpdatePass' and method 'onClick'");
    target.tvUpdatePass = finder.castView(view, R.id.tv_update_pass, "field 'tvUpdatePass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_preferred_currency, "field 'tvPreferredCurrency' and method 'onClick'");
    target.tvPreferredCurrency = finder.castView(view, R.id.tv_preferred_currency, "field 'tvPreferredCurrency'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.preferredCurrencyLayout = finder.castView(finder.findRequiredView(source, R.id.currency_wrapper, "field 'preferredCurrencyLayout'"), R.id.currency_wrapper, "field 'preferredCurrencyLayout'");
    // The contact_image view is stored as imgSim so the fragment can hide it when no phone hint is
    // available.
    view = finder.findRequiredView(source, R.id.contact_image, "field 'imgSim' and method 'onClick'");
    target.imgSim = finder.castView(view, R.id.contact_image, "field 'imgSim'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.save_button, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = finder.castView(view, R.id.save_button, "field 'saveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.scrollView = finder.castView(finder.findRequiredView(source, R.id.nestedScrollView, "field 'scrollView'"), R.id.nestedScrollView, "field 'scrollView'");
    // image_frame gets a click handler only; the fragment keeps no field for it.
    view = finder.findRequiredView(source, R.id.image_frame, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.country, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.nationality, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // et_preferred_currency also gets only a click handler, and the fragment opens the currency
    // picker for it without the guard used for tv_preferred_currency.
    view = finder.findRequiredView(source, R.id.et_preferred_currency, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The delete-account link is the last click-only binding.
    view = finder.findRequiredView(source, R.id.tv_delete_account, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clears each field set in bind so the fragment holds no view references once its view is gone.
   * The click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.dateOfBirth = null;
    target.email = null;
    target.firstName = null;
    target.lastName = null;
    target.mobile = null;
    target.passport = null;
    target.nationalityPicker = null;
    target.address = null;
    target.city = null;
    target.state = null;
    target.firstNameWrapper = null;
    target.emailWrapper = null;
    target.genderWrapper = null;
    target.lastNameWrapper = null;
    target.dobWrapper = null;
    target.mobileWrapper = null;
    target.passportWrapper = null;
    target.nationalityWrapper = null;
    target.addressWrapper = null;
    target.stateWrapper = null;
    target.cityWrapper = null;
    target.postalWrapper = null;
    target.countryWrapper = null;
    target.genderGroup = null;
    target.genderMale = null;
    target.genderFemale = null;
    target.countryPicker = null;
    target.postalCode = null;
    target.profileImage = null;
    target.imageProgress = null;
    target.tvUpdatePass = null;
    target.tvPreferredCurrency = null;
    target.preferredCurrencyLayout = null;
    target.imgSim = null;
    target.saveBtn = null;
    target.scrollView = null;
  }
}
