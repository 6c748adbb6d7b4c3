/*
 * Renders the pop-up shown over a highlighted point of an MPAndroidChart chart of climate values.
 * The chart passes refreshContent an Entry whose data is a ClimateMarker. refreshContent reads its
 * type (min, max or anything else), fills in the degree or percentage text, picks a drawable
 * through getStaticWeatherIcons and toggles which images are visible. It also records in maxDegree
 * whether the marker sits above or below the point, and getOffset reads that flag, so the content
 * must be refreshed before the offset is taken for the same entry.
 */
package com.telvetia.pririlin.ui.trips;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.utils.LocaleUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class CustomMarkerView extends MarkerView {
    private ImageView climateImage;
    private ImageView minClimateImage;
    private ImageView climateRainImage;
    private TextView climateDegree;
    private TextView rainDegree;
    private ClimateMarker climateMarker;
    /**
     * Kept for the string and dimension lookups used by the icon mapping, the offset and the text
     * formatting.
     */
    private Context context;
    /**
     * Written by refreshContent and read by getOffset. It starts true, so before any refresh the
     * marker uses the upper placement.
     */
    private boolean maxDegree = true;

    public CustomMarkerView(final Context context, final int layoutResource) {
        // super inflates layoutResource into this view, so the lookups below find views only if
        // that layout declares all five ids; a missing id leaves its field null.
        super(context, layoutResource);
        this.context = context;

        climateImage = findViewById(R.id.climate_image);
        climateDegree = findViewById(R.id.degree);
        minClimateImage = findViewById(R.id.min_climate_image);
        climateRainImage = findViewById(R.id.climate_rain_image);
        rainDegree = findViewById(R.id.rainDegree);
    }

    /**
     * Maps a numeric weather condition code to a day or night drawable. Related codes share one
     * icon, and any code not listed falls back to the unknown icon. A null dayOrNight throws
     * NullPointerException.
     */
    private int getStaticWeatherIcons(int code, String dayOrNight) {
        // Only the exact codes listed match. An unlisted neighbour such as 220 falls through every
        // branch to the unknown icon.
        if (code == 200 || code == 201 || code == 202 || code == 210
                || code == 211 || code == 212 || code == 221
                || code == 230 || code == 231 || code == 232) {
            // Night is chosen only when dayOrNight equals the night_status string exactly. Any
            // other value, including an empty one, gives the day icon.
            if (dayOrNight.equals(context.getString(R.string.night_status))) {
                return R.drawable.ic_climacon_cloud_lightning_moon;
            } else {
                return R.drawable.ic_climacon_cloud_lightning_sun;
            }
        } else if (code == 300 || code == 301 || code == 302 || code == 310
                || code == 311 || code == 312 || code == 313
                || code == 314 || code == 321) {
            if (dayOrNight.equals(context.getString(R.string.night_status))) {
                return R.drawable.ic_climacon_cloud_drizzle_moon;
            } else {
                return R.drawable.ic_climacon_cloud_drizzle_sun;
            }
        } else if (code == 500 || code == 501 || code == 502 || code == 503
                || code == 504) {
            if (dayOrNight.equals(context.getString(R.string.night_status))) {
                return R.drawable.ic_climacon_cloud_rain_moon;
            } else {
                return R.drawable.ic_climacon_cloud_rain_sun;
            }
        } else if (code == 511) {
            if (dayOrNight.equals(context.getString(R.string.night_status))) {
                return R.drawable.ic_climacon_cloud_hail_alt_moon;
            } else {
                return R.drawable.ic_climacon_cloud_hail_alt_sun;
            }
        } else if (code == 520 || code == 521 || code == 522
                || code == 531) {
            if (dayOrNight.equals(context.getString(R.string.night_status))) {
                return R.drawable.ic_climacon_cloud_rain_alt_moon;
            } else {
                return R.drawable.ic_climacon_cloud_rain_alt_sun;
            }
        } else if (code == 600 || code == 620 || code == 621) {
            if (dayOrNight.equals(context.getString(R.string.night_status))) {
                return R.drawable.ic_climacon_cloud_snow_moon;
            } else {
                return R.drawable.ic_climacon_cloud_snow_sun;
            }
        } else if (code == 601 || code == 602 || code == 622) {
            if (dayOrNight.equals(context.getString(R.string.night_status))) {
                return R.drawable.ic_climacon_cloud_snow_alt_moon;
            } else {
                return R.drawable.ic_climacon_cloud_snow_alt_sun;
            }
        } else if (code == 701 || code == 741 || code == 721) {
            if (dayOrNight.equals(context.getString(R.string.night_status))) {
                return R.drawable.ic_climacon_cloud_fog_moon;
            } else {
                return R.drawable.ic_climacon_cloud_fog_sun;
            }
        } else if (code == 711 || code == 751 || code == 761
                || code == 762 || code == 771) {
            if (dayOrNight.equals(context.getString(R.string.night_status))) {
                return R.drawable.ic_climacon_cloud_fog_alt_moon;
            } else {
                return R.drawable.ic_climacon_cloud_fog_alt_sun;
            }
        } else if (code == 731 || code == 781) {
            if (dayOrNight.equals(context.getString(R.string.night_status))) {
                // Both branches return the same tornado drawable, so dayOrNight has no effect for
                // codes 731 and 781.
                return R.drawable.ic_climacon_tornado;
            } else {
                return R.drawable.ic_climacon_tornado;
            }
        } else if (code == 800) {
            if (dayOrNight.equals(context.getString(R.string.night_status))) {
                return R.drawable.ic_climacon_moon;
            } else {
                return R.drawable.ic_climacon_sun;
            }
        } else if (code == 801 || code == 802 || code == 803
                || code == 804) {
            if (dayOrNight.equals(context.getString(R.string.night_status))) {
                return R.drawable.ic_climacon_cloud_moon;
            } else {
                return R.drawable.ic_climacon_cloud_sun;
            }
        }
        return R.drawable.ic_climacon_unknown;
    }

    /**
     * Maps an icon string to a drawable by exact, case-sensitive match, with ic_rainy mapped to
     * ic_umbrella_b. The default is the ic_01d drawable, so 01d and any unlisted string, such as
     * 01D, both return it. A null iconCode throws NullPointerException.
     */
    private int getWeatherIcon(final String iconCode) {
        int resource = R.drawable.ic_01d;
        if (iconCode.equals("01d")) {
            return resource;
        } else if (iconCode.equals("01n")) {
            return R.drawable.ic_01n;
        } else if (iconCode.equals("02d")) {
            return R.drawable.ic_02d;
        } else if (iconCode.equals("02n")) {
            return R.drawable.ic_02n;
        } else if (iconCode.equals("03d")) {
            return R.drawable.ic_03d;
        } else if (iconCode.equals("03n")) {
            return R.drawable.ic_03n;
        } else if (iconCode.equals("04d")) {
            return R.drawable.ic_04d;
        } else if (iconCode.equals("04n")) {
            return R.drawable.ic_04n;
        } else if (iconCode.equals("09d")) {
            return R.drawable.ic_09d;
        } else if (iconCode.equals("09n")) {
            return R.drawable.ic_09n;
        } else if (iconCode.equals("10d")) {
            return R.drawable.ic_10d;
        } else if (iconCode.equals("10n")) {
            return R.drawable.ic_10n;
        } else if (iconCode.equals("11d")) {
            return R.drawable.ic_11d;
        } else if (iconCode.equals("11n")) {
            return R.drawable.ic_11n;
        } else if (iconCode.equals("13d")) {
            return R.drawable.ic_13d;
        } else if (iconCode.equals("13n")) {
            return R.drawable.ic_13n;
        } else if (iconCode.equals("50d")) {
            return R.drawable.ic_50d;
        } else if (iconCode.equals("50n")) {
            return R.drawable.ic_50n;
        } else if (iconCode.equals("ic_rainy")) {
            return R.drawable.ic_umbrella_b;
        }
        return resource;
    }

    @Override
    public MPPointF getOffset() {
        // The offset is added to the touch point, so negative values move the marker left and up.
        // For x, width 200 gives -100, and width 201 also gives -100 because getWidth() / 2 is
        // integer division before the negation. For max and rain markers, the whole view sits
        // above the point with an extra margin_20 gap.
        if (maxDegree) {
            return new MPPointF(-(getWidth() / 2), -getHeight() - context.getResources().getDimension(R.dimen.margin_20));
        }
        // For a min marker, the view moves up by its height but back down by margin_70. With a
        // height of 100 px and margin_70 at 70 px, the y offset is -30, so most of the marker
        // hangs below the point.
        return new MPPointF(-(getWidth() / 2), -getHeight() + context.getResources().getDimension(R.dimen.margin_70));
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Every exception in this block is caught and ignored. Non-ClimateMarker data, a null type
        // or a null icon leaves the views as the failing step left them, and super.refreshContent
        // still runs.
        try {
            climateMarker = (ClimateMarker) e.getData();
            // These resets run first because one view instance is reused for every highlighted
            // entry. Without them, a rain marker's views could stay visible on a later min or max
            // marker.
            climateDegree.setVisibility(View.VISIBLE);
            climateRainImage.setVisibility(View.GONE);
            rainDegree.setVisibility(View.GONE);
            // dayOrNight is the last character of the icon string (10n gives n, 04d gives d), and
            // getStaticWeatherIcons compares it with the night_status string.
            String dayOrNight = String.valueOf(climateMarker.getIcon()
                    .charAt(climateMarker.getIcon().length() - 1));

            // typeDegree is matched case-sensitively. Only min and max show a temperature; any
            // other value, including Min, goes to the percentage branch below.
            if (climateMarker.getTypeDegree().equals("min")) {
                // The Celsius suffix is a degree sign followed by the c_char string, while the
                // Fahrenheit suffix is the fahrenheit string resource on its own.
                if (climateMarker.getCelciusDegree()) {
                    climateDegree.setText((LocaleUtils
                            .convertToCurrentLocale(context, climateMarker
                                    .getClimateDegree())).concat("°" + context.getString(R.string.c_char)));
                } else {
                    climateDegree.setText((LocaleUtils
                            .convertToCurrentLocale(context, climateMarker
                                    .getClimateDegree())).concat(context.getString(R.string.fahrenheit)));
                }

                climateImage.setVisibility(View.GONE);
                minClimateImage.setVisibility(View.VISIBLE);
                // false makes getOffset use the lower placement for this entry.
                maxDegree = false;
                minClimateImage.setBackgroundResource(getStaticWeatherIcons(climateMarker.getId(), dayOrNight));
            } else if (climateMarker.getTypeDegree().equals("max")) {
                if (climateMarker.getCelciusDegree()) {
                    climateDegree.setText((LocaleUtils
                            .convertToCurrentLocale(context, climateMarker
                                    .getClimateDegree())).concat("°" + context.getString(R.string.c_char)));
                } else {
                    climateDegree.setText((LocaleUtils
                            .convertToCurrentLocale(context, climateMarker
                                    .getClimateDegree())).concat(context.getString(R.string.fahrenheit)));
                }
                climateImage.setVisibility(View.VISIBLE);
                minClimateImage.setVisibility(View.GONE);
                maxDegree = true;
                climateImage.setBackgroundResource(getStaticWeatherIcons(climateMarker.getId(), dayOrNight));
            } else {
                // The zero test is an exact string comparison: 0 hides everything, while 0.0 or 00
                // still shows the rain image and a percentage.
                if (!climateMarker.getClimateDegree().equals("0")) {
                    climateRainImage.setVisibility(View.VISIBLE);
                    climateDegree.setVisibility(View.GONE);
                    rainDegree.setVisibility(View.VISIBLE);
                    climateImage.setVisibility(View.GONE);
                    minClimateImage.setVisibility(View.GONE);
                    rainDegree.setText((LocaleUtils.convertToCurrentLocale(context, climateMarker.getClimateDegree())).concat(context.getString(R.string.percentrage)));
                    maxDegree = true;
                } else {
                    climateRainImage.setVisibility(View.GONE);
                    climateDegree.setVisibility(View.GONE);
                    climateImage.setVisibility(View.GONE);
                    minClimateImage.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
        }
        // Runs after the try, even when the block failed. MarkerView re-measures and lays out the
        // view here, which sets the width and height that getOffset reads.
        super.refreshContent(e, highlight);
    }

    /**
     * Passes the values to MarkerView unchanged. The drawing offset in this class comes from the
     * overridden getOffset, which does not read them.
     */
    @Override
    public void setOffset(float offsetX, float offsetY) {
        super.setOffset(offsetX, offsetY);
    }
}
