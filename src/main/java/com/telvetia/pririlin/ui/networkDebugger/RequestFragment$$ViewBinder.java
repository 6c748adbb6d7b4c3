/*
 * Finds the request_data view in the given source, casts it and stores it in RequestFragment's
 * requestData field. unbind sets that field back to null.
 */
package com.telvetia.pririlin.ui.networkDebugger;

import android.view.View;

import butterknife.ButterKnife;

import com.telvetia.pririlin.R;

public class RequestFragment$$ViewBinder<T extends RequestFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.request_data, "field 'requestData'");
    target.requestData = finder.castView(view, R.id.request_data, "field 'requestData'");
  }

  @Override
  public void unbind(T target) {
    target.requestData = null;
  }
}
