/*
 * Wires the views of the login layout into a LoginFragment and routes taps to its single onClick
 * method. bind looks up each required view by id in the source and casts it into the matching
 * field of the target. For the four clickable views it also installs a debouncing listener that
 * forwards to target.onClick. unbind sets the seven fields back to null. LoginFragment calls bind
 * in onCreateView after inflating the layout and unbind in onDestroyView.
 */
package com.telvetia.pririlin.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in ButterKnife's error message when the id is absent
    // from the layout, since findRequiredView fails rather than returning null.
    view = finder.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'onClick'");
    target.loginButton = finder.castView(view, R.id.login_button, "field 'loginButton'");
    // Each clickable view gets its own debouncing listener, but all four end in the same
    // target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.email = finder.castView(finder.findRequiredView(source, R.id.email, "field 'email'"), R.id.email, "field 'email'");
    target.password = finder.castView(finder.findRequiredView(source, R.id.password, "field 'password'"), R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.view_password, "field 'viewPassword' and method 'onClick'");
    target.viewPassword = finder.castView(view, R.id.view_password, "field 'viewPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.forgot_password, "field 'forgotPassword' and method 'onClick'");
    target.forgotPassword = finder.castView(view, R.id.forgot_password, "field 'forgotPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.emailWrapper = finder.castView(finder.findRequiredView(source, R.id.email_wrapper, "field 'emailWrapper'"), R.id.email_wrapper, "field 'emailWrapper'");
    target.passwordWrapper = finder.castView(finder.findRequiredView(source, R.id.password_wrapper, "field 'passwordWrapper'"), R.id.password_wrapper, "field 'passwordWrapper'");
    // register_now_view gets only a click listener and no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.register_now_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind stay on the views.
    target.loginButton = null;
    target.email = null;
    target.password = null;
    target.viewPassword = null;
    target.forgotPassword = null;
    target.emailWrapper = null;
    target.passwordWrapper = null;
  }
}
