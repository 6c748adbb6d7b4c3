/*
 * Connects the first redemption step's views to its fields and click handlers. `bind` looks up
 * each required view in `source` by ID, casts it into the matching field on `target`, and attaches
 * debounced click listeners that call `nextClicked` and `backClicked`. `unbind` later nulls those
 * fields so the fragment stops holding the views.
 */
package com.telvetia.pririlin.ui.user.profile.redeemcoins;

import android.view.View;

import com.telvetia.pririlin.R;

// Generated code from Butter Knife. Do not modify!
public class RedeemCoinsStepOneFragment$$ViewBinder<T extends com.telvetia.pririlin.ui.user.profile.redeemcoins.RedeemCoinsStepOneFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` fails if the layout has no view with this ID; the quoted text names the
    // binding in that error message.
    view = finder.findRequiredView(source, R.id.tv_bb_coin_balance, "field 'tvBBCoinBalance'");
    target.tvBBCoinBalance = finder.castView(view, R.id.tv_bb_coin_balance, "field 'tvBBCoinBalance'");
    view = finder.findRequiredView(source, R.id.tv_bb_coin_cash_value, "field 'tvBBCoinCashValue'");
    target.tvBBCoinCashValue = finder.castView(view, R.id.tv_bb_coin_cash_value, "field 'tvBBCoinCashValue'");
    view = finder.findRequiredView(source, R.id.ll_actions, "field 'llActions'");
    target.llActions = finder.castView(view, R.id.ll_actions, "field 'llActions'");
    // The Next button both fills a field and gets a listener, so its description names the field
    // and the method.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'nextClicked'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.nextClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_coin_info, "field 'tvCoinInfo'");
    target.tvCoinInfo = finder.castView(view, R.id.tv_coin_info, "field 'tvCoinInfo'");
    // The back button only gets a listener and has no field, so `unbind` has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'backClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.backClicked();
        }
      });
  }

  /**
   * Clears only the five fields; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvBBCoinBalance = null;
    target.tvBBCoinCashValue = null;
    target.llActions = null;
    target.btnNext = null;
    target.tvCoinInfo = null;
  }
}
