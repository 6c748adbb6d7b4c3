/*
 * Connects MyBookmarksFragment's two view fields to views in its inflated layout for ButterKnife:
 * bind looks each one up by id and casts it to the field's type, and unbind clears both fields
 * again.
 */
package com.telvetia.pririlin.ui.user.bookmark;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;

public class MyBookmarksFragment$$ViewBinder<T extends MyBookmarksFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the layout, and the quoted field name only
   * appears in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bookmark_list_recycler_view, "field 'bookmarkRecyclerView'");
    target.bookmarkRecyclerView = finder.castView(view, R.id.bookmark_list_recycler_view, "field 'bookmarkRecyclerView'");
    view = finder.findRequiredView(source, R.id.no_bookmark_result, "field 'noBookmarkResult'");
    target.noBookmarkResult = finder.castView(view, R.id.no_bookmark_result, "field 'noBookmarkResult'");
  }

  @Override public void unbind(T target) {
    target.bookmarkRecyclerView = null;
    target.noBookmarkResult = null;
  }
}
