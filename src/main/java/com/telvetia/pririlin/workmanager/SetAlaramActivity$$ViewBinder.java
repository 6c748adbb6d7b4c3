/*
 * Connects SetAlaramActivity to its layout for ButterKnife. bind looks up each view by id and
 * casts it into the activity's matching field. It also wires four clickable views to the
 * activity's handlers. unbind clears the view fields again.
 */
package com.telvetia.pririlin.workmanager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;

public class SetAlaramActivity$$ViewBinder<T extends SetAlaramActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One view variable is reused for every lookup. findRequiredView fails, naming the quoted
    // field or method, when the id is absent from source.
    View view;
    view = finder.findRequiredView(source, R.id.np_snooze_hr, "field 'npSnoozeHr'");
    target.npSnoozeHr = finder.castView(view, R.id.np_snooze_hr, "field 'npSnoozeHr'");
    view = finder.findRequiredView(source, R.id.np_snooze_min, "field 'npSnoozeMin'");
    target.npSnoozeMin = finder.castView(view, R.id.np_snooze_min, "field 'npSnoozeMin'");
    view = finder.findRequiredView(source, R.id.header_text, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.header_text, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.remanider_layout, "field 'remainderLayout'");
    target.remainderLayout = finder.castView(view, R.id.remanider_layout, "field 'remainderLayout'");
    view = finder.findRequiredView(source, R.id.timer_view, "field 'timerView'");
    target.timerView = finder.castView(view, R.id.timer_view, "field 'timerView'");
    view = finder.findRequiredView(source, R.id.set_remainder, "method 'setRemainder'");
    // DebouncingOnClickListener drops clicks that arrive too quickly after an accepted one, so a
    // rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setRemainder();
      }
    });
    view = finder.findRequiredView(source, R.id.dissmis_remainder, "method 'dismissRemainder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.dismissRemainder();
      }
    });
    // tv_snooze_confirm schedules the snooze alarm through confirmSnooze, while cancel and
    // dissmis_remainder both just close the activity.
    view = finder.findRequiredView(source, R.id.tv_snooze_confirm, "method 'confirmSnooze'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirmSnooze();
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  /**
   * Clears only the five view fields; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.npSnoozeHr = null;
    target.npSnoozeMin = null;
    target.headerTitle = null;
    target.remainderLayout = null;
    target.timerView = null;
  }
}
