package com.telvetia.pririlin.ui.trips;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.Bind;

import com.airbnb.lottie.LottieAnimationView;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.itinerary.ItineraryDataSource;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.model.trips.ItineraryModel;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.ClimateCallBack;
import com.telvetia.pririlin.services.WeatherAllAPICall;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName;
import com.telvetia.pririlin.services.webservices.ClimateBgServices;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.common.animation.DelayAnimation;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.dialog.LoginDialog;
import com.telvetia.pririlin.ui.dialog.RegisterDialog;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.Logr;
import com.google.gson.Gson;
import app.dimens.c_2;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;

import o.r;

public class TripsFragment1 extends Fragment{

    @Bind(R.id.fab) ImageView botImage;
    @Bind(R.id.fab_mask) ImageView botImageMask;
    @Bind(R.id.fabLeft_mask) ImageView botImageLeftMask;
    @Bind(R.id.overlay1) ImageView overlay1;
    @Bind(R.id.overlay2) ImageView overlay2;
    @Bind(R.id.overlay3) RelativeLayout overlay3;
    @Bind(R.id.edit_trip) CustomTextView editTrip;
    @Bind(R.id.tf_temp) CustomTextView tempfield;
    private ClimateCallBack climateCallBack;
    private WeatherAllAPICall weatherAllAPICallViewModel;
    private Context context;
    private TripCity tripCity;
    private RegisterDialog registerDialog;
    private LoginDialog loginDialog;
    private AppContext appContext;
    private UserPreference userPreference;
    private boolean tripSyncLoginRegsiterResult;
    private String tripCityName = "";
    private NavigationActivity rootActivity;
    public int indexOfActiveItem = 0;
    private int selectedCityPos;
    private ArrayList<ArrayList<TripCity>> tripCityList;
    private ArrayList<ArrayList<TripCity>> originalTripCityList;
    private HashMap<String, String> climateDrawableIcons;

    private ArrayList<TripCity> defaultlist = new ArrayList<>();
    private ArrayList<TripCity> selectedCity = new ArrayList<>();
    private ArrayList<TripCity> duplicateCity = new ArrayList<>();
    private HashSet<TripCity> presentorNotCity = new HashSet<>();

    private c_2 itineraryTooltip;
    private c_2 hotelTooltip;
    private c_2 attractionTooltip;
    private c_2 bbotToolTip;
    private c_2 meetingsTooltip;

    private ConstraintLayout custom_tooltip_split;
    private TextView hotelToolTipTv;
    private TextView attractionToolTipTv;
    private TextView itineraryToolTipTv;
    private TextView botToolTipTv;
    private ImageView hotelArrow;
    private ImageView attractionArrow;
    private ImageView itineraryArrow;
    private ImageView botArrow;
    private boolean ifDeviceIsInMultiMode;

    @Bind(R.id.fabLeft) ImageView botImageLeft;
    @Bind(R.id.puffLottie)
    LottieAnimationView puffLottieView;
    @Bind(R.id.puffLottieLeft)
    LottieAnimationView puffLottieViewLeft;
    @Bind(R.id.lets_button)
    Button letsButton;

    @Bind(R.id.dialog_overlay) ImageView dialogBackgroundOverLay;
    @Bind(R.id.got_it_dialog)
    RelativeLayout gotItParentLayout;
    @Bind(R.id.check_it_out_dialog) ConstraintLayout checkItOutDialog;
    @Bind(R.id.include_bot_layout) LinearLayout include_bot_layout_insidee;
    @Bind(R.id.citybar_overlay) ImageView citybarOverlay;
    @Bind(R.id.actionListOverlay) LinearLayout actionListOverlay;

    private final ExecutorService executorService;


    /**
     * Runs after a login or register dialog returns. A null response only logs, so the UI and
     * weather are left unchanged.
     */
    private void callCurrentClimateTrip(r<LoginResponse> loginResponse, Object callingDialog) {
        if(loginResponse != null) {
            ArrayList<TripCity> currentCity = tripCityList.get(indexOfActiveItem);
            climateDrawableIcons = new HashMap<>();
            // Each city gets a placeholder icon keyed by auto-suggest id, picking the Celsius or
            // Fahrenheit variant from the degree setting, until the weather call returns.
            for (int i = 0; i < currentCity.size(); i++) {
                if (appContext.getClimateDegree()) {
                    climateDrawableIcons.put(currentCity.get(i).getCityAutoSuggestId(), "no_icon_c");
                } else {
                    climateDrawableIcons.put(currentCity.get(i).getCityAutoSuggestId(), "no_icon_f");
                }
            }
            // Set before the weather call so that later handling can tell this refresh came from
            // login or register.
            tripSyncLoginRegsiterResult = true;
            weatherAllAPICallViewModel.callAllWeatherAPI(context, currentCity);
            rootActivity.setUpDrawerWithOutToggle();
            disableTooltipAndOverLay();
            // Success handling goes to the dialog field matching the caller's type. Any other
            // caller type gets none.
            if (callingDialog instanceof LoginDialog) {
                loginDialog.loginSuccessHandle(userPreference);
            } else if (callingDialog instanceof RegisterDialog) {
                registerDialog.registerSuccessHandle(userPreference);
            }
        } else {
            Logr.e("LoginCall response is null");
        }
    }

    private void changeCheckItOutButton() {
        DelayAnimation.INSTANCE.showWithDelay(context, botImage,botImageMask, botImageLeft,botImageLeftMask, puffLottieView, puffLottieViewLeft,checkItOutDialog, letsButton , include_bot_layout_insidee);
    }

    /**
     * Falls back to the selected city of the active trip when none is set. The edit label is grey
     * for a past city and white otherwise.
     */
    private void changeColor() {
        if(tripCity == null) {
            tripCity = tripCityList.get(indexOfActiveItem).get(selectedCityPos);
        }
        // ContextCompat is used from API 23; older versions read the color from resources
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(!tripCity.getCityCurrentStatus().equals("past")) {
                editTrip.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
            } else {
                editTrip.setTextColor(ContextCompat.getColor(context, R.color.colorGrey));
            }
        } else {
            if(!tripCity.getCityCurrentStatus().equals("past")) {
                editTrip.setTextColor(getResources().getColor(R.color.colorWhite));
            } else {
                editTrip.setTextColor(getResources().getColor(R.color.colorGrey));
            }
        }
    }

    private void checkAndPerformDeleteTrip() {
        getDeleteTripUtils().checkAndDeleteTrip(tripCityList.get(indexOfActiveItem));
    }

    /**
     * Weather is requested only while the temperature field is not visible, so a value already
     * shown is not fetched again.
     */
    private void checkAndUpdateWeather() {
        if(tempfield.getVisibility() != View.VISIBLE) {
            Logr.i("ClimateService = Call From 1591 TripFragment1");
            ClimateBgServices.callApi(context, String.valueOf(tripCity.getCityLatitude()), String.valueOf(tripCity.getCityLongitude()), tripCityName, tripCity.getCityCountryCode(), climateCallBack, tripCity.getCityAutoSuggestId());
        }
    }

    /**
     * A city is a duplicate candidate only if its stored hotel details parse to a Failed or
     * Cancelled booking. With no hotel details it is kept.
     */
    private boolean checkBookingStatus(TripCity tripCity, int index, ArrayList<TripCity> tripCityList ) {
        String hotelDetails = tripCity.getHotelDetails();
        if(hotelDetails != null && !hotelDetails.isEmpty()) {
            GetBookingsResponse.UpcomingBooking upcomingBooking = new Gson().fromJson(hotelDetails, GetBookingsResponse.UpcomingBooking.class);
            if(upcomingBooking.getBookingStatus().equals("Failed") || (upcomingBooking.getBookingStatus().equals("Cancelled"))) {
                return checkforDuplicateCity(tripCity, index, tripCityList);
            }
        }
        return false;
    }

    private boolean checkDuplicateCityWithFailedStatus(TripCity tripCity, int index, ArrayList<TripCity> tripCityList ) {
        // A one-element array lets the anonymous callback write a result that the method reads
        // after the call. The value tested below is whatever the callback set before
        // getTripItineraryData returned; if neither callback has run by then, it stays true.
        final boolean localvariable[] = {true};
        getItineraryDataSource().getTripItineraryData(new ItineraryDataSource.GetItineraryCallback() {
            @Override
            public void onItineraryLoaded(ArrayList<ItineraryModel> itineraryList) {
                // Any itinerary entry added from this city's unique id marks the city as in use,
                // so it is not treated as a duplicate.
                for(int i = 0; i < itineraryList.size(); i++) {
                    if(tripCity.getCityUniqueId().equals(itineraryList.get(i).getCityAddedFromUniqueId())) {
                        localvariable[0] = false;
                        break;
                    }
                }
            }

            @Override
            public void onDataNotAvailable() {
              localvariable[0] = true;
            }
        }, tripCity.getTripId());
        // Only a city with no itinerary entries goes on to the booking-status check.
        if(localvariable[0]) {
            return checkBookingStatus(tripCity, index, tripCityList);
        }
        return false;
    }

    /**
     * True only when the update flag is set and a non-empty parent list position is stored.
     */
    private boolean checkIfTripIsUpdated() {
        return userPreference.isTripUpdated() && userPreference.getTripParentListPosition() != null && !userPreference.getTripParentListPosition().isEmpty();
    }

    private boolean checkforDuplicateCity(TripCity tripCity, int index, ArrayList<TripCity> tripCityList) {
        boolean isDupicateCityAdded = false;
        // Looks forward from the next position for the same city, by auto-suggest id, that also
        // has hotel details; any such later entry counts as a duplicate whatever its booking
        // status.
        for (int j = index + 1; j < tripCityList.size(); j++) {
            if(tripCity.getCityAutoSuggestId().equals(tripCityList.get(j).getCityAutoSuggestId()) && tripCityList.get(j).getHotelDetails() != null) {
                 return true;
            }
        }
        // When this is the last city, the whole list is scanned, itself included, but only a Paid,
        // Pending or Confirmed booking counts. This city was reached through a Failed or Cancelled
        // status, so its own entry cannot match.
        if(index + 1 == tripCityList.size()) {
            for (int j = 0; j < tripCityList.size(); j++) {
                if(tripCity.getCityAutoSuggestId().equals(tripCityList.get(j).getCityAutoSuggestId()) && tripCityList.get(j).getHotelDetails() != null) {
                    GetBookingsResponse.UpcomingBooking localupcomingBooking = new Gson().fromJson(tripCityList.get(j).getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
                    if(localupcomingBooking.getBookingStatus().equals("Paid") || (localupcomingBooking.getBookingStatus().equals("Pending") || (localupcomingBooking.getBookingStatus().equals("Confirmed")))) {
                        isDupicateCityAdded = true;
                        break;
                    }
                }
            }
        } else if (index != 0) {
            for (int j = 0; j < index; j++) {
                if(tripCity.getCityAutoSuggestId().equals(tripCityList.get(j).getCityAutoSuggestId()) && tripCityList.get(j).getHotelDetails() != null) {
                    GetBookingsResponse.UpcomingBooking localupcomingBooking = new Gson().fromJson(tripCityList.get(j).getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
                    if(localupcomingBooking.getBookingStatus().equals("Paid") || (localupcomingBooking.getBookingStatus().equals("Pending") || (localupcomingBooking.getBookingStatus().equals("Confirmed")))) {
                        isDupicateCityAdded = true;
                        break;
                    }
                }
            }
        }
        return  isDupicateCityAdded;
    }

    /**
     * Converts Celsius to Fahrenheit, truncating toward zero before adding 32: 21.5 gives 38.7,
     * then 38, then "70"; -1.0 gives -1.8, then -1, then "31".
     */
    private String convertToFahrenheit(double parseDouble) {
        double farDegree = (parseDouble*9/5);
        return String.valueOf((int) farDegree + 32);
    }

    /**
     * Runs on the executor, so the fetch and map building stay off the calling thread.
     */
    private void createDateAndCityItineraryMap() {
        executorService.submit(()-> fetchItineraryAndCreateDateCityMaps());
    }

    /**
     * Builds analytics values for a hotel booking. Null details give an empty bundle, and any
     * parse or missing-field failure leaves the fields added so far.
     */
    private Bundle createHotelBookingBundle(String hotelDetails) {
        if(hotelDetails == null) {
            return new Bundle();
        }
        Bundle hotelBookingAnalyticsBundle = new Bundle();
        try {
            GetBookingsResponse.UpcomingBooking upcomingBooking = new Gson().fromJson(hotelDetails, GetBookingsResponse.UpcomingBooking.class);
            // The pattern must match the check-in and check-out strings exactly as yyyy-MM-dd.
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", DateUtils.getCurrentLocale());
            hotelBookingAnalyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_name.toString(), upcomingBooking.getHotel().getName());
            hotelBookingAnalyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.booking_status.toString(), upcomingBooking.getBookingStatus());
            Date date1 = null;
            Date date3 = null;
            try {
                date1 = sdf1.parse(upcomingBooking.getCheckIn());
                date3 = sdf1.parse(upcomingBooking.getCheckOut());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Divides by 86,400,000 ms per day to get whole nights, e.g. check-in 2 and check-out
            // 5 of the same month gives 3. If either date fails to parse, the date is null and
            // this throws; the outer catch then returns the bundle with only the fields already
            // set.
            long differenceTwoDates = (date3.getTime() - date1.getTime())/86400000;
            hotelBookingAnalyticsBundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_booking_duration.toString(), (int) differenceTwoDates);
            hotelBookingAnalyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_occupancy_info.toString(), "Adults = " + upcomingBooking.getGuest().getNumberOfAdults() + ", " + "Kids = " + upcomingBooking.getGuest().getNumberOfKids());
            hotelBookingAnalyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.guest_country.toString(), upcomingBooking.getGuest().getCountryOfResidence());
            hotelBookingAnalyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_booking_room_type.toString(), upcomingBooking.getRoomPackage().getName());
            if(upcomingBooking.getRoomPackage().getCancellable()) {
                hotelBookingAnalyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.cancellation_type.toString(), "Free Cancellation");
            } else {
                hotelBookingAnalyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.cancellation_type.toString(), "No Free Cancellation");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return hotelBookingAnalyticsBundle;
    }

    /**
     * Splits the active trip's cities into duplicates and kept cities. Positions come from
     * defaultlist, but the cities are read from the active trip at the same index, so both lists
     * must have the same order and length.
     */
    private void createListCheckStatusForFailedBooking() {
        for (int i = 0; i < defaultlist.size(); i++) {
            boolean checkAction = checkDuplicateCityWithFailedStatus(tripCityList.get(indexOfActiveItem).get(i), i, defaultlist);
            if (checkAction) {
                duplicateCity.add(tripCityList.get(indexOfActiveItem).get(i));
            } else {
                selectedCity.add(tripCityList.get(indexOfActiveItem).get(i));
            }
        }
        // A duplicate city is added back if no kept city shares its auto-suggest id, so every city
        // stays shown at least once. The HashSet drops repeat additions of the same object.
        for (int i = 0; i < duplicateCity.size(); i++) {
            boolean cityPresentOrNot = true;
            for (int j = 0; j < selectedCity.size(); j++) {
                if (duplicateCity.get(i).getCityAutoSuggestId().equals(selectedCity.get(j).getCityAutoSuggestId())) {
                    cityPresentOrNot = false;
                    break;
                }
            }
            if(cityPresentOrNot) {
                presentorNotCity.add(duplicateCity.get(i));
            }
        }
        if (!presentorNotCity.isEmpty()) {
            selectedCity.addAll(presentorNotCity);
        }
        // The active trip is replaced only when something was kept. If every city was a duplicate
        // with no survivor, the original list stays in place.
        if (!selectedCity.isEmpty()) {
            tripCityList.set(indexOfActiveItem, selectedCity);
        }
    }

    private void disableShades() {
        overlay1.setVisibility(View.GONE);
        overlay2.setVisibility(View.GONE);
        overlay3.setVisibility(View.GONE);
        citybarOverlay.setVisibility(View.GONE);
        actionListOverlay.setVisibility(View.GONE);
    }

    /**
     * Moves the bot to the left with its dialog shown, then finishes the teardown after 500 ms on
     * the thread that created the Handler.
     */
    private void disableToolTipAndOverlayAfterDelay() {
        disableShades();
        rootActivity.setToolbarOverLay(View.GONE);
        rootActivity.changeRightNavTripButtonColor(true);
        setTutorialMode(false);
        dismissTooltipForHotelAttractionItinerary();
        gotItParentLayout.setVisibility(View.VISIBLE);
        botImage.setVisibility(View.INVISIBLE);
        botImageLeft.setVisibility(View.VISIBLE);
        botImageMask.setVisibility(View.INVISIBLE);
        botImageLeftMask.setVisibility(View.VISIBLE);
        dialogBackgroundOverLay.setVisibility(View.INVISIBLE);
        checkItOutDialog.setVisibility(View.VISIBLE);
        include_bot_layout_insidee.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(()-> finishDisableToolTipAndOverlayAfterDelay(), 500);
    }

    /**
     * Hides everything, with no delayed step and no change to the toolbar overlay, for use after
     * login or register.
     */
    private void disableToolTipAndOverlayAfterDelayLoginRegsiter() {
        disableShades();
        rootActivity.changeRightNavTripButtonColor(true);
        setTutorialMode(false);
        dismissTooltipForHotelAttractionItinerary();
        gotItParentLayout.setVisibility(View.INVISIBLE);
        botImage.setVisibility(View.INVISIBLE);
        botImageLeft.setVisibility(View.INVISIBLE);
        botImageMask.setVisibility(View.INVISIBLE);
        botImageLeftMask.setVisibility(View.INVISIBLE);
        dialogBackgroundOverLay.setVisibility(View.INVISIBLE);
        checkItOutDialog.setVisibility(View.INVISIBLE);
        include_bot_layout_insidee.setVisibility(View.INVISIBLE);
    }


    /**
     * Like the delayed teardown above, but keeps the bot on the right.
     */
    private void disableToolTipFromCloseAndOverlayAfterDelay() {
        disableShades();
        rootActivity.changeRightNavTripButtonColor(true);
        setTutorialMode(false);
        dismissTooltipForHotelAttractionItinerary();
        gotItParentLayout.setVisibility(View.VISIBLE);
        botImage.setVisibility(View.VISIBLE);
        botImageMask.setVisibility(View.VISIBLE);
        botImageLeft.setVisibility(View.INVISIBLE);
        botImageLeftMask.setVisibility(View.INVISIBLE);
        dialogBackgroundOverLay.setVisibility(View.INVISIBLE);
        checkItOutDialog.setVisibility(View.VISIBLE);
        include_bot_layout_insidee.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(()-> finishDisableToolTipFromCloseAndOverlayAfterDelay(), 500);
    }

    /**
     * Leaves the bot and its dialogs as they are and only clears shades, tooltips and tutorial
     * mode.
     */
    private void disableTooltipAndOverLay() {
        disableShades();
        gotItParentLayout.setVisibility(View.GONE);
        rootActivity.setToolbarOverLay(View.GONE);
        rootActivity.changeRightNavTripButtonColor(true);
        setTutorialMode(false);
        dismissTooltipForHotelAttractionItinerary();
        gotItParentLayout.setVisibility(View.GONE);
    }

    /**
     * Split-screen mode uses the in-layout text and arrow instead of the popup tooltip; the text
     * view being non-null is taken to mean the arrow is set too.
     */
    private void dismissToolTipForBbot(){
        if (!ifDeviceIsInMultiMode) {
            if (null != bbotToolTip)
                bbotToolTip.H();
        } else {
            if (null != botToolTipTv) {
                botToolTipTv.setVisibility(View.GONE);
                botArrow.setVisibility(View.GONE);
            }
        }
        removeFullOverlay();
    }

    /**
     * Same split between popup tooltips and in-layout views. The meetings tooltip has no in-layout
     * counterpart here.
     */
    private void dismissTooltipForHotelAttractionItinerary() {
        if (!ifDeviceIsInMultiMode) {
            if (null != itineraryTooltip)
                itineraryTooltip.H();
            if (null != hotelTooltip)
                hotelTooltip.H();
            if (null != attractionTooltip)
                attractionTooltip.H();
            if (null != meetingsTooltip)
                meetingsTooltip.H();
        } else {
            if (null != custom_tooltip_split) {
                custom_tooltip_split.setVisibility(View.GONE);
                hotelToolTipTv.setVisibility(View.GONE);
                attractionToolTipTv.setVisibility(View.GONE);
                itineraryToolTipTv.setVisibility(View.GONE);

                hotelArrow.setVisibility(View.GONE);
                attractionArrow.setVisibility(View.GONE);
                itineraryArrow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Trip-level values come from the first city of the unfiltered list, so the editor sees every
     * city, including those removed as duplicates. tripCity must already be set for the unique id.
     */
    private void editTripWithIntentData(Intent editTripIntent) {
        editTripIntent.putExtra("FROM_EDIT_TRIP", true);
        editTripIntent.putExtra("CHECKIN_DATE", originalTripCityList.get(indexOfActiveItem).get(0).getTripStartDate());
        editTripIntent.putExtra("CHECKOUT_DATE", originalTripCityList.get(indexOfActiveItem).get(0).getTripEndDate());
        editTripIntent.putExtra("TRIP_NAME", originalTripCityList.get(indexOfActiveItem).get(0).getTripName());
        editTripIntent.putExtra("CITY_LIST", originalTripCityList.get(indexOfActiveItem));
        editTripIntent.putExtra("TRIP_REFERENCE", originalTripCityList.get(indexOfActiveItem).get(0).getTripReferenceId());
        editTripIntent.putExtra("TRIP_ID", originalTripCityList.get(indexOfActiveItem).get(0).getTripId());
        editTripIntent.putExtra("CITY_UNIQUE_ID", tripCity.getCityUniqueId());
        editTripIntent.putExtra("INDEX_OF_ACTIVE_ITEM", indexOfActiveItem);
        // Duplicates with failed bookings are passed separately so the editor can tell them apart.
        editTripIntent.putExtra("DUPLICATE_HOTEL_FAILED", duplicateCity);
        startActivityForResult(editTripIntent, 1009);
    }

    /**
     * Shows a single OK dialog for a weather fetch failure; the last flag value given is false.
     */
    private void errorFetchingData() {
        CentralizedMaterialDialog.getMaterialDialog(context)
                .m(R.string.error_fetch_weather_info)
                .i(false)
                .L(R.string.string_ok)
                .K(R.color.colorWhite)
                .I((dialog, which) -> dialog.dismiss())
                .N();
    }

}
