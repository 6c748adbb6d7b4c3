/*
 * Connects PaymentsFragment's view fields to the views in its inflated layout and sends clicks
 * from five of those views to onViewClicked. bind looks up each id through the Finder against the
 * source, casts the view to the field's declared type and stores it directly on the target. unbind
 * sets the same fields back to null. bind must run once the layout holding every listed id exists,
 * and unbind belongs after the fragment has finished with those views.
 */
package com.telvetia.pririlin.ui.home.payments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;

/**
 * Writes the target's package-private fields directly, which works because the binder sits in
 * PaymentsFragment's package; the type bound also lets it accept subclasses of the fragment.
 */
public class PaymentsFragment$$ViewBinder<T extends PaymentsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused as a scratch holder: each lookup overwrites it, and any click listener is attached to
    // it before the next lookup replaces it.
    View view;
    // The description string is what ButterKnife reports when the id is absent from the layout,
    // naming both the field and the click method bound to this view, so a layout mismatch points
    // straight at the binding that failed.
    view = finder.findRequiredView(source, R.id.text_card_number, "field 'textCardNumber' and method 'onViewClicked'");
    // castView checks the found view against the field's type (TextView here); a layout view of
    // another class fails with an error that names the field.
    target.textCardNumber = finder.castView(view, R.id.text_card_number, "field 'textCardNumber'");
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a quick double tap produces one onViewClicked call rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every clickable view forwards to the same onViewClicked, which tells the views apart by
        // the clicked view's id.
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.text_expired_date, "field 'textExpiredDate' and method 'onViewClicked'");
    target.textExpiredDate = finder.castView(view, R.id.text_expired_date, "field 'textExpiredDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.text_card_holder, "field 'textCardHolder' and method 'onViewClicked'");
    target.textCardHolder = finder.castView(view, R.id.text_card_holder, "field 'textCardHolder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.text_cvv_code, "field 'textCvvCode' and method 'onViewClicked'");
    target.textCvvCode = finder.castView(view, R.id.text_cvv_code, "field 'textCvvCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views bound from here on get only a field assignment and no click handling, except
    // label_secure_submission further down.
    view = finder.findRequiredView(source, R.id.icon_help_blue, "field 'iconHelpBlue'");
    target.iconHelpBlue = finder.castView(view, R.id.icon_help_blue, "field 'iconHelpBlue'");
    view = finder.findRequiredView(source, R.id.card_blue, "field 'cardBlue'");
    target.cardBlue = finder.castView(view, R.id.card_blue, "field 'cardBlue'");
    view = finder.findRequiredView(source, R.id.card_back, "field 'cardBack'");
    target.cardBack = finder.castView(view, R.id.card_back, "field 'cardBack'");
    view = finder.findRequiredView(source, R.id.progress_horizontal, "field 'progressHorizontal'");
    target.progressHorizontal = finder.castView(view, R.id.progress_horizontal, "field 'progressHorizontal'");
    view = finder.findRequiredView(source, R.id.card_image2, "field 'cardImage2'");
    target.cardImage2 = finder.castView(view, R.id.card_image2, "field 'cardImage2'");
    // The field name differs from the id: constraint_layout is stored as frontCard, and rl_card
    // further down as backCard, so renaming either id means changing both the lookup and the cast
    // that use it.
    view = finder.findRequiredView(source, R.id.constraint_layout, "field 'frontCard'");
    target.frontCard = finder.castView(view, R.id.constraint_layout, "field 'frontCard'");
    view = finder.findRequiredView(source, R.id.tv_cvv, "field 'tvCvv'");
    target.tvCvv = finder.castView(view, R.id.tv_cvv, "field 'tvCvv'");
    view = finder.findRequiredView(source, R.id.rl_card, "field 'backCard'");
    target.backCard = finder.castView(view, R.id.rl_card, "field 'backCard'");
    // The submit button shares onViewClicked with the four card-preview texts above.
    view = finder.findRequiredView(source, R.id.label_secure_submission, "field 'labelSecureSubmission' and method 'onViewClicked'");
    target.labelSecureSubmission = finder.castView(view, R.id.label_secure_submission, "field 'labelSecureSubmission'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.input_edit_card_holder, "field 'inputEditCardHolder'");
    target.inputEditCardHolder = finder.castView(view, R.id.input_edit_card_holder, "field 'inputEditCardHolder'");
    view = finder.findRequiredView(source, R.id.initial_editext, "field 'initialEditext'");
    target.initialEditext = finder.castView(view, R.id.initial_editext, "field 'initialEditext'");
    view = finder.findRequiredView(source, R.id.input_edit_city, "field 'inputEditCity'");
    target.inputEditCity = finder.castView(view, R.id.input_edit_city, "field 'inputEditCity'");
    view = finder.findRequiredView(source, R.id.input_edit_postal, "field 'inputEditPostal'");
    target.inputEditPostal = finder.castView(view, R.id.input_edit_postal, "field 'inputEditPostal'");
    // The fragment installs its number, expiry and CVC watchers and its focus and image callbacks
    // on this widget in onViewCreated, which needs this field already set.
    view = finder.findRequiredView(source, R.id.card_input_widget, "field 'cardInputWidget'");
    target.cardInputWidget = finder.castView(view, R.id.card_input_widget, "field 'cardInputWidget'");
    view = finder.findRequiredView(source, R.id.nationality_picker, "field 'nationalityPicker'");
    target.nationalityPicker = finder.castView(view, R.id.nationality_picker, "field 'nationalityPicker'");
    view = finder.findRequiredView(source, R.id.input_billing_address, "field 'inputBillingAddress'");
    target.inputBillingAddress = finder.castView(view, R.id.input_billing_address, "field 'inputBillingAddress'");
    view = finder.findRequiredView(source, R.id.extra_fields, "field 'extraFields'");
    target.extraFields = finder.castView(view, R.id.extra_fields, "field 'extraFields'");
    view = finder.findRequiredView(source, R.id.flip_view, "field 'flipView'");
    target.flipView = finder.castView(view, R.id.flip_view, "field 'flipView'");
    view = finder.findRequiredView(source, R.id.linear_layout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linear_layout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.input_state, "field 'inputState'");
    target.inputState = finder.castView(view, R.id.input_state, "field 'inputState'");
    view = finder.findRequiredView(source, R.id.input_edit_card_holder_layout, "field 'inputEDitCardHolderLayout'");
    target.inputEDitCardHolderLayout = finder.castView(view, R.id.input_edit_card_holder_layout, "field 'inputEDitCardHolderLayout'");
    view = finder.findRequiredView(source, R.id.input_billing_address_layout, "field 'inputBillingAddressLayout'");
    target.inputBillingAddressLayout = finder.castView(view, R.id.input_billing_address_layout, "field 'inputBillingAddressLayout'");
    view = finder.findRequiredView(source, R.id.input_edit_city_layout, "field 'inputEditCityLayout'");
    target.inputEditCityLayout = finder.castView(view, R.id.input_edit_city_layout, "field 'inputEditCityLayout'");
    view = finder.findRequiredView(source, R.id.input_edit_state_layout, "field 'inputEditStateLayout'");
    target.inputEditStateLayout = finder.castView(view, R.id.input_edit_state_layout, "field 'inputEditStateLayout'");
    view = finder.findRequiredView(source, R.id.input_edit_postal_layout, "field 'inputEditPostalLayout'");
    target.inputEditPostalLayout = finder.castView(view, R.id.input_edit_postal_layout, "field 'inputEditPostalLayout'");
    view = finder.findRequiredView(source, R.id.checkbox_billing_address, "field 'checkboxBillingAddress'");
    target.checkboxBillingAddress = finder.castView(view, R.id.checkbox_billing_address, "field 'checkboxBillingAddress'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order; listeners attached in bind stay on
   * the views themselves and are not removed here.
   */
  @Override
  public void unbind(T target) {
    // Any field added to bind needs a matching null here, or the fragment keeps holding that view
    // after unbinding.
    target.textCardNumber = null;
    target.textExpiredDate = null;
    target.textCardHolder = null;
    target.textCvvCode = null;
    target.iconHelpBlue = null;
    target.cardBlue = null;
    target.cardBack = null;
    target.progressHorizontal = null;
    target.cardImage2 = null;
    target.frontCard = null;
    target.tvCvv = null;
    target.backCard = null;
    target.labelSecureSubmission = null;
    target.inputEditCardHolder = null;
    target.initialEditext = null;
    target.inputEditCity = null;
    target.inputEditPostal = null;
    target.cardInputWidget = null;
    target.nationalityPicker = null;
    target.inputBillingAddress = null;
    target.extraFields = null;
    target.flipView = null;
    target.linearLayout = null;
    target.inputState = null;
    target.inputEDitCardHolderLayout = null;
    target.inputBillingAddressLayout = null;
    target.inputEditCityLayout = null;
    target.inputEditStateLayout = null;
    target.inputEditPostalLayout = null;
    target.checkboxBillingAddress = null;
  }
}
