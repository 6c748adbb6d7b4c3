/*
 * Connects SnoozeDialogActivity to its layout. The number picker is stored in npSnoozeHr, and the
 * confirm view gets a debouncing click listener that calls confirmSnooze. unbind clears only the
 * picker field, because the confirm view has no field.
 */
package com.telvetia.pririlin.ui.notification;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;

public class SnoozeDialogActivity$$ViewBinder<T extends SnoozeDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.np_snooze_hr, "field 'npSnoozeHr'");
    target.npSnoozeHr = finder.castView(view, R.id.np_snooze_hr, "field 'npSnoozeHr'");
    view = finder.findRequiredView(source, R.id.tv_snooze_confirm, "method 'confirmSnooze'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmSnooze();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.npSnoozeHr = null;
  }
}
