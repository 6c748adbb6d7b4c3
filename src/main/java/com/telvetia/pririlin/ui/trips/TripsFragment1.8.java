package com.telvetia.pririlin.ui.trips;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.airbnb.lottie.LottieAnimationView;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.services.WeatherAllAPICall;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.common.animation.DelayAnimation;
import com.telvetia.pririlin.ui.common.dialogtoast.DelayTargetToolTip;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.CentralizedMediaPlayer;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import app.dimens.c_2;
import java.util.ArrayList;

import nl.dionsegijn.konfetti.KonfettiView;

public class TripsFragment1 extends Fragment {

    @Bind(R.id.bot_cardView)
    CardView botCardView;
    @Bind(R.id.puffLottie)
    LottieAnimationView puffLottieView;
    @Bind(R.id.got_it_dialog)
    RelativeLayout gotItParentLayout;
    @Bind(R.id.dialog_overlay)
    ImageView dialogBackgroundOverLay;
    @Bind(R.id.fab_mask)
    ImageView botImageMask;
    @Bind(R.id.fab)
    ImageView botImage;
    @Bind(R.id.fabLeft)
    ImageView botImageLeft;
    @Bind(R.id.fabLeft_mask)
    ImageView botImageLeftMask;
    @Bind(R.id.check_it_out_dialog)
    ConstraintLayout checkItOutDialog;
    @Bind(R.id.itinerary_button)
    LinearLayout itineraryButton;
    @Bind(R.id.itinerary_button_layout)
    LinearLayout itineraryButtonLayout;
    @Bind(R.id.bbot_overlay1)
    ImageView bbotOverlay1;
    @Bind(R.id.bbot_overlay2)
    ImageView bbotOverlay2;
    @Bind(R.id.bbot_overlay3)
    ImageView bbotOverlay3;
    //tabelayout city
    @Bind(R.id.city_tab_layout)
    TabLayout cityTabLayout;
    @Bind(R.id.city_tab_linear_layout)
    LinearLayout cityTabLinearLayout;
    //konfetti
    @Bind(R.id.konfettiView)
    KonfettiView konfettiView;
    public int indexOfActiveItem = 0;
    private AppContext appContext;
    @Bind(R.id.lets_button)
    Button letsButton;
    @Bind(R.id.action_list)
    RecyclerView actionList;
    @Bind(R.id.destination_id)
    TextView destinationId;
    @Bind(R.id.include_bot_layout)
    LinearLayout include_bot_layout_insidee;
    private String originalcityId = "";
    private Context context;
    private int citySelectedPosition = -1;
    public String tripStatus = "future";
    private boolean selectPosition = false;
    private ArrayList<ArrayList<TripCity>> tripCityList;
    private NavigationActivity rootActivity;
    private boolean ifDeviceIsInMultiMode;
    private boolean isFromPostBooking;
    private boolean inTutorialMode;
    private TripCity tripCity;
    private c_2 meetingsTooltip;
    private c_2 itineraryTooltip;
    private c_2 attractionTooltip;
    private c_2 hotelTooltip;
    private c_2 bbotToolTip;
    private ImageView attractionArrow;
    private TextView attractionToolTipTv;
    private ImageView itineraryArrow;
    private TextView itineraryToolTipTv;
    private ImageView hotelArrow;
    private TextView hotelToolTipTv;
    private View mView;

    private ConstraintLayout custom_tooltip_split;
    private ImageView botArrow;
    private TextView botToolTipTv;
    private int selectedCityPos;
    private WeatherAllAPICall weatherAllAPICallViewModel;

    private void setTripName(String tripName) {
        destinationId.setText(tripName);
    }


    /**
     * Tutorial mode disables city tab clicks and locks the drawer; leaving it restores both.
     */
    private void setTutorialMode(boolean tutorialMode) {
        inTutorialMode = tutorialMode;
        setCityTabLayoutClick(!inTutorialMode);
        if (inTutorialMode) {
            rootActivity.lockDrawer();
        } else {
            rootActivity.unlockDrawer();
        }
    }

    private void setUpTabs() {
        cityTabLayout.setVisibility(View.VISIBLE);
        cityTabLinearLayout.setVisibility(View.VISIBLE);
        // Assumes indexOfActiveItem is a valid index into tripCityList; every later lookup in this
        // method uses the same inner list.
        int numberOfCities = tripCityList.get(indexOfActiveItem).size();

        // Selection changes only when an original city id is known; otherwise citySelectedPosition
        // keeps its previous value, which starts at -1.
        if (originalcityId != null && !originalcityId.isEmpty()) {
            // This probe carries only the unique id, so indexOf can find it only if TripCity
            // equality compares that id. It yields -1 when no city matches.
            TripCity objtripCity = new TripCity();
            objtripCity.setCityUniqueId(originalcityId);
            // The position saved in appContext is used once. Clearing selectPosition here makes
            // the next call fall back to the id lookup.
            if (selectPosition && !isFromPostBooking) {
                citySelectedPosition = appContext.getposition();
                isFromPostBooking = false;
                selectPosition = false;
            } else {
                citySelectedPosition = tripCityList.get(indexOfActiveItem).indexOf(objtripCity);
            }
        }

        cityTabLayout.B();
        for (int i = 0; i < numberOfCities; i++) {
            TabLayout.Tab objTab = cityTabLayout.newTab();
            objTab.p(tripCityList.get(indexOfActiveItem).get(i).getCityName());
            objTab.o(tripCityList.get(indexOfActiveItem).get(i).getCityAutoSuggestId());
            cityTabLayout.addTab(objTab, i);
        }

        // Each tab gets the autosize layout, and its text is set again on that layout's own
        // tab_text view so the label shows in the custom view.
        for (int i = 0; i < cityTabLayout.getTabCount(); i++) {
            cityTabLayout.getTabAt(i).k(R.layout.tab_autosize_text);
            ((TextView) cityTabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).setText(
                    tripCityList.get(indexOfActiveItem).get(i).getCityName());
        }
        cityTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // give every tab an equal share of the tab strip
        ViewGroup slidingTabStrip = (ViewGroup) cityTabLayout.getChildAt(0);
        for (int i = 0; i < cityTabLayout.getTabCount(); i++) {
            View tab = slidingTabStrip.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tab.getLayoutParams();
            layoutParams.weight = 1;
            tab.setLayoutParams(layoutParams);
        }
    }

    private void setupDataForDeletion() {

    }

    /**
     * Staggered timings: with baseDelay = 1000, hotel appears at 1150 ms, attraction at 2150,
     * meetings at 3150 and itinerary at 4000. Adapter positions 1, 2 and 3 must already have bound
     * view holders, because their item views are the tooltip anchors.
     */
    private void setupTooltip(long baseDelay) {
        if (!ifDeviceIsInMultiMode) {
            hotelTooltip = DelayTargetToolTip.INSTANCE.showWithoutOverlayWithGravityWithSound(context, context.getString(R.string.search_and_book_hotels),
                    actionList.findViewHolderForAdapterPosition(1).itemView, Gravity.START, baseDelay + 150);
            attractionTooltip = DelayTargetToolTip.INSTANCE.showWithoutOverlayWithGravityWithSound(context, context.getString(R.string.find_attractions_and_add_itinerary),
                    actionList.findViewHolderForAdapterPosition(2).itemView, Gravity.START, 2 * baseDelay + 150);
            itineraryTooltip = DelayTargetToolTip.INSTANCE.showWithoutOverlayWithGravityWithSound(context, context.getString(R.string.view_and_manage_itinerary), itineraryButtonLayout,
                    Gravity.START, baseDelay * 4);
            meetingsTooltip = DelayTargetToolTip.INSTANCE.showWithoutOverlayWithGravityWithSound(context, context.getString(R.string.meetings_tooltip_text),
                    actionList.findViewHolderForAdapterPosition(3).itemView, Gravity.START, 3 * baseDelay + 150);
        } else {
            // In multi mode the tooltips are inline views in this layout rather than floating
            // ones. This path reveals hotel, attraction and itinerary only, with no meetings hint.
            hotelToolTipTv = (TextView) mView.findViewById(R.id.hotelToolTipTv);
            attractionToolTipTv = (TextView) mView.findViewById(R.id.attractionToolTipTv);
            itineraryToolTipTv = (TextView) mView.findViewById(R.id.itineraryToolTipTv);
            hotelArrow = (ImageView) mView.findViewById(R.id.hotelArrow);
            attractionArrow = (ImageView) mView.findViewById(R.id.attractionArrow);
            itineraryArrow = (ImageView) mView.findViewById(R.id.itineraryArrow);

            custom_tooltip_split = (ConstraintLayout) mView.findViewById(R.id.custom_tooltip_split);
            custom_tooltip_split.setVisibility(View.VISIBLE);

            DelayAnimation.INSTANCE.setVisibilityWithDelayAndSound(context, hotelToolTipTv, baseDelay + 150);
            DelayAnimation.INSTANCE.setVisibilityWithDelayAndSound(context, attractionToolTipTv, 2 * baseDelay + 150);
            DelayAnimation.INSTANCE.setVisibilityWithDelayAndSound(context, itineraryToolTipTv, 3 * baseDelay + 150);
            DelayAnimation.INSTANCE.setVisibilityWithDelay(hotelArrow, baseDelay + 150);
            DelayAnimation.INSTANCE.setVisibilityWithDelay(attractionArrow, 2 * baseDelay + 150);
            DelayAnimation.INSTANCE.setVisibilityWithDelay(itineraryArrow, 3 * baseDelay + 150);

            // Each scroll starts 150 ms before the matching hint becomes visible, so the target is
            // on screen when it appears.
            DelayAnimation.INSTANCE.scrollWithDelay(hotelToolTipTv, baseDelay);
            DelayAnimation.INSTANCE.scrollWithDelay(itineraryButton, 3 * baseDelay);
            DelayAnimation.INSTANCE.scrollWithDelay(letsButton, baseDelay * 4);
        }
    }
    private void setUpToolBar() {
        rootActivity.enableDrawer();
        rootActivity.showToolbarTitle(context.getString(R.string.myblackbook, Constants.MYBLACKBOOK_STRING));
        // Converts the pixel dimension back to density-independent units. For example, 20 px at
        // density 2.0 gives a text size of 10.
        int textSize = (int) (getResources().getDimension(R.dimen.text_size_10)
                / getResources().getDisplayMetrics().density);
        rootActivity.enableRightNavTripsButton(getString(R.string.all_my_trips), textSize, () -> onAllTripsClicked());
    }
    private void setViewModel(final ArrayList<TripCity> tripCities) {
        weatherAllAPICallViewModel = new ViewModelProvider(requireActivity()).get(WeatherAllAPICall.class);
        // The ViewModel is scoped to the activity and shared, while the observer is tied to this
        // fragment's lifecycle. Each call to this method registers another observer.
        weatherAllAPICallViewModel.getCompleteStatus().observe(this, completeStatus -> onCompleteStatusChanged(completeStatus));
        Logr.i("ClimateService = Call From 1214 ViewModelSet TripFragment1");
        weatherAllAPICallViewModel.callAllWeatherAPI(context, tripCities);
    }
    private void showDelayPopUp() {
        setTutorialMode(true);
        puffLottieView.setVisibility(View.GONE);
        gotItParentLayout.setVisibility(View.VISIBLE);
        botImageMask.setVisibility(View.VISIBLE);
        botImage.setVisibility(View.VISIBLE);
        botImageLeft.setVisibility(View.INVISIBLE);
        botImageLeftMask.setVisibility(View.INVISIBLE);
        dialogBackgroundOverLay.setVisibility(View.INVISIBLE);
        checkItOutDialog.setVisibility(View.VISIBLE);
        include_bot_layout_insidee.setVisibility(View.INVISIBLE);
        // The Handler is bound to the calling thread's looper, so onDelayPopUpShown runs there 250
        // ms after the views above have been switched.
        new Handler().postDelayed(() -> onDelayPopUpShown(), 250);
    }

    private void showFullOverlay() {
        bbotOverlay1.setVisibility(View.VISIBLE);
        bbotOverlay2.setVisibility(View.VISIBLE);
        bbotOverlay3.setVisibility(View.VISIBLE);
        rootActivity.setToolbarOverLay(0);
    }

    private void showKnofetti() {
        konfettiView.a()
                .a(-65536, -256, -1, -16711936, -16776961)
                .g(0.0, 359.0)
                .j(0.0f, 15.0f)
                .h(true)
                .k(2000L)
                .b(nl.dionsegijn.konfetti.f.b_2.RECT)
                .c(new nl.dionsegijn.konfetti.f.c_2(8, 50f))
                .i(konfettiView.getX() + konfettiView.getWidth() / 2, konfettiView.getY() + konfettiView.getHeight() / 3)
                .d(1000);
        // The sound starts together with the confetti burst.
        CentralizedMediaPlayer.INSTANCE.play(context, "tada");
    }

    /**
     * The overlays go up first so the bot tooltip shows over a covered screen and toolbar.
     */
    private void showToolTipForBbot() {
        showFullOverlay();
        if (!ifDeviceIsInMultiMode) {
            bbotToolTip = DelayTargetToolTip.INSTANCE.showWithoutOverlayWithGravity(context, context.getString(R.string.tooltip_bbot), botCardView, Gravity.START, 150);
            bbotToolTip.P();
        } else {
            botToolTipTv = (TextView) mView.findViewById(R.id.botToolTipTv);
            botArrow = (ImageView) mView.findViewById(R.id.botArrow);

            DelayAnimation.INSTANCE.setVisibilityWithDelay(botToolTipTv, 150L);
            DelayAnimation.INSTANCE.setVisibilityWithDelay(botArrow, 150L);
            // A zero delay scrolls to the itinerary button straight away, in the same pass that
            // schedules the 150 ms reveals.
            DelayAnimation.INSTANCE.scrollWithDelay(itineraryButton, 0L);
        }
    }

    private void showTooltips() {
        addShades();
    }


    private void startActivityWithItinearyData(Intent intent) {
        intent.putExtra("TRIP_STATUS", tripStatus);
        // Check-in and check-out dates come from the first city of the active trip, so that list
        // must not be empty. tripCity must also be set before any of these launchers run.
        intent.putExtra("CHECKIN_DATE", tripCityList.get(indexOfActiveItem).get(0).getTripStartDate());
        intent.putExtra("CHECKOUT_DATE", tripCityList.get(indexOfActiveItem).get(0).getTripEndDate());
        intent.putExtra("CITY_NAME", tripCity.getCityName());
        intent.putExtra("TRIP_NAME", tripCity.getTripName());
        intent.putExtra("TRIP_ID", tripCity.getTripId());
        intent.putExtra("PARENT_TRIP_LIST", tripCityList.get(indexOfActiveItem));
        intent.putExtra("INDEX_OF_ACTIVE_ITEM", indexOfActiveItem);
        intent.putExtra("CITY_ID", String.valueOf(tripCity.getCityAutoSuggestId()));
        intent.putExtra("CITY_UNIQUE_ID", String.valueOf(tripCity.getCityUniqueId()));
        intent.putExtra("TRIP_REFERENCE", true);
        String hotelDetails = tripCity.getHotelDetails();
        if (hotelDetails != null && !hotelDetails.isEmpty()) {
            Gson gson = new Gson();
            String upcomingBooking = hotelDetails;
            // hotelDetails holds a JSON UpcomingBooking. Its hotel map coordinates are passed on
            // as strings, and the extras are omitted when no details exist.
            GetBookingsResponse.UpcomingBooking obj = gson.fromJson(upcomingBooking, GetBookingsResponse.UpcomingBooking.class);
            GetBookingsResponse.Hotel hotel = obj.getHotel();
            intent.putExtra("HOTEL_LAT", String.valueOf(hotel.getMap().getLatitude()));
            intent.putExtra("HOTEL_LNG", String.valueOf(hotel.getMap().getLongitude()));
        }

        intent.putExtra("SCREEN_TYPE", RequestCodes.SCREEN_LIST.TRIPS_FRAGMENT_ONE.name());
        // Request code 101 marks an itinerary result; 107 and 108 below mark the map and meeting
        // list screens.
        startActivityForResult(intent, 101);
    }

    private void startActivityWithMapItinearyData(Intent intent) {
        intent.putExtra("TRIP_STATUS", tripStatus);
        intent.putExtra("CHECKIN_DATE", tripCityList.get(indexOfActiveItem).get(0).getTripStartDate());
        intent.putExtra("CHECKOUT_DATE", tripCityList.get(indexOfActiveItem).get(0).getTripEndDate());
        intent.putExtra("CITY_NAME", tripCity.getCityName());
        intent.putExtra("TRIP_NAME", tripCity.getTripName());
        intent.putExtra("TRIP_ID", tripCity.getTripId());
        intent.putExtra("CITY_ID", String.valueOf(tripCity.getCityAutoSuggestId()));
        intent.putExtra("CITY_UNIQUE_ID", String.valueOf(tripCity.getCityUniqueId()));
        intent.putExtra("TRIP_REFERENCE", true);
        String hotelDetails = tripCity.getHotelDetails();
        if (hotelDetails != null && !hotelDetails.isEmpty()) {
            Gson gson = new Gson();
            String upcomingBooking = hotelDetails;
            GetBookingsResponse.UpcomingBooking obj = gson.fromJson(upcomingBooking, GetBookingsResponse.UpcomingBooking.class);
            GetBookingsResponse.Hotel hotel = obj.getHotel();
            intent.putExtra("HOTEL_LAT", String.valueOf(hotel.getMap().getLatitude()));
            intent.putExtra("HOTEL_LNG", String.valueOf(hotel.getMap().getLongitude()));
        }
        intent.putExtra("SCREEN_TYPE", RequestCodes.SCREEN_LIST.TRIPS_FRAGMENT_ONE.name());
        // The map screen always opens on the first city, whereas the meeting list opens on
        // selectedCityPos.
        intent.putExtra("SELECTED_INDEX", 0);
        intent.putExtra("CITY_MULTI_LIST", tripCityList.get(indexOfActiveItem));
        startActivityForResult(intent, 107);
    }

    private void startActivityWithMeetingListData(Intent intent) {
        intent.putExtra("TRIP_STATUS", tripStatus);
        intent.putExtra("CHECKIN_DATE", tripCityList.get(indexOfActiveItem).get(0).getTripStartDate());
        intent.putExtra("CHECKOUT_DATE", tripCityList.get(indexOfActiveItem).get(0).getTripEndDate());
        intent.putExtra("CITY_NAME", tripCity.getCityName());
        intent.putExtra("TRIP_NAME", tripCity.getTripName());
        intent.putExtra("CITY_IMAGE_URL", tripCity.getCityImageUrl());
        intent.putExtra("TRIP_ID", tripCity.getTripId());
        intent.putExtra("CITY_ID", String.valueOf(tripCity.getCityAutoSuggestId()));
        intent.putExtra("CITY_UNIQUE_ID", String.valueOf(tripCity.getCityUniqueId()));
        intent.putExtra("TRIP_REFERENCE", true);
        intent.putExtra("MEETING_LIST", true);
        String hotelDetails = tripCity.getHotelDetails();
        if (hotelDetails != null && !hotelDetails.isEmpty()) {
            Gson gson = new Gson();
            String upcomingBooking = hotelDetails;
            GetBookingsResponse.UpcomingBooking obj = gson.fromJson(upcomingBooking, GetBookingsResponse.UpcomingBooking.class);
            GetBookingsResponse.Hotel hotel = obj.getHotel();
            intent.putExtra("HOTEL_LAT", String.valueOf(hotel.getMap().getLatitude()));
            intent.putExtra("HOTEL_LNG", String.valueOf(hotel.getMap().getLongitude()));
        }

        intent.putExtra("SCREEN_TYPE", RequestCodes.SCREEN_LIST.TRIPS_FRAGMENT_ONE.name());
        intent.putExtra("SELECTED_INDEX", selectedCityPos);
        intent.putExtra("CITY_MULTI_LIST", tripCityList.get(indexOfActiveItem));
        startActivityForResult(intent, 108);
    }
}
