/*
 * Connects the climate details activity's fields to the views of its inflated layout. For each
 * field, bind looks up a view by id in the source, casts it to the field's type and stores it on
 * the target. If a view is missing or has the wrong type, the call throws, and the quoted
 * description names the field. Nine of the views also get a click listener, and all of them
 * forward to the same target.onClick, so the activity can tell them apart only by the clicked
 * view. unbind then nulls each of the 45 fields that bind assigned.
 */
package com.telvetia.pririlin.ui.trips;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;

/**
 * T is bounded by the activity class so each line can write that activity's non-private view
 * fields directly. The binder keeps no state of its own, so one instance can serve any number of
 * targets.
 */
public class ClimateDetailsActivity$$ViewBinder<T extends ClimateDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup. It only carries the found view from
    // findRequiredView to castView and, for clickable views, on to setOnClickListener.
    View view;
    // findRequiredView throws rather than returning null when the id is absent, so a layout
    // missing any of these views fails at bind time instead of leaving a null field to fail later.
    // The description string only feeds that error message.
    view = finder.findRequiredView(source, R.id.img_background, "field 'imgBackground'");
    // castView casts to imgBackground's declared type, which is inferred from the assignment. If
    // the layout uses a different widget class for this id, it fails with the same description.
    target.imgBackground = finder.castView(view, R.id.img_background, "field 'imgBackground'");
    view = finder.findRequiredView(source, R.id.img_background1, "field 'imgBackground1'");
    target.imgBackground1 = finder.castView(view, R.id.img_background1, "field 'imgBackground1'");
    // This lookup and its cast pass the id as an integer literal instead of an R.id constant. The
    // two calls must carry the same value, or the cast's message would point at another view.
    view = finder.findRequiredView(source, 2131363484, "field 'slidingLayout'");
    target.slidingLayout = finder.castView(view, 2131363484, "field 'slidingLayout'");
    view = finder.findRequiredView(source, 2131363675, "field 'toolbarTitleText'");
    target.toolbarTitleText = finder.castView(view, 2131363675, "field 'toolbarTitleText'");
    // The description names both the field and onClick because this view is stored in a field and
    // also used as a click source. The listener is set on the same found view right after the
    // cast.
    view = finder.findRequiredView(source, 2131363659, "field 'toolbarLeftIcon' and method 'onClick'");
    target.toolbarLeftIcon = finder.castView(view, 2131363659, "field 'toolbarLeftIcon'");
    // DebouncingOnClickListener ignores further clicks until the main thread has made one more
    // pass. A quick double tap on any of these bound views therefore reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // target is the captured final parameter, so this listener keeps a reference to the
        // activity for as long as the view holds the listener. The clicked view is passed through
        // unchanged so onClick can switch on its id.
        target.onClick(clicked);
      }
    });
    // toolbarLeftIconw is a separate view with its own id, bound and wired exactly like
    // toolbarLeftIcon.
    view = finder.findRequiredView(source, R.id.toolbar_left_iconw, "field 'toolbarLeftIconw' and method 'onClick'");
    target.toolbarLeftIconw = finder.castView(view, R.id.toolbar_left_iconw, "field 'toolbarLeftIconw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.color_climate_icon, "field 'colorClimateIcon'");
    target.colorClimateIcon = finder.castView(view, R.id.color_climate_icon, "field 'colorClimateIcon'");
    view = finder.findRequiredView(source, R.id.time_name_layout, "field 'timeNameLayout'");
    target.timeNameLayout = finder.castView(view, R.id.time_name_layout, "field 'timeNameLayout'");
    view = finder.findRequiredView(source, R.id.weather_layout, "field 'weatherLayout'");
    target.weatherLayout = finder.castView(view, R.id.weather_layout, "field 'weatherLayout'");
    view = finder.findRequiredView(source, R.id.destination_name, "field 'destinationName'");
    target.destinationName = finder.castView(view, R.id.destination_name, "field 'destinationName'");
    view = finder.findRequiredView(source, R.id.destination_time, "field 'destinationTime'");
    target.destinationTime = finder.castView(view, R.id.destination_time, "field 'destinationTime'");
    view = finder.findRequiredView(source, R.id.destination_namew, "field 'destinationNamew'");
    target.destinationNamew = finder.castView(view, R.id.destination_namew, "field 'destinationNamew'");
    view = finder.findRequiredView(source, R.id.destination_timew, "field 'destinationTimew'");
    target.destinationTimew = finder.castView(view, R.id.destination_timew, "field 'destinationTimew'");
    view = finder.findRequiredView(source, R.id.destination_time_city, "field 'destinationTimeCity'");
    target.destinationTimeCity = finder.castView(view, R.id.destination_time_city, "field 'destinationTimeCity'");
    view = finder.findRequiredView(source, R.id.destination_time_city_name, "field 'destinationTimeCityName'");
    target.destinationTimeCityName = finder.castView(view, R.id.destination_time_city_name, "field 'destinationTimeCityName'");
    view = finder.findRequiredView(source, R.id.max_degree, "field 'maxDegree'");
    target.maxDegree = finder.castView(view, R.id.max_degree, "field 'maxDegree'");
    view = finder.findRequiredView(source, R.id.min_degree, "field 'minDegree'");
    target.minDegree = finder.castView(view, R.id.min_degree, "field 'minDegree'");
    view = finder.findRequiredView(source, R.id.current_degree, "field 'currentDegree'");
    target.currentDegree = finder.castView(view, R.id.current_degree, "field 'currentDegree'");
    view = finder.findRequiredView(source, R.id.current_description_icon, "field 'currentDescriptionIcon'");
    target.currentDescriptionIcon = finder.castView(view, R.id.current_description_icon, "field 'currentDescriptionIcon'");
    view = finder.findRequiredView(source, R.id.pressure, "field 'pressure'");
    target.pressure = finder.castView(view, R.id.pressure, "field 'pressure'");
    view = finder.findRequiredView(source, R.id.uv_index, "field 'uvIndex'");
    target.uvIndex = finder.castView(view, R.id.uv_index, "field 'uvIndex'");
    view = finder.findRequiredView(source, R.id.visibilty, "field 'visibilty'");
    target.visibilty = finder.castView(view, R.id.visibilty, "field 'visibilty'");
    view = finder.findRequiredView(source, R.id.sunset_time, "field 'sunsetTime'");
    target.sunsetTime = finder.castView(view, R.id.sunset_time, "field 'sunsetTime'");
    view = finder.findRequiredView(source, R.id.sunrise_time, "field 'sunriseTime'");
    target.sunriseTime = finder.castView(view, R.id.sunrise_time, "field 'sunriseTime'");
    view = finder.findRequiredView(source, R.id.wind_speed, "field 'windSpeed'");
    target.windSpeed = finder.castView(view, R.id.wind_speed, "field 'windSpeed'");
    view = finder.findRequiredView(source, R.id.humidity, "field 'humidity'");
    target.humidity = finder.castView(view, R.id.humidity, "field 'humidity'");
    view = finder.findRequiredView(source, R.id.feels_like, "field 'feelsLike'");
    target.feelsLike = finder.castView(view, R.id.feels_like, "field 'feelsLike'");
    // leftSlideClick and rightSlideClick share the single onClick, so which of the two was tapped
    // is known only from the clicked view.
    view = finder.findRequiredView(source, R.id.left_slide_click, "field 'leftSlideClick' and method 'onClick'");
    target.leftSlideClick = finder.castView(view, R.id.left_slide_click, "field 'leftSlideClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.right_slide_click, "field 'rightSlideClick' and method 'onClick'");
    target.rightSlideClick = finder.castView(view, R.id.right_slide_click, "field 'rightSlideClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.daily_min_max_Graph, "field 'dailyMinMaxGraph'");
    target.dailyMinMaxGraph = finder.castView(view, R.id.daily_min_max_Graph, "field 'dailyMinMaxGraph'");
    // The field name hourlyGraph differs from the id hourly_min_max_Graph. Because the description
    // quotes the field, an error here names hourlyGraph.
    view = finder.findRequiredView(source, R.id.hourly_min_max_Graph, "field 'hourlyGraph'");
    target.hourlyGraph = finder.castView(view, R.id.hourly_min_max_Graph, "field 'hourlyGraph'");
    view = finder.findRequiredView(source, R.id.line_chart_pager, "field 'lineChartPager'");
    target.lineChartPager = finder.castView(view, R.id.line_chart_pager, "field 'lineChartPager'");
    view = finder.findRequiredView(source, R.id.show_more, "field 'showMore' and method 'onClick'");
    target.showMore = finder.castView(view, R.id.show_more, "field 'showMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_rain_probability, "field 'layoutRainProbability'");
    target.layoutRainProbability = finder.castView(view, R.id.layout_rain_probability, "field 'layoutRainProbability'");
    view = finder.findRequiredView(source, R.id.rain_probabilty_weeks_forecast_layout, "field 'rainProbabiltyWeeksForecastLayout'");
    target.rainProbabiltyWeeksForecastLayout = finder.castView(view, R.id.rain_probabilty_weeks_forecast_layout, "field 'rainProbabiltyWeeksForecastLayout'");
    view = finder.findRequiredView(source, R.id.switch_layout, "field 'switchLayout'");
    target.switchLayout = finder.castView(view, R.id.switch_layout, "field 'switchLayout'");
    // The fahrenheit and celsius layouts, and their w-suffixed counterparts, each get their own
    // listener object, but all four end in the same target.onClick.
    view = finder.findRequiredView(source, R.id.fahrenheit_layout, "field 'fahrenheitLayout' and method 'onClick'");
    target.fahrenheitLayout = finder.castView(view, R.id.fahrenheit_layout, "field 'fahrenheitLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.celsius_layout, "field 'celsiusLayout' and method 'onClick'");
    target.celsiusLayout = finder.castView(view, R.id.celsius_layout, "field 'celsiusLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.fahrenheit_layoutw, "field 'fahrenheitLayoutw' and method 'onClick'");
    target.fahrenheitLayoutw = finder.castView(view, R.id.fahrenheit_layoutw, "field 'fahrenheitLayoutw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.celsius_layoutw, "field 'celsiusLayoutw' and method 'onClick'");
    target.celsiusLayoutw = finder.castView(view, R.id.celsius_layoutw, "field 'celsiusLayoutw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // cityTabLayout and cityTabLinearLayout are again looked up by integer literals. Each literal
    // appears twice, once in the lookup and once in the cast.
    view = finder.findRequiredView(source, 2131362172, "field 'cityTabLayout'");
    target.cityTabLayout = finder.castView(view, 2131362172, "field 'cityTabLayout'");
    view = finder.findRequiredView(source, 2131362173, "field 'cityTabLinearLayout'");
    target.cityTabLinearLayout = finder.castView(view, 2131362173, "field 'cityTabLinearLayout'");
    view = finder.findRequiredView(source, R.id.toolbar_layout, "field 'toolbarLayout'");
    target.toolbarLayout = finder.castView(view, R.id.toolbar_layout, "field 'toolbarLayout'");
    view = finder.findRequiredView(source, R.id.trips_image_pager, "field 'tripImagePager'");
    target.tripImagePager = finder.castView(view, R.id.trips_image_pager, "field 'tripImagePager'");
    // In this last lookup, the field name webViewDescriptiveIcons does not match the id
    // web_view_descriptive_icon, and an error message would quote the field.
    view = finder.findRequiredView(source, R.id.web_view_descriptive_icon, "field 'webViewDescriptiveIcons'");
    target.webViewDescriptiveIcons = finder.castView(view, R.id.web_view_descriptive_icon, "field 'webViewDescriptiveIcons'");
  }

  /**
   * unbind only nulls fields. The click listeners set in bind stay on their views, so the target
   * drops its references to the views while those views may still reach the target through the
   * listeners.
   */
  @Override
  public void unbind(T target) {
    target.imgBackground = null;
    target.imgBackground1 = null;
    target.slidingLayout = null;
    target.toolbarTitleText = null;
    target.toolbarLeftIcon = null;
    target.toolbarLeftIconw = null;
    target.colorClimateIcon = null;
    target.timeNameLayout = null;
    target.weatherLayout = null;
    target.destinationName = null;
    target.destinationTime = null;
    target.destinationNamew = null;
    target.destinationTimew = null;
    target.destinationTimeCity = null;
    target.destinationTimeCityName = null;
    target.maxDegree = null;
    target.minDegree = null;
    target.currentDegree = null;
    target.currentDescriptionIcon = null;
    target.pressure = null;
    target.uvIndex = null;
    target.visibilty = null;
    target.sunsetTime = null;
    target.sunriseTime = null;
    target.windSpeed = null;
    target.humidity = null;
    target.feelsLike = null;
    target.leftSlideClick = null;
    target.rightSlideClick = null;
    target.dailyMinMaxGraph = null;
    target.hourlyGraph = null;
    target.lineChartPager = null;
    target.showMore = null;
    target.layoutRainProbability = null;
    target.rainProbabiltyWeeksForecastLayout = null;
    target.switchLayout = null;
    target.fahrenheitLayout = null;
    target.celsiusLayout = null;
    target.fahrenheitLayoutw = null;
    target.celsiusLayoutw = null;
    target.cityTabLayout = null;
    target.cityTabLinearLayout = null;
    target.toolbarLayout = null;
    target.tripImagePager = null;
    // Every field that bind assigns is cleared here. A field added to bind needs a matching line
    // in this method, or the target keeps holding that view after unbind.
    target.webViewDescriptiveIcons = null;
  }
}
