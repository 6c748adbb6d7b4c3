/*
 * Binds the views and click handlers of BBonusFragment from its inflated layout. bind looks up
 * each required view, stores six of them in the fragment's fields, and wires four containers or
 * buttons to fragment methods. unbind clears only the stored field references and leaves the click
 * listeners on the views. The quoted strings only describe the field or method in the error
 * ButterKnife raises when a required view is missing.
 */
package com.telvetia.pririlin.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;

public class BBonusFragment$$ViewBinder<T extends com.telvetia.pririlin.ui.home.BBonusFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local is reused for every lookup. findRequiredView fails straight away if the id is
    // missing from the layout, so every id below must exist in the inflated view.
    view = finder.findRequiredView(source, R.id.ll_login, "field 'llLogin'");
    // castView converts the found view to the declared field type, here a ConstraintLayout.
    target.llLogin = finder.castView(view, R.id.ll_login, "field 'llLogin'");
    view = finder.findRequiredView(source, R.id.tv_bbonus_flexible, "field 'tv_bbonus_flexible'");
    target.tv_bbonus_flexible = finder.castView(view, R.id.tv_bbonus_flexible, "field 'tv_bbonus_flexible'");
    view = finder.findRequiredView(source, R.id.tv_header, "field 'tv_header'");
    target.tv_header = finder.castView(view, R.id.tv_header, "field 'tv_header'");
    view = finder.findRequiredView(source, R.id.tv_imageDiscount_subject_one, "field 'tv_discount_subject_one'");
    target.tv_discount_subject_one = finder.castView(view, R.id.tv_imageDiscount_subject_one, "field 'tv_discount_subject_one'");
    view = finder.findRequiredView(source, R.id.tv_imageConvert_header_one, "field 'tv_convert_header_one'");
    target.tv_convert_header_one = finder.castView(view, R.id.tv_imageConvert_header_one, "field 'tv_convert_header_one'");
    view = finder.findRequiredView(source, R.id.tv_imageDiscount_subject_two, "field 'tv_discount_subject_two'");
    target.tv_discount_subject_two = finder.castView(view, R.id.tv_imageDiscount_subject_two, "field 'tv_discount_subject_two'");
    view = finder.findRequiredView(source, R.id.ll_convert_coins, "method 'openConvertCoinsScreen'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on the convert area
    // starts one pre-redeem request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.openConvertCoinsScreen();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bb_use, "method 'useBBonus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.useBBonus();
      }
    });
    // The register and login buttons live inside llLogin. Hiding that container for logged-in
    // users also hides these handlers' targets.
    view = finder.findRequiredView(source, R.id.btn_register, "method 'openRegistrationPage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.openRegistrationPage();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "method 'openLoginPage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.openLoginPage();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only references are cleared here, so the fragment stops holding destroyed views. A later
    // bind call sets them again.
    target.llLogin = null;
    target.tv_bbonus_flexible = null;
    target.tv_header = null;
    target.tv_discount_subject_one = null;
    target.tv_convert_header_one = null;
    target.tv_discount_subject_two = null;
  }
}
