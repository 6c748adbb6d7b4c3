/*
 * Connects SavedCardsActivity's savedCardsRecyclerView field to the saved_cards_list_recycler_view
 * view in the given source. findRequiredView fails if that view is absent, and unbind sets the
 * field back to null so the activity stops referencing the view.
 */
package com.telvetia.pririlin.ui.home.hotel.savedcards;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.telvetia.pririlin.R;

public class SavedCardsActivity$$ViewBinder<T extends SavedCardsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.saved_cards_list_recycler_view, "field 'savedCardsRecyclerView'");
    target.savedCardsRecyclerView = finder.castView(view, R.id.saved_cards_list_recycler_view, "field 'savedCardsRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.savedCardsRecyclerView = null;
  }
}
