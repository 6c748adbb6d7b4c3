/*
 * Shows the full record of one stored hotel booking and offers detail, print, email, calendar and
 * cancel actions for it from a bottom tab bar. onCreate reads the booking either as JSON from the
 * intent or, for a trip, from the local trip-city store. It then fills the views, sets up the
 * rooms and occupancy lists, and builds a PrintBean that the print, email, ICS and PDF paths
 * reuse. The booking and its hotel, guest, room package and price parts, the currency symbol and
 * decimal flag, and the booking type and status are shared fields set during onCreate. Grand total
 * and tax are computed in a block posted to the main thread, so they reach the views and the
 * PrintBean after onCreate returns.
 */
package com.telvetia.pririlin.ui.trips;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.LocalizationActivity;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.currency.CurrencyLocalDataSource;
import com.telvetia.pririlin.data.local.hotel.hoteldetail.HotelDetailDataSource;
import com.telvetia.pririlin.data.local.hotel.hoteldetail.HotelDetailLocalDataSource;
import com.telvetia.pririlin.data.local.loyalitycointransactions.LoyalityCoinTransactionDatasource;
import com.telvetia.pririlin.data.local.loyalitycointransactions.LoyalityCoinTransactionLocalDataSource;
import com.telvetia.pririlin.data.local.trips.TripCitiesDataSource;
import com.telvetia.pririlin.data.local.trips.TripCitiesLocalDataSource;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.model.PostpaidTaxFeesBreakdown;
import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.model.hotel.CancellationPolicy;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.bean.TabItem;
import com.telvetia.pririlin.ui.common.customviews.MyGridView;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.common.ratings.BbRatingView;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.common.textviews.JustifyTextView;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.action.EventAction;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.action.PrintBean;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.adapters.CancellationPolicyAdapter;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.adapters.HotelBookingInfoOccupancyRoomAdapter;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.adapters.HotelInfoBookedRoomsAdapter;
import com.telvetia.pririlin.ui.navigation.HelpAction;
import com.telvetia.pririlin.utils.CaalendarBottomSheetFragment;
import com.telvetia.pririlin.utils.CalendarUtils;
import com.telvetia.pririlin.utils.CentralizedCheckTablet;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.DimensionUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.MathUtils;
import com.telvetia.pririlin.utils.PrintClient;
import com.telvetia.pririlin.utils.StringUtils;
import com.telvetia.pririlin.utils.calendar.CalendarEvent;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.telvetia.pririlin.utils.print.PrintUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.hbb20.CountryCodePicker;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class HotelTripInfoActivity extends LocalizationActivity {
    @Bind(R.id.toolbar_title_text)
    CustomTextView toolbarTitleText;
    @Bind(R.id.toolbar_left_icon)
    ImageView toolbarLeftIcon;
    @Bind(R.id.toolbar_right_text)
    CustomTextView toolbarRightText;
    @Bind(R.id.search_places)
    CustomTextView searchPlaces;
    @Bind(R.id.toolbar_right_btn)
    LinearLayout toolbarRightBtn;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.hotel_name)
    TextView hotelName;
    @Bind(R.id.hotel_rating)
    RatingBar hotelRating;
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
    @Bind(R.id.booking_ref_id)
    TextView bookingRefId;
    @Bind(R.id.ref_id)
    TextView refId;
    @Bind(R.id.booking_status_text)
    TextView bookingStatusText;
    @Bind(R.id.booking_status)
    TextView bookingStatus;
    @Bind(R.id.payment_status_text)
    TextView paymentStatusText;
    @Bind(R.id.payment_status)
    TextView paymentStatus;
    @Bind(R.id.price_info_text)
    TextView priceInfoText;
    @Bind(R.id.rv_rooms)
    RecyclerView rvRooms;
    @Bind(R.id.extra_person_text)
    TextView extraPersonText;
    @Bind(R.id.extra_person)
    TextView extraPerson;
    @Bind(R.id.tax_text)
    TextView taxText;
    @Bind(R.id.tax)
    TextView taxFees;
    @Bind(R.id.grand_total_text)
    TextView grandTotalText;
    @Bind(R.id.grand_total)
    TextView grandTotal;
    @Bind(R.id.bb_coin1)
    ImageView bbCoin1;
    @Bind(R.id.coins_paid_amount)
    TextView coinsPaidAmount;
    @Bind(R.id.rl_coins_paid)
    RelativeLayout rlCoinsPaid;
    @Bind(R.id.cash_paid_amount)
    TextView cashPaidAmount;
    @Bind(R.id.rl_cash_paid)
    RelativeLayout rlCashPaid;
    @Bind(R.id.bb_coin2)
    ImageView bbCoin2;
    @Bind(R.id.coins_earned_amount)
    TextView coinsEarnedAmount;
    @Bind(R.id.rl_coins_earned)
    RelativeLayout rlCoinsEarned;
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
    @Bind(R.id.relative_country)
    RelativeLayout relativeCountry;
    @Bind(R.id.occupancy_text)
    TextView occupancyText;
    @Bind(R.id.occupancy)
    TextView occupancy;
    @Bind(R.id.rv_occupancy)
    RecyclerView rvOccupancy;
    @Bind(R.id.constraint_layout)
    ConstraintLayout constraintLayout;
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
    @Bind(R.id.constraint_layout2)
    ConstraintLayout constraintLayout2;
    @Bind(R.id.parent_layout)
    RelativeLayout relativeLayoutContainer;
    @Bind(R.id.scroll_view)
    NestedScrollView scrollView;
    @Bind(R.id.itinerary_tabs)
    TabLayout bottomNavigation;
    @Bind(R.id.rl_transcation_confirmation_date)
    RelativeLayout rlTranscationConfirmation_date;
    @Bind(R.id.transcation_confirmation_date)
    TextView transcationConfirmationDate;
    @Bind(R.id.addition_requirement_layout)
    RelativeLayout additionRequirementLayout;
    @Bind(R.id.addition_requirement_icon)
    ImageView additionRequirementIcon;
    @Bind(R.id.addition_requirement_text)
    TextView additionRequirementText;
    @Bind(R.id.additional_requirements_list_layout)
    RelativeLayout additionalRequirementsListLayout;
    @Bind(R.id.addition_requirement_note)
    JustifyTextView additionRequirementNote;
    @Bind(R.id.additional_requirements)
    JustifyTextView additionalRequirements;
    @Bind(R.id.resort_fee_text)
    TextView tvResortFees;
    @Bind(R.id.resort_fee_total)
    TextView tvAmountResortFeeTotal;
    @Bind(R.id.full_room_name)
    TextView tvfullRoomName;
    private Context context;
    private Typeface latoBoldFace;
    /**
     * The booking that everything on screen is read from. onCreate closes the activity when this
     * is still null after getIntentData.
     */
    private GetBookingsResponse.UpcomingBooking hotelBooking;
    private String cityId = "";
    /**
     * Status string of the stored trip city. It stays empty on the create-trip path, so there only
     * a failed or cancelled booking status can select the past tab set.
     */
    private String booking_type = "";
    private ArrayList<TabItem> arrayTabsList;
    private GetBookingsResponse.Hotel hotel;
    private GetBookingsResponse.Guest guest;
    private GetBookingsResponse.RoomPackage roomPackage;
    private GetBookingsResponse.Price price;
    /**
     * Set from the TRIP_ID extra only on the trip path; otherwise it keeps its empty default.
     */
    private String tripId = "";
    private HotelBookingInfoOccupancyRoomAdapter occupancyRoomAdapter;
    private CancellationPolicyAdapter cancellationPolicyAdapter;
    private HotelInfoBookedRoomsAdapter roomBookingAdapter;
    private CustomProgressDialog progressDialog;
    /**
     * Printable copy of the booking. It is created in setHotelData before any helper that writes
     * to it, and it is read by the print, email and ICS actions.
     */
    private PrintBean printBean;
    /**
     * Symbol at key 0 of the currency map for the booking's displayed currency. It is prefixed to
     * the local prices shown and passed to the adapters.
     */
    private String CURRENCY_INDICATOR;
    /**
     * First four characters of the user's preferred currency setting, passed to the adapters.
     */
    private String CURRENCY_CODE;
    /**
     * Parsed from key 1 of the same currency map. Any text other than "true", ignoring case, gives
     * false.
     */
    private boolean ZERO_DECIMALS;
    private UserPreference userPreference;
    /**
     * Formatted grand total and tax strings. They stay null until the posted block in
     * showGrandTotalPrice runs.
     */
    private String hotelGrandTotal;
    private String hotelTaxFees;
    /**
     * Booking status copied in setHotelData. Together with booking_type it decides which tab set
     * and which tab handler apply.
     */
    private String bookingHotelStatus = "";
    /**
     * Base context given to attachBaseContext, kept for PrintUtils when printing from the PDF
     * path.
     */
    private Context printContext;
    /**
     * Set by cancelTrip before the email client opens. onStart reads it once when the activity
     * comes back, then clears it.
     */
    private boolean isCancelClicked = false;
    private String coin_earning_transaction_id;
    private String hotelCity;
    /**
     * Created on first use in getHoteCitiesFromTrip and reused after that.
     */
    private TripCitiesLocalDataSource tripCitiesLocalDataSource;
    private String screenType = "";


    /**
     * Stores newBase before calling super, so printContext is set before any other method of the
     * activity runs.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        printContext = newBase;
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_trip_info);
        // Must follow setContentView so the binder finds the views. It must also precede every
        // call below, since they all write to bound fields.
        ButterKnife.bind(this);
        context = this;
        latoBoldFace = Typeface.createFromAsset(getAssets(),
                "fonts/Lato-Bold.ttf");
        // getIntentData can leave hotelBooking null, for example when no stored trip city matches
        // or BOOKING_RESPONSE is missing. The check below then closes the screen before any part
        // of the booking is read.
        getIntentData();
        if (hotelBooking == null) {
            finish();
            return;
        }
        // setHotelData has to run before setUpTabs, because it sets bookingHotelStatus, which
        // picks the tab set.
        setUpToolbar();
        setHotelData();
        setUpTabs();
        setupview();
    }

    /**
     * Shows the second constraint layout and hides link_bottom_view. That view is looked up here
     * because no field is bound to it.
     */
    private void setupview() {
        constraintLayout2.setVisibility(View.VISIBLE);
        findViewById(R.id.link_bottom_view).setVisibility(View.GONE);
    }

    /**
     * Runs on every start, including the return from the email client opened by cancelTrip. The
     * flag is cleared after the check, so the dialog appears once per cancel tap and not on later
     * starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isCancelClicked) {
            callCancelEmailSendDialog();
        }
        isCancelClicked = false;
    }

    /**
     * Offers a single Done button that only dismisses the dialog.
     */
    private void callCancelEmailSendDialog() {
        CentralizedMaterialDialog.getMaterialDialog(this)
                .content(R.string.cancel_email_send)
                .negativeText(R.string.done)
                .negativeColorRes(R.color.colorWhite)
                .onNegative((dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Loads the stored trip city record for tripId and cityId, and sets the booking and
     * booking_type from it. The callback must run before this method returns, because setHotelData
     * is called right afterwards; if no record matches or error is called, hotelBooking stays
     * unset and onCreate closes the screen.
     */
    private void getHoteCitiesFromTrip() {
        // Kept after the first call, so repeated loads reuse the same store.
        if (tripCitiesLocalDataSource == null)
            tripCitiesLocalDataSource = new TripCitiesLocalDataSource(this);
        tripCitiesLocalDataSource.getHotelCity(new TripCitiesDataSource.HotelDetailsCitiesCallBack() {
                                                   @Override
                                                   public void ongetCities(TripCity tripCities) {
                                                       // A stored city holds the booking as JSON in its
                                                       // hotel details. Its status becomes booking_type,
                                                       // which setUpTabs and the tab handler compare with
                                                       // "past".
                                                       String hotl_detail = tripCities.getHotelDetails();
                                                       booking_type = tripCities.getCityCurrentStatus();
                                                       hotelBooking = new Gson().fromJson(hotl_detail, GetBookingsResponse.UpcomingBooking.class);
                                                   }

                                                   // Leaves hotelBooking and booking_type unchanged, so
                                                   // onCreate finishes the activity.
                                                   @Override
                                                   public void error() {
                                                   }
                                               }
                , tripId, cityId);
    }


    private void getIntentData() {
        // The SCREEN_TYPE extra is required, because equals is called on it and a missing extra
        // throws. CREATE_TRIP takes the booking as JSON from BOOKING_RESPONSE; any other value
        // reads TRIP_ID and CITY_ID and loads the stored trip city.
        screenType = getIntent().getStringExtra("SCREEN_TYPE");
        if (screenType.equals(RequestCodes.SCREEN_LIST.CREATE_TRIP.name())) {
            String itineraryData = getIntent().getStringExtra("BOOKING_RESPONSE");
            // Gson returns null for a null string, so a missing BOOKING_RESPONSE leaves
            // hotelBooking null and onCreate finishes.
            hotelBooking = new Gson().fromJson(itineraryData, GetBookingsResponse.UpcomingBooking.class);
        } else {
            tripId = getIntent().getStringExtra("TRIP_ID");
            cityId = getIntent().getStringExtra("CITY_ID");
            getHoteCitiesFromTrip();
        }
    }


    private void setUpToolbar() {
        toolbarTitleText.setText(getString(R.string.hotel_details));
    }

    private void setHotelData() {
        // Splits the booking into hotel, guest, room package and price fields, which the later
        // helpers read instead of the booking.
        hotel = hotelBooking.getHotel();
        hotelCity = hotel.getHotelCity();
        guest = hotelBooking.getGuest();
        roomPackage = hotelBooking.getRoomPackage();
        price = hotelBooking.getPrice();
        userPreference = new UserPreference(this);
        CurrencyLocalDataSource currencyLocalDataSource = new CurrencyLocalDataSource(this);
        // Synchronous lookup keyed by the booking's displayed currency. Key 0 holds the symbol,
        // and key 1 holds the zero-decimals flag as text.
        HashMap<Integer, String> currency = currencyLocalDataSource.getCurrencySymbolSyncronously(hotelBooking.getDisplayedCurrency());
        // substring(0, 4) throws if the preferred currency string is shorter than four characters.
        CURRENCY_CODE = userPreference.getUserPreferredCurrency().substring(0, 4);
        CURRENCY_INDICATOR = currency.get(0);
        ZERO_DECIMALS = Boolean.parseBoolean(currency.get(1));
        float exchangeRate = hotelBooking.getExchangeRate();
        hotelName.setText(hotel.getName());
        // The check-in string is parsed as yyyy-MM-dd, formatted for display and passed through
        // Html.fromHtml. Concatenating with + keeps the text but drops any styling from the
        // markup.
        String checkInDate = getString(R.string.check_in_small) + ": " + Html.fromHtml(DateUtils.getFormatedDate(DateUtils.formatStringToDate("yyyy-MM-dd", hotelBooking.getCheckIn()).getTime()));
        String checkOutDate = getString(R.string.check_out_small) + ": " + Html.fromHtml(DateUtils.getFormatedDate(DateUtils.formatStringToDate("yyyy-MM-dd", hotelBooking.getCheckOut()).getTime()));
        checkinDate.setText(checkInDate);
        checkoutDate.setText(checkOutDate);
        bookedAt.setText(getString(R.string.booked_at_colong) + DateUtils.getBookedAtDate(hotelBooking.getBookedAt()));
        coin_earning_transaction_id = hotelBooking.getCoin_earning_transaction_id();
        // The upper-cased booking id doubles as the stem of the PDF file name in emailTrip, which
        // reads this view back.
        refId.setText(hotelBooking.getId().toUpperCase());
        bookingHotelStatus = hotelBooking.getBookingStatus();
        // Failed and Cancelled show in red and any other status in white. The comparison is exact
        // and case-sensitive.
        if (hotelBooking.getBookingStatus().equals("Failed") || hotelBooking.getBookingStatus().equals("Cancelled"))
            bookingStatus.setTextColor(getResources().getColor(R.color.colorRed));
        else
            bookingStatus.setTextColor(getResources().getColor(R.color.colorWhite));

        bookingStatus.setText(hotelBooking.getBookingStatus());
        paymentStatus.setText(hotelBooking.getPaymentStatus());
        // Ratings and cancellation text need only hotel and roomPackage, so they run before
        // printBean exists.
        setTopBbRatings();
        setCancellationData();

        // Created here because setPaymentDetails, setAdditionalRequirement and
        // setCancellationPolicyData write to it next. preparePrintBean fills the rest at the end.
        printBean = new PrintBean();
        setPaymentDetails(hotelBooking);
        firstName.setText(String.format("%s %s", guest.getFirstName(), guest.getLastName()));
        email.setText(guest.getEmail());
        mobile.setText(ConvertNumerials.mobileConversion(this, guest.getMobile()));
        // Sets the picker from the guest's country name code. preparePrintBean later reads the
        // picker's selected name, so this call must come first.
        country.setCountryForNameCode(guest.getCountryOfResidence());
        tvRoomName.setText(roomPackage.getName());
        String roomFullName = roomPackage.getRoomFullName();
        // With the room-full-name test setting on, the text is the room name plus the configured
        // test lines, replacing the package's own full name. Otherwise a null or empty full name
        // hides the view.
        if (new AppContext(context).getRoomFullNameLinesTextCheckBox()) {
            tvfullRoomName.setVisibility(View.VISIBLE);
            tvfullRoomName.setTypeface(latoBoldFace);
            tvfullRoomName.setText(roomPackage.getName() + new AppContext(context).getRoomFullNameTestLines());
        } else {
            if (roomFullName != null && !roomFullName.equals("")) {
                tvfullRoomName.setTypeface(latoBoldFace);
                tvfullRoomName.setVisibility(View.VISIBLE);
                tvfullRoomName.setText(roomFullName);
            } else {
                tvfullRoomName.setVisibility(View.GONE);
            }
        }
        address.setText(hotel.getHotelAddress());
        roomSpecification.setText(roomPackage.getBed());
        mealSpec.setText(roomPackage.getMeal());
        setCancellationPolicyData();
        // The extra people fee string is parsed here. A null value throws NullPointerException and
        // a non-numeric one throws NumberFormatException, in both cases before the rooms list is
        // set up.
        showGrandTotalPrice(Double.parseDouble(hotelBooking.getLocalized_total_extra_people_fees()), exchangeRate);
        // initRoomsBooked must run before preparePrintBean, which reads both adapters it creates.
        initRoomsBooked(hotelBooking.getLocalized_total_rooms_price(), hotelBooking.getPrice().getExtraPersonNightFee(), exchangeRate);
        // Runs before the posted total block, so the totals it copies are still null. That block
        // writes them into printBean afterwards.
        preparePrintBean(hotelBooking);
    }

    private void setTopBbRatings() {
        try {
            // Star rating and user rating are parsed with Float.valueOf. %.1f follows the default
            // locale and may produce "8,5" for 8.46; the replace turns that into "8.5", so the
            // string passed on never contains a comma.
            hotelRating.setRating(Float.valueOf(hotel.getStarRating()));
            String userRating = String.format("%.1f", Float.valueOf(hotel.getUserRating())).replace(",", ".");
            // The rating string picks a drawable by name at runtime. getIdentifier returns 0 when
            // no drawable has that name.
            bbRatingIcon.setImageResource(getResources().getIdentifier(BbRatingView.getRatingImageRes(userRating), "drawable", getPackageName()));
            bbRatingValue.setText(ConvertNumerials.decimalConversion(this, userRating));
        } catch (NumberFormatException | NullPointerException e) {
            bbRatingValue.setText(ConvertNumerials.numerialConversion(this, "0"));
        }
    }

    private void setLoyalty_coin_transactions() {
        // One-element arrays let the anonymous callback store results that this method reads right
        // after the call. Only a callback made before getLoyalityCoinTransactionById returns is
        // seen; a later one changes nothing on screen.
        boolean[] istransactionAvailable = {false};
        String[] pendingUntil = new String[1];
        String[] transaction_status = new String[1];
        new LoyalityCoinTransactionLocalDataSource(this).getLoyalityCoinTransactionById(new LoyalityCoinTransactionDatasource.GetUserTransactionByIdCallBack() {
            @Override
            public void onUserTransactionLoadedById(LoginResponse.LoyaltyCoinTransactions loyaltyCoinTransactions) {
                istransactionAvailable[0] = true;
                pendingUntil[0] = loyaltyCoinTransactions.getConfirmation_date();
                transaction_status[0] = loyaltyCoinTransactions.getStatus();
            }

            @Override
            public void onDataNotAvailable() {
            }
        }, coin_earning_transaction_id);
        // The pending row is shown only when a transaction was found, both fields are set, the
        // status is exactly "pending", and the parsed pending-until date is not before now. For
        // example, a date a week ahead shows the row, and a date last month hides it.
        if (istransactionAvailable[0] && pendingUntil[0] != null && transaction_status[0] != null && transaction_status[0].equals("pending") && !DateUtils.formatStringToDate("yyyy-MM-dd", pendingUntil[0]).before(new Date())) {
            rlTranscationConfirmation_date.setVisibility(View.VISIBLE);
            // Fills the pending message from the formatted date. preparePrintBean later copies
            // this text when the row is visible.
            transcationConfirmationDate.setText(getString(R.string.pending_until_msg, DateUtils.getPendingdate(pendingUntil[0])));
        } else
            rlTranscationConfirmation_date.setVisibility(View.GONE);
    }

    private void setPaymentDetails(GetBookingsResponse.UpcomingBooking hotlbooking) {
        // Coins are formatted without decimals and converted to the locale's numerals. This
        // happens even when the row stays hidden.
        String coins_paid_string = StringUtils.getCoinsStringWithoutDecimal(hotlbooking.getCoins_paid());
        coins_paid_string = ConvertNumerials.decimalConversion(this, coins_paid_string);
        // A count of 0 or Integer.MAX_VALUE leaves the coins-paid row as the layout has it. Any
        // other count makes it visible.
        if (!(hotlbooking.getCoins_paid() == Integer.MAX_VALUE) && !(hotlbooking.getCoins_paid() == 0)) {
            coinsPaidAmount.setText(coins_paid_string);
            rlCoinsPaid.setVisibility(View.VISIBLE);
        }
        // Cash paid also requires rlCoinsPaid to be visible, so it never shows without coins paid.
        // The amount is parsed as a double, formatted with or without decimals according to
        // ZERO_DECIMALS, and prefixed with the currency symbol.
        if (!(hotlbooking.getLocalized_cash_paid() == null) && !hotlbooking.getLocalized_cash_paid().isEmpty() && rlCoinsPaid.getVisibility() == View.VISIBLE) {
            cashPaidAmount.setText(CURRENCY_INDICATOR + ConvertNumerials.decimalConversion(this, StringUtils.getPriceFormattedStringWithDecimal(Double.parseDouble(hotlbooking.getLocalized_cash_paid()), ZERO_DECIMALS)));
            rlCashPaid.setVisibility(View.VISIBLE);
        }
        // Coins earned follows the same 0 and Integer.MAX_VALUE rule. Only when the row is shown
        // is the loyalty transaction looked up for a pending date.
        if (!(hotlbooking.getCoins_earned() == Integer.MAX_VALUE) && !(hotlbooking.getCoins_earned() == 0)) {
            String coins_earned_string = StringUtils.getCoinsStringWithoutDecimal(hotlbooking.getCoins_earned());
            coins_earned_string = ConvertNumerials.decimalConversion(this, coins_earned_string);
            coinsEarnedAmount.setText(coins_earned_string);
            rlCoinsEarned.setVisibility(View.VISIBLE);
            setLoyalty_coin_transactions();
        }
        setAdditionalRequirement(hotlbooking);
    }

    /**
     * Null or empty requirements hide the heading, list and note together. Otherwise the text goes
     * into the view and into printBean.
     */
    private void setAdditionalRequirement(GetBookingsResponse.UpcomingBooking booking) {
        if (booking.getSpecial_requirements() == null || booking.getSpecial_requirements().isEmpty()) {
            additionRequirementLayout.setVisibility(View.GONE);
            additionalRequirementsListLayout.setVisibility(View.GONE);
            additionRequirementNote.setVisibility(View.GONE);
        } else {
            additionRequirementLayout.setVisibility(View.VISIBLE);
            additionalRequirementsListLayout.setVisibility(View.VISIBLE);
            additionRequirementNote.setVisibility(View.VISIBLE);
            additionalRequirements.setText(booking.getSpecial_requirements());
            printBean.setAdditionalRequirements(booking.getSpecial_requirements());
        }
    }

    private void setCancellationPolicyData() {
        List<Object> data = new ArrayList<>();
        Logr.e("Roompackage data" + roomPackage);
        // With no policy list, the method returns before creating the adapter.
        // cancellationPolicyAdapter then stays null and printBean gets no cancellation terms.
        if (roomPackage.getCancellationPolicies() == null) {
            return;
        }
        data.addAll(roomPackage.getCancellationPolicies());
        ArrayList<String> imptNotice = roomPackage.getReservationAdditionalInfo();
        if (imptNotice != null) {
            if (!imptNotice.isEmpty()) {
            }
        }
        cancellationPolicyAdapter = new CancellationPolicyAdapter(data, this, CURRENCY_INDICATOR, CURRENCY_CODE, ZERO_DECIMALS, true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvCancellationPolicies.setLayoutManager(mLayoutManager);
        rvCancellationPolicies.setAdapter(cancellationPolicyAdapter);
        // With nested scrolling off, the list scrolls along with the surrounding NestedScrollView
        // instead of scrolling by itself.
        rvCancellationPolicies.setNestedScrollingEnabled(false);
        // Terms come from the adapter, so the printed terms match the rows shown.
        printBean.setCancellationTerms(cancellationPolicyAdapter.getAllCancellationTerms());
    }

    private void setCancellationData() {
        // A cancellable package shows the policy label with its cancellable-until date. Any other
        // package shows the general policies label. Both branches hide the no-cancellation icon
        // and text.
        boolean cancellatonStatus = roomPackage.getCancellable();

        if (cancellatonStatus) {
            cancellationPolicy.setVisibility(View.VISIBLE);
            imgCancel.setVisibility(View.GONE);
            noCancellation.setVisibility(View.GONE);
            // The cancellable-until value becomes a date string, appended after a space to the
            // policy label.
            String dateStr = DateUtils.getCancellationDateString(roomPackage.getCancellableUntil());
            String cancellation_policy = getString(R.string.cancellationpolicy)+ " " + dateStr;
            cancellationPolicy.setText(cancellation_policy);
        } else {
            cancellationPolicy.setText(R.string.cancelation_policies);
            cancellationPolicy.setVisibility(View.VISIBLE);
            noCancellation.setVisibility(View.GONE);
            imgCancel.setVisibility(View.GONE);
            if (roomPackage.getCancellationPolicies() == null || roomPackage.getCancellationPolicies().isEmpty()) {
                CancellationPolicy cancellationPolicy = new CancellationPolicy();
                cancellationPolicy.setMessage(getString(R.string.no_show_whole_amount));
            }
        }
    }


    private void showGrandTotalPrice(double extraPersonFee, float rate) {
        // Posted to the main thread's queue, so this block runs after onCreate returns. By then
        // preparePrintBean has already copied the still-null totals.
        new Handler().post(() -> {
            double room_pack = Double.parseDouble(hotelBooking.getLocalized_total_rooms_price());
            // Room total is the per-room localized price times the number of rooms, plus the extra
            // people fee, then rounded. Taxes are rounded separately and added. For example, 120
            // per room, 2 rooms and a fee of 30 give 270; with taxes of 45 the grand total is 315,
            // provided rounding leaves these whole numbers unchanged.
            double localized_room_price = room_pack * price.getNumberOfRooms();
            localized_room_price = localized_room_price + extraPersonFee;
            localized_room_price = MathUtils.convertToRoundedValue(localized_room_price);
            double taxes = MathUtils.convertToRoundedValue(Double.parseDouble(hotelBooking.getLocalized_total_taxes_and_fees()));
            double grandTotalPrice = localized_room_price + taxes;
            // The tax string skips the numeral conversion that the grand total gets.
            hotelTaxFees = CURRENCY_INDICATOR + StringUtils.getPriceFormattedStringWithDecimal(taxes, ZERO_DECIMALS);
            taxFees.setText(hotelTaxFees);
            Logr.d("Grand Total" + grandTotalPrice);
            hotelGrandTotal = CURRENCY_INDICATOR + ConvertNumerials.decimalConversion(this, StringUtils.getPriceFormattedStringWithDecimal(grandTotalPrice, ZERO_DECIMALS));
            if (grandTotal != null)
                grandTotal.setText(hotelGrandTotal);
            // A fee of exactly zero hides both the extra person label and its value.
            if (extraPersonFee == 0) {
                extraPersonText.setVisibility(View.GONE);
                extraPerson.setVisibility(View.GONE);
            } else {
                extraPersonText.setVisibility(View.VISIBLE);
                extraPerson.setVisibility(View.VISIBLE);
                // The fee goes through String.valueOf rather than the price formatter used for
                // totals. A fee of 30.0 therefore shows as 30.0 after numeral conversion.
                extraPerson.setText(CURRENCY_INDICATOR + ConvertNumerials.decimalConversion(this, String.valueOf(extraPersonFee)));
            }
            // These overwrite the null totals that preparePrintBean stored earlier.
            printBean.setGrand(hotelGrandTotal);
            printBean.setTaxesAndfees(hotelTaxFees);
            // When the postpaid-fees setting is on, the price's postpaid breakdown is replaced,
            // before display and printing, by one named from the settings.
            if (new AppContext(this).getEnablePostpaidFees())
                hotelBooking.getPrice().setPostpaid_tax_and_fees_breakdown(new PostpaidTaxFeesBreakdown(new AppContext(this).getPostPaidFeesName(), 11111.0));
            setPostpaidTaxAndFees(hotelBooking.getPrice().getPostpaid_tax_and_fees_breakdown());
            // Set again on printBean because the breakdown may have been replaced above.
            printBean.setPostpaidFees(hotelBooking.getPrice().getPostpaid_tax_and_fees_breakdown());
        });
    }

    private void setPostpaidTaxAndFees(PostpaidTaxFeesBreakdown postpaid_tax_and_fees_breakdown) {
        // A null breakdown, or a USD value of exactly 0, hides both the label and the amount.
        if (postpaid_tax_and_fees_breakdown == null || postpaid_tax_and_fees_breakdown.getValue_usd() == 0) {
            tvResortFees.setVisibility(View.GONE);
            tvAmountResortFeeTotal.setVisibility(View.GONE);

        } else {
            tvResortFees.setVisibility(View.VISIBLE);
            tvAmountResortFeeTotal.setVisibility(View.VISIBLE);
            // A non-empty name goes into the resort fees label; otherwise the generic
            // payable-at-hotel label is used.
            if (postpaid_tax_and_fees_breakdown.getName() != null && !postpaid_tax_and_fees_breakdown.getName().isEmpty()) {
                tvResortFees.setText(getString(R.string.payable_at_the_hotel_resort_fees_string, postpaid_tax_and_fees_breakdown.getName()));
            } else {
                tvResortFees.setText(getString(R.string.payable_at_the_hotel_string));
            }
            // The amount is shown in US dollars regardless of the booking's currency. Passing
            // false forces decimals. The value goes through a string and back to a double.
            tvAmountResortFeeTotal.setText("US$" + StringUtils.getPriceFormattedStringWithDecimal(Double.parseDouble(postpaid_tax_and_fees_breakdown.getValue_usd() + ""), false));
        }
    }

    private void preparePrintBean(GetBookingsResponse.UpcomingBooking hotelBooking) {
        // This local roomPackage shadows the field but reads the same booking's package.
        GetBookingsResponse.RoomPackage roomPackage = hotelBooking.getRoomPackage();
        // Guest name, mobile and email are taken from the signed-in user's profile, not from the
        // booking guest shown on screen.
        User user = new UserPreference(this).getUser();
        // Print uses the universal date format, unlike the display format in setHotelData.
        String checkInDate = String.valueOf(Html.fromHtml(DateUtils.getUniversalFormatedDate(DateUtils.formatStringToDate("yyyy-MM-dd", hotelBooking.getCheckIn()).getTime())));
        String checkOutDate = String.valueOf(Html.fromHtml(DateUtils.getUniversalFormatedDate(DateUtils.formatStringToDate("yyyy-MM-dd", hotelBooking.getCheckOut()).getTime())));
        printBean.setCheckIn(checkInDate);
        printBean.setCheckOut(checkOutDate);
        printBean.setHotelName(hotelBooking.getHotel().getName());
        printBean.setAddress(hotelBooking.getHotel().getHotelAddress());
        // hotelGrandTotal and hotelTaxFees are still null here. The posted block in
        // showGrandTotalPrice sets both later.
        printBean.setGrand(hotelGrandTotal);
        printBean.setTaxesAndfees(hotelTaxFees);

        printBean.setGuestName(user.getFullName());
        printBean.setMobile(user.getMobile());
        printBean.setEmail(user.getEmail());
        printBean.setMobile(user.getMobile());
        // Reads the picker, so setHotelData must have set the country before this call.
        printBean.setCountry(country.getSelectedCountryName());
        printBean.setRoomName(roomPackage.getName());
        if (new AppContext(context).getRoomFullNameLinesTextCheckBox()) {
            printBean.setRoomFullName(roomPackage.getName() + new AppContext(context).getRoomFullNameTestLines());
        } else {
            String roomFullName = roomPackage.getRoomFullName();
            printBean.setRoomFullName(roomFullName);
        }
        printBean.setMeal(roomPackage.getMeal());
        printBean.setBed(roomPackage.getBed());
        printBean.setBookingRef(hotelBooking.getId().toUpperCase());
        String bookedAtDate = DateUtils.getUnversalBookedAtDate(hotelBooking.getBookedAt());
        // When the booked-at date comes back null, that print field is left unset.
        if (bookedAtDate != null) {
            printBean.setBookedAt(bookedAtDate);
        }
        printBean.setBookingStatus(hotelBooking.getBookingStatus());
        printBean.setPaymentStatus(hotelBooking.getPaymentStatus());
        printBean.setCurrencyIndicator(CURRENCY_INDICATOR);
        printBean.setCoins_earned(hotelBooking.getCoins_earned());

        // Cash paid is left unset when localized_cash_paid is null or empty, as in
        // setPaymentDetails.
        if (hotelBooking.getLocalized_cash_paid() != null && !hotelBooking.getLocalized_cash_paid().isEmpty()) {
            String cash_paid = StringUtils.getPriceFormattedStringWithDecimal(Double.parseDouble(hotelBooking.getLocalized_cash_paid()), ZERO_DECIMALS);
            printBean.setCash_paid(cash_paid);
        }
        printBean.setCoins_paid(hotelBooking.getCoins_paid());

        // Both adapters must already exist here; initRoomsBooked creates them.
        printBean.setBookedRooms(roomBookingAdapter.getRoomsString());

        printBean.setOcupancyRooms(occupancyRoomAdapter.getOccupanyRooms());
        printBean.setPostpaidFees(hotelBooking.getPrice().getPostpaid_tax_and_fees_breakdown());

        // The pending date is copied only if setLoyalty_coin_transactions made its row visible,
        // which happens earlier in setPaymentDetails.
        if (rlTranscationConfirmation_date.getVisibility() == View.VISIBLE)
            printBean.setCoinsPendingDate(transcationConfirmationDate.getText().toString());
    }


    private void initRoomsBooked(String localized_total_rooms_price, double personNightFee, float rate) {
        // Check-in and check-out go to the adapter as millisecond timestamps in strings. The
        // number of rooms is truncated to an int.
        long checkInTimestamp = DateUtils.formatStringToDate("yyyy-MM-dd", hotelBooking.getCheckIn()).getTime();
        long checkOutTimestamp = DateUtils.formatStringToDate("yyyy-MM-dd", hotelBooking.getCheckOut()).getTime();
        roomBookingAdapter = new HotelInfoBookedRoomsAdapter(this, localized_total_rooms_price + "", CURRENCY_INDICATOR, rate, CURRENCY_CODE, ZERO_DECIMALS, (int) hotelBooking.getPrice().getNumberOfRooms(), String.valueOf(checkInTimestamp), String.valueOf(checkOutTimestamp));
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvRooms.setLayoutManager(mLayoutManager);
        rvRooms.setAdapter(roomBookingAdapter);

        // Occupancy rows are built from the guest's adult and kid counts.
        occupancyRoomAdapter = new HotelBookingInfoOccupancyRoomAdapter(this, guest.getNumberOfAdults(), guest.getNumberOfKids());
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(this);
        rvOccupancy.setLayoutManager(mLayoutManager2);
        rvOccupancy.setAdapter(occupancyRoomAdapter);
    }

    private void setUpTabs() {
        bottomNavigation.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.transparent));
        arrayTabsList = new ArrayList<>();
        String[] array_of_name;
        TypedArray array_of_icon;
        // The tab click handler checks the same three conditions, so its choice of handler follows
        // the tab set chosen here.
        if (booking_type.equals("past") || bookingHotelStatus.equals("Failed") || bookingHotelStatus.equals("Cancelled")) {
            // Positions in these arrays map to the switch cases of the two proceedWithTabSelection
            // methods. Reordering an array changes which action a tab runs.
            array_of_name = getResources().getStringArray(R.array.past_booking_hotel_details_tab_item);
            array_of_icon = getResources().obtainTypedArray(R.array.past_booking_icon);
        } else {
            array_of_name = getResources().getStringArray(R.array.upcomming_booking_hotel_details_tab_item);
            array_of_icon = getResources().obtainTypedArray(R.array.upcomming_booking_icon);
        }
        // One tab per name. If an icon is missing at that index, -1 is used as the resource id.
        for (int i = 0; i < array_of_name.length; i++) {
            TabItem tab = new TabItem(array_of_name[i], array_of_icon.getResourceId(i, -1), array_of_name[i], false, 0);
            arrayTabsList.add(tab);
            // Tabs are added before the listener is attached, so TabLayout's automatic selection
            // of the first tab triggers no action. A later tap on that tab arrives as a
            // reselection.
            TabLayout.Tab customtab = bottomNavigation.newTab();
            bottomNavigation.addTab(customtab);
        }
        bottomNavigation.setTabMode(TabLayout.MODE_FIXED);
        // On phones the tab bar gets full-width table layout params. On tablets it keeps the
        // params from the layout.
        if (!CentralizedCheckTablet.INSTANCE.ifTabletorNot(this)) {
            bottomNavigation.setLayoutParams(new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT));
        }

        setTabCustomView();
    }

    /**
     * Inflates one tab view without a parent, with its icon and name. Names of five characters or
     * fewer get the padding returned for 0.
     */
    public View getTabView(final int position) {
        TabItem tabItem = arrayTabsList.get(position);
        View v = LayoutInflater.from(this).inflate(R.layout.actiontablayout, null);
        ImageView icon = (ImageView) v.findViewById(R.id.tab_image);
        CustomTextView tv = (CustomTextView) v.findViewById(R.id.tab_name);

        icon.setImageResource(tabItem.getImage());
        tv.setText(tabItem.getName());
        if (arrayTabsList.get(position).getName().length() <= 5)
            tv.setPadding(DimensionUtils.getRealPadding(this, 0), 0, 0, 0);
        return v;
    }

    private void setTabCustomView() {
        int tabsCount = bottomNavigation.getTabCount();
        for (int i = 0; i < tabsCount; i++) {
            TabLayout.Tab tab = bottomNavigation.getTabAt(i);

            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }


        // The first child of a TabLayout is its tab strip, a LinearLayout, so dividers drawn
        // between its children separate the tabs.
        LinearLayout linearLayout = (LinearLayout) bottomNavigation.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(0);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this,R.drawable.divider_vertical));

        // The listener is attached last, after all custom views exist.
        setTabClickListener();
    }

    /**
     * Reselection runs the same action as selection, so tapping the selected tab repeats its
     * action.
     */
    private void setTabClickListener() {
        bottomNavigation.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Same three conditions as in setUpTabs. Both fields are set during onCreate, so
                // the handler chosen here matches the tab set built there.
                if (booking_type.equals("past") || bookingHotelStatus.equals("Failed") || bookingHotelStatus.equals("Cancelled"))
                    proceedWithTabSelectionforPastBooking(tab);
                else
                    proceedWithTabSelectionforUpcommingBooking(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (booking_type.equals("past") || bookingHotelStatus.equals("Failed") || bookingHotelStatus.equals("Cancelled"))
                    proceedWithTabSelectionforPastBooking(tab);
                else
                    proceedWithTabSelectionforUpcommingBooking(tab);
            }
        });
    }

    /**
     * Past set: position 0 returns to hotel details, 1 prints and 2 emails. Any other position
     * does nothing.
     */
    private void proceedWithTabSelectionforPastBooking(TabLayout.Tab tab) {
        switch (tab.getPosition()) {
            case 0: {
                openHotelDetails(hotelBooking);
                break;
            }
            case 1: {
                printOption();
                break;
            }
            case 2: {
                emailTrip();
                break;
            }
        }
    }

    /**
     * Upcoming set: position 0 adds the stay to a calendar, 1 prints, 2 emails and 3 starts a
     * cancellation request.
     */
    private void proceedWithTabSelectionforUpcommingBooking(TabLayout.Tab tab) {
        switch (tab.getPosition()) {
            case 0: {
                showPopUp();
                break;
            }
            case 1: {
                printOption();
                break;
            }
            case 2: {
                emailTrip();
                break;
            }
            case 3: {
                cancelTrip();
                break;
            }
        }
    }

    /**
     * The sheet reports option 0 for adding to the device calendar after a permission check, and
     * option 1 for the ICS file. Other values do nothing.
     */
    private void showPopUp() {

        CaalendarBottomSheetFragment calendarFragment = new CaalendarBottomSheetFragment(option -> {
            switch (option) {
                case 0:
                    addCalendarPermissionChecker();
                    break;
                case 1:
                    addIcsToAttachment();
                    break;
            }

        });
        calendarFragment.show(getSupportFragmentManager(), "HOTELDETAIL");
    }

    private void addIcsToAttachment() {
        addCalendar();
    }

    /**
     * Calendar read and write permissions are requested together. The event is added only when
     * they are granted; a denial does nothing beyond the library's denied message.
     */
    private void addCalendarPermissionChecker() {
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                CalendarUtils mCalendarUtils = new CalendarUtils();
                mCalendarUtils.setContext(HotelTripInfoActivity.this);

                CalendarEvent calendarEvent = new CalendarEvent();
                calendarEvent.setDescr("");
                calendarEvent.setIdCalendar("3");
                // The concatenation turns a null trip id into text rather than passing null, and
                // on the create-trip path it is empty.
                calendarEvent.setTripId("" + tripId);
                calendarEvent.setItinerarySlug("" + hotelBooking.getId());
                calendarEvent.setLocation(hotelBooking.getHotel().getHotelAddress() + ", " + hotelBooking.getHotel().getHotelCity());
                calendarEvent.setTitle(hotel.getName() + " (Wayfarer)");
                // Start and end times come from the raw check-in and check-out strings, each with
                // an offset argument of 0.
                calendarEvent.setStartTime(DateUtils.convertServerDateToMillis(hotelBooking.getCheckIn(), 0));
                calendarEvent.setEndTime(DateUtils.convertServerDateToMillis(hotelBooking.getCheckOut(), 0));
                mCalendarUtils.addEvent(calendarEvent, true);
                mCalendarUtils.confirmationBox(true);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {

            }
        };
        TedPermission.with(this).setPermissionListener(permissionlistener).setDeniedMessage(getString(R.string.permission_create_calendar)).setPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR).check();

    }


    /**
     * Builds an ICS file. The start and end dates come from the booking's own check-in and
     * check-out strings, parsed as yyyy-MM-dd. Only IOException is caught.
     */
    private void addCalendar() {
        EventAction action = new EventAction(this);
        try {
            action.createICS(hotelBooking.getHotel().getName(), hotelBooking.getHotel().getHotelAddress() + ", " + hotelBooking.getHotel().getHotelCity(), "myemail.com", new Date(DateUtils.formatStringToDate("yyyy-MM-dd", hotelBooking.getCheckIn()).getTime()), new Date(DateUtils.formatStringToDate("yyyy-MM-dd", hotelBooking.getCheckOut()).getTime()), "", printBean);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void emailTrip() {
        File pdfFile;
        // The path must match createPdfFromBitmap: the app's external files directory on Android
        // 11 and later, and a folder under shared external storage before that. The reference id
        // view holds the same upper-cased booking id as printBean, so a PDF from an earlier print
        // or email is found.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            pdfFile = new File(this.getExternalFilesDir(null) + File.separator, "Wayfarer#" + refId.getText().toString() + ".pdf");
        else
            pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "Wayfarer/" + "Wayfarer#" + refId.getText().toString() + ".pdf");
        // If the PDF exists, the HTML email built from printBean is sent straight away. Otherwise
        // the PDF is built first and the email follows from its posted block.
        if (pdfFile.exists()) {
            EventAction action = new EventAction(this);
            action.sendEmail(null, new PrintClient().createHtml(this, printBean), printBean.getBookingRef(), printBean.getHotelName());
        } else {
            createPdfFromBitmap(false);
        }
    }

    private void createPdfFromBitmap(boolean isPrint) {

        // The drawing cache turns the whole parent layout into a bitmap, so the PDF is an image of
        // the screen rather than text.
        relativeLayoutContainer.setDrawingCacheEnabled(true);
        final Bitmap b = relativeLayoutContainer.getDrawingCache();
        final Document document = new Document();
        String path = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            path = this.getExternalFilesDir(null) + File.separator;
        else
            path = Environment.getExternalStorageDirectory().toString() + "/" + "Wayfarer" + "/";
        File directory = new File(path);
        // Creates the folder on first use.
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File file = null;
        // The file is created empty and the writer is attached to a stream on the same path. Each
        // exception type here is only printed.
        try {
            file = new File(path, "Wayfarer" + "#" + printBean.getBookingRef() + ".pdf");
            file.createNewFile();
            PdfWriter.getInstance(document, new FileOutputStream(path + "Wayfarer" + "#" + printBean.getBookingRef() + ".pdf"));
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String finalPath = path;
        document.open();
        // The bitmap is written as a JPEG into the same folder, and the posted block reads it back
        // by path.
        PrintUtils.createBitmapFile(path, "bb1.jpg", b);
        // Posted, so the image is read after the current message finishes. The document stays open
        // until then.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    Image bb1 = Image.getInstance(finalPath + "bb1.jpg");
                    // Scale is the usable page width divided by the image width, times 100, then
                    // halved. For example, iText's default A4 page of 595 points with 36-point
                    // margins leaves 523; an image 1046 wide gives 50, so it is added at 25
                    // percent.
                    float scaler = ((document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin() - 0) / bb1.getWidth()) * 100;
                    bb1.scalePercent(scaler / 2);
                    bb1.setAlignment(5);
                    document.add(bb1);
                    document.close();
                } catch (IOException | DocumentException e) {
                    Logr.e("Error while creating pdf ", e);
                }
                // Recorded after the try block, so the time is set even when adding the image
                // failed.
                new SearchContext(HotelTripInfoActivity.this).setLastPdfCreationTime(new Date().getTime());
                // Printing hands the new file and printContext to PrintUtils. Email builds HTML
                // from printBean and sends it the same way emailTrip does.
                if (isPrint) {
                    PrintUtils printUtils = new PrintUtils(new File(finalPath + "Wayfarer#" + printBean.getBookingRef() + ".pdf"), printContext);
                    printUtils.doPrint();
                } else {
                    EventAction action = new EventAction(HotelTripInfoActivity.this);
                    PrintClient printClient = new PrintClient();
                    String htmlContent = printClient.createHtml(HotelTripInfoActivity.this, printBean);
                    action.sendEmail(null, htmlContent, printBean.getBookingRef(), printBean.getHotelName());
                }
            }
        });
    }


    private void openHotelDetails(GetBookingsResponse.UpcomingBooking upcomingBookings) {
        showProgressDialog("");
        // Looks up details by the hotel id and room package id, both as strings. The progress
        // dialog shown above is hidden in each callback.
        new HotelDetailLocalDataSource(this).getBookmarkedHotelDetails(new HotelDetailDataSource.GetHotelDetailsCallback() {

            @Override
            public void onDataNotAvailable() {
                Logr.e("Data not available in fetchHotelDetails");
                // UI work is wrapped in runOnUiThread. The toast reports nothing found when a
                // connection is available and asks to check the network when it is not.
                runOnUiThread(() -> {
                    hideProgressDialog();
                    if (NetworkUtils.isConnectionAvailable(HotelTripInfoActivity.this)) {
                        new AppToast(HotelTripInfoActivity.this).show(getString(R.string.string_nothing_found), Toast.LENGTH_LONG, 3);
                    } else {
                        new AppToast(HotelTripInfoActivity.this).show(getString(R.string.check_network_connection), Toast.LENGTH_LONG, 3);
                    }
                });
            }

            @Override
            public void onHotelLoaded(HotelDetailResponse hotelDetailResponse) {
                // The booking and booking type go back to the caller as RESULT_OK extras, and the
                // screen closes through onBackPressed.
                Intent intent_hotel_info = new Intent();
                intent_hotel_info.putExtra("UPCOMING_HOTEL_DATA", upcomingBookings);
                intent_hotel_info.putExtra("BOOKING_TYPE", booking_type);
                setResult(RESULT_OK, intent_hotel_info);
                onBackPressed();
                hideProgressDialog();
            }
        }, String.valueOf(upcomingBookings.getHotel().getId()), String.valueOf(upcomingBookings.getRoomPackage().getId()));
    }

    /**
     * Created on first use and reused after that. A dialog that is already visible is not shown a
     * second time.
     */
    public void showProgressDialog(String label) {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }
        if (!progressDialog.isVisible())
            progressDialog.showDialogWithText(label);
    }

    /**
     * Does nothing when no dialog has been created yet.
     */
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismissDialog();
        }
    }

    /**
     * PRINTREQUEST matches printOption, and the progress dialog is hidden when the print
     * preview returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCodes.PRINTREQUEST) {
            hideProgressDialog();
        }
    }

    /**
     * Opens the transparent print preview with the booking serialized as JSON and TO_PRINT set.
     * The progress dialog stays up until onActivityResult receives PRINTREQUEST.
     */
    private void printOption() {
        // The full booking is sent as JSON, so the preview works from the same data as this
        // screen.
        String itineraryData = new Gson().toJson(hotelBooking);
        showProgressDialog(getString(R.string.fetching_print_preview));
        Intent printIntent = new Intent(context, PrintPreviewTransaparentActiivity.class).putExtra("SCREEN_TYPE", "HOTELTRIP").putExtra("BOOKING_RESPONSE", itineraryData).putExtra("TO_PRINT", true);
        startActivityForResult(printIntent, RequestCodes.PRINTREQUEST);
    }


    private void cancelTrip() {
        // Set first, so onStart shows the email-sent dialog when the user comes back from the
        // email client.
        isCancelClicked = true;
        HelpAction helpAction = new HelpAction(HotelTripInfoActivity.this);
        List<CancellationPolicy> mCancellationPolicies = hotelBooking.getRoomPackage().getCancellationPolicies();
        CurrencyLocalDataSource currencyLocalDataSource = new CurrencyLocalDataSource(HotelTripInfoActivity.this);
        // Looks up the symbol at key 0 for the booking's displayed currency again, the same way
        // setHotelData does.
        HashMap<Integer, String> currency = currencyLocalDataSource.getCurrencySymbolSyncronously(hotelBooking.getDisplayedCurrency());
        // A room with no policy list adds no policy lines, as in setCancellationPolicyData.
        if (mCancellationPolicies != null) {
            for (CancellationPolicy policy : mCancellationPolicies) {
                // Each policy is added to the help action with that symbol before the email client
                // opens.
                helpAction.configureCancellationItems(policy, currency.get(0));
            }
        }
        // Opens the email client with the cancel subject and the upper-cased booking id.
        helpAction.openEmailClientWithBookingRefernce(getString(R.string.cancel_booking), hotelBooking.getId().toUpperCase());
    }

    /**
     * Bound by the binder through a debounced listener on the left toolbar icon. It goes back the
     * same way as the system back button.
     */
    @OnClick(R.id.toolbar_left_icon)
    public void onViewClicked() {
        onBackPressed();
    }
}
