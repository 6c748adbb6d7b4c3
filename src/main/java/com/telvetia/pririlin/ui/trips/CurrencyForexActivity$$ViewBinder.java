/*
 * Connects the fields and click handlers of a CurrencyForexActivity to the views in its layout.
 * bind looks up each required view by resource id through the ButterKnife Finder and casts it to
 * the field's type where needed. It stores the view on the target and, for the currency, switch
 * and operator views, attaches a debouncing click listener that forwards to one of the target's
 * handler methods. unbind clears the same fields, so bind must run before any field is read, and
 * unbind only after the target stops using the views.
 */
package com.telvetia.pririlin.ui.trips;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The type bound T lets one binder serve CurrencyForexActivity or any subclass, because all
 * assignments go through fields and methods the subclass inherits.
 */
public class CurrencyForexActivity$$ViewBinder<T extends CurrencyForexActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached right after its own
    // lookup, before the next findRequiredView call overwrites the variable.
    View view;
    // findRequiredView throws, with the quoted description in the message, when source has no view
    // with this id. A layout missing any id stops binding there: fields bound before it stay set
    // and their listeners stay attached.
    view = finder.findRequiredView(source, R.id.tv_local_currency, "field 'tvLocalCurrency' and method 'onViewClicked'");
    // castView converts the plain View to the field's declared type and reports the field
    // description if the view is of an unrelated class.
    target.tvLocalCurrency = finder.castView(view, R.id.tv_local_currency, "field 'tvLocalCurrency'");
    // ButterKnife's DebouncingOnClickListener calls doClick only while a flag shared by all such
    // listeners is enabled, then re-enables it in a post to the main thread. A second tap on any
    // bound view before that post runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the anonymous listener can capture it. The tapped view is passed on
        // because six views share onViewClicked, and this argument is the only way that method can
        // tell them apart.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_local_currency_exchange_value, "field 'tvLocalCurrencyExchangeValue' and method 'onViewClicked'");
    target.tvLocalCurrencyExchangeValue = finder.castView(view, R.id.tv_local_currency_exchange_value, "field 'tvLocalCurrencyExchangeValue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_local_symbol, "field 'tvLocalSymbol' and method 'onViewClicked'");
    target.tvLocalSymbol = finder.castView(view, R.id.tv_local_symbol, "field 'tvLocalSymbol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The local value view and the trip currency box further down go to onCurrencyViewClicked
    // rather than onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_local_currency_value, "field 'tvLocalCurrencyValue' and method 'onCurrencyViewClicked'");
    target.tvLocalCurrencyValue = finder.castView(view, R.id.tv_local_currency_value, "field 'tvLocalCurrencyValue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurrencyViewClicked(p0);
      }
    });
    // viewSwitch is the only view forwarded to onViewsClicked.
    view = finder.findRequiredView(source, R.id.view_switch, "field 'viewSwitch' and method 'onViewsClicked'");
    target.viewSwitch = finder.castView(view, R.id.view_switch, "field 'viewSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_trip_currency_name, "field 'tvTripCurrencyName' and method 'onViewClicked'");
    target.tvTripCurrencyName = finder.castView(view, R.id.tv_trip_currency_name, "field 'tvTripCurrencyName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_trip_currency_exchange_value, "field 'tvTripCurrencyExchangeValue' and method 'onViewClicked'");
    target.tvTripCurrencyExchangeValue = finder.castView(view, R.id.tv_trip_currency_exchange_value, "field 'tvTripCurrencyExchangeValue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id tv_trip_currency is stored in the field tvTripCurrencySymbol. Renaming either side
    // means changing the id, the field and the description string together.
    view = finder.findRequiredView(source, R.id.tv_trip_currency, "field 'tvTripCurrencySymbol' and method 'onViewClicked'");
    target.tvTripCurrencySymbol = finder.castView(view, R.id.tv_trip_currency, "field 'tvTripCurrencySymbol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_trip_currency_box, "field 'tvTripCurrencyBox' and method 'onCurrencyViewClicked'");
    target.tvTripCurrencyBox = finder.castView(view, R.id.tv_trip_currency_box, "field 'tvTripCurrencyBox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurrencyViewClicked(p0);
      }
    });
    // view1 and view11 are kept as plain View fields, so no cast is made and no listener is
    // attached.
    target.view1 = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view11 = finder.findRequiredView(source, R.id.view11, "field 'view11'");
    // The clear, erase, percent, arithmetic, decimal point and equals views all forward to
    // onOperatorClicked, which can only tell them apart by the view passed in.
    view = finder.findRequiredView(source, R.id.tv_ac, "field 'tvAc' and method 'onOperatorClicked'");
    target.tvAc = finder.castView(view, R.id.tv_ac, "field 'tvAc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperatorClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_erase, "field 'tvErase' and method 'onOperatorClicked'");
    target.tvErase = finder.castView(view, R.id.tv_erase, "field 'tvErase'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperatorClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_percent, "field 'tvPercent' and method 'onOperatorClicked'");
    target.tvPercent = finder.castView(view, R.id.tv_percent, "field 'tvPercent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperatorClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_divide, "field 'tvDivide' and method 'onOperatorClicked'");
    target.tvDivide = finder.castView(view, R.id.tv_divide, "field 'tvDivide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperatorClicked(p0);
      }
    });
    // The digit views are bound as fields only, and no click listener is set on them in this
    // method.
    view = finder.findRequiredView(source, R.id.tv_seven, "field 'tvSeven'");
    target.tvSeven = finder.castView(view, R.id.tv_seven, "field 'tvSeven'");
    view = finder.findRequiredView(source, R.id.tv_eight, "field 'tvEight'");
    target.tvEight = finder.castView(view, R.id.tv_eight, "field 'tvEight'");
    view = finder.findRequiredView(source, R.id.tv_nine, "field 'tvNine'");
    target.tvNine = finder.castView(view, R.id.tv_nine, "field 'tvNine'");
    view = finder.findRequiredView(source, R.id.tv_multiply, "field 'tvMultiply' and method 'onOperatorClicked'");
    target.tvMultiply = finder.castView(view, R.id.tv_multiply, "field 'tvMultiply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperatorClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_four, "field 'tvFour'");
    target.tvFour = finder.castView(view, R.id.tv_four, "field 'tvFour'");
    view = finder.findRequiredView(source, R.id.tv_five, "field 'tvFive'");
    target.tvFive = finder.castView(view, R.id.tv_five, "field 'tvFive'");
    view = finder.findRequiredView(source, R.id.tv_six, "field 'tvSix'");
    target.tvSix = finder.castView(view, R.id.tv_six, "field 'tvSix'");
    view = finder.findRequiredView(source, R.id.tv_subtract, "field 'tvSubtract' and method 'onOperatorClicked'");
    target.tvSubtract = finder.castView(view, R.id.tv_subtract, "field 'tvSubtract'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperatorClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_one, "field 'tvOne'");
    target.tvOne = finder.castView(view, R.id.tv_one, "field 'tvOne'");
    view = finder.findRequiredView(source, R.id.tv_two, "field 'tvTwo'");
    target.tvTwo = finder.castView(view, R.id.tv_two, "field 'tvTwo'");
    view = finder.findRequiredView(source, R.id.tv_three, "field 'tvThree'");
    target.tvThree = finder.castView(view, R.id.tv_three, "field 'tvThree'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onOperatorClicked'");
    target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperatorClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_zero, "field 'tvZero'");
    target.tvZero = finder.castView(view, R.id.tv_zero, "field 'tvZero'");
    view = finder.findRequiredView(source, R.id.tv_decimal, "field 'tvDecimal' and method 'onOperatorClicked'");
    target.tvDecimal = finder.castView(view, R.id.tv_decimal, "field 'tvDecimal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperatorClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_equals, "field 'tvEquals' and method 'onOperatorClicked'");
    target.tvEquals = finder.castView(view, R.id.tv_equals, "field 'tvEquals'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperatorClicked(p0);
      }
    });
    // The id view2 is stored in localSeparatorView as a plain View, with no cast.
    target.localSeparatorView = finder.findRequiredView(source, R.id.view2, "field 'localSeparatorView'");
    view = finder.findRequiredView(source, R.id.tv_plus_minus, "field 'tvPlusMinus' and method 'onPlusMinusClicked'");
    target.tvPlusMinus = finder.castView(view, R.id.tv_plus_minus, "field 'tvPlusMinus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, onPlusMinusClicked takes no argument, so the tapped view p0
        // is dropped here.
        target.onPlusMinusClicked();
      }
    });
    // From here on, the two headers, the tab layout, its linear container and the image pager are
    // looked up and cast without click listeners.
    view = finder.findRequiredView(source, R.id.tv_local_currency_header, "field 'tvLocalCurrencyHeader'");
    target.tvLocalCurrencyHeader = finder.castView(view, R.id.tv_local_currency_header, "field 'tvLocalCurrencyHeader'");
    view = finder.findRequiredView(source, R.id.tv_trip_currency_header, "field 'tvTripCurrencyHeader'");
    target.tvTripCurrencyHeader = finder.castView(view, R.id.tv_trip_currency_header, "field 'tvTripCurrencyHeader'");
    view = finder.findRequiredView(source, R.id.city_tab_layout, "field 'cityTabLayout'");
    target.cityTabLayout = finder.castView(view, R.id.city_tab_layout, "field 'cityTabLayout'");
    view = finder.findRequiredView(source, R.id.city_tab_linear_layout, "field 'cityTabLinearLayout'");
    target.cityTabLinearLayout = finder.castView(view, R.id.city_tab_linear_layout, "field 'cityTabLinearLayout'");
    // The pager is cast to the androidx ViewPager imported above, so a layout that uses an
    // unrelated view class for this id makes castView fail here.
    view = finder.findRequiredView(source, R.id.trips_image_pager, "field 'tripImagePager'");
    target.tripImagePager = finder.castView(view, R.id.trips_image_pager, "field 'tripImagePager'");
  }

  /**
   * Releases the view references by setting each field assigned in bind back to null, in the same
   * order. The click listeners set in bind stay on the views. A field added to bind needs a
   * matching line here, or the target keeps holding that view.
   */
  @Override
  public void unbind(T target) {
    target.tvLocalCurrency = null;
    target.tvLocalCurrencyExchangeValue = null;
    target.tvLocalSymbol = null;
    target.tvLocalCurrencyValue = null;
    target.viewSwitch = null;
    target.tvTripCurrencyName = null;
    target.tvTripCurrencyExchangeValue = null;
    target.tvTripCurrencySymbol = null;
    target.tvTripCurrencyBox = null;
    target.view1 = null;
    target.view11 = null;
    target.tvAc = null;
    target.tvErase = null;
    target.tvPercent = null;
    target.tvDivide = null;
    target.tvSeven = null;
    target.tvEight = null;
    target.tvNine = null;
    target.tvMultiply = null;
    target.tvFour = null;
    target.tvFive = null;
    target.tvSix = null;
    target.tvSubtract = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.tvAdd = null;
    target.tvZero = null;
    target.tvDecimal = null;
    target.tvEquals = null;
    target.localSeparatorView = null;
    target.tvPlusMinus = null;
    target.tvLocalCurrencyHeader = null;
    target.tvTripCurrencyHeader = null;
    target.cityTabLayout = null;
    target.cityTabLinearLayout = null;
    target.tripImagePager = null;
  }
}
