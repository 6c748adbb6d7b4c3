package com.telvetia.pririlin.ui.trips;

import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.currency.CurrencyDataSource;
import com.telvetia.pririlin.data.local.currency.CurrencyLocalDataSource;
import com.telvetia.pririlin.data.local.currency.recentlyused.RecentCurrencyDataSource;
import com.telvetia.pririlin.data.local.currency.recentlyused.RecentlyUsedCurrencyLocalDataSource;
import com.telvetia.pririlin.data.local.currencycountry.CurrencyCountryDataSource;
import com.telvetia.pririlin.data.local.currencycountry.CurrencyCountryLocalDataSource;
import com.telvetia.pririlin.data.local.forex.ForexCurrencyDataSource;
import com.telvetia.pririlin.data.local.forex.ForexCurrencyLocalDataSource;
import com.telvetia.pririlin.data.model.currency.Forex;
import com.telvetia.pririlin.data.model.trips.CurrencyFlag;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName.FIREBASE_EVENT_NAME;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName.FIREBASE_PROPERTY_NAME;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.home.currency.CurrencyDialog;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.LocaleUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.RequestCodes.SCREEN_LIST;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

/**
 * Keypad and view state lives in fields that every handler below reads and writes, so the order of
 * calls matters. Operator presses move currentExp into expString, and evaluations write result and
 * the trip box. The box's text watcher then converts the box into the local amount. Both Forex
 * fields must be set before decideLocalAndTripViewVisibility runs, because it reads their rates,
 * codes and symbols.
 */
public class CurrencyForexActivity extends Fragment {
    @Bind(R.id.tv_trip_currency_header)
    TextView tvTripCurrencyHeader;
    @Bind(R.id.city_tab_layout)
    TabLayout cityTabLayout;
    @Bind(R.id.city_tab_linear_layout)
    LinearLayout cityTabLinearLayout;
    @Bind(R.id.tv_local_currency_header)
    TextView tvLocalCurrencyHeader;
    @Bind(R.id.tv_local_currency)
    TextView tvLocalCurrency;
    @Bind(R.id.tv_local_currency_exchange_value)
    TextView tvLocalCurrencyExchangeValue;
    @Bind(R.id.tv_local_symbol)
    TextView tvLocalSymbol;
    /**
     * Shows the converted amount. Tapping it copies the value with its grouping commas removed
     * (see onCurrencyViewClicked).
     */
    @Bind(R.id.tv_local_currency_value)
    TextView tvLocalCurrencyValue;
    @Bind(R.id.tv_zero)
    TextView tvZero;
    @Bind(R.id.tv_one)
    TextView tvOne;
    @Bind(R.id.tv_two)
    TextView tvTwo;
    @Bind(R.id.tv_three)
    TextView tvThree;
    @Bind(R.id.tv_four)
    TextView tvFour;
    @Bind(R.id.tv_five)
    TextView tvFive;
    @Bind(R.id.tv_six)
    TextView tvSix;
    @Bind(R.id.tv_seven)
    TextView tvSeven;
    @Bind(R.id.tv_eight)
    TextView tvEight;
    @Bind(R.id.tv_nine)
    TextView tvNine;
    @Bind(R.id.tv_ac)
    TextView tvAc;
    @Bind(R.id.tv_plus_minus)
    TextView tvPlusMinus;
    @Bind(R.id.tv_percent)
    TextView tvPercent;
    @Bind(R.id.tv_multiply)
    TextView tvMultiply;
    @Bind(R.id.tv_subtract)
    TextView tvSubtract;
    @Bind(R.id.tv_divide)
    TextView tvDivide;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.tv_decimal)
    TextView tvDecimal;
    @Bind(R.id.tv_equals)
    TextView tvEquals;
    @Bind(R.id.tv_trip_currency_name)
    TextView tvTripCurrencyName;
    /**
     * Moves with the trip-side views in setAnimation, mirroring localSeparatorView on the other
     * side.
     */
    @Bind(R.id.view11)
    View view11;
    @Bind(R.id.tv_trip_currency_exchange_value)
    TextView tvTripCurrencyExchangeValue;
    @Bind(R.id.tv_trip_currency)
    TextView tvTripCurrencySymbol;
    /**
     * Holds the amount in the trip currency, entered by keypad or paste. Its text watcher drives
     * every conversion into the local amount.
     */
    @Bind(R.id.tv_trip_currency_box)
    TextView tvTripCurrencyBox;
    @Bind(R.id.tv_erase)
    ImageView tvErase;
    @Bind(R.id.view1)
    View view1;
    @Bind(R.id.trips_image_pager)
    ViewPager tripImagePager;
    @Bind(R.id.view2)
    View localSeparatorView;
    @Bind(R.id.view_switch)
    ImageView viewSwitch;

    /**
     * Root view from onCreateView; setNumberOnClickListener looks up the digit keys in it.
     */
    private View view;

    /**
     * The operator key currently shown highlighted, or null when none is.
     */
    private TextView activeOperator;
    /**
     * Index in tripCityList of the city being shown. It is updated on tab selection and reapplied
     * by selectTab.
     */
    private int selectedPos;
    private TabLayout.OnTabSelectedListener cityTabLayoutSelectedListener;
    private ArrayList<TripCity> tripCityList;
    private CurrencyCountryLocalDataSource currencyCountryLocalDataSource;
    private ForexCurrencyLocalDataSource forexCurrencyLocalDataSource;

    private String tripId;
    private String cityName;
    private String cityId;
    private String tripSymbol;
    private String flagUnicode;

    /**
     * Set once the current operand holds a "." so that a second point is refused. Evaluations also
     * set it when the displayed result has a fraction.
     */
    private boolean isDecimalClicked;
    /**
     * True right after an operator key, so the next digit starts a new operand instead of being
     * appended.
     */
    private boolean isOperatorClicked;
    /**
     * True after a failed evaluation. Operator, decimal and equals handling stop until a digit,
     * erase or AC clears it.
     */
    private boolean isError;
    /**
     * Set when a currency is picked or swapped, so the next equals re-evaluates even without a new
     * number; evaluateExpression clears it.
     */
    private boolean isCurrencyChanged;

    private DecimalFormat decimalFormat;
    private DecimalFormat localCurrencyFormat;
    private UserPreference userPreference;
    private SearchContext searchContext;
    /**
     * Trip rate divided by local rate. A trip amount is divided by this value to get the local
     * amount.
     */
    private double exchangeValue;

    /**
     * Currency the trip amount is converted into.
     */
    private Forex localCurrencyForex;
    /**
     * Currency the keypad amount is entered in.
     */
    private Forex tripCurrencyForex;

    /**
     * Created on first use by createCurrenciesDialog and reused afterwards.
     */
    private CurrencyDialog currencyDialog;

    /**
     * Full currency list from the local database. It stays null until the first load, and
     * openCurrenciesPicker treats null as the signal to start that load.
     */
    private List<Forex> currenciesList;
    /**
     * Recently used currencies in sorted order. The list from the last non-empty load is kept.
     */
    private List<Forex> recentCurrencies;
    private NavigationActivity rootActivity;
    private ArrayList<CurrencyFlag> currencyFlagList;

    /**
     * Which side the picker was opened for; proceedWithCurrencySelection applies the pick to that
     * side.
     */
    private boolean isTripCurrencyClicked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a NavigationActivity, because all toolbar and drawer calls below go
        // through this cast reference.
        rootActivity = (NavigationActivity) getActivity();

    }

    public void onBackPressed() {

    }

    /**
     * Chooses the split-screen layout when the host activity is in multi-window mode. The check
     * exists only on API 24 (N) and later, and any exception counts as not in multi-window. The
     * arguments are read here, before onViewCreated needs them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                ifDeviceIsInMultiMode = getActivity().isInMultiWindowMode();
            } catch (Exception e) {
                ifDeviceIsInMultiMode = false;

            }
        }

        view = inflater.inflate(ifDeviceIsInMultiMode ?
                R.layout.activity_currency_forex_splitscreen : R.layout.activity_currency_forex, container, false);
        getIntentData();
        return view;
    }

    /**
     * Copies the fragment arguments into fields; without arguments the fields keep their defaults.
     * CITY_ID becomes originalcityId, which is used to pre-select a tab. CITY_UNIQUE_ID becomes
     * cityId, the key under which the currency pair is saved.
     */
    private void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            indexOfActiveItem = bundle.getInt("INDEX_OF_ACTIVE_ITEM", 0);
            tripCityList = (ArrayList<TripCity>) bundle.getSerializable("PARENT_TRIP_LIST");
            originalcityId = bundle.getString("CITY_ID");
            selectedPos = bundle.getInt("SELECTED_INDEX", 0);
            tripId = bundle.getString("TRIP_ID");
            cityName = bundle.getString("CITY_NAME");
            cityId = bundle.getString("CITY_UNIQUE_ID");
            tripSymbol = bundle.getString("TRIP_CURRENCY");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The setup order follows what each step needs. Views are bound before any of them is
        // touched, and CURRENCY_IN is localised before headers are compared with it. The
        // country-to-currency map is requested before setUpTabs reads it, and the formatters exist
        // before anything is formatted. The image pager is attached before the tabs are built,
        // because setUpTabs clears whatever tabs the pager created.
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        CURRENCY_IN = getString(R.string.currency_in);
        searchContext = new SearchContext(getContext());
        userPreference = new UserPreference(getContext());
        createTripSymbolData();
        setDecimalFormatter();
        setNumberOnClickListener();
        setTextWatcher();
        initUI();
        setupImagePager();
        // With several cities, the tab bar picks the city and loads its currencies. With one city,
        // the bar is hidden and that city's saved pair is loaded directly.
        if (tripCityList.size() > 1) {
            rootActivity.showToolbarTitle(getContext().getString(R.string.currency_calculator));
            initTabView();
        } else {
            rootActivity.showToolbarTitle(cityName);
            cityTabLayout.setVisibility(View.GONE);
            cityTabLinearLayout.setVisibility(View.GONE);
            FirebaseAnalyticsTrack.getInstance(getContext()).logEventWithProperty("selected_city_bar",
                    "city_name", cityName);
            checkIfForexSelectionIsCached(tripId, cityId);
        }

        initFirebaseAnalytics(FIREBASE_EVENT_NAME.mbb_forex_screen.name());
        new AppContext(getContext()).setCurrentScreen(SCREEN_LIST.FOREX_CURRENCY.name());
        // Tells the calling trips fragment which city was last shown here. The target must be a
        // TripsFragment1, or the cast fails.
        if (getTargetFragment() != null) {
            ((TripsFragment1) getTargetFragment()).selectedCityPosFromHotelInfo = selectedPos;
            ((TripsFragment1) getTargetFragment()).fromHotelInfo = true;
        }
    }

    /**
     * Builds one pager page per city in list order. Each page carries its image URL, its own
     * status and, as trip_status, the status of the last city. Index size-1 is read first, so the
     * list must not be empty.
     */
    private void setupImagePager() {
        ArrayList<HashMap<String, String>> image_list = new ArrayList<>();
        String ltscbt = null;
        int ltsci = tripCityList.size() - 1;
        ltscbt = tripCityList.get(ltsci).getCityCurrentStatus();
        for (int i = 0; i < tripCityList.size(); i++) {
            HashMap<String, String> item = new HashMap<>();
            item.put("city_image_url", tripCityList.get(i).getCityImageUrl());
            item.put("booking_type", tripCityList.get(i).getCityCurrentStatus());
            item.put("trip_status", ltscbt);
            image_list.add(item);
        }
        ViewSliderPririLinAdapter tripImageViewPagerAdapter =
                new ViewSliderPririLinAdapter(getContext(), image_list, true);
        tripImagePager.setAdapter(tripImageViewPagerAdapter);
        // Links the tab bar to the pager without auto refresh; setUpTabs later replaces these tabs
        // with custom ones.
        cityTabLayout.setupWithViewPager(tripImagePager, false);
    }

    private void initUI() {
        setUpToolBar();
        setPaddingForClearButton();
    }

    private void setPaddingForClearButton() {
        // Low and medium density screens get a smaller padding around the erase button
        int paddingRes;
        // The comparison is inclusive: 240 dpi and below get margin_4 on all four sides, and
        // higher densities get margin_16.
        if (getResources().getConfiguration().densityDpi <= 240) {
            paddingRes = R.dimen.margin_4;
        } else {
            paddingRes = R.dimen.margin_16;
        }
        tvErase.setPadding((int) getResources().getDimension(paddingRes), (int) getResources().getDimension(paddingRes),
                (int) getResources().getDimension(paddingRes), (int) getResources().getDimension(paddingRes));
    }

    /**
     * Loads the saved pair for the starting city, builds the tabs, and only then registers the
     * listener, so the selection TabLayout makes when the first tab is added does not reach it.
     * The pre-selection from originalcityId then runs through the listener, and selectTab follows
     * with selectedPos.
     */
    private void initTabView() {
        checkIfForexSelectionIsCached(tripId, cityId);
        setUpTabs();
        setTabClickListener();
        if (citySelectedPosition >= 0) cityTabLayout.getTabAt(citySelectedPosition).select();
        selectTab();
    }

    private void selectTab() {
        // Selects the tab at selectedPos 100 ms later on the main thread. Because this runs after
        // the synchronous pre-selection in initTabView, selectedPos decides the final tab when
        // both are set.
        int delay = 100;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            cityTabLayout.getTabAt(selectedPos).select();
        }, delay);

    }

    private void setUpToolBar() {
        // Disables the drawer and the right navigation button on the host while this screen is
        // shown.
        rootActivity.disableDrawer();
        rootActivity.disableRightNavButton();
    }


    private void setUpTabs() {
        cityTabLayout.setVisibility(View.VISIBLE);
        cityTabLinearLayout.setVisibility(View.VISIBLE);
        int tabCount = tripCityList.size();
        // Finds the pre-selected city by building a probe TripCity that holds only the unique id
        // and passing it to indexOf, so the match depends on TripCity.equals. A result of -1 means
        // no pre-selection.
        if (!(originalcityId == null || originalcityId.isEmpty())) {
            TripCity tripCity = new TripCity();
            tripCity.setCityUniqueId(originalcityId);
            citySelectedPosition = tripCityList.indexOf(tripCity);
        }

        // Clears the tabs left by setupWithViewPager and adds one per city, with the city name as
        // text and the auto-suggest id as tag.
        cityTabLayout.removeAllTabs();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = cityTabLayout.newTab();
            tab.setText(tripCityList.get(i).getCityName());
            tab.setTag(tripCityList.get(i).getCityAutoSuggestId());
            cityTabLayout.addTab(tab, i);
        }

        for (int i = 0; i < cityTabLayout.getTabCount(); i++) {
            cityTabLayout.getTabAt(i).setCustomView(R.layout.calculator_tab_autosize_text);
            TextView mTextView = (TextView) cityTabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text);

            TextView two_bit_view = (TextView) cityTabLayout.getTabAt(i).getCustomView().findViewById(R.id.two_bit_flag_view);
            TextView three_bit_view = (TextView) cityTabLayout.getTabAt(i).getCustomView().findViewById(R.id.three_bit_flag_view);

            ImageView two_bit = (ImageView) cityTabLayout.getTabAt(i).getCustomView().findViewById(R.id.two_bit_flag_imageview);
            ImageView three_bit = (ImageView) cityTabLayout.getTabAt(i).getCustomView().findViewById(R.id.three_bit_flag_imageview);

            // The flag label's symbol comes from the city's country code, through tripSymbolList
            // to a currency code, and then through getSymbolForCountry.
            String SymbolByCountryCode = getSymbolForCountry(tripSymbolList.get(tripCityList.get(i).getCityCountryCode()));

            // Symbols shorter than three characters, such as "$", use the two-wide views; symbols
            // of three or more characters use the three-wide ones.
            if (SymbolByCountryCode.length() < 3) {
                two_bit_view.setVisibility(View.VISIBLE);
                three_bit_view.setVisibility(View.GONE);
                two_bit.setVisibility(View.VISIBLE);
                three_bit.setVisibility(View.GONE);
                two_bit_view.setText(SymbolByCountryCode);
            } else {
                three_bit_view.setVisibility(View.VISIBLE);
                two_bit_view.setVisibility(View.GONE);
                three_bit.setVisibility(View.VISIBLE);
                two_bit.setVisibility(View.GONE);
                three_bit_view.setText(SymbolByCountryCode);
            }

            mTextView.setText(tripCityList.get(i).getCityName());
        }

        // Scrollable mode, then weight 1 on each child of the TabLayout's first child (the strip
        // holding the tab views), so the tabs share any spare width.
        cityTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        ViewGroup slidingTabStrip = (ViewGroup) cityTabLayout.getChildAt(0);
        for (int i = 0; i < cityTabLayout.getTabCount(); i++) {
            View tab = slidingTabStrip.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tab.getLayoutParams();
            layoutParams.weight = 1;
            tab.setLayoutParams(layoutParams);
        }

    }

    /**
     * Returns the symbol of the first currency whose code equals the given one. It returns the
     * literal "KM" when the list is not loaded yet or nothing matches, including a null code from
     * an unknown country.
     */
    private String getSymbolForCountry(String currencyCode) {
        if (currenciesList == null) return "KM";
        for (Forex forex : currenciesList) {
            if (forex.getTo().equals(currencyCode)) {
                return forex.getSymbol();
            }
        }
        return "KM";
    }

    private void createTripSymbolData() {
        // Requests the country-to-currency map for the trip's cities. When no data comes back the
        // map is replaced by an empty one, so setUpTabs falls back to "KM" for every tab.
        new CurrencyCountryLocalDataSource(getContext()).getCurrencyCodeFromTripList(new CurrencyCountryDataSource.GetCurrencyCodeListCallback() {
            @Override
            public void onCurrencyCodeList(Map<String, String> tripSymbolList) {
                // The parameter shadows the field of the same name, hence the qualified reference.
                CurrencyForexActivity.this.tripSymbolList = tripSymbolList;

            }

            @Override
            public void onDataNotAvailable() {
                tripSymbolList = new HashMap<>();
            }
        }, tripCityList);
    }


    private void setTabClickListener() {
        cityTabLayoutSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching city updates the shared city state, resolves the new city's currency
                // into tripSymbol and reloads that city's saved pair. tripSymbol is requested
                // first because, when no pair is saved, setUpLocalAndTripViews reads it to choose
                // the trip currency.
                TripCity city = tripCityList.get(tab.getPosition());
                selectedPos = tab.getPosition();
                cityName = city.getCityName();
                FirebaseAnalyticsTrack.getInstance(getContext()).logEventWithProperty("selected_city_bar",
                        "city_name", cityName);
                getTripCurrency(city.getCityCountryCode());
                tripId = city.getTripId();
                cityId = city.getCityUniqueId();
                checkIfForexSelectionIsCached(city.getTripId(), city.getCityUniqueId());
                if (getTargetFragment() != null) {
                    ((TripsFragment1) getTargetFragment()).selectedCityPosFromHotelInfo = selectedPos;
                    ((TripsFragment1) getTargetFragment()).fromHotelInfo = true;
                }
                initFirebaseAnalytics(FIREBASE_EVENT_NAME.mbb_forex_selected_citybar.name());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        cityTabLayout.addOnTabSelectedListener(cityTabLayoutSelectedListener);

    }

    private void getTripCurrency(String cityCountryCode) {
        // Resolves a country code into a currency code stored in tripSymbol. When none is found,
        // tripSymbol becomes empty, which makes setUpLocalAndTripViews use the US dollar default.
        new CurrencyCountryLocalDataSource(getContext()).getCurrencyCodeFromCountryCode(new CurrencyCountryDataSource.GetCurrencyCodeCallback() {

            @Override
            public void onCurrencyCode(String currencyCode) {
                tripSymbol = currencyCode;
            }

            @Override
            public void onDataNotAvailable() {
                tripSymbol = "";
            }
        }, cityCountryCode);
    }

    /**
     * Loads the pair saved for this trip and city. The list is read as local at index 0 and trip
     * at index 1, the same order updateForexSelectionDb saves them in. Blank saved headers fall
     * back to the default ones. Either way the full currency list is fetched next, and the flag
     * passed with it says whether the pair came from storage, which decides how the views are set
     * up.
     */
    private void checkIfForexSelectionIsCached(String tripId, String cityId) {
        if (forexCurrencyLocalDataSource == null)
            forexCurrencyLocalDataSource = new ForexCurrencyLocalDataSource(getContext());
        forexCurrencyLocalDataSource.getCityForexCurrencies(new ForexCurrencyDataSource.GetForexCallback() {
            @Override
            public void onForexCurrenciesLoaded(List<Forex> forexCurrenciesList, String sourceCurrencyName, String destinationCurrencyName) {
                localCurrencyForex = forexCurrenciesList.get(0);
                tripCurrencyForex = forexCurrenciesList.get(1);
                if (sourceCurrencyName.isEmpty() || destinationCurrencyName.isEmpty()) {
                    setDefaultHeaders();
                } else {
                    tvLocalCurrencyHeader.setText(sourceCurrencyName);
                    tvTripCurrencyHeader.setText(destinationCurrencyName);
                }
                fetchCurrenciesListFromDb(false, true);

            }

            @Override
            public void onDataNotAvailable() {
                setDefaultHeaders();
                fetchCurrenciesListFromDb(false, false);
            }
        }, tripId, cityId);
    }

    /**
     * Default headers: the local side gets the generic label and the trip side gets CURRENCY_IN
     * plus the city name. onViewClicked refuses to open the picker for a side whose header starts
     * with CURRENCY_IN.
     */
    private void setDefaultHeaders() {
        tvLocalCurrencyHeader.setText(R.string.your_currency);
        tvTripCurrencyHeader.setText(CURRENCY_IN + cityName);
    }

    /**
     * Builds the picker once. A pick is applied to the side held in isTripCurrencyClicked, then
     * stored as recently used, and the recent list is reloaded with fromClick false so the picker
     * does not reopen.
     */
    private void createCurrenciesDialog() {
        currencyDialog = new CurrencyDialog(getActivity(), new CurrencyDialog.CurrencyDialogCallBack() {
            @Override
            public void onCurrencySelected(Forex forex) {
                proceedWithCurrencySelection(forex);
                new RecentlyUsedCurrencyLocalDataSource(getContext()).addCurrencySynchronously(new RecentCurrencyDataSource.AddCurrencyCallback() {

                    @Override
                    public void onCurrencyAdded() {
                        getRecentCurrencies(false);

                    }

                    @Override
                    public void onError() {

                    }
                }, forex);

            }

            @Override
            public void onCancelled() {

            }

            @Override
            public void closeCDialog() {

            }

        }, navigationActivity);

    }

    /**
     * Loads every currency into currenciesList. With a non-empty list, the views are built either
     * from the user's preference (no saved pair) or from the saved pair; then the preferred
     * currency code is chosen and marked as recently used. With an empty list nothing is shown,
     * except a network toast when the load came from a user tap.
     */
    public void fetchCurrenciesListFromDb(final Boolean fromClick, boolean isForexFetched) {
        CurrencyLocalDataSource currencyLocalDataSource =
                new CurrencyLocalDataSource(getContext());
        currencyLocalDataSource.getAllCurrenciesSynchronously(new CurrencyDataSource.GetCurrenciesCallback() {
            @Override
            public void onCurrenciesLoaded(List<Forex> currenciesListNew) {
                currenciesList = currenciesListNew;

                if (currenciesList != null && currenciesList.size() > 0) {
                    if (!isForexFetched) {
                        setUpLocalAndTripViews();
                    } else {
                        decideLocalAndTripViewVisibility();
                    }

                    // Preferred code order: a logged-in user's own preference, then the guest
                    // preference, then the usd string resource. A guest uses only the guest
                    // preference, then usd.
                    String prefCurrency;
                    if (userPreference.getLogin()) {
                        prefCurrency = userPreference.getUserPreferredCurrency();
                        if (prefCurrency == null) {
                            prefCurrency = userPreference.getGuestPreferredCurrency();
                        }
                        if (prefCurrency == null) {
                            prefCurrency = getString(R.string.usd);

                        }
                    } else {
                        if (userPreference.getGuestPreferredCurrency() != null) {
                            prefCurrency = userPreference.getGuestPreferredCurrency();
                        } else {
                            prefCurrency = getString(R.string.usd);

                        }
                    }
                    getUserPreferred(prefCurrency, fromClick);
                } else {
                    if (fromClick) {
                        new AppToast(getContext()).show(getString(R.string.check_network_connection), Toast.LENGTH_LONG);
                    }
                }
            }

            @Override
            public void onDataNotAvailable() {
                // No data: both sides become a US dollar Forex with rate 1, so any later exchange
                // value works out to 1. The views are not refreshed here.
                Logr.e("Morefilters currencies no data available");
                localCurrencyForex = new Forex();
                localCurrencyForex.setLabel("US Dollar");
                localCurrencyForex.setTo("USD");
                localCurrencyForex.setRate("1");
                tripCurrencyForex = new Forex();
                tripCurrencyForex.setLabel("US Dollar");
                tripCurrencyForex.setTo("USD");
                tripCurrencyForex.setRate("1");
            }
        });

    }

    public void getRecentCurrencies(final Boolean fromClick) {
        // Reloads the recent list and sorts it by the natural order of Forex; an empty result
        // keeps the previous list. With fromClick true, this is the last step of the chain started
        // by openCurrenciesPicker, and it then shows the dialog.
        new RecentlyUsedCurrencyLocalDataSource(getContext()).
                getAllCurrenciesSynchronously(new RecentCurrencyDataSource.GetCurrenciesCallback() {
                    @Override
                    public void onCurrenciesLoaded(List<Forex> currencies) {
                        if (currencies != null && currencies.size() > 0) {
                            recentCurrencies = currencies;
                            Collections.sort(recentCurrencies);
                        }

                        if (fromClick) openCurrenciesPicker();
                    }

                    @Override
                    public void onDataNotAvailable() {

                    }
                });
    }

    /**
     * Codes of five or more characters are not looked up; only the recent list is reloaded.
     * Shorter codes are matched with contains against each currency's code, so the first entry in
     * list order that contains the trimmed code wins; that currency is stored as recent and the
     * recent list reloads. When nothing matches, the recent list is not reloaded and a pending
     * picker does not open.
     */
    private void getUserPreferred(String currencyCode, Boolean fromClick) {

        if (!(currencyCode.length() < 5)) {
            getRecentCurrencies(fromClick);
            return;
        }

        for (Forex forex : currenciesList) {
            if ((forex.getTo().contains(currencyCode.trim()))) {
                new RecentlyUsedCurrencyLocalDataSource(getContext()).
                        addCurrencySynchronously(new RecentCurrencyDataSource.AddCurrencyCallback() {
                            @Override
                            public void onCurrencyAdded() {
                                getRecentCurrencies(fromClick);
                            }

                            @Override
                            public void onError() {

                            }
                        }, forex);
                return;
            }
        }

    }

    /**
     * When the list is not loaded yet, the load starts with fromClick true, and the dialog opens
     * at the end of that chain through getRecentCurrencies. Otherwise the dialog opens at once
     * with the current recent list, which may still be null.
     */
    public void openCurrenciesPicker() {
        if (currenciesList == null) {
            fetchCurrenciesListFromDb(true, true);

        } else {
            if (currencyDialog == null) {
                createCurrenciesDialog();
            }
            currencyDialog.showDialog(currenciesList, recentCurrencies);
        }
    }

    private void setTextWatcher() {
        tvTripCurrencyBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text is replaced by "0", which runs this watcher again and zeroes the
                // local amount. Any text other than "0" goes through onEqualsClicked(true, false),
                // which leaves the box as typed and recomputes only the local amount.
                // setErrorState sets isError before it writes the error text, so the evaluation
                // that text triggers does nothing.
                if (tvTripCurrencyBox.getText().toString().isEmpty()) {
                    tvTripCurrencyBox.setText(getString(R.string._0));
                } else if (!tvTripCurrencyBox.getText().toString().equals(getString(R.string._0))) {
                    onEqualsClicked(true, false);
                    return;
                }
                tvLocalCurrencyValue.setText(getString(R.string._0));
            }
        });
    }

    /**
     * Marks the currency change for the next equals, then saves both Forex objects as JSON,
     * together with the current header texts, under this trip and city. Both callbacks redraw the
     * views, so a failed save still shows the new selection.
     */
    private void updateForexSelectionDb() {
        isCurrencyChanged = true;
        if (forexCurrencyLocalDataSource == null)
            forexCurrencyLocalDataSource = new ForexCurrencyLocalDataSource(getContext());
        String localCurrencyForexString = new Gson().toJson(localCurrencyForex);
        String tripCurrencyForexString = new Gson().toJson(tripCurrencyForex);
        String localCurrencyHeader = tvLocalCurrencyHeader.getText().toString();
        String tripCurrencyHeader = tvTripCurrencyHeader.getText().toString();
        forexCurrencyLocalDataSource.updateOrInsertCityForex(new ForexCurrencyDataSource.UpdateForexCallback() {
            @Override
            public void onForexUpdated() {
                decideLocalAndTripViewVisibility();

            }

            @Override
            public void onError() {
                decideLocalAndTripViewVisibility();

            }
        }, tripId, cityId, localCurrencyForexString,
                tripCurrencyForexString, localCurrencyHeader, tripCurrencyHeader);
    }

    /**
     * The exchange value is computed first because both text views format it, and the local
     * section is made visible before it is filled. The flag lookups read each side's code, so both
     * Forex fields must be set.
     */
    private void decideLocalAndTripViewVisibility() {
        calculateExchangeValue();
        showLocalCurrencySection();
        updateLocalTripCurrencyTextViews(localCurrencyForex, tripCurrencyForex);
        setFlagForCurrency(localCurrencyForex.getTo().trim(), true);
        setFlagForCurrency(tripCurrencyForex.getTo().trim(), false);
    }

    private void calculateExchangeValue() {
        if (tripCurrencyForex != null && localCurrencyForex != null) {
            // Example: trip rate "83" and local rate "1" give 83, so a trip amount of 830 shows as
            // 10 on the local side. An empty or non-numeric rate string throws
            // NumberFormatException.
            exchangeValue = Double.parseDouble(tripCurrencyForex.getRate()) / Double.parseDouble(localCurrencyForex.getRate());
        }
    }

    /**
     * Reverse of showLocalCurrencySection; it also clears the trip rate line.
     */
    private void hideLocalCurrencySection() {
        tvLocalCurrencyExchangeValue.setVisibility(View.GONE);
        tvLocalCurrency.setVisibility(View.GONE);
        tvLocalSymbol.setVisibility(View.GONE);
        tvLocalCurrencyValue.setVisibility(View.GONE);
        localSeparatorView.setVisibility(View.GONE);
        tvTripCurrencyExchangeValue.setText("");
    }

    private void showLocalCurrencySection() {
        tvLocalCurrencyExchangeValue.setVisibility(View.VISIBLE);
        tvLocalCurrency.setVisibility(View.VISIBLE);
        tvLocalSymbol.setVisibility(View.VISIBLE);
        tvLocalCurrencyValue.setVisibility(View.VISIBLE);
        localSeparatorView.setVisibility(View.VISIBLE);
    }

    /**
     * EUR maps straight to the euro flag. For other codes, the method asks which countries use the
     * currency: exactly one country is looked up in the flag list, while several or none give the
     * black flag. The callback writes the field flagUnicode, and that field's value is what is
     * returned.
     */
    private String getFlagForCurrency(String currencyCode) {
        if (currencyCode.equals("EUR")) {
            return getString(R.string.euro_flag);
        }
        if (currencyCountryLocalDataSource == null)
            currencyCountryLocalDataSource = new CurrencyCountryLocalDataSource(getContext());
        currencyCountryLocalDataSource.getCountryCodeFromCurrencyCode(new CurrencyCountryDataSource.GetCountryCodeCallback() {

            @Override
            public void onCurrencyCode(ArrayList<String> countryCodeList) {
                if (countryCodeList.size() == 1) {
                    String flagCode = countryCodeList.get(0);
                    // The flag list is parsed once from the raw countryflag JSON and then cached.
                    // The binary search below needs the list sorted by code in String.compareTo
                    // order.
                    if (currencyFlagList == null || currencyFlagList.isEmpty()) {
                        String stringjsonFlags = inputStreamToString(getResources().openRawResource(R.raw.countryflag));
                        Type listType = new TypeToken<ArrayList<CurrencyFlag>>() {
                        }.getType();
                        currencyFlagList = new Gson().fromJson(stringjsonFlags, listType);
                    }
                    // Example: with codes at positions 0 to 9, the first probe is 4. A larger code
                    // there moves endIndex to 3, and a smaller one moves startIndex to 5.
                    int startIndex = 0;
                    int endIndex = currencyFlagList.size() - 1;
                    int middleIndex = -1;
                    boolean isCodeFound = false;
                    while (startIndex <= endIndex) {
                        middleIndex = startIndex + (endIndex - startIndex) / 2;

                        // Check if flagCode is present at mid
                        if (currencyFlagList.get(middleIndex).getCode().compareTo(flagCode) == 0) {
                            // Code is found
                            isCodeFound = true;
                            break;
                        } else if (currencyFlagList.get(middleIndex).getCode().compareTo(flagCode) > 0) {
                            // If mid is greater than flagCode, ignore right half
                            endIndex = middleIndex - 1;
                        } else {
                            // If mid is smaller than flagCode, ignore left half
                            startIndex = middleIndex + 1;
                        }
                    }

                    if (!isCodeFound) flagUnicode = getString(R.string.black_flag_unicode);
                    else flagUnicode = currencyFlagList.get(middleIndex).getUnicode();

                } else {
                    flagUnicode = getString(R.string.black_flag_unicode);
                }

            }


        }, currencyCode);
        return flagUnicode;
    }

    /**
     * Same cached list and binary search, keyed directly by a country code; a code not in the list
     * gives the black flag string.
     */
    private String getFlagForCountry(String countryCode) {
        if (currencyFlagList == null || currencyFlagList.isEmpty()) {
            InputStream inputStream = getResources().openRawResource(R.raw.countryflag);
            String stringjsonFlags = inputStreamToString(inputStream);
            Type listType = new TypeToken<ArrayList<CurrencyFlag>>() {
            }.getType();
            currencyFlagList = new Gson().fromJson(stringjsonFlags, listType);
        }

        int startIndex = 0;
        int endIndex = currencyFlagList.size() - 1;
        int middleIndex = -1;
        boolean isCodeFound = false;
        while (startIndex <= endIndex) {
            middleIndex = startIndex + (endIndex - startIndex) / 2;

            // Check if countryCode is present at mid
            if (currencyFlagList.get(middleIndex).getCode().compareTo(countryCode) == 0) {
                // Code is found
                isCodeFound = true;
                break;
            } else if (currencyFlagList.get(middleIndex).getCode().compareTo(countryCode) > 0) {
                // If mid is greater than countryCode, ignore right half
                endIndex = middleIndex - 1;
            } else {
                // If mid is smaller than countryCode, ignore left half
                startIndex = middleIndex + 1;
            }
        }
        return !isCodeFound ?
                getString(R.string.black_flag_unicode) : currencyFlagList.get(middleIndex).getUnicode();
    }

    /**
     * The parameters only gate the two blocks; the texts are built from the fields, which are what
     * callers pass in. Writing the trip box's own text back runs the text watcher, so the local
     * amount is recomputed at the new rate. Example with exchangeValue 83: the trip line shows 1 =
     * 0.013, because 1/83 = 0.01204 is rounded up to three digits.
     */
    private void updateLocalTripCurrencyTextViews(Forex localCurrencyForex, Forex tripCurrencyForex) {
        if (localCurrencyForex != null) {
            tvLocalSymbol.setText(this.localCurrencyForex.getSymbol());
            tvLocalCurrencyExchangeValue.setText(" [ " + this.localCurrencyForex.getSymbol() + " 1 = " +
                    this.tripCurrencyForex.getSymbol() + " " + decimalFormat.format(exchangeValue) + " ]");
            tvLocalCurrencyExchangeValue.setVisibility(View.VISIBLE);
        }


        if (tripCurrencyForex != null) {
            try {
                setTvTripCurrencyBox(tvTripCurrencyBox.getText().toString());
            } catch (Exception e) {
                Logr.e(e.getMessage());
                tvTripCurrencyBox.setText(getString(R.string._0));
                setErrorState();
            }
            tvTripCurrencySymbol.setText(this.tripCurrencyForex.getSymbol());
            tvTripCurrencyExchangeValue.setText(" [ " + this.tripCurrencyForex.getSymbol() + " 1 = " +
                    this.localCurrencyForex.getSymbol() + " " + decimalFormat.format((double) (1 / exchangeValue)) + " ]");
            tvTripCurrencyExchangeValue.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The flag text goes through Html.fromHtml and is joined to the currency label with a space. A
     * null Forex on the chosen side leaves its view unchanged.
     */
    private void setFlagForCurrency(String currencyCode, boolean localCurrency) {
        String flagUnicode = getFlagForCurrency(currencyCode);
        if (localCurrency) {
            if (this.localCurrencyForex == null) return;
            tvLocalCurrency.setText(Html.fromHtml(flagUnicode) + " " + this.localCurrencyForex.getLabel());
        } else {
            if (tripCurrencyForex == null) return;
            tvTripCurrencyName.setText(Html.fromHtml(flagUnicode) + " " + tripCurrencyForex.getLabel());
        }
    }

    /**
     * Used when no pair is saved for the city. The trip side is the first listed currency whose
     * trimmed code equals tripSymbol and whose rate is not empty, or else the US dollar default.
     * The local side is built from the user's stored currency symbol, code and label, with the
     * rate taken from SearchContext.
     */
    private void setUpLocalAndTripViews() {


        if (tripSymbol == null || tripSymbol.isEmpty()) {
            setTripCurrencyToDefault();

        } else {
            tripCurrencyForex = null;
            for (Forex forex : currenciesList) {

                if (tripSymbol.equals(forex.getTo().trim()) && !forex.getRate().isEmpty()) {
                    tripCurrencyForex = forex;
                    break;
                }
            }
            if (tripCurrencyForex == null) setTripCurrencyToDefault();
        }
        localCurrencyForex = new Forex();
        localCurrencyForex.setSymbol(userPreference.getUserPreferredCurrencySymbol());
        localCurrencyForex.setRate(String.valueOf(searchContext.getForexRate()));
        localCurrencyForex.setTo(userPreference.getUserPreferredCurrency());
        localCurrencyForex.setLabel(userPreference.getUserPreferredCurrencyLabel());
        decideLocalAndTripViewVisibility();
    }

    /**
     * Applies the pick to the side chosen in onViewClicked and relabels that side's header. The
     * headers are saved with the pair, so they come back on the next load.
     */
    private void proceedWithCurrencySelection(Forex forex) {
        if (isTripCurrencyClicked) {
            FirebaseAnalyticsTrack.getInstance(getContext()).
                    logEventWithProperty(
                            "city_currency", "currency_name",
                            forex.toString());
            tripCurrencyForex = forex;
            tvTripCurrencyHeader.setText(R.string.source_currency);

        } else {
            FirebaseAnalyticsTrack.getInstance(getContext()).
                    logEventWithProperty(
                            "user_currency", "currency_name",
                            forex.toString());
            localCurrencyForex = forex;
            tvLocalCurrencyHeader.setText(R.string.target_currency);
        }

        updateForexSelectionDb();

    }

    /**
     * Default trip side: US dollar with rate "1" and the shared dollar symbol constant.
     */
    private void setTripCurrencyToDefault() {
        tripCurrencyForex = new Forex();
        tripCurrencyForex.setSymbol(Constants.DEFAULT_DOLLAR);
        tripCurrencyForex.setLabel("US Dollar");
        tripCurrencyForex.setTo("USD");
        tripCurrencyForex.setRate("1");
    }

    private void setDecimalFormatter() {
        decimalFormat = new DecimalFormat();
        localCurrencyFormat = new DecimalFormat();
        // CEILING rounds toward positive infinity: with a default pattern of three fraction
        // digits, 0.3331 shows as 0.334 and -0.3339 as -0.333. localCurrencyFormat keeps the
        // default grouping, so 1250.5 shows as 1,250.5.
        decimalFormat.setRoundingMode(RoundingMode.CEILING);
        // No thousands grouping: the trip box is read back as a number ("1,250.5" would not parse).
        decimalFormat.setGroupingUsed(false);
    }

    private void setNumberOnClickListener() {
        View.OnClickListener numberBtnOnClickListener = view -> {
            try {
                TextView tv = (TextView) (view);

                isNumberClicked = true;
                // After an operator, the digit starts a fresh operand: currentExp is replaced and
                // the box shows just this digit.
                if (isOperatorClicked) {
                    currentExp = String.valueOf(LocaleUtils.convertToEnglish(getContext(), ((TextView) view).getText().toString()));
                    setTvTripCurrencyBox(((TextView) view).getText().toString());
                    isOperatorClicked = false;
                } else {
                    // A box holding only "0", or the error state, is replaced rather than appended
                    // to. After AC or an error currentExp is empty, so it becomes just this digit.
                    if (isError || tvTripCurrencyBox.getText().toString().length() == 1 && tvTripCurrencyBox.getText().toString().equals("0")) {
                        currentExp += LocaleUtils.convertToEnglish(getContext(), tv.getText().toString());
                        setTvTripCurrencyBox(tv.getText().toString());
                        isError = false;
                    } else {
                        // Otherwise the digit is appended and the operand alone is evaluated, only
                        // to see how Java prints it. Double.toString switches to E notation from
                        // 10^7 up, so typing 12345678 replaces the box with 1.2345678E7 instead of
                        // appending the 8. A malformed operand is evaluated as 0.
                        currentExp += LocaleUtils.convertToEnglish(getContext(), tv.getText().toString());
                        Expression calResult;
                        try {
                            calResult = new ExpressionBuilder(currentExp).build();
                        } catch (Exception e) {
                            Logr.e(e.toString());
                            calResult = new ExpressionBuilder("0").build();
                        }
                        double result = calResult.evaluate();
                        if (!(String.valueOf(result).contains("E") || String.valueOf(result).contains("e")))
                            tvTripCurrencyBox.append(tv.getText());
                        else {
                            setTvTripCurrencyBox(String.valueOf(result));
                            isDecimalClicked = String.valueOf(result).contains(".");

                        }
                    }
                }


            } catch (Exception e) {
                Logr.e(e.toString());
                setErrorState();
            }
        };
        // Attaches the one listener to all ten digit keys. numberBtnIds is an instance field, so
        // it is filled before this runs even though it is declared below.
        for (int i : numberBtnIds) {
            ((TextView) view.findViewById(i)).setOnClickListener(numberBtnOnClickListener);
        }
    }

    private int[] numberBtnIds = {R.id.tv_seven, R.id.tv_eight, R.id.tv_nine, R.id.tv_four, R.id.tv_five, R.id.tv_six,
            R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_zero};

    private void onDecimalClicked() {
        // A point is accepted only right after a digit, once per operand, and not in the error
        // state. Clearing isNumberClicked means a second point right away is refused, and an
        // equals right after the point takes the non-number path.
        if (!isNumberClicked || isDecimalClicked || isError) return;

        currentExp += ".";
        tvTripCurrencyBox.append(".");
        isNumberClicked = false;
        isDecimalClicked = true;
    }

    /**
     * Starts true, so the point key works before any digit is typed.
     */
    private boolean isNumberClicked = true;
    /**
     * Precedence of the operator pending in expString: 0 for none, 1 for + and -, 2 for x and ÷.
     */
    private int previousOperatorPrecedence = 0;
    /**
     * Finished part of the expression, ending in the pending operator, for example "14.0+".
     */
    private String expString = "";
    /**
     * Last value computed by evaluateExpression; onOperatorClicked writes it back into expString.
     */
    private double result = 0;
    /**
     * Operand being typed, in English digits. After equals or percent it holds the result, so a
     * later equals can reuse it.
     */
    private String currentExp = "";
    /**
     * Replaced in onViewCreated by the localised currency_in string. A header starting with it
     * marks that side as the city default.
     */
    private String CURRENCY_IN = "Currency in ";
    /**
     * Direction flag passed to showAnimation on each swap; false runs the views from 390 back to
     * 0.
     */
    private boolean animationStatus = false;

    private void setOperatorActive(TextView operator) {
        // Only one operator key is highlighted at a time: the previous one gets its selector
        // background back first.
        setOperatorInactive();
        activeOperator = operator;
        activeOperator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.calculator_active_color));
    }

    private void setOperatorInactive() {
        if (activeOperator != null) {
            activeOperator.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.calculator_text_selector));
            activeOperator = null;
        }
    }

    /**
     * Example, keys 2 + 3 x 4 +: the first + gives expString "2+" with precedence 1. The x gives
     * "2+3x" and, being higher, just waits. The last + has precedence 1, which is at most 2, so
     * "2+3x4" is evaluated to 14, the box shows 14 and expString becomes "14.0+". Two operators in
     * a row replace the last character, so 5 + x leaves "5x".
     */
    private void onOperatorClicked(String operator, int currentPrecedence) {
        try {
            if (isError) return;
            if (isNumberClicked || isDecimalClicked) {
                expString += currentExp;
                isNumberClicked = false;
                isDecimalClicked = false;
                expString += operator;
            } else {
                isDecimalClicked = false;
                expString = expString.substring(0, expString.length() - 1).concat(operator);
            }

            if (previousOperatorPrecedence == 0) {
                previousOperatorPrecedence = currentPrecedence;
                isOperatorClicked = true;
            } else {
                // An operator of equal or lower precedence closes what came before it: the
                // expression is evaluated without the new operator, and expString restarts from
                // the result.
                if (currentPrecedence <= previousOperatorPrecedence) {
                    evaluateExpression(expString.substring(0, expString.length() - 1), false, false);
                    if (isError) return;
                    // The shown result is not the next operand, so its "." does not count against it.
                    isDecimalClicked = false;
                    expString = result + String.valueOf(expString.charAt(expString.length() - 1));
                    isOperatorClicked = true;

                } else {
                    isOperatorClicked = true;
                }
                previousOperatorPrecedence = currentPrecedence;
            }
        } catch (Exception e) {
            Logr.e(e.toString());
            setErrorState();
        }
    }

    private void onEqualsClicked(boolean shouldStayOnCompletedState, boolean shouldReplaceExpressionResult) {
        // Joins expString with the operand in English digits. There are three cases. If an operand
        // was just typed, the whole expression is evaluated. If it ends in "%", it is handled
        // below. If it ends in an operator, it is re-evaluated without that operator, but only
        // when the result should replace the expression or a currency has just changed. Nothing
        // runs in the error state.
        String exp = expString + LocaleUtils.convertToEnglish(getContext(), currentExp);
        int expLen = exp.length();

        if (!isError && isNumberClicked) {
            evaluateExpression(exp, shouldStayOnCompletedState, shouldReplaceExpressionResult);
        } else if (!isError && String.valueOf(exp.charAt(expLen - 1)).equals("%")) {
            // Scans left from just before the "%" for the nearest +, - or ÷. Since x is not among
            // them, 4x50% goes to evaluateExpression and gives 4*50*1/100 = 2.
            int indexOfOperator = -1;
            for (int i = expLen - 2; i >= 0; i--) {
                if (String.valueOf(exp.charAt(i)).equals("+") || String.valueOf(exp.charAt(i)).equals("-") ||
                        String.valueOf(exp.charAt(i)).equals("÷")) {
                    indexOfOperator = i;
                    break;
                }
            }

            // Example 200+10%: leftVal is "200" and rightVal is "10", so the percentage is taken
            // of the left side. With no operator, 50% alone becomes 50*1/100 = 0.5.
            if (indexOfOperator >= 0) {
                String leftVal = exp.substring(0, indexOfOperator);
                String rightVal = exp.substring(indexOfOperator + 1, expLen - 1);

                try {
                    double percentage = Double.parseDouble(rightVal);
                    String currentOperator = String.valueOf(exp.charAt(indexOfOperator));
                    evaluatePercentExpression(leftVal, percentage, currentOperator, shouldStayOnCompletedState);
                } catch (Exception e) {
                    Logr.e(e.toString());
                    setErrorState();
                }
            } else {
                evaluateExpression(exp, shouldStayOnCompletedState, true);
            }
        } else if (!isError && !String.valueOf(exp.charAt(expLen - 1)).equals("%")) {
            if ((shouldReplaceExpressionResult || isCurrencyChanged)) {
                exp = expString.substring(0, expString.length() - 1);
                evaluateExpression(exp, shouldStayOnCompletedState, shouldReplaceExpressionResult);
            }
        }
    }

    /**
     * For + and -, the left side is evaluated and the result is that percentage of it: 200 and 10
     * give 20, and currentExp becomes "200.0+20.0" for a later equals. For ÷, the left side is
     * rebuilt as left÷(p%) in exp4j syntax, and the result is the left value divided by that
     * expression's value. Division by a zero percentage is an error. The local amount is
     * recomputed from the result at the current rate.
     */
    private void evaluatePercentExpression(String leftVal, double percentage, String currentOperator, boolean shouldStayOnCompletedState) {
        double parsedLeftVal = Double.parseDouble(leftVal);
        double parsedPercentageVal = 0;
        if (currentOperator.equals("÷")) {
            leftVal = leftVal + currentOperator + "(" + percentage + "%)";
        }

        if (currentOperator.equals("÷") && percentage == 0) {
            setErrorState();
            return;
        }
        // String trace for ÷ with 50 and 10: "50÷(10.0%)" becomes "50/(10.0*1/100*)", then
        // "50/(10.0*1/100*1)", and finally gets a "1" appended before it is built.
        String exp = leftVal.replaceAll("x", "*").replaceAll("÷", "/").replaceAll("%", "*1/100*");
        if (currentOperator.equals("÷")) {
            if (String.valueOf(exp.charAt(exp.length() - 2)).equals("*")) {
                exp = exp.substring(0, exp.length() - 1) + "1)";
            }
            exp = exp + "1";
        } else {
            if (String.valueOf(exp.charAt(exp.length() - 1)).equals("*")) {
                exp = exp + "1";

            }
        }
        ExpressionBuilder calculator = new ExpressionBuilder(exp);
        Expression calResult = calculator.build();
        try {
            parsedPercentageVal = calResult.evaluate();
            double percentResult;
            if (currentOperator.equals("÷")) {
                percentResult = parsedLeftVal / parsedPercentageVal;
            } else {
                percentResult = percentage / 100 * parsedPercentageVal;
                parsedLeftVal = parsedPercentageVal;
            }

            // With shouldStayOnCompletedState set, the box is left alone and only currentExp and
            // the local amount change.
            if (!shouldStayOnCompletedState) {
                if (Math.floor(percentResult) == percentResult) {
                    setTvTripCurrencyBox(String.valueOf((int) Math.floor(percentResult)));
                    isDecimalClicked = false;
                } else {
                    setTvTripCurrencyBox(decimalFormat.format((percentResult)));
                    isDecimalClicked = true;
                }

                isNumberClicked = true;
            }
            currentExp = parsedLeftVal + currentOperator + percentResult;
            expString = "";
            setTvLocalCurrencyValue(localCurrencyFormat.format((percentResult) * (1 / exchangeValue)));
        } catch (Exception e) {
            setErrorState();
        }

    }

    /**
     * Maps x, ÷ and % to exp4j syntax, with % becoming *1/100*. A 0 is put before a leading
     * operator ("-5" becomes "0-5"), and one trailing operator is dropped ("12+" becomes "12").
     * Whole results under 10^7 in magnitude show without a fraction (14.0 shows as "14"),
     * fractional ones go through decimalFormat, and E-notation results show as Java prints them.
     * The local amount is then read back from the box, not from result, and divided by
     * exchangeValue.
     */
    private void evaluateExpression
            (String exp, boolean shouldStayOnCompletedState, boolean shouldReplaceExpressionResult) {
        if (exp.length() > 0) {
            exp = exp.replaceAll("x", "*").replaceAll("÷", "/").replaceAll("%", "*1/100*");
            String firstValue = String.valueOf(exp.charAt(0));
            if (firstValue.equals("*") || firstValue.equals("/") || firstValue.equals("-") || firstValue.equals("+")) {
                exp = "0" + exp;
            }
            String lastValue = String.valueOf(exp.charAt(exp.length() - 1));
            if (lastValue.equals("*") || lastValue.equals("/") || lastValue.equals("+") || lastValue.equals("-")) {
                exp = exp.substring(0, exp.length() - 1);
            }
            try {
                ExpressionBuilder calculator = new ExpressionBuilder(exp);
                Expression calResult = calculator.build();
                result = calResult.evaluate();


                if (!(String.valueOf(result).contains("E") || String.valueOf(result).contains("e"))) {
                    if (!shouldStayOnCompletedState) {
                        if (Math.floor(result) == result) {
                            setTvTripCurrencyBox(String.valueOf((int) Math.floor(result)));
                            isDecimalClicked = false;
                        } else {
                            setTvTripCurrencyBox(decimalFormat.format(result));
                            isDecimalClicked = true;
                        }
                    }
                } else {
                    if (!shouldStayOnCompletedState) {
                        setTvTripCurrencyBox(String.valueOf(result));
                        isDecimalClicked = String.valueOf(result).contains(".");

                    }
                }
                // Replacing makes the result the operand: expString is cleared and isNumberClicked
                // is set, so the next operator or equals continues from the result.
                if (shouldReplaceExpressionResult) {
                    currentExp = !(String.valueOf(result).contains("E") || String.valueOf(result).contains("e")) ?
                            String.valueOf(result) :
                            String.valueOf(decimalFormat.format(result));
                    expString = "";
                    isNumberClicked = true;

                }
                setTvLocalCurrencyValue(localCurrencyFormat.format((Double.parseDouble(LocaleUtils
                        .convertToEnglish(getContext(), tvTripCurrencyBox.getText().
                                toString()))) * (1 / exchangeValue)));
            } catch (Exception e) {
                Logr.e(e.toString());
                setErrorState();
            }
            isCurrencyChanged = false;
        }
    }

    private void setErrorState() {
        // Result, expression and operand are cleared together. With isNumberClicked false, equals
        // does not evaluate, and isError makes the next digit start over.
        result = 0;
        isError = true;
        tvTripCurrencyBox.setText(R.string.error);
        expString = "";
        currentExp = "";
        isNumberClicked = false;
    }


    private void resetCalculator() {
        // AC returns to the start-up state: both amounts "0" and no pending operator.
        tvLocalCurrencyValue.setText(getString(R.string._0));
        tvTripCurrencyBox.setText(getString(R.string._0));
        expString = "";
        currentExp = "";
        result = 0;
        isOperatorClicked = false;
        isError = false;
        isDecimalClicked = false;
        isNumberClicked = true;
        previousOperatorPrecedence = 0;
    }

    private void copyValueToClipboard() {
        // Copies the local amount with grouping commas and surrounding spaces removed, so
        // "1,250.5" becomes "1250.5". No toast is shown when the clipboard service is unavailable.
        ClipboardManager clipboard =
                (ClipboardManager) getContext().getSystemService(
                        Context.CLIPBOARD_SERVICE);
        String copiedValue = tvLocalCurrencyValue.getText().toString();
        copiedValue = copiedValue.replaceAll(",", "").trim();
        ClipData clip = ClipData.newPlainText("CalculatorValue", copiedValue);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            new AppToast(getContext()).show("'" + copiedValue + "'" + getString(R.string.copied_space), Toast.LENGTH_LONG);
        }
    }

    @OnClick({R.id.tv_local_currency_value, R.id.tv_trip_currency_box})
    public void onCurrencyViewClicked(View view) {
        // Tapping the converted amount copies it; tapping the trip amount pastes into it.
        switch (view.getId()) {
            case R.id.tv_local_currency_value:
                copyValueToClipboard();
                break;
            case R.id.tv_trip_currency_box:
                pasteClipboardValue();
                break;
        }
    }

    private void pasteClipboardValue() {
        // Only plain-text clips are read. Digits and the first point are kept, so "1,234.56.7"
        // becomes "1234.567"; Character.isDigit also accepts digits from other scripts. The
        // cleaned text goes only into the box, where the watcher converts it. A clip with no
        // digits leaves an empty string, which the watcher turns into "0".
        String clipboardValue = "";
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && clipboard.getPrimaryClipDescription() != null &&
                clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {

            clipboardValue = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            StringBuilder value = new StringBuilder();
            int len = clipboardValue.length();
            boolean decimalRemoved = false;
            for (int i = 0; i < len; i++) {
                char ch = clipboardValue.charAt(i);
                if (Character.isDigit(ch)) {
                    value.append(ch);
                } else {
                    if (String.valueOf(ch).equals(".") && !decimalRemoved) {
                        decimalRemoved = true;
                        value.append(ch);
                    }
                }
            }
            setTvTripCurrencyBox(value.toString());
        }
    }

    @OnClick({R.id.tv_equals, R.id.tv_ac, R.id.tv_percent,
            R.id.tv_divide, R.id.tv_multiply, R.id.tv_subtract, R.id.tv_add, R.id.tv_erase, R.id.tv_decimal})
    public void onOperatorClicked(View view) {
        // x and ÷ have precedence 2, and + and - have 1. Equals failures are only logged. Percent
        // appends "%" to the operand and runs equals at once, so the percentage shows immediately.
        switch (view.getId()) {
            case R.id.tv_add:
                setOperatorActive(tvAdd);
                onOperatorClicked("+", 1);
                break;
            case R.id.tv_subtract:
                setOperatorActive(tvSubtract);
                onOperatorClicked("-", 1);
                break;
            case R.id.tv_multiply:
                setOperatorActive(tvMultiply);
                onOperatorClicked("x", 2);
                break;
            case R.id.tv_divide:
                setOperatorActive(tvDivide);
                onOperatorClicked("÷", 2);
                break;
            case R.id.tv_equals:
                try {
                    setOperatorInactive();
                    onEqualsClicked(false, true);
                } catch (Exception e) {
                    Logr.e(e.toString());
                }
                break;
            case R.id.tv_decimal:
                onDecimalClicked();
                break;
            case R.id.tv_ac:
                resetCalculator();
                setOperatorInactive();
                break;
            case R.id.tv_percent:
                currentExp += "%";
                isNumberClicked = false;
                setOperatorInactive();
                onEqualsClicked(false, true);
                break;
            case R.id.tv_erase:
                eraseValue();
                break;
        }
    }


    /**
     * The error state is cleared with a full reset. Text in E notation is undone on currentExp
     * instead of the box, and the shortened operand is re-evaluated. Otherwise the box loses its
     * last character and currentExp takes the shortened text. The flags then follow the new last
     * character: "." marks the point as used, a digit counts as a typed number, and anything else,
     * such as a lone "-", counts as neither. Erasing the last digit leaves empty text, which the
     * watcher turns into "0".
     */
    private void eraseValue() {
        if (isError) {
            resetCalculator();
        } else if (!tvTripCurrencyBox.getText().toString().isEmpty() &&
                !tvTripCurrencyBox.getText().toString().equals("0")) {
            if (tvTripCurrencyBox.getText().toString().contains("E") ||
                    tvTripCurrencyBox.getText().toString().contains("e")) {
                int length = currentExp.length();
                currentExp = currentExp.substring(0, length - 1);
                setTvTripCurrencyBox(String.valueOf(new ExpressionBuilder(currentExp).build().evaluate()));
                return;
            }

            String exp = tvTripCurrencyBox.getText().toString().
                    substring(0, tvTripCurrencyBox.getText().toString().length() - 1);
            setTvTripCurrencyBox(exp);
            currentExp = exp;

            int len = tvTripCurrencyBox.getText().toString().length();
            if (len > 0) {
                String lastChar = String.valueOf(tvTripCurrencyBox.getText().toString().charAt(len - 1));
                if (lastChar.equals(".")) {
                    isDecimalClicked = true;
                } else {
                    try {
                        Integer.parseInt(lastChar);
                        isNumberClicked = true;
                        isDecimalClicked = false;
                    } catch (NumberFormatException e) {
                        isNumberClicked = false;
                        isDecimalClicked = false;
                    }
                }
            }
        }
    }

    @OnClick(R.id.tv_plus_minus)
    public void onPlusMinusClicked() {
        // Toggles a leading "-" on the operand, so "25" becomes "-25" and back. An empty operand
        // or "0" is left as it is, and the box is rewritten from currentExp either way.
        if (currentExp.length() > 0 && !currentExp.equals("0")) {
            currentExp = String.valueOf(currentExp.charAt(0)).equals("-") ?
                    currentExp.substring(1) :
                    "-" + currentExp;
        }

        setTvTripCurrencyBox(currentExp);
    }


    private void setTvTripCurrencyBox(String value) {
        // When the locale setting is Hindi, in either spelling, digits are converted for display.
        // That is why values read back from the box pass through LocaleUtils.convertToEnglish
        // before they are parsed.
        if (Constants.localeLanguage.equalsIgnoreCase("hindi") || Constants.localeLanguage.equalsIgnoreCase("हिन्दी")) {
            tvTripCurrencyBox.setText(LocaleUtils.convertToCurrentLocale(getContext(), value));
        } else {
            tvTripCurrencyBox.setText(value);
        }

    }

    private void setTvLocalCurrencyValue(String value) {
        // Same locale rule as setTvTripCurrencyBox, applied to the converted amount.
        if (Constants.localeLanguage.equalsIgnoreCase("hindi") || Constants.localeLanguage.equalsIgnoreCase("हिन्दी")) {
            tvLocalCurrencyValue.setText(LocaleUtils.convertToCurrentLocale(getContext(), value));
        } else {
            tvLocalCurrencyValue.setText(value);
        }

    }


    @OnClick({R.id.tv_local_currency, R.id.tv_local_symbol, R.id.tv_trip_currency_name,
            R.id.tv_trip_currency, R.id.tv_local_currency_exchange_value, R.id.tv_trip_currency_exchange_value})
    public void onViewClicked(View view) {
        // Opens the picker for the tapped side, unless that side's header starts with CURRENCY_IN,
        // which marks the city default set by setDefaultHeaders.
        switch (view.getId()) {
            case R.id.tv_local_currency:
            case R.id.tv_local_symbol:
            case R.id.tv_local_currency_exchange_value:
                if (tvLocalCurrencyHeader.getText().toString().startsWith(CURRENCY_IN))
                    return;
                isTripCurrencyClicked = false;
                openCurrenciesPicker();
                break;

            case R.id.tv_trip_currency_exchange_value:
            case R.id.tv_trip_currency_name:
            case R.id.tv_trip_currency:
                if (tvTripCurrencyHeader.getText().toString().startsWith(CURRENCY_IN))
                    return;
                isTripCurrencyClicked = true;
                openCurrenciesPicker();
                break;
        }
    }


    @OnClick(R.id.view_switch)
    public void onViewsClicked(View view) {
        // Swap: starts the rotate and slide animations, exchanges the two Forex objects, then
        // fixes the headers. A city default header moves with its currency. Then a trip header
        // reading target_currency becomes source_currency, or else a local header reading
        // source_currency becomes target_currency. Saving through updateForexSelectionDb redraws
        // both sides, and the watcher converts the same trip amount at the inverted rate.
        switch (view.getId()) {
            case R.id.view_switch:
                SlideToDown();
                showAnimation(animationStatus);
                Forex previousLocalCurrencyForex = localCurrencyForex;
                localCurrencyForex = tripCurrencyForex;
                tripCurrencyForex = previousLocalCurrencyForex;
                if (tvTripCurrencyHeader.getText().toString().startsWith(CURRENCY_IN) ||
                        tvLocalCurrencyHeader.getText().toString().startsWith(CURRENCY_IN)) {
                    String tripHeader = tvTripCurrencyHeader.getText().toString();
                    tvTripCurrencyHeader.setText(tvLocalCurrencyHeader.getText().toString());
                    tvLocalCurrencyHeader.setText(tripHeader);
                }
                if (tvTripCurrencyHeader.getText().equals(getString(R.string.target_currency))) {
                    tvTripCurrencyHeader.setText(getString(R.string.source_currency));
                } else {
                    if (tvLocalCurrencyHeader.getText().equals(getString(R.string.source_currency))) {
                        tvLocalCurrencyHeader.setText(getString(R.string.target_currency));
                    }
                }
                updateForexSelectionDb();

                break;

        }


    }

    /**
     * Counts calendar days inclusively from yyyy-MM-dd strings: equal dates give "1", and dates
     * three days apart give "4". Partial days are truncated by TimeUnit.convert. Returns null when
     * either date does not parse.
     */
    public String calculateNights(String tripStartDate, String tripEndDate) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date startDate = null;
        Date endDate = null;
        String days = null;

        try {
            startDate = format.parse(tripStartDate);
            endDate = format.parse(tripEndDate);

            //in milliseconds
            long diff = endDate.getTime() - startDate.getTime();

            days = String.valueOf(TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) + 1);

        } catch (ParseException e) {
            e.printStackTrace();
        }


        return days;
    }

    /**
     * Builds the screen event from the first city's dates and status plus all city names;
     * bookingCount counts the cities that have hotel details. For a "future" trip, trip_starts_in
     * is the number of whole days from now to the start date, truncated toward zero. Any exception
     * is printed and no event is sent.
     */
    private void initFirebaseAnalytics(String screenName) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", DateUtils.getCurrentLocale());
            Bundle bundle = new Bundle();
            int bookingCount = 0;
            TripCity pnrCityData = tripCityList.get(0);
            bundle.putString(FIREBASE_PROPERTY_NAME.city_name.toString(), cityName);
            bundle.putInt(FIREBASE_PROPERTY_NAME.trip_city_count.toString(), tripCityList.size());
            bundle.putString(FIREBASE_PROPERTY_NAME.trip_duration.toString(), calculateNights(pnrCityData.getTripStartDate(), pnrCityData.getTripEndDate()));

            ArrayList<String> cityNameList = new ArrayList<>();
            for (TripCity city : tripCityList) {
                cityNameList.add(city.getCityName());
                if (city.getHotelDetails() != null) bookingCount++;
            }

            bundle.putInt(FIREBASE_PROPERTY_NAME.trip_booking_count.toString(), bookingCount);
            bundle.putString(FIREBASE_PROPERTY_NAME.trip_type.toString(), pnrCityData.getCityCurrentStatus());
            bundle.putStringArrayList(FIREBASE_PROPERTY_NAME.trip_cities.toString(), cityNameList);
            if (pnrCityData.getCityCurrentStatus().equalsIgnoreCase("future")) {

                try {
                    long days = formatter.parse(pnrCityData.getTripStartDate()).getTime() - Constants.getSystemTimeMillis();
                    int daysToStart = (int) (days / (1000 * 60 * 60 * 24));
                    bundle.putInt(FIREBASE_PROPERTY_NAME.trip_starts_in.toString(), daysToStart);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            FirebaseAnalyticsTrack.getInstance(getContext()).
                    setCurrentScreen(screenName, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void SlideToDown() {
        // Turns the switch icon 180 degrees about its centre over 700 ms. It always starts from 0,
        // so every swap shows the same half turn.
        RotateAnimation anim = new RotateAnimation(0.0f, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        anim.setDuration(700);

        //to keep the image view where it stopped just after animation
        anim.setFillAfter(true);

        anim.setFillEnabled(true);

        //start animation
        viewSwitch.startAnimation(anim);
    }

    /**
     * true slides the local views from 0 to 390 and the trip views from 0 to -390; false runs both
     * groups back to 0.
     */
    public void showAnimation(boolean f) {
        if (f == true) {
            setAnimation(0, 390);
        } else {
            setAnimation(390, 0);
        }
    }

    /**
     * Every animator runs for 500 ms. The local views move by the given values and the trip views
     * by their negatives, so the two groups pass each other.
     */
    public void setAnimation(int startPoint, int endPoint) {

        float start = startPoint;
        float end = endPoint;

        ObjectAnimator setLocalCurrencytranslation2 = ObjectAnimator.ofFloat(tvLocalCurrencyHeader, "translationY", start, end);
        setLocalCurrencytranslation2.setDuration(500);
        setLocalCurrencytranslation2.start();

        ObjectAnimator setLocalCurrencytranslation = ObjectAnimator.ofFloat(tvLocalCurrency, "translationY", start, end);
        setLocalCurrencytranslation.setDuration(500);
        setLocalCurrencytranslation.start();

        ObjectAnimator setViewLocaltranslation = ObjectAnimator.ofFloat(localSeparatorView, "translationY", start, end);
        setViewLocaltranslation.setDuration(500);
        setViewLocaltranslation.start();


        ObjectAnimator setLocalCurrencyExchangetranslation = ObjectAnimator.ofFloat(tvLocalCurrencyExchangeValue, "translationY", start, end);
        setLocalCurrencyExchangetranslation.setDuration(500);
        setLocalCurrencyExchangetranslation.start();

        ObjectAnimator setLocalSymbolstranslation = ObjectAnimator.ofFloat(tvLocalSymbol, "translationY", start, end);
        setLocalSymbolstranslation.setDuration(500);
        setLocalSymbolstranslation.start();

        ObjectAnimator setLocalCurrencyValuetranslation = ObjectAnimator.ofFloat(tvLocalCurrencyValue, "translationY", start, end);
        setLocalCurrencyValuetranslation.setDuration(500);
        setLocalCurrencyValuetranslation.start();

        ObjectAnimator settvTripCurrencyHeadertranslation = ObjectAnimator.ofFloat(tvTripCurrencyHeader, "translationY", -start, -end);
        settvTripCurrencyHeadertranslation.setDuration(500);
        settvTripCurrencyHeadertranslation.start();

        ObjectAnimator settvTripCurrencytranslation = ObjectAnimator.ofFloat(tvTripCurrencyName, "translationY", -start, -end);
        settvTripCurrencytranslation.setDuration(500);
        settvTripCurrencytranslation.start();


        ObjectAnimator setViewTriptranslation = ObjectAnimator.ofFloat(view11, "translationY", -start, -end);
        setViewTriptranslation.setDuration(500);
        setViewTriptranslation.start();


        ObjectAnimator setTripCurrencyExchangetranslation = ObjectAnimator.ofFloat(tvTripCurrencyExchangeValue, "translationY", -start, -end);
        setTripCurrencyExchangetranslation.setDuration(500);
        setTripCurrencyExchangetranslation.start();

        ObjectAnimator setTripCurrencyValuetranslation = ObjectAnimator.ofFloat(tvTripCurrencySymbol, "translationY", -start, -end);
        setTripCurrencyValuetranslation.setDuration(500);
        setTripCurrencyValuetranslation.start();

        ObjectAnimator settvTripCurrencyBoxtranslation = ObjectAnimator.ofFloat(tvTripCurrencyBox, "translationY", -start, -end);
        settvTripCurrencyBoxtranslation.setDuration(500);
        settvTripCurrencyBoxtranslation.start();


    }


    /**
     * Reads as many bytes as available() reports, in a single read, and decodes them with the
     * platform default charset. An IOException gives null.
     */
    public String inputStreamToString(InputStream inputStream) {
        try {
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer, 0, size);
            return new String(buffer);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Maps country code to currency code for the trip's cities. It starts empty and is filled by
     * createTripSymbolData.
     */
    private Map<String, String> tripSymbolList = new HashMap<>();
    /**
     * Passed to CurrencyDialog when the picker is built.
     */
    NavigationActivity navigationActivity = new NavigationActivity();
    /**
     * Read from the INDEX_OF_ACTIVE_ITEM argument.
     */
    public int indexOfActiveItem = 0;
    /**
     * City unique id from the CITY_ID argument; setUpTabs turns it into citySelectedPosition.
     */
    private String originalcityId = "";
    /**
     * Tab to pre-select in initTabView; -1 means none.
     */
    private int citySelectedPosition = -1;
    /**
     * Set in onCreateView and used there to choose the split-screen layout.
     */
    private boolean ifDeviceIsInMultiMode = false;

}
