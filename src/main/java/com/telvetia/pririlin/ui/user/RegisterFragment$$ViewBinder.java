/*
 * Binds the registration layout to a RegisterFragment. bind looks up each required view by id,
 * stores it in the matching field of the target, and attaches click listeners that all forward to
 * the single target.onClick. unbind clears the same fields once the views go away. Both methods
 * must keep the same set of fields as the @Bind annotations on the fragment.
 */
package com.telvetia.pririlin.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;

public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so if the id is missing from the
    // layout, the error from findRequiredView says which binding failed.
    view = finder.findRequiredView(source, R.id.register_button, "field 'registerButton' and method 'onClick'");
    // The one looked-up View is both cast into the field and given the listener below, so the
    // field and the click target are the same widget.
    target.registerButton = finder.castView(view, R.id.register_button, "field 'registerButton'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on register does not
    // start two sign-ups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.firstName = finder.castView(finder.findRequiredView(source, R.id.first_name, "field 'firstName'"), R.id.first_name, "field 'firstName'");
    target.lastName = finder.castView(finder.findRequiredView(source, R.id.last_name, "field 'lastName'"), R.id.last_name, "field 'lastName'");
    // The email field and its wrapper both route to onClick, where a tap on an empty field can
    // open the account picker.
    view = finder.findRequiredView(source, R.id.email, "field 'email' and method 'onClick'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.password = finder.castView(finder.findRequiredView(source, R.id.password, "field 'password'"), R.id.password, "field 'password'");
    target.confirmPassword = finder.castView(finder.findRequiredView(source, R.id.confirm_password, "field 'confirmPassword'"), R.id.confirm_password, "field 'confirmPassword'");
    target.firstNameWrapper = finder.castView(finder.findRequiredView(source, R.id.first_name_wrapper, "field 'firstNameWrapper'"), R.id.first_name_wrapper, "field 'firstNameWrapper'");
    target.lastNameWrapper = finder.castView(finder.findRequiredView(source, R.id.last_name_wrapper, "field 'lastNameWrapper'"), R.id.last_name_wrapper, "field 'lastNameWrapper'");
    view = finder.findRequiredView(source, R.id.email_wrapper, "field 'emailWrapper' and method 'onClick'");
    target.emailWrapper = finder.castView(view, R.id.email_wrapper, "field 'emailWrapper'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.passwordWrapper = finder.castView(finder.findRequiredView(source, R.id.password_wrapper, "field 'passwordWrapper'"), R.id.password_wrapper, "field 'passwordWrapper'");
    target.cnfPasswordWrapper = finder.castView(finder.findRequiredView(source, R.id.confirm_password_wrapper, "field 'cnfPasswordWrapper'"), R.id.confirm_password_wrapper, "field 'cnfPasswordWrapper'");
    // The choose and login views have no field, only a click listener.
    view = finder.findRequiredView(source, R.id.choose, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_now_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the listeners set in bind stay attached to the views.
    target.registerButton = null;
    target.firstName = null;
    target.lastName = null;
    target.email = null;
    target.password = null;
    target.confirmPassword = null;
    target.firstNameWrapper = null;
    target.lastNameWrapper = null;
    target.emailWrapper = null;
    target.passwordWrapper = null;
    target.cnfPasswordWrapper = null;
  }
}
