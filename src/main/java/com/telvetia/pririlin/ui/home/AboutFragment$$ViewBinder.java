/*
 * Fills AboutFragment's view fields and hooks up its handlers in one pass over the layout under
 * source. For each id, bind looks the view up, casts it and stores it in the matching field. Where
 * a handler is named, bind also attaches a listener that forwards to it: checked changes go to
 * onGenderSelected, fetchDevices or mockRedeem, and clicks go to the fragment's click methods.
 * Many toggles share onGenderSelected, which must tell them apart by the button it is given. bind
 * needs the inflated layout as source, and unbind nulls the same fields again.
 */
package com.telvetia.pririlin.ui.home;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;

/**
 * Binds the developer settings in fragment_about to AboutFragment's fields and routes their
 * click and checked-change events to its handlers.
 */
public class AboutFragment$$ViewBinder<T extends AboutFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Ids are resolved in a fixed order and every lookup is required. ButterKnife's findRequiredView
   * throws when an id is absent, quoting the description in the message. A layout lacking any one
   * id therefore stops bind at that point and leaves every field after it unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each block overwrites it before use, so blocks do not
    // depend on one another's leftovers.
    View view;
    // The description names the field and the handler only for that error message; it has no
    // effect on what gets bound.
    view = finder.findRequiredView(source, R.id.checkbox_update_app_not_mandatory, "field 'checkbox_update_app_not_mandatory' and method 'onGenderSelected'");
    // castView casts to the field's declared type and throws, quoting the given description, if
    // the view is of another type.
    target.checkbox_update_app_not_mandatory = finder.castView(view, R.id.checkbox_update_app_not_mandatory, "field 'checkbox_update_app_not_mandatory'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p0 is the toggled button and p1 its new state. The listener fires on checks and unchecks
        // alike, and on any later setChecked that changes the state, including calls from the
        // fragment's own code.
        target.onGenderSelected(p0, p1);
      }
    });
    // Bound without a listener, so its state reaches the fragment only by reading this field.
    view = finder.findRequiredView(source, R.id.checkbox_set_failed_booking, "field 'checkbox_set_failed_booking'");
    target.checkbox_set_failed_booking = finder.castView(view, R.id.checkbox_set_failed_booking, "field 'checkbox_set_failed_booking'");
    view = finder.findRequiredView(source, R.id.checkbox_update_app_mandatory, "field 'checkbox_update_app_mandatory' and method 'onGenderSelected'");
    target.checkbox_update_app_mandatory = finder.castView(view, R.id.checkbox_update_app_mandatory, "field 'checkbox_update_app_mandatory'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Same routing as the first checkbox. onGenderSelected receives this button as p0 and can
        // compare it with the field assigned just above.
        target.onGenderSelected(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.checkbox_update_version, "field 'checkbox_update_version' and method 'onGenderSelected'");
    // The field is assigned before the listener is attached, so by the time any change event
    // arrives the handler can already compare p0 with this field.
    target.checkbox_update_version = finder.castView(view, R.id.checkbox_update_version, "field 'checkbox_update_version'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onGenderSelected(p0, p1);
      }
    });
    // The two version edit texts are plain fields. Their text is read by the fragment when it
    // needs it; no listener pushes it.
    view = finder.findRequiredView(source, R.id.et_version_number_nonmandatory, "field 'etNonMandatoryVersionName'");
    target.etNonMandatoryVersionName = finder.castView(view, R.id.et_version_number_nonmandatory, "field 'etNonMandatoryVersionName'");
    view = finder.findRequiredView(source, R.id.et_mandatory_version_number, "field 'etMandatoryVersionName'");
    target.etMandatoryVersionName = finder.castView(view, R.id.et_mandatory_version_number, "field 'etMandatoryVersionName'");
    // From here to atmosphereIcons, the weather icon views are bound as fields only, each cast to
    // the type the fragment declares for it.
    view = finder.findRequiredView(source, R.id.checkbox_weather_icons, "field 'checkboxWeatherIcons'");
    target.checkboxWeatherIcons = finder.castView(view, R.id.checkbox_weather_icons, "field 'checkboxWeatherIcons'");
    view = finder.findRequiredView(source, R.id.weather_icons_grps, "field 'weatherIconsGrps'");
    target.weatherIconsGrps = finder.castView(view, R.id.weather_icons_grps, "field 'weatherIconsGrps'");
    view = finder.findRequiredView(source, R.id.weather_icons_code_grps, "field 'weatherIconsCodeGrps'");
    target.weatherIconsCodeGrps = finder.castView(view, R.id.weather_icons_code_grps, "field 'weatherIconsCodeGrps'");
    view = finder.findRequiredView(source, R.id.day_weather_icons, "field 'dayWeatherIcons'");
    target.dayWeatherIcons = finder.castView(view, R.id.day_weather_icons, "field 'dayWeatherIcons'");
    view = finder.findRequiredView(source, R.id.night_weather_icons, "field 'nightWeatherIcons'");
    target.nightWeatherIcons = finder.castView(view, R.id.night_weather_icons, "field 'nightWeatherIcons'");
    view = finder.findRequiredView(source, R.id.snow_icons, "field 'snowIcons'");
    target.snowIcons = finder.castView(view, R.id.snow_icons, "field 'snowIcons'");
    view = finder.findRequiredView(source, R.id.rain_icons, "field 'rainIcons'");
    target.rainIcons = finder.castView(view, R.id.rain_icons, "field 'rainIcons'");
    view = finder.findRequiredView(source, R.id.thunderstorm_icons, "field 'thunderstormIcons'");
    target.thunderstormIcons = finder.castView(view, R.id.thunderstorm_icons, "field 'thunderstormIcons'");
    view = finder.findRequiredView(source, R.id.drizzle_icons, "field 'drizzleIcons'");
    target.drizzleIcons = finder.castView(view, R.id.drizzle_icons, "field 'drizzleIcons'");
    view = finder.findRequiredView(source, R.id.clear_cloud_icons, "field 'clearCloudIcons'");
    target.clearCloudIcons = finder.castView(view, R.id.clear_cloud_icons, "field 'clearCloudIcons'");
    view = finder.findRequiredView(source, R.id.atmosphere_icons, "field 'atmosphereIcons'");
    target.atmosphereIcons = finder.castView(view, R.id.atmosphere_icons, "field 'atmosphereIcons'");
    // Field and click handler on one view. A View holds a single OnClickListener, so a later
    // setOnClickListener on debugServerUrl would replace the route to setDebugServerUrl.
    view = finder.findRequiredView(source, R.id.server_url, "field 'debugServerUrl' and method 'setDebugServerUrl'");
    target.debugServerUrl = finder.castView(view, R.id.server_url, "field 'debugServerUrl'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener drops a click that arrives before the reset posted after the
      // previous click. That flag is shared by all such listeners, so two fast taps across any of
      // these views reach only the first handler.
      @Override
      public void doClick(View p0) {
        target.setDebugServerUrl();
      }
    });
    // Same click pattern as server_url, this time ending in setSearchContextTimeout.
    view = finder.findRequiredView(source, R.id.search_context_time_out, "field 'searchContextTimeout' and method 'setSearchContextTimeout'");
    target.searchContextTimeout = finder.castView(view, R.id.search_context_time_out, "field 'searchContextTimeout'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSearchContextTimeout();
      }
    });
    // Field names need not match ids: bbonus_et comes from bbonus_text. Only the R.id argument
    // decides which view is stored.
    view = finder.findRequiredView(source, R.id.bbonus_text, "field 'bbonus_et'");
    target.bbonus_et = finder.castView(view, R.id.bbonus_text, "field 'bbonus_et'");
    // myblackbook_et is filled from R.id.pririlin_text. The field is assigned directly by name, so
    // renaming it in the fragment means changing this line and the unbind entry too.
    view = finder.findRequiredView(source, R.id.pririlin_text, "field 'myblackbook_et'");
    target.myblackbook_et = finder.castView(view, R.id.pririlin_text, "field 'myblackbook_et'");
    view = finder.findRequiredView(source, R.id.zoom_level_check, "field 'cbZoomLevel' and method 'onGenderSelected'");
    target.cbZoomLevel = finder.castView(view, R.id.zoom_level_check, "field 'cbZoomLevel'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Like every onGenderSelected route, this passes the zoom checkbox itself, which is the
        // only thing telling it apart from the other callers.
        target.onGenderSelected(p0, p1);
      }
    });
    // No handler is attached here, so this binding alone gives the button no click behaviour.
    view = finder.findRequiredView(source, R.id.btn_fetch_device, "field 'btnFetchDevices'");
    target.btnFetchDevices = finder.castView(view, R.id.btn_fetch_device, "field 'btnFetchDevices'");
    // This id carries two handlers, called from one listener.
    view = finder.findRequiredView(source, R.id.location_spoofing_checkBox, "field 'cbLocationSpoofing' and methods 'fetchDevices', 'onGenderSelected'");
    target.cbLocationSpoofing = finder.castView(view, R.id.location_spoofing_checkBox, "field 'cbLocationSpoofing'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // fetchDevices runs before onGenderSelected on every change, and both get the same
        // arguments. An exception in the first skips the second.
        target.fetchDevices(p0, p1);
        target.onGenderSelected(p0, p1);
      }
    });
    // cbMockRedeem has its own handler and never reaches onGenderSelected.
    view = finder.findRequiredView(source, R.id.cb_mock_redeem, "field 'cbMockRedeem' and method 'mockRedeem'");
    target.cbMockRedeem = finder.castView(view, R.id.cb_mock_redeem, "field 'cbMockRedeem'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.mockRedeem(p0, p1);
      }
    });
    // The neighbourhood, bound box and force-login checkboxes each follow the same shared route.
    view = finder.findRequiredView(source, R.id.neighbourhood_circle_check, "field 'cbNeighbourCircle' and method 'onGenderSelected'");
    target.cbNeighbourCircle = finder.castView(view, R.id.neighbourhood_circle_check, "field 'cbNeighbourCircle'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onGenderSelected(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.bound_box_check, "field 'cbBoundBoxCheck' and method 'onGenderSelected'");
    target.cbBoundBoxCheck = finder.castView(view, R.id.bound_box_check, "field 'cbBoundBoxCheck'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onGenderSelected(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.checkbox_force_login, "field 'cbForceLogin' and method 'onGenderSelected'");
    target.cbForceLogin = finder.castView(view, R.id.checkbox_force_login, "field 'cbForceLogin'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onGenderSelected(p0, p1);
      }
    });
    // The three result buttons each route to onGenderSelected. If they sit in one RadioGroup, a
    // single tap changes two buttons, and the handler runs twice: once with p1 false for the old
    // choice and once with p1 true for the new one.
    view = finder.findRequiredView(source, R.id.rbtn_success, "field 'rBtnSuccess' and method 'onGenderSelected'");
    target.rBtnSuccess = finder.castView(view, R.id.rbtn_success, "field 'rBtnSuccess'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onGenderSelected(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.rbtn_401, "field 'rBtn401' and method 'onGenderSelected'");
    target.rBtn401 = finder.castView(view, R.id.rbtn_401, "field 'rBtn401'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onGenderSelected(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.rbtn_other_failure, "field 'rBtnOtherFailure' and method 'onGenderSelected'");
    target.rBtnOtherFailure = finder.castView(view, R.id.rbtn_other_failure, "field 'rBtnOtherFailure'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onGenderSelected(p0, p1);
      }
    });
    // The print-layer radio group and its four buttons are fields only, so a selection there
    // raises no event through this binder.
    view = finder.findRequiredView(source, R.id.radio_print_layer, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_print_layer, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.r_btn_ipp_tcp, "field 'radioButtonIpp'");
    target.radioButtonIpp = finder.castView(view, R.id.r_btn_ipp_tcp, "field 'radioButtonIpp'");
    view = finder.findRequiredView(source, R.id.r_btn_pdl, "field 'radioButtonPdl'");
    target.radioButtonPdl = finder.castView(view, R.id.r_btn_pdl, "field 'radioButtonPdl'");
    view = finder.findRequiredView(source, R.id.r_btn__printer_tcp, "field 'radioButtonPrinterTcp'");
    target.radioButtonPrinterTcp = finder.castView(view, R.id.r_btn__printer_tcp, "field 'radioButtonPrinterTcp'");
    view = finder.findRequiredView(source, R.id.r_btn_ipps, "field 'radioButtonIpps'");
    target.radioButtonIpps = finder.castView(view, R.id.r_btn_ipps, "field 'radioButtonIpps'");
    // The mock group is bound as a field only, unlike the three result buttons above, which carry
    // their own listeners.
    view = finder.findRequiredView(source, R.id.rgrp_mock, "field 'radioGroupMock'");
    target.radioGroupMock = finder.castView(view, R.id.rgrp_mock, "field 'radioGroupMock'");
    view = finder.findRequiredView(source, R.id.et_manual, "field 'etManual'");
    target.etManual = finder.castView(view, R.id.et_manual, "field 'etManual'");
    // The promo and postpaid-fee controls are fields only; their checked state and text are not
    // listened to here.
    view = finder.findRequiredView(source, R.id.checkbox_enable_promo, "field 'cbEnablePromo'");
    target.cbEnablePromo = finder.castView(view, R.id.checkbox_enable_promo, "field 'cbEnablePromo'");
    view = finder.findRequiredView(source, R.id.checkbox_enable_postpaid_fees, "field 'cbEnablePostpaidFees'");
    target.cbEnablePostpaidFees = finder.castView(view, R.id.checkbox_enable_postpaid_fees, "field 'cbEnablePostpaidFees'");
    view = finder.findRequiredView(source, R.id.et_postPaidFees, "field 'etPostPaidFees'");
    target.etPostPaidFees = finder.castView(view, R.id.et_postPaidFees, "field 'etPostPaidFees'");
    view = finder.findRequiredView(source, R.id.checkbox_google_place_expiry_enable, "field 'checkboxGooglePlaceExpiry'");
    target.checkboxGooglePlaceExpiry = finder.castView(view, R.id.checkbox_google_place_expiry_enable, "field 'checkboxGooglePlaceExpiry'");
    // clear_cache_check joins the shared onGenderSelected route.
    view = finder.findRequiredView(source, R.id.clear_cache_check, "field 'clearCacheCheckBox' and method 'onGenderSelected'");
    target.clearCacheCheckBox = finder.castView(view, R.id.clear_cache_check, "field 'clearCacheCheckBox'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onGenderSelected(p0, p1);
      }
    });
    // The two promo tags are fields only.
    view = finder.findRequiredView(source, R.id.hotel_promo_tag, "field 'hotelPromoTag'");
    target.hotelPromoTag = finder.castView(view, R.id.hotel_promo_tag, "field 'hotelPromoTag'");
    view = finder.findRequiredView(source, R.id.price_promo_tag, "field 'pricePromoTag'");
    target.pricePromoTag = finder.castView(view, R.id.price_promo_tag, "field 'pricePromoTag'");
    // The four line-count options (one, two, three and default) all route to onGenderSelected. It
    // receives the button as p0 and must compare it with these fields to know which option
    // changed.
    view = finder.findRequiredView(source, R.id.one_line, "field 'oneLine' and method 'onGenderSelected'");
    target.oneLine = finder.castView(view, R.id.one_line, "field 'oneLine'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onGenderSelected(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.two_line, "field 'twoLine' and method 'onGenderSelected'");
    target.twoLine = finder.castView(view, R.id.two_line, "field 'twoLine'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onGenderSelected(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.three_line, "field 'threeLine' and method 'onGenderSelected'");
    target.threeLine = finder.castView(view, R.id.three_line, "field 'threeLine'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onGenderSelected(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.default_line, "field 'defaultLine' and method 'onGenderSelected'");
    target.defaultLine = finder.castView(view, R.id.default_line, "field 'defaultLine'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onGenderSelected(p0, p1);
      }
    });
    // From here to selectLines, the views are bound as fields only.
    view = finder.findRequiredView(source, R.id.checkbox_flight_cab_enable, "field 'checkboxFlightCabEnable'");
    target.checkboxFlightCabEnable = finder.castView(view, R.id.checkbox_flight_cab_enable, "field 'checkboxFlightCabEnable'");
    // Field checkbox_roomfullname_linestest is filled from R.id.checkbox_linestest.
    view = finder.findRequiredView(source, R.id.checkbox_linestest, "field 'checkbox_roomfullname_linestest'");
    target.checkbox_roomfullname_linestest = finder.castView(view, R.id.checkbox_linestest, "field 'checkbox_roomfullname_linestest'");
    // The four calendar buttons and their group are fields only. Reading the choice needs the
    // group or the buttons' checked state.
    view = finder.findRequiredView(source, R.id.gregorian, "field 'gregorian'");
    target.gregorian = finder.castView(view, R.id.gregorian, "field 'gregorian'");
    view = finder.findRequiredView(source, R.id.hebrew, "field 'hebrew'");
    target.hebrew = finder.castView(view, R.id.hebrew, "field 'hebrew'");
    view = finder.findRequiredView(source, R.id.buddhist, "field 'buddhist'");
    target.buddhist = finder.castView(view, R.id.buddhist, "field 'buddhist'");
    view = finder.findRequiredView(source, R.id.ethiopic, "field 'ethiopic'");
    target.ethiopic = finder.castView(view, R.id.ethiopic, "field 'ethiopic'");
    view = finder.findRequiredView(source, R.id.select_layout, "field 'selectCalendarGroup'");
    target.selectCalendarGroup = finder.castView(view, R.id.select_layout, "field 'selectCalendarGroup'");
    view = finder.findRequiredView(source, R.id.select_lines, "field 'selectLines'");
    target.selectLines = finder.castView(view, R.id.select_lines, "field 'selectLines'");
    // The meetings, forex and trust_you switches are fields only: their state is read, not
    // listened to.
    view = finder.findRequiredView(source, R.id.checkbox_meetings_enable, "field 'checkboxMeetingsEnable'");
    target.checkboxMeetingsEnable = finder.castView(view, R.id.checkbox_meetings_enable, "field 'checkboxMeetingsEnable'");
    view = finder.findRequiredView(source, R.id.checkbox_show_forex, "field 'checkbox_show_forex'");
    target.checkbox_show_forex = finder.castView(view, R.id.checkbox_show_forex, "field 'checkbox_show_forex'");
    view = finder.findRequiredView(source, R.id.checkbox_show_trust_you, "field 'checkbox_show_trustyou'");
    target.checkbox_show_trustyou = finder.castView(view, R.id.checkbox_show_trust_you, "field 'checkbox_show_trustyou'");
    // A whole layout acts as a button here. A click on network_debug_layout calls
    // networkDebugging, subject to the shared debounce.
    view = finder.findRequiredView(source, R.id.network_debug_layout, "field 'networkDebugLayout' and method 'networkDebugging'");
    target.networkDebugLayout = finder.castView(view, R.id.network_debug_layout, "field 'networkDebugLayout'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.networkDebugging();
      }
    });
    // myDevSwitch and mapSettingsView are fields only.
    view = finder.findRequiredView(source, R.id.switch_dev, "field 'myDevSwitch'");
    target.myDevSwitch = finder.castView(view, R.id.switch_dev, "field 'myDevSwitch'");
    view = finder.findRequiredView(source, R.id.map_settings, "field 'mapSettingsView'");
    target.mapSettingsView = finder.castView(view, R.id.map_settings, "field 'mapSettingsView'");
    // The booking-failure checkbox and the two trip-sync error checkboxes rejoin the shared route.
    view = finder.findRequiredView(source, R.id.booking_failed_check, "field 'bookingFailedCheck' and method 'onGenderSelected'");
    target.bookingFailedCheck = finder.castView(view, R.id.booking_failed_check, "field 'bookingFailedCheck'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onGenderSelected(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.trip_sync_error_Network, "field 'tripSyncErrorNetwork' and method 'onGenderSelected'");
    target.tripSyncErrorNetwork = finder.castView(view, R.id.trip_sync_error_Network, "field 'tripSyncErrorNetwork'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onGenderSelected(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.trip_sync_error_trip, "field 'tripSyncErrorTrip' and method 'onGenderSelected'");
    target.tripSyncErrorTrip = finder.castView(view, R.id.trip_sync_error_trip, "field 'tripSyncErrorTrip'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onGenderSelected(p0, p1);
      }
    });
    // Field only, no listener.
    view = finder.findRequiredView(source, R.id.checkbox_spoof_device_id, "field 'checkbox_spoof_deviceid'");
    target.checkbox_spoof_deviceid = finder.castView(view, R.id.checkbox_spoof_device_id, "field 'checkbox_spoof_deviceid'");
    // A debounced click calls sessionTimeOutFor30Sec with no arguments, so any value it uses is
    // chosen inside that method.
    view = finder.findRequiredView(source, R.id.session_time_out, "field 'sessionTimeOut' and method 'sessionTimeOutFor30Sec'");
    target.sessionTimeOut = finder.castView(view, R.id.session_time_out, "field 'sessionTimeOut'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sessionTimeOutFor30Sec();
      }
    });
    view = finder.findRequiredView(source, R.id.checkbox_trip_sync, "field 'checkboxTripSync'");
    target.checkboxTripSync = finder.castView(view, R.id.checkbox_trip_sync, "field 'checkboxTripSync'");
    // checkTripEndTime is the last binding with both a field and a handler. After the text and
    // language fields below, the remaining ids bind handlers only.
    view = finder.findRequiredView(source, R.id.check_trip_end_time, "field 'checkTripEndTime' and method 'onGenderSelected'");
    target.checkTripEndTime = finder.castView(view, R.id.check_trip_end_time, "field 'checkTripEndTime'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onGenderSelected(p0, p1);
      }
    });
    // The text checkboxes and the two language labels are fields only.
    view = finder.findRequiredView(source, R.id.checkbox_bbonus_text, "field 'checkbox_bbonus_text'");
    target.checkbox_bbonus_text = finder.castView(view, R.id.checkbox_bbonus_text, "field 'checkbox_bbonus_text'");
    view = finder.findRequiredView(source, R.id.checkbox_pririlin_text, "field 'checkbox_pririlin_text'");
    target.checkbox_pririlin_text = finder.castView(view, R.id.checkbox_pririlin_text, "field 'checkbox_pririlin_text'");
    view = finder.findRequiredView(source, R.id.language_txt, "field 'languageTxt'");
    target.languageTxt = finder.castView(view, R.id.language_txt, "field 'languageTxt'");
    view = finder.findRequiredView(source, R.id.language_txt_russian, "field 'language_txt_russian'");
    target.language_txt_russian = finder.castView(view, R.id.language_txt_russian, "field 'language_txt_russian'");
    // Method-only binding: no field keeps this view, so unbind has nothing to clear for it. The id
    // is still required, and its absence fails bind.
    view = finder.findRequiredView(source, R.id.upcomming_notification, "method 'UpCommingNotification'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each notification view's click calls one fragment method with no arguments, sharing the
        // debounce with the other click handlers.
        target.UpCommingNotification();
      }
    });
    view = finder.findRequiredView(source, R.id.hotel_checkin_notification, "method 'hotelCheckInNotification'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hotelCheckInNotification();
      }
    });
    view = finder.findRequiredView(source, R.id.itinearay_notification, "method 'itinearayNotification'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itinearayNotification();
      }
    });
    // There is no castView here, so the (CompoundButton) cast is the only type check. It throws
    // ClassCastException if the view is not a compound button.
    view = finder.findRequiredView(source, R.id.checkbox_update_app, "method 'onGenderSelected'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onGenderSelected(p0, p1);
      }
    });
    // The Hindi and Russian checkboxes feed the same onGenderSelected route without fields, so the
    // handler can tell them apart only by p0's id or identity.
    view = finder.findRequiredView(source, R.id.hindi_checkbox, "method 'onGenderSelected'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onGenderSelected(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.russian_checkbox, "method 'onGenderSelected'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onGenderSelected(p0, p1);
      }
    });
  }

  /**
   * Clears every field that bind assigned, in the same order, so the fragment holds no views once
   * its layout is gone. The listeners set in bind stay on their views and keep their reference to
   * target.
   */
  @Override public void unbind(T target) {
    target.checkbox_update_app_not_mandatory = null;
    target.checkbox_set_failed_booking = null;
    target.checkbox_update_app_mandatory = null;
    target.checkbox_update_version = null;
    target.etNonMandatoryVersionName = null;
    target.etMandatoryVersionName = null;
    target.checkboxWeatherIcons = null;
    target.weatherIconsGrps = null;
    target.weatherIconsCodeGrps = null;
    target.dayWeatherIcons = null;
    target.nightWeatherIcons = null;
    target.snowIcons = null;
    target.rainIcons = null;
    target.thunderstormIcons = null;
    target.drizzleIcons = null;
    target.clearCloudIcons = null;
    target.atmosphereIcons = null;
    target.debugServerUrl = null;
    target.searchContextTimeout = null;
    target.bbonus_et = null;
    target.myblackbook_et = null;
    target.cbZoomLevel = null;
    target.btnFetchDevices = null;
    target.cbLocationSpoofing = null;
    target.cbMockRedeem = null;
    target.cbNeighbourCircle = null;
    target.cbBoundBoxCheck = null;
    target.cbForceLogin = null;
    target.rBtnSuccess = null;
    target.rBtn401 = null;
    target.rBtnOtherFailure = null;
    target.radioGroup = null;
    target.radioButtonIpp = null;
    target.radioButtonPdl = null;
    target.radioButtonPrinterTcp = null;
    target.radioButtonIpps = null;
    target.radioGroupMock = null;
    target.etManual = null;
    target.cbEnablePromo = null;
    target.cbEnablePostpaidFees = null;
    target.etPostPaidFees = null;
    target.checkboxGooglePlaceExpiry = null;
    target.clearCacheCheckBox = null;
    target.hotelPromoTag = null;
    target.pricePromoTag = null;
    target.oneLine = null;
    target.twoLine = null;
    target.threeLine = null;
    target.defaultLine = null;
    target.checkboxFlightCabEnable = null;
    target.checkbox_roomfullname_linestest = null;
    target.gregorian = null;
    target.hebrew = null;
    target.buddhist = null;
    target.ethiopic = null;
    target.selectCalendarGroup = null;
    target.selectLines = null;
    target.checkboxMeetingsEnable = null;
    target.checkbox_show_forex = null;
    target.checkbox_show_trustyou = null;
    target.networkDebugLayout = null;
    target.myDevSwitch = null;
    target.mapSettingsView = null;
    target.bookingFailedCheck = null;
    target.tripSyncErrorNetwork = null;
    target.tripSyncErrorTrip = null;
    target.checkbox_spoof_deviceid = null;
    target.sessionTimeOut = null;
    target.checkboxTripSync = null;
    target.checkTripEndTime = null;
    target.checkbox_bbonus_text = null;
    target.checkbox_pririlin_text = null;
    target.languageTxt = null;
    // The method-only views have no field and so no entry here.
    target.language_txt_russian = null;
  }
}
