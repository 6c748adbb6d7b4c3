/*
 * Displays the booking confirmation screen shown before guest details are entered, built from the
 * hotel, booking and room parcelables in the fragment arguments. onViewCreated chooses one of two
 * setup paths. setUpdateData runs when the AppContext currency-change flag is set, and setData
 * runs otherwise. Each path fills the hotel, room, cancellation and extra-person rows, then posts
 * work that creates the PrebookHandler, the room adapter, the grand total and the cancellation
 * policy list. The confirm button enforces a search-expiry check and the terms checkbox, sometimes
 * scrolling to the bottom first so the scroll listener can continue. Continuing stores the total
 * and any special requirement, then asks NavigationActivity to open the guest screen. Bookmark and
 * compare links save local records and refresh the hotel detail tabs.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.bookmark.BookmarkDataSource;
import com.telvetia.pririlin.data.local.bookmark.BookmarkLocalDataSource;
import com.telvetia.pririlin.data.local.compare.CompareDataSource;
import com.telvetia.pririlin.data.local.compare.CompareLocalDataSource;
import com.telvetia.pririlin.data.model.Amenities;
import com.telvetia.pririlin.data.model.Bookmark;
import com.telvetia.pririlin.data.model.Compare;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.model.PostpaidTaxFeesBreakdown;
import com.telvetia.pririlin.data.model.Room;
import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.model.hotel.CancellationPolicy;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.SearchContextRooms;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.events.MapUpdateEvent;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseBundleMaker;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName.FIREBASE_EVENT_NAME;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName.FIREBASE_PROPERTY_NAME;
import com.telvetia.pririlin.ui.common.customviews.CustomButton;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.dialogtoast.TargetTooltip;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.common.ratings.BbRatingView;
import com.telvetia.pririlin.ui.common.screensession.UiSessionManagement;
import com.telvetia.pririlin.ui.common.textviews.JustifyTextView;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.HotelDetailTabFragment;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.PrebookHandler;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.adapters.CancellationPolicyAdapter;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.adapters.RoomBookingAdapter;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.CentralizedCheckTablet;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.LocaleUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.MathUtils;
import com.telvetia.pririlin.utils.StringUtils;
import com.telvetia.pririlin.utils.config.ApiConstants;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.JsonKeys;
import com.telvetia.pririlin.utils.config.MapKeys;
import com.telvetia.pririlin.utils.config.RequestCodes;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Must be hosted by NavigationActivity, because onViewCreated casts getActivity() to it and most
 * methods call into it. Views are bound by ButterKnife in both onCreateView and onViewCreated.
 * Null checks on bound views, such as rvBookRooms or compare, guard callbacks that may run when no
 * view is bound.
 */
public class PreBookingFragment extends Fragment {

  @Bind(R.id.tv_payment_summary)
  TextView tvPaymantSummary;
  @Bind(R.id.cancellation_policy)
  TextView tvCancellationPolicy;
  @Bind(R.id.img_bed)
  ImageView imgBed;
  @Bind(R.id.layout_bed)
  RelativeLayout layoutBed;
  @Bind(R.id.img_meal)
  ImageView imgMeal;
  @Bind(R.id.layout_meal)
  RelativeLayout layoutMeal;
  @Bind(R.id.img_cancel)
  ImageView imgCancel;
  @Bind(R.id.no_cancellation_view)
  RelativeLayout noCancellationView;
  @Bind(R.id.firstRow)
  RelativeLayout firstRow;
  @Bind(R.id.check_in_out_dates)
  TextView checkInOutDates;
  @Bind(R.id.tv_amount)
  TextView tvAmount;
  @Bind(R.id.hotel_checkin_layout)
  RelativeLayout hotelCheckinLayout;
  /**
   * Its checked state is the only gate in continueWithBookingProcess. It is public so other code
   * can read it, and it is cleared again by resetCheckBox and setTermsAndContionsTextData.
   */
  @Bind(R.id.terms_and_conditions_check)
  public CheckBox termsAndConditions;
  @Bind(R.id.meal_spec)
  TextView mealSpec;
  @Bind(R.id.room_specification)
  TextView roomSpecification;
  @Bind(R.id.tv_room_name)
  TextView tvRoomName;
  @Bind(R.id.btn_confirm_booking)
  CustomButton btnConfirmBooking;
  @Bind(R.id.btn_confirm_booking_1)
  CustomButton btnConfirmBooking1;
  @Bind(R.id.rv_book_rooms)
  RecyclerView rvBookRooms;
  @Bind(R.id.rv_cancellation_policies)
  RecyclerView rvCancellationPolicies;
  @Bind(R.id.et_additional_requirements)
  EditText etEditionalRequirements;
  @Bind(R.id.tv_grand_total)
  TextView tvGrandTotal;
  @Bind(R.id.tv_amount_grand_total)
  TextView tvAmountGrandTotal;
  @Bind(R.id.room_full_name)
  TextView tvroomfullname;
  @Bind(R.id.tv_taxes_fees)
  TextView tvTaxesFees;
  @Bind(R.id.tv_amount_taxes)
  TextView tvAmountTaxes;
  @Bind(R.id.tv_taxes_divider)
  TextView tvTaxesDivider;
  @Bind(R.id.taxes_fees_row)
  RelativeLayout taxesFeesRow;
  @Bind(R.id.tv_bb_earn_value)
  TextView tvBbEarnValue;
  @Bind(R.id.ll_earn_value)
  LinearLayout llEarnValue;
  @Bind(R.id.tv_cb_earn_prefix)
  TextView tvCbEarnPrefix;
  @Bind(R.id.tv_cb_earn_suffix)
  TextView tvCbEarnSuffix;
  @Bind(R.id.tv_amount_final_grand_total)
  TextView tvAmountFinalGrandTotal;
  @Bind(R.id.final_grand_total_row)
  RelativeLayout finalGrandTotalRow;
  @Bind(R.id.tv_final_grand_total)
  TextView tvFinalGrandTotal;
  @Bind(R.id.bbCoinRow)
  LinearLayout bbCoinRow;
  @Bind(R.id.rl_coins_payment)
  RelativeLayout rlCoinsPayment;
  @Bind(R.id.tv_coins_payment_divider)
  TextView tvCoinsPaymentDivider;
  @Bind(R.id.tv_amount_bb_payment)
  TextView tvAmountCoinsPayment;
  /**
   * Its state is passed to every PrebookHandler call that computes the earn value, the final grand
   * total and the isUseCoins flag sent onward.
   */
  @Bind(R.id.cb_use_bb_coin)
  public CheckBox cbUseBBCoins;
  /**
   * Scroll container whose last child's bottom edge is compared with the visible area, both on
   * confirm presses and in the scroll listener.
   */
  @Bind(R.id.scroll_view)
  ScrollView parenView;
  @Bind(R.id.extra_person_row)
  TableRow extraPersonRow;
  @Bind(R.id.extra_person_underline)
  TextView extraPersonUnerLine;
  @Bind(R.id.tv_amount_extra_person)
  TextView tvAmountExtraPerson;
  @Bind(R.id.tv_extra_person)
  TextView tvExtraPerson;
  @Bind(R.id.tv_desclaimer)
  JustifyTextView tvDesclaimer;
  @Bind(R.id.terms_and_conditions)
  TextView termsAndConditionsText;
  @Bind(R.id.bookmark)
  TextView bookmark;
  @Bind(R.id.compare)
  TextView compare;
  @Bind(R.id.bookmark_view)
  LinearLayout bookmarkView;
  @Bind(R.id.view_bookmark_divider)
  View viewBookmarkDivider;
  @Bind(R.id.compare_view)
  LinearLayout compareView;
  @Bind(R.id.no_cancellation)
  TextView noCancellation;
  @Bind(R.id.coin_payment_txt)
  TextView coinPaymentTxt;
  @Bind(R.id.coin_payment_amount)
  TextView coinPaymentAmount;
  @Bind(R.id.coin_payment_layout)
  RelativeLayout coinPaymentLayout;
  @Bind(R.id.bb_coin3)
  ImageView bbCoin3;
  @Bind(R.id.tv_amount_resort_fee_total)
  TextView tvAmountResortFeeTotal;
  @Bind(R.id.tv_resort_fee)
  TextView tvResortFees;
  @Bind(R.id.line_compare)
  View lineCompare;
  @Bind(R.id.resort_fee_row)
  RelativeLayout resortFeeRow;
  @Bind(R.id.grand_total_row)
  RelativeLayout grandTotalRow;
  /**
   * Anchor view for the "agree to terms" tooltip shown when booking continues without the checkbox
   * ticked.
   */
  @Bind(R.id.tooltip)
  View tooltip;
  @Bind(R.id.bb_rating_value)
  TextView bbRatingValue;
  @Bind(R.id.bb_rating_icon)
  ImageView bbRatingIcon;
  @Bind(R.id.tv_detail)
  TextView tvDetail;
  @Bind(R.id.tv_address)
  TextView tvAddress;
  @Bind(R.id.hotel_rating)
  RatingBar hotelRating;
  @Bind(R.id.hotel_name)
  TextView hotelName;
  @Bind(R.id.hotel_name_rating_layout)
  RelativeLayout hotelNameRatingLayout;
  /**
   * Root view returned by onCreateView. It is reused for post() calls and for the global layout
   * listener, so it must be the same view the listener is later removed from.
   */
  private View mView;
  /**
   * Arguments bundle, assigned only when arguments exist. setData and setUpdateData read every
   * value from it, and continueWithBookingProcess writes the totals into it before passing it on.
   */
  private Bundle bundle;
  /**
   * Stays null until onViewCreated assigns it, which is why onResume and setUserVisibleHint guard
   * against null.
   */
  NavigationActivity activity;
  private CustomProgressDialog progressDialog;
  /**
   * Supplies the exchange rate and the localized price, tax and extra-people fee strings, all
   * parsed with Double.parseDouble.
   */
  private LoginResponse.Booking hotelBooking;
  private HotelDetailResponse hotel;
  private HotelDetailResponse.RoomPackage hotelRoom;
  private Context context;
  private Typeface latoBoldFace;
  /**
   * Assigned in initCurrencyLogic or setUpdateData. setVisiblityOfBookMarkView, the posted
   * runnables and initFirebaseAnalytics depend on that having happened first.
   */
  private UserPreference userPreference;
  /**
   * Created inside a runnable posted by initializeRoomsToBookAdapter, so it stays null until that
   * runnable has run. When hotel is null it is never created.
   */
  private PrebookHandler prebookHandler;
  /**
   * Kept in a field so onDestroyView can remove it from the same observer it was added to, then
   * cleared.
   */
  private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
  private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;
  /**
   * Its getTotalAmount() multiplied by getItemCount() gives the room total used by both confirm
   * and compare.
   */
  private RoomBookingAdapter roomBookingAdapter;
  private TermsAndConditionsDialog termsAndConditionsDialog;
  private SearchContext searchContext;
  private String hotelBBCoinValue;
  private String bullet = "•";
  /**
   * Grand total set by showGrandTotalPrice. The BB coin checkbox handler and handleUI pass it to
   * setFinalGrandTotal.
   */
  public double truncatedTotal;
  private String roomName, roomFullName;
  /**
   * Set to true only by a confirm press with the terms unchecked. The scroll listener continues
   * booking once, while it is true, then clears it.
   */
  private boolean canShowToast = false;
  /**
   * Rounded localized taxes and fees. It is set only when the room has a tax breakdown and the
   * case is not CASE5 or CASE6.
   */
  public double taxAndFees;

  @Override
  public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
    // The same do_nothing animation, stretched to 300 ms, is returned for every transition,
    // whatever the transit or enter values are.
    Animation trans = AnimationUtils.loadAnimation(getActivity(), R.anim.do_nothing);
    trans.setDuration(300);
    return trans;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated with attachToRoot false because the fragment manager attaches the returned view
    // itself.
    mView = inflater.inflate(R.layout.fragment_hotel_booking_tab, container, false);
    if (getArguments() != null) {
      bundle = getArguments();
    }
    ButterKnife.bind(this, mView);
    return mView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Re-enables the drawer that onViewCreated, onResume and setUserVisibleHint disable while this
    // screen is shown.
    activity.enableDrawer();
    mView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    parenView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
    globalLayoutListener = null;
    scrollChangedListener = null;
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    // activity is null on any resume that comes before onViewCreated has assigned it.
    if (activity != null) {
      activity.disableDrawer();
    }
    super.onResume();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // view and mView are the same object here, because onCreateView returned mView.
    ButterKnife.bind(this, mView);
    Logr.bind(PreBookingFragment.class);

    activity = (NavigationActivity) getActivity();
    context = getContext();
    activity.disableDrawer();
    latoBoldFace = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Bold.ttf");
    activity.toolbarBackButton.setVisibility(View.GONE);
    // Keeps this instance, and so its fields, across configuration changes instead of recreating
    // the fragment.
    setRetainInstance(true);

    // Order matters. initViews needs activity, and the setData or setUpdateData call below must
    // run before initFirebaseAnalytics and setVisiblityOfBookMarkView, which read hotel,
    // hotelRoom, searchContext and userPreference.
    initViews();
    focusOnAdditionalRequirement();
    // The stored-forex path is taken when the AppContext flag is set. Otherwise the booking's own
    // exchange rate is used.
    if (new AppContext(activity).getPreBookingConfirmCurrecnyChange()) {
      setUpdateData();
    } else {
      setData();
    }

    setScrollListener();
    // Logs the screen view with an empty bundle, which initFirebaseAnalytics fills with hotel,
    // room and search properties.
    initFirebaseAnalytics(FIREBASE_EVENT_NAME.hotel_search_prebooking_screen.toString(), hotelRoom, new Bundle());
    setVisiblityOfBookMarkView();
  }

  private void setScrollListener() {
    // Fires on every scroll change of the scroll view. checkAndShowToast filters out all but one
    // exact position.
    scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
      @Override
      public void onScrollChanged() {
        checkAndShowToast();
      }
    };
    parenView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
  }

  // Continues the pending booking once the user has scrolled to the bottom of the page
  private void checkAndShowToast() {
    // getResources() and the view hierarchy are only usable while the fragment is attached.
    if (isAdded()) {
      // diff is the distance from the last child's bottom to the visible bottom edge. For example,
      // child bottom 2000, height 1500 and scrollY 600 give -100.
      View view = parenView.getChildAt(parenView.getChildCount() - 1);
      int diff = (view.getBottom() - (parenView.getHeight() + parenView
              .getScrollY()));
      int expectedDiff = 100;
      // Converts 100 dp to pixels. At density 2.0 this is 200 px, so the check below passes only
      // when diff is exactly -200.
      Float expectedDiffInPixel = TypedValue.applyDimension(
              TypedValue.COMPLEX_UNIT_DIP, expectedDiff, getResources()
                      .getDisplayMetrics());
      Logr.e("Scroll " + diff + " pixels required" + expectedDiffInPixel);
      // Exact equality is required. Any other scroll position, or a scroll not started by a
      // confirm press, does nothing.
      if (diff == -expectedDiffInPixel.intValue() && canShowToast) {
        // Cleared before continuing so that later scroll events at the same position cannot start
        // booking a second time.
        canShowToast = false;
        continueWithBookingProcess();
      }
    }
  }

  @OnCheckedChanged(R.id.cb_use_bb_coin)
  public void onBBCoinCheckChange(CompoundButton compoundButton, boolean isChecked) {

    // Recomputes the earn value and the final grand total from the current truncatedTotal every
    // time the coin checkbox toggles.
    prebookHandler.setBBCoinEarnValue(isChecked, tvBbEarnValue, llEarnValue);
    prebookHandler.setFinalGrandTotal(cbUseBBCoins.isChecked(), tvAmountFinalGrandTotal, truncatedTotal,
            CURRENCY_INDICATOR, coinPaymentLayout, coinPaymentAmount);
    int visibility;
    // The coin payment row and its divider are visible only while coins are selected.
    if (isChecked) {
      visibility = View.VISIBLE;
    } else {
      visibility = View.GONE;
    }
    coinPaymentLayout.setVisibility(visibility);
    tvCoinsPaymentDivider.setVisibility(visibility);
    // A failure to hide the keyboard is logged and ignored, so the toggle still completes.
    try {
      activity.hideSoftKeyboard();
    } catch (Exception ex) {
      Logr.e("Hide Soft Keyboard");
    }
  }

  /**
   * A single handler serves five views, dispatched by view id.
   */
  @OnClick({R.id.btn_confirm_booking, R.id.terms_and_conditions, R.id.compare, R.id.bookmark, R.id.terms_and_conditions_check})
  public void onClick(final View view) {
    switch (view.getId()) {
      case R.id.btn_confirm_booking:
        // A last-search timestamp earlier than now means the search has expired.
        // UiSessionManagement handles the screen and nothing else runs for this press.
        if (searchContext.getLastHotelSearchTs() < System.currentTimeMillis()) {
          UiSessionManagement.isScreenActive(
                  RequestCodes.SCREEN_LIST.PREBOOKING_FRAGMENT.name(),
                  (NavigationActivity) getContext());
          break;
        } else if (!termsAndConditions.isChecked()) {
          // Lets the scroll listener continue booking once a smooth scroll reaches the bottom.
          canShowToast = true;
          // Uses the same bottom-distance measure as checkAndShowToast, so both agree on what "at
          // the bottom" means.
          View lastChild = parenView.getChildAt(parenView.getChildCount() - 1);
          int diff = (lastChild.getBottom() - (parenView.getHeight() + parenView
                  .getScrollY()));
          int expectedDiff = 100;
          Float expectedDiffInPixel = TypedValue.applyDimension(
                  TypedValue.COMPLEX_UNIT_DIP, expectedDiff, getResources()
                          .getDisplayMetrics());
          String deviceModel = Build.MODEL;
          // Ten-inch tablets jump straight to the bottom and fall through to
          // continueWithBookingProcess. With the terms still unchecked, that call shows the
          // tooltip.
          if (CentralizedCheckTablet.INSTANCE.ifTenInchTabletorNot(context)) {
            parenView.scrollTo(0, parenView.getBottom());
          } else if (diff != -expectedDiffInPixel.intValue()
                  && !deviceModel.contains("MI")
                  && (!(-expectedDiffInPixel.intValue() - 1 <= diff) || !(-expectedDiffInPixel.intValue() + 1 >= diff))) {

            // Scroll to the bottom first; the scroll listener continues the booking
            parenView.smoothScrollTo(0, lastChild.getBottom());
            break;
          }
          // On devices that do not scroll, the flag is cleared and the code continues directly.
          // The unchecked box then leads to the tooltip.
          canShowToast = false;
        }
        // Reached with the terms checked, or after the paths above. continueWithBookingProcess
        // re-checks the box itself.
        continueWithBookingProcess();
        break;
      case R.id.bookmark:
        setBookmarked();
        break;
      case R.id.compare:
        setToCompare();
        break;
      case R.id.terms_and_conditions:
        // Opens the terms page from ApiConstants inside a dialog and records a
        // Terms_and_Conditions analytics event.
        getTermsAndConditionsDialog().createDialog(ApiConstants.BB_TERMS_AND_CONDITIONS_URL, TermsAndConditionsDialog.TERMS_AND_CONDITIONS, null);
        FirebaseAnalyticsTrack.getInstance(activity)
                .logEvent("Terms_and_Conditions");
        break;
      case R.id.terms_and_conditions_check:
        activity.hideSoftKeyboard();
        break;
      default:
        break;
    }
  }

  private TermsAndConditionsDialog getTermsAndConditionsDialog() {
    // Returns the field when it is set. Otherwise it builds a new dialog bound to activity.
    return termsAndConditionsDialog == null ? new TermsAndConditionsDialog(activity) : termsAndConditionsDialog;
  }

  /**
   * Ticked terms lead to saving the booking inputs and navigating to the guest screen. Unticked
   * terms lead only to the tooltip.
   */
  private void continueWithBookingProcess() {
    if (termsAndConditions.isChecked()) {

      activity.hideSoftKeyboard();
      // A fresh UserPreference is created here, shadowing the field of the same name.
      UserPreference userPreference = new UserPreference(activity);

      // Stores the package id as a string, so the next screens know which room is being booked.
      userPreference.setRoomPackageId(hotelRoom.getId() + "");

      // The total equals the adapter amount multiplied by the room count. For example, 120.0 and 2
      // rooms give 240.0, stored under "TOTAL".
      double perNightPerRoom = roomBookingAdapter.getTotalAmount();
      int totalRoomCount = roomBookingAdapter.getItemCount();
      double totalPriceToPay = perNightPerRoom * totalRoomCount;

      // Written into the fragment's own arguments bundle, which is the bundle passed to
      // refreshHotelDetailTabFragment below.
      bundle.putDouble("TOTAL", totalPriceToPay);
      bundle.putString("currency_id", CURRENCY_CODE);
      bundle.putString("CURRENCY_SYMBOL", CURRENCY_INDICATOR);
      bundle.putBoolean("isUseCoins", prebookHandler.getIsUseBBCoins(cbUseBBCoins.isChecked()));
      // req stays null when the field is blank or whitespace. Otherwise the untrimmed text is
      // kept, on the User for logged-in users and in AppContext for guests.
      String req = null;
      if (userPreference.getLogin()) {
        User user = userPreference.getUser();
        if (!etEditionalRequirements.getText().toString().trim().isEmpty()) {
          req = etEditionalRequirements.getText().toString();
        }
        user.setSpecial_requirement(req);
        userPreference.setUser(user);
      } else {
        if (!etEditionalRequirements.getText().toString().trim().isEmpty()) {
          req = etEditionalRequirements.getText().toString();
        }
        new AppContext(getContext()).setSpecialRequirement(req);
      }

      // The request code chooses which guest screen opens: the logged-in variant or the
      // guest-entry variant.
      if (userPreference.getLogin()) {
        activity.refreshHotelDetailTabFragment(RequestCodes.CODE_OPEN_GUEST_AFTER_FRAG, true, false, bundle);
      } else {
        activity.refreshHotelDetailTabFragment(RequestCodes.CODE_OPEN_GUEST_FRAG, true, false, bundle);
      }

      // A local bundle, separate from the arguments, carries the coin amount, cash total and
      // requirement text for analytics only.
      Bundle bundle = new Bundle();
      bundle.putString(FIREBASE_PROPERTY_NAME.coin_value.toString(), coinPaymentAmount.getText().toString());
      bundle.putString(FIREBASE_PROPERTY_NAME.cash_value.toString(), tvAmountFinalGrandTotal.getText().toString());
      bundle.putString(FIREBASE_PROPERTY_NAME.additional_requirement.toString(), etEditionalRequirements.getText().toString());
      initFirebaseAnalytics(FIREBASE_EVENT_NAME.hotel_search_prebooking_confirm_booking_click.toString(), hotelRoom, bundle);
    } else {
      TargetTooltip.show(
              activity,
              activity.getString(R.string.agree_to_terms),
              tooltip, Gravity.BOTTOM);
    }
  }

  /**
   * Reached from the positive button of the anonymous-bookmark dialog. It opens registration with
   * the same arguments bundle.
   */
  private void openRegistration() {
    new AppContext(activity).setCurrentScreen(RequestCodes.SCREEN_LIST.REGISTRATION.name());
    activity.resetMenuTag("REGISTER");
    activity.refreshHotelDetailTabFragment(RequestCodes.CODE_OPEN_REGISTRATION, true, false, bundle);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs before onViewCreated, so activity is still null here and setUserVisibleHint's catch
    // absorbs the resulting exception.
    setUserVisibleHint(true);
  }

  /**
   * Public so other code can reset the box. The null check covers calls made when views are not
   * bound.
   */
  public void resetCheckBox() {
    if (termsAndConditions != null)
      termsAndConditions.setChecked(false);
  }

  /**
   * The address is shown as "address, city". Float.valueOf throws on a non-numeric star rating.
   * The full room name is shown in bold only when it is non-null and non-empty.
   */
  private void setHotelData(String hotelName, String hotelAddress, String cityName, String hotelStarRatingVal, String userRating, String hotelMeal,
                            String hotelBed) {
    this.hotelName.setText(hotelName);
    this.tvAddress.setText(hotelAddress + ", " + cityName);
    hotelRating.setRating(Float.valueOf(hotelStarRatingVal));
    setTopBbRatings(userRating);
    mealSpec.setText(hotelMeal);
    roomSpecification.setText(hotelBed);
    tvRoomName.setText(roomName);
    if (roomFullName != null && !roomFullName.equals("")) {
      tvroomfullname.setVisibility(View.VISIBLE);
      tvroomfullname.setTypeface(latoBoldFace);
      tvroomfullname.setText(roomFullName);
    } else {
      tvroomfullname.setVisibility(View.GONE);
    }

  }

  /**
   * Reads the three parcelables, then initCurrencyLogic sets CURRENCY_* before any amount is
   * formatted. The booking's exchange rate is saved as the temporary forex rate that setUpdateData
   * later reads.
   */
  private void setData() {
    searchContext = new SearchContext(activity);

    hotel = bundle.getParcelable("HOTEL_OBJECT");
    hotelBooking = bundle.getParcelable(JsonKeys.KEY_HOTEL_BOOKING);
    hotelRoom = bundle.getParcelable("HOTEL_ROOM_OBJ");

    initCurrencyLogic();

    final float finalCurrencyMultiple = (float) hotelBooking.getExchangeRate();

    // Shows the rate in a toast only when the AppContext forex flag is enabled.
    if (new AppContext(activity).getShouldForexRate()) {
      new AppToast(activity).show("Forex Rate : " + finalCurrencyMultiple);
    }
    Logr.i("Forex Rate : " + finalCurrencyMultiple);
    searchContext.setTempForexRate(finalCurrencyMultiple);

    // With no hotel, only the dates and terms text are filled. prebookHandler and
    // roomBookingAdapter are then never created.
    if (hotel != null) {

      final String hotelName = hotel.getHotelName();
      final String hotelAddress = hotel.getAddress();
      final String hotelStarRatings = hotel.getStarRating();
      final String hotelUSerRatings = hotel.getUserRating();
      final String hotelRoomPrice = hotelBooking.getLocalized_total_per_rooms_price();
      final String hotelRoomPricePerNight = hotelBooking.getLocalized_per_night_per_room_price();
      hotelBBCoinValue = bundle.getString(JsonKeys.BB_COIN_VALUE);
      final String hotelMeal = bundle.getString("KEY_ROOM_MEAL");
      final String hotelBed = bundle.getString("KEY_ROOM_BED");
      final boolean isBookmarked = bundle.getBoolean("KEY_BOOKMARKED");
      final boolean isCompared = bundle.getBoolean("KEY_COMPARED");
      bundle.getBoolean(JsonKeys.KEY_FROM_BOOKBARKS_SCREEN, true);

      roomName = bundle.getString("KEY_ROOM_NAEM");
      roomFullName = bundle.getString("KEY_ROOM_FULL_NAME");
      final String cityName = bundle.getString("KEY_CITY");

      // Posted so the work runs after the view is attached and laid out.
      mView.post(new Runnable() {
        @Override
        public void run() {
          setCancellationData();

          // The bookmarked state is shown only for logged-in users, even if the flag came in true.
          if (isBookmarked && userPreference.getLogin())
          {
            enableDisableBookMarkView(true);
          } else {
            enableDisableBookMarkView(false);
          }

          // Only switches the compared state on. A false flag leaves the link in its initial
          // state.
          if (isCompared) {
            enableDisableCompareView(true);
          }

          setHotelData(hotelName, hotelAddress, cityName, hotelStarRatings, hotelUSerRatings, hotelMeal, hotelBed);

          DateUtils.getDateDifference(
                  Long.parseLong(searchContext.getCheckOutDate()),
                  Long.parseLong(searchContext.getCheckInDate()));

          // Extra people fees. Zero hides the row and its underline. Otherwise the value is shown
          // with the currency symbol and two decimals, so 12.5 becomes "$12.50".
          final double calculatedPrice = (Double.parseDouble(hotelBooking.getLocalized_total_extra_people_fees()));
          if (calculatedPrice == 0)
          {
            extraPersonRow.setVisibility(View.GONE);
            extraPersonUnerLine.setVisibility(View.GONE);
          } else
          {
            tvAmountExtraPerson.setText(CURRENCY_INDICATOR + String.format("%.2f", calculatedPrice));
          }
          // The fee value is passed through so showGrandTotalPrice can add it to the room total.
          initializeRoomsToBookAdapter(hotelBBCoinValue, hotelRoomPricePerNight, hotelRoomPrice, calculatedPrice, finalCurrencyMultiple);
        }
      });
    }

    // Check-in and check-out are millisecond strings. They are parsed and formatted, then the
    // joined text is rendered through Html.fromHtml.
    checkInOutDates.setText(Html.fromHtml(getString(R.string.check_in_small) + ": "
            + DateUtils.getFormatedDate(Long.parseLong(searchContext.getCheckInDate()))
            + " / " + getString(R.string.check_out_small) + ": "
            + DateUtils.getFormatedDate(Long.parseLong(searchContext.getCheckOutDate()))));
    setTermsAndContionsTextData();

  }



  /**
   * Public. When the given package id equals this room's id, the compare link returns to its
   * underlined, enabled state. Integer.valueOf throws on non-numeric ids.
   */
  public void refresh(String roomPackageToDisable) {

    if (compare != null) {
      if (Integer.valueOf(roomPackageToDisable) == hotelRoom.getId()) {
        SpannableString content = new SpannableString(getString(R.string.string_compare_underline));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        compare.setTextColor(ContextCompat.getColor(activity, R.color.colorGreyMedium));
        compare.setText(content);
        compare.setEnabled(true);
      }
    }
  }

  /**
   * Disables the drawer while visible and enables it otherwise. A NullPointerException from a
   * not-yet-assigned activity is swallowed.
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    try {
      if (isVisibleToUser) {
        activity.disableDrawer();
      } else {
        activity.enableDrawer();
      }
    } catch (NullPointerException npe) {
    }
  }

  /**
   * Guests see the registration prompt. For logged-in users, a progress dialog covers the
   * asynchronous addBookmark call keyed by hotel id and room package id.
   */
  private void setBookmarked() {
    UserPreference userPreference = new UserPreference(activity);
    if (!userPreference.getLogin()) {
      annonymousUserAttempt();
    } else {
      initFirebaseAnalytics(FIREBASE_EVENT_NAME.hotel_search_prebooking_bookmark_room.toString(), hotelRoom, bundle);
      progressDialog = new CustomProgressDialog(activity);
      progressDialog.showDialog();
      BookmarkLocalDataSource bookmarkLocalDataSource = new BookmarkLocalDataSource(activity);

      bookmarkLocalDataSource.addBookmark(new BookmarkDataSource.AddBookmarkCallback() {
        @Override
        public void onBookmarkAdded(boolean isAlreadyBookMarked) {

          // bookmark may be null if the view was destroyed before the callback arrived.
          if (bookmark != null) {
            TargetTooltip.show(
                    activity,
                    activity.getString(R.string.bookmark_added_prebook),
                    bookmark, Gravity.TOP, 6500);
          }
          enableDisableBookMarkView(true);
          // Tells other screens, through EventBus, that a hotel was bookmarked.
          EventBus.getDefault().post(new MapUpdateEvent(MapKeys.TAG_BOOKMARKED_HOTEL, true));

          // The full record is saved only for new bookmarks. Already bookmarked rooms just get the
          // UI update.
          if (!isAlreadyBookMarked)
            prepareAndSaveBookmark();

          progressDialog.dismissDialog();

        }

        @Override
        public void onError() {
          progressDialog.dismissDialog();
          AppToast appToast = new AppToast(activity);
          appToast.show(activity.getString(R.string.error_add_bookmark),
                  2);
        }
      }, hotel.getHotelId(), hotelRoom.getId() + "");
      // Logged right after the call is made, whatever the callback outcome turns out to be.
      FirebaseAnalyticsTrack.getInstance(activity)
              .logEvent("Add_Bookmark", new Pair<>("Room_Id", String.valueOf(hotelRoom.getId())));
    }
  }

  /**
   * Builds and saves a Bookmark for this room, with dates as "yyyy-MM-dd" and a creation stamp
   * like "MMM d, yyyy hh:mm a". It then appends the package id to the list of bookmarked rooms.
   */
  private void prepareAndSaveBookmark() {
    SearchContextRooms roomCount = new SearchContextRooms(activity);
    String date = DateUtils.formatDate("MMM d, yyyy hh:mm a", new Date());
    String checkInDate = DateUtils.formatDate("yyyy-MM-dd", DateUtils.getDateObjectFromMillis(searchContext.getCheckInDate()));
    String checkoutDate = DateUtils.formatDate("yyyy-MM-dd", DateUtils.getDateObjectFromMillis(searchContext.getCheckOutDate()));
    Bookmark bookmark = new Bookmark(hotel.getHotelId(), "", hotel.getHotelName(), checkInDate, checkoutDate, Float.valueOf(hotel.getStarRating()), Float.valueOf(hotel.getUserRating()), hotel.getAddress(), hotelRoom.getPrice() + "", date);
    bookmark.setRoomDetails(hotelRoom.getId() + "", roomName, roomCount.getNoOfAdults(), roomCount.getNoOfKids(), roomCount.getNoOfRooms());
    // With the AppContext test-lines flag on, the name is roomName plus the configured extra
    // lines. Otherwise it is the room's full name when non-empty, or null.
    bookmark.setRoom_full_name(new AppContext(context).getRoomFullNameLinesTextCheckBox() ? roomName + new AppContext(context).getRoomFullNameTestLines() : hotelRoom.getRoomFullName() != null && !hotelRoom.getRoomFullName().equals("") ? hotelRoom.getRoomFullName() : null );
    bookmark.setMeal(hotelRoom.getMeal());
    bookmark.setBed(hotelRoom.getBed());
    bookmark.setHotelAmenityIds(getAmenityIds(hotel.getAmenities()));
    bookmark.setCity(hotel.getCity());
    bookmark.setActive(true);
    List<HotelDetailResponse.Image> hotelImage = hotel.getImages();
    // Only the first hotel image is stored.
    if (hotelImage.size() > 0) {
      bookmark.setImageUrl(hotelImage.get(0).getUrl());
    }
    List<String> roomPackages = roomCount.getBookMarkedRooms();

    // A null or empty stored list is replaced by a new list before adding. The id is appended
    // without checking for duplicates.
    if (roomPackages == null || roomPackages.isEmpty()) {
      roomPackages = new ArrayList<>();
    }

    roomPackages.add(bookmark.getRoomPackageId());

    roomCount.setBookMarkedRooms(roomPackages);

    BookmarkLocalDataSource localDataSource = new BookmarkLocalDataSource(activity);
    localDataSource.saveBookmark(bookmark);
    List<Pair<String, String>> bundle = FirebaseBundleMaker.trackBookMarkedHotelDetails(bookmark);
    FirebaseAnalyticsTrack.getInstance(getContext()).logEvent("Prebook_Confirm_Booking", bundle);
  }

  /**
   * Returns amenity codes in their original order. A null or empty input gives an empty list.
   */
  public static List<String> getAmenityIds(List<Amenities> amenities) {
    List<String> amenityList = new ArrayList<>();
    if (amenities != null && amenities.size() != 0) {
      for (int cnt = 0; cnt < amenities.size(); cnt++) {
        amenityList.add(amenities.get(cnt).getCode());
      }
    }
    return amenityList;
  }

  /**
   * Confirming the dialog leads to openRegistration. Cancelling just closes it.
   */
  private void annonymousUserAttempt() {
    CentralizedMaterialDialog.getMaterialDialog(activity)
            .title(R.string.oh_uh)
            .content(R.string.unauthorized_bookmark)
            .positiveText(R.string.proceed)
            .negativeText(R.string.cancel)
            .positiveColorRes(R.color.colorWhite)
            .negativeColorRes(R.color.adaptive_text_color)
            .buttonRippleColorRes(R.color.colorBlack)
            .onPositive((materialDialog, dialogAction) -> openRegistration())
            .show();
  }

  /**
   * Logged-in users see the bookmark link, with compare aligned to the end and the line visible.
   * Otherwise compare is centred and the line is INVISIBLE, so it keeps its space. Any exception,
   * such as userPreference being unset, is only logged.
   */
  public void setVisiblityOfBookMarkView() {
    try {

      if (userPreference.getIsUserLoggedIn()) {
        bookmarkView.setVisibility(View.VISIBLE);
        compareView.setGravity(Gravity.END);
        lineCompare.setVisibility(View.VISIBLE);
      } else {
        bookmarkView.setVisibility(View.GONE);
        compareView.setGravity(Gravity.CENTER);
        lineCompare.setVisibility(View.INVISIBLE);
      }
    } catch (Exception e) {
      Logr.e("Exception in Visibility of ViewBookMark");
    }
  }

  /**
   * When true, compare and the divider are hidden and bookmark fills the row (weight 10,
   * MATCH_PARENT, centred). When false, nothing changes.
   */
  private void handleFromBookmarkedScreenUI(boolean fromBookmarked) {
    if (fromBookmarked) {
      compareView.setVisibility(View.GONE);
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bookmarkView.getLayoutParams();
      layoutParams.weight = 10.0f;
      layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
      layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
      bookmarkView.setGravity(Gravity.CENTER_HORIZONTAL);
      bookmarkView.setLayoutParams(layoutParams);
      viewBookmarkDivider.setVisibility(View.GONE);
    }
  }

  /**
   * The true state is dark grey, "bookmarked" text and disabled, and it also asks the hotel detail
   * fragment to refresh rooms for this package. The false state is medium grey and enabled.
   */
  private void enableDisableBookMarkView(boolean isBookmarked) {
    if (isBookmarked) {
      bookmark.setTextColor(ContextCompat.getColor(activity, R.color.colorGreyDark));
      bookmark.setText(getString(R.string.string_bookmarked_underline));
      bookmark.setEnabled(false);
      if (activity != null && activity.getHotelDetailTabFragment().hotelDetailFragment != null)
        activity.getHotelDetailTabFragment().hotelDetailFragment.refreshRoomsFromPreBooking(hotelRoom.getId() + "");
    } else {
      bookmark.setTextColor(ContextCompat.getColor(activity, R.color.colorGreyMedium));
      bookmark.setText(getString(R.string.string_bookmark_underline));
      bookmark.setEnabled(true);
    }
  }

  /**
   * Sets the colour and enabled state. In both states the hotel detail fragment refreshes its
   * rooms for this package.
   */
  private void enableDisableCompareView(boolean isCompared) {
    if (isCompared) {
      compare.setTextColor(ContextCompat.getColor(activity, R.color.colorGreyDark));
      compare.setEnabled(false);
    } else {
      compare.setTextColor(ContextCompat.getColor(activity, R.color.colorBlue));
      compare.setEnabled(true);

    }
    if (activity != null && activity.getHotelDetailTabFragment().hotelDetailFragment != null)
      activity.getHotelDetailTabFragment().hotelDetailFragment.refreshRoomsFromPreBooking(hotelRoom.getId() + "");
  }

  /**
   * The total sent to compare is the room total plus the benchmark tax percentage of it plus extra
   * fees. For example, 240 with 10% and 15 fees gives 279.0.
   */
  private void setToCompare() {
    initFirebaseAnalytics(FIREBASE_EVENT_NAME.hotel_search_prebooking_compare_room.toString(), hotelRoom, bundle);

    double perNightPerRoom = roomBookingAdapter.getTotalAmount();
    int totalRoomCount = roomBookingAdapter.getItemCount();
    double totalPriceToPay = perNightPerRoom * totalRoomCount;
    double benchmarktaxFees = (hotelRoom.getTotalBenchmarkTaxFeesPercent() * totalPriceToPay) / 100;


    DateUtils.getDateDifference(
            Long.parseLong(searchContext.getCheckOutDate()),
            Long.parseLong(searchContext.getCheckInDate()));

    final double extraPersonFees = (Double.parseDouble(hotelBooking.getLocalized_total_extra_people_fees()));


    CompareLocalDataSource compareLocalDataSource = new CompareLocalDataSource(activity);

    Compare compare = new Compare();
    compare.setHotelID(hotel.getHotelId() + "");
    // The address is stored as "city, address", the reverse of the order used on this screen.
    compare.setAddress(hotel.getCity() + ", " + hotel.getAddress());
    compare.setUserRating(hotel.getUserRating());
    compare.setStarRating(hotel.getStarRating());
    compare.setImages(hotel.getImages());
    compare.setHotelName(hotel.getHotelName());
    compare.setPrice(String.valueOf(hotelRoom.getPrice()));
    compare.setRoomName(roomName);
    compare.setRoomFullName(roomFullName);
    compare.setNoCancellation(hotelRoom.getCancellable());
    compare.setRoomPackage(hotelRoom.getId() + "");
    compare.setAmenities(getAmenityIds(hotel.getAmenities()));
    compare.setBed(hotelRoom.getBed());
    compare.setMeal(hotelRoom.getMeal());
    compare.setLoyaltyCashPerNight(hotelRoom.getTotal_loyalty_cash_per_night_per_room());
    compare.setBbCoinValue(hotelRoom.getNet_bb_coin_redemption_price_per_night_per_room());
    compare.setTotalPrice((totalPriceToPay + benchmarktaxFees + extraPersonFees) + "");

    // On success the link is disabled and the tab badge updated. On reaching the maximum a toast
    // is shown. Errors are ignored.
    compareLocalDataSource.addCompare(new CompareDataSource.AddCompareCallback() {
      @Override
      public void onCompareAdded(int totalCompare) {
        enableDisableCompareView(true);
        compareFinishTouch(totalCompare);
        FirebaseAnalyticsTrack.getInstance(activity)
                .logEvent("Prebook_Confirm_Booking", FirebaseBundleMaker.trackPrebookDetails(hotel, hotelRoom, new UserPreference(activity).getIsBBCoinSelected()));
      }

      @Override
      public void onError() {
      }

      @Override
      public void onMaxLimit() {
        AppToast appToast = new AppToast(activity);
        appToast.show(activity.getString(R.string.max_compare_reached), 2);
      }
    }, compare);
    // Logged right after the call, whatever the callback outcome turns out to be.
    FirebaseAnalyticsTrack.getInstance(activity)
            .logEvent("Add_Compare", new Pair<>("Room_Id", String.valueOf(hotelRoom.getId())));
  }

  /**
   * Anchors the success tooltip on the second tab's custom view, or on the whole tab layout when
   * that lookup throws. The badge updates after 500 ms, and compares refresh at once.
   */
  private void compareFinishTouch(final int totalAdded) {
    HotelDetailTabFragment tabFragment = activity.getHotelDetailTabFragment();
    View positionToShowTooltipFor;
    try {
      positionToShowTooltipFor = tabFragment.getTabLayout().getTabAt(1).getCustomView();
    } catch (NullPointerException ne) {
      Logr.e("Exception creating view for tooltip", ne);
      positionToShowTooltipFor = tabFragment.getTabLayout();
    }

    TargetTooltip.show(
            activity,
            activity.getString(R.string.success_compare_added),
            positionToShowTooltipFor, Gravity.TOP);

    if (tabFragment != null) {
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          tabFragment.setCompareBadge(totalAdded, true);
        }
      }, 500);
      tabFragment.refreshCompares();
    }
  }

  // Scrolls to the bottom when the soft keyboard takes more than 15% of the screen
  private void focusOnAdditionalRequirement() {
    // The keypad height is the root height minus the visible frame's bottom. For example, 2000 -
    // 1200 = 800, which exceeds 300 (15%), so the view scrolls to the bottom. This check runs on
    // every layout pass.
    globalLayoutListener = () -> {
      Rect rect = new Rect();
      mView.getWindowVisibleDisplayFrame(rect);
      int screenHeight = mView.getRootView().getHeight();

      int keypadHeight = screenHeight - rect.bottom;

      if (keypadHeight > screenHeight * 0.15) {
        View scrllToView = parenView.getChildAt(parenView.getChildCount() - 1);
        parenView.smoothScrollTo(0, scrllToView.getBottom());
      }
    };
    mView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

  }

  /**
   * Returns early without activity. Otherwise it sets the link texts, the current screen name and
   * the toolbar title.
   */
  private void initViews() {
    if (activity == null)
      return;
    coinPaymentTxt.setText(getString(R.string.coin_payment, Constants.BBCOINS_STRING));
    compare.setText(getString(R.string.string_compare_underline));
    bookmark.setText(getString(R.string.string_bookmark_underline));
    AppContext appContext = new AppContext(activity);
    appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.BOOKING_CONFIRMATION.name());
    activity.showToolbarTitle(getString(R.string.string_booking_confirmation));
  }

  /**
   * Posts the setup so it runs after layout. A null rvBookRooms means no view is bound, so it
   * skips. prebookHandler must exist before showGrandTotalPrice and handleUI use it.
   */
  private void initializeRoomsToBookAdapter(final String roomBBCoin, final String hotelRoomPricePerNight, final String hotelRoomPrice, final double calculatedPrice,
                                            final float currencyMultiple) {
    mView.post(new Runnable() {
      @Override
      public void run() {
        if (rvBookRooms == null)
          return;

        prebookHandler = new PrebookHandler(activity, hotelBooking, roomBBCoin);
        roomBookingAdapter = new RoomBookingAdapter(activity, hotelRoomPricePerNight, hotelRoomPrice,
                CURRENCY_INDICATOR, currencyMultiple, CURRENCY_CODE, prebookHandler, ZERO_DECIMALS);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rvBookRooms.setLayoutManager(layoutManager);
        rvBookRooms.setAdapter(roomBookingAdapter);
        showGrandTotalPrice(calculatedPrice, currencyMultiple);

        // A room without cancellation policies gets no policy list.
        if (hotelRoom.getCancellationPolicies() == null)
          return;
        mView.post(new Runnable() {
          @Override
          public void run() {
            // Copied into a List<Object> because that is the element type the adapter takes.
            List<Object> policies = new ArrayList<>();
            policies.addAll(hotelRoom.getCancellationPolicies());
            ArrayList<String> reservation_additional_info = hotelRoom.getReservationAdditionalInfo();
            if (reservation_additional_info != null && !reservation_additional_info.isEmpty()) {
            }
            CancellationPolicyAdapter cancellationPolicyAdapter = new CancellationPolicyAdapter(policies, activity, CURRENCY_INDICATOR,
                    CURRENCY_CODE, ZERO_DECIMALS, false);
            // Vertical scrolling is disabled so the list lays out fully inside the outer
            // ScrollView.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity) {
              @Override
              public boolean canScrollVertically() {
                return false;
              }
            };
            if (rvCancellationPolicies == null)
              return;
            rvCancellationPolicies.setLayoutManager(layoutManager);
            rvCancellationPolicies.setAdapter(cancellationPolicyAdapter);
            rvCancellationPolicies.setNestedScrollingEnabled(false);
          }
        });
      }
    });
  }

  /**
   * Cancellable rooms show the policy label followed by the cancellable-until date. Other rooms
   * show the generic policies text. Both branches hide the cancel image and the no-cancellation
   * text.
   */
  private void setCancellationData() {
    if (hotelRoom.getCancellable()) {

      tvCancellationPolicy.setVisibility(View.VISIBLE);
      imgCancel.setVisibility(View.GONE);
      noCancellation.setVisibility(View.GONE);
      String cancellable_until = getString(R.string.cancellationpolicy) + " " + DateUtils.getCancellationDateString(hotelRoom.getCancellable_until());
      tvCancellationPolicy.setText(cancellable_until);
    } else {
      tvCancellationPolicy.setText(R.string.cancelation_policies);
      tvCancellationPolicy.setVisibility(View.VISIBLE);
      noCancellation.setVisibility(View.GONE);
      imgCancel.setVisibility(View.GONE);
      if (hotelRoom.getCancellationPolicies() == null || hotelRoom.getCancellationPolicies().isEmpty()) {
        CancellationPolicy cancellationPolicy = new CancellationPolicy();
        cancellationPolicy.setMessage(getString(R.string.cancellation_policy_msg));
      }
    }
  }

  /**
   * Formats the rating to one decimal and replaces commas with dots, so "4,3" becomes "4.3". The
   * drawable is looked up by name. A parse failure or null shows "0".
   */
  private void setTopBbRatings(String userRatings) {
    try {
      userRatings = String.format("%.1f", Float.valueOf(userRatings)).replace(",", ".");
      bbRatingIcon.setImageResource(getResources().getIdentifier(BbRatingView.getRatingImageRes(userRatings), "drawable", getContext().getPackageName()));
      bbRatingValue.setText(ConvertNumerials.decimalConversion(getContext(), userRatings));
    } catch (NumberFormatException | NullPointerException e) {
      bbRatingValue.setText(ConvertNumerials.numerialConversion(getContext(), "0"));
    }
  }

  /**
   * Underlines and colours the text from index 1 to length-1, leaving the first and last
   * characters plain. The checkbox is unchecked on every call.
   */
  private void setTermsAndContionsTextData() {
    mView.post(() -> {
      String text = getString(R.string.terms_and_conditions_only);
      SpannableString spannableString = new SpannableString(text);
      spannableString.setSpan(new UnderlineSpan(), 1, text.length() - 1, 0);
      spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.colorWhite)), 1, text.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      termsAndConditionsText.setText(spannableString);
      termsAndConditionsText.setMovementMethod(LinkMovementMethod.getInstance());
      termsAndConditions.setChecked(false);
    });
  }

  private void showGrandTotalPrice(double calculatedPrice, float currencyMultiple) {

    // Test setting: shows a fixed postpaid fee value
    if (activity != null && new AppContext(activity).getEnablePostpaidFees())
      hotelRoom.setPostpaid_tax_and_fees_breakdown(new PostpaidTaxFeesBreakdown(new AppContext(activity).getPostPaidFeesName(), 11111.0));



    // Deferred to the end of the current message queue so the adapter and handler set up just
    // before are in place.
    new Handler().post(() -> {
      double pricePerNight;
      // In CASE5 and CASE6 the total is the handler's BB coin value. The text is formatted with
      // two decimals, converted to English digits, stripped of its last three characters
      // ("1234.56" becomes "1234"), then reformatted and converted back to the locale.
      if (prebookHandler.getPrebookCase() == PrebookHandler.CASE5 || prebookHandler.getPrebookCase() == PrebookHandler.CASE6) {
        truncatedTotal = prebookHandler.getTotalBBCoinValue();
        if (tvAmountGrandTotal != null) {
          String temp = ConvertNumerials.decimalConversion(getContext(), String.format("%.2f", truncatedTotal));
          temp = LocaleUtils.convertToEnglish(getContext(), temp);
          temp = temp.substring(0, temp.length() - 3);
          tvAmountGrandTotal.setText(LocaleUtils.convertToCurrentLocale(getContext(), StringUtils.getPriceFormattedStringWithDecimal(Double.parseDouble(temp), Boolean.TRUE)));
        }
        setPostpaidTaxAndFees(hotelRoom.getPostpaid_tax_and_fees_breakdown());
        bbCoin3.setVisibility(View.VISIBLE);
      } else {
        // Otherwise the total is the localized per-rooms price times the number of searched rooms,
        // plus extra fees. For example, 100 × 2 + 15 = 215 before taxes.
        List<Room> roomsToBook = new SearchContextRooms(activity).getSearchedRoomDeatils();
        pricePerNight = Double.parseDouble(hotelBooking.getLocalized_total_per_rooms_price());
        pricePerNight = pricePerNight * roomsToBook.size();
        pricePerNight = pricePerNight + calculatedPrice;

        // Taxes are added only when the room has a breakdown. Both the subtotal and the taxes are
        // rounded by MathUtils before they are added.
        if (hotelRoom.getTaxAndFeesBreakdown() != null) {
          taxAndFees = MathUtils.convertToRoundedValue(Double.parseDouble(hotelBooking.getLocalized_total_taxes_and_fees()));
          pricePerNight = MathUtils.convertToRoundedValue(pricePerNight);
          pricePerNight = pricePerNight + taxAndFees;
          tvAmountTaxes.setText(CURRENCY_INDICATOR + ConvertNumerials.decimalConversion(getContext(),
                  StringUtils.getPriceFormattedStringWithDecimal(taxAndFees, ZERO_DECIMALS)));
        }
        setPostpaidTaxAndFees(hotelRoom.getPostpaid_tax_and_fees_breakdown());

        truncatedTotal = pricePerNight;

        Logr.d("Grand Total" + truncatedTotal);
        if (tvAmountGrandTotal != null) tvAmountGrandTotal.setText(CURRENCY_INDICATOR + ConvertNumerials.decimalConversion(getContext(),
                StringUtils.getPriceFormattedStringWithDecimal(truncatedTotal, ZERO_DECIMALS)));
      }
      // Runs after truncatedTotal is set, because handleUI passes it to the handler.
      handleUI();
    });
  }

  /**
   * The row appears only for a non-null breakdown with a non-zero USD value. The label includes
   * the fee name when present, and the amount is always shown in US$, whatever the chosen
   * currency.
   */
  private void setPostpaidTaxAndFees(PostpaidTaxFeesBreakdown postpaid_tax_and_fees_breakdown) {

    if (postpaid_tax_and_fees_breakdown != null && postpaid_tax_and_fees_breakdown.getValue_usd() != 0)
    {



      resortFeeRow.setVisibility(View.VISIBLE);
      if (postpaid_tax_and_fees_breakdown.getName() != null && !postpaid_tax_and_fees_breakdown.getName().isEmpty())
      {

        tvResortFees.setText(getString(R.string.payable_at_the_hotel_resort_fees_string, postpaid_tax_and_fees_breakdown.getName()));
      } else
      {
        tvResortFees.setText(getString(R.string.payable_at_the_hotel_string));
      }
      tvAmountResortFeeTotal.setText("US$" + StringUtils.getPriceFormattedStringWithDecimal(Double.parseDouble(postpaid_tax_and_fees_breakdown.getValue_usd() + ""), Boolean.FALSE));
    } else
    {
      resortFeeRow.setVisibility(View.GONE);
    }
  }

  /**
   * The prebook case picks which rows show. CASE1 and CASE4 hide the coin rows, CASE2 and CASE3
   * set coin text and the final total, and CASE5 and CASE6 show the payment summary without taxes.
   * The earn value is updated for every case.
   */
  private void handleUI() {
    switch (prebookHandler.getPrebookCase()) {
      case PrebookHandler.CASE1:
      case PrebookHandler.CASE4:
        bbCoinRow.setVisibility(View.GONE);
        finalGrandTotalRow.setVisibility(View.GONE);
        tvGrandTotal.setText(activity.getString(R.string.grand_total));
        break;

      case PrebookHandler.CASE2:
      case PrebookHandler.CASE3:
        prebookHandler.setBBCheckText(tvCbEarnPrefix, tvCbEarnSuffix, CURRENCY_INDICATOR);
        prebookHandler.setFinalGrandTotal(cbUseBBCoins.isChecked(), tvAmountFinalGrandTotal, truncatedTotal,
                CURRENCY_INDICATOR, coinPaymentLayout, coinPaymentAmount);
        break;

      case PrebookHandler.CASE5:
      case PrebookHandler.CASE6:
        bbCoinRow.setVisibility(View.GONE);
        tvPaymantSummary.setVisibility(View.VISIBLE);
        taxesFeesRow.setVisibility(View.GONE);
        tvTaxesDivider.setVisibility(View.GONE);
        prebookHandler.setPaymentSummary(rlCoinsPayment, tvCoinsPaymentDivider, finalGrandTotalRow,
                tvAmountCoinsPayment, tvFinalGrandTotal, tvAmountFinalGrandTotal, CURRENCY_INDICATOR);
        break;

    }
    prebookHandler.setBBCoinEarnValue(cbUseBBCoins.isChecked(), tvBbEarnValue, llEarnValue);
  }

  /**
   * These defaults stay in effect until initCurrencyLogic or setUpdateData overwrites them.
   */
  private String CURRENCY_INDICATOR = "$";
  private String CURRENCY_CODE = Constants.DEFAULT_CURRENCY_ID;

  private Boolean ZERO_DECIMALS = Boolean.FALSE;

  /**
   * The logged-in user's currency is used only when set. Otherwise the guest preferences apply.
   * substring(0, 4) expects at least four characters and throws on shorter strings.
   */
  private void initCurrencyLogic() {

    userPreference = new UserPreference(activity);
    if (userPreference.getUserPreferredCurrency() != null && userPreference.getLogin()) {
      CURRENCY_CODE = userPreference.getUserPreferredCurrency().substring(0, 4);
      CURRENCY_INDICATOR = userPreference.getUserPreferredCurrencySymbol();
      ZERO_DECIMALS = userPreference.getUserPreffedCurrencyZeroDecimals();
    } else {
      CURRENCY_CODE = userPreference.getGuestPreferredCurrency().substring(0, 4);
      CURRENCY_INDICATOR = userPreference.getGuestPreferredCurrencySymbol();
      ZERO_DECIMALS = userPreference.getGuestPreffedCurrencyZeroDecimals();
    }


  }

  /**
   * Fills trackBundle with hotel, room and search properties, then logs it as the screen view. Any
   * exception is printed and swallowed, so analytics never stops the screen.
   */
  private void initFirebaseAnalytics(final String eventName, HotelDetailResponse.RoomPackage room, final Bundle trackBundle) {
    try {
      createHotelDetailBundle(hotel, trackBundle);
      createHotelRoomInfoBundle(room, trackBundle);

      SearchContextRooms searchData = new SearchContextRooms(activity);
      String destination = searchContext.getDestination();

      trackBundle.putString(FIREBASE_PROPERTY_NAME.destination_name.toString(),destination);
      trackBundle.putInt(FIREBASE_PROPERTY_NAME.room_count.toString(),searchData.getNoOfRooms());
      trackBundle.putString(FIREBASE_PROPERTY_NAME.occupancy_info.toString(),"Adults = " + searchData.getNoOfAdults() + ", Kids = " + searchData.getNoOfKids());

      Date checkInDate = new Date();
      checkInDate.setTime(Long.parseLong(searchContext.getCheckInDate()));

      Date checkoutDate = new Date();
      checkoutDate.setTime(Long.parseLong(searchContext.getCheckOutDate()));

      long intervalInMs = checkoutDate.getTime() - checkInDate.getTime();
      // Integer division counts whole 24-hour periods. For example, 60 hours gives 2.
      final int days = (int) (intervalInMs / (24 * 60 * 60 * 1000));
      trackBundle.putInt(FIREBASE_PROPERTY_NAME.checkin_checkout_duration.toString(), days);

      // Reports "bbcoin" when coins are the search currency. Otherwise it reports the user's
      // preferred currency.
      if (userPreference.getIsBBCoinSelected()) {
        trackBundle.putString(FIREBASE_PROPERTY_NAME.search_currency.toString(), "bbcoin");
      } else {
        trackBundle.putString(FIREBASE_PROPERTY_NAME.search_currency.toString(), userPreference.getUserPreferredCurrency());
      }

      FirebaseAnalyticsTrack.getInstance(activity).setCurrentScreen(eventName, trackBundle);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void createHotelRoomInfoBundle(HotelDetailResponse.RoomPackage room, Bundle bundle) {
    try {
      bundle.putString(FIREBASE_PROPERTY_NAME.room_type_name.toString(), roomName);
      bundle.putString(FIREBASE_PROPERTY_NAME.room_full_type_name.toString(), roomFullName);
      bundle.putString(FIREBASE_PROPERTY_NAME.room_price_range.toString(), String.valueOf(room.getPrice()));
      // Cancellation is reported as "Free" for cancellable rooms and "No Free" for all others.
      bundle.putString(FIREBASE_PROPERTY_NAME.room_cancellation_type.toString(), room.getCancellable() ? "Free" : "No Free");
      bundle.putString(FIREBASE_PROPERTY_NAME.room_bed_type.toString(), room.getBed());

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void createHotelDetailBundle(HotelDetailResponse hotelObject, Bundle trackBundle) {
    try {
      trackBundle.putString(FIREBASE_PROPERTY_NAME.hotel_name.toString(), hotelObject.getHotelName());
      trackBundle.putString(FIREBASE_PROPERTY_NAME.hotel_city.toString(), hotelObject.getCity());
      trackBundle.putString(FIREBASE_PROPERTY_NAME.hotel_room_count.toString(), String.valueOf(hotelObject.getRoomPackageGroups().size()));
      trackBundle.putString(FIREBASE_PROPERTY_NAME.hotel_star_rating.toString(), hotelObject.getStarRating());
      trackBundle.putString(FIREBASE_PROPERTY_NAME.hotel_user_rating.toString(), hotelObject.getUserRating());

      if (hotelObject.getAmenities() != null) {
        // Codes are joined with ", " after each one, including the last, so two amenities give "A,
        // B, ".
        StringBuilder stringBuilder = new StringBuilder();
        for (Amenities amenities : hotelObject.getAmenities()) {
          stringBuilder.append(amenities.getCode()).append(", ");
        }
        trackBundle.putString(FIREBASE_PROPERTY_NAME.hotel_amenities.toString(), stringBuilder.toString());
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Public. Works like setData, but the forex rate comes from the temporary rate stored in
   * searchContext, currency always comes from the guest preferences, and no forex toast is shown.
   */
  public void setUpdateData() {
    searchContext = new SearchContext(activity);

    hotel = bundle.getParcelable("HOTEL_OBJECT");
    hotelBooking = bundle.getParcelable(JsonKeys.KEY_HOTEL_BOOKING);
    hotelRoom = bundle.getParcelable("HOTEL_ROOM_OBJ");

    userPreference = new UserPreference(activity);
    CURRENCY_CODE = userPreference.getGuestPreferredCurrency().substring(0, 4);
    CURRENCY_INDICATOR = userPreference.getGuestPreferredCurrencySymbol();
    ZERO_DECIMALS = userPreference.getGuestPreffedCurrencyZeroDecimals();


    // Reads the rate that an earlier setData call saved with setTempForexRate.
    final float finalCurrencyMultiple = searchContext.getTempForexRate();

    if (hotel != null) {

      final String hotelName = hotel.getHotelName();
      final String hotelAddress = hotel.getAddress();
      final String hotelStarRatings = hotel.getStarRating();
      final String hotelUSerRatings = hotel.getUserRating();
      final String hotelRoomPrice = hotelBooking.getLocalized_total_per_rooms_price();
      final String hotelRoomPricePerNight = hotelBooking.getLocalized_per_night_per_room_price();
      hotelBBCoinValue = bundle.getString(JsonKeys.BB_COIN_VALUE);
      final String hotelMeal = bundle.getString("KEY_ROOM_MEAL");
      final String hotelBed = bundle.getString("KEY_ROOM_BED");
      final boolean isBookmarked = bundle.getBoolean("KEY_BOOKMARKED");
      final boolean isCompared = bundle.getBoolean("KEY_COMPARED");
      bundle.getBoolean(JsonKeys.KEY_FROM_BOOKBARKS_SCREEN, true);

      roomName = bundle.getString("KEY_ROOM_NAEM");
      roomFullName = bundle.getString("KEY_ROOM_FULL_NAME");
      final String cityName = bundle.getString("KEY_CITY");

      mView.post(new Runnable() {
        @Override
        public void run() {
          setCancellationData();
          // The bookmarked state needs login, as in setData.
          if (isBookmarked && userPreference.getLogin())
          {
            enableDisableBookMarkView(true);
          } else
          {
            enableDisableBookMarkView(false);
          }

          if (isCompared)
          {
            enableDisableCompareView(true);
          }

          setHotelData(hotelName, hotelAddress, cityName, hotelStarRatings, hotelUSerRatings, hotelMeal, hotelBed);
          DateUtils.getDateDifference(
                  Long.parseLong(searchContext.getCheckOutDate()),
                  Long.parseLong(searchContext.getCheckInDate()));
          // A zero value hides the extra-person row. Otherwise the amount is shown with two
          // decimals.
          final double calculatedPrice = (Double.parseDouble(hotelBooking.getLocalized_total_extra_people_fees()));
          if (calculatedPrice == 0)
          {
            extraPersonRow.setVisibility(View.GONE);
            extraPersonUnerLine.setVisibility(View.GONE);
          } else
          {
            tvAmountExtraPerson.setText(CURRENCY_INDICATOR + String.format("%.2f", calculatedPrice, ZERO_DECIMALS));
          }

          initializeRoomsToBookAdapter(hotelBBCoinValue, hotelRoomPricePerNight, hotelRoomPrice, calculatedPrice, finalCurrencyMultiple);
        }
      });
    }

    // The dates line and terms text are filled even when hotel is null.
    checkInOutDates.setText(Html.fromHtml(getString(R.string.check_in_small) + ": "
            + DateUtils.getFormatedDate(Long.parseLong(searchContext.getCheckInDate()))
            + " / " + getString(R.string.check_out_small) + ": "
            + DateUtils.getFormatedDate(Long.parseLong(searchContext.getCheckOutDate()))));

    setTermsAndContionsTextData();
  }
}
