/*
 * Connects a HomeFragment's view fields and click handlers to the views of an inflated layout, and
 * disconnects the fields again. bind looks up each id under source through the ButterKnife Finder,
 * casts the result to the declared type of the matching field on target and stores it. For many of
 * those views, and for a few that have no field, it attaches listeners that forward to
 * target.onClick or target.handleCurrencyLOngClick. unbind sets each field bind assigned back to
 * null. bind must run against a fully inflated layout before the fragment reads these fields, and
 * the fields must not be private because they are assigned directly from this class.
 */
package com.telvetia.pririlin.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;

/**
 * The type parameter lets one binder serve HomeFragment and any subclass; every field and handler
 * touched here is declared on HomeFragment, so the same assignments work on a subclass instance.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Walks the layout one id at a time in a fixed order: look up, cast, assign, then attach
   * listeners if the id also carries a handler. If a lookup or cast throws, binding stops there,
   * so fields earlier in the order are already set, every later field stays null and no later
   * listener is attached. finder and target are final because the anonymous listeners below
   * capture them.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each lookup replaces it before the listener lines run,
    // so a listener always attaches to the view just found.
    View view;
    // findRequiredView throws instead of returning null when the id is absent under source; the
    // third argument is only the text placed in that error, naming which field or method needed
    // the view.
    view = finder.findRequiredView(source, R.id.pager, "field 'imageSliderPager'");
    // castView converts the found view to the declared type of imageSliderPager by generic
    // inference, so a layout element of the wrong class fails here, with the description in the
    // message, rather than at the fragment's first use of the field.
    target.imageSliderPager = finder.castView(view, R.id.pager, "field 'imageSliderPager'");
    view = finder.findRequiredView(source, R.id.shimmer_view_container, "field 'mShimmerViewContainer'");
    target.mShimmerViewContainer = finder.castView(view, R.id.shimmer_view_container, "field 'mShimmerViewContainer'");
    view = finder.findRequiredView(source, R.id.diffLayout, "field 'diffLayout'");
    target.diffLayout = finder.castView(view, R.id.diffLayout, "field 'diffLayout'");
    // A description naming both a field and a method means this view is stored and also gets a
    // listener, as the lines right after it show.
    view = finder.findRequiredView(source, R.id.imageforward, "field 'imageForward' and method 'onClick'");
    target.imageForward = finder.castView(view, R.id.imageforward, "field 'imageForward'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener calls doClick only when no other debounced click is pending, and
      // that gate is shared by all such listeners, so two quick taps, even on two different views
      // in this method, deliver only the first until the re-enable posted to the view runs.
      @Override
      public void doClick(
        View v
      ) {
        // Every click source in bind funnels into the same target.onClick, which receives the
        // tapped view as its only way to tell the sources apart.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.imagebackward, "field 'imageBackward' and method 'onClick'");
    target.imageBackward = finder.castView(view, R.id.imagebackward, "field 'imageBackward'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // checkinDate and checkoutDate are stored without listeners; taps for those dates arrive
    // through date_checkin_layout and date_checkout_layout, bound near the end of this method.
    view = finder.findRequiredView(source, R.id.checkin_date_text, "field 'checkinDate'");
    target.checkinDate = finder.castView(view, R.id.checkin_date_text, "field 'checkinDate'");
    view = finder.findRequiredView(source, R.id.checkout_date_text, "field 'checkoutDate'");
    target.checkoutDate = finder.castView(view, R.id.checkout_date_text, "field 'checkoutDate'");
    view = finder.findRequiredView(source, R.id.hotel_search_layout, "field 'destinationSearchField' and method 'onClick'");
    target.destinationSearchField = finder.castView(view, R.id.hotel_search_layout, "field 'destinationSearchField'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // hotelLocation, the three counters and progressBar are stored only; a tap on the rooms area
    // comes from rooms_seats_layout further down.
    view = finder.findRequiredView(source, R.id.hotel_location, "field 'hotelLocation'");
    target.hotelLocation = finder.castView(view, R.id.hotel_location, "field 'hotelLocation'");
    view = finder.findRequiredView(source, R.id.numberofrooms, "field 'numberOfRooms'");
    target.numberOfRooms = finder.castView(view, R.id.numberofrooms, "field 'numberOfRooms'");
    view = finder.findRequiredView(source, R.id.numberofadult, "field 'numberOfAdults'");
    target.numberOfAdults = finder.castView(view, R.id.numberofadult, "field 'numberOfAdults'");
    view = finder.findRequiredView(source, R.id.numberofchild, "field 'numberOfChildren'");
    target.numberOfChildren = finder.castView(view, R.id.numberofchild, "field 'numberOfChildren'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.home_frame, "field 'homeFrame'");
    target.homeFrame = finder.castView(view, R.id.home_frame, "field 'homeFrame'");
    view = finder.findRequiredView(source, R.id.place_holder_image, "field 'placeHolderImage'");
    target.placeHolderImage = finder.castView(view, R.id.place_holder_image, "field 'placeHolderImage'");
    // hotelToastPinView is stored as found, with no castView, so any View class is accepted for
    // this id and no type check happens for it.
    view = finder.findRequiredView(source, R.id.toast_view_location, "field 'hotelToastPinView'");
    target.hotelToastPinView = view;
    view = finder.findRequiredView(source, R.id.bb_coin_frame, "field 'bbCoin' and method 'onClick'");
    target.bbCoin = finder.castView(view, R.id.bb_coin_frame, "field 'bbCoin'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bb_coin_image, "field 'bbCoinImage'");
    target.bbCoinImage = finder.castView(view, R.id.bb_coin_image, "field 'bbCoinImage'");
    // frame_dollar is the only id in this method with two handlers attached: a debounced click and
    // a long click.
    view = finder.findRequiredView(source, R.id.frame_dollar, "field 'bbDollar', method 'onClick', and method 'handleCurrencyLOngClick'");
    target.bbDollar = finder.castView(view, R.id.frame_dollar, "field 'bbDollar'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    ((View) view).setOnLongClickListener(new View.OnLongClickListener() {
      // The long-click listener is a plain View.OnLongClickListener, not debounced, so it reaches
      // the fragment whenever the platform reports a long press, regardless of the shared click
      // gate.
      @Override
      public boolean onLongClick(
        View v
      ) {
        // The boolean from handleCurrencyLOngClick goes straight back to the platform: true marks
        // the press consumed so no click follows when the finger lifts, while false lets the
        // debounced click above fire on release as well.
        return target.handleCurrencyLOngClick();
      }
    });
    // bbCurrencySymbol and currencyLayout sit beside frame_dollar in this sequence but receive no
    // listeners.
    view = finder.findRequiredView(source, R.id.bb_currency_symbol, "field 'bbCurrencySymbol'");
    target.bbCurrencySymbol = finder.castView(view, R.id.bb_currency_symbol, "field 'bbCurrencySymbol'");
    view = finder.findRequiredView(source, R.id.currency_layout, "field 'currencyLayout'");
    target.currencyLayout = finder.castView(view, R.id.currency_layout, "field 'currencyLayout'");
    // coinFLipView is bound from flip_view, while taps on flip_layout reach onClick through a
    // separate listener attached near the end with no field behind it.
    view = finder.findRequiredView(source, R.id.flip_view, "field 'coinFLipView'");
    target.coinFLipView = finder.castView(view, R.id.flip_view, "field 'coinFLipView'");
    view = finder.findRequiredView(source, R.id.countdown_view, "field 'mCountdown'");
    target.mCountdown = finder.castView(view, R.id.countdown_view, "field 'mCountdown'");
    view = finder.findRequiredView(source, R.id.past_countdown_view, "field 'pastCountdownView'");
    target.pastCountdownView = finder.castView(view, R.id.past_countdown_view, "field 'pastCountdownView'");
    view = finder.findRequiredView(source, R.id.tv_your_trip, "field 'yourTrip'");
    target.yourTrip = finder.castView(view, R.id.tv_your_trip, "field 'yourTrip'");
    view = finder.findRequiredView(source, R.id.trips_next, "field 'tripsNext' and method 'onClick'");
    target.tripsNext = finder.castView(view, R.id.trips_next, "field 'tripsNext'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // timerLayout, tripsLayout and introLayout are stored only; none of them gets a listener here.
    view = finder.findRequiredView(source, R.id.timer_layout, "field 'timerLayout'");
    target.timerLayout = finder.castView(view, R.id.timer_layout, "field 'timerLayout'");
    view = finder.findRequiredView(source, R.id.trips_layout, "field 'tripsLayout'");
    target.tripsLayout = finder.castView(view, R.id.trips_layout, "field 'tripsLayout'");
    view = finder.findRequiredView(source, R.id.intro_layout, "field 'introLayout'");
    target.introLayout = finder.castView(view, R.id.intro_layout, "field 'introLayout'");
    // Each of the three lottieView ids is required on its own, so removing any one from the layout
    // makes bind throw even if the other two remain.
    view = finder.findRequiredView(source, R.id.lottieView, "field 'lottieView'");
    target.lottieView = finder.castView(view, R.id.lottieView, "field 'lottieView'");
    view = finder.findRequiredView(source, R.id.lottieView2, "field 'lottieView2'");
    target.lottieView2 = finder.castView(view, R.id.lottieView2, "field 'lottieView2'");
    view = finder.findRequiredView(source, R.id.lottieView3, "field 'lottieView3'");
    target.lottieView3 = finder.castView(view, R.id.lottieView3, "field 'lottieView3'");
    view = finder.findRequiredView(source, R.id.trip_desc_one, "field 'tripDescOne'");
    target.tripDescOne = finder.castView(view, R.id.trip_desc_one, "field 'tripDescOne'");
    view = finder.findRequiredView(source, R.id.trip_desc_two, "field 'tripDescTwo'");
    target.tripDescTwo = finder.castView(view, R.id.trip_desc_two, "field 'tripDescTwo'");
    view = finder.findRequiredView(source, R.id.create_trip, "field 'createTrip' and method 'onClick'");
    target.createTrip = finder.castView(view, R.id.create_trip, "field 'createTrip'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.create_trip_next, "field 'createTripNext' and method 'onClick'");
    target.createTripNext = finder.castView(view, R.id.create_trip_next, "field 'createTripNext'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progress_layout, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.progress_bar_timer, "field 'progressBarTimer'");
    target.progressBarTimer = finder.castView(view, R.id.progress_bar_timer, "field 'progressBarTimer'");
    view = finder.findRequiredView(source, R.id.difference_llayout, "field 'difference_llayout'");
    target.difference_llayout = finder.castView(view, R.id.difference_llayout, "field 'difference_llayout'");
    // description_layout and bbrobot are stored and clickable, while bbrobot_mask just after them
    // is stored only.
    view = finder.findRequiredView(source, R.id.description_layout, "field 'description_layout' and method 'onClick'");
    target.description_layout = finder.castView(view, R.id.description_layout, "field 'description_layout'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bbrobot, "field 'bbrobot' and method 'onClick'");
    target.bbrobot = finder.castView(view, R.id.bbrobot, "field 'bbrobot'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bbrobot_mask, "field 'bbrobot_mask'");
    target.bbrobot_mask = finder.castView(view, R.id.bbrobot_mask, "field 'bbrobot_mask'");
    // The future/ongoing and past mask ids each get a click listener, whereas their login
    // counterparts, bbrobot_login_future_ongoing and bbrobot_login_past, are stored without one.
    view = finder.findRequiredView(source, R.id.bbrobot_mask_future_ongoing, "field 'bbrobotMaskFutureOngoing' and method 'onClick'");
    target.bbrobotMaskFutureOngoing = finder.castView(view, R.id.bbrobot_mask_future_ongoing, "field 'bbrobotMaskFutureOngoing'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bbrobot_login_future_ongoing, "field 'bbrobotLoginFutureOngoing'");
    target.bbrobotLoginFutureOngoing = finder.castView(view, R.id.bbrobot_login_future_ongoing, "field 'bbrobotLoginFutureOngoing'");
    view = finder.findRequiredView(source, R.id.bbrobot_mask_past, "field 'bbrobotMaskPast' and method 'onClick'");
    target.bbrobotMaskPast = finder.castView(view, R.id.bbrobot_mask_past, "field 'bbrobotMaskPast'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bbrobot_login_past, "field 'bbrobotLoginPast'");
    target.bbrobotLoginPast = finder.castView(view, R.id.bbrobot_login_past, "field 'bbrobotLoginPast'");
    view = finder.findRequiredView(source, R.id.iv_bbot_mask, "field 'ivBbotMask'");
    target.ivBbotMask = finder.castView(view, R.id.iv_bbot_mask, "field 'ivBbotMask'");
    view = finder.findRequiredView(source, R.id.bbrobot_move, "field 'bbrobot_move'");
    target.bbrobot_move = finder.castView(view, R.id.bbrobot_move, "field 'bbrobot_move'");
    view = finder.findRequiredView(source, R.id.lets_layout, "field 'lets_layout'");
    target.lets_layout = finder.castView(view, R.id.lets_layout, "field 'lets_layout'");
    // This id constant comes from the Material Components library's R class rather than the app's;
    // the lookup is by that integer, so the layout element must carry an id with that value for
    // findRequiredView to succeed.
    view = finder.findRequiredView(source, com.google.android.material.R.id.container, "field 'container'");
    target.container = finder.castView(view, com.google.android.material.R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.search_form_overlay, "field 'search_form_overlay'");
    target.search_form_overlay = finder.castView(view, R.id.search_form_overlay, "field 'search_form_overlay'");
    view = finder.findRequiredView(source, R.id.welcome_next_arrow, "field 'welcome_next_arrow' and method 'onClick'");
    target.welcome_next_arrow = finder.castView(view, R.id.welcome_next_arrow, "field 'welcome_next_arrow'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.circleMenuHome, "field 'circleMenu'");
    target.circleMenu = finder.castView(view, R.id.circleMenuHome, "field 'circleMenu'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    // bbot_overlay1, bbot_overlay2, rl_bBot_icon and bbot_overlay3 all forward clicks to onClick;
    // bbot_overlay4 below is stored without a listener.
    view = finder.findRequiredView(source, R.id.bbot_overlay1, "field 'bbot_overlay1' and method 'onClick'");
    target.bbot_overlay1 = finder.castView(view, R.id.bbot_overlay1, "field 'bbot_overlay1'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bbot_overlay2, "field 'bbot_overlay2' and method 'onClick'");
    target.bbot_overlay2 = finder.castView(view, R.id.bbot_overlay2, "field 'bbot_overlay2'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bBot_icon, "field 'rlBbotIcon' and method 'onClick'");
    target.rlBbotIcon = finder.castView(view, R.id.rl_bBot_icon, "field 'rlBbotIcon'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bbot_overlay3, "field 'bbot_overlay3' and method 'onClick'");
    target.bbot_overlay3 = finder.castView(view, R.id.bbot_overlay3, "field 'bbot_overlay3'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bbot_overlay4, "field 'bbot_overlay4'");
    target.bbot_overlay4 = finder.castView(view, R.id.bbot_overlay4, "field 'bbot_overlay4'");
    // how_do_i_parent is stored in ivHowDoI; the field name does not follow the id, so search by
    // id when tracing it in the layout.
    view = finder.findRequiredView(source, R.id.how_do_i_parent, "field 'ivHowDoI'");
    target.ivHowDoI = finder.castView(view, R.id.how_do_i_parent, "field 'ivHowDoI'");
    view = finder.findRequiredView(source, R.id.lets_text, "field 'dialogWelcomeTextView'");
    target.dialogWelcomeTextView = finder.castView(view, R.id.lets_text, "field 'dialogWelcomeTextView'");
    // The description string names the field, not the id, so a failure on this lookup reports
    // lets_butto while the layout element is lets_button.
    view = finder.findRequiredView(source, R.id.lets_button, "field 'lets_butto' and method 'onClick'");
    target.lets_butto = finder.castView(view, R.id.lets_button, "field 'lets_butto'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // desc_one and lets_text feed widgetWelcomeTextView and dialogWelcomeTextView, whose names
    // also differ from their ids.
    view = finder.findRequiredView(source, R.id.desc_one, "field 'widgetWelcomeTextView'");
    target.widgetWelcomeTextView = finder.castView(view, R.id.desc_one, "field 'widgetWelcomeTextView'");
    view = finder.findRequiredView(source, R.id.overlay1, "field 'overlay'");
    target.overlay = finder.castView(view, R.id.overlay1, "field 'overlay'");
    // From here on, ids are bound for their click only: no field holds them, the descriptions
    // mention just the method, and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.flip_layout, "method 'onClick'");
    // No cast appears on these calls because view is already typed as View.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // The check-in and check-out rows are clickable, while the date text fields bound earlier are
    // not; both routes end in the same onClick.
    view = finder.findRequiredView(source, R.id.date_checkin_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.date_checkout_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // The rooms row forwards its tap here; the counters it relates to were stored earlier without
    // listeners.
    view = finder.findRequiredView(source, R.id.rooms_seats_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // search_button comes from the com.rey.material library's R class; as with the Material id
    // above, the layout element must carry that library id's value for the lookup to pass.
    view = finder.findRequiredView(source, com.rey.material.R.id.search_button, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Resets each field bind assigned, in the same order, so the fragment stops holding views
   * through them. Only fields are touched: the listeners set in bind remain on their views, and
   * the five click-only ids have no field to clear. Fields read after this call are null until the
   * next bind.
   */
  @Override
  public void unbind(T target) {
    target.imageSliderPager = null;
    target.mShimmerViewContainer = null;
    target.diffLayout = null;
    target.imageForward = null;
    target.imageBackward = null;
    target.checkinDate = null;
    target.checkoutDate = null;
    target.destinationSearchField = null;
    target.hotelLocation = null;
    target.numberOfRooms = null;
    target.numberOfAdults = null;
    target.numberOfChildren = null;
    target.progressBar = null;
    target.homeFrame = null;
    target.placeHolderImage = null;
    // hotelToastPinView is cleared like the cast fields even though bind stored it without a cast.
    target.hotelToastPinView = null;
    target.bbCoin = null;
    target.bbCoinImage = null;
    target.bbDollar = null;
    target.bbCurrencySymbol = null;
    target.currencyLayout = null;
    target.coinFLipView = null;
    target.mCountdown = null;
    target.pastCountdownView = null;
    target.yourTrip = null;
    target.tripsNext = null;
    target.timerLayout = null;
    target.tripsLayout = null;
    target.introLayout = null;
    target.lottieView = null;
    target.lottieView2 = null;
    target.lottieView3 = null;
    target.tripDescOne = null;
    target.tripDescTwo = null;
    target.createTrip = null;
    target.createTripNext = null;
    target.progressLayout = null;
    target.progressBarTimer = null;
    target.difference_llayout = null;
    target.description_layout = null;
    target.bbrobot = null;
    target.bbrobot_mask = null;
    target.bbrobotMaskFutureOngoing = null;
    target.bbrobotLoginFutureOngoing = null;
    target.bbrobotMaskPast = null;
    target.bbrobotLoginPast = null;
    target.ivBbotMask = null;
    target.bbrobot_move = null;
    target.lets_layout = null;
    // container is cleared by field name alone; the library id used to find it matters only in
    // bind.
    target.container = null;
    target.search_form_overlay = null;
    target.welcome_next_arrow = null;
    target.circleMenu = null;
    target.scrollView = null;
    target.bbot_overlay1 = null;
    target.bbot_overlay2 = null;
    target.rlBbotIcon = null;
    target.bbot_overlay3 = null;
    target.bbot_overlay4 = null;
    target.ivHowDoI = null;
    target.dialogWelcomeTextView = null;
    target.lets_butto = null;
    target.widgetWelcomeTextView = null;
    // A field added to bind needs a matching null assignment here, or the fragment keeps a
    // reference to that view after unbind.
    target.overlay = null;
  }
}
