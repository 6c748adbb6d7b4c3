/*
 * Wires the ForgotPassword fragment's views for ButterKnife. bind looks up the proceed button, the
 * email field and its wrapper in the source and assigns them to the target's fields. bind also
 * routes button clicks to the fragment's onClick, and unbind clears the same three fields.
 */
package com.telvetia.pririlin.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;

public class ForgotPassword$$ViewBinder<T extends com.telvetia.pririlin.ui.user.ForgotPassword> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.proceed_button, "field 'proceedButton' and method 'onClick'");
    target.proceedButton = finder.castView(view, R.id.proceed_button, "field 'proceedButton'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.email = finder.castView(finder.findRequiredView(source, R.id.email, "field 'email'"), R.id.email, "field 'email'");
    target.emailWrapper = finder.castView(finder.findRequiredView(source, R.id.email_wrapper, "field 'emailWrapper'"), R.id.email_wrapper, "field 'emailWrapper'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the fragment drop references to a destroyed view hierarchy.
    target.proceedButton = null;
    target.email = null;
    target.emailWrapper = null;
  }
}
