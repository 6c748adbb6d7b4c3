/*
 * Renders a hotel booking into an unseen copy of its confirmation layout, turns that into a PDF,
 * then prints it or sends an HTML email. onCreate parses the booking JSON from the intent, and
 * setHotelData fills each section while building a PrintBean step by step. The first onResume
 * schedules printOption, which runs createPdfFromBitmap. That method saves the container's drawing
 * cache as an image, puts it into a PDF named after the booking reference, and passes it to
 * PrintUtils or sends an email built from the PrintBean. isPrintManagerCalled links the two
 * resumes, so coming back from printing closes the activity.
 */
package com.telvetia.pririlin.ui.trips;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvetia.pririlin.LocalizationActivity;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.currency.CurrencyLocalDataSource;
import com.telvetia.pririlin.data.local.loyalitycointransactions.LoyalityCoinTransactionDatasource;
import com.telvetia.pririlin.data.local.loyalitycointransactions.LoyalityCoinTransactionLocalDataSource;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.model.PostpaidTaxFeesBreakdown;
import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.model.hotel.CancellationPolicy;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.common.customviews.MyGridView;
import com.telvetia.pririlin.ui.common.ratings.BbRatingView;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.common.textviews.JustifyTextView;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.action.EventAction;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.action.PrintBean;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.adapters.CancellationPolicyAdapter;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.adapters.HotelBookingInfoOccupancyRoomAdapter;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.adapters.HotelInfoBookedRoomsAdapter;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.MathUtils;
import com.telvetia.pririlin.utils.PrintClient;
import com.telvetia.pririlin.utils.StringUtils;
import com.telvetia.pririlin.utils.print.PrintUtils;
import com.google.gson.Gson;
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

/**
 * Bound views come first, followed by the booking parts and derived strings that the setup methods
 * share. Most of that shared state must be filled in setHotelData's order before preparePrintBean
 * reads it.
 */
public class PrintPreviewTransaparentActiivity extends LocalizationActivity {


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

    @Bind(R.id.relative_layout_container)
    RelativeLayout relativeLayoutContainer;
    @Bind(R.id.rl_transcation_confirmation_date)
    RelativeLayout rlTranscationConfirmation_date;
    @Bind(R.id.transcation_confirmation_date)
    TextView transcationConfirmationDate;
    /**
     * Set just before doPrint. The next onResume sees it and finishes the activity instead of
     * scheduling another PDF.
     */
    private boolean isPrintManagerCalled = false;
    /**
     * Parts of hotelBooking cached by setHotelData for the helper methods it calls afterwards.
     */
    private GetBookingsResponse.Hotel hotel;
    private GetBookingsResponse.Guest guest;
    private GetBookingsResponse.RoomPackage roomPackage;
    private GetBookingsResponse.Price price;
    private HotelInfoBookedRoomsAdapter roomBookingAdapter;
    private HotelBookingInfoOccupancyRoomAdapter occupancyRoomAdapter;
    /**
     * Formatted strings built by showGrandTotalPrice and copied into printBean again by
     * preparePrintBean.
     */
    private String hotelGrandTotal;
    private String hotelTaxFees;
    /**
     * Collects what the PDF file name and the email HTML need. It is created partway through
     * setHotelData, so helpers that run before that point must not touch it.
     */
    private PrintBean printBean;
    public static boolean FROMTEST = false;
    public static String PRINTCLIENTSTRING = "";
    /**
     * The base context passed to attachBaseContext, used later for assets, AppContext and
     * PrintUtils.
     */
    private Context context;
    /**
     * Booking parsed from the BOOKING_RESPONSE extra; every other booking field on this screen is
     * taken from it.
     */
    private GetBookingsResponse.UpcomingBooking hotelBooking;
    private Typeface latoBoldFace;

    @Bind(R.id.additional_requirements)
    JustifyTextView additionalRequirements;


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


    @Bind(R.id.resort_fee_text)
    TextView tvResortFees;
    @Bind(R.id.resort_fee_total)
    TextView tvAmountResortFeeTotal;

    @Bind(R.id.tv_room_full_name)
    TextView tvRoomFullName;

    /**
     * Id that setLoyalty_coin_transactions uses to look up the coin transaction. setHotelData sets
     * it before setPaymentDetails needs it.
     */
    private String coin_earning_transaction_id;
    private String bookingString;
    /**
     * True sends the PDF to printing and false sends an email; it also decides whether a file
     * error ends the activity.
     */
    private boolean toPrint = true;
    /**
     * Currency symbol, code and zero-decimals flag from setHotelData, passed to every price
     * formatter and adapter on this screen.
     */
    private String CURRENCY_CODE, CURRENCY_INDICATOR;
    private boolean ZERO_DECIMALS;

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume this schedules printOption. After the print flow starts, the
        // activity is resumed again and simply finishes.
        if (isPrintManagerCalled) {
            finish();
        } else {
            // The 500 ms delay leaves time for the layout to be measured and drawn, since
            // createPdfFromBitmap reads the container's drawing cache. This Handler posts to the
            // main thread, so runOnUiThread runs the call at once.
            new Handler().postDelayed(() -> runOnUiThread(this::printOption), 500);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_preview_transaparent_actiivity);
        // Must follow setContentView, because the binder looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        // The booking must be parsed before setHotelData, which reads hotelBooking straight away.
        getIntentData();
        setHotelData();
        // INVISIBLE, unlike GONE, keeps the container measured and laid out. It therefore still
        // has a size for the drawing cache while nothing shows on screen.
        relativeLayoutContainer.setVisibility(View.INVISIBLE);
    }

    private void getIntentData() {
        // TO_PRINT defaults to true, so an intent without that extra prints rather than emails.
        toPrint = getIntent().getBooleanExtra("TO_PRINT", true);
        bookingString = getIntent().getStringExtra("BOOKING_RESPONSE");
        // Gson maps the JSON string onto UpcomingBooking, which the rest of the setup reads.
        hotelBooking = new Gson().fromJson(bookingString, GetBookingsResponse.UpcomingBooking.class);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Stored before super is called; this is the context used later for fonts, AppContext and
        // the print helper.
        this.context = newBase;
        super.attachBaseContext(newBase);
    }

    /**
     * Builds a path to the same PDF file that createPdfFromBitmap writes. From API 30 (R) onward
     * it uses the app-specific external directory; below that it uses a Pririlin folder on shared
     * storage.
     */
    private void printOption() {
        String basePath;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            basePath = getExternalFilesDir(null) + File.separator;
        } else {
            basePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pririlin/";
        }
        File file = new File(basePath,
                "PririLin#" + printBean.getBookingRef() + ".pdf");
        // All file writing, printing and emailing happen inside createPdfFromBitmap, which builds
        // the same path again itself.
        createPdfFromBitmap();
    }

    /**
     * Copies booking, user and screen values into printBean. It runs last in setHotelData because
     * it reads the adapters from initRoomsBooked, the totals from showGrandTotalPrice, the country
     * picker and the pending-date row.
     */
    private void preparePrintBean(GetBookingsResponse.UpcomingBooking hotelUpcommingBookings) {
        GetBookingsResponse.RoomPackage roomPackage = hotelUpcommingBookings.getRoomPackage();
        // The bean's guest name, mobile and email come from the stored user, while the screen
        // shows the booking's guest fields, so the two can differ.
        User user = new UserPreference(this).getUser();

        // Dates arrive as yyyy-MM-dd and are formatted by DateUtils. Html.fromHtml turns any
        // markup in the result into styled text, and String.valueOf of that is plain text.
        String bolsteredCheckInDate = String.valueOf(android.text.Html.fromHtml(DateUtils.getUniversalFormatedDate(
                (DateUtils.formatStringToDate("yyyy-MM-dd", hotelUpcommingBookings.getCheckIn()).getTime()))));
        String bolsteredCheckoutDate = String.valueOf(android.text.Html.fromHtml(DateUtils.getUniversalFormatedDate(
                (DateUtils.formatStringToDate("yyyy-MM-dd", hotelUpcommingBookings.getCheckOut()).getTime()))));
        printBean.setCheckIn(bolsteredCheckInDate);
        printBean.setCheckOut(bolsteredCheckoutDate);
        printBean.setHotelName(hotelUpcommingBookings.getHotel().getName());
        printBean.setAddress(hotelUpcommingBookings.getHotel().getHotelAddress());
        // showGrandTotalPrice already put these values in the bean; these lines set the same
        // strings again.
        printBean.setGrand(hotelGrandTotal);
        printBean.setTaxesAndfees(hotelTaxFees);

        printBean.setGuestName(user.getFullName());
        printBean.setMobile(user.getMobile());
        printBean.setEmail(user.getEmail());
        printBean.setMobile(user.getMobile());
        // Reads the picker after setHotelData set it from the guest's country code, so this name
        // follows the booking, not the user.
        printBean.setCountry(country.getSelectedCountryName());
        printBean.setRoomName(roomPackage.getName());
        // When the AppContext checkbox is on, the full name is the room name plus the configured
        // test lines, matching what tvRoomFullName shows.
        if (new AppContext(context).getRoomFullNameLinesTextCheckBox()){
            printBean.setRoomFullName(roomPackage.getName()+ new AppContext(context).getRoomFullNameTestLines());
        }else {
            String roomFullName = roomPackage.getRoomFullName();
            printBean.setRoomFullName(roomFullName);
        }

        printBean.setMeal(roomPackage.getMeal());
        printBean.setBed(roomPackage.getBed());
        // The uppercased id becomes part of the PDF file name in createPdfFromBitmap.
        printBean.setBookingRef(hotelUpcommingBookings.getId().toUpperCase());

        String bookedDate = DateUtils.getUnversalBookedAtDate(hotelBooking.getBookedAt());
        // A null formatted date leaves the bean's booked-at value unset.
        if (bookedDate != null) printBean.setBookedAt(bookedDate);

        printBean.setBookingStatus(hotelUpcommingBookings.getBookingStatus());
        printBean.setPaymentStatus(hotelUpcommingBookings.getPaymentStatus());
        printBean.setCurrencyIndicator(CURRENCY_INDICATOR);
        printBean.setCoins_earned(hotelUpcommingBookings.getCoins_earned());
        // Cash paid is left unset when localized_cash_paid is null or empty, as in
        // setPaymentDetails.
        String localizedCashPaid = hotelUpcommingBookings.getLocalized_cash_paid();
        if (localizedCashPaid != null && !localizedCashPaid.isEmpty()) {
            // Stored without the currency symbol, which goes into the bean separately through
            // setCurrencyIndicator. A non-numeric string throws NumberFormatException here.
            printBean.setCash_paid(StringUtils.getPriceFormattedStringWithDecimal(Double.parseDouble(localizedCashPaid), ZERO_DECIMALS));
        }
        printBean.setCoins_paid(hotelUpcommingBookings.getCoins_paid());

        // Both adapters exist only after initRoomsBooked, which setHotelData calls just before
        // this method.
        printBean.setBookedRooms(roomBookingAdapter.getRoomsString());
        printBean.setOcupancyRooms(occupancyRoomAdapter.getOccupanyRooms());
        // The pending date is copied only when setLoyalty_coin_transactions made its row visible;
        // otherwise the bean gets no date.
        if (rlTranscationConfirmation_date.getVisibility() == View.VISIBLE) {
            printBean.setCoinsPendingDate(transcationConfirmationDate.getText().toString());
        }

        // Reads the breakdown after showGrandTotalPrice may have replaced it, so the bean matches
        // the resort-fee row on screen.
        printBean.setPostpaidFees(hotelBooking.getPrice().getPostpaid_tax_and_fees_breakdown());
    }

    /**
     * Fills each section from hotelBooking in a fixed order. Currency values come first because
     * every formatter uses them, then the helpers run, and preparePrintBean comes last.
     */
    private void setHotelData() {
        hotel = hotelBooking.getHotel();
        guest = hotelBooking.getGuest();
        roomPackage = hotelBooking.getRoomPackage();
        price = hotelBooking.getPrice();
        // The returned map holds the symbol under key 0 and a flag as text under key 1.
        // Boolean.parseBoolean treats anything but "true", ignoring case, as false.
        HashMap<Integer, String> currencyHashMap = new CurrencyLocalDataSource(this).getCurrencySymbolSyncronously(hotelBooking.getDisplayedCurrency());
        UserPreference userPreference = new UserPreference(this);
        CURRENCY_INDICATOR = currencyHashMap.get(0);
        // substring(0, 4) needs the stored preferred-currency string to be at least four
        // characters long, or it throws StringIndexOutOfBoundsException.
        CURRENCY_CODE = userPreference.getUserPreferredCurrency().substring(0, 4);
        ZERO_DECIMALS = Boolean.parseBoolean(currencyHashMap.get(1));
        float localized_rate = hotelBooking.getExchangeRate();


        hotelName.setText(hotel.getName());
        String checkin = getString(R.string.check_in_small) + ": " + Html.fromHtml(DateUtils.getFormatedDate((DateUtils.formatStringToDate("yyyy-MM-dd", hotelBooking.getCheckIn()).getTime())));
        String checkout = getString(R.string.check_out_small) + ": " + Html.fromHtml(DateUtils.getFormatedDate((DateUtils.formatStringToDate("yyyy-MM-dd", hotelBooking.getCheckOut()).getTime())));
        checkinDate.setText(checkin);
        checkoutDate.setText(checkout);
        bookedAt.setText(getString(R.string.booked_at_colong) + DateUtils.getBookedAtDate(hotelBooking.getBookedAt()));
        coin_earning_transaction_id = hotelBooking.getCoin_earning_transaction_id();
        refId.setText(hotelBooking.getId().toUpperCase());

        bookingStatus.setText(hotelBooking.getBookingStatus());
        // The match is exact and case-sensitive: only "Failed" and "Cancelled" turn red, and any
        // other status, including "failed", is blue.
        if (hotelBooking.getBookingStatus().equals("Failed") || hotelBooking.getBookingStatus().equals("Cancelled")) {
            bookingStatus.setTextColor(getResources().getColor(R.color.colorRed));
        } else {
            bookingStatus.setTextColor(getResources().getColor(R.color.colorBlue));
        }
        paymentStatus.setText(hotelBooking.getPaymentStatus());
        setTopBbRatings();
        setCancellationData();
        // Created after setTopBbRatings and setCancellationData, which don't use it, and before
        // setPaymentDetails, which may write additional requirements into it.
        printBean = new PrintBean();
        setPaymentDetails(hotelBooking);

        firstName.setText(guest.getFirstName() + " " + guest.getLastName());
        email.setText(guest.getEmail());
        mobile.setText(guest.getMobile());
        // The picker takes the guest's country name code; preparePrintBean later reads its
        // selected name.
        country.setCountryForNameCode(guest.getCountryOfResidence());
        tvRoomName.setText(roomPackage.getName());
        latoBoldFace = android.graphics.Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Bold.ttf");
        tvRoomFullName.setTypeface(latoBoldFace);
        tvRoomFullName.setText(roomPackage.getName() + new AppContext(context).getRoomFullNameTestLines());
        // With the checkbox off, a null or empty full name hides the view; otherwise the stored
        // full name replaces the text set just above.
        if (new AppContext(context).getRoomFullNameLinesTextCheckBox()) {
            tvRoomFullName.setVisibility(View.VISIBLE);
            tvRoomFullName.setTypeface(latoBoldFace);
            tvRoomFullName.setText(roomPackage.getName() + new AppContext(context).getRoomFullNameTestLines());
        } else {
            String roomFullName = roomPackage.getRoomFullName();
            if (roomFullName != null && !roomFullName.equals("")) {
                tvRoomFullName.setTypeface(latoBoldFace);
                tvRoomFullName.setVisibility(View.VISIBLE);
                tvRoomFullName.setText(roomFullName);
            } else {
                tvRoomFullName.setVisibility(View.GONE);
            }
        }
        address.setText(hotel.getHotelAddress());
        roomSpecification.setText(roomPackage.getBed());
        mealSpec.setText(roomPackage.getMeal());

        setCancellationPolicyData();
        // The extra-people fee string is parsed here; a non-numeric value throws
        // NumberFormatException and stops the setup.
        showGrandTotalPrice(Double.parseDouble(hotelBooking.getLocalized_total_extra_people_fees()));
        initRoomsBooked(hotelBooking.getLocalized_total_rooms_price(), localized_rate);
        // Must stay last, since it reads state that the calls above produce.
        preparePrintBean(hotelBooking);
    }

    private void setAdditionalRequirement(GetBookingsResponse.UpcomingBooking hotelBooking) {
        // The three requirement views and the bean field are set only for non-empty text. On null
        // or empty text the views are hidden and the bean gets nothing.
        if (hotelBooking.getSpecial_requirements() != null && !hotelBooking.getSpecial_requirements().isEmpty()) {
            additionRequirementLayout.setVisibility(View.VISIBLE);
            additionalRequirementsListLayout.setVisibility(View.VISIBLE);
            additionRequirementNote.setVisibility(View.VISIBLE);
            printBean.setAdditionalRequirements(hotelBooking.getSpecial_requirements());
            additionalRequirements.setText(hotelBooking.getSpecial_requirements());
        } else {
            additionRequirementLayout.setVisibility(View.GONE);
            additionalRequirementsListLayout.setVisibility(View.GONE);
            additionRequirementNote.setVisibility(View.GONE);
        }
    }

    private void setLoyalty_coin_transactions() {
        // One-element arrays let the anonymous callback store results that this method reads
        // afterwards, because captured locals must be effectively final.
        final boolean[] isDataLoaded = {false};
        final String[] confirmation_date = {null};
        final String[] status = {null};
        LoyalityCoinTransactionLocalDataSource loyalityCoinTransactionLocalDataSource = new LoyalityCoinTransactionLocalDataSource(this);
        // Looks the transaction up by coin_earning_transaction_id; onDataNotAvailable leaves all
        // three values unset.
        loyalityCoinTransactionLocalDataSource.getLoyalityCoinTransactionById(new LoyalityCoinTransactionDatasource.GetUserTransactionByIdCallBack() {
            @Override
            public void onDataNotAvailable() {
            }

            @Override
            public void onUserTransactionLoadedById(LoginResponse.LoyaltyCoinTransactions loyaltyCoinTransactions) {
                isDataLoaded[0] = true;
                confirmation_date[0] = loyaltyCoinTransactions.getConfirmation_date();
                status[0] = loyaltyCoinTransactions.getStatus();
            }
        }, coin_earning_transaction_id);

        // The values are read as soon as the lookup call returns. A result delivered later through
        // the callback is not seen here, and the row stays hidden.
        if (isDataLoaded[0] == true) {
            if (confirmation_date[0] != null) {
                if (status[0] != null) {
                    // Only a pending status can show the row. The confirmation date, taken at the
                    // start of its day, must not be before the current moment, so in practice only
                    // later days qualify; a past date or any other status hides the row.
                    if (status[0].equals("pending")) {
                        Date confirmationDate = DateUtils.formatStringToDate("yyyy-MM-dd", confirmation_date[0]);
                        if (!confirmationDate.before(new Date())) {
                            rlTranscationConfirmation_date.setVisibility(View.VISIBLE);
                            // The message shows the date formatted by DateUtils.getPendingdate,
                            // and preparePrintBean copies this text into the bean.
                            transcationConfirmationDate.setText(getString(R.string.pending_until_msg, DateUtils.getPendingdate(confirmation_date[0])));
                        } else {
                            rlTranscationConfirmation_date.setVisibility(View.GONE);
                        }
                    } else {
                        rlTranscationConfirmation_date.setVisibility(View.GONE);
                    }
                } else {
                    rlTranscationConfirmation_date.setVisibility(View.GONE);
                }
            } else {
                rlTranscationConfirmation_date.setVisibility(View.GONE);
            }
        } else {
            rlTranscationConfirmation_date.setVisibility(View.GONE);
        }

    }

    private void setPaymentDetails(GetBookingsResponse.UpcomingBooking hotelBooking) {

        // Integer.MAX_VALUE and 0 both count as no coins; only other values fill and show the
        // coins-paid row.
        if (hotelBooking.getCoins_paid() != Integer.MAX_VALUE && hotelBooking.getCoins_paid() != 0) {
            coinsPaidAmount.setText(StringUtils.getPriceFormattedStringWithoutDecimal(hotelBooking.getCoins_paid(), true));
            rlCoinsPaid.setVisibility(View.VISIBLE);
        }
        // Cash paid appears only alongside a visible coins row. For example, coins_paid 0 with
        // cash paid "120.50" keeps the cash row hidden.
        if (hotelBooking.getLocalized_cash_paid() != null && !hotelBooking.getLocalized_cash_paid().isEmpty() && rlCoinsPaid.getVisibility() == View.VISIBLE) {
            cashPaidAmount.setText(CURRENCY_INDICATOR + StringUtils.getPriceFormattedStringWithDecimal(Double.parseDouble(hotelBooking.getLocalized_cash_paid()), ZERO_DECIMALS));
            rlCashPaid.setVisibility(View.VISIBLE);
        } else {
            rlCashPaid.setVisibility(View.GONE);
        }
        if (hotelBooking.getCoins_earned() != Integer.MAX_VALUE && hotelBooking.getCoins_earned() != 0) {
            coinsEarnedAmount.setText(StringUtils.getPriceFormattedStringWithoutDecimal(hotelBooking.getCoins_earned(), true));
            rlCoinsEarned.setVisibility(View.VISIBLE);
            // The pending-confirmation lookup runs only for bookings that earned coins; otherwise
            // this method never changes the pending row.
            setLoyalty_coin_transactions();
        }

        // Runs after printBean exists, since it may write into it.
        setAdditionalRequirement(hotelBooking);
    }

    private void setTopBbRatings() {
        try {

            // Both ratings arrive as strings. Float.valueOf throws on null or non-numeric text,
            // and the catch turns that into a zero label.
            hotelRating.setRating((Float.valueOf(hotel.getStarRating())));
            float rat = Float.valueOf(hotel.getUserRating());
            // Formats to one decimal and replaces any comma from the default locale, so a user
            // rating of 7.86 becomes "7.9" in every locale.
            String rating = String.format("%.1f", rat).replace(",", ".");
            // BbRatingView maps the rating text to a drawable name, which is resolved by name at
            // run time.
            int thumbnail = getResources().getIdentifier(BbRatingView.getRatingImageRes(rating), "drawable", getPackageName());
            bbRatingIcon.setImageResource(thumbnail);
            bbRatingValue.setText(rating);

        } catch (NumberFormatException | NullPointerException e) {
            // Reached on bad input. The star bar may already hold a value if only the user rating
            // failed.
            bbRatingValue.setText(getString(R.string._0));
        }
    }

    /**
     * Check-in and check-out are parsed as yyyy-MM-dd and passed to the rooms adapter as
     * millisecond strings, with the room count cast from the price to int.
     */
    private void initRoomsBooked(String totalCost, float localized_rate) {
        long millisCheckIn = DateUtils.formatStringToDate("yyyy-MM-dd", hotelBooking.getCheckIn()).getTime();
        long millisCheckOut = DateUtils.formatStringToDate("yyyy-MM-dd", hotelBooking.getCheckOut()).getTime();
        roomBookingAdapter = new HotelInfoBookedRoomsAdapter(this,
                totalCost + "", CURRENCY_INDICATOR, localized_rate, CURRENCY_CODE,
                ZERO_DECIMALS, (int) hotelBooking.getPrice().getNumberOfRooms(), millisCheckIn + "", millisCheckOut
                + "");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvRooms.setLayoutManager(linearLayoutManager);
        rvRooms.setAdapter(roomBookingAdapter);

        // Occupancy rows come from the guest's adult and kid counts; preparePrintBean reads both
        // adapters afterwards.
        occupancyRoomAdapter = new HotelBookingInfoOccupancyRoomAdapter(this, guest.getNumberOfAdults(), guest.getNumberOfKids());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvOccupancy.setLayoutManager(layoutManager);
        rvOccupancy.setAdapter(occupancyRoomAdapter);
    }

    private void setCancellationPolicyData() {
        Logr.e("Roompackage data" + roomPackage);
        // With no policies list the method returns before the adapter is made, so the bean gets no
        // cancellation terms.
        if (roomPackage.getCancellationPolicies() == null) return;
        // Copied into a List<Object> to match the adapter's constructor.
        List<Object> policies = new ArrayList<>(roomPackage.getCancellationPolicies());
        CancellationPolicyAdapter cancellationPolicyAdapter =
                new CancellationPolicyAdapter(policies, this,
                        CURRENCY_INDICATOR, CURRENCY_CODE,
                        ZERO_DECIMALS, true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvCancellationPolicies.setLayoutManager(layoutManager);
        rvCancellationPolicies.setAdapter(cancellationPolicyAdapter);
        // Nested scrolling is off so the list doesn't scroll on its own inside the enclosing
        // screen.
        rvCancellationPolicies.setNestedScrollingEnabled(false);
        // The terms text comes from the same adapter, so the email matches the list on screen.
        printBean.setCancellationTerms(cancellationPolicyAdapter.getAllCancellationTerms());
    }

    private void setCancellationData() {
        // Both branches show cancellationPolicy and hide the no-cancellation icon and text; only
        // the label differs. A cancellable package shows the free-cancellation deadline from
        // cancellableUntil.
        if (roomPackage.getCancellable()) {
            cancellationPolicy.setVisibility(View.VISIBLE);
            imgCancel.setVisibility(View.GONE);
            noCancellation.setVisibility(View.GONE);
            String freecancel = getString(R.string.cancellationpolicy) + " " + DateUtils.getCancellationDateString(roomPackage.getCancellableUntil());
            cancellationPolicy.setText(freecancel);
        } else {
            cancellationPolicy.setText(R.string.cancelation_policies);
            cancellationPolicy.setVisibility(View.VISIBLE);
            noCancellation.setVisibility(View.GONE);
            imgCancel.setVisibility(View.GONE);
            if (roomPackage.getCancellationPolicies() == null || roomPackage.getCancellationPolicies().isEmpty()) {
                CancellationPolicy policy = new CancellationPolicy();
                policy.setMessage(getString(R.string.no_show_whole_amount));
            }

        }
    }

    /**
     * The total is round(extra + rooms × rooms price) + round(tax), with each part rounded by
     * MathUtils.convertToRoundedValue. For example, 2 rooms at a rooms price of 100 with extra
     * fees of 15 give 215 before rounding, and then the rounded tax is added.
     */
    private void showGrandTotalPrice(double totalPriceOfAdditionalPerson) {
        double numberOfRooms = price.getNumberOfRooms();
        double totalRoomPrice = Double.parseDouble(hotelBooking.getLocalized_total_rooms_price());
        double hotelTax = Double.parseDouble(hotelBooking.getLocalized_total_taxes_and_fees());

        hotelTax = MathUtils.convertToRoundedValue(hotelTax);
        double finalTotal = MathUtils.convertToRoundedValue(totalPriceOfAdditionalPerson + (numberOfRooms * totalRoomPrice)) + hotelTax;
        // The rounded tax, formatted with the currency symbol, is both shown on screen and kept
        // for the bean.
        hotelTaxFees = CURRENCY_INDICATOR + StringUtils.getPriceFormattedStringWithDecimal(hotelTax, ZERO_DECIMALS);
        taxFees.setText(hotelTaxFees);
        Logr.d("Grand Total" + finalTotal);
        hotelGrandTotal = CURRENCY_INDICATOR + StringUtils.getPriceFormattedStringWithDecimal(finalTotal, ZERO_DECIMALS);
        if (grandTotal != null) {
            grandTotal.setText(hotelGrandTotal);
        }
        // Compared exactly with 0. Any non-zero fee shows both rows, with the raw double after the
        // symbol, so 15 appears as "15.0".
        if (totalPriceOfAdditionalPerson == 0) {
            extraPersonText.setVisibility(View.GONE);
            extraPerson.setVisibility(View.GONE);
        } else {
            extraPersonText.setVisibility(View.VISIBLE);
            extraPerson.setVisibility(View.VISIBLE);
            extraPerson.setText(CURRENCY_INDICATOR + totalPriceOfAdditionalPerson);
        }
        printBean.setGrand(hotelGrandTotal);
        printBean.setTaxesAndfees(hotelTaxFees);

        // When enabled in AppContext, the booking's breakdown is replaced by one built from the
        // configured name and a fixed value. This happens before the breakdown is displayed and
        // copied into the bean.
        if (new AppContext(this).getEnablePostpaidFees()) {
            hotelBooking.getPrice().setPostpaid_tax_and_fees_breakdown(new PostpaidTaxFeesBreakdown(new AppContext(this).getPostPaidFeesName(), 11111.0));
        }
        // The display and the bean use the same breakdown object.
        setPostpaidTaxAndFees(hotelBooking.getPrice().getPostpaid_tax_and_fees_breakdown());
        printBean.setPostpaidFees(hotelBooking.getPrice().getPostpaid_tax_and_fees_breakdown());
    }

    private void setPostpaidTaxAndFees(PostpaidTaxFeesBreakdown postpaid_tax_and_fees_breakdown) {
        // A null breakdown, or a USD value of exactly 0, hides both resort-fee views.
        if (postpaid_tax_and_fees_breakdown == null || postpaid_tax_and_fees_breakdown.getValue_usd() == 0) {
            tvResortFees.setVisibility(View.GONE);
            tvAmountResortFeeTotal.setVisibility(View.GONE);
        } else {
            tvResortFees.setVisibility(View.VISIBLE);
            tvAmountResortFeeTotal.setVisibility(View.VISIBLE);
            // Without a name, the generic payable-at-hotel label is used; otherwise the name is
            // inserted into the resort-fees label.
            if (postpaid_tax_and_fees_breakdown.getName() == null || postpaid_tax_and_fees_breakdown.getName().isEmpty()) {
                tvResortFees.setText(getString(R.string.payable_at_the_hotel_string));
            } else {
                tvResortFees.setText(getString(R.string.payable_at_the_hotel_resort_fees_string, postpaid_tax_and_fees_breakdown.getName()));
            }
            // The amount is always shown in US dollars and always formatted with the zero-decimals
            // flag false, whatever the booking currency.
            tvAmountResortFeeTotal.setText("US$" + StringUtils.getPriceFormattedStringWithDecimal(Double.parseDouble("" + postpaid_tax_and_fees_breakdown.getValue_usd()), false));
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size, with its background, or
     * plain white, underneath. The view must already be laid out, since Bitmap.createBitmap
     * rejects a zero width or height.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }

    private void createPdfFromBitmap() {
        // Snapshot of relativeLayoutContainer as drawn; this bitmap is what ends up in the PDF.
        relativeLayoutContainer.setDrawingCacheEnabled(true);
        Bitmap bitmap = relativeLayoutContainer.getDrawingCache();
        // A Document with no arguments uses iText's default page size and margins, which also set
        // the image scale below.
        Document document = new Document();
        String basePath;
        String sdCardPath;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            sdCardPath = basePath = getExternalFilesDir(null) + File.separator;
        } else {
            sdCardPath = Environment.getExternalStorageDirectory().toString();
            basePath = sdCardPath + "/Pririlin/";
        }
        File file = new File(basePath);
        // mkdirs is needed on the shared-storage path, where the Pririlin folder may not exist
        // yet.
        if (!file.exists()) {
            file.mkdirs();
        }
        // On a failure here the missing file is not printed and the screen closes; the mail is text.
        try {
            new File(basePath, "PririLin#" + printBean.getBookingRef() + ".pdf")
                    .createNewFile();
            // PdfWriter writes to a stream opened on the booking-reference file name, and the
            // document is opened only after this.
            PdfWriter.getInstance(document, new FileOutputStream(basePath + "PririLin#" + printBean.getBookingRef() + ".pdf"));
        } catch (DocumentException | IOException e) {
            e.printStackTrace();
            // With toPrint false the catch only logs, so the steps below still run after a
            // failure.
            if (toPrint) {
                finish();
                return;
            }
        }
        document.open();
        String imagePath = basePath + "bb1.jpg";
        // The bitmap is saved as bb1.jpg in the same folder as the PDF and read back from that
        // path by Image.getInstance below.
        PrintUtils.createBitmapFile(basePath, "bb1.jpg", bitmap);
        // Everything after this runs as a later message on the main thread's queue, after
        // createPdfFromBitmap has returned.
        new Handler().post(() -> {
            try {
                Image image = Image.getInstance(imagePath);
                int indentation = 0;
                // Scales the image to half the page's usable width: usable width divided by image
                // width, as a percent, then halved. With iText's default A4 width of 595 points
                // and 36-point margins, usable width is 523, so a 1046-pixel-wide image gives 50
                // and then scalePercent(25).
                float scaler = ((document.getPageSize().getWidth() - document.leftMargin()
                        - document.rightMargin() - indentation) / image.getWidth()) * 100;
                image.scalePercent(scaler / 2);
                image.setAlignment(5);
                document.add(image);
                // Closing finishes the PDF. If adding the image throws, close is skipped and the
                // code below still runs.
                document.close();
            } catch (IOException | DocumentException e) {
                Logr.e("Error while creating pdf ", e);
            }
            // The creation time is recorded whether or not the PDF was written successfully.
            SearchContext searchContext = new SearchContext(this);
            searchContext.setLastPdfCreationTime(new Date().getTime());
            if (toPrint) {
                // Set before printing starts, so the resume that follows the print flow finishes
                // the activity.
                isPrintManagerCalled = true;
                new PrintUtils(new File(basePath
                        + "PririLin#" + printBean.getBookingRef() + ".pdf")
                        , this.context)
                        .doPrint();
                // This path sets the result but leaves finishing to onResume.
                runOnUiThread(() -> {
                    setResult(RESULT_OK);
                });
            } else {
                // sendEmail gets HTML that PrintClient builds from printBean, plus the booking
                // reference and hotel name. This path finishes the activity itself right after.
                new EventAction(PrintPreviewTransaparentActiivity.this).sendEmail(null,new PrintClient().createHtml(PrintPreviewTransaparentActiivity.this,printBean),printBean.getBookingRef(),printBean.getHotelName());
                runOnUiThread(() -> {
                    setResult(RESULT_OK);
                    finish();
                });
            }
        });


    }


}
