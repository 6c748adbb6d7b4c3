package com.telvetia.pririlin.ui.trips;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.Bind;

import com.airbnb.lottie.LottieAnimationView;
import com.solrodex.fliptimerviewlibrary.CountDownClock;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.dialog.ForgotPasswordDialog;
import com.telvetia.pririlin.ui.dialog.LoginDialog;
import com.telvetia.pririlin.ui.dialog.RegisterDialog;
import com.telvetia.pririlin.utils.CentralizedMediaPlayer;
import com.telvetia.pririlin.utils.Logr;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import j.v;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class TripsFragment1 extends Fragment {

    String TAG = TripsFragment1.class.getSimpleName();


    private TripCity tripCity;

    private ArrayList<ArrayList<TripCity>> tripCityList;
    private ArrayList<ArrayList<TripCity>> originalTripCityList;

    @Bind(R.id.city_tab_layout)
    TabLayout cityTabLayout;


    @Bind(R.id.fab_for_cordinate)
    ImageView fabForCordinate;

    @Bind(R.id.bot_cardView)
    CardView botCardView;

    @Bind(R.id.bot_cardView_empty)
    CardView botCardViewEmpty;

    @Bind(R.id.bot_icon_move)
    ImageView botIconMove;

    @Bind(R.id.lottieView)
    LottieAnimationView lottieView;

    @Bind(R.id.lottieView1)
    LottieAnimationView lottieView1;

    @Bind(R.id.lottieView2)
    LottieAnimationView lottieView2;

    @Bind(R.id.months_view)
    LinearLayout monthsView;

    @Bind(R.id.heading)
    TextView popUpHeading;

    @Bind(R.id.sub_heading)
    TextView subHeading;

    @Bind(R.id.sub_sub_heading)
    TextView subSubHeading;

    @Bind(R.id.countdown_view)
    CountDownClock mCountdown;

    private int fabForCordinateX = 0;
    private int fabForCordinateY = 0;

    private int fabLeftForCordinateX = 0;
    private int fabLeftForCordinateY = 0;

    private int lottieViewX;
    private int lottieViewY;

    private int botIconMoveX = 0;
    private int botIconMoveY = 0;

    public String bookingType = "upcomingBookings";


    public int indexOfActiveItem = 0;

    private UserPreference userPreference;

    private Context context;


    private int selectedCityPos;

    private AppContext appContext;

    private CustomProgressDialog progressDialog;

    private int timeStamp;

    private LoginDialog loginDialog;
    private RegisterDialog registerDialog;
    private ForgotPasswordDialog forgotPasswordDialog;

    private String originalcityId = "";
    private ArrayList<TripCity> defaultlist = new ArrayList<>();

    private ArrayList<TripCity> selectedCity = new ArrayList<>();
    private ArrayList<TripCity> duplicateCity = new ArrayList<>();

    private HashSet<TripCity> presentorNotCity = new HashSet<>();
    private boolean openDetailsCLimateStatus = false;

    public ForgotPasswordDialog getForgotPasswordDialog() {
        return forgotPasswordDialog;
    }

    public LoginDialog getLoginDialog() {
        return loginDialog;
    }

    public RegisterDialog getRegisterDialog() {
        return registerDialog;
    }

    private void startAnimationBBookToDialogBoxBeforeLoginRegister() {
        this.setTutorialMode(true);
        lottieView.setVisibility(View.VISIBLE);
        lottieView.setSpeed(2f);
        lottieView.setScale(4.5f);
        lottieView.m();

        lottieView1.setVisibility(View.VISIBLE);
        lottieView1.setSpeed(2f);
        lottieView1.setScale(4.5f);
        lottieView1.m();

        lottieView2.setVisibility(View.VISIBLE);
        lottieView2.setSpeed(2f);
        lottieView2.setScale(4.5f);
        lottieView2.m();


        TranslateAnimation translateAnimationForLottie = new TranslateAnimation(
                0,
                fabForCordinateX - lottieViewX + 50,
                0,
                fabForCordinateY - lottieViewY);
        translateAnimationForLottie.setRepeatMode(0);
        translateAnimationForLottie.setDuration(1000);
        translateAnimationForLottie.setFillAfter(false);
        translateAnimationForLottie.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {
                lottieView.setVisibility(View.INVISIBLE);
                lottieView1.setVisibility(View.INVISIBLE);
                lottieView2.setVisibility(View.INVISIBLE);


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        TranslateAnimation translateAnimation = new TranslateAnimation(
                0,
                fabForCordinateX - botIconMoveX + 50,
                0,
                fabForCordinateY - botIconMoveY
        );
        translateAnimation.setRepeatMode(0);
        translateAnimation.setDuration(1000);
        translateAnimation.setFillAfter(false);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                CentralizedMediaPlayer.INSTANCE.play(context, "turningpages");
                botCardViewEmpty.setVisibility(View.INVISIBLE);
                botIconMove.setVisibility(View.VISIBLE);
                botCardView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                botIconMove
                        .animate()
                        .scaleX(2)
                        .scaleY(2f)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setDuration(200);
                botIconMove.setVisibility(View.INVISIBLE);
                botCardView.setVisibility(View.INVISIBLE);
                botCardViewEmpty.setVisibility(View.INVISIBLE);


                showDelayPopUp();
                botIconMove
                        .animate()
                        .scaleX(1)
                        .scaleY(1f)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setDuration(200);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        ObjectAnimator rotateAnimator = (ObjectAnimator)
                AnimatorInflater.loadAnimator(context, R.animator.flipping);
        rotateAnimator.setTarget(botIconMove);
        rotateAnimator.setDuration(1100);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);


        rotateAnimator.start();

        lottieView.startAnimation(translateAnimationForLottie);
        lottieView1.startAnimation(translateAnimationForLottie);
        lottieView2.startAnimation(translateAnimationForLottie);

        botIconMove.startAnimation(translateAnimation);

    }


    private void startAnimationCloseToBBook() {


        TranslateAnimation translateAnimation = new TranslateAnimation(
                fabForCordinateX - botIconMoveX + 50,
                0,
                fabForCordinateY - botIconMoveY,
                0
        );
        translateAnimation.setRepeatMode(0);
        translateAnimation.setDuration(1000);
        translateAnimation.setFillAfter(false);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                CentralizedMediaPlayer.INSTANCE.play(context, "bookdrop");
                botCardViewEmpty.setVisibility(View.INVISIBLE);
                botIconMove.setVisibility(View.VISIBLE);

                popUpHeading.setVisibility(View.GONE);
                subHeading.setVisibility(View.GONE);
                subSubHeading.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationEnd(Animation animation) {


                botCardViewEmpty.setVisibility(View.INVISIBLE);
                botIconMove.setVisibility(View.INVISIBLE);
                botCardView.setVisibility(View.VISIBLE);
                showToolTipForBbot();


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        ObjectAnimator rotateAnimator = (ObjectAnimator)
                AnimatorInflater.loadAnimator(context, R.animator.flipping);
        rotateAnimator.setTarget(botIconMove);
        rotateAnimator.setDuration(1100);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);


        rotateAnimator.start();
        botIconMove.startAnimation(translateAnimation);

    }

    private void startAnimationGotItToBBook() {


        TranslateAnimation translateAnimation = new TranslateAnimation(
                fabLeftForCordinateX - botIconMoveX + 100,
                0,
                fabLeftForCordinateY - botIconMoveY,
                0
        );
        translateAnimation.setRepeatMode(0);
        translateAnimation.setDuration(1300);
        translateAnimation.setFillAfter(false);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                CentralizedMediaPlayer.INSTANCE.play(context, "bookdrop");
                botCardViewEmpty.setVisibility(View.INVISIBLE);
                botIconMove.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {


                botCardViewEmpty.setVisibility(View.INVISIBLE);
                botIconMove.setVisibility(View.INVISIBLE);
                botCardView.setVisibility(View.VISIBLE);

                showToolTipForBbot();


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        botIconMove.startAnimation(translateAnimation);

        ObjectAnimator rotateAnimator = (ObjectAnimator)
                AnimatorInflater.loadAnimator(context, R.animator.flipping);
        rotateAnimator.setTarget(fabForCordinate);
        rotateAnimator.setDuration(700);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        rotateAnimator.start();


    }


    private void startAnimationRegsiterPoof() {

        Handler handler = new Handler();

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                runRegisterPoofAnimation();
            }
        };

        handler.postDelayed(myRunnable, 0);


    }


    private void startCountDownTimer(long fromDate, long toDate, boolean isNightsCountReq) {

        Gson gson = new Gson();
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();

        String json = getString(R.string.number_array);
        HashMap<String, String> digitsList = gson.fromJson(json, type);


        mCountdown.o(toDate - fromDate, isNightsCountReq, digitsList, fromDate, toDate);

        mCountdown.setCountdownListener(new CountDownClock.a() {

            @Override
            public void countdownFinished() {
                if (mCountdown != null) {
                    mCountdown.i();
                }
            }

            @Override
            public void minuteChanged() {
                setDestinationTime(timeStamp);
            }

            @Override
            public void countdownAboutToFinish() {

            }

        });
    }

    private void startCountUpTimer(long fromDate, long toDate, boolean isNightsCountReq) {

        Gson gson = new Gson();
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();

        String json = getString(R.string.number_array);
        HashMap<String, String> digitsList = gson.fromJson(json, type);


        mCountdown.p(toDate - fromDate, isNightsCountReq, digitsList, fromDate, toDate);

        mCountdown.setCountdownListener(new CountDownClock.a() {

            @Override
            public void countdownFinished() {
                if (mCountdown != null) {
                    mCountdown.i();
                }
            }

            @Override
            public void minuteChanged() {

                setDestinationTime(timeStamp);
            }

            @Override
            public void countdownAboutToFinish() {

            }

        });
    }


    private void updateListAfterDeletion() {

        userPreference.setTripUpdated(false);



        String tripCityList = userPreference.getTripParentListPosition();

        Gson gson = new Gson();


        try {
            JSONObject tripIndexes = new JSONObject(tripCityList);
            String parentTripList = tripIndexes.getString("PARENT_TRIP_LIST");
            this.tripCityList = gson.fromJson(parentTripList, new TypeToken<ArrayList<ArrayList<TripCity>>>() {
            }.getType());
            this.originalTripCityList = gson.fromJson(parentTripList, new TypeToken<ArrayList<ArrayList<TripCity>>>() {
            }.getType());

            indexOfActiveItem = tripIndexes.getInt("INDEX_OF_ACTIVE_ITEM");

            if (tripIndexes.has("CITY_UNIQUE_ID")) {
                this.originalcityId = tripIndexes.getString("CITY_UNIQUE_ID");
            }

            setScreenData();


        } catch (Exception e) {
            e.printStackTrace();
        }

        userPreference.setTripParentListPosition("");
    }

    // Rebuilds the active trip's city list, restoring the original list when a failed or cancelled booking is flagged
    private void updatethetripCityList() {
        selectedCity = new ArrayList<>();
        duplicateCity = new ArrayList<>();
        presentorNotCity = new HashSet<>();
        if (appContext.getFailedCancelledBooking()) {
            tripCityList = (ArrayList<ArrayList<TripCity>>) originalTripCityList.clone();
        }
        defaultlist = tripCityList.get(indexOfActiveItem);
        createListCheckStatusForFailedBooking();
    }

    public v dispatchFirstIntegerEvent(Integer integer) {
        onFirstIntegerEvent(integer);
        return null;
    }

    public v dispatchSecondIntegerEvent(Integer integer) {
        onSecondIntegerEvent(integer);
        return null;
    }


    public ArrayList<ArrayList<TripCity>> createListCheckStatusForFailedBookingForTesting(ArrayList<ArrayList<TripCity>> fetchedList, int positionOfTabIndex) {
        selectedCity = new ArrayList<>();
        duplicateCity = new ArrayList<>();

        presentorNotCity = new HashSet<>();


        this.defaultlist = fetchedList.get(positionOfTabIndex);


        for (int counter = 0; counter < this.defaultlist.size(); counter++) {


            if (checkDuplicateCityWithFailedStatus(fetchedList.get(positionOfTabIndex).get(counter), counter, this.defaultlist)) {

                duplicateCity.add(fetchedList.get(positionOfTabIndex).get(counter));
            } else {

                selectedCity.add(fetchedList.get(positionOfTabIndex).get(counter));
            }
        }


        for (int i = 0; i < duplicateCity.size(); i++) {
            boolean isUnique = true;
            for (int j = 0; j < selectedCity.size(); j++) {
                if (duplicateCity.get(i).getCityAutoSuggestId().equals(selectedCity.get(j).getCityAutoSuggestId())) {
                    isUnique = false;
                    break;
                }
            }
            if (isUnique) {
                presentorNotCity.add(duplicateCity.get(i));
            }
        }
        if (!presentorNotCity.isEmpty()) {

            selectedCity.addAll(presentorNotCity);
        }


        if (!selectedCity.isEmpty()) {
            fetchedList.set(positionOfTabIndex, selectedCity);
        }

        return fetchedList;

    }


    public String getClimateIconForTest() {
        return climateIconForTest;
    }

    public int getIconCodeForTesting() {
        return iconCodeForTesting;
    }

    public TabLayout getTabLayout() {
        return cityTabLayout;
    }

    public String getTripEndDate() {
        return tripCity.getTripEndDate();
    }

    public String getTripEndDay() {
        return tripCity.getTripEndDate().split("-")[2];
    }

    public String getTripEndMonths() {
        return tripCity.getTripEndDate().split("-")[1];
    }

    public String getTripEndYear() {
        return tripCity.getTripEndDate().split("-")[0];
    }

    public String getTripStartDate() {
        return tripCity.getTripStartDate();
    }

    public String getTripStartDay() {
        return tripCity.getTripStartDate().split("-")[2];
    }

    public String getTripStartMonths() {
        return tripCity.getTripStartDate().split("-")[1];
    }

    public String getTripStartYear() {
        return tripCity.getTripStartDate().split("-")[0];
    }

    public void hideProgressDialog() {
        CustomProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismissDialog();
        }
    }

    public void hideTimer() {
        monthsView.setVisibility(View.VISIBLE);
        mCountdown.setVisibility(View.GONE);
    }

    public Date addDays(Date date, int days) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);

        return calendar.getTime();
    }

    public String calculateNights(String inputDate, String outputDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String days = null;
        try {
            Date date1 = sdf.parse(inputDate);
            Date date2 = sdf.parse(outputDate);

            long diff = date2.getTime() - date1.getTime();
            long difference = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            long daysNightCount = difference + 1;

            days = String.valueOf(daysNightCount);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days;
    }


    private String climateIconForTest;
    private int iconCodeForTesting;

    public String inputStreamToString(InputStream in) {
        try {
            int size = in.available();
            byte[] buffer = new byte[size];
            in.read(buffer, 0, size);
            return new String(buffer);
        } catch (IOException e) {
            Logr.e(e.getMessage());
            return null;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        openDetailsCLimateStatus = false;
        Logr.e(TAG + "onActivityResult: " + data);
        if (resultCode == 1 && requestCode == 101) {
            selectedCityPos = data.getIntExtra("SELECTED_INDEX", 0);
            cityTabLayout.x(selectedCityPos).i();
            appContext.setposition(selectedCityPos);

        } else if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case 110:

                    if (data.getBooleanExtra("internet", false)) {
                        errorInternetProblemDialog();


                    } else if (data.getIntExtra("SELECTED_INDEX", -1) == -1) {
                        errorFetchingData();

                    } else {
                        selectedCityPos = data.getIntExtra("SELECTED_INDEX", 0);
                        cityTabLayout.x(selectedCityPos).i();
                        appContext.setposition(selectedCityPos);
                    }

                    break;

                case 131:
                case 212:
                    selectedCityPos = data.getIntExtra("SELECTED_INDEX", 0);
                    cityTabLayout.x(selectedCityPos).i();
                    appContext.setposition(selectedCityPos);
                    break;

                case 1000:

                    if (data.getBooleanExtra("OPEN_CHECKIN", false)) {
                        openCalendarPicker(1000, false);

                    } else if (data.getBooleanExtra("IS_DONE_BTN", false)) {
                        openHotelListFragment();

                    } else {
                        openCalendarPicker(1001, data.getBooleanExtra("OPEN_CHECKOUT", false));
                    }


                    break;

                case 1001:

                    if (data.getBooleanExtra("OPEN_CHECKIN", false)) {
                        openCalendarPicker(1000, false);

                    } else {
                        openHotelListFragment();
                    }


                    break;


                case 101:

                    openBookAgainHotelScreen((GetBookingsResponse.UpcomingBooking) data.getSerializableExtra("UPCOMING_HOTEL_DATA"), data.getStringExtra("BOOKING_TYPE"));

                    break;

                case 107:

                    if (data.getBooleanExtra("fromCalender", false)) {
                        openHotelListFragment();
                    } else {
                        selectedCityPos = data.getIntExtra("SELECTED_INDEX", 0);
                        if (selectedCityPos == 0) {
                            selectedCityPos = 0;
                        } else {
                            selectedCityPos = selectedCityPos - 1;
                        }
                        cityTabLayout.x(selectedCityPos).i();

                    }
                    break;
                case 108:
                    selectedCityPos = data.getIntExtra("SELECTED_INDEX", 0);
                    cityTabLayout.x(selectedCityPos).i();


                    break;
                case 1007:

                    indexOfActiveItem = data.getIntExtra("index", 0);
                    bookingType = data.getStringExtra("booking_type").equals("past") ? "pastBookings" : "upcomingBookings";
                    setScreenData();
                    break;
                case 1009:

                    opnrTripActvityDBAfterDeleteion(false);
                    break;
                case 302:
                    selectedCityPos = data.getIntExtra("SELECTED_INDEX", 0);
                    cityTabLayout.x(selectedCityPos).i();


                    appContext.setposition(selectedCityPos);
                    if (data.getStringExtra("buttonType").equals("AttractionClick")) {
                        openPlaceActivity();
                    }
                    break;


            }


        }

    }


}
