/*
 * Shows one hotel booking, picked from a list passed in the launching Intent, with calendar,
 * print, email and cancel actions. onCreate reads the list, index and booking type and binds the
 * views. setHotelData then fills each section, and setUpTabs builds the bottom action bar. Totals
 * are computed in a runnable posted to the main looper, so they land after onCreate returns and
 * are copied into printBean, which the actions read. The static currency fields are overwritten
 * from user preferences by each setHotelData, so all instances see the last values loaded.
 */
package com.telvetia.pririlin.ui.trips;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.hotel.hoteldetail.HotelDetailDataSource;
import com.telvetia.pririlin.data.local.hotel.hoteldetail.HotelDetailLocalDataSource;
import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.model.hotel.CancellationPolicy;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.data.network.hotel.HotelNetworkDataSource;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.SearchContextRooms;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.bean.TabItem;
import com.telvetia.pririlin.ui.common.customviews.MyGridView;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.common.ratings.BbRatingView;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.HotelDetailTabFragment;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.action.EventAction;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.action.PrintBean;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.adapters.BookedRoomsAdapter;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.adapters.CancellationPolicyAdapter;
import com.telvetia.pririlin.ui.navigation.HelpAction;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.DimensionUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.PrintClient;
import com.telvetia.pririlin.utils.StringUtils;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.telvetia.pririlin.utils.print.PrintUtils;
import com.google.android.material.tabs.TabLayout;
import com.hbb20.CountryCodePicker;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HotelDetails extends AppCompatActivity {
    /**
     * Static, so these currency settings are shared by all instances. They keep these defaults
     * only until setHotelData replaces them from the user's preferences, and the adapter and price
     * formatting read whatever was set last.
     */
    private static String CURRENCY_INDICATOR = "$";
    private static String CURRENCY_CODE = Constants.DEFAULT_CURRENCY_ID;
    private static Boolean ZERO_DECIMALS = false;
    private Context context;
    private PrintBean printBean;
    private CancellationPolicyAdapter cancellationPolicyAdapter;
    private BookedRoomsAdapter roomBookingAdapter;
    /**
     * Null until setHotelData picks the entry at hotel_index. The tab actions and the posted total
     * computation read it, so neither may run earlier.
     */
    private GetBookingsResponse.UpcomingBooking hotelBooking = null;
    private GetBookingsResponse.Hotel hotel;
    private GetBookingsResponse.Guest guest;
    private GetBookingsResponse.RoomPackage roomPackage;
    private HotelDetailResponse.RoomPackage hotelRoom;
    private GetBookingsResponse.Price price;
    /**
     * Only the exact value "upcomingBookings" selects the upcoming tab set and action mapping; any
     * other string, including the empty default, is handled as a past booking.
     */
    private String booking_type = "";
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title)
    CustomTextView toolbarTitle;
    @Bind(R.id.toolbar_back_button)
    ImageView toolbarBackButton;
    @Bind(R.id.scroll_view)
    NestedScrollView scrollview;
    @Bind(R.id.hotel_name)
    TextView hotelName;
    @Bind(R.id.itinerary_tabs)
    TabLayout bottomNavigation;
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
    @Bind(R.id.relative_layout_container)
    RelativeLayout relativeLayout;
    /**
     * One TabItem per tab, in tab order. getTabView reads it by position, so it must be filled
     * before setTabCustomView runs.
     */
    private ArrayList<TabItem> arrayTabsList;
    private CustomProgressDialog progressDialog;
    private String hotelCity = "";
    private ArrayList<GetBookingsResponse.UpcomingBooking> booking = null;
    /**
     * Both totals stay empty until the runnable posted by showGrandTotalPrice runs, and that
     * runnable also pushes the finished strings into printBean.
     */
    private String hotelTaxFees = "";
    private String hotelGrandTotal = "";
    /**
     * Index into booking chosen by the caller; an index outside the list makes setHotelData fail.
     */
    private int hotel_index;
    private AppContext appContext;
    private UserPreference userPreference;
    private NavigationActivity navigationActivity;

    /**
     * Creates a calendar entry for this stay through EventAction. It passes the hotel name, the
     * address joined to the city with a comma, and the printBean built in setHotelData; a fixed
     * string and an empty string fill two further arguments.
     */
    private void addCalendar() {
        EventAction eventAction = new EventAction(context);
        try {
            // The event dates come from the booking's own check-in and check-out strings, parsed
            // as yyyy-MM-dd. Only IOException is caught here.
            eventAction.createICS(hotelBooking.getHotel().getName(), hotelBooking.getHotel().getHotelAddress() + ", " + hotelBooking.getHotel().getHotelCity(), "myemail.com",
                    new Date(DateUtils.formatStringToDate("yyyy-MM-dd", hotelBooking.getCheckIn()).getTime()), new Date(DateUtils.formatStringToDate("yyyy-MM-dd", hotelBooking.getCheckOut()).getTime()),
                    "",printBean);
        } catch (IOException e) {
            // A failure only prints the stack trace; the user gets no message.
            e.printStackTrace();
        }
    }

    /**
     * Cancelling goes through the mail client: HelpAction receives the cancel_booking string, null
     * and the booking id.
     */
    private void cancelTrip() {
        HelpAction helpAction = new HelpAction(context);
        helpAction.openEmailClient(context.getString(R.string.cancel_booking), null, hotelBooking.getId());
    }

    /**
     * Renders the on-screen booking into a PDF named after the booking reference in a Pririlin
     * folder on external storage, then prints or mails it depending on fromPrintIntent. The
     * snapshot is taken at once, but adding it to the document, closing the file and the print or
     * mail step happen later in a posted runnable.
     */
    private void createPdfFromBitmap(final boolean fromPrintIntent) {
        // With the drawing cache on, getDrawingCache returns a bitmap of relativeLayout as
        // currently drawn, and that bitmap is what ends up in the PDF.
        relativeLayout.setDrawingCacheEnabled(true);
        final Bitmap screenshot = relativeLayout.getDrawingCache();
        Document document = new Document();
        String baseDirectory = Environment.getExternalStorageDirectory().toString() + "/Pririlin/";

        File path = new File(baseDirectory);
        // The folder is created on first use. The result of mkdirs is not checked, so a failure
        // only shows when the file stream is opened.
        if (!path.exists()) {
            path.mkdirs();
        }

        try {
            // If opening the stream fails, the missing file is not printed; the mail is text.
            PdfWriter.getInstance(document, new FileOutputStream(baseDirectory + "PririLin#" + printBean.getBookingRef() + ".pdf"));
        } catch (DocumentException | FileNotFoundException e) {
            e.printStackTrace();
            // When the stream cannot be opened, the print path stops here, while the email path
            // goes on to open the document without a writer.
            if (fromPrintIntent) return;
        }
        document.open();

        // The snapshot is written under the fixed name bb1.jpg, so each call overwrites the
        // previous one before the runnable reads it back.
        PrintUtils.createBitmapFile(baseDirectory, "bb1.jpg", screenshot);

        // The Handler uses the calling thread's looper, the main thread in an activity, so the
        // runnable runs after this method returns and after createBitmapFile has returned.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Image bg = Image.getInstance(baseDirectory + "bb1.jpg");
                    // Usable width is the page width minus both margins. iText's default A4 page
                    // is 595 pt wide with 36 pt margins, giving 523 pt. For a 1046 px wide
                    // snapshot the scaler is 523 / 1046 × 100 = 50, halved to 25 percent.
                    float width = document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin() - 0;
                    float scaler = ((width / bg.getWidth()) * 100);
                    scaler = scaler / 2;

                    bg.scalePercent(scaler);
                    bg.setAlignment(5);
                    // close finishes the file, but if loading or adding the image throws, close is
                    // skipped and the error is only logged.
                    document.add(bg);
                    document.close();
                } catch (IOException e) {
                    Logr.e("Error while creating pdf ", e);
                } catch (DocumentException e) {
                    Logr.e("Error while creating pdf ", e);
                }
                SearchContext searchContext = new SearchContext(context);
                // The creation time is stored even when building the PDF failed above.
                searchContext.setLastPdfCreationTime(new Date().getTime());

                // Printing reopens the file by its full path, and mailing builds a file Uri from
                // the same name, so both depend on the name used when the writer was created.
                if (fromPrintIntent) {
                    PrintUtils printUtils = new PrintUtils(new File(baseDirectory + "PririLin#" + printBean.getBookingRef() + ".pdf"), context);
                    printUtils.doPrint();
                } else {
                    Uri uri = Uri.fromFile(new File(baseDirectory, "PririLin#" + printBean.getBookingRef() + ".pdf"));
                    EventAction eventAction = new EventAction(context);
                    eventAction.sendEmail(uri, new PrintClient().createHtml(context, printBean), printBean.getBookingRef(), printBean.getHotelName());
                }

            }
        });
    }

    /**
     * Reuses a PDF already on disk for this booking reference and builds a new one only when none
     * exists. An existing file is mailed as it is, without a fresh snapshot.
     */
    private void emailTrip() {
        File pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "Pririlin/" + "PririLin#" + printBean.getBookingRef() + ".pdf");
        if (!pdfFile.exists()) {
            createPdfFromBitmap(false);
        } else {
            Uri uri = Uri.fromFile(pdfFile);
            EventAction eventAction = new EventAction(context);
            eventAction.sendEmail(uri, new PrintClient().createHtml(context, printBean), printBean.getBookingRef(), printBean.getHotelName());
        }

    }

    /**
     * Shows the progress dialog and asks the local hotel-detail source for this hotel and room. On
     * success it opens the rebook detail screen; on failure it hides the dialog and shows a toast.
     */
    private void openHotelDetails(final GetBookingsResponse.UpcomingBooking booking) {
        showProgressDialog("");

            new HotelDetailLocalDataSource(context).getBookmarkedHotelDetails(new HotelDetailDataSource.GetHotelDetailsCallback() {
                @Override
                public void onDataNotAvailable() {
                    Logr.e("Data not available in fetchHotelDetails");
                    // runOnUiThread keeps the dialog and toast on the main thread, whichever
                    // thread delivers the callback.
                    runOnUiThread(() -> {
                        hideProgressDialog();
                        // The toast separates a missing connection from an empty result: offline
                        // shows check_network_connection, online shows string_nothing_found.
                        if (!NetworkUtils.isConnectionAvailable(context))
                            new AppToast(context).show(context.getString(R.string.check_network_connection), Toast.LENGTH_LONG, 3);
                        else
                            new AppToast(context).show(context.getString(R.string.string_nothing_found), Toast.LENGTH_LONG, 3);
                    });
                }

                @Override
                public void onHotelLoaded(HotelDetailResponse hotel) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("HOTEL_OBJECT", hotel);
                    bundle.putString("destination", hotel.getCity());
                    bundle.putString("search_context_uuid", new AppContext(context).getKeyApiSession());
                    bundle.putString("roomId", booking.getRoomPackage().getId() + "");
                    bundle.putString("bookMarked", RequestCodes.SCREEN_LIST.REBOOK.name());
                    bundle.putString("hotelId", booking.getHotel().getId() + "");
                    // The check-in and check-out passed on come from the millis stored in
                    // SearchContext, formatted as yyyy-MM-dd, not from the booking being viewed.
                    bundle.putString("CHECKIN_DATE", DateUtils.formatDateFromMillis(Long.valueOf(new SearchContext(context).getCheckInDate()), "yyyy-MM-dd"));
                    bundle.putString("CHECKOUT_DATE", DateUtils.formatDateFromMillis(Long.valueOf(new SearchContext(context).getCheckOutDate()), "yyyy-MM-dd"));

                    Logr.d("booking id " + bundle.toString());

                    // The current screen is marked REBOOK before the fragment is shown, matching
                    // the bookMarked value in the bundle.
                    new AppContext(context).setCurrentScreen(RequestCodes.SCREEN_LIST.REBOOK.name());
                    HotelDetailTabFragment hotelDetailTabFragment = new HotelDetailTabFragment();
                    hotelDetailTabFragment.setArguments(bundle);
                    new NavigationActivity().resetMenuTag(RequestCodes.SCREEN_LIST.REBOOK.name());
                    new NavigationActivity().fragmentTransaction(hotelDetailTabFragment, true, false);
                    hideProgressDialog();

                }
            }, String.valueOf(booking.getHotel().getId()), String.valueOf(booking.getRoomPackage().getId()));
        
    }


    /**
     * Copies booking, room and user details into a fresh printBean used by the calendar, print and
     * email actions.
     */
    private void preparePrintBean(GetBookingsResponse.UpcomingBooking upcomingBooking) {
        GetBookingsResponse.RoomPackage roomPackage = upcomingBooking.getRoomPackage();
        // Guest name, mobile, email and country come from the stored user profile, not from the
        // booking's guest shown on screen.
        User user = new UserPreference(context).getUser();
        printBean = new PrintBean();
        printBean.setCheckIn(upcomingBooking.getCheckIn());
        printBean.setCheckOut(upcomingBooking.getCheckOut());
        printBean.setHotelName(upcomingBooking.getHotel().getName());
        printBean.setAddress(upcomingBooking.getHotel().getHotelAddress());
        // When called from setHotelData, these two totals are still empty because the total
        // runnable has only been posted; it overwrites them in printBean once it runs.
        printBean.setGrand(hotelGrandTotal);
        printBean.setTaxesAndfees(hotelTaxFees);
        printBean.setGuestName(user.getFullName());
        printBean.setMobile(user.getMobile());
        printBean.setEmail(user.getEmail());
        printBean.setMobile(user.getMobile());
        printBean.setCountry(user.getCountryOfResidence());
        printBean.setRoomName(roomPackage.getName());
        printBean.setMeal(roomPackage.getMeal());
        printBean.setBed(roomPackage.getBed());
        printBean.setBookingRef(upcomingBooking.getId());
        // getBookedAt must not be null here, since toString is called on it directly.
        printBean.setBookedAt(upcomingBooking.getBookedAt().toString());
        printBean.setBookingStatus(upcomingBooking.getBookingStatus());
        printBean.setPaymentStatus(upcomingBooking.getPaymentStatus());
        printBean.setCurrencyIndicator(CURRENCY_INDICATOR);
        printBean.setCoins_earned(upcomingBooking.getCoins_earned());
        printBean.setCash_paid(upcomingBooking.getCash_paid());
        printBean.setCoins_paid(upcomingBooking.getCoins_paid());
    }

    /**
     * Prints an existing PDF for this booking reference directly. Otherwise it builds one with
     * fromPrintIntent true, which prints once the posted runnable completes.
     */
    private void printOption() {
        File pdf = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "Pririlin/" + "PririLin#" + printBean.getBookingRef() + ".pdf");
        if (pdf.exists()) {
            PrintUtils printUtils = new PrintUtils(pdf, context);
            printUtils.doPrint();
        } else {
            createPdfFromBitmap(true);
        }
    }

    /**
     * Past bookings have no action at position 0, and positions 1 to 4 map to calendar, print,
     * email and cancel. This mapping must match the order of past_booking_hotel_details_tab_item.
     */
    private void proceedWithTabSelectionforPastBooking(TabLayout.Tab tab) {
        switch (tab.getPosition()) {

            case 1:
                addCalendar();
                break;
            case 2:
                printOption();
                break;
            case 3:
                emailTrip();

                break;
            case 4:
                cancelTrip();

        }

    }

    /**
     * Upcoming bookings map positions 0 to 3 to calendar, print, email and cancel; a position
     * without a case does nothing.
     */
    private void proceedWithTabSelectionforUpcommingBooking(TabLayout.Tab tab) {
        switch (tab.getPosition()) {
            case 0:
                addCalendar();
                break;
            case 1:
                printOption();
                break;
            case 2:
                emailTrip();
                break;
            case 3:
                cancelTrip();

        }


    }

    /**
     * Stores this booking's index, type and origin screen in AppContext, then resets the hotel
     * search around this hotel's city.
     */
    private void reintializeSearchContext() {
        appContext.setHotelTripsIndex(hotel_index);
        appContext.setBookingType(booking_type);
        appContext.setNavigationPathFrom(RequestCodes.SCREEN_LIST.TRIPS_FRAGMENT.name());

        SearchContext searchContext = new SearchContext(context);
        // The stored search timestamp is set ahead of now by SEARCH_CONTEXT_EXPIRY.
        searchContext.setLastHotelSearchTs(System.currentTimeMillis() + Constants.SEARCH_CONTEXT_EXPIRY);
        String recentDestinationName;
        // A null or empty hotelCity falls back to "Singapore". For example, a hotel with no city
        // sets both destination and temporary destination to that fallback, with empty destination
        // ids.
        if (hotelCity != null && !hotelCity.isEmpty()) {
            recentDestinationName = hotelCity;
        } else
            recentDestinationName = "Singapore";

        searchContext.setDestination(recentDestinationName);
        searchContext.setTempDestination(recentDestinationName);
        searchContext.setDestinationId("");
        searchContext.setTempDestinationId("");
        // Dates and rooms go back to their defaults, and the hotel data held by
        // HotelNetworkDataSource is deleted below.
        searchContext.setDefaultCheckinOutDates();
        SearchContextRooms searchContextRooms = new SearchContextRooms(context);
        searchContextRooms.setDefaults();
        HotelNetworkDataSource hotels = new HotelNetworkDataSource(context);
        hotels.deleteAllHotels();

    }

    /**
     * Both branches show cancellationPolicy and hide imgCancel and noCancellation; only the text
     * differs. A cancellable room shows the policy label followed by the date from
     * getCancellableUntil; otherwise the generic cancelation_policies text appears.
     */
    private void setCancellationData() {
        if (roomPackage.getCancellable()) {
            cancellationPolicy.setVisibility(View.VISIBLE);
            imgCancel.setVisibility(View.GONE);
            noCancellation.setVisibility(View.GONE);
            String itemText = getString(R.string.cancellationpolicy) + " " + DateUtils.getCancellationDateString(roomPackage.getCancellableUntil());
            cancellationPolicy.setText(itemText);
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
     * Builds a mixed list for the policy adapter: each CancellationPolicy first, then, if there is
     * extra reservation info, the String "note" followed by each info line wrapped in its own
     * CancellationPolicy. Two policies and one info line give four items: p1, p2, "note", info.
     */
    private void setCancellationPolicyData() {
        List<Object> mCancellationPolicyAdapterList = new ArrayList<>();
        Logr.e("Roompackage data" + roomPackage);

        // With no policy list the method returns before any adapter is created, so additional
        // reservation info is not shown either.
        if (roomPackage.getCancellationPolicies() == null)
            return;
        mCancellationPolicyAdapterList.addAll(roomPackage.getCancellationPolicies());

        ArrayList<String> reservationAdditionalInfo = roomPackage.getReservationAdditionalInfo();

        if (reservationAdditionalInfo != null && !reservationAdditionalInfo.isEmpty()) {
            mCancellationPolicyAdapterList.add("note");
            for (String adInfo : reservationAdditionalInfo) {
                CancellationPolicy cp = new CancellationPolicy();
                cp.setMessage(adInfo);
                mCancellationPolicyAdapterList.add(cp);
            }
        }


        // The adapter receives the currency settings as they stand now, so this call must come
        // after setHotelData updates them.
        cancellationPolicyAdapter = new CancellationPolicyAdapter(mCancellationPolicyAdapterList, context, CURRENCY_INDICATOR, CURRENCY_CODE, ZERO_DECIMALS, true);
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(context);
        rvCancellationPolicies.setLayoutManager(linearLayoutManager);
        rvCancellationPolicies.setAdapter(cancellationPolicyAdapter);
        // The list stops dispatching nested scroll events to a scrolling parent.
        rvCancellationPolicies.setNestedScrollingEnabled(false);
    }

    /**
     * Fills the screen from the booking at hotel_index. The currency fields are set first because
     * setPaymentDetails, the policy adapter and the total computation all read them, and
     * preparePrintBean runs last.
     */
    @SuppressLint("SetTextI18n")
    private void setHotelData() {
        hotelBooking = booking.get(hotel_index);
        hotel = booking.get(hotel_index).getHotel();
        hotelCity = hotel.getHotelCity();
        guest = hotelBooking.getGuest();
        roomPackage = hotelBooking.getRoomPackage();
        price = hotelBooking.getPrice();
        userPreference = new UserPreference(context);
        // Keeps the first four characters of the preferred currency value; a shorter value throws
        // StringIndexOutOfBoundsException.
        CURRENCY_CODE = userPreference.getUserPreferredCurrency().substring(0, 4);
        CURRENCY_INDICATOR = userPreference.getUserPreferredCurrencySymbol();
        ZERO_DECIMALS = userPreference.getUserPreffedCurrencyZeroDecimals();
        // The exchange rate is read once here and applied only in the tax and grand total
        // computation.
        float forexRate = new SearchContext(context).getForexRate();

        hotelName.setText(hotel.getName());
        // Html.fromHtml returns styled text, but joining it with + turns it into a plain string,
        // so only its characters reach the TextView.
        String cDate = getString(R.string.check_in_small) + ": " + Html.fromHtml(DateUtils.getFormatedDate(DateUtils.formatStringToDate("yyyy-MM-dd", hotelBooking.getCheckIn()).getTime()));
        String oDate = getString(R.string.check_out_small) + ": " + Html.fromHtml(DateUtils.getFormatedDate(DateUtils.formatStringToDate("yyyy-MM-dd", hotelBooking.getCheckOut()).getTime()));
        checkinDate.setText(cDate);
        checkoutDate.setText(oDate);
        bookedAt.setText(getString(R.string.booked_at_colong) + DateUtils.getBookedAtDate(hotelBooking.getBookedAt()));
        refId.setText(hotelBooking.getId());
        bookingStatus.setText(hotelBooking.getBookingStatus());
        paymentStatus.setText(hotelBooking.getPaymentStatus());
        setTopBbRatings();
        // for cancellable until
        setCancellationData();

        setPaymentDetails(hotelBooking);

        // guest data

        firstName.setText(guest.getFirstName());
        email.setText(guest.getEmail());
        mobile.setText(guest.getMobile());
        // The country picker is set from the guest's country of residence, read as a name code.
        country.setCountryForNameCode(guest.getCountryOfResidence());

        address.setText(hotel.getHotelAddress());
        roomSpecification.setText(roomPackage.getBed());
        mealSpec.setText(roomPackage.getMeal());

        setCancellationPolicyData();

        //calculate the grandtotal value and set to the textview
        showGrandTotalPrice(price.getExtraPersonNightFee(), forexRate);
        // preparePrintBean runs now, before the posted total runnable, so printBean already exists
        // when that runnable writes the totals into it.
        preparePrintBean(hotelBooking);


    }

    /**
     * Each payment row is only ever made visible here, never hidden, so rows start from whatever
     * visibility the layout gives them.
     */
    private void setPaymentDetails(GetBookingsResponse.UpcomingBooking upcomingBooking) {

        // Integer.MAX_VALUE marks a missing coin amount; any other value, including 0, is shown.
        if (upcomingBooking.getCoins_paid() != Integer.MAX_VALUE) {
            coinsPaidAmount.setText(StringUtils.getPriceFormattedStringWithoutDecimal(upcomingBooking.getCoins_paid(), ZERO_DECIMALS));
            rlCoinsPaid.setVisibility(View.VISIBLE);
        }

        if (upcomingBooking.getCash_paid() != null && !upcomingBooking.getCash_paid().isEmpty()) {
            // Cash arrives as a string parsed with Double.parseDouble, so a non-numeric value
            // throws. For example, "12.5" is shown as the currency symbol followed by the
            // formatted 12.5.
            cashPaidAmount.setText(CURRENCY_INDICATOR + StringUtils.getPriceFormattedStringWithDecimal(Double.parseDouble(upcomingBooking.getCash_paid()), ZERO_DECIMALS));
            rlCashPaid.setVisibility(View.VISIBLE);

        }

        if (upcomingBooking.getCoins_earned() != Integer.MAX_VALUE) {
            coinsEarnedAmount.setText(StringUtils.getPriceFormattedStringWithoutDecimal(upcomingBooking.getCoins_earned(), ZERO_DECIMALS));
            rlCoinsEarned.setVisibility(View.VISIBLE);

        }
    }

    private void setTabClickListener() {

        // Selection and reselection use the same routing, so tapping an already selected tab
        // repeats its action. The listener is attached after the tabs are added, so TabLayout's
        // automatic selection of the first added tab triggers nothing, and a later tap on that tab
        // arrives as a reselection.
        bottomNavigation.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The booking type is read on each tap, so the mapping follows whatever
                // booking_type holds at that moment.
                if (booking_type.equals("upcomingBookings")) {
                    proceedWithTabSelectionforUpcommingBooking(tab);
                } else {
                    proceedWithTabSelectionforPastBooking(tab);

                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (booking_type.equals("upcomingBookings")) {
                    proceedWithTabSelectionforUpcommingBooking(tab);
                } else {
                    proceedWithTabSelectionforPastBooking(tab);

                }


            }
        });

    }

    /**
     * Gives every tab its icon-and-text view from getTabView, adds vertical dividers, and only
     * then attaches the tab listener.
     */
    private void setTabCustomView() {
        int count = bottomNavigation.getTabCount();
        for (int index = 0; index < count; index++) {
            TabLayout.Tab tab = bottomNavigation.getTabAt(index);
            if (tab != null) {
                tab.setCustomView(getTabView(index));
            }
        }
        // Child 0 of the TabLayout is cast to LinearLayout as the strip holding the tab views.
        // SHOW_DIVIDER_MIDDLE draws the divider only between those views, not at the ends.
        LinearLayout tabStrip = ((LinearLayout) bottomNavigation.getChildAt(0));
        tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        tabStrip.setDividerDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.divider_vertical));
        setTabClickListener();

    }

    /**
     * Sets the star rating from getStarRating, and the rating icon and one-decimal value from
     * getUserRating.
     */
    private void setTopBbRatings() {


        try {
            hotelRating.setRating(Float.valueOf(hotel.getStarRating()));

            // String.format uses the default locale, so a decimal-comma locale gives "4,3";
            // replacing the comma keeps the dot form, and 4.26 becomes "4.3" either way. The icon
            // is then found by name through getIdentifier from that rounded string.
            String roundedRating = String.format("%.1f", Float.valueOf(hotel.getUserRating())).replace(",", ".");
            bbRatingIcon.setImageResource(
                    getResources().getIdentifier(BbRatingView.getRatingImageRes(roundedRating), "drawable",
                            getPackageName()));
            bbRatingValue.setText(roundedRating);
        } catch (NumberFormatException | NullPointerException e) {
            // A missing or unparsable rating shows zero_txt as the value, and a star rating
            // already set before the failure stays.
            bbRatingValue.setText(context.getString(R.string.zero_txt));
        }
    }

    /**
     * Chooses the text and icon arrays by booking type, adds one TabItem and one empty tab per
     * text entry, then lets setTabCustomView fill the views.
     */
    private void setUpTabs() {
        // A transparent indicator color hides the selection underline.
        bottomNavigation.setSelectedTabIndicatorColor(androidx.core.content.ContextCompat.getColor(context, R.color.transparent));
        arrayTabsList = new ArrayList<>();
        String[] arrayTabText;
        TypedArray imgs;
        if (booking_type.equals("upcomingBookings")) {
            arrayTabText = getResources().getStringArray(R.array.upcomming_booking_hotel_details_tab_item);
            imgs = getResources().obtainTypedArray(R.array.upcomming_booking_icon);
        } else {
            arrayTabText = getResources().getStringArray(R.array.past_booking_hotel_details_tab_item);
            imgs = getResources().obtainTypedArray(R.array.past_booking_icon);
        }

        for (int index = 0; index < arrayTabText.length; index++) {
            // The icon array is read at the same index as the text array; where no resource id is
            // found, getResourceId returns the -1 default.
            TabItem tabItem = new TabItem(arrayTabText[index], imgs.getResourceId(index, -1), arrayTabText[index], false, 0);
            arrayTabsList.add(tabItem);
            bottomNavigation.addTab(bottomNavigation.newTab());


        }

        setTabCustomView();
    }

    private void setUpToolBar() {
        toolbarTitle.setText(context.getString(R.string.hotel_details));
    }

    /**
     * Computes tax and grand total once the current main-thread work finishes. Take 2 rooms at 100
     * for 3 nights and 1 extra person at 20: room total 600, subtotal 620. A 10 percent benchmark
     * rate gives tax 62. With forexRate 1.5 the tax shows 93, and the grand total (620 + 62) × 1.5
     * = 1023 is rounded half up to two decimals.
     */
    private void showGrandTotalPrice(double extraPersonPrice, float forexRate) {
        Handler handler = new Handler();
        handler.post(() -> {
            // nights comes from DateUtils.getDateDifference on the check-out and check-in times.
            // The millis pass through a string and back to long, which leaves the value unchanged.
            int nights = DateUtils.getDateDifference(Long.parseLong(DateUtils.formatStringToDate("yyyy-MM-dd",hotelBooking.getCheckOut()).getTime() + ""), Long.parseLong(DateUtils.formatStringToDate("yyyy-MM-dd",hotelBooking.getCheckIn()).getTime() + ""));
            double roomTotal = price.getNumberOfRooms() * price.getRoomPrice() * nights;
            double extraPersonTotal = price.getNumExtraPeople() * extraPersonPrice;
            double subTotal = roomTotal + extraPersonTotal;
            double mgPercentage = price.getTotalBenchmarkTaxFeesPercent();

            // Tax is a percentage of the whole subtotal, extra persons included, taken before
            // currency conversion.
            double taxonBenchmarkPrice = (mgPercentage * subTotal) / 100;

            hotelTaxFees = CURRENCY_INDICATOR + StringUtils.getPriceFormattedStringWithDecimal(taxonBenchmarkPrice * forexRate, ZERO_DECIMALS);
            taxFees.setText(hotelTaxFees);
            double grandTotalDouble = subTotal + taxonBenchmarkPrice;
            grandTotalDouble = grandTotalDouble * forexRate;
            // Only the grand total is rounded half up to two decimals with BigDecimal; the tax
            // goes to the formatter unrounded.
            grandTotalDouble = BigDecimal.valueOf(grandTotalDouble)
                    .setScale(2, RoundingMode.HALF_UP)
                    .doubleValue();
            Logr.d("Grand Total" + grandTotalDouble);
            hotelGrandTotal = CURRENCY_INDICATOR + StringUtils.getPriceFormattedStringWithDecimal(grandTotalDouble, ZERO_DECIMALS);
            // printBean is normally set by now, since preparePrintBean runs synchronously in
            // setHotelData after this runnable was posted.
            if (printBean != null) {
                printBean.setGrand(hotelGrandTotal);
                printBean.setTaxesAndfees(hotelTaxFees);
            }

            // Only grandTotal is null-checked; the other views here are used without a check.
            if (grandTotal != null)
                grandTotal.setText(hotelGrandTotal);
            // An extra-person price of exactly 0 hides both label and value. Otherwise the value
            // is price × extra people × forexRate appended as a raw double, so 20 × 1 × 1.5 shows
            // as "$30.0" when the symbol is "$".
            if (extraPersonPrice == 0) {
                extraPersonText.setVisibility(View.GONE);
                extraPerson.setVisibility(View.GONE);
            } else
                extraPerson.setText(CURRENCY_INDICATOR + (extraPersonPrice * price.getNumExtraPeople() * forexRate));
        });

    }


    /**
     * Inflates one tab view with the icon and name from arrayTabsList at position. Names of five
     * characters or fewer get left padding from DimensionUtils.getRealPadding with argument 0.
     */
    public View getTabView(int position) {
        TabItem item = arrayTabsList.get(position);
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.actiontablayout, null);
        ImageView tabImage = (ImageView) view.findViewById(R.id.tab_image);
        CustomTextView tabName = (CustomTextView) view.findViewById(R.id.tab_name);
        tabImage.setImageResource(item.getImage());
        tabName.setText(item.getName());
        if (arrayTabsList.get(position).getName().length() <= 5)
            tabName.setPadding(DimensionUtils.getRealPadding(context, 0), 0, 0, 0);
        return view;
    }

    /**
     * Does nothing when no dialog was ever created.
     */
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismissDialog();
        }
    }

    /**
     * Reached through the listener the binder attaches to toolbar_back_button; the id check keeps
     * any other view from triggering back navigation.
     */
    @OnClick({R.id.toolbar_back_button})
    public void onClick(View view) {
        if (view.getId() == R.id.toolbar_back_button) {
            onBackPressed();
            // The transition is overridden right after onBackPressed so that closing uses the
            // slide_out animation.
            overridePendingTransition(R.anim.do_nothing, R.anim.slide_out);
        }
    }

    /**
     * Requires the extras hotel_index, array_type and booking_type; a missing Bundle or key
     * throws. hotel_index may be any object and is parsed from its string form.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_details);
        // context must be set before anything below, since every helper uses it.
        context = this;
        hotel_index = Integer.parseInt(getIntent().getExtras().get("hotel_index").toString());
        booking = (ArrayList<GetBookingsResponse.UpcomingBooking>) getIntent().getSerializableExtra("array_type");
        booking_type = getIntent().getExtras().get("booking_type").toString();
        appContext = new AppContext(context);
        // Views are bound before setUpToolBar and setHotelData write to them. setHotelData must
        // come before setUpTabs because the tab actions read printBean and hotelBooking.
        ButterKnife.bind(this);
        setUpToolBar();
        setHotelData();
        setUpTabs();

    }

    /**
     * The dialog is created once and reused. A call while it is visible leaves it unchanged, so
     * the new text is not applied.
     */
    public void showProgressDialog(String text) {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(context);
        }
        if (!progressDialog.isVisible())
            progressDialog.showDialogWithText(text);
    }
}
