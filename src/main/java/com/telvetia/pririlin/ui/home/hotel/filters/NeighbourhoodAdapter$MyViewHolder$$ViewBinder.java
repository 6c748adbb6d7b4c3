/*
 * Binds the four views of one neighbourhood row into the holder's fields by ID and clears them on
 * unbind. The holder's constructor runs bind, so every created row has these fields set before it
 * is used.
 */
package com.telvetia.pririlin.ui.home.hotel.filters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;

public class NeighbourhoodAdapter$MyViewHolder$$ViewBinder<T extends NeighbourhoodAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {

  public NeighbourhoodAdapter$MyViewHolder$$ViewBinder() {
  }

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A required lookup fails, naming the quoted field, when the row layout lacks the ID, so the
    // row layout and these IDs must change together.
    view = (View) finder.findRequiredView(source, R.id.checkbox_neighbourhood, "field 'checkBoxNeighbourhood'");
    target.checkBoxNeighbourhood = (CheckBox) finder.castView(view, R.id.checkbox_neighbourhood, "field 'checkBoxNeighbourhood'");
    view = (View) finder.findRequiredView(source, R.id.tv_neighbourhood, "field 'tvNeighbourhood'");
    target.tvNeighbourhood = (CustomTextView) finder.castView(view, R.id.tv_neighbourhood, "field 'tvNeighbourhood'");
    view = (View) finder.findRequiredView(source, R.id.neighbourhood_item_layout, "field 'neighbourhoodLayout'");
    target.neighbourhoodLayout = (LinearLayout) finder.castView(view, R.id.neighbourhood_item_layout, "field 'neighbourhoodLayout'");
    view = (View) finder.findRequiredView(source, R.id.img_popular, "field 'imgPopular'");
    target.imgPopular = (ImageView) finder.castView(view, R.id.img_popular, "field 'imgPopular'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields leaves the holder with no view references, and a holder used after unbind
    // would see null views.
    target.checkBoxNeighbourhood = null;
    target.tvNeighbourhood = null;
    target.neighbourhoodLayout = null;
    target.imgPopular = null;
  }
}
