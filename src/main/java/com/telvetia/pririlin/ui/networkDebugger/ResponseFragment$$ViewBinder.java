/*
 * Finds the response_dataa view in the given source, casts it and stores it in ResponseFragment's
 * responseData field. unbind sets that field back to null.
 */
package com.telvetia.pririlin.ui.networkDebugger;

import android.view.View;

import butterknife.ButterKnife;

import com.telvetia.pririlin.R;

public class ResponseFragment$$ViewBinder<T extends ResponseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.response_dataa, "field 'responseData'");
    target.responseData = finder.castView(view, R.id.response_dataa, "field 'responseData'");
  }

  @Override
  public void unbind(T target) {
    target.responseData = null;
  }
}
