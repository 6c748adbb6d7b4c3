package com.telvetia.pririlin.ui.trips;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import com.pririlin.customcirclemenu.CircleMenu;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.attraction.AttractionResponse;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.model.trips.WeatherResponse;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.ForgotPasswordCallBack;
import com.telvetia.pririlin.interfaces.RegisterDialogCallBack;
import com.telvetia.pririlin.mvvm.viewModels.CentralizedLoginRegisterForgotPasswordViewModel;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.dialog.ForgotPasswordDialog;
import com.telvetia.pririlin.ui.dialog.LoginDialog;
import com.telvetia.pririlin.ui.dialog.RegisterDialog;
import com.telvetia.pririlin.ui.home.YoutubeWebPageFragment;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import e.a.a.b_2;
import e.a.a.f_2;

import j.v;
import java.util.ArrayList;

import o.r;

public class TripsFragment1 extends Fragment {

    @Bind(R.id.web_view)
    WebView webView;

    @Bind(R.id.got_it_dialog)
    RelativeLayout gotItParentLayout;

    private UserPreference userPreference;
    private NavigationActivity rootActivity;

    @Bind(R.id.booking_details_layout)
    LinearLayout bookingDetailsLayout;

    @Bind(R.id.booking_ref_id)
    TextView bookingRefId;
    @Bind(R.id.check_in_out_dates)
    TextView checkInOutDates;
    @Bind(R.id.night_count)
    TextView nightCount;

    @Bind(R.id.card_action_list)
    CardView cardActionList;
    @Bind(R.id.circleMenu)
    CircleMenu circleMenu;

    private Context context;
    private AppContext appContext;
    private String tripCityName = "";
    private TripCity tripCity;

    @Bind(R.id.bot_cardView)
    CardView botCardView;

    @Bind(R.id.bot_icon_move)
    ImageView botIconMove;

    @Bind(R.id.fab)
    ImageView botImage;

    @Bind(R.id.fabLeft)
    ImageView botImageLeft;
    @Bind(R.id.fab_mask)
    ImageView botImageMask;

    @Bind(R.id.dialog_overlay)
    ImageView dialogBackgroundOverLay;

    @Bind(R.id.include_bot_layout)
    LinearLayout include_bot_layout_insidee;

    @Bind(R.id.itinerary_button_layout)
    LinearLayout itineraryButtonLayout;
    @Bind(R.id.check_it_out_dialog)
    ConstraintLayout checkItOutDialog;

    @Bind(R.id.how_do_i_parent)
    RelativeLayout ivHowDoI;

    private static Boolean isbotCardCheck = ZERO_DECIMALS = Boolean.FALSE;

    private CustomProgressDialog progressDialog;
    private CentralizedLoginRegisterForgotPasswordViewModel centralizedLoginRegisterForgotPasswordViewModel;
    private LoginDialog loginDialog;
    private RegisterDialog registerDialog;
    private ForgotPasswordDialog forgotPasswordDialog;

    private int selectedCityPos;
    public int indexOfActiveItem = 0;
    private int timeStamp;
    private String tripName = "";
    private boolean isAllFetched;
    private boolean inTutorialMode;

    private WeatherResponse weatherResponse;
    private WeatherResponse weatherResponse1;

    @Bind(R.id.tf_destination_name)
    CustomTextView destinationName;
    @Bind(R.id.tf_destination_time)
    CustomTextView destinationTime;
    @Bind(R.id.tf_temp)
    CustomTextView tempfield;

    private ArrayList<AttractionResponse.PointOfInterest> pointOfInterestsArrayList;

    private String screenOpen;
    private int[] icon;
    private int iconCodeForTesting;
    private ArrayList<ArrayList<TripCity>> tripCityList;

    private boolean tripSyncLoginRegsiterResult;

    /**
     * Shows the active trip's header from the first city in its list. Both tripCityList and the
     * inner list for indexOfActiveItem must be non-empty, or get(0) throws.
     */
    private void initTripView() {

        // This local shadows the tripCity field, so this method never updates the field that
        // onWeatherResult and onAttractionResult read.
        TripCity tripCity = tripCityList.get(indexOfActiveItem).get(0);
        rootActivity.originalTripId = tripCityList.get(indexOfActiveItem).get(0).getTripId();

        tripCityName = tripCity.getCityName();

        tripName = tripCity.getTripName();
        setTripName(tripName);

        String bkdata = tripCity.getTripReferenceId();

        // The reference id must be non-null; toUpperCase is called on it directly.
        bookingRefId.setText(getString(R.string.trip_reference) + bkdata.toUpperCase());

        String inputdate = tripCity.getTripStartDate();
        String outdate = tripCity.getTripEndDate();

        // Dates arrive as yyyy-MM-dd and are shown as short month, day and year; both ends use the
        // same conversion.
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "MMM d, yyyy";

        inputdate = DateUtils.parseDate(inputPattern, outputPattern, inputdate);
        outdate = DateUtils.parseDate(inputPattern, outputPattern, outdate);

        String checkout = inputdate.concat(" - ").concat(outdate);

        checkInOutDates.setText(checkout);

        // calculateNights returns a string, and Integer.parseInt throws if it is not a plain
        // integer.
        String nights = calculateNights(tripCity.getTripStartDate(),tripCity.getTripEndDate());

        // Only counts above 1 take the plural label; 1 and 0 both use the singular one.
        if (Integer.parseInt(nights) > 1){
            nightCount.setText(ConvertNumerials.numerialConversion(getContext(), nights) + getString(R.string.days_wo_dot));
        } else nightCount.setText(ConvertNumerials.numerialConversion(getContext(), nights) + getString(R.string.day_wo_dot));

        setCountDownOrText(tripCity);

        changeColor();
    }

    /**
     * The progress dialog is created once and shared by all three auth dialogs, so one spinner
     * covers login, register and forgot-password.
     */
    private void initializeDialogBox() {

        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(context);
        }

        // The three dialogs open each other from their callbacks. The lambdas read the fields when
        // they run, not at construction, so it does not matter that loginDialog and
        // forgotPasswordDialog are assigned after this one.
        registerDialog = new RegisterDialog(getActivity(), centralizedLoginRegisterForgotPasswordViewModel, appContext, progressDialog, new RegisterDialogCallBack() {
            @Override
            public void getRegisterDialogCallBack(Object... objects) {
                loginDialog.createDialogToLogin();
            }
        });

        loginDialog = new LoginDialog(getActivity(), centralizedLoginRegisterForgotPasswordViewModel, appContext, progressDialog, objects -> {
            // The login dialog sends its choice as a string in objects[0]; any other value does
            // nothing.
            if (objects[0].toString().equals("click_forgot_password"))
                forgotPasswordDialog.createDialogToForgotPassword();
            else if (objects[0].toString().equals("click_register"))
                registerDialog.createDialogToRegister(false);
        });

        forgotPasswordDialog = new ForgotPasswordDialog(getActivity(), centralizedLoginRegisterForgotPasswordViewModel, appContext, progressDialog, new ForgotPasswordCallBack() {
            @Override
            public void getForgotPasswordCallBack(Object... objects) {
                loginDialog.createDialogToLogin();
            }
        });

    }

    private void ivHowDoIBounceAnimationIn() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.bounce_in);
        ivHowDoI.startAnimation(animation);
        ivHowDoI.setVisibility(View.GONE);
    }

    private void ivHowDoIBounceAnimationOut() {
        // The 0..500 range only serves as a timer. The bounce-out runs on every update frame whose
        // value is 200 or more, not just once.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 500);
        valueAnimator.addUpdateListener((ValueAnimator animation) -> {
            int animatedValue = (int) animation.getAnimatedValue();
            if (animatedValue >= 200) {
                Animation animation2 = AnimationUtils.loadAnimation(context, R.anim.bounce_out);
                ivHowDoI.startAnimation(animation2);
                ivHowDoI.setVisibility(View.VISIBLE);
            }
        });
        valueAnimator.start();
    }

    private void leftToRightSideBarAnimation() {
        if (userPreference.getIsUserLoggedIn()) {
            // The card becomes visible 500 ms into the 1000 ms slide, which starts 400 px to the
            // right.
            new Handler().postDelayed(() -> cardActionList.setVisibility(View.VISIBLE), 500);
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(cardActionList, "translationX", 400f, 0f);
            oa1.setDuration(1000);
            oa1.start();
        }
    }

    private double newdegree = 0;

    /**
     * x[0] is a status string and x[1] the WeatherResponse. Any exception in the success path
     * falls back to the same no-data handling as an "error" status.
     */
    private void onWeatherResult(Object[] x) {

        String s = (String) x[0];
        Logr.e("callBackcalled");
        if (!s.equals("error")) {

            try {

                WeatherResponse resp = (WeatherResponse) x[1];
                weatherResponse1=resp;
                ArrayList<WeatherResponse.Hourly> list = calculateHourlyDataArray(resp);
                String ss = String.valueOf(list.get(0).temp);
                // The temperature is truncated at the decimal point rather than rounded: 23.7
                // shows as 23, and -3.5 shows as -3.
                String[] temp = ss.split("\\.");
                int someInt = Integer.parseInt(temp[0]);
                newdegree = someInt;

                int iconcode = list.get(0).getWeather_list().get(0).getId();
                iconCodeForTesting = iconcode;
                String icon = list.get(0).getWeather_list().get(0).getIcon();
                // last character of the icon code tells day or night
                String wicon = String.valueOf(icon.charAt(icon.length() - 1));

                // This text is replaced below by the unit the user has chosen; the final value
                // depends on getClimateDegree.
                tempfield.setText(ConvertNumerials.numerialConversion(context, String.valueOf(newdegree)) + "\u00b0" + getString(R.string.c_char));

                // The first hourly entry (index 0) supplies the temperature, condition id and
                // icon. An empty hourly list or weather list throws and takes the fallback path.
                setAnimatedWeatherIcon(iconcode, wicon);

                int toffset = resp.getTimezone_offset();
                // The zone offset is kept in timeStamp so the destination clock can be computed
                // from it.
                timeStamp = toffset;
                setDestinationTime(timeStamp);
                setAnimationforClimateDestination();
                destinationTime.setVisibility(View.VISIBLE);
                tempfield.setVisibility(View.VISIBLE);
                destinationName.setVisibility(View.VISIBLE);
                webView.setVisibility(View.VISIBLE);
                // This reads the tripCity field, not the local set in initTripView.
                destinationName.setText(tripCity.getCityName());

                if (appContext.getClimateDegree()) {
                    tempfield.setText(ConvertNumerials.numerialConversion(context, String.valueOf((int) newdegree)) + "\u00b0" + getString(R.string.c_char));
                } else {
                    tempfield.setText(ConvertNumerials.numerialConversion(context, convertToFahrenheit(newdegree)) + getString(R.string.fahrenheit));
                }

            } catch (Exception e) {
                Logr.e("weatherAPIssss" + e);
                handleNoDataScenarioForPririLinApi(weatherResponse);
            }
        } else {
            Logr.e("weatherAPIsssselse");
            handleNoDataScenarioForPririLinApi(weatherResponse);
        }

    }

    /**
     * args[0] is compared against localized string resources, so the status text must match the
     * current locale's strings.
     */
    private void onAttractionResult(Object[] args) {
        String response = (String) args[0];

        if (response.equals(context.getString(R.string.success_txt))) { // App is getting the success Result from the API

            // Network results are only cached for the map here. Opening a screen happens only on
            // the DB path.
            AttractionResponse.City city = (AttractionResponse.City) args[1];
            pointOfInterestsArrayList = (ArrayList<AttractionResponse.PointOfInterest>) args[2];

            Gson gson = new Gson();
            String attractionJson = gson.toJson(pointOfInterestsArrayList);

            saveCityAttractionForMap(tripCity.getCityAutoSuggestId(), attractionJson, pointOfInterestsArrayList.size());
        } else if (response.equals(context.getString(R.string.from_db_txt))) { // App is getting the success Result from the DB

            String attractionJson = (String) args[1];
            // On the DB path args[1] is the cached JSON, and the list type must match what the
            // success path serialized.
            pointOfInterestsArrayList = new Gson().fromJson(attractionJson, new TypeToken<ArrayList<AttractionResponse.PointOfInterest>>() {
            }.getType());


            // screenOpen must be set before this callback; the attraction screen opens the place
            // view, and any other value opens the map.
            if (screenOpen.equals("Attraction Screen")) {
                openPlaceActivity();
            } else {
                openAttractionMapActivity(pointOfInterestsArrayList.size());
            }

        } else {

            NetworkUtils.isConnectionAvailable(context);
            getAppToast().show(getString(R.string.check_network_connection), 1, 3);

        }
        // The progress dialog is hidden on every outcome, including failures.
        hideProgressDialog();
    }

    private void onTripSelected(Object[] x) {
        String status = (String) x[0];
        selectActionForTrips(status);
    }

    /**
     * Both alert confirmations reset the search context and open the picker in the same way. They
     * differ only in the past-trip flag passed as the last argument.
     */
    private void onHotelAlertBoxConfirm(String airportCode, TripCity tripCity, f_2 dialog, b_2 which) {
        reintializeSearchContext(airportCode, tripCity, false);

        openCalendarPicker(1000, false);
    }

    private void onPastTripHotelAlertConfirm(String airportCode, TripCity tripCity, f_2 dialog, b_2 which){
        reintializeSearchContext(airportCode, tripCity, true);

        openCalendarPicker(1000, false);
    }

    private void onCreateViewLoaded() {
        try {
            getXYCordinates();
        } catch (Exception e) {
            Logr.e(e.toString());
        }
    }

    private v onBotCardTapped(Integer itemType) {
        botCardView.callOnClick();
        removeFullOverlay();
        ivHowDoIBounceAnimationIn();
        // Clears the class-wide flag, which is shared across all instances of this fragment.
        isbotCardCheck = false;
        return null;
    }

    // opens the how-to page that belongs to the selected item
    private v onHowToSelected(Integer itemType) {

        Fragment fragment = new YoutubeWebPageFragment();
        Bundle fragmentBundle = new Bundle();
        String title;
        String url;

        if (itemType == 0) {
            title = getString(R.string.covid_checker);
            url = "https://www.travelguide.example/cms/how-tos-how-to-keep-tabs-on-covid";
        } else if (itemType == 1) {
            // The bonus title is formatted with Constants.BBONUS_STRING inserted into the resource
            // string.
            title = getString(R.string.b_bonus, Constants.BBONUS_STRING);
            url = "https://www.travelguide.example/cms/how-tos-how-to-earn-bonus-coins";
        } else if (itemType == 2) {
            title = getString(R.string.meetings);
            url = "https://www.travelguide.example/cms/how-tos-how-to-plan-a-meeting";
        } else if (itemType == 3) {
            title = getString(R.string.attractions);
            url = "https://www.travelguide.example/cms/how-tos-how-to-find-places-of-interest";
        } else if (itemType == 4) {
            title = getString(R.string.hotels);
            url = "https://www.travelguide.example/cms/how-tos-how-to-book-a-hotel";
        } else {
            title = "";
            url = "";
        }

        fragmentBundle.putString("title", title);
        fragmentBundle.putString("url", url);

        if (!title.equals("") && !url.equals("")) {
            fragment.setArguments(fragmentBundle);
            rootActivity.fragmentTransaction(fragment, true, false);
        }
        return null;
    }

    private void onToolBarAction() {
        dismissToolTipForBbot();
        openTripActivityDB();
    }

    private void runFetchAttractionOnUiThread() {
        rootActivity.runOnUiThread(() -> fetchAttractionData());

    }

    /**
     * Returning false on every event leaves the touch to the view itself. ACTION_DOWN never opens
     * anything. Every later event, such as a move or an up, opens the climate screen unless the
     * tutorial is running.
     */
    private boolean onDataTouch(View v, MotionEvent m) {
        if (m.getAction() == MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (this.inTutorialMode)
            return false;
        else {
            openClimateDetailScreen();
            return false;
        }
    }

    /**
     * Hides the tooltip views first, then starts the move-back animation toward the bot icon.
     */
    private void hideToolTipAfterDelay() {
        checkItOutDialog.setVisibility(View.INVISIBLE);
        botImageLeft.setVisibility(View.INVISIBLE);
        botIconMove.animate().scaleX(2.0f).scaleY(2.0f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(200);
        gotItParentLayout.setVisibility(View.INVISIBLE);
        botIconMove.animate().scaleX(1.0f).scaleY(1.0f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(200);
        startAnimationGotItToBBook();
    }

    /**
     * Same as hideToolTipAfterDelay, but it also hides the right-hand bot image and its mask
     * before animating back from the close path.
     */
    private void hideToolTipFromCloseAfterDelay() {
        checkItOutDialog.setVisibility(View.INVISIBLE);
        botImage.setVisibility(View.INVISIBLE);
        botImageMask.setVisibility(View.INVISIBLE);
        botIconMove.animate().scaleX(2.0f).scaleY(2.0f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(200);
        gotItParentLayout.setVisibility(View.INVISIBLE);
        botIconMove.animate().scaleX(1.0f).scaleY(1.0f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(200);
        startAnimationCloseToBBook();
    }

    private void showDelayPopUpOverlay() {
        rootActivity.setToolbarOverLay(0);
        rootActivity.changeRightNavTripButtonColor(false);
        dialogBackgroundOverLay.setVisibility(View.VISIBLE);
        include_bot_layout_insidee.setVisibility(View.VISIBLE);
    }

    private void showRegisterPoof() {
        dialogBackgroundOverLay.setVisibility(View.VISIBLE);
        openRegisterDialog();
        gotItParentLayout.setVisibility(View.VISIBLE);
    }

    private void slideInCardActionList() {
        cardActionList.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.silde_in);
        cardActionList.startAnimation(animation);
    }

    private void showBookingDetailsWithAnimation() {
        bookingDetailsLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
        bookingDetailsLayout.startAnimation(animation);
        itineraryButtonLayout.setVisibility(View.VISIBLE);
        // One Animation instance drives both layouts, so they slide in together.
        itineraryButtonLayout.startAnimation(animation);
    }

    private void noAttractionDataDialog() {

        String title = getString(R.string.no_attraction_found);
        // The resource text holds the placeholder "@cityname", which is replaced by the trip
        // city's name.
        title = title.replace("@cityname", tripCityName);

        CentralizedMaterialDialog.getMaterialDialog(context)
                .p(title)
                .L(R.string.string_ok)
                .K(R.color.colorWhite)
                .f(R.color.colorBlack)
                .I((d, w) -> d.dismiss())
                .N();

    }

    private void openCircleMenuAction() {
        // The menu is opened and then marked open, so its state flag matches what is shown.
        circleMenu.openMenu();
        circleMenu.setMenuOpen(true);
    }

    private void hideCardActionListAfterAnimation() {
        cardActionList.setVisibility(View.GONE);
    }

    private void onWeatherFetchStatus(Boolean isFetched) {
        Logr.e("Weather Api : tripfragment line 1197 with status" + isFetched);
        if (isFetched) {
            isAllFetched = true;

            // Stores an absolute expiry time, the current time plus CLIMATE_HIT_EXPIRY, which
            // later checks compare against the clock.
            appContext.setTimestampForClimate(System.currentTimeMillis() + Constants.CLIMATE_HIT_EXPIRY);

            Logr.e("indexxxselectedCityPos=" + selectedCityPos);
            // The flag applies only once; it is cleared before continuing, so the next fetch takes
            // the normal tab path.
            if (tripSyncLoginRegsiterResult) {
                tripSyncLoginRegsiterResult = false;
                proceedWithTabSelectionWhenAllAPIFetchedForLoginRegister(this.selectedCityPos);
            } else {
                proceedWithTabSelectionWhenAllAPIFetched(this.selectedCityPos);
            }

        }
    }

    private void onForgotPasswordResponse(r response) {
        forgotPasswordDialog.getForgotPasswordResponseData(response, userPreference);
    }

    private void onRegisterError(r response) {
        registerDialog.registerErrorHandle(response);
    }

    private void onLoginError(r response) {
        loginDialog.loginErrorHandle(response);
    }

    private void onRegisterSuccess(Boolean value) {
        openSucessDialog(registerDialog);
    }

    private void onLoginSuccess(Boolean value) {
        openSucessDialog(loginDialog);
    }

    private void onLoginResponse(r response) {
        // A null response is ignored, so no climate call is made and the dialog stays as it is.
        if (response != null) {
            callCurrentClimateTrip(response, loginDialog);
        }
    }

    private void onRegisterResponse(r response) {
        if (response != null) {
            callCurrentClimateTrip(response, registerDialog);
        }
    }

}
