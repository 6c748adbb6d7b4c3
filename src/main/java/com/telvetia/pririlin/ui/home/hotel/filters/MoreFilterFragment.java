/*
 * Builds the hotel filter screen: a price-range slider with a currency or coin unit, user-rating
 * rows, star toggles, an amenities grid, a neighbourhood list, a sort spinner and a fully-booked
 * toggle, all seeded from SearchContext and written back to it. Views are bound in onCreateView,
 * and init runs each time the fragment becomes visible through setUserVisibleHint, reading
 * SearchContext and UserPreference into every control. Slider moves, rating taps and the
 * fully-booked toggle write to SearchContext at once. collectFilterValues is the commit step: it
 * compares current choices with the snapshots taken in init and picks a refresh tag before asking
 * NavigationActivity to update the hotel list and map.
 */
package com.telvetia.pririlin.ui.home.hotel.filters;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.currency.CurrencyDataSource;
import com.telvetia.pririlin.data.local.currency.CurrencyLocalDataSource;
import com.telvetia.pririlin.data.local.currency.recentlyused.RecentCurrencyDataSource;
import com.telvetia.pririlin.data.local.currency.recentlyused.RecentlyUsedCurrencyLocalDataSource;
import com.telvetia.pririlin.data.model.Amenities;
import com.telvetia.pririlin.data.model.Neighbourhood;
import com.telvetia.pririlin.data.model.StarRating;
import com.telvetia.pririlin.data.model.currency.Forex;
import com.telvetia.pririlin.data.network.hotel.HotelNetworkDataSource;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.services.CurrencyUpdateService;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseBundleMaker;
import com.telvetia.pririlin.ui.common.animation.ExpandOrCollapse;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.home.currency.CurrencyDialog;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.AmentiesGridAdaper;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.BBCoin;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.DimensionUtils;
import com.telvetia.pririlin.utils.Draweffect;
import com.telvetia.pririlin.utils.LocaleUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.MathUtils;
import com.telvetia.pririlin.utils.StringUtils;
import com.telvetia.pririlin.utils.config.CompareUtils;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import io.apptik.widget.MultiSlider;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class MoreFilterFragment extends Fragment {

    View mView;

    @Bind(R.id.gv_amenitiesfilter)
    GridView mAmenitiesFilteredGridView;

    @Bind(R.id.tv_min_price)
    CustomTextView textMinPrice;

    @Bind(R.id.tv_max_price)
    CustomTextView textMaxPrice;

    @Bind(R.id.userrating)
    LinearLayout userRatingView;

    /**
     * Thumb 0 holds the minimum and thumb 1 the maximum, both in the unit currently shown: a
     * converted currency amount or coins.
     */
    @Bind(R.id.pricebar_with_label)
    public MultiSlider multiSlider;

    @Bind(R.id.toggle_star_1)
    ToggleButton toggleStar1;

    @Bind(R.id.toggle_star_2)
    ToggleButton toggleStar2;

    @Bind(R.id.toggle_star_3)
    ToggleButton toggleStar3;

    @Bind(R.id.toggle_star_4)
    ToggleButton toggleStar4;

    @Bind(R.id.toggle_star_5)
    ToggleButton toggleStar5;

    @Bind(R.id.fully_booked_check)
    CheckBox cbFullyBooked;

    @Bind(R.id.show_fully_text)
    CustomTextView fullyBookedText;

    @Bind(R.id.fully_booked_view)
    RelativeLayout fullyBookedView;


    @Bind(R.id.rv_neighbourhoods)
    RecyclerView rvNeighbourHoods;

    @Bind(R.id.linear_show)
    LinearLayout linearShow;

    @Bind(R.id.iv_triangleUpDown)
    ImageView ivTriangleUpDown;

    @Bind(R.id.tv_show_more_less)
    CustomTextView tv_showMoreLess;

    @Bind(R.id.neighbourhood_layout)
    LinearLayout neighbourhoodLayout;

    @Bind(R.id.more_filters_scroll)
    public ScrollView moreFiltersScroll;

    @Bind(R.id.progress_bar)
    ProgressBar currencyLoader;

    @Bind(R.id.bb_coin_frame)
    FrameLayout bbCoin;

    @Bind(R.id.bb_coin_image)
    ImageView bbCoinImage;

    @Bind(R.id.frame_dollar)
    FrameLayout bbDollar;

    @Bind(R.id.currency_layout)
    LinearLayout currencyLayout;

    @Bind(R.id.flip_view)
    EasyFlipView coinFLipView;

    @Bind(R.id.layout_min_max_price)
    RelativeLayout linearMinMaxPrice;

    @Bind(R.id.min_max_coins)
    ConstraintLayout constLayoutMinMaxCoins;

    @Bind(R.id.tv_min_coin)
    TextView tvMinCoin;

    @Bind(R.id.tv_max_coin)
    TextView tvMaxCoin;

    @Bind(R.id.per_night_max)
    TextView tvMaxPerNight;

    @Bind(R.id.tv_show_prices_in)
    TextView tvShowPricesIn;

    /**
     * Rebuilt by initNeighbourHoodAdapter on every init; handleShowTextEvent toggles its
     * showWholeList flag.
     */
    private NeighbourhoodAdapter neighbourhoodAdapter;
    /**
     * Together with runnable, keeps the last delayed analytics post from collectFilterValues; each
     * call replaces both.
     */
    private Handler handler;

    /**
     * Filled asynchronously by getRecentCurrencies; openCurrenciesPicker will not open while this
     * or currenciesList is still null.
     */
    private List<Forex> recentCurrencies;
    private Runnable runnable;

    @Bind(R.id.bb_currency_symbol)
    TextView bbCurrencySymbol;

    /**
     * Found in onViewCreated rather than bound, so unbind leaves it alone; its text is the
     * displayed currency, and setStarRating copies it into selectedCurrency.
     */
    CustomTextView spinnerCurrencies;
    /**
     * Created on first use by openCurrenciesPicker and reused for later openings.
     */
    private CurrencyDialog currencyDialog;


    /**
     * Used only to delete stored hotels when a commit needs a fresh search.
     */
    HotelNetworkDataSource hotelNetworkDataSource;


    public MoreFilterFragment() {

    }

    /**
     * Snapshot that isAmenititesChanged compares with amenitiesList; when the defaults are built
     * it holds clones, separate objects from those in amenitiesList, so edits to one list's items
     * do not show in the other.
     */
    List<Amenities> oldAmenitiesList;
    private List<Amenities> amenitiesList;
    private List<Neighbourhood> neighbourhoods;
    /**
     * sortIndex follows spinner selections; oldSortIndex is the position read at init, and any
     * difference between them makes setStarRating treat the filters as changed.
     */
    private int sortIndex;
    private int oldSortIndex;
    Spinner sortOrder;
    /**
     * Star choice last read from SearchContext; loadStarRating and isStarsChnaged refresh it, and
     * setStarRating compares the toggles against it.
     */
    StarRating starRating;
    NavigationActivity rootActivity;
    /**
     * Rating read at init, kept for isUserRatingChange.
     */
    private String oldRating;
    SearchContext searchContext;
    private List<Forex> currenciesList;
    String userRating;

    private UserPreference userPreference;
    /**
     * Set by the SharedPreferences listener attached in init and by unit, sort or currency
     * changes; init clears it.
     */
    public Boolean isChanged = false;
    /**
     * Collapsed height of the neighbourhood list; the expand branch of handleShowTextEvent
     * overwrites it with the measured height before growing the list.
     */
    private int minHeight = 558;

    /**
     * Both are overwritten by getSelectedCurrency: CURRENCY_INDICATOR is the symbol placed before
     * prices and CURRENCY_CODE goes to the MathUtils formatting calls.
     */
    private String CURRENCY_INDICATOR = Constants.DEFAULT_CURRENCY_ID;
    private String CURRENCY_CODE = "$";
    /**
     * Spinner text recorded at a currency-only commit; isCurrencyChanged checks whether the
     * preferred currency still appears in it.
     */
    private String selectedCurrency = "";
    /**
     * Last converted cap from getCalculatedMaxValue in currency mode, passed to
     * MathUtils.getMaxIntValue. The local maxValue variables in setPriceSlider and
     * resetPriceSlider shadow it, which is why the code writes MoreFilterFragment.this.maxValue.
     */
    private int maxValue = 500;
    /**
     * Forex rate from SearchContext: the slider shows stored base prices multiplied by it, and
     * setMultiSliderData divides by it before saving.
     */
    private float currencyRate = 1;
    private Boolean ZERO_DECIMALS = false;
    /**
     * True after a currency-only commit and false after a full filter commit.
     */
    public boolean localfilter = false;
    /**
     * Stops the spinner tap from opening the picker twice; cleared by closeCDialog or when the
     * picker cannot open.
     */
    private Boolean isCurrencyClicked = false;


    /**
     * The callback applies the chosen currency, then records it as recently used and reloads
     * recentCurrencies once that write finishes, so the next opening lists it. closeCDialog clears
     * isCurrencyClicked so the spinner can open the picker again.
     */
    private void createCurrenciesDialog() {

        currencyDialog = new CurrencyDialog(rootActivity, new CurrencyDialog.CurrencyDialogCallBack() {
            @Override
            public void onCurrencySelected(Forex item) {

                proceedWithCurrencySelection(item);
                RecentlyUsedCurrencyLocalDataSource readWriteHandler = new RecentlyUsedCurrencyLocalDataSource(rootActivity);
                readWriteHandler.addCurrency(new RecentCurrencyDataSource.AddCurrencyCallback() {
                    @Override
                    public void onCurrencyAdded() {
                        getRecentCurrencies();
                    }

                    @Override
                    public void onError() {

                    }
                }, item);

            }

            @Override
            public void onCancelled() {

            }

            @Override
            public void closeCDialog() {
                isCurrencyClicked = false;

            }
        }, rootActivity);
    }

    /**
     * Posted to the current thread's looper instead of applied at once, so it runs after the
     * current slider or layout work; it changes only the checkbox, not the stored fully-booked
     * flag.
     */
    private void disableFullyBookmarked() {

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                cbFullyBooked.setChecked(false);
                cbFullyBooked.setEnabled(false);
                fullyBookedView.setClickable(false);
                fullyBookedText.setTextColor(ContextCompat.getColor(rootActivity, R.color.colorGreyLowerLight));

            }
        });

    }

    /**
     * Restores the checkbox from the stored flag, where 1 means checked, and shows the label in
     * white only when checked. The null check skips the work if the views were unbound before the
     * post ran.
     */
    private void enableFullyBookmarked() {

        new Handler().post(new Runnable() {
            @Override
            public void run() {

                Boolean status = searchContext.getShowFullyBooked() == 1;

                if (cbFullyBooked != null) {

                    cbFullyBooked.setChecked(status);
                    cbFullyBooked.setEnabled(true);
                    fullyBookedView.setClickable(true);
                    fullyBookedText.setTextColor(status ? ContextCompat.getColor(rootActivity, R.color.colorWhite) : ContextCompat.getColor(rootActivity, R.color.colorGreyLowerLight));

                }

            }
        });

    }

    /**
     * In coin mode returns the cap from BBCoin.getMaxCoinBalance and leaves the maxValue field
     * unchanged. Otherwise it converts 500 and keeps one decimal digit of its leading magnitude,
     * then stores the result in maxValue. Example at rate 3.67: 1835 has magnitude 1000, 1.835
     * becomes 1.8, and the cap is 1800; at rate 1 the cap stays 500.
     */
    private int getCalculatedMaxValue(float currencyRate) {

        if (userPreference.getIsBBCoinSelected()) {
            return BBCoin.getMaxCoinBalance(userPreference.getUser().getBb_coins_balance());
        } else {
            // round the converted 500 to one decimal place of its order of magnitude
            double convertedMax = currencyRate * 500.0F;
            double magnitude = Math.pow(10.0, Math.floor(Math.log10(convertedMax)));
            int intMaxValue = Integer.valueOf("" + Math.round(MathUtils.round(convertedMax / magnitude, 1) * magnitude));
            maxValue = intMaxValue;
            return intMaxValue;
        }

    }


    /**
     * In coin mode an unset max falls back to the coin cap for the user's balance; in currency
     * mode the stored max price is returned as is, with no fallback.
     */
    private String getMaxSearch() {
        if (userPreference.getIsBBCoinSelected()) {
            String maxCoins = searchContext.getMaxCoins();
            if (maxCoins == null || maxCoins.isEmpty()) {
                return String.valueOf(BBCoin.getMaxCoinBalance(userPreference.getUser().getBb_coins_balance()));
            }
            return maxCoins;
        } else {
            return searchContext.getMaxPrice();
        }
    }

    /**
     * setPriceSlider calls isEmpty on this result, so the stored minimum must be non-null.
     */
    private String getMinSearch() {
        if (userPreference.getIsBBCoinSelected()) {
            return searchContext.getMinCoins();
        } else {
            return searchContext.getMinPrice();
        }

    }

    /**
     * Order matters: getSelectedCurrency fills the symbol before it is shown, the refresh tag is
     * reset to NO_FILTER, and the price range is set before setCoinSeletion picks the visible
     * unit. isChanged is cleared and the preference listener attached last, so the writes init
     * makes itself are not counted as changes. Any exception is logged and can leave the screen
     * only partly filled.
     */
    public void init() {

        try {

            rootActivity = (NavigationActivity) getActivity();
            searchContext = new SearchContext(rootActivity);
            userPreference = new UserPreference(rootActivity);

            getSelectedCurrency();
            bbCurrencySymbol.setText(CURRENCY_INDICATOR);

            searchContext.setRefreshHotelListFilterTag("NO_FILTER");
            hotelNetworkDataSource = new HotelNetworkDataSource(rootActivity);
            loadStarRating();
            userRating = searchContext.getUserRating();
            oldRating = userRating;

            setUserRating(userRating, null);
            setFullyBookedFilter();
            initPriceRange();
            initAmenities();
            initNeighbourHoodList();
            setSortOrder();
            setCoinSeletion(userPreference.getIsBBCoinSelected());

            isChanged = false;
            searchContext.setOnSharedPreferenceChange((preferences, key) -> isChanged = true);
        } catch (Exception exception) {
            Logr.e("Exception : ", exception);
        }

    }

    /**
     * Rebuilds userPreference, then picks the currency. A logged-in user with no preferred
     * currency gets the defaults. Otherwise, for users and guests alike, the code is the first
     * four characters of the stored currency and the symbol and zero-decimal flag come from the
     * matching preferences. substring(0, 4) requires the stored string to have at least four
     * characters.
     */
    private void getSelectedCurrency() {

        userPreference = new UserPreference(rootActivity);
        if (userPreference.getLogin()) {
            if (userPreference.getUserPreferredCurrency() == null) {
                CURRENCY_CODE = Constants.DEFAULT_CURRENCY_ID;
                CURRENCY_INDICATOR = "$";
                ZERO_DECIMALS = false;

            } else {
                CURRENCY_CODE = userPreference.getUserPreferredCurrency().substring(0, 4);
                CURRENCY_INDICATOR = userPreference.getUserPreferredCurrencySymbol();
                ZERO_DECIMALS = userPreference.getUserPreffedCurrencyZeroDecimals();
            }

        } else {

            CURRENCY_INDICATOR = userPreference.getGuestPreferredCurrencySymbol();
            CURRENCY_CODE = userPreference.getGuestPreferredCurrency().substring(0, 4);
            ZERO_DECIMALS = userPreference.getGuestPreffedCurrencyZeroDecimals();

        }
    }


    /**
     * Hides the whole section when there are no neighbourhoods or SearchContext marks them hidden.
     * Lists of three or fewer are shown whole with no show-more row; longer lists start collapsed
     * with the row visible. The list is sorted in place by CompareUtils before the adapter gets
     * it.
     */
    public void initNeighbourHoodList() {

        neighbourhoods = new ArrayList<>();
        neighbourhoods = searchContext.getNeighbourhoods();

        if (neighbourhoods == null || neighbourhoods.isEmpty() || searchContext.getNeighbourhoodsHidden()) {

            neighbourhoodLayout.setVisibility(View.GONE);
            return;
        }
        neighbourhoodLayout.setVisibility(View.VISIBLE);
        CompareUtils.sortNeighborHoods(neighbourhoods);
        rvNeighbourHoods.setFocusable(false);
        if (neighbourhoods.isEmpty() || neighbourhoods.size() <= 3) {
            linearShow.setVisibility(View.GONE);
            initNeighbourHoodAdapter(true);
        } else {
            linearShow.setVisibility(View.VISIBLE);
            initNeighbourHoodAdapter(false);
        }
        resetNeighnorhoodsView();
    }


    /**
     * A new layout manager and adapter are made on every call, so state from an earlier init is
     * discarded.
     */
    private void initNeighbourHoodAdapter(boolean showWholeList) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(rootActivity);
        rvNeighbourHoods.setLayoutManager(layoutManager);
        neighbourhoodAdapter = new NeighbourhoodAdapter(neighbourhoods, this, showWholeList);
        rvNeighbourHoods.setAdapter(neighbourhoodAdapter);
    }

    /**
     * Wrap-content height undoes a fixed height left by an earlier collapse, and the toggle
     * returns to unselected with the show-more text and down arrow, matching a collapsed list.
     */
    private void resetNeighnorhoodsView() {
        ViewGroup.LayoutParams lp = rvNeighbourHoods.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rvNeighbourHoods.setLayoutParams(lp);
        linearShow.setSelected(false);
        tv_showMoreLess.setText(rootActivity.getText(R.string.show_more));
        ivTriangleUpDown.setImageDrawable(ContextCompat.getDrawable(rootActivity, R.drawable.triangle_down));
    }

    /**
     * linearShow's selected state records whether the list is expanded. Expanding saves the
     * current height as minHeight, switches the adapter to the whole list, re-measures and
     * animates from minHeight to the new height. Collapsing re-measures, fixes the layout height
     * at minHeight, limits the adapter again and animates between the two heights. Example: a list
     * measuring 300 collapsed and 900 expanded moves between 300 and 900 each way.
     */
    private void handleShowTextEvent() {

        if (!linearShow.isSelected()) {
            linearShow.setSelected(true);
            minHeight = rvNeighbourHoods.getMeasuredHeight();
            tv_showMoreLess.setText(rootActivity.getText(R.string.show_less));
            ivTriangleUpDown.setImageDrawable(ContextCompat.getDrawable(rootActivity, R.drawable.triangle_up));
            // onViewCreated calls this before init, when neighbourhoods is still null, so on that
            // call only the toggle text and arrow change.
            if (neighbourhoods == null || neighbourhoods.isEmpty()) {
                return;
            }

            neighbourhoodAdapter.setShowWholeList(true);
            neighbourhoodAdapter.notifyDataSetChanged();
            rvNeighbourHoods.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int targetHeightExpand = rvNeighbourHoods.getMeasuredHeight();
            if (targetHeightExpand > 0)
                ExpandOrCollapse.expandToDesiredHeight(rvNeighbourHoods, minHeight, targetHeightExpand);

        } else {

            rvNeighbourHoods.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int targetHeightCollapse = rvNeighbourHoods.getMeasuredHeight();
            linearShow.setSelected(false);
            tv_showMoreLess.setText(rootActivity.getText(R.string.show_more));
            ivTriangleUpDown.setImageDrawable(ContextCompat.getDrawable(rootActivity, R.drawable.triangle_down));

            // Collapse applies only to lists longer than three, the same threshold
            // initNeighbourHoodList uses.
            if (!neighbourhoods.isEmpty() & neighbourhoods.size() > 3) {
                neighbourhoodAdapter.setShowWholeList(false);
                ViewGroup.LayoutParams lpCollapse = rvNeighbourHoods.getLayoutParams();
                lpCollapse.height = minHeight;
                rvNeighbourHoods.setLayoutParams(lpCollapse);
                neighbourhoodAdapter.notifyDataSetChanged();
                if (minHeight > 0)
                    ExpandOrCollapse.collapseToDesiredHeight(rvNeighbourHoods, minHeight, targetHeightCollapse);
            }
        }
    }

    /**
     * Only checks toggles; a toggle whose star is not in the stored rating keeps the checked state
     * it already had.
     */
    private void loadStarRating() {
        if (searchContext == null) {
            return;
        }

        starRating = searchContext.getStarRatings();
        if (starRating != null && toggleStar1 != null) {

            if (starRating.isOneStar()) {
                toggleStar1.setChecked(true);
            }

            if (starRating.isTwoStar()) {
                toggleStar2.setChecked(true);
            }

            if (starRating.isThreeStar()) {
                toggleStar3.setChecked(true);
            }

            if (starRating.isFourStar()) {
                toggleStar4.setChecked(true);
            }

            if (starRating.isFiveStar()) {
                toggleStar5.setChecked(true);
            }

        }
    }


    /**
     * With nothing stored, builds the default list from four resource arrays read at the same
     * index, so each must have at least as many entries as amenities_items. Every item starts
     * unselected, and a clone goes into oldAmenitiesList. If cloning throws, the previous clone,
     * or null for the first item, is added instead.
     */
    private void initAmenities() {

        amenitiesList = searchContext.getAmenities();
        oldAmenitiesList = searchContext.getAmenities();


        if (amenitiesList == null || amenitiesList.size() == 0) {
            amenitiesList = new ArrayList<>();
            oldAmenitiesList = new ArrayList<>();

            String[] amenitiesItems = getResources().getStringArray(R.array.amenities_items);
            String[] amenities_key = getResources().getStringArray(R.array.amenities_key);
            TypedArray amenitiesActivatedIcons = getResources().obtainTypedArray(R.array.amenities_activated_icons);
            TypedArray amenitiesDeactivatedIcons = getResources().obtainTypedArray(R.array.amenities_deactivated_icons);

            Amenities amenitiesTemp;
            Amenities dupAmenitiesTemp = null;
            for (int index = 0; index < amenitiesItems.length; index++) {
                amenitiesTemp = new Amenities(
                        amenities_key[index],
                        amenitiesItems[index],
                        amenitiesActivatedIcons.getResourceId(index, -1),
                        amenitiesDeactivatedIcons.getResourceId(index, -1),
                        false);
                try {
                    dupAmenitiesTemp = amenitiesTemp.clone();
                } catch (CloneNotSupportedException e) {
                    Logr.e("Exception in amenities morefilters ", e);
                }
                amenitiesList.add(amenitiesTemp);
                oldAmenitiesList.add(dupAmenitiesTemp);
            }
        }

        // The grid is given amenitiesList itself, the same list isAmenititesChanged later compares
        // with the snapshot.
        AmentiesGridAdaper amentiesGridAdaper = new AmentiesGridAdaper(rootActivity, amenitiesList, true, R.layout.include_layout_amentites);
        mAmenitiesFilteredGridView.setAdapter(amentiesGridAdaper);
        mAmenitiesFilteredGridView.setFocusable(false);
    }

    /**
     * Fully-booked, show-more, rating and currency taps each return early. Only the two unit
     * frames fall through to setPriceSlider, and only when the tapped frame was not already
     * selected, so tapping the active unit again does nothing. For a unit switch, the labels swap
     * first, then toggleSelection, then the preference is saved so setPriceSlider reads the new
     * mode.
     */
    @OnClick({R.id.five_plus, R.id.four_plus, R.id.three_plus, R.id.two_plus, R.id.one_plus, R.id.fully_booked_check, R.id.linear_show, R.id.spinner_currency, R.id.fully_booked_view, R.id.bb_coin_frame, R.id.frame_dollar})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.fully_booked_check:

            case R.id.fully_booked_view:
                showFullyBookedHotels();
                return;

            case R.id.linear_show:

                handleShowTextEvent();

                return;

            case R.id.one_plus:
            case R.id.two_plus:
            case R.id.three_plus:
            case R.id.four_plus:
            case R.id.five_plus:

                // An empty rating string makes setUserRating match rows by the tapped view's id
                // only.
                setUserRating("", view);

                return;

            case R.id.spinner_currency:
                if (!isCurrencyClicked) {
                    isCurrencyClicked = true;
                    openCurrenciesPicker();
                }
                return;

            case R.id.bb_coin_frame:
                if (!bbCoin.isSelected()) {

                    isChanged = true;

                    linearMinMaxPrice.setVisibility(View.INVISIBLE);
                    constLayoutMinMaxCoins.setVisibility(View.VISIBLE);

                    toggleSelection();
                    userPreference.setIsBBCoinSelected(true);
                } else {
                    return;
                }

                break;

            case R.id.frame_dollar:
                if (!bbDollar.isSelected()) {

                    isChanged = true;

                    constLayoutMinMaxCoins.setVisibility(View.INVISIBLE);
                    linearMinMaxPrice.setVisibility(View.VISIBLE);

                    toggleSelection();
                    userPreference.setIsBBCoinSelected(false);
                } else {
                    return;
                }

                break;

            default:
                return;

        }

        setPriceSlider();

    }

    /**
     * Opens the picker without the isCurrencyClicked guard that the spinner tap uses.
     */
    @OnLongClick(R.id.frame_dollar)
    public boolean handleCurrencyLOngClick() {

        openCurrenciesPicker();
        return true;
    }

    /**
     * Runs 2 s after collectFilterValues and sends whatever the fields and SearchContext hold at
     * that moment.
     */
    private void sortAndFilterTrackEvent() {

        FirebaseAnalyticsTrack.getInstance(getContext()).logEvent("Filter_Applied",
                FirebaseBundleMaker.trackSortAndFilterDetails(amenitiesList, userRating,
                        starRating, neighbourhoods, searchContext.getMaxPrice()));

    }

    /**
     * Leaves exactly one frame selected. The flip view turns only on the switch to coins; thumbs
     * are drawn apart in currency mode and not in coin mode.
     */
    private void toggleSelection() {

        if (bbDollar.isSelected()) {

            bbDollar.setSelected(false);
            bbCoin.setSelected(true);

            coinFLipView.flipTheView();
            multiSlider.setDrawThumbsApart(false);


        } else {

            bbCoin.setSelected(false);
            bbDollar.setSelected(true);

            multiSlider.setDrawThumbsApart(true);

        }
    }

    /**
     * Guests always get the currency layout, with the unit switcher and its heading hidden,
     * whatever value says; for logged-in users value picks coin or currency mode. It only selects
     * a frame and never deselects the other.
     */
    private void setCoinSeletion(boolean value) {

        if (!userPreference.getLogin()) {
            tvShowPricesIn.setVisibility(View.GONE);
            currencyLayout.setVisibility(View.GONE);

            bbDollar.setSelected(true);
            constLayoutMinMaxCoins.setVisibility(View.INVISIBLE);
            linearMinMaxPrice.setVisibility(View.VISIBLE);
            multiSlider.setDrawThumbsApart(true);
            return;
        }

        if (value) {

            constLayoutMinMaxCoins.setVisibility(View.VISIBLE);
            linearMinMaxPrice.setVisibility(View.INVISIBLE);
            bbCoin.setSelected(true);
            multiSlider.setDrawThumbsApart(false);

        } else {
            bbDollar.setSelected(true);
            constLayoutMinMaxCoins.setVisibility(View.INVISIBLE);
            linearMinMaxPrice.setVisibility(View.VISIBLE);
            multiSlider.setDrawThumbsApart(true);

        }

    }

    /**
     * This method will set the user rating values based on the rating item passed
     *
     * @param userRating String
     * @param passedView View
     */
    private void setUserRating(String userRating, View passedView) {

        if (userRatingView == null) {
            return;
        }

        // Each child of userRatingView is cast to a LinearLayout whose first child is the rating
        // ToggleButton. Rows are selected when their on-text equals the given rating after locale
        // conversion, or when their toggle is the tapped view; all other rows are deselected. init
        // passes the stored rating and a null view, and a tap passes "" and the tapped toggle.
        int childCount = userRatingView.getChildCount();
        for (int index = 0; index < childCount; index++) {
            LinearLayout rowView = (LinearLayout) userRatingView.getChildAt(index);
            ToggleButton toggleButton = (ToggleButton) rowView.getChildAt(0);

            // process only if an hard coded userRating is passed
            if (!userRating.isEmpty() && toggleButton.getTextOn().toString().equals(LocaleUtils.convertToCurrentLocale(getContext(), userRating))) {
                setUserRatingView(true, toggleButton, rowView);
            } else if (passedView != null && toggleButton.getId() == passedView.getId()) {
                setUserRatingView(true, toggleButton, rowView);
            } else {
                setUserRatingView(false, toggleButton, rowView);
            }
        }
    }

    /**
     * Set User Rating View to selected or not selected
     *
     * @param isToBeSelected boolean
     * @param passedView     ToggleButton
     * @param rowView        LinearLayout
     */
    private void setUserRatingView(boolean isToBeSelected, ToggleButton passedView, LinearLayout rowView) {

        // Selecting writes the row's on-text into SearchContext at once and picks the badge by
        // matching that text against the rating string resources; text that matches none gets
        // rating_0. Unselected rows are dimmed to 0.8 alpha.
        Drawable drawable;
        if (isToBeSelected) {

            passedView.setTextColor(getResources().getColor(R.color.colorBlue));
            searchContext.setUserRatings(passedView.getTextOn().toString());

            rowView.setAlpha(1.0f);

            String ratingText = passedView.getTextOn().toString();

            if (ratingText.equals(getString(R.string._1_plus))) {

                drawable = ContextCompat.getDrawable(rootActivity, R.drawable.rating_1);

            } else if (ratingText.equals(getString(R.string._2_plus))) {

                drawable = ContextCompat.getDrawable(rootActivity, R.drawable.rating_2);

            } else if (ratingText.equals(getString(R.string._3_plus))) {

                drawable = ContextCompat.getDrawable(rootActivity, R.drawable.rating_3);

            } else if (ratingText.equals(getString(R.string._4_plus))) {

                drawable = ContextCompat.getDrawable(rootActivity, R.drawable.rating_4);

            } else if (ratingText.equals(getString(R.string._4_5_plus))) {

                drawable = ContextCompat.getDrawable(rootActivity, R.drawable.rating_5);

            } else {

                drawable = ContextCompat.getDrawable(rootActivity, R.drawable.rating_0);
            }

        } else {

            passedView.setTextColor(getResources().getColor(R.color.colorGrey));

            rowView.setAlpha(0.8f);
            drawable = ContextCompat.getDrawable(rootActivity, R.drawable.rating_0);
        }

        passedView.setBackground(drawable);
    }


    /**
     * Helper to set price slider min max values
     */
    private void setPriceSlider() {

        float minValue;
        float maxValue;
        currencyRate = searchContext.getForexRate();

        // The local maxValue starts at the converted cap; in currency mode this call also updates
        // the field of the same name.
        maxValue = getCalculatedMaxValue(currencyRate);

        //min max Value Changes depending on currency
        getSelectedCurrency();

        // Stored prices are base-currency amounts and stored coins are raw counts. With no stored
        // minimum, the min is 1 and the max stays at the cap.
        if (!getMinSearch().isEmpty()) {

            try {

                minValue = Float.valueOf(getMinSearch());
                maxValue = Float.valueOf(getMaxSearch());

            } catch (NumberFormatException e) {

                // A comma decimal separator makes the first parse throw, so both values are parsed
                // again with dots: "12,5" becomes 12.5.
                minValue = Float.valueOf(getMinSearch().replaceAll(",", "."));
                maxValue = Float.valueOf(getMaxSearch().replaceAll(",", "."));

            }

            // A stored max of 500 or more is shown as the cap; a smaller one is converted, so
            // stored 200 at rate 3.67 becomes 734.
            if (!userPreference.getIsBBCoinSelected())
                maxValue = maxValue >= 500 ? getCalculatedMaxValue(currencyRate) : Math.round(maxValue * currencyRate);

        } else {
            minValue = 1;
        }

        multiSlider.setMax(getCalculatedMaxValue(currencyRate));

        // Currency minimums of 1 or less stay at 1; others are converted, so stored 10 at rate
        // 3.67 becomes 37.
        minValue = userPreference.getIsBBCoinSelected() ? minValue :
                minValue <= 1 ? 1 : Math.round(minValue * currencyRate);

        if (userPreference.getIsBBCoinSelected()) {
            tvMinCoin.setText(ConvertNumerials.conversionwithComaDecimal(Objects.requireNonNull(getContext()), StringUtils.getCoinsStringWithoutDecimal((int) minValue)));
            tvMaxCoin.setText(ConvertNumerials.conversionwithComaDecimal(getContext(), MathUtils.getMaxIntValue((int) maxValue, CURRENCY_CODE, MoreFilterFragment.this.maxValue, ZERO_DECIMALS)));
            tvMaxPerNight.setText(getString(R.string.slash_night));

        } else {

            String minText = minValue <= 1 ?
                    String.valueOf(1) : StringUtils.getPriceFormattedStringWithoutDecimal(minValue, ZERO_DECIMALS);
            textMinPrice.setText(CURRENCY_INDICATOR + ConvertNumerials.decimalConversion(getContext(), minText) + getString(R.string.slash_night));

            Log.e("Maxxxi", "= " + MathUtils.getMaxValue(maxValue, CURRENCY_CODE, MoreFilterFragment.this.maxValue, ZERO_DECIMALS));

            textMaxPrice.setText(CURRENCY_INDICATOR + ConvertNumerials.decimalConversion(getContext(), MathUtils.getMaxIntValue((int) maxValue, CURRENCY_CODE, MoreFilterFragment.this.maxValue, ZERO_DECIMALS)) + getString(R.string.slash_night));
        }

        multiSlider.getThumb(1).setValue(Math.round(maxValue));
        multiSlider.getThumb(0).setValue(Math.round(minValue));

        // The fully-booked option is enabled only when the range covers everything: min at 1 or
        // below and max at the cap. Any narrower range disables it.
        if ((multiSlider.getThumb(0).getValue() <= 1) && (multiSlider.getThumb(1).getValue() >= getCalculatedMaxValue(currencyRate))) {
            enableFullyBookmarked();
        } else {
            disableFullyBookmarked();
        }

        Logr.d("Setting price slider min " + minValue + " max " + maxValue);

    }

    /**
     * Handler for price slider min max values
     */
    private void setMultisliderListener() {

        // On every thumb move, updates the label of the moved thumb in the active unit and
        // re-checks the full-range rule. It then tells the map fragment whether to hide fully
        // booked hotels and saves the range with setMultiSliderData. Any narrower range also sets
        // the refresh tag to LOCAL_FILTER.
        multiSlider.setOnThumbValueChangeListener((slider, activeThumb, thumbIndex, value) -> {

            if (bbDollar.isSelected()) {
                if (thumbIndex == 0) {
                    textMinPrice.setText(CURRENCY_INDICATOR + ConvertNumerials.decimalConversion(Objects.requireNonNull(getContext()), StringUtils.getCoinsStringWithoutDecimal(value)) + getString(R.string.slash_night));
                } else {
                    textMaxPrice.setText(CURRENCY_INDICATOR + ConvertNumerials.decimalConversion(Objects.requireNonNull(getContext()), MathUtils.getMaxIntValue(value, CURRENCY_CODE, MoreFilterFragment.this.maxValue, ZERO_DECIMALS)) + getString(R.string.slash_night));
                }

            } else {

                if (thumbIndex == 0) {
                    tvMinCoin.setText(ConvertNumerials.conversionwithComaDecimal(Objects.requireNonNull(getContext()), StringUtils.getCoinsStringWithoutDecimal(value)));
                } else {
                    tvMaxCoin.setText(ConvertNumerials.conversionwithComaDecimal(Objects.requireNonNull(getContext()), MathUtils.getMaxIntValue(value, CURRENCY_CODE, MoreFilterFragment.this.maxValue, ZERO_DECIMALS)));
                    tvMaxPerNight.setText(getString(R.string.slash_night));
                }

            }
            if (slider.getThumb(0).getValue() <= 1 && slider.getThumb(1).getValue() >= getCalculatedMaxValue(currencyRate)) {
                enableFullyBookmarked();

                rootActivity.getMapViewFragment().hideFullyBooked = false;
            } else {
                searchContext.setRefreshHotelListFilterTag("LOCAL_FILTER");
                disableFullyBookmarked();
                rootActivity.getMapViewFragment().hideFullyBooked = true;
            }
            setMultiSliderData();

        });
    }


    /**
     * Both lists load asynchronously from local storage; until they arrive, a network toast is
     * shown and the guard flag is released so the user can try again.
     */
    public void openCurrenciesPicker() {
        if (this.currenciesList == null || this.recentCurrencies == null) {
            new AppToast(rootActivity).show(getString(R.string.check_network_connection), Toast.LENGTH_LONG);
            isCurrencyClicked = false;
            return;
        }

        if (currencyDialog == null) {

            createCurrenciesDialog();
        }
        currencyDialog.showDialog(this.currenciesList, this.recentCurrencies);
    }

    /**
     * Collects the the filter values added by user and saves in searchContext
     */
    public void collectFilterValues() {

        if (searchContext == null) {

            return;
        }
        // set the multi slider min max data
        setMultiSliderData();

        // set the star rating
        setStarRating();

        searchContext.setRefreshHotelListFilterTag("LOCAL_FILTER");
        rootActivity.updateHotelListFragment();
        rootActivity.updateMapFragment();

        // Analytics is sent 2 s later; each call schedules its own post.
        handler = new Handler();
        runnable = () -> {
            sortAndFilterTrackEvent();


        };
        handler.postDelayed(runnable, 2000);
    }

    /**
     * Called after a currency change. It stores the base range 1 to 500 and reloads the rate and
     * symbol; in currency mode it also redraws the slider at full range for the new rate. The
     * value listener is removed while the thumbs move, so those moves do not reach
     * setMultiSliderData and overwrite the reset range. It is then reattached in both modes.
     */
    private void resetPriceSlider() {

        Logr.d("Resetting price slider");
        searchContext.setMaxPrice("500");
        searchContext.setMinPrice("1");

        currencyRate = searchContext.getForexRate();
        getSelectedCurrency();

        if (!userPreference.getIsBBCoinSelected()) {

            float maxValue = getCalculatedMaxValue(currencyRate);
            multiSlider.setOnThumbValueChangeListener(null);
            multiSlider.setMax(getCalculatedMaxValue(currencyRate));

            String minText = String.valueOf(1);
            textMinPrice.setText(CURRENCY_INDICATOR + ConvertNumerials.decimalConversion(Objects.requireNonNull(getContext()), minText) + getString(R.string.slash_night));
            textMaxPrice.setText(CURRENCY_INDICATOR + ConvertNumerials.decimalConversion(Objects.requireNonNull(getContext()), MathUtils.getMaxIntValue((int) maxValue, CURRENCY_CODE, MoreFilterFragment.this.maxValue, ZERO_DECIMALS)) + getString(R.string.slash_night));

            multiSlider.getThumb(0).setValue(1);
            multiSlider.getThumb(1).setValue(Math.round(maxValue));
        }
        bbCurrencySymbol.setText(CURRENCY_INDICATOR);
        setMultisliderListener();

    }

    /**
     * Shows the loader and loads all stored currencies. The spinner label comes from the user's
     * preferred currency, then the guest one, then the usd string; guests use their own preferred
     * currency or usd. UI changes go through runOnUiThread. If nothing is stored, the spinner
     * shows a fixed US Dollar entry with rate 1 and currenciesList keeps its previous value.
     * Recent currencies are requested at the same time.
     */
    public void fetchCurrenciesListFromDb() {
        currencyLoader.setVisibility(View.VISIBLE);
        CurrencyLocalDataSource currencyLocalDataSource = new CurrencyLocalDataSource(rootActivity);
        currencyLocalDataSource.getAllCurrencies(new CurrencyDataSource.GetCurrenciesCallback() {
            @Override
            public void onCurrenciesLoaded(List<Forex> currenciesList) {
                MoreFilterFragment.this.currenciesList = currenciesList;

                String userPreferred;
                if (userPreference.getLogin()) {
                    userPreferred = userPreference.getUserPreferredCurrency();
                    if (userPreferred == null) {
                        userPreferred = userPreference.getGuestPreferredCurrency();
                    }
                    if (userPreferred == null) {
                        userPreferred = getString(R.string.usd);
                    }
                } else {
                    if (userPreference.getGuestPreferredCurrency() != null) {
                        userPreferred = userPreference.getGuestPreferredCurrency();
                    } else {
                        userPreferred = getString(R.string.usd);
                    }
                }

                final String finalUserPreferd = getUserPreferred(userPreferred);

                rootActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (spinnerCurrencies != null) {
                            spinnerCurrencies.setText(finalUserPreferd);
                        }
                        currencyLoader.setVisibility(View.GONE);
                    }
                });

            }

            @Override
            public void onDataNotAvailable() {
                Logr.e("Morefilters currencies no data available");
                rootActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        currencyLoader.setVisibility(View.GONE);
                        Forex predefinedForex = new Forex();
                        predefinedForex.setLabel("US Dollar");
                        predefinedForex.setTo("USD");
                        predefinedForex.setRate("1");
                        spinnerCurrencies.setText(predefinedForex.toString());
                    }
                });

            }
        });

        getRecentCurrencies();


    }

    /**
     * Strings shorter than five characters are treated as bare codes. The first currency whose
     * code contains the trimmed value supplies the display text "symbol - label" and is recorded
     * as recently used; longer strings are returned unchanged.
     */
    private String getUserPreferred(String userPreferd) {
        if (userPreferd.length() < 5) {

            for (Forex forex : currenciesList) {

                if (forex.getTo().contains(userPreferd.trim())) {
                    RecentlyUsedCurrencyLocalDataSource readWriteHandler = new RecentlyUsedCurrencyLocalDataSource(rootActivity);
                    readWriteHandler.addCurrency(new RecentCurrencyDataSource.AddCurrencyCallback() {
                        @Override
                        public void onCurrencyAdded() {
                            Logr.d("Added currency from userPreferd.length()<5");
                            getRecentCurrencies();
                        }

                        @Override
                        public void onError() {

                        }
                    }, forex);

                    userPreferd = forex.getSymbol() + " - " + forex.getLabel();

                    break;
                }

            }
        }
        return userPreferd;
    }

    /**
     * Replaces recentCurrencies with the stored list sorted by Forex's natural order. With no data
     * the field keeps its previous value, and while that is null openCurrenciesPicker will not
     * open.
     */
    public void getRecentCurrencies() {

        RecentlyUsedCurrencyLocalDataSource currencyLocalDataSource = new RecentlyUsedCurrencyLocalDataSource(rootActivity);
        currencyLocalDataSource.getAllCurrencies(new RecentCurrencyDataSource.GetCurrenciesCallback() {
            @Override
            public void onCurrenciesLoaded(List<Forex> currenciesList) {
                recentCurrencies = currenciesList;
                Collections.sort(recentCurrencies);

            }

            @Override
            public void onDataNotAvailable() {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * Reports the screen to analytics, inflates the layout and binds the views; bound fields exist
     * from here until onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FirebaseAnalyticsTrack.getInstance(getContext()).setCurrentScreen(getActivity(), String.valueOf(RequestCodes.SCREEN_LIST.MORE_FILTERS));
        mView = inflater.inflate(R.layout.more_filters_layout, container, false);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, bound fields are null, which is why several posted tasks check cbFullyBooked
        // before using it.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Views outside the binder are found here. The handleShowTextEvent call runs before any
     * neighbourhoods are loaded, so it only changes the toggle.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootActivity = (NavigationActivity) getActivity();
        sortOrder = view.findViewById(R.id.spinner_sort);
        spinnerCurrencies = view.findViewById(R.id.spinner_currency);
        new Draweffect().drawableConfig(linearShow);
        Logr.bind(MoreFilterFragment.class);
        handleShowTextEvent();
    }


    /**
     * A stored -1 clears the checkbox in a posted task and 1 checks it through setFullyBooked; any
     * other value leaves the checkbox as it is.
     */
    private void setFullyBookedFilter() {

        int status = searchContext.getShowFullyBooked();

        if (status != -1) {
            Boolean hide = status == 1;
            if (hide) {
                setFullyBooked(hide);
            }
        } else {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (cbFullyBooked != null) {
                        cbFullyBooked.setChecked(false);
                    }
                }
            });

        }
    }

    /**
     * Saves 1 or 0 and keeps the checkbox and label colour in step with it.
     */
    private void setFullyBooked(boolean status) {

        searchContext.setShowFullyBooked(status ? 1 : 0);

        if (cbFullyBooked != null) {
            cbFullyBooked.setChecked(status);
        }
        fullyBookedText.setTextColor(status ? ContextCompat.getColor(rootActivity, R.color.colorWhite) : ContextCompat.getColor(rootActivity, R.color.colorGreyLowerLight));
    }


    /**
     * Flips the stored flag (1 becomes 0, any other value becomes 1) and refreshes the list with
     * LOCAL_FILTER at once, without waiting for collectFilterValues.
     */
    private void showFullyBookedHotels() {


        if (searchContext != null) {

            searchContext.setRefreshHotelListFilterTag("LOCAL_FILTER");
            Boolean status = searchContext.getShowFullyBooked() == 1;
            setFullyBooked(!status);
            rootActivity.updateHotelListFragment();

        }

    }


    /**
     * This method will set values of multi slider and then save them in search context
     */
    private void setMultiSliderData() {

        // Thumb values are in the shown unit. Prices are divided by currencyRate and formatted
        // with at most two decimals in the default locale, which may use a comma, so thumbs 37 and
        // 734 at rate 3.67 store 10.08 and 200. Coins are stored unconverted.
        float minValue = multiSlider.getThumb(0).getValue();
        float maxValue = multiSlider.getThumb(1).getValue();

        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(2);
        // set a default value for min price
        if (minValue < 1) {
            minValue = 1;
        }

        if (userPreference.getIsBBCoinSelected()) {
            // set the min max values in search context;
            searchContext.setMinCoins(String.valueOf(minValue));
            searchContext.setMaxCoins(String.valueOf(maxValue));
        } else {

            // set the min max values in search context
            searchContext.setMinPrice(decimalFormat.format(minValue / currencyRate));
            searchContext.setMaxPrice(decimalFormat.format(maxValue / currencyRate));
        }
    }

    /**
     * This method will set the min max star rating in search context
     */
    private void setStarRating() {

        Boolean tempStar1 = toggleStar1.isChecked();
        Boolean tempStar2 = toggleStar2.isChecked();
        Boolean tempStar3 = toggleStar3.isChecked();
        Boolean tempStar4 = toggleStar4.isChecked();
        Boolean tempStar5 = toggleStar5.isChecked();


        StarRating currentStarRating = new StarRating(tempStar1, tempStar2, tempStar3, tempStar4, tempStar5);


        // When stars, user rating, amenities, sort and neighbourhoods all equal their snapshots,
        // only a currency change triggers a CURRENCY_LOCAL_FILTER refresh and records the spinner
        // text; otherwise the tag becomes NO_FILTER. Any difference saves the stars, marks filters
        // applied, clears stored hotels, saves neighbourhoods, resets the hotel tab and compare
        // badge and unblocks search requests before a NON_LOCAL_FILTER refresh.
        if (currentStarRating.equals(starRating) && userRating.equals(searchContext.getUserRating())
                && !isAmenititesChanged() && sortIndex == oldSortIndex && !isNeighbourhoodsChanged()) {

            if (isCurrencyChanged()) {
                localfilter = true;
                searchContext.setRefreshHotelListFilterTag("CURRENCY_LOCAL_FILTER");
                rootActivity.updateHotelListFragment();
                selectedCurrency = spinnerCurrencies.getText().toString();
            } else {
                searchContext.setRefreshHotelListFilterTag("NO_FILTER");
            }

            return;
        }

        // set the star ratings in search context
        searchContext.setStarRatings(currentStarRating);

        searchContext.setRefreshHotelListFilterTag("NON_LOCAL_FILTER");

        // set filters apply to true i.e filters are changed
        searchContext.setFiltersApplied(true);
        hotelNetworkDataSource.deleteAllHotels();
        searchContext.setNeighbourhoods(neighbourhoods);
        searchContext.shouldTrashNeighborhood(false);

        // The tab fragment may not exist yet; a NullPointerException here is ignored so the commit
        // can continue.
        try {
            rootActivity.getHotelListTabFragment(false).setCurrentTab(0);
            rootActivity.getHotelListTabFragment(false).changeCompareBadgeCount(0, false);
        } catch (NullPointerException e) {

        }

        new AppContext(rootActivity).setblockSearchContextRequest(false);
        localfilter = false;
        rootActivity.updateHotelListFragment();
    }

    private boolean isAmenititesChanged() {
        return CompareUtils.compareAmenityList(amenitiesList, oldAmenitiesList);    }

    /**
     * Reports a change when the recorded spinner text does not contain the preferred currency. The
     * user preference is checked first and the guest one only when the user one is null; with
     * neither set, no change is reported.
     */
    private boolean isCurrencyChanged() {


        if (userPreference.getUserPreferredCurrency() != null) {
            return !selectedCurrency.contains(userPreference.getUserPreferredCurrency());
        } else if (userPreference.getGuestPreferredCurrency() != null) {

            return !selectedCurrency.contains(userPreference.getGuestPreferredCurrency());
        }


        return false;
    }

    /**
     * The forex rate is saved for every selection. A logged-in user whose stored preferred
     * currency equals forex.toString() stops here, before the slider reset. Otherwise the user's
     * code, symbol, decimal flag and label are stored and CurrencyUpdateService is called; guests
     * store code, symbol and flag. Both paths then reset the price slider for the new currency.
     */
    private void proceedWithCurrencySelection(Forex forex) {
        if (spinnerCurrencies != null) {
            spinnerCurrencies.setText(forex.toString());
        }
        String userPreferredCurrency = userPreference.getUserPreferredCurrency();
        searchContext.setForexRate(Float.valueOf(forex.getRate()));
        if (userPreference.getLogin()) {
            if (userPreferredCurrency != null && userPreferredCurrency.equals(forex.toString())) {
                return;
            }
            userPreference.setUserPreferredCurrency(forex.getTo());
            userPreference.setUserPreferredCurrencySymbol(forex.getSymbol());
            userPreference.setUserPreffedCurrencyZeroDecimals(forex.getZero_decimals());
            userPreference.setUserPreferredCurrencyLabel(forex.getLabel());
            CurrencyLocalDataSource currencyLocalDataSource = new CurrencyLocalDataSource(rootActivity);
            isChanged = true;
            new CurrencyUpdateService(userPreference, currencyLocalDataSource).makeCall();
        } else {
            userPreference.setGuestPreferredCurrency(forex.getTo());
            userPreference.setGuestPreferredCurrencySymbol(forex.getSymbol());
            userPreference.setGuestPreffedCurrencyZeroDecimals(forex.getZero_decimals());
            isChanged = true;
        }
        resetPriceSlider();
    }

    /**
     * init runs each time the fragment becomes visible, so every visit reloads state from
     * SearchContext; init assumes the views are bound, and its catch logs any exception raised
     * otherwise.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            init();
        }
    }

    /**
     * The listener is attached in a posted task, after setPriceSlider has moved the thumbs; on the
     * first init this keeps that initial positioning from being saved back.
     */
    private void initPriceRange() {

        currencyRate = searchContext.getForexRate();
        setPriceSlider();
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                setMultisliderListener();
            }

        });
    }


    /**
     * The spinner shows display entries while SearchContext stores keys, and the two arrays share
     * indices; an unknown stored key falls back to index 0. The selection listener is attached 2 s
     * later, so the setSelection made here is not seen as a user choice. This method also starts
     * the currency load.
     */
    private void setSortOrder() {

        String[] sortingKeys = getResources().getStringArray(R.array.sorting_entries_keys);
        String[] sortingArray = getResources().getStringArray(R.array.sorting_entries);
        ArrayList<String> sortOrderList = new ArrayList<>(Arrays.asList(sortingArray));

        ArrayAdapter<String> sortingAdapter = new ArrayAdapter<>(
                rootActivity, R.layout.spinner_item, sortOrderList);

        sortOrder.setAdapter(sortingAdapter);

        oldSortIndex = StringUtils.returnIndexOfItem(sortingKeys, searchContext.getSortOrder());
        if (oldSortIndex == -1) {
            oldSortIndex = 0;
        }
        sortIndex = oldSortIndex;

        if (moreFiltersScroll != null) {

            moreFiltersScroll.scrollTo(0, 0);
        }

        sortOrder.setSelection(sortIndex);

        fetchCurrenciesListFromDb();

        sortOrder.postDelayed(new Runnable() {
            @Override
            public void run() {
                setSortingSpinnerEvent();

            }
        }, 2000);
    }


    /**
     * Styles the selected item's text. Only when the chosen key differs from the stored one does
     * it save the key, move sortIndex and set isChanged, so choosing the stored key again changes
     * nothing.
     */
    private void setSortingSpinnerEvent() {
        sortOrder.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (view != null) {

                    TextView spinnerText = (TextView) view;
                    spinnerText.setTextColor(
                            ContextCompat.getColor(rootActivity, R.color.colorBlue)
                    );

                    spinnerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    view.setPadding(DimensionUtils.getRealPadding(rootActivity, 10), 0, 0, 0);
                }

                String[] sortingKeys = getResources().getStringArray(R.array.sorting_entries_keys);

                if (!searchContext.getSortOrder().equals(sortingKeys[i])) {
                    searchContext.setSortOrder(sortingKeys[i]);
                    sortIndex = i;
                    Log.e("SpinnerItems", "aa==" + sortingKeys[i]);
                    Log.e("SpinnerItems", "postion==" + i);
                    isChanged = true;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    // Getters and Setters
    public void setNeighbourhoodlist(List<Neighbourhood> neighbourhoodlist) {
        // Replaces the list that setStarRating compares and saves; the adapter keeps the list it
        // was built with.
        this.neighbourhoods = neighbourhoodlist;

    }

    /**
     * setStarRating counts a true result here as a neighbourhood change.
     */
    public boolean isNeighbourhoodsChanged() {
        return CompareUtils.compareNeighbourhoods(neighbourhoods,searchContext.getNeighbourhoods());
    }

    /**
     * Reloads starRating from SearchContext as a side effect, then reports whether the five
     * toggles differ from it; returns false before init has created searchContext.
     */
    public Boolean isStarsChnaged() {

        if (searchContext == null) {
            return false;
        }

        starRating = searchContext.getStarRatings();
        Boolean tempStar1 = toggleStar1.isChecked();
        Boolean tempStar2 = toggleStar2.isChecked();
        Boolean tempStar3 = toggleStar3.isChecked();
        Boolean tempStar4 = toggleStar4.isChecked();
        Boolean tempStar5 = toggleStar5.isChecked();

        StarRating currentStarRating = new StarRating(tempStar1, tempStar2, tempStar3, tempStar4, tempStar5);

        return !currentStarRating.equals(starRating);
    }

    /**
     * Compares the rating taken at init, converted to the current locale, with the stored one,
     * ignoring case; taps are saved at once, so this reflects any tap since init.
     */
    public boolean isUserRatingChange() {

        return !LocaleUtils.convertToCurrentLocale(getContext(), oldRating).equalsIgnoreCase(searchContext.getUserRating());
    }

}
