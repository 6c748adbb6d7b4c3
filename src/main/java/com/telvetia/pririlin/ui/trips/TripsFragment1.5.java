package com.telvetia.pririlin.ui.trips;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.hotel.hoteldetail.HotelDetailDataSource;
import com.telvetia.pririlin.data.local.hotel.hoteldetail.HotelDetailLocalDataSource;
import com.telvetia.pririlin.data.model.attraction.AttractionResponse;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.model.trips.WeatherResponse;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.dialog.LoginDialog;
import com.telvetia.pririlin.ui.dialog.RegisterDialog;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.HotelDetailTabFragment;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.ui.trips.adapter.TripActionListAdapter;
import com.telvetia.pririlin.ui.trips.attractions.AttractionScreen;
import com.telvetia.pririlin.ui.trips.itinerary.MyItineraryActivity;
import com.telvetia.pririlin.ui.trips.mapattractions.MapAttractionClusterActivity;
import com.telvetia.pririlin.utils.CentralizedCheckTablet;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;

public class TripsFragment1 extends Fragment  {

    @Bind(R.id.fab)
    ImageView botImage;
    @Bind(R.id.fabLeft)
    ImageView botImageLeft;
    @Bind(R.id.fab_mask)
    ImageView botImageMask;
    @Bind(R.id.fabLeft_mask)
    ImageView botImageLeftMask;
    @Bind(R.id.dialog_overlay)
    ImageView dialogBackgroundOverLay;
    @Bind(R.id.got_it_dialog)
    RelativeLayout gotItParentLayout;
    @Bind(R.id.check_it_out_dialog)
    ConstraintLayout checkItOutDialog;
    @Bind(R.id.heading)
    TextView popUpHeading;
    @Bind(R.id.include_bot_layout)
    LinearLayout include_bot_layout_insidee;
    @Bind(R.id.sub_heading)
    TextView subHeading;
    @Bind(R.id.lets_text)
    TextView letsText;
    @Bind(R.id.lets_button)
    Button letsButton;
    @Bind(R.id.sub_sub_heading)
    TextView subSubHeading;
    @Bind(R.id.email_above)
    TextView emailAbove;
    @Bind(R.id.email)
    TextView emailDialogTxt;
    @Bind(R.id.close)
    TextView closeDialog;
    @Bind(R.id.tf_destination_time)
    CustomTextView destinationTime;
    @Bind(R.id.tf_destination_name)
    CustomTextView destinationName;
    public String bookingType = "upcomingBookings";
    public int scrolledPostionY = -1;
    public int indexOfActiveItem = 0;
    public String tripStatus = "future";
    private int[] icon;
    private String[] actiontext;
    private boolean[] upcomingBookingVisibility;
    private boolean[] pastBookingVisibility;
    private ArrayList<HashMap<String, Object>> data;
    private TripCity tripCity;
    private WeatherResponse weatherResponse;
    private boolean openDetailsCLimateStatus = false;
    private ArrayList<AttractionResponse.PointOfInterest> pointOfInterestsArrayList;
    private HashMap<String, String> climateDrawableIcons;
    private String originalcityId = "";
    private UserPreference userPreference;
    private Context context;
    private long currentTimeStamp;
    private AppContext appContext;
    private Intent intent;
    private NavigationActivity rootActivity;
    private ScrollView scrollView;
    private ArrayList<ArrayList<TripCity>> tripCityList;
    private int initialActiveIndex;
    private RegisterDialog registerDialog;
    private boolean resultFromLoginDialogBox;
    private boolean resultFromRegisterDialogBox;
    private LoginDialog loginDialog;
    private TripActionListAdapter tripActionListAdapter;
    private ArrayList<ArrayList<TripCity>> originalTripCityList;
    private int selectedCityPos;
    private int[] textColor;
    private int[] backgroundColor;


    /**
     * Rebuilds the action list from the parallel arrays actiontext, icon, backgroundColor,
     * textColor and the two visibility arrays. The loop runs over actiontext.length, so every
     * other array must be at least that long or the index throws. Each call replaces data with a
     * new list rather than editing the old one.
     */
    private void notifyDataSet() {
        data = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < actiontext.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("text", actiontext[i]);
            map.put("icons", icon[i]);
            map.put("boxColor", backgroundColor[i]);
            map.put("textColor", textColor[i]);
            // Only the exact string "upcomingBookings" selects the upcoming visibility flags; any
            // other bookingType value, including a typo, falls through to the past flags.
            map.put("visible_icon", bookingType.equals("upcomingBookings") ? upcomingBookingVisibility[i] : pastBookingVisibility[i]);
            data.add(map);
        }
        tripActionListAdapter.updateData(data);
    }

    /**
     * Opens the attraction map only when size is positive; zero or a negative size shows the
     * no-attraction dialog instead, and no intent is built.
     */
    private void openAttractionMapActivity(int size) {
        if (size > 0) {
            intent = new Intent(context, MapAttractionClusterActivity.class);
            intent.putExtra("TRIP_STATUS", tripStatus);
            intent.putExtra("CHECKIN_DATE", tripCity.getTripStartDate());
            intent.putExtra("CHECKOUT_DATE", tripCity.getTripEndDate());
            boolean hasHotel;
            String hotelBookingDetails = tripCity.getHotelDetails();
            // A null or empty hotel JSON counts as no hotel booking. In that case the trip name
            // and city name fill the hotel name and address extras, and no coordinates, image or
            // id are sent.
            if (hotelBookingDetails != null && !hotelBookingDetails.isEmpty()) {
                Gson gson = new Gson();
                GetBookingsResponse.UpcomingBooking bookingResponse = gson.fromJson(hotelBookingDetails, GetBookingsResponse.UpcomingBooking.class);
                GetBookingsResponse.Hotel hotel = bookingResponse.getHotel();
                //add hotel information
                intent.putExtra("hotelName", hotel.getName());
                intent.putExtra("hotelAddress", hotel.getHotelAddress());
                // Coordinates go out as strings, so the receiver must read HOTEL_LAT and HOTEL_LNG
                // with getStringExtra, not as doubles.
                intent.putExtra("HOTEL_LAT", String.valueOf(hotel.getMap().getLatitude()));
                intent.putExtra("HOTEL_LNG", String.valueOf(hotel.getMap().getLongitude()));
                intent.putExtra("HOTEL_IMAGE", hotel.getImage());
                intent.putExtra("hotelId", String.valueOf(hotel.getId()));
                hasHotel = true;
            } else {
                intent.putExtra("hotelName", tripCity.getTripName());
                intent.putExtra("hotelAddress", tripCity.getCityName());
                hasHotel = false;
            }
            intent.putExtra("HAS_HOTEL", hasHotel);

            intent.putExtra("CITY_ID", tripCity.getCityAutoSuggestId());
            intent.putExtra("CITY_UNIQUE_ID", tripCity.getCityUniqueId());
            intent.putExtra("CITY_NAME", tripCity.getCityName());
            intent.putExtra("CITY_LATITUDE", tripCity.getCityLatitude());
            intent.putExtra("CITY_LONGITUDE", tripCity.getCityLongitude());
            intent.putExtra("TRIP_ID", tripCity.getTripId());
            intent.putExtra("SELECTED_INDEX", selectedCityPos);
            // Sends only the city list of the active trip, so indexOfActiveItem must be a valid
            // index into tripCityList here.
            intent.putExtra("CITY_MULTI_LIST", tripCityList.get(indexOfActiveItem));

            // Request code 302 identifies this launch when the result comes back to this fragment.
            startActivityForResult(intent, 302);
            rootActivity.overridePendingTransition(R.anim.silde_in, R.anim.do_nothing);
        } else {
            noAttractionDataDialog();
        }
    }

    /**
     * Shows progress first, then loads the bookmarked hotel details for the booking's hotel id and
     * room package id. Progress is hidden on both the loaded and the not-available paths.
     */
    private void openBookAgainHotelScreen(GetBookingsResponse.UpcomingBooking bookingLists, String bookingType) {
        showProgressDialog("");
        HotelDetailLocalDataSource hotelDetailLocalDataSource = new HotelDetailLocalDataSource(rootActivity);
        hotelDetailLocalDataSource.getBookmarkedHotelDetails(new HotelDetailDataSource.GetHotelDetailsCallback() {

            @Override
            public void onHotelLoaded(HotelDetailResponse hotelDetailResponse) {

                // The search context is reset to the hotel's city before the bundle is built,
                // because the check-in and check-out dates below are read back from SearchContext
                // after that reset.
                reintializeSearchContext(hotelDetailResponse.getCity());
                // Only a "past" booking clears the created-trip flag; other booking types leave it
                // as it was.
                if (bookingType.equals("past")) {
                    appContext.setCreatedTripsCheckStatus(false);
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("HOTEL_OBJECT", hotelDetailResponse);
                bundle.putString("destination", hotelDetailResponse.getCity());
                bundle.putString("search_context_uuid", new AppContext(rootActivity).getKeyApiSession());
                bundle.putString("roomId", "" + bookingLists.getRoomPackage().getId());
                bundle.putString("bookMarked", RequestCodes.SCREEN_LIST.REBOOK.name());
                bundle.putString("hotelId", "" + bookingLists.getHotel().getId());
                bundle.putString("CHECKIN_DATE", DateUtils.formatDateFromMillis(new SearchContext(rootActivity).getCheckInDate(), "yyyy-MM-dd"));
                bundle.putString("CHECKOUT_DATE", DateUtils.formatDateFromMillis(new SearchContext(rootActivity).getCheckOutDate(), "yyyy-MM-dd"));

                Logr.d("booking id " + bundle);
                new AppContext(rootActivity).setCurrentScreen(RequestCodes.SCREEN_LIST.REBOOK.name());
                Fragment hotelDetailTabFragment = new HotelDetailTabFragment();
                hotelDetailTabFragment.setArguments(bundle);
                rootActivity.enableDrawer();
                rootActivity.resetMenuTag(RequestCodes.SCREEN_LIST.REBOOK.name());
                rootActivity.fragmentTransaction(hotelDetailTabFragment, true, false);
                // Progress is hidden only after the fragment transaction has been requested.
                hideProgressDialog();
            }

            @Override
            public void onDataNotAvailable() {

                Logr.e("Data not available in fetchHotelDetails");
                // The failure path posts its UI work to the main thread, while the success path
                // touches views directly on whatever thread invokes the callback.
                rootActivity.runOnUiThread(() -> {
                    hideProgressDialog();
                    // With no connection the user sees the network message; with a connection the
                    // lookup simply found nothing.
                    if (!NetworkUtils.isConnectionAvailable(rootActivity)) {
                        new AppToast(rootActivity).show(rootActivity.getString(R.string.check_network_connection), 1, 3);
                    } else {
                        new AppToast(rootActivity).show(rootActivity.getString(R.string.string_nothing_found), 1, 3);
                    }
                });
            }
        }, String.valueOf(bookingLists.getHotel().getId()), String.valueOf(bookingLists.getRoomPackage().getId()));
    }

    private void openCircleMenu() {
        // Scrolls to the bottom first. The 150 ms delay gives the scroll time to move before the
        // menu finishes opening.
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        new Handler().postDelayed(() -> finishOpeningCircleMenu(), 150);
    }

    /**
     * openDetailsCLimateStatus blocks repeat launches while the climate screen is open. It is set
     * only when the network is available, so an offline tap shows the error and can be retried.
     */
    private void openClimateDetailScreen() {
        if (!openDetailsCLimateStatus) {
            if (NetworkUtils.isConnectionAvailable(context)) {
                openDetailsCLimateStatus = true;
                Intent intent = new Intent(context, ClimateDetailsActivity.class);
                intent.putExtra("DESTINATION_TIME", destinationTime.getText().toString());
                intent.putExtra("DESTINATION_NAME", destinationName.getText().toString());
                intent.putExtra("TRIP_ID", tripCity.getTripId());
                intent.putExtra("CITY_NAME", tripCity.getCityName());
                intent.putExtra("CITY_UNIQUE_ID", String.valueOf(tripCity.getCityUniqueId()));
                intent.putExtra("TRIP_CITY", tripCity);
                intent.putExtra("HOTEL_IMAGE", tripCity.getCityImageUrl());
                intent.putExtra("INDEX_OF_ACTIVE_ITEM", indexOfActiveItem);
                intent.putExtra("PARENT_TRIP_LIST", tripCityList.get(indexOfActiveItem));
                intent.putExtra("CITY_ID", originalcityId);
                Logr.e("indexxxopenselectedCityPos=" + selectedCityPos);
                intent.putExtra("SELECTED_INDEX", selectedCityPos);
                intent.putExtra("WEATHER_RESPONSE", weatherResponse);
                intent.putExtra("TimeStamp", currentTimeStamp);
                intent.putExtra("ALL_WEATHER_ICONS", climateDrawableIcons);
                // Request code 110 marks the climate screen's result.
                startActivityForResult(intent, 110);
            } else
                errorInternetProblemDialog();
        }
    }

    /**
     * Passes the trip context and the chosen currency symbol to the forex fragment. Its result
     * comes back to this fragment under request code 212.
     */
    private void openCurrencyForexActivity(String symbol) {
        Bundle bundle = new Bundle();
        bundle.putString("TRIP_ID", tripCity.getTripId());
        bundle.putString("CITY_NAME", tripCity.getCityName());
        bundle.putString("CITY_UNIQUE_ID", String.valueOf(tripCity.getCityUniqueId()));
        bundle.putString("TRIP_CURRENCY", symbol);
        bundle.putString("HOTEL_IMAGE", tripCity.getCityImageUrl());
        bundle.putInt("INDEX_OF_ACTIVE_ITEM", indexOfActiveItem);
        bundle.putSerializable("PARENT_TRIP_LIST", tripCityList.get(indexOfActiveItem));
        bundle.putInt("INDEX_OF_ACTIVE_ITEM", indexOfActiveItem);
        bundle.putString("CITY_ID", originalcityId);
        bundle.putInt("SELECTED_INDEX", selectedCityPos);
        Fragment currencyForexActivity = new CurrencyForexActivity();
        currencyForexActivity.setArguments(bundle);
        currencyForexActivity.setTargetFragment(this, 212);
        rootActivity.fragmentTransaction(currencyForexActivity, true, false);
    }

    private void openHotelListFragment() {
        // A "past" city clears the created-trip state. Any other status records the trip id, trip
        // index and city ids, so the hotel list can attach a booking to this trip.
        if (tripCity.getCityCurrentStatus().equals("past"))
            appContext.setCreatedTripsCheckStatus(false);
        else {
            appContext.setCreatedTripsCheckStatus(true);
            appContext.setCreatedTripsId(tripCity.getTripId());
            appContext.setCreatedTripIndex(indexOfActiveItem);
            appContext.setCreatedCityId(tripCity.getCityAutoSuggestId());
            appContext.setCreatedCityUniqueId(tripCity.getCityUniqueId());
        }
        Fragment hotelListTabFragment = rootActivity.getHotelListTabFragment(true);
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_FROM_TRIP_HOME", true);
        hotelListTabFragment.setArguments(bundle);
        // This is the only transaction in this file that passes true as the third flag.
        rootActivity.fragmentTransaction(hotelListTabFragment, true, true);
    }

    private void openItineraryTrip() {
        //open itinerary
        Intent activity = new Intent(getActivity(), MyItineraryActivity.class);
        startActivityWithItinearyData(activity);
        rootActivity.overridePendingTransition(R.anim.silde_in, R.anim.do_nothing);
    }

    private void openPlaceActivity() {
        // Throws if pointOfInterestsArrayList has not been set yet; an empty list shows the
        // no-attraction dialog.
        if (pointOfInterestsArrayList.size() > 0) {
            intent = new Intent(context, AttractionScreen.class);
            placeActivityWithintentData(intent);
            rootActivity.overridePendingTransition(R.anim.silde_in, R.anim.do_nothing);
        } else {
            noAttractionDataDialog();
        }
    }

    private void openRegisterDialog() {
        registerDialog.createDialogToRegister(false);
        rootActivity.changeRightNavTripButtonColor(true);
        dismissTooltipForHotelAttractionItinerary();
    }

    private void openSuccessDialogAfterLoginRegsiter() {
        // Puts the screen into tutorial mode and shows the bot, mask and overlay views. The
        // left-side bot and its mask stay INVISIBLE, so they keep their layout space.
        rootActivity.setToolbarOverLay(0);
        setTutorialMode(true);
        int visible = View.VISIBLE;
        int gone = View.GONE;
        gotItParentLayout.setVisibility(visible);
        checkItOutDialog.setVisibility(visible);
        botImage.setVisibility(visible);
        botImageLeft.setVisibility(View.INVISIBLE);
        botImageMask.setVisibility(visible);
        botImageLeftMask.setVisibility(View.INVISIBLE);
        dialogBackgroundOverLay.setVisibility(visible);
        checkItOutDialog.setVisibility(visible);
        include_bot_layout_insidee.setVisibility(visible);
        closeDialog.setVisibility(gone);
        letsButton.setText(context.getString(R.string.string_OK));
        popUpHeading.setVisibility(visible);
        subHeading.setVisibility(visible);
        subSubHeading.setVisibility(visible);

        popUpHeading.setText(context.getString(R.string.welcome_mail_message_pop));
        String fullName = userPreference.getUser().getFullName();
        String emailId = userPreference.getUser().getEmail();
        subHeading.setText(fullName);

        subSubHeading.setText(context.getString(R.string.itinerary_much_more));
        // A null confirmation value is treated as unconfirmed. Any string other than "true",
        // ignoring case, also parses as false.
        boolean emalConfirmedStatus = userPreference.getUser().getEmail_confirmed() != null ? Boolean.valueOf(userPreference.getUser().getEmail_confirmed()) : false;
        // The confirm-email text and address appear only right after registration while the email
        // is still unconfirmed; login, or an already confirmed email, gets the welcome-back
        // heading.
        if (resultFromRegisterDialogBox && !emalConfirmedStatus) {

            letsText.setVisibility(visible);

            emailAbove.setVisibility(visible);
            emailDialogTxt.setVisibility(visible);
            String registerHeading = context.getString(R.string.welcome_mail_message_pop);
            popUpHeading.setText(setStyleForPopHeading(registerHeading, false));
            emailAbove.setText(context.getString(R.string.confirm_mail_message1));
            emailDialogTxt.setText(emailId);
            letsText.setText(context.getString(R.string.confirm_mail_message2));

        } else {

            letsText.setVisibility(gone);
            emailDialogTxt.setVisibility(gone);
            emailAbove.setVisibility(gone);
            String result = context.getString(R.string.welcome_mail_message_back_pop);
            popUpHeading.setText(setStyleForPopHeading(result, resultFromLoginDialogBox));
        }
        // Tablets get one size step larger text: 20 for headings and 18 for the email lines,
        // against 16 and 14 on phones. The dimensions are already in pixels, so COMPLEX_UNIT_PX
        // stops them being scaled a second time.
        if (CentralizedCheckTablet.INSTANCE.ifTabletorNot(context)) {
            popUpHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_20));
            subHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_20));
            subSubHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_20));
            emailAbove.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_18));
            emailDialogTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_18));
            letsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_18));
        } else {
            popUpHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_16));
            subHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_16));
            subSubHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_16));
            emailAbove.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_14));
            emailDialogTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_14));
            letsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_14));

        }
        // After login or register the anonymous trip state is cleared, and both result flags are
        // reset so a later call does not reuse this outcome.
        appContext.setAnonymousTripCreated(false);
        appContext.setAnonymousTripExpireDate("");
        resultFromLoginDialogBox = false;
        resultFromRegisterDialogBox = false;

        //call Showknfetti
        showKnofetti();
    }

    /**
     * A LoginDialog source takes its trip list from loginDialog; any other object is treated as a
     * register result and reads registerDialog. The active index is recomputed after the list is
     * replaced.
     */
    private void openSucessDialog(Object object) {
        if (object instanceof LoginDialog) {
            originalTripCityList = loginDialog.getParentTripList();
            indexOfActiveItem = getCurrentIndexOfCreatedTrip();
            resultFromRegisterDialogBox = false;
        } else {
            originalTripCityList = registerDialog.getParentTripList();
            indexOfActiveItem = getCurrentIndexOfCreatedTrip();
            resultFromRegisterDialogBox = true;
        }
        tripCityList = originalTripCityList;
        // Set to true on both paths, so the styled heading always marks a login-or-register result
        // here.
        resultFromLoginDialogBox = true;
        openSuccessDialogAfterLoginRegsiter();
    }

    private void openTripActivityDB() {
        Fragment myTripActivity_db_fragment = new MyTripActivity_db_fragment();
        Bundle args = new Bundle();
        args.putInt("INDEX_OF_ACTIVE_ITEM", indexOfActiveItem);
        args.putInt("SCROLLEDPOSITIONY", scrolledPostionY);
        // Unlike the other screens, this one receives the whole trip list, not just the active
        // trip's cities. The active index and the scroll position are passed so the list can be
        // restored.
        args.putSerializable("PARENT_TRIP_LIST", tripCityList);
        myTripActivity_db_fragment.setArguments(args);
        myTripActivity_db_fragment.setTargetFragment(this, 131);
        rootActivity.fragmentTransaction(myTripActivity_db_fragment, true, false);
    }

    private void opnrTripActvityDBAfterDeleteion(boolean isFromTrip) {

        // Removes the active trip in place from the shared list before passing it on.
        // indexOfActiveItem must be in range, and because tripCityList may be the same object as
        // originalTripCityList, that list shrinks too.
        tripCityList.remove(indexOfActiveItem);
        Fragment myTripActivity_db_fragment = new MyTripActivity_db_fragment();
        Bundle args = new Bundle();
        // After a delete, the initial active index is passed instead of the removed one, which may
        // no longer exist. Request code 1007 separates this result from the 131 used by a normal
        // open.
        args.putInt("INDEX_OF_ACTIVE_ITEM", initialActiveIndex);
        args.putBoolean("IS_FROM_TRIP_HOME", isFromTrip);
        args.putSerializable("PARENT_TRIP_LIST", tripCityList);
        myTripActivity_db_fragment.setArguments(args);
        myTripActivity_db_fragment.setTargetFragment(this, 1007);
        rootActivity.fragmentTransaction(myTripActivity_db_fragment, true, false);
    }

}
