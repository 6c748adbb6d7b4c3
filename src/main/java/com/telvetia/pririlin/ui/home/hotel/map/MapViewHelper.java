/*
 * Places hotel and neighbourhood markers on a Google Map and draws hotel and neighbourhood info
 * cards that become marker icons. showHotelMarkers first adds neighbourhood markers and widens the
 * fragment's bounds builder. It then copies the fragment's hotel list on a background thread and
 * posts each hotel's marker to the main looper. Each hotel marker stores its MarkerItem text in
 * the snippet, which getHotelInfoView parses back with lenient Gson before starting an async task.
 * Marker titles act as type keys that choose the icon, the z-index and the toggled title. The
 * helper shares the fragment's marker list, hotel map, visible-marker map and bounds builder, and
 * loads the currency symbol, decimal flag and forex rate once at construction.
 */
package com.telvetia.pririlin.ui.home.hotel.map;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.Hotel;
import com.telvetia.pririlin.data.model.Neighbourhood;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.ui.common.ratings.BbRatingView;
import com.telvetia.pririlin.ui.common.ratings.StarRatings;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.home.hotel.map.async.GetMarkerBitmapAsyncTask;
import com.telvetia.pririlin.ui.home.hotel.map.async.TransparentHotelInfoAsyncTask;
import com.telvetia.pririlin.utils.BBCoin;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.StringUtils;
import com.telvetia.pririlin.utils.config.Constants;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.maps.android.SphericalUtil;
import com.google.maps.android.ui.IconGenerator;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;

public class MapViewHelper {

    /**
     * Receives every marker added here; getCurrentZoomLevel is the only method that checks it for
     * null.
     */
    private GoogleMap googleMap;
    Semaphore semaphore;

    private MapViewFragment mapViewFragment;
    private Activity activity;
    /**
     * One generator serves every createIconFromView call. Its background is set once in the
     * constructor, and each call swaps in a new content view before rendering.
     */
    private IconGenerator mIcongenerator;
    /**
     * One inflated layout, reused by every transparent info task that getTransparentHotelInfoView
     * starts.
     */
    private LinearLayout transparentHotelInfoWindow;
    private Context mContext;
    /**
     * Starts as the default currency id until initCurrencyLogic replaces it with a symbol, which
     * is put in front of each formatted price.
     */
    private String CURRENCY_INDICATOR = Constants.DEFAULT_CURRENCY_ID;
    /**
     * Passed to BBCoin.getCoinEarnValue to control decimals in the loyalty coin text.
     */
    private Boolean ZERO_DECIMALS = false;
    /**
     * Forex rate multiplied into the raw hotel price before it is formatted.
     */
    private float currencyMultiple;

    /**
     * Context and activity are read from the fragment once, so the fragment should be attached
     * when the helper is built. Currency settings are also read only here, so a preference change
     * needs another initCurrencyLogic call to take effect.
     */
    public MapViewHelper(GoogleMap googleMap, MapViewFragment mapViewFragment) {
        this.googleMap = googleMap;
        this.mapViewFragment = mapViewFragment;
        mContext = mapViewFragment.getContext();
        activity = mapViewFragment.getActivity();
        mIcongenerator = new IconGenerator(mContext);
        mIcongenerator.setBackground(ContextCompat.getDrawable(mContext, R.drawable.transparent_progress));

        // Inflated with no parent, then bound by ButterKnife to this helper so annotated fields
        // resolve against this layout.
        transparentHotelInfoWindow = (LinearLayout) mapViewFragment.getLayoutInflater().inflate(R.layout.hotel_transparent_info, null);
        ButterKnife.bind(this, transparentHotelInfoWindow);
        semaphore = new Semaphore(1);
        initCurrencyLogic();
    }

    /**
     * Removes brackets and every space, then splits on commas. For example, "[12, 34]" becomes
     * "12,34" and then ["12", "34"]. Null input returns null, not an empty list, and an empty
     * string gives a list with one empty element.
     */
    public static ArrayList<String> getNeighborHoodSetArrayList(String str) {
        ArrayList<String> list = new ArrayList<>();
        if (str != null) {
            String[] items = str.replace("[", "").replace("]", "").replace(" ", "").split(",");
            list.addAll(Arrays.asList(items));
            return list;
        }
        return null;
    }

    /**
     * Same stripping as getNeighborHoodSetArrayList but with no split: "[12, 34]" gives "12,34".
     * Null gives an empty string.
     */
    public static String getNeighborHoodSetId(String neighborHoodSet) {
        if (neighborHoodSet != null) {
            return neighborHoodSet.replace("[", "").replace("]", "").replace(" ", "");
        }
        return "";
    }

    /**
     * The lock covers only creating and starting the task; the task itself runs later against the
     * shared transparentHotelInfoWindow.
     */
    private synchronized void getTransparentHotelInfoView(Marker marker, MarkerItem markerItem, Boolean showCoins) {

        TransparentHotelInfoAsyncTask task = new TransparentHotelInfoAsyncTask(markerItem, this, transparentHotelInfoWindow, marker, showCoins);
        task.execute();
    }

    /**
     * The title sets the z-index through getMarkerZIndex, so it must be one of the type keys and
     * must not be null, because switching on a null string throws. A flat marker lies against the
     * map surface instead of facing the camera.
     */
    public Marker addMarker(LatLng latLng, int drawableId, String title, String snippet, String tag) {
        return googleMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(drawableId))
                .title(title)
                .snippet(snippet)
                .flat(true)
                .zIndex(getMarkerZIndex(title))
        );
    }

    /**
     * Moving radius·√2 along headings 225 and 45 reaches the south-west and north-east corners of
     * the square around the circle, so the bounds hold the whole circle. With radius 5000 each
     * corner is about 7071 m from the centre. This only feeds the builder; the bounds are built
     * elsewhere.
     */
    public void addToBoundingCircle(LatLng centerLatLng, int radius) {
        double distance = radius * Math.sqrt(2);
        LatLng southwest = SphericalUtil.computeOffset(centerLatLng, distance, 225);
        LatLng northeast = SphericalUtil.computeOffset(centerLatLng, distance, 45);
        mapViewFragment.getBuilder().include(southwest);
        mapViewFragment.getBuilder().include(northeast);
    }

    public Bitmap createIconFromView(View view) {
        mIcongenerator.setContentView(view);
        return mIcongenerator.makeIcon();
    }

    public double deg2rad(double deg) {
        return deg * (Math.PI / 180);
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * The result always contains the original bounds, so it never shrinks. For a 10,000 m
     * diagonal: half is 5000, plus 10% is 5500, times √2 is about 7778 m from the centre to each
     * new corner.
     */
    public LatLngBounds getBoundsWithExtraPadding(LatLngBounds originalBounds) {
        LatLng center = originalBounds.getCenter();
        LatLng northeast;
        LatLng southwest;

        // Measured corner to corner with the haversine formula in getDistanceFromLatLonInMeters.
        double distance = getDistanceFromLatLonInMeters(originalBounds.southwest.latitude, originalBounds.southwest.longitude, originalBounds.northeast.latitude, originalBounds.northeast.longitude);
        Logr.d("maphelper getBoundsWithDistance total distance " + distance);

        // half the diagonal plus 10%, pushed out to the corners
        distance = distance / 2;
        distance = distance + (distance * 0.1);
        distance = distance * Math.sqrt(2);
        southwest = SphericalUtil.computeOffset(center, distance, 225);
        northeast = SphericalUtil.computeOffset(center, distance, 45);
        return originalBounds.including(southwest).including(northeast);

    }

    /**
     * Returns 10 as a fallback zoom when no map is set.
     */
    public float getCurrentZoomLevel() {
        if (googleMap == null) {
            return 10;
        }
        return googleMap.getCameraPosition().zoom;
    }

    /**
     * Haversine great-circle distance. The local int R hides the resource class R for the rest of
     * this method. Points one degree of latitude apart give 6371 · π/180 ≈ 111.19 km, returned as
     * about 111,195 m.
     */
    public double getDistanceFromLatLonInMeters(double lat1, double lon1, double lat2, double lon2) {
        int R = 6371; // Radius of the earth in km
        double dLat = deg2rad(lat2 - lat1);
        double dLon = deg2rad(lon2 - lon1);
        double a =
                Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                        Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) *
                                Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // c is the central angle in radians; multiplying it by the radius in km gives the arc
        // length.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double d = R * c;
        d = d * 1000;
        return d;
    }

    /**
     * Shows coins by default.
     */
    public synchronized void getHotelInfoView(Marker marker) {
        getHotelInfoView(marker, true);
    }

    /**
     * The snippet must hold the MarkerItem text written in showHotelMarkers. A null marker or an
     * unparseable snippet just produces no info view.
     */
    public synchronized void getHotelInfoView(Marker marker, Boolean showCoins) {

        if (marker != null) {
            MarkerItem markerItem = getMarkerItemFromJson(marker.getSnippet());

            if (markerItem != null) {
                getTransparentHotelInfoView(marker, markerItem, showCoins);
            }
        }
    }

    /**
     * Maps a marker type key to its icon; any key not listed, such as HOTEL_INFO, keeps the blue
     * hotel icon. The type must not be null.
     */
    public int getHotelMarkerImage(String type) {
        int resId = R.mipmap.ic_hotel_blue;

        switch (type) {
            case "BBH_COMPARE_INFO":
            case "BBH_INFO_COMPARE_VISIBLE":
                resId = R.mipmap.ic_hotel_compare;
                break;
            case "BBH_BOOKMARK_INFO":
            case "BBH_INFO_BOOKMARK_VISIBLE":
                resId = R.mipmap.ic_bookmarked_hotel;
                break;
            case "BOOKMARK_FULLY_BOOKED_INFO":
                resId = R.mipmap.ic_bookmarked_sold_hotel;
                break;
            case "HOTEL_FULLY_BOOKED_INFO":
            case "HOTEL_FULLY_BOOKED_INFO_VISIBLE":
                resId = R.mipmap.ic_hotel_fully_booked;
                break;
            default:
        }

        return resId;
    }

    /**
     * Toggles the bookmark and compare keys between their plain and _VISIBLE forms. For example,
     * BBH_BOOKMARK_INFO gives BBH_INFO_BOOKMARK_VISIBLE, and calling again returns
     * BBH_BOOKMARK_INFO. Both fully-booked keys fold to the plain one. HOTEL_PRICE_LOADED_INFO
     * goes to its visible form, and every other key, including HOTEL_INFO_VISIBLE, becomes
     * HOTEL_INFO.
     */
    public String getHotelTitle(String type) {
        String title = "HOTEL_INFO";

        switch (type) {
            case "BBH_BOOKMARK_INFO":
                title = "BBH_INFO_BOOKMARK_VISIBLE";
                break;
            case "BBH_COMPARE_INFO":
                title = "BBH_INFO_COMPARE_VISIBLE";
                break;
            case "BBH_INFO_BOOKMARK_VISIBLE":
                title = "BBH_BOOKMARK_INFO";
                break;
            case "BBH_INFO_COMPARE_VISIBLE":
                title = "BBH_COMPARE_INFO";
                break;
            case "HOTEL_FULLY_BOOKED_INFO":
            case "HOTEL_FULLY_BOOKED_INFO_VISIBLE":
                title = "HOTEL_FULLY_BOOKED_INFO";
                break;
            case "HOTEL_PRICE_LOADED_INFO":
                title = "HOTEL_INFO_PRICE_LOADED_VISIBLE";
                break;
        }

        return title;
    }

    /**
     * Lenient mode lets the reader accept relaxed JSON syntax. Any failure, including a null
     * string, which StringReader rejects, is logged and returns null.
     */
    public MarkerItem getMarkerItemFromJson(String itemString) {

        MarkerItem markerItem;
        try {
            Gson gson = new Gson();
            JsonReader reader = new JsonReader(new StringReader(itemString));
            reader.setLenient(true);
            markerItem = gson.fromJson(reader, MarkerItem.class);
        } catch (Exception exception) {
            Logr.e(exception.getMessage());
            markerItem = null;
        }

        return markerItem;
    }

    /**
     * Stacking order: compare markers (3) above bookmarks (2) above plain and priced hotel markers
     * (1). Every other key, including fully-booked and neighbourhood titles, gets 0.
     */
    public float getMarkerZIndex(String markerType) {
        float index = 0;

        switch (markerType) {
            case "BBH_BOOKMARK_INFO":
            case "BBH_INFO_BOOKMARK_VISIBLE":
                index = 2;
                break;
            case "BBH_COMPARE_INFO":
            case "BBH_INFO_COMPARE_VISIBLE":
                index = 3;
                break;
            case "HOTEL_PRICE_LOADED_INFO":
            case "HOTEL_INFO_VISIBLE":
            case "HOTEL_INFO_PRICE_LOADED_VISIBLE":
            case "HOTEL_INFO":
                index = 1;
                break;
        }

        return index;
    }

    /**
     * Inflates a new card on each call and styles it for the current theme. For a marker with a
     * position, the snippet is shown; on neighbourhood markers this is the neighbourhood name. The
     * light theme hides the icon and hands the marker to GetMarkerBitmapAsyncTask. The dark theme
     * shows the neighbourhood icon and starts a BitmapWorkerTask that renders this view into a new
     * marker. The view is returned in all cases.
     */
    public View getNeighborHoodInfoWindow(Marker marker, boolean isLight) {

        LinearLayout infoWindow = (LinearLayout) mapViewFragment.getLayoutInflater().inflate(R.layout.neigborhood_marker_layout, null);
        TextView tvNeighbourhood = (TextView) infoWindow.findViewById(R.id.tv_neighbourhood);

        setNeighborhoodStyle(infoWindow, tvNeighbourhood);
        tvNeighbourhood.setVisibility(View.VISIBLE);

        ImageView imgMarker = (ImageView) infoWindow.findViewById(R.id.img_marker);

        try {

            if (ifActiveMarker(marker)) {
                tvNeighbourhood.setText(marker.getSnippet());

                if (isLight) {

                    imgMarker.setVisibility(View.GONE);
                    GetMarkerBitmapAsyncTask getMarkerBitmapAsyncTask = new GetMarkerBitmapAsyncTask(this, marker, GetMarkerBitmapAsyncTask.MARKER_TYPE_NEIGHBOUR);
                    getMarkerBitmapAsyncTask.execute();

                } else {
                    imgMarker.setImageResource(mapViewFragment.getNeighborHoodMarker());
                    BitmapWorkerTask task = new BitmapWorkerTask(infoWindow, marker);
                    task.execute();
                    infoWindow.destroyDrawingCache();
                    imgMarker.setVisibility(View.VISIBLE);
                }
            }
        } catch (IllegalArgumentException exception) {
            Logr.e("Exception occured getNeighborHoodInfoWindow" + exception);
        }

        return infoWindow;
    }

    /**
     * Delegates to the fragment, so the neighbourhood icon resource is whatever the fragment
     * currently reports.
     */
    public int getNeighborHoodMarker() {
        return mapViewFragment.getNeighborHoodMarker();
    }

    /**
     * Fills a card that is either supplied or newly inflated. It has three price states: fully
     * booked, price known, and price pending (progress bar shown). markerItem must not be null,
     * because only IllegalStateException is caught below.
     */
    public void getWhiteBackgroundHotelInfoView(Marker marker, MarkerItem markerItem, LinearLayout linearCard, Boolean showCoins) {


        try {

            LinearLayout wrapper;

            if (linearCard == null) {
                wrapper = (LinearLayout) mapViewFragment.getLayoutInflater().inflate(R.layout.marker_layout, null);
            } else {
                wrapper = linearCard;
            }

            RatingBar hotelRatingBar = wrapper.findViewById(R.id.hotel_rating);
            ImageView imgMarker = wrapper.findViewById(R.id.img_marker);
            TextView tvHotelPrice = (CustomTextView) wrapper.findViewById(R.id.hotel_price);
            TextView tvHotelname = (CustomTextView) wrapper.findViewById(R.id.hotel_name);
            ProgressBar progressBar = wrapper.findViewById(R.id.progress_bar_price);
            TextView tvPerNight = (CustomTextView) wrapper.findViewById(R.id.per_night);
            LinearLayout linearHotelPrice = wrapper.findViewById(R.id.linear_hotelPrice);
            TextView tvHotelAddress = (CustomTextView) wrapper.findViewById(R.id.hotel_addr);
            LinearLayout linearCoins = wrapper.findViewById(R.id.coin_view);
            TextView tvCoins = wrapper.findViewById(R.id.coins);
            TextView tvCoinPerNight = wrapper.findViewById(R.id.coin_per_night);

            // Below API 21 the star colours are adjusted by StarRatings rather than by the layout.
            if (Build.VERSION.SDK_INT < 21) {
                StarRatings.changeStarColors(mContext, hotelRatingBar);
            }

            // For a marker with a position, the card's icon is chosen from the marker's title key,
            // and GetMarkerBitmapAsyncTask is started for that marker.
            if (ifActiveMarker(marker)) {

                imgMarker.setImageResource(getHotelMarkerImage(marker.getTitle()));
                GetMarkerBitmapAsyncTask getMarkerBitmapAsyncTask = new GetMarkerBitmapAsyncTask(this, marker, GetMarkerBitmapAsyncTask.MARKER_TYPE_HOTEL);
                getMarkerBitmapAsyncTask.execute();
            }

            if (markerItem.isFullyBooked()) {
                tvHotelPrice.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreyDark));
                tvHotelPrice.setText(mContext.getString(R.string.string_fully_booked));
                tvPerNight.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                linearHotelPrice.setVisibility(View.VISIBLE);
                setHotelStarRating(hotelRatingBar, markerItem);
                // true makes setBbRatings use the grey colour and the zero-rating icon.
                setBbRatings(wrapper, markerItem, true);
                linearCoins.setVisibility(View.GONE);
            } else if (StringUtils.validData(markerItem.getPrice())) {

                // With coins shown, the card shows only the coin value and per-night label and
                // hides the money price.
                if (showCoins) {

                    tvCoins.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tvCoins.setTypeface(ResourcesCompat.getFont(mContext, R.font.lato_bold));

                    try {
                        // Integer values are formatted without decimals. Text that is not an
                        // integer, such as "12.5", falls back to the raw value.
                        int coinValue = Integer.parseInt(markerItem.getBbCoinValue());
                        String coinString = StringUtils.getCoinsStringWithoutDecimal(coinValue);
                        tvCoins.setText(ConvertNumerials.conversionwithComaDecimal(mContext, coinString));
                    } catch (NumberFormatException exception) {
                        tvCoins.setText(ConvertNumerials.conversionwithComaDecimal(mContext, markerItem.getBbCoinValue()));
                    }

                    tvPerNight.setVisibility(View.GONE);
                    linearHotelPrice.setVisibility(View.GONE);
                    linearCoins.setVisibility(View.VISIBLE);
                    tvCoinPerNight.setVisibility(View.VISIBLE);

                } else {
                    tvHotelPrice.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlue));

                    tvCoins.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    tvCoins.setTypeface(ResourcesCompat.getFont(mContext, R.font.lato_medium));

                    try {
                        // Example: price "100" with a forex rate of 1.2 becomes 120, formatted
                        // without decimals and prefixed with the currency symbol. Non-numeric
                        // price text is shown raw after the symbol.
                        tvHotelPrice.setText(CURRENCY_INDICATOR + ConvertNumerials.conversionwithComaDecimal(mContext, StringUtils.getPriceFormattedStringWithoutDecimal(Float.valueOf(markerItem.getPrice()) * currencyMultiple, true)));
                    } catch (NumberFormatException exception) {
                        tvHotelPrice.setText(CURRENCY_INDICATOR + ConvertNumerials.conversionwithComaDecimal(mContext, markerItem.getPrice()));
                    }

                    // A missing or non-numeric loyalty cash value leaves the coin text empty.
                    try {
                        tvCoins.setText(BBCoin.getCoinEarnValue(mContext, Float.parseFloat(markerItem.getLoyaltyCashPerNight()), ZERO_DECIMALS));
                    } catch (NumberFormatException | NullPointerException exception) {
                        tvCoins.setText("");
                    }

                    tvPerNight.setVisibility(View.VISIBLE);
                    linearHotelPrice.setVisibility(View.VISIBLE);
                    linearCoins.setVisibility(View.VISIBLE);
                    tvCoinPerNight.setVisibility(View.GONE);
                }

                // Priced and pending cards both show the real rating icon and colour.
                setBbRatings(wrapper, markerItem, false);
                progressBar.setVisibility(View.GONE);
            } else {
                setBbRatings(wrapper, markerItem, false);
                progressBar.setVisibility(View.VISIBLE);
                linearHotelPrice.setVisibility(View.GONE);
                linearCoins.setVisibility(View.GONE);
            }

            // Runs for all three price states, so the name, address and stars are always
            // refreshed.
            setHotelStarRating(hotelRatingBar, markerItem);
            tvHotelname.setText(markerItem.getName());
            tvHotelAddress.setText(markerItem.getAddress());
            // INVISIBLE hides the icon but keeps its space in the layout, unlike GONE.
            imgMarker.setVisibility(View.INVISIBLE);
        } catch (IllegalStateException exception) {
            Logr.e("Exception in getWhiteBackgroundHotelInfoView " + exception);
        }
    }

    /**
     * A marker counts as active only when it is non-null and reports a position.
     */
    public boolean ifActiveMarker(Marker marker) {
        return marker != null && marker.getPosition() != null;
    }

    /**
     * User settings are used only when both a preferred currency and a user exist; otherwise the
     * guest settings apply. The forex rate always comes from SearchContext.
     */
    public void initCurrencyLogic() {

        UserPreference userPreference = new UserPreference(mContext);

        if (userPreference.getUserPreferredCurrency() != null && userPreference.getUser() != null) {
            CURRENCY_INDICATOR = userPreference.getUserPreferredCurrencySymbol();
            ZERO_DECIMALS = userPreference.getUserPreffedCurrencyZeroDecimals();
        } else {
            CURRENCY_INDICATOR = userPreference.getGuestPreferredCurrencySymbol();
            ZERO_DECIMALS = userPreference.getGuestPreffedCurrencyZeroDecimals();
        }

        currencyMultiple = new SearchContext(mContext).getForexRate();
    }

    /**
     * Formats the rating to one decimal in the default locale, then turns a comma into a dot so
     * the text matches the resource-name lookup. For example, "8.26" gives "8.3". Parsing happens
     * before the noRating check, so a null or non-numeric rating always ends in the fallback,
     * which shows "0" and leaves the icon unchanged.
     */
    public void setBbRatings(View view, MarkerItem markerItem, boolean noRating) {

        ImageView bbRatingTopIcon = view.findViewById(R.id.bb_rating_top_icon);
        TextView bbRatingTopValue = (CustomTextView) view.findViewById(R.id.bb_rating_top_value);

        try {

            String ratingString = String.format("%.1f", Float.valueOf(markerItem.getUser_rating())).replace(",", ".");

            Drawable icon;

            if (noRating) {
                bbRatingTopValue.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrey));
                icon = ContextCompat.getDrawable(mContext, R.drawable.rating_0);
            } else {
                bbRatingTopValue.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlue));
                // The drawable is looked up by the name BbRatingView returns, in this app's
                // package.
                int resId = mContext.getResources().getIdentifier(BbRatingView.getRatingImageRes(ratingString),
                        "drawable",
                        mContext.getPackageName());
                icon = ContextCompat.getDrawable(mContext, resId);
            }

            bbRatingTopIcon.setImageDrawable(icon);
            bbRatingTopValue.setText(ConvertNumerials.decimalConversion(mContext, ratingString));

        } catch (NumberFormatException | NullPointerException exception) {

            bbRatingTopValue.setText(ConvertNumerials.numerialConversion(mContext, "0"));
        }
    }

    /**
     * The star count is set to the rounded rating: "3.5" gives 4 stars with 3.5 filled, and "4"
     * gives 4 full stars. Invalid data resets the rating to 0 but leaves the star count as it was.
     * Only NullPointerException is caught.
     */
    public void setHotelStarRating(RatingBar hotelRatingBar, MarkerItem markerItem) {
        try {
            if (StringUtils.validData(markerItem.getStar_rating())) {
                hotelRatingBar.setNumStars(Math.round(Float.valueOf(markerItem.getStar_rating())));
                hotelRatingBar.setRating(Float.valueOf(markerItem.getStar_rating()));
            } else {
                hotelRatingBar.setRating(0);
            }
        } catch (NullPointerException e) {
            Logr.e(e.getMessage());
        }
    }

    /**
     * Recolours the card for the dark theme: white name and address, light grey coin text and a
     * dark arrow tint. Any exception is printed and ignored.
     */
    public void setInfoWindowDark(LinearLayout linear) {

        try {

            if (linear == null) {
                linear = (LinearLayout) mapViewFragment.getLayoutInflater().inflate(R.layout.marker_layout, null);
            }

            TextView title = (CustomTextView) linear.findViewById(R.id.hotel_name);
            View arrow = linear.findViewById(R.id.arrow);
            TextView address = (CustomTextView) linear.findViewById(R.id.hotel_addr);
            TextView coins = linear.findViewById(R.id.coins);
            TextView coinPerNight = linear.findViewById(R.id.coin_per_night);

            title.setTextColor(mContext.getResources().getColor(R.color.white));
            address.setTextColor(mContext.getResources().getColor(R.color.white));
            coins.setTextColor(mContext.getResources().getColor(R.color.new_light_grey_2));
            coinPerNight.setTextColor(mContext.getResources().getColor(R.color.new_light_grey_2));
            arrow.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.colorGreyDark_2)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Light-theme counterpart of setInfoWindowDark: black text, dark grey coin text and a light
     * arrow tint. Errors are handled the same way.
     */
    public void setInfoWindowLight(LinearLayout linear) {

        try {

            if (linear == null) {
                linear = (LinearLayout) mapViewFragment.getLayoutInflater().inflate(R.layout.marker_layout, null);
            }

            TextView title = (CustomTextView) linear.findViewById(R.id.hotel_name);
            View arrow = linear.findViewById(R.id.arrow);
            TextView address = (CustomTextView) linear.findViewById(R.id.hotel_addr);
            TextView coins = linear.findViewById(R.id.coins);
            TextView coinPerNight = linear.findViewById(R.id.coin_per_night);

            title.setTextColor(mContext.getResources().getColor(R.color.black));
            address.setTextColor(mContext.getResources().getColor(R.color.black));
            coins.setTextColor(mContext.getResources().getColor(R.color.colorGreyDark));
            coinPerNight.setTextColor(mContext.getResources().getColor(R.color.colorGreyDark));
            arrow.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.colorF6F6F6)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the fragment's static dark-theme flag at call time. The light theme marks the view
     * selected and uses the standard icon; the dark theme clears selection and uses the white
     * icon.
     */
    public void setNeighborhoodStyle(View infoWindow, TextView tvNeighbourhood) {

        ImageView imageView = infoWindow.findViewById(R.id.img_marker);

        if (!MapViewFragment.darkThemeActive) {
            infoWindow.setSelected(true);
            tvNeighbourhood.setTextColor(mapViewFragment.getResources().getColor(R.color.profile_background_color));
            imageView.setImageResource(R.mipmap.ic_neighborhood);
        } else {
            infoWindow.setSelected(false);
            tvNeighbourhood.setTextColor(mapViewFragment.getResources().getColor(R.color.navigation_menu_text_color));
            imageView.setImageResource(R.mipmap.ic_neighborhood_white);
        }
    }

    /**
     * Neighbourhood markers are added on the calling thread, which must be the main thread for
     * GoogleMap calls. Hotel work then moves to a background task.
     */
    public void showHotelMarkers(int index) {
        showNeighborHoodMarkers();

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                final List<Hotel> drawableHotelList = mapViewFragment.getHotelsList();
                // Iterates over a snapshot, so later changes to the fragment's list do not affect
                // this loop.
                final List<Hotel> hotelList = new CopyOnWriteArrayList<>(drawableHotelList);

                // Marker creation is posted to the main looper because GoogleMap must be used from
                // the main thread.
                android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
                int i = 0;

                for (final Hotel hotel : hotelList) {

                    // Latitude and longitude arrive as strings; a missing or non-numeric value
                    // leaves latLng null and the hotel gets no marker.
                    LatLng parsedLatLng = null;
                    try {
                        parsedLatLng = new LatLng(Double.parseDouble(hotel.getLatitude()), Double.parseDouble(hotel.getLongitude()));
                    } catch (NumberFormatException | NullPointerException exception) {
                        Logr.e("Invalid coordinates for hotel " + hotel.getId());
                    }
                    final LatLng latLng = parsedLatLng;
                    // MarkerItem needs a position, so a hotel without one gets none.
                    final MarkerItem markerItem = latLng == null ? null : new MarkerItem(
                            latLng,
                            hotel.getId(),
                            hotel.getName(),
                            hotel.getPrice(),
                            hotel.getFullyBooked(),
                            hotel.getStarRating(),
                            hotel.getUserRating(),
                            hotel.getAddress(),
                            hotel.getLoyaltyCashPerNight(),
                            hotel.getBbCoinValue()
                    );
                    if (markerItem != null) {
                        // Every hotel with coordinates is recorded, including those past the
                        // marker cap or already on the map.
                        mapViewFragment.addMarkerItems(markerItem);
                    }
                    // This text is later parsed back by getMarkerItemFromJson when the info view
                    // is built.
                    final String snippert = markerItem != null ? markerItem.toString() : null;

                    // The index counts every hotel, including those without coordinates, so the
                    // cap at 609 works by list position.
                    final int finalI = i;
                    // Each runnable gets the same 200 ms delay, so they all run about 200 ms after
                    // being posted, in posting order.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // Only list positions 0 to 100 can get a marker, and a hotel id
                            // already in the hotel map is skipped, so repeated calls add no
                            // duplicates.
                            if (finalI < 101 && latLng != null && !mapViewFragment.getHotelsMap().containsKey(hotel.getId())) {
                                final Marker[] marker = new Marker[1];
                                // This runnable already runs on the main thread, so runOnUiThread
                                // runs the action at once. That is why marker[0] is set before it
                                // is registered below.
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (hotel.getFullyBooked()) {
                                            marker[0] = addMarker(latLng, R.mipmap.ic_hotel_fully_booked, "HOTEL_FULLY_BOOKED_INFO", snippert, "showHotelMarkers");
                                        } else {
                                            marker[0] = addMarker(latLng, R.mipmap.ic_hotel_blue, "HOTEL_INFO", snippert, "showHotelMarkers");
                                        }
                                    }
                                });

                                // The same marker goes into the marker list and into both maps
                                // keyed by hotel id.
                                mapViewFragment.getMarkersList().addIfAbsent(marker[0]);
                                mapViewFragment.getHotelsMap().put(hotel.getId(), marker[0]);
                                mapViewFragment.getVisibleMarkers().put(hotel.getId(), marker[0]);
                            }
                            // Runs when the last position is reached, whether or not that hotel
                            // got a marker.
                            if (finalI == hotelList.size() - 1) {
                                mapViewFragment.getComparedBookmarks();
                                mapViewFragment.hideProgress();
                                MapUIDatabaseOperation.shouldReturn = false;
                            }
                        }
                    }, 200);

                    i++;
                }
            }
        });
    }

    /**
     * Each neighbourhood adds a 5000 m circle and its centre to the bounds builder. Its marker has
     * title NEIGHBORHOOD_INF, so z-index 0, and its name as the snippet. A null or empty list is
     * only logged, and each call adds new markers.
     */
    public void showNeighborHoodMarkers() {

        List<Neighbourhood> neighbourhoodList = mapViewFragment.getNeighbourhoodArrayList();
        if (neighbourhoodList != null && !neighbourhoodList.isEmpty()) {

            Logr.e("MapHelper neighborhoods are not empty" + neighbourhoodList.toString());

            for (Neighbourhood neighbourhood : neighbourhoodList) {

                LatLng latLng = new LatLng(neighbourhood.getLatitude(), neighbourhood.getLongitude());
                addToBoundingCircle(latLng, 5000);
                mapViewFragment.getBuilder().include(latLng);
                Marker marker = addMarker(latLng, mapViewFragment.getNeighborHoodMarker(), "NEIGHBORHOOD_INF", neighbourhood.getName(), "getNEighborhoods");
                mapViewFragment.getMarkersList().addIfAbsent(marker);

            }
        } else {
            Logr.e("MapHelper neighborhoods empty");
        }
    }

    /**
     * Renders a view into a marker icon with the shared IconGenerator on a background thread, then
     * adds a new marker with that icon on the UI thread.
     */
    class BitmapWorkerTask extends AsyncTask<Integer, Void, BitmapDescriptor> {

        private Marker marker;
        private View markerView;

        public BitmapWorkerTask(View view, Marker marker) {
            markerView = view;
            this.marker = marker;
        }

        @Override
        protected BitmapDescriptor doInBackground(Integer... integers) {
            BitmapDescriptor bitmapDescriptor;

            try {
                bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(createIconFromView(markerView));
            } catch (Exception exception) {
                bitmapDescriptor = null;
            }
            return bitmapDescriptor;
        }

        @Override
        protected void onPostExecute(BitmapDescriptor bitmapDescriptor) {

            if (bitmapDescriptor != null) {
                LatLng latLng = marker.getPosition();
                Object tag = marker.getTag();
                // The new marker gets only the old position and the new icon, without a title or
                // snippet. The tag is copied across, and the field now refers to the new marker.
                marker = googleMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .icon(bitmapDescriptor));
                marker.setTag(tag);
            }
        }
    }
}
