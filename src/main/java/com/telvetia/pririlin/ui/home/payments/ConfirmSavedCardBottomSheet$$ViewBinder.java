/*
 * Binds ConfirmSavedCardBottomSheet's views: bind finds the confirm text and proceed button in the
 * source, stores the text view in the target's field and sends proceed clicks to confirmPayment
 * through a debouncing listener, while unbind clears only the text field.
 */
package com.telvetia.pririlin.ui.home.payments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;

public class ConfirmSavedCardBottomSheet$$ViewBinder<T extends com.telvetia.pririlin.ui.home.payments.ConfirmSavedCardBottomSheet> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_confirm_text, "field 'tvConfirmText'");
    target.tvConfirmText = finder.castView(view, R.id.tv_confirm_text, "field 'tvConfirmText'");
    view = finder.findRequiredView(source, R.id.btn_proceed, "method 'confirmPayment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmPayment();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvConfirmText = null;
  }
}
