/*
 * Shows a list of hotel bookings, one expandable details card per row, in a RecyclerView.
 * onBindViewHolder takes a booking from the row's "hotel_details" map entry and stores it, with
 * its hotel, guest, room package and price, in adapter fields. The helpers it calls then read
 * those fields instead of parameters, so the call order in onBindViewHolder and setHotelData
 * matters, and each bind overwrites the previous row's values. The helpers format currency with
 * the symbol from a synchronous lookup and toggle section visibility. Link taps go back to the
 * caller through RecylerViewClickCallBack as an action key plus booking data.
 */
package com.telvetia.pririlin.ui.trips.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.currency.CurrencyLocalDataSource;
import com.telvetia.pririlin.data.local.loyalitycointransactions.LoyalityCoinTransactionDatasource;
import com.telvetia.pririlin.data.local.loyalitycointransactions.LoyalityCoinTransactionLocalDataSource;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.model.PostpaidTaxFeesBreakdown;
import com.telvetia.pririlin.data.model.hotel.CancellationPolicy;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.RecylerViewClickCallBack;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.bean.TabItem;
import com.telvetia.pririlin.ui.common.customviews.CustomCardView;
import com.telvetia.pririlin.ui.common.customviews.MyGridView;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.common.ratings.BbRatingView;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.common.textviews.JustifyTextView;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.action.PrintBean;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.adapters.CancellationPolicyAdapter;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.adapters.HotelBookingInfoOccupancyRoomAdapter;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.adapters.HotelInfoBookedRoomsAdapter;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.MathUtils;
import com.telvetia.pririlin.utils.StringUtils;
import com.telvetia.pririlin.utils.config.Constants;
import com.hbb20.CountryCodePicker;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/** This is adapter class responsible for showing hotel booking details */
public class TripHotelListAdapter extends RecyclerView.Adapter<TripHotelListAdapter.MyViewHolder> {

  /**
   * This field is static, so its value is shared by every adapter instance. setHotelData
   * overwrites it on each bind with the first four characters of the user's preferred currency,
   * and room and policy adapters receive that value.
   */
  private static String CURRENCY_CODE = Constants.DEFAULT_CURRENCY_ID;
  private Context context;
  /**
   * One map per row. The "hotel_details" key holds the booking, while "trip_city" and
   * "viewPagerAdapterPosition" are passed back on a booking-status tap. updateData replaces the
   * whole list.
   */
  private ArrayList<HashMap<String, Object>> data;
  /**
   * Per-bind state that onBindViewHolder and setHotelData overwrite for each row. It holds only
   * the most recently bound booking, not the booking of the row being clicked.
   */
  private GetBookingsResponse.UpcomingBooking hotelBooking;
  private GetBookingsResponse.Hotel hotel;
  private GetBookingsResponse.Guest guest;
  private GetBookingsResponse.RoomPackage roomPackage;
  private GetBookingsResponse.Price price;
  private HotelInfoBookedRoomsAdapter roomBookingAdapter;
  private String booking_type = "";
  private NavigationActivity rootActivity;
  private RecylerViewClickCallBack recylerViewClickCallBack;
  private GetBookingsResponse.RoomPackage hotelRoom;
  private String hotelTaxFees = "";
  private String hotelGrandTotal = "";
  private String hotelCity = "";
  private AppContext appContext;
  private PrintBean printBean;
  private SearchContext searchContext;
  private UserPreference userPreference;
  private CustomProgressDialog progressDialog;
  private boolean isCancelClicked = false;
  private String bookingHotelStatus = "";
  private boolean isBothBookingAvailable;
  private int hotel_index;
  private CancellationPolicyAdapter cancellationPolicyAdapter;
  private ArrayList<TabItem> arrayTabsList;
  /**
   * Root views captured when a row is bound. Before the first bind they are null.
   */
  private View emailView, nameView;
  private String coin_earning_transaction_id;
  private Typeface latoBoldFace;
  private int indexOfActiveItem = 0;
  private View itemView;

  /**
   * Constructor
   *
   * @param context                  context
   * @param root_data                booking rows
   * @param isBothBookingAvailable   whether both booking kinds are shown
   * @param recylerViewClickCallBack click callback
   */
  public TripHotelListAdapter(Context context, ArrayList<HashMap<String, Object>> root_data, boolean isBothBookingAvailable, RecylerViewClickCallBack recylerViewClickCallBack) {
    // The context is kept for strings, resources and data sources, and it is used again in every
    // bind.
    this.context = context;
    this.data = root_data;
    this.isBothBookingAvailable = isBothBookingAvailable;
    this.recylerViewClickCallBack = recylerViewClickCallBack;
    this.appContext = new AppContext(context);
    this.searchContext = new SearchContext(context);
    // The bold face is loaded from assets once here and reused for the full room name on every
    // bind.
    latoBoldFace = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Bold.ttf");
  }


  /**
   * Called to Display Rooms of Hotels
   *
   * @param localized_total_price set Room price
   * @param exchangeRate          Exchange Rate
   * @param viewHolder            ViewHolder
   * @param currencyCode          Currency Symbol
   */
  private void initRoomsBooked(String localized_total_price,
                               double extraPersonNightFee, float exchangeRate,
                               MyViewHolder viewHolder, String currencyCode,
                               boolean noDecimalCurrency) {
    // Copies the shared fields into locals because the posted runnable runs later. By then binding
    // another row may have replaced hotelBooking and guest.
    final GetBookingsResponse.UpcomingBooking booking = hotelBooking;
    final GetBookingsResponse.Guest bookingGuest = guest;
    // post defers creating the two nested list adapters until after the current call returns. The
    // runnable runs on the row view's thread.
    viewHolder.itemView.post(() -> {
      // Check-in and check-out dates are parsed as yyyy-MM-dd, and their epoch milliseconds are
      // passed to the rooms adapter as strings.
      long timestamp = DateUtils.formatStringToDate("yyyy-MM-dd", booking.getCheckIn()).getTime();
      long timestamp1 = DateUtils.formatStringToDate("yyyy-MM-dd", booking.getCheckOut()).getTime();


      // The room count is truncated to int, and the app's preferred currency code goes alongside
      // the booking's display symbol.
      roomBookingAdapter = new HotelInfoBookedRoomsAdapter(viewHolder.itemView.getContext(), "" + localized_total_price, currencyCode, exchangeRate, CURRENCY_CODE, noDecimalCurrency, (int) booking.getPrice().getNumberOfRooms(), String.valueOf(timestamp), String.valueOf(timestamp1));
      LinearLayoutManager layoutManager = new LinearLayoutManager(rootActivity);
      viewHolder.rvRooms.setLayoutManager(layoutManager);
      viewHolder.rvRooms.setAdapter(roomBookingAdapter);
      // The occupancy list is built only from the guest's adult and kid counts.
      HotelBookingInfoOccupancyRoomAdapter roomOccupancyAdapter = new HotelBookingInfoOccupancyRoomAdapter(viewHolder.itemView.getContext(), bookingGuest.getNumberOfAdults(), bookingGuest.getNumberOfKids());
      LinearLayoutManager layoutManager1 = new LinearLayoutManager(rootActivity);
      viewHolder.rvOccupancy.setLayoutManager(layoutManager1);
      viewHolder.rvOccupancy.setAdapter(roomOccupancyAdapter);
    });

  }

  /**
   * Set Additional Requirements
   */

  private void setAdditionalRequirement(GetBookingsResponse.UpcomingBooking hotel_detailsbean, MyViewHolder viewHolder) {
    // Treats a null or empty string alike: all three requirement views are hidden. Otherwise all
    // three are shown and the text is set.
    if (hotel_detailsbean.getSpecial_requirements() == null || hotel_detailsbean.getSpecial_requirements().isEmpty()) {
      viewHolder.additionRequirementLayout.setVisibility(View.GONE);
      viewHolder.additionalRequirementsListLayout.setVisibility(View.GONE);
      viewHolder.additionRequirementNote.setVisibility(View.GONE);
    } else {
      viewHolder.additionRequirementLayout.setVisibility(View.VISIBLE);
      viewHolder.additionalRequirementsListLayout.setVisibility(View.VISIBLE);
      viewHolder.additionRequirementNote.setVisibility(View.VISIBLE);
      viewHolder.additionalRequirements.setText(hotel_detailsbean.getSpecial_requirements());
    }
  }


  /**
   * Set Cancellation
   *
   * @param viewHolder view holder
   */
  private void setCancellationData(MyViewHolder viewHolder) {
    // Reads roomPackage, so setHotelData must assign that field first. A cancellable package shows
    // the policy label followed by its cancellable-until date.
    if (roomPackage.getCancellable()) {
      viewHolder.cancellationPolicy.setVisibility(View.VISIBLE);
      viewHolder.imgCancel.setVisibility(View.GONE);
      viewHolder.noCancellation.setVisibility(View.GONE);
      String cancellationDtText = context.getString(R.string.cancellationpolicy) + " " + DateUtils.getCancellationDateString(roomPackage.getCancellableUntil());
      viewHolder.cancellationPolicy.setText(cancellationDtText);
    } else {
      // A non-cancellable package shows only the generic policy text.
      viewHolder.cancellationPolicy.setText(R.string.cancelation_policies);
      viewHolder.cancellationPolicy.setVisibility(View.VISIBLE);
      viewHolder.noCancellation.setVisibility(View.GONE);
      viewHolder.imgCancel.setVisibility(View.GONE);
      if (roomPackage.getCancellationPolicies() == null || roomPackage.getCancellationPolicies().isEmpty()) {
        CancellationPolicy no_policy = new CancellationPolicy();
        no_policy.setMessage(context.getString(R.string.no_show_whole_amount));
      }
    }
  }


  /**
   * Cancellation Policy setting
   *
   * @param viewHolder         View Holder
   * @param getBookingRoomData Booked room package
   * @param currencyCode       Currency Code
   */
  private void setCancellationPolicyData(MyViewHolder viewHolder, GetBookingsResponse.RoomPackage getBookingRoomData, String currencyCode, boolean prependToThePrice) {
    // Builds a new CancellationPolicyAdapter on each call, and this method is called both during
    // the bind and on every expand tap.
    List<Object> policyList = new ArrayList<>();
    Logr.e("Roompackage data" + getBookingRoomData);
    // With no policy list, the old adapter is detached so a recycled holder does not keep showing
    // another booking's policies.
    if (getBookingRoomData.getCancellationPolicies() == null) {
      viewHolder.rvCancellationPolicies.setAdapter(null);
      return;
    }
    policyList.addAll(getBookingRoomData.getCancellationPolicies());

    ArrayList<String> remarks = getBookingRoomData.getReservationAdditionalInfo();
    if (remarks != null) {
      remarks.isEmpty();
    }

    cancellationPolicyAdapter = new CancellationPolicyAdapter(policyList, context, currencyCode, CURRENCY_CODE, prependToThePrice, true);
    // The layout manager is a vertical, non-reversed list.
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
    viewHolder.rvCancellationPolicies.setAdapter(cancellationPolicyAdapter);
    viewHolder.rvCancellationPolicies.setLayoutManager(layoutManager);
    // Nested scrolling is turned off so the policy list scrolls with its enclosing container
    // rather than on its own.
    viewHolder.rvCancellationPolicies.setNestedScrollingEnabled(false);
  }


  /**
   * Binds hotel, guest, room and price details of a booking
   *
   * @param viewHolder view holder
   */

  @SuppressLint("SetTextI18n")
  private void setHotelData(GetBookingsResponse.UpcomingBooking hotel_detailsbean, MyViewHolder viewHolder, HashMap<Integer, String> syncronouslyCurrencySymbol) {
    // These fields are assigned first because setTopBbRatings, setCancellationData and
    // showGrandTotalPrice read them instead of taking parameters.
    hotel = hotel_detailsbean.getHotel();
    hotelCity = hotel.getHotelCity();
    guest = hotel_detailsbean.getGuest();
    roomPackage = hotel_detailsbean.getRoomPackage();
    price = hotel_detailsbean.getPrice();
    userPreference = new UserPreference(context);
    // The preferred currency string must have at least four characters, or substring throws.
    CURRENCY_CODE = userPreference.getUserPreferredCurrency().substring(0, 4);
    // Key 0 of the map holds the display currency symbol. Key 1 holds "true" or "false" for
    // currencies without decimals, and a missing value parses as false.
    String currencySymbol = syncronouslyCurrencySymbol.get(0);
    boolean noDecimalCurrency = Boolean.parseBoolean(syncronouslyCurrencySymbol.get(1));
    float exchangeRate = hotel_detailsbean.getExchangeRate();

    //Hotel details
    viewHolder.hotelName.setText(hotel.getName());
    String checkinDt = context.getString(R.string.check_in_small) + ": ";
    String checkoutDt = context.getString(R.string.check_out_small) + ": ";
    Date checkInDate = DateUtils.formatStringToDate("yyyy-MM-dd", hotel_detailsbean.getCheckIn());
    Date checkOutDate = DateUtils.formatStringToDate("yyyy-MM-dd", hotel_detailsbean.getCheckOut());
    // Appending the Spanned result to a String keeps only the plain text of the formatted date.
    checkinDt += Html.fromHtml(DateUtils.getFormatedDate(checkInDate.getTime()));
    checkoutDt += Html.fromHtml(DateUtils.getFormatedDate(checkOutDate.getTime()));
    viewHolder.checkinDate.setText(checkinDt);
    viewHolder.checkoutDate.setText(checkoutDt);
    viewHolder.bookedAt.setText(context.getString(R.string.booked_at_colong) + DateUtils.getBookedAtDate(hotel_detailsbean.getBookedAt()));
    // Stored before setPaymentDetails runs, because the loyalty lookup it may trigger reads this
    // id.
    coin_earning_transaction_id = hotel_detailsbean.getCoin_earning_transaction_id();
    viewHolder.refId.setText(hotel_detailsbean.getId().toUpperCase());
    bookingHotelStatus = hotel_detailsbean.getBookingStatus();
    viewHolder.bookingStatus.setText(hotel_detailsbean.getBookingStatus());

    // This is an exact, case-sensitive match. For example, "cancelled" in lower case would be
    // shown in white.
    if (hotel_detailsbean.getBookingStatus().equals("Failed") || hotel_detailsbean.getBookingStatus().equals("Cancelled")) {
      viewHolder.bookingStatus.setTextColor(context.getResources().getColor(R.color.colorRed));
    } else {
      viewHolder.bookingStatus.setTextColor(context.getResources().getColor(R.color.colorWhite));
    }

    viewHolder.paymentStatus.setText(hotel_detailsbean.getPaymentStatus());

    setTopBbRatings(viewHolder);

    setCancellationData(viewHolder);

    setPaymentDetails(hotel_detailsbean, viewHolder, currencySymbol, noDecimalCurrency);

    //Guest Details
    viewHolder.firstName.setText(guest.getFirstName() + " " + guest.getLastName());
    viewHolder.email.setText(guest.getEmail());
    viewHolder.mobile.setText(ConvertNumerials.mobileConversion(context, guest.getMobile()));
    // The guest's country of residence is passed to the picker as a country name code.
    viewHolder.country.setCountryForNameCode(guest.getCountryOfResidence());

    //Room Details
    viewHolder.tvRoomName.setText(roomPackage.getName());
    String fullRoomName = roomPackage.getRoomFullName();
    // When this stored flag is on, the room name plus the configured test lines are shown,
    // whatever the package's full name is.
    boolean isFullRoomChecbox = new AppContext(context).getRoomFullNameLinesTextCheckBox();
    if (isFullRoomChecbox) {
      viewHolder.tvfullRoomName.setVisibility(View.VISIBLE);
      viewHolder.tvfullRoomName.setTypeface(latoBoldFace);
      viewHolder.tvfullRoomName.setText(roomPackage.getName() + new AppContext(context).getRoomFullNameTestLines());
    } else {
      // Otherwise the full name row appears only for a non-null, non-empty name.
      if (fullRoomName != null && !fullRoomName.equals("")) {
        viewHolder.tvfullRoomName.setTypeface(latoBoldFace);
        viewHolder.tvfullRoomName.setVisibility(View.VISIBLE);
        viewHolder.tvfullRoomName.setText(fullRoomName);
      } else {
        viewHolder.tvfullRoomName.setVisibility(View.GONE);
      }
    }
    viewHolder.address.setText(hotel.getHotelAddress());
    viewHolder.roomSpecification.setText(roomPackage.getBed());
    viewHolder.mealSpec.setText(roomPackage.getMeal());

    //price details
    showGrandTotalPrice(price.getExtraPersonNightFee(), exchangeRate, viewHolder, currencySymbol, noDecimalCurrency);

    setAdditionalRequirement(hotel_detailsbean, viewHolder);
    // getRootView returns the top of the view hierarchy the row is attached to. The row bound last
    // wins.
    try {
      nameView = viewHolder.firstName.getRootView();
      emailView = viewHolder.email.getRootView();
    } catch (Exception ignored) {
    }
  }


  /**
   * Shows the pending confirmation date of earned coins
   *
   * @param viewHolder view holder
   */

  private void setLoyalty_coin_transactions(MyViewHolder viewHolder) {

    // Single-element arrays let the anonymous callback write values that this method reads once
    // the call returns.
    final boolean[] isData = {false};
    final String[] confirmation_date = {null};
    final String[] transcationStatus = {null};

    LoyalityCoinTransactionDatasource loyalityCoinTransactionDatasource = new LoyalityCoinTransactionLocalDataSource(context);
    // The values are checked right after this call returns. They are seen only if the data source
    // invokes the callback before returning; otherwise isData stays false and the row is hidden.
    loyalityCoinTransactionDatasource.getLoyalityCoinTransactionById(new LoyalityCoinTransactionDatasource.GetUserTransactionByIdCallBack() {
      @Override
      public void onDataNotAvailable() {
      }

      @Override
      public void onUserTransactionLoadedById(LoginResponse.LoyaltyCoinTransactions loyaltyCoinTransaction) {
        isData[0] = true;
        confirmation_date[0] = loyaltyCoinTransaction.getConfirmation_date();
        transcationStatus[0] = loyaltyCoinTransaction.getStatus();
      }
    }, coin_earning_transaction_id);

    String pendingDate = null;
    // The date row needs a found transaction, a non-null date and a status of exactly "pending".
    if (isData[0] && confirmation_date[0] != null && transcationStatus[0] != null && transcationStatus[0].equals("pending")) {
      Date transactionCnfrmDate = DateUtils.formatStringToDate("yyyy-MM-dd", confirmation_date[0]);
      Date currentDate = new Date();
      // The row is shown while the confirmation date is not before the current instant; a past
      // date hides it.
      if (!transactionCnfrmDate.before(currentDate)) {
        pendingDate = DateUtils.getPendingdate(confirmation_date[0]);
        viewHolder.rlTranscationConfirmation_date.setVisibility(View.VISIBLE);
        viewHolder.transcationConfirmationDate.setText(context.getString(R.string.pending_until_msg, pendingDate));
      } else {
        viewHolder.rlTranscationConfirmation_date.setVisibility(View.GONE);
      }
    } else {
      viewHolder.rlTranscationConfirmation_date.setVisibility(View.GONE);
    }
  }

  /**
   * Set Payment Details
   *
   * @param viewHolder   view holder
   * @param currencyCode currency symbol
   */

  private void setPaymentDetails(GetBookingsResponse.UpcomingBooking hotel_detailsbean, MyViewHolder viewHolder, String currencyCode, boolean noDecimalCurrency) {

    // Both Integer.MAX_VALUE and 0 mean that no coins were paid, and either one hides the row.
    if ((hotel_detailsbean.getCoins_paid() != Integer.MAX_VALUE) && (hotel_detailsbean.getCoins_paid() != 0)) {
      int coins_paid = hotel_detailsbean.getCoins_paid();
      String displayedCoins = StringUtils.getCoinsStringWithoutDecimal(coins_paid);
      String convertedCoins = ConvertNumerials.decimalConversion(context, displayedCoins);
      viewHolder.coinsPaidAmount.setText(convertedCoins);
      viewHolder.rlCoinsPaid.setVisibility(View.VISIBLE);
    } else {
      viewHolder.rlCoinsPaid.setVisibility(View.GONE);
    }

    // Cash paid is shown only alongside coins paid. For example, coins 0 with cash "25.5" hides
    // both rows. The cash string must parse as a double.
    if (hotel_detailsbean.getLocalized_cash_paid() != null && !hotel_detailsbean.getLocalized_cash_paid().isEmpty() && viewHolder.rlCoinsPaid.getVisibility() == View.VISIBLE) {
      String cash_paid = StringUtils.getPriceFormattedStringWithDecimal(Double.parseDouble(hotel_detailsbean.getLocalized_cash_paid()), noDecimalCurrency);
      String convertedCash = ConvertNumerials.decimalConversion(context, cash_paid);
      // Despite its name, currencyCode holds the display symbol taken from the currency map.
      viewHolder.cashPaidAmount.setText(currencyCode + convertedCash);
      viewHolder.rlCashPaid.setVisibility(View.VISIBLE);
    } else {
      viewHolder.rlCashPaid.setVisibility(View.GONE);
    }

    // The same two sentinels hide the earned row. A visible row also triggers the pending-date
    // lookup.
    if (hotel_detailsbean.getCoins_earned() != Integer.MAX_VALUE && hotel_detailsbean.getCoins_earned() != 0) {
      int displayedCoinsEarned_int = hotel_detailsbean.getCoins_earned();

      String displayedCoinsEarned_str = StringUtils.getCoinsStringWithoutDecimal(displayedCoinsEarned_int);
      String convertedCoinsEarned = ConvertNumerials.conversionwithComaDecimal(context, displayedCoinsEarned_str);
      viewHolder.coinsEarnedAmount.setText(convertedCoinsEarned);
      viewHolder.rlCoinsEarned.setVisibility(View.VISIBLE);
      setLoyalty_coin_transactions(viewHolder);
    } else {
      viewHolder.rlCoinsEarned.setVisibility(View.GONE);
    }
  }

  private void setPostpaidTaxAndFees(PostpaidTaxFeesBreakdown break_down, TextView tvResortFees, TextView tvAmountResortFeeTotal) {
    // A null breakdown or a zero USD value hides both resort-fee views.
    if (break_down != null && break_down.getValue_usd() != 0) {
      tvResortFees.setVisibility(View.VISIBLE);
      tvAmountResortFeeTotal.setVisibility(View.VISIBLE);
      String name = "";
      // A non-empty name gives the labelled resort-fee string. Otherwise the generic
      // payable-at-hotel text is used.
      if (break_down.getName() != null && !break_down.getName().isEmpty()) {
        name = context.getString(R.string.payable_at_the_hotel_resort_fees_string, break_down.getName());
        tvResortFees.setText(name);
      } else {
        name = context.getString(R.string.payable_at_the_hotel_string);
        tvResortFees.setText(name);
      }
      // Always formatted in US dollars with decimals, whatever the booking's display currency is.
      String payableValue = "US$" + StringUtils.getPriceFormattedStringWithDecimal(Double.parseDouble("" + break_down.getValue_usd()), false);
      tvAmountResortFeeTotal.setText(payableValue);
    } else {
      tvResortFees.setVisibility(View.GONE);
      tvAmountResortFeeTotal.setVisibility(View.GONE);
    }
  }

  private void setTopBbRatings(MyViewHolder viewHolder) {
    try {
      // Reads the shared hotel field. A null or non-numeric rating jumps to the catch block,
      // possibly after some views have already been updated.
      viewHolder.hotelRating.setRating(Float.valueOf(hotel.getStarRating()));
      // One decimal is formatted in the default locale, then a comma is turned back into a dot.
      // For example, 7.86 becomes "7,9" in a comma locale and then "7.9".
      String bbRating = String.format("%.1f", Float.valueOf(hotel.getUserRating())).replace(",", ".");
      String rating_image_res = BbRatingView.getRatingImageRes(bbRating);
      // getIdentifier returns 0 when no drawable has that name.
      int res_id = context.getResources().getIdentifier(rating_image_res, "drawable", context.getPackageName());
      viewHolder.bbRatingIcon.setImageResource(res_id);
      viewHolder.bbRatingValue.setText(ConvertNumerials.decimalConversion(context, bbRating));
    } catch (NumberFormatException | NullPointerException e) {
      // The fallback shows zero with localized numerals, and the icon and stars are left as they
      // were.
      viewHolder.bbRatingValue.setText(ConvertNumerials.numerialConversion(context, "0"));
    }
  }


  /**
   * Calculate grand total price and show currency value
   *
   * @param extraPersonNightFee extra person night fee (not used in the calculation)
   * @param exchangeRate        exchange rate (not used in the calculation)
   * @param viewHolder          viewholder
   * @param currencyCode        currency symbol
   * @param noDecimalCurrency   whether the currency has no decimals
   */

  private void showGrandTotalPrice(double extraPersonNightFee, float exchangeRate, MyViewHolder viewHolder, String currencyCode, boolean noDecimalCurrency) {
    // Grand total is the rounded value of room price times room count plus extra fees, plus the
    // rounded tax. For example, price 100, 2 rooms, extra 20 and tax 15.5 give 220 + 15.5. All
    // three strings must parse as doubles.
    double localizedTotalPriceFloat = Double.parseDouble(hotelBooking.getLocalized_total_rooms_price());
    double extraPeopleFees = Double.parseDouble(hotelBooking.getLocalized_total_extra_people_fees());
    double grandTotal = localizedTotalPriceFloat * price.getNumberOfRooms() + extraPeopleFees;
    grandTotal = MathUtils.convertToRoundedValue(grandTotal);
    double tax_fee = Double.parseDouble(hotelBooking.getLocalized_total_taxes_and_fees());
    tax_fee = MathUtils.convertToRoundedValue(tax_fee);
    grandTotal = grandTotal + tax_fee;

    // The tax amount is shown without the numeral conversion that the grand total gets below.
    String tax_fee_toshow = StringUtils.getPriceFormattedStringWithDecimal(tax_fee, noDecimalCurrency);
    hotelTaxFees = currencyCode + tax_fee_toshow;
    viewHolder.taxFees.setText(hotelTaxFees);

    Logr.d("Grand Total" + grandTotal);

    // Formatting respects the no-decimal flag, and the digits are then converted for the locale.
    String grand_total_toshow = StringUtils.getPriceFormattedStringWithDecimal(grandTotal, noDecimalCurrency);
    grand_total_toshow = ConvertNumerials.decimalConversion(context, grand_total_toshow);
    hotelGrandTotal = currencyCode + grand_total_toshow;
    if (viewHolder.grandTotal != null) {
      viewHolder.grandTotal.setText(hotelGrandTotal);
    }

    // An exact zero hides the extra-person rows. Otherwise the raw double text is shown, so 20
    // appears as "20.0" before numeral conversion.
    if (extraPeopleFees == 0) {
      viewHolder.extraPersonText.setVisibility(View.GONE);
      viewHolder.extraPerson.setVisibility(View.GONE);
    } else {
      viewHolder.extraPersonText.setVisibility(View.VISIBLE);
      viewHolder.extraPerson.setVisibility(View.VISIBLE);

      viewHolder.extraPerson.setText(currencyCode + ConvertNumerials.decimalConversion(context, String.valueOf(extraPeopleFees)));
    }

    if (this.appContext != null && this.appContext.getEnablePostpaidFees()) {
      this.hotelBooking.getPrice().setPostpaid_tax_and_fees_breakdown(new PostpaidTaxFeesBreakdown(this.appContext.getPostPaidFeesName(), 1111d));
    }
    // Uses the breakdown on the booking's price, which may have been replaced just above.
    setPostpaidTaxAndFees(hotelBooking.getPrice().getPostpaid_tax_and_fees_breakdown(), viewHolder.tvResortFees, viewHolder .tvAmountResortFeeTotal);
  }

  /**
   * Returns the root view captured at the last bind, or null before any bind.
   */
  public View getEmailView() {
    return emailView;
  }


  /**
   * The row count follows the list given to the constructor or to updateData.
   */
  @Override
  public int getItemCount() {
    return data.size();
  }

  /**
   * Returns the root view from the last bound row's name field, or null before any bind.
   */
  public View getNameView() {
    return nameView;
  }

  @Override
  public void onBindViewHolder(final MyViewHolder viewHolder, final int position) {
    // The booking is stored in the shared field first, because setHotelData and
    // showGrandTotalPrice read it from there.
    hotelBooking = (GetBookingsResponse.UpcomingBooking) data.get(position).get("hotel_details");
    hotelRoom = hotelBooking.getRoomPackage();
    CurrencyLocalDataSource currencyLocalDataSource = new CurrencyLocalDataSource(context);
    // The currency lookup is synchronous and runs once per bind. Its map is reused by the click
    // handlers below.
    HashMap<Integer, String> syncronouslyCurrencySymbol = currencyLocalDataSource.getCurrencySymbolSyncronously(hotelBooking.getDisplayedCurrency());
    setHotelData(hotelBooking, viewHolder, syncronouslyCurrencySymbol);
    // With a single row, the details panel is shown expanded and its policies are bound now,
    // unless both booking kinds are present and this one failed or was cancelled.
    if (data.size() == 1) {
      hotelBooking = (GetBookingsResponse.UpcomingBooking) data.get(position).get("hotel_details");
      if (isBothBookingAvailable && (hotelBooking.getBookingStatus().equalsIgnoreCase("Failed") || hotelBooking.getBookingStatus().equalsIgnoreCase("Cancelled"))) {
        viewHolder.moreInfoView.setVisibility(View.VISIBLE);
        viewHolder.constraintLayoutBottom.setVisibility(View.GONE);
        viewHolder.bookAgainLayout.setVisibility(View.GONE);
        viewHolder.linkBottomView.setVisibility(View.VISIBLE);
      } else {
        viewHolder.moreInfoView.setVisibility(View.GONE);
        viewHolder.constraintLayoutBottom.setVisibility(View.VISIBLE);
        viewHolder.linkBottomView.setVisibility(View.GONE);
      }
      // Only the single-row case binds policies during the bind. With several rows they are bound
      // on the first expand.
      setCancellationPolicyData(viewHolder, hotelBooking.getRoomPackage(), syncronouslyCurrencySymbol.get(0), Boolean.parseBoolean(syncronouslyCurrencySymbol.get(1)));
    } else {
      // With several rows each card starts collapsed and the arrow is reset, since recycled
      // holders may have been left expanded.
      viewHolder.moreInfoView.setVisibility(View.VISIBLE);
      viewHolder.linkBottomView.setVisibility(View.VISIBLE);
      if (isBothBookingAvailable) {
        viewHolder.bookAgainLayout.setVisibility(View.GONE);
      } else {
        viewHolder.bookAgainLayout.setVisibility(View.VISIBLE);
      }
      viewHolder.constraintLayoutBottom.setVisibility(View.GONE);
      viewHolder.downArrow.setRotation(0);
    }

    initRoomsBooked(String.valueOf(hotelBooking.getLocalized_total_rooms_price()), hotelBooking.getPrice().getExtraPersonNightFee(), hotelBooking.getExchangeRate(), viewHolder, syncronouslyCurrencySymbol.get(0), Boolean.parseBoolean(syncronouslyCurrencySymbol.get(1)));

    // Toggles the details panel. The expand branch rebinds the cancellation policies for the row's
    // current booking.
    viewHolder.moreInfoView.setOnClickListener(v -> {
      if (viewHolder.constraintLayoutBottom.getVisibility() == View.VISIBLE) {
        CustomCardView.collapse(viewHolder.constraintLayoutBottom);
        viewHolder.moreInfoText.setText(context.getResources().getText(R.string.show_more_info));
        viewHolder.downArrow.setRotation(0);
      } else {
        // getAdapterPosition gives the row's position at tap time, which can differ from the
        // position this bind used.
        GetBookingsResponse.UpcomingBooking currentBooking = (GetBookingsResponse.UpcomingBooking) data.get(viewHolder.getAdapterPosition()).get("hotel_details");
        viewHolder.moreInfoText.setText(context.getResources().getText(R.string.show_less_info));
        viewHolder.downArrow.setRotation(180);
        CustomCardView.expand(viewHolder.constraintLayoutBottom);
        setCancellationPolicyData(viewHolder, currentBooking.getRoomPackage(), syncronouslyCurrencySymbol.get(0), Boolean.parseBoolean(syncronouslyCurrencySymbol.get(1)));
      }
    });

    // Each link looks up its row's booking at tap time and reports it under a fixed action key.
    viewHolder.printLink.setOnClickListener(v -> {
      GetBookingsResponse.UpcomingBooking currentBooking = (GetBookingsResponse.UpcomingBooking) data.get(viewHolder.getAdapterPosition()).get("hotel_details");
      recylerViewClickCallBack.getOnClickData("PRINT", currentBooking);
    });

    viewHolder.bookAgainLink.setOnClickListener(v -> {
      GetBookingsResponse.UpcomingBooking currentBooking = (GetBookingsResponse.UpcomingBooking) data.get(viewHolder.getAdapterPosition()).get("hotel_details");
      recylerViewClickCallBack.getOnClickData("BOOK_AGAIN", currentBooking);
    });

    viewHolder.emailLink.setOnClickListener(v -> {
      GetBookingsResponse.UpcomingBooking currentBooking = (GetBookingsResponse.UpcomingBooking) data.get(viewHolder.getAdapterPosition()).get("hotel_details");
      recylerViewClickCallBack.getOnClickData("EMAIL", currentBooking);
    });

    viewHolder.helpLink.setOnClickListener(v -> {
      GetBookingsResponse.UpcomingBooking currentBooking = (GetBookingsResponse.UpcomingBooking) data.get(viewHolder.getAdapterPosition()).get("hotel_details");
      // HELP passes the upper-cased booking id rather than the booking object.
      recylerViewClickCallBack.getOnClickData("HELP", currentBooking.getId().toUpperCase());
    });
    // Only when this stored flag is on does a tap on the status report the trip city, the pager
    // position and the bind-time position.
    if (appContext.getFailedCancelledBooking()) {
      viewHolder.bookingStatus.setOnClickListener(v -> {
        recylerViewClickCallBack.getOnClickData("CHANGE_BOOKING_STATUS", data.get(position).get("trip_city"), data.get(position).get("viewPagerAdapterPosition"), position);
      });
    }

  }

  @Override
  public TripHotelListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The row is inflated without being attached to the parent, and the last inflated view is kept
    // in itemView.
    this.itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_hoteldetails_list, parent, false);
    return new MyViewHolder(itemView);
  }

  /**
   * Replaces the row list and redraws every row, because no finer-grained change is reported.
   */
  public void updateData(ArrayList<HashMap<String, Object>> root_data) {
    this.data = root_data;
    notifyDataSetChanged();
  }

  /**
   * Each field is filled by ButterKnife from the matching id in listview_hoteldetails_list when
   * the holder is created.
   */
  public class MyViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.scroll_view)
    NestedScrollView scrollview;
    @Bind(R.id.hotel_name)
    TextView hotelName;
    @Bind(R.id.hotel_rating)
    RatingBar hotelRating;
    @Bind(R.id.booking_ref_id)
    TextView bookingRefId;
    @Bind(R.id.ref_id)
    TextView refId;
    @Bind(R.id.booking_status_text)
    TextView bookingStatusText;
    @Bind(R.id.booking_status)
    TextView bookingStatus;
    @Bind(R.id.bb_rating_icon)
    ImageView bbRatingIcon;
    @Bind(R.id.bb_rating_value)
    CustomTextView bbRatingValue;
    @Bind(R.id.checkin_date)
    TextView checkinDate;
    @Bind(R.id.checkout_date)
    TextView checkoutDate;
    @Bind(R.id.booked_at)
    TextView bookedAt;
    @Bind(R.id.price_info_text)
    TextView priceInfoText;
    @Bind(R.id.rv_rooms)
    RecyclerView rvRooms;
    @Bind(R.id.extra_person_text)
    TextView extraPersonText;
    @Bind(R.id.extra_person)
    TextView extraPerson;
    @Bind(R.id.tax)
    TextView taxFees;
    @Bind(R.id.grand_total_text)
    TextView grandTotalText;
    @Bind(R.id.grand_total)
    TextView grandTotal;

    @Bind(R.id.guest_info_text)
    TextView guestInfoText;
    @Bind(R.id.first_name_text)
    TextView firstNameText;
    @Bind(R.id.first_name)
    TextView firstName;
    @Bind(R.id.email_text)
    TextView emailText;
    @Bind(R.id.email)
    TextView email;
    @Bind(R.id.mobile_text)
    TextView mobileText;
    @Bind(R.id.mobile)
    TextView mobile;
    @Bind(R.id.country_text)
    TextView countryText;
    @Bind(R.id.country)
    CountryCodePicker country;
    @Bind(R.id.occupancy_text)
    TextView occupancyText;
    @Bind(R.id.occupancy)
    TextView occupancy;
    @Bind(R.id.room_information_text)
    TextView roomInformationText;
    @Bind(R.id.tv_room_name)
    TextView tvRoomName;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.img_meal)
    ImageView imgMeal;
    @Bind(R.id.meal_spec)
    TextView mealSpec;
    @Bind(R.id.layout_meal)
    RelativeLayout layoutMeal;
    @Bind(R.id.img_bed)
    ImageView imgBed;
    @Bind(R.id.room_specification)
    TextView roomSpecification;
    @Bind(R.id.layout_bed)
    RelativeLayout layoutBed;
    @Bind(R.id.grid_amenities)
    MyGridView gridAmenities;
    @Bind(R.id.img_cancel)
    ImageView imgCancel;
    @Bind(R.id.no_cancellation)
    TextView noCancellation;
    @Bind(R.id.cancellation_policy)
    TextView cancellationPolicy;
    @Bind(R.id.no_cancellation_view)
    RelativeLayout noCancellationView;
    @Bind(R.id.rv_cancellation_policies)
    RecyclerView rvCancellationPolicies;
    @Bind(R.id.room_container)
    LinearLayout roomContainer;
    @Bind(R.id.rv_occupancy)
    RecyclerView rvOccupancy;
    @Bind(R.id.payment_status)
    TextView paymentStatus;
    @Bind(R.id.tax_text)
    TextView taxText;
    @Bind(R.id.constraint_layout)
    ConstraintLayout constraintLayout;
    @Bind(R.id.constraint_layout2)
    ConstraintLayout constraintLayoutBottom;
    @Bind(R.id.rl_coins_paid)
    RelativeLayout rlCoinsPaid;
    @Bind(R.id.rl_cash_paid)
    RelativeLayout rlCashPaid;
    @Bind(R.id.rl_coins_earned)
    RelativeLayout rlCoinsEarned;
    @Bind(R.id.coins_paid_amount)
    TextView coinsPaidAmount;
    @Bind(R.id.cash_paid_amount)
    TextView cashPaidAmount;
    @Bind(R.id.coins_earned_amount)
    TextView coinsEarnedAmount;
    @Bind(R.id.rl_transcation_confirmation_date)
    RelativeLayout rlTranscationConfirmation_date;
    @Bind(R.id.transcation_confirmation_date)
    TextView transcationConfirmationDate;
    @Bind(R.id.additional_requirements_list_layout)
    RelativeLayout additionalRequirementsListLayout;
    @Bind(R.id.addition_requirement_layout)
    RelativeLayout additionRequirementLayout;
    @Bind(R.id.additional_requirements)
    JustifyTextView additionalRequirements;
    @Bind(R.id.addition_requirement_note)
    JustifyTextView additionRequirementNote;
    @Bind(R.id.more_info_view)
    RelativeLayout moreInfoView;
    @Bind(R.id.more_info_text)
    CustomTextView moreInfoText;
    @Bind(R.id.down_arrow)
    ImageView downArrow;
    @Bind(R.id.resort_fee_text)
    TextView tvResortFees;
    @Bind(R.id.resort_fee_total)
    TextView tvAmountResortFeeTotal;
    @Bind(R.id.guest_info_section)
    ConstraintLayout guestInfoSection;
    @Bind(R.id.price_info_section)
    ConstraintLayout priceInfoSection;
    @Bind(R.id.room_info_section)
    ConstraintLayout roomInfoSection;
    @Bind(R.id.link_bottom_view)
    LinearLayout linkBottomView;
    @Bind(R.id.book_again_layout)
    LinearLayout bookAgainLayout;
    @Bind(R.id.book_again_link)
    CustomTextView bookAgainLink;
    @Bind(R.id.email_link)
    CustomTextView emailLink;
    @Bind(R.id.print_link)
    CustomTextView printLink;
    @Bind(R.id.help_link)
    CustomTextView helpLink;
    @Bind(R.id.full_room_name)
    TextView tvfullRoomName;

    public MyViewHolder(View itemView) {
      super(itemView);
      // Binding happens in the constructor, so every field is set before onBindViewHolder runs. A
      // missing id fails holder creation.
      ButterKnife.bind(this, itemView);
    }
  }
}
