/*
 * Connects a BottomSheetFragment to its inflated layout. bind looks up the grid, title and close
 * icon by id, casts each one and stores it in the fragment's fields, and wires the close icon to
 * closeDialog through a debouncing click listener. unbind clears the three field references so the
 * fragment no longer holds the views.
 */
package com.telvetia.pririlin.ui.common.bottomsheet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;

public class BottomSheetFragment$$ViewBinder<T extends BottomSheetFragment> implements ButterKnife.ViewBinder<T> {
  public BottomSheetFragment$$ViewBinder() {
  }

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.rvGrid = (RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.rv_grid, "field 'rvGrid'"), R.id.rv_grid, "field 'rvGrid'");
    target.title = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    // One lookup serves both the field and the click handler, so its description names both for
    // the error report.
    View view = (View)finder.findRequiredView(source, R.id.cross_icon, "field \'crossIcon\' and method \'closeDialog\'");
    target.crossIcon = (ImageView)finder.castView(view, R.id.cross_icon, "field \'crossIcon\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rvGrid = null;
    target.title = null;
    target.crossIcon = null;
  }
}
