/*
 * Connects RedeemCoinsStepTwoFragment to its inflated layout. bind looks up each required view by
 * id, casts it into the matching field of the target, and attaches click listeners that forward
 * the submit and back buttons to nextClicked and backClicked. unbind clears only the four view
 * fields.
 */
package com.telvetia.pririlin.ui.user.profile.redeemcoins;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class RedeemCoinsStepTwoFragment$$ViewBinder<T extends com.telvetia.pririlin.ui.user.profile.redeemcoins.RedeemCoinsStepTwoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not found in source, and the quoted description names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.saved_cards_list_recycler_view, "field 'recyclerView'");
    target.recyclerView = (DiscreteScrollView) finder.castView(view, R.id.saved_cards_list_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'jtvAddress'");
    target.jtvAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'jtvAddress'");
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress'");
    target.llAddress = (LinearLayout) finder.castView(view, R.id.ll_address, "field 'llAddress'");
    view = finder.findRequiredView(source, R.id.step_two_button, "field 'contactSupport'");
    target.contactSupport = (TextView) finder.castView(view, R.id.step_two_button, "field 'contactSupport'");
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'nextClicked'");
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap on submit
    // reaches nextClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.nextClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'backClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.backClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The listeners set in bind stay on their views, and only the field references are cleared.
    // After this the fragment's llAddress is null, and its scroll callbacks check for that.
    target.recyclerView = null;
    target.jtvAddress = null;
    target.llAddress = null;
    target.contactSupport = null;
  }
}
