/*
 * Connects the network debugger screen's toolbar, left icon, transaction list and empty-state text
 * to fields of a NetworkDebuggerActivity. bind finds each required view by id, casts it and
 * assigns it. It also wires the left icon's clicks through a debouncing listener to the target's
 * onClick. unbind sets all four fields back to null.
 */
package com.telvetia.pririlin.ui.networkDebugger;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;

public class NetworkDebuggerActivity$$ViewBinder<T extends NetworkDebuggerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_left_icon, "field 'toolbarLeftIcon' and method 'onClick'");
    target.toolbarLeftIcon = finder.castView(view, R.id.toolbar_left_icon, "field 'toolbarLeftIcon'");
    // The listener is attached to the left icon view found just above, which is the only clickable
    // view here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.api_list, "field 'apiList'");
    target.apiList = finder.castView(view, R.id.api_list, "field 'apiList'");
    view = finder.findRequiredView(source, R.id.no_api_found, "field 'noApiFound'");
    target.noApiFound = finder.castView(view, R.id.no_api_found, "field 'noApiFound'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.toolbarLeftIcon = null;
    target.apiList = null;
    target.noApiFound = null;
  }
}
