/*
 * Connects MyProfileFragment's annotated view fields and click handlers to an inflated layout.
 * bind looks up each required view by resource id in the given source, casts it into the matching
 * field on the target, and attaches click listeners that forward to the fragment's methods; unbind
 * clears those fields again. bind must run once the layout exists (the fragment calls it from
 * onCreateView), and after unbind the fragment's view fields read as null.
 */
package com.telvetia.pririlin.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;

public class MyProfileFragment$$ViewBinder<T extends com.telvetia.pririlin.ui.user.MyProfileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * One local is reused for every lookup. Each findRequiredView call throws an exception naming
   * the quoted field or method when the id is absent from source, so a layout missing any of these
   * ids aborts the whole bind instead of leaving a field null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_view_bookings2, "field 'tvViewBookings2' and method 'viewMyBookings'");
    // castView checks the found view against the field's declared type, so a field type and the
    // view type in the layout have to agree or bind fails here.
    target.tvViewBookings2 = finder.castView(view, R.id.tv_view_bookings2, "field 'tvViewBookings2'");
    // The debouncing listener drops a second tap that arrives before clicks are re-enabled on the
    // main thread, so a quick double tap calls viewMyBookings once; the same listener type guards
    // the other four handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewMyBookings();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_profile_link, "field 'tvProfileLink' and method 'openProfile'");
    target.tvProfileLink = finder.castView(view, R.id.tv_profile_link, "field 'tvProfileLink'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openProfile();
      }
    });
    view = finder.findRequiredView(source, R.id.civ_profile_image, "field 'civProfileImage'");
    target.civProfileImage = finder.castView(view, R.id.civ_profile_image, "field 'civProfileImage'");
    view = finder.findRequiredView(source, R.id.tv_bb_coin_balance, "field 'tvBBCoinBalance'");
    target.tvBBCoinBalance = finder.castView(view, R.id.tv_bb_coin_balance, "field 'tvBBCoinBalance'");
    view = finder.findRequiredView(source, R.id.tv_bb_coin_cash_value, "field 'tvBBCoinCashValue'");
    target.tvBBCoinCashValue = finder.castView(view, R.id.tv_bb_coin_cash_value, "field 'tvBBCoinCashValue'");
    view = finder.findRequiredView(source, R.id.rv_my_transactions, "field 'rvMyTransactions'");
    target.rvMyTransactions = finder.castView(view, R.id.rv_my_transactions, "field 'rvMyTransactions'");
    view = finder.findRequiredView(source, R.id.iv_use_coins_image, "field 'ivUseCoinsImage'");
    target.ivUseCoinsImage = finder.castView(view, R.id.iv_use_coins_image, "field 'ivUseCoinsImage'");
    view = finder.findRequiredView(source, R.id.iv_convert_coins_image, "field 'ivConvertCoinsImage'");
    target.ivConvertCoinsImage = finder.castView(view, R.id.iv_convert_coins_image, "field 'ivConvertCoinsImage'");
    view = finder.findRequiredView(source, R.id.btnemail_verifiy, "field 'btnemailVerifiy' and method 'sendVerification'");
    target.btnemailVerifiy = finder.castView(view, R.id.btnemail_verifiy, "field 'btnemailVerifiy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendVerification();
      }
    });
    view = finder.findRequiredView(source, R.id.transaction_progress_bar, "field 'transactionsLoadingIndicator'");
    target.transactionsLoadingIndicator = finder.castView(view, R.id.transaction_progress_bar, "field 'transactionsLoadingIndicator'");
    view = finder.findRequiredView(source, R.id.bookings_progress_bar, "field 'bookingsProgressBar'");
    target.bookingsProgressBar = finder.castView(view, R.id.bookings_progress_bar, "field 'bookingsProgressBar'");
    view = finder.findRequiredView(source, R.id.loading_text, "field 'loadingText'");
    target.loadingText = finder.castView(view, R.id.loading_text, "field 'loadingText'");
    view = finder.findRequiredView(source, R.id.tv_bbcoins, "field 'tv_bbcoins'");
    target.tv_bbcoins = finder.castView(view, R.id.tv_bbcoins, "field 'tv_bbcoins'");
    view = finder.findRequiredView(source, R.id.no_transaction_placeholder, "field 'noTransactionPlaceholder'");
    target.noTransactionPlaceholder = finder.castView(view, R.id.no_transaction_placeholder, "field 'noTransactionPlaceholder'");
    // The two card views below are looked up only to attach handlers and have no field on the
    // fragment, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.cv_use_coins, "method 'useBBonus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.useBBonus();
      }
    });
    view = finder.findRequiredView(source, R.id.cv_convert_coins, "method 'openConvertCoinsScreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openConvertCoinsScreen();
      }
    });
  }

  /**
   * Nulls the same fifteen fields that bind assigned, in the same order. The click listeners stay
   * on the views and keep a reference to the target until the views themselves are discarded.
   */
  @Override
  public void unbind(T target) {
    target.tvViewBookings2 = null;
    target.tvUserName = null;
    target.tvProfileLink = null;
    target.civProfileImage = null;
    target.tvBBCoinBalance = null;
    target.tvBBCoinCashValue = null;
    target.rvMyTransactions = null;
    target.ivUseCoinsImage = null;
    target.ivConvertCoinsImage = null;
    target.btnemailVerifiy = null;
    target.transactionsLoadingIndicator = null;
    target.bookingsProgressBar = null;
    target.loadingText = null;
    target.tv_bbcoins = null;
    target.noTransactionPlaceholder = null;
  }
}
