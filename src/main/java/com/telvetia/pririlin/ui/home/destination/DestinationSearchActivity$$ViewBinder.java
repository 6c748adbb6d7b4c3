/*
 * Connects the search activity's fields to views in its layout and routes taps on the clear button
 * to the activity's onClick. bind must run before those fields are used. unbind sets the five view
 * fields back to null but leaves the clear button's listener in place.
 */
package com.telvetia.pririlin.ui.home.destination;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;

public class DestinationSearchActivity$$ViewBinder<T extends DestinationSearchActivity>
    implements ButterKnife.ViewBinder<T>
{

  public DestinationSearchActivity$$ViewBinder()
  {
  }

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object obj)
  {
    // findRequiredView fails for an id that is missing from the layout, and the description string
    // names the field in that error; castView then checks the view's type.
    target.toolbar = (Toolbar)finder.castView((View)finder.findRequiredView(obj, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.toolbarTitleImage = (ImageView)finder.castView((View)finder.findRequiredView(obj, R.id.toolbar_title_image, "field 'toolbarTitleImage'"), R.id.toolbar_title_image, "field 'toolbarTitleImage'");
    target.toolbarTitle = (CustomTextView)finder.castView((View)finder.findRequiredView(obj, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'");
    target.listViewLocations = (RecyclerView)finder.castView((View)finder.findRequiredView(obj, R.id.list_view_search, "field 'listViewLocations'"), R.id.list_view_search, "field 'listViewLocations'");
    target.inputSearch = (EditText)finder.castView((View)finder.findRequiredView(obj, R.id.input_search, "field 'inputSearch'"), R.id.input_search, "field 'inputSearch'");
    ((View)finder.findRequiredView(obj, R.id.clear_search, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {

        // DebouncingOnClickListener ignores further taps until the current one has been
        // dispatched; each accepted tap forwards its view to the activity.
        @Override
        public void doClick(View view)
        {
            target.onClick(view);
        }

    }
);
  }

  @Override
  public void unbind(T t)
  {
    t.toolbar = null;
    t.toolbarTitleImage = null;
    t.toolbarTitle = null;
    t.listViewLocations = null;
    t.inputSearch = null;
  }

}
