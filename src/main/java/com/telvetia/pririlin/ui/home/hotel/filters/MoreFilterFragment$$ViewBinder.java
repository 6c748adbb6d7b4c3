/*
 * Looks up each required view of the more-filters layout, casts it into the matching field of the
 * fragment, and attaches click and long-click listeners that forward to the fragment's handlers.
 * unbind clears those same fields afterwards. bind must run after the fragment's layout is
 * inflated, because findRequiredView throws rather than returning null when an id is missing from
 * the source. Every click listener here calls the one target.onClick(View), which switches on the
 * view id, so a new clickable id needs both a listener here and a case there.
 */
package com.telvetia.pririlin.ui.home.hotel.filters;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;

/**
 * Typed on T extends MoreFilterFragment so the binder can write the fragment's package-private
 * fields directly, which is why it lives in the fragment's package.
 */
public class MoreFilterFragment$$ViewBinder<T extends MoreFilterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup, so each listener block must follow the lookup of its own id
    // and come before view is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.gv_amenitiesfilter, "field 'mAmenitiesFilteredGridView'");
    target.mAmenitiesFilteredGridView = finder.castView(view, R.id.gv_amenitiesfilter, "field 'mAmenitiesFilteredGridView'");
    view = finder.findRequiredView(source, R.id.tv_min_price, "field 'textMinPrice'");
    target.textMinPrice = finder.castView(view, R.id.tv_min_price, "field 'textMinPrice'");
    view = finder.findRequiredView(source, R.id.tv_max_price, "field 'textMaxPrice'");
    target.textMaxPrice = finder.castView(view, R.id.tv_max_price, "field 'textMaxPrice'");
    view = finder.findRequiredView(source, R.id.userrating, "field 'userRatingView'");
    target.userRatingView = finder.castView(view, R.id.userrating, "field 'userRatingView'");
    view = finder.findRequiredView(source, R.id.pricebar_with_label, "field 'multiSlider'");
    target.multiSlider = finder.castView(view, R.id.pricebar_with_label, "field 'multiSlider'");
    view = finder.findRequiredView(source, R.id.toggle_star_1, "field 'toggleStar1'");
    target.toggleStar1 = finder.castView(view, R.id.toggle_star_1, "field 'toggleStar1'");
    view = finder.findRequiredView(source, R.id.toggle_star_2, "field 'toggleStar2'");
    target.toggleStar2 = finder.castView(view, R.id.toggle_star_2, "field 'toggleStar2'");
    view = finder.findRequiredView(source, R.id.toggle_star_3, "field 'toggleStar3'");
    target.toggleStar3 = finder.castView(view, R.id.toggle_star_3, "field 'toggleStar3'");
    view = finder.findRequiredView(source, R.id.toggle_star_4, "field 'toggleStar4'");
    target.toggleStar4 = finder.castView(view, R.id.toggle_star_4, "field 'toggleStar4'");
    view = finder.findRequiredView(source, R.id.toggle_star_5, "field 'toggleStar5'");
    target.toggleStar5 = finder.castView(view, R.id.toggle_star_5, "field 'toggleStar5'");
    // fully_booked_check and fully_booked_view both forward to onClick, where their ids share one
    // case, so tapping the checkbox or its surrounding row toggles the fully-booked filter the
    // same way.
    view = finder.findRequiredView(source, R.id.fully_booked_check, "field 'cbFullyBooked' and method 'onClick'");
    target.cbFullyBooked = finder.castView(view, R.id.fully_booked_check, "field 'cbFullyBooked'");
    // DebouncingOnClickListener ignores further clicks, on this or any other debounced view, until
    // a task posted to the main thread re-enables it, so a rapid double tap reaches onClick only
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.show_fully_text, "field 'fullyBookedText'");
    target.fullyBookedText = finder.castView(view, R.id.show_fully_text, "field 'fullyBookedText'");
    view = finder.findRequiredView(source, R.id.fully_booked_view, "field 'fullyBookedView' and method 'onClick'");
    target.fullyBookedView = finder.castView(view, R.id.fully_booked_view, "field 'fullyBookedView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rv_neighbourhoods, "field 'rvNeighbourHoods'");
    target.rvNeighbourHoods = finder.castView(view, R.id.rv_neighbourhoods, "field 'rvNeighbourHoods'");
    // linear_show reaches handleShowTextEvent through onClick, which expands or collapses the
    // neighbourhood list.
    view = finder.findRequiredView(source, R.id.linear_show, "field 'linearShow' and method 'onClick'");
    target.linearShow = finder.castView(view, R.id.linear_show, "field 'linearShow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_triangleUpDown, "field 'ivTriangleUpDown'");
    target.ivTriangleUpDown = finder.castView(view, R.id.iv_triangleUpDown, "field 'ivTriangleUpDown'");
    view = finder.findRequiredView(source, R.id.tv_show_more_less, "field 'tv_showMoreLess'");
    target.tv_showMoreLess = finder.castView(view, R.id.tv_show_more_less, "field 'tv_showMoreLess'");
    view = finder.findRequiredView(source, R.id.neighbourhood_layout, "field 'neighbourhoodLayout'");
    target.neighbourhoodLayout = finder.castView(view, R.id.neighbourhood_layout, "field 'neighbourhoodLayout'");
    view = finder.findRequiredView(source, R.id.more_filters_scroll, "field 'moreFiltersScroll'");
    target.moreFiltersScroll = finder.castView(view, R.id.more_filters_scroll, "field 'moreFiltersScroll'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'currencyLoader'");
    target.currencyLoader = finder.castView(view, R.id.progress_bar, "field 'currencyLoader'");
    // bb_coin_frame and frame_dollar are the two price-unit choices; onClick switches between them
    // and then redraws the slider.
    view = finder.findRequiredView(source, R.id.bb_coin_frame, "field 'bbCoin' and method 'onClick'");
    target.bbCoin = finder.castView(view, R.id.bb_coin_frame, "field 'bbCoin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bb_coin_image, "field 'bbCoinImage'");
    target.bbCoinImage = finder.castView(view, R.id.bb_coin_image, "field 'bbCoinImage'");
    // frame_dollar gets two listeners on the same view: a debounced tap goes to onClick and a long
    // press goes to handleCurrencyLOngClick.
    view = finder.findRequiredView(source, R.id.frame_dollar, "field 'bbDollar', method 'onClick', and method 'handleCurrencyLOngClick'");
    target.bbDollar = finder.castView(view, R.id.frame_dollar, "field 'bbDollar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // A plain View.OnLongClickListener with no debouncing; the handler returns true, which marks
    // the long press as consumed so no click fires when the finger lifts.
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View p0) {
          return target.handleCurrencyLOngClick();
        }
      });
    view = finder.findRequiredView(source, R.id.currency_layout, "field 'currencyLayout'");
    target.currencyLayout = finder.castView(view, R.id.currency_layout, "field 'currencyLayout'");
    view = finder.findRequiredView(source, R.id.flip_view, "field 'coinFLipView'");
    target.coinFLipView = finder.castView(view, R.id.flip_view, "field 'coinFLipView'");
    view = finder.findRequiredView(source, R.id.layout_min_max_price, "field 'linearMinMaxPrice'");
    target.linearMinMaxPrice = finder.castView(view, R.id.layout_min_max_price, "field 'linearMinMaxPrice'");
    view = finder.findRequiredView(source, R.id.min_max_coins, "field 'constLayoutMinMaxCoins'");
    target.constLayoutMinMaxCoins = finder.castView(view, R.id.min_max_coins, "field 'constLayoutMinMaxCoins'");
    view = finder.findRequiredView(source, R.id.tv_min_coin, "field 'tvMinCoin'");
    target.tvMinCoin = finder.castView(view, R.id.tv_min_coin, "field 'tvMinCoin'");
    view = finder.findRequiredView(source, R.id.tv_max_coin, "field 'tvMaxCoin'");
    target.tvMaxCoin = finder.castView(view, R.id.tv_max_coin, "field 'tvMaxCoin'");
    view = finder.findRequiredView(source, R.id.per_night_max, "field 'tvMaxPerNight'");
    target.tvMaxPerNight = finder.castView(view, R.id.per_night_max, "field 'tvMaxPerNight'");
    view = finder.findRequiredView(source, R.id.tv_show_prices_in, "field 'tvShowPricesIn'");
    target.tvShowPricesIn = finder.castView(view, R.id.tv_show_prices_in, "field 'tvShowPricesIn'");
    view = finder.findRequiredView(source, R.id.bb_currency_symbol, "field 'bbCurrencySymbol'");
    target.bbCurrencySymbol = finder.castView(view, R.id.bb_currency_symbol, "field 'bbCurrencySymbol'");
    // The five rating toggles and spinner_currency have no field here; they are looked up only to
    // attach the onClick listener, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.one_plus, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.two_plus, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.three_plus, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.four_plus, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.five_plus, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // spinner_currency is also found with findViewById in onViewCreated and stored in
    // spinnerCurrencies; here it only gets the listener, and onClick opens the currency picker
    // from it.
    view = finder.findRequiredView(source, R.id.spinner_currency, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field that bind assigned, so the fragment holds no views once its view is
   * destroyed. The listeners stay on the views and are released with them. spinnerCurrencies and
   * sortOrder are set outside this binder and are left untouched.
   */
  @Override
  public void unbind(T target) {
    target.mAmenitiesFilteredGridView = null;
    target.textMinPrice = null;
    target.textMaxPrice = null;
    target.userRatingView = null;
    target.multiSlider = null;
    target.toggleStar1 = null;
    target.toggleStar2 = null;
    target.toggleStar3 = null;
    target.toggleStar4 = null;
    target.toggleStar5 = null;
    target.cbFullyBooked = null;
    target.fullyBookedText = null;
    target.fullyBookedView = null;
    target.rvNeighbourHoods = null;
    target.linearShow = null;
    target.ivTriangleUpDown = null;
    target.tv_showMoreLess = null;
    target.neighbourhoodLayout = null;
    target.moreFiltersScroll = null;
    target.currencyLoader = null;
    target.bbCoin = null;
    target.bbCoinImage = null;
    target.bbDollar = null;
    target.currencyLayout = null;
    target.coinFLipView = null;
    target.linearMinMaxPrice = null;
    target.constLayoutMinMaxCoins = null;
    target.tvMinCoin = null;
    target.tvMaxCoin = null;
    target.tvMaxPerNight = null;
    target.tvShowPricesIn = null;
    target.bbCurrencySymbol = null;
  }
}
