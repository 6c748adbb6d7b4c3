/*
 * Connects CompareFragment's three view fields, the list, the empty-result text and the container
 * layout, to views in its inflated layout for ButterKnife; CompareFragment.onDestroyView calls
 * ButterKnife.unbind, which reaches unbind here and nulls all three.
 */
package com.telvetia.pririlin.ui.user.compare;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;

public class CompareFragment$$ViewBinder<T extends CompareFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails when its id is missing, so the layout must contain all three ids; castView
   * converts the found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.compare_list_recycler_view, "field 'compareRecyclerView'");
    target.compareRecyclerView = finder.castView(view, R.id.compare_list_recycler_view, "field 'compareRecyclerView'");
    view = finder.findRequiredView(source, R.id.no_compare_result, "field 'noCompareResult'");
    target.noCompareResult = finder.castView(view, R.id.no_compare_result, "field 'noCompareResult'");
    view = finder.findRequiredView(source, R.id.compare_view, "field 'compareView'");
    target.compareView = finder.castView(view, R.id.compare_view, "field 'compareView'");
  }

  @Override public void unbind(T target) {
    target.compareRecyclerView = null;
    target.noCompareResult = null;
    target.compareView = null;
  }
}
