/*
 * Shows a hotel on a Google map and, when the user is close enough, draws a route and offers cab,
 * bus/rail and map apps. initmap reads the intent extras and requests the map. onMapReady resolves
 * the current position from spoofed coordinates, LocationOreo or a permission-gated location
 * manager, and continueWithDrawing then places markers, asks CalculateDistanceTime for distance
 * and duration, and calls drawRoute. setTabWithCabNames counts the installed transport apps, which
 * decides the labels and whether a click opens one app or a bottom sheet. Airport-notification
 * launches route from the hotel to the airport instead of from the user.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.action;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Route;
import com.telvetia.pririlin.LocalizationActivity;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.transportroutes.TransportDatasource;
import com.telvetia.pririlin.data.local.transportroutes.TransportLocalDatasource;
import com.telvetia.pririlin.data.model.Transport;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.location.LocationOreo;
import com.telvetia.pririlin.ui.common.bottomsheet.BottomSheetFragment;
import com.telvetia.pririlin.ui.common.bottomsheet.GridItem;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.DimensionUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.MapUtilsKt;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.telvetia.pririlin.utils.intent.TransportUtils;
import com.telvetia.pririlin.utils.wifi.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends LocalizationActivity
    implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

  @Bind(R.id.toolbar)
  Toolbar toolbar;

  @Bind(R.id.toolbar_title_image)
  ImageView toolbarTitleImage;

  @Bind(R.id.toolbar_title)
  CustomTextView toolbarTitle;

  @Bind(R.id.direction_arrow)
  ImageView directionArrow;

  @Bind(R.id.map_icon)
  ImageView mapIcon;

  @Bind(R.id.map_toolbar)
  RelativeLayout mapToolbar;

  @Bind(R.id.car_icon)
  ImageView carIcon;

  @Bind(R.id.distance)
  TextView distance;

  @Bind(R.id.time)
  TextView time;

  @Bind(R.id.distanceLayout)
  ConstraintLayout distanceLayout;

  @Bind(R.id.tv_cab)
  TextView tvCab;

  @Bind(R.id.tv_cab_bottom)
  TextView tvCabBottom;

  @Bind(R.id.tv_bus)
  TextView tvBus;

  @Bind(R.id.tv_bus_bottom)
  TextView tvBusBottom;

  @Bind(R.id.tv_map)
  TextView tvMap;

  @Bind(R.id.tv_map_bottom)
  TextView tvMapBottom;

  @Bind(R.id.transport_tab)
  ConstraintLayout transportTab;

  @Bind(R.id.toolbar_rightbtn_text)
  CustomTextView toolbarRightBtn;

  /**
   * onMapReady receives the map that initmap requests from this fragment.
   */
  SupportMapFragment mapFragment;

  /**
   * Current position, filled in by initLocation or getCurrentLatLng. Both stay 0.0 until a
   * location is found, and every URI and bundle built later reads whatever they hold at that
   * moment.
   */
  private double currentLatitude;
  private double currentLongitude;
  /**
   * The empty default keeps the toolbar title, the geo URI and the deeplink {drop_name}
   * replacement from receiving null when there are no extras.
   */
  private String hotelName = "";
  private String hotelAddress = "";
  private String hotelCity;
  /**
   * Set only together with the AIRPORTLATLNG extra. Every read of it is guarded by
   * fromAirportNotification, which is set in the same block.
   */
  private LatLng latLngAirport;
  /**
   * Required for all drawing. onMapReady stops early while this is null, and map then stays null
   * too.
   */
  LatLng latLngHotel;
  private int zoomLevel;
  /**
   * Number of installed cab and bus apps found by the last setTabWithCabNames run. A count of
   * exactly 1 makes onViewClicked open that app directly.
   */
  int cabsCount = 0;
  int busCount = 0;

  private GoogleMap map;
  private Activity activity;
  private String bookingId;
  private Boolean fromAirportNotification = Boolean.FALSE;
  private Boolean fromNotification = Boolean.FALSE;
  private Boolean hideGoogleMap = Boolean.FALSE;
  /**
   * Geo VIEW intent built in onMapReady. openApp clones it for apps of type intent, so the
   * template itself is never pointed at a package.
   */
  private Intent target;
  /**
   * Transport record for the hotel's city, taken from the TRANSPORT extra or from
   * FetchTransportInfoTask. While it is null, the cab and bus buttons are hidden.
   */
  private Transport savedTransport;
  /**
   * Last matching installed app seen in the setTabWithCabNames loops. It is used only when its
   * count is exactly 1.
   */
  private GridItem cabItem;
  private GridItem busItem;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_map);
    // Binding must come before initmap, which writes to toolbarTitle and toolbarRightBtn through
    // setUpToolbar and enableRightNavButton.
    ButterKnife.bind(this);
    Logr.bind(MapActivity.class);

    activity = this;

    //Firebase screen
    FirebaseAnalyticsTrack.getInstance(this)
        .setCurrentScreen(this, String.valueOf(RequestCodes.SCREEN_LIST.MAP_ACTIVITY));

    initmap();
  }

  /**
   * Reads every extra before the toolbar is set up, because setUpToolbar shows hotelName and
   * enableRightNavButton depends on from_notifivation. Without extras, all fields keep their
   * defaults and onMapReady returns early because latLngHotel is null.
   */
  private void initmap() {
    Intent intent = getIntent();
    if (intent.getExtras() != null) {
      hotelName = intent.getExtras().getString("hotelName", "");
      hotelAddress = intent.getStringExtra("hotelAddress");
      hotelCity = intent.getStringExtra("KEY_CITY");
      hideGoogleMap = intent.getBooleanExtra("HIDE_GOOGLE_MAP", false);

      // ZOOM_LEVEL is read only together with LATLNG; otherwise zoomLevel stays 0.
      if (getIntent().getExtras().getParcelable("LATLNG") != null) {
        latLngHotel = getIntent().getExtras().getParcelable("LATLNG");
        zoomLevel = getIntent().getExtras().getInt("ZOOM_LEVEL", 0);
      }

      // An airport position marks an airport-notification launch. The route then runs from the
      // hotel to the airport, and this booking's tray notification is removed at once.
      if (getIntent().getExtras().getParcelable("AIRPORTLATLNG") != null) {
        latLngAirport = getIntent().getExtras().getParcelable("AIRPORTLATLNG");
        bookingId = getIntent().getExtras().getString("booking_id");
        fromAirportNotification = Boolean.TRUE;
        cancelNotificationFromTray();
      }

      if (getIntent().getExtras().getParcelable("TRANSPORT") != null) {
        savedTransport = getIntent().getExtras().getParcelable("TRANSPORT");
      }

      fromNotification = getIntent().getExtras().getBoolean("from_notifivation", false);
    }

    setUpToolbar();
    enableRightNavButton();
    mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.container_map);
    // The map arrives later in onMapReady, so nothing that needs map may run before then.
    mapFragment.getMapAsync(this);
  }

  /**
   * Stores the map, resolves the location (which may draw at once), builds the external geo
   * intent, then fills the transport tab from the saved record or starts a lookup by city.
   */
  @Override
  public void onMapReady(GoogleMap googleMap) {
    Logr.d("zoomlevel - " + zoomLevel + " -" + latLngHotel);
    if (latLngHotel == null) return;
    // map must be assigned before initLocation, because the spoofed and LocationOreo paths call
    // continueWithDrawing synchronously and that adds markers to map.
    this.map = googleMap;
    initLocation();
    String urlStaticMap;
    // Airport case: a geo URI centred on the hotel, labelled with hotelName, that queries the
    // airport. Otherwise the URI is centred on the current position and queries the hotel. When
    // the location arrives later through the permission callback, the coordinates used here are
    // still 0.0.
    if (fromAirportNotification) {
      urlStaticMap =
          "geo: "
              + latLngHotel.latitude
              + ","
              + latLngHotel.longitude
              + "("
              + hotelName
              + ")?q="
              + latLngAirport.latitude
              + ","
              + latLngAirport.longitude;
    } else {
      urlStaticMap =
          "geo: "
              + currentLatitude
              + ","
              + currentLongitude
              + "?q="
              + latLngHotel.latitude
              + ","
              + latLngHotel.longitude
              + "("
              + hotelName
              + ")";
    }

    target = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(urlStaticMap));

    // A record from the intent is used directly. A background lookup runs only when there is no
    // record and the city is non-empty; with neither, nothing here changes the tab.
    if (savedTransport != null) {
      setTabWithCabNames(savedTransport);
    } else if (hotelCity != null && !hotelCity.isEmpty()) {
      new FetchTransportInfoTask(hotelCity).execute();
    }

    setMapStyle(map);
  }

  /**
   * Uses the hash code of bookingId as the notification id. Nothing is cancelled without a booking
   * id or outside an airport-notification launch.
   */
  private void cancelNotificationFromTray() {
    if (bookingId != null && fromAirportNotification) {
      NotificationManager notificationManager =
          (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
      if (notificationManager != null) {
        notificationManager.cancel(bookingId.hashCode());
      }
    }
  }

  public void enableRightNavButton() {
    // The Cancel text appears only for notification launches. Its click is handled by onClick.
    if (fromNotification) {
      toolbarRightBtn.setVisibility(View.VISIBLE);
      toolbarRightBtn.setText(getString(R.string.cancel));
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar up arrow goes through onBackPressed, so notification launches get the same
      // redirect as the back key.
      case android.R.id.home:
        onBackPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private void setUpToolbar() {
    // The action bar's own title is hidden, and the custom toolbarTitle view shows hotelName
    // instead.
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    toolbarTitleImage.setVisibility(View.INVISIBLE);
    toolbarTitle.setText(hotelName);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Refreshes the tab from savedTransport each time the screen starts again. Before onMapReady
    // has stored a map, nothing is done.
    if (map != null & Looper.myLooper() == Looper.getMainLooper()) setTabWithCabNames(null);
  }

  /**
   * Chooses which transport buttons show and what they say. An empty or missing cab or bus list
   * hides that pair of buttons. Each comma-separated name is looked up in the asset JSON and
   * counted only if its app is installed. Example: with cabs "a,b" and only b installed, cabsCount
   * is 1 and cabItem is b, so the labels read book_cab: and b's name and a click opens b. With
   * both installed the count is 2, the labels stay generic and a click opens the sheet.
   */
  private void setTabWithCabNames(Transport transport) {
    // A null argument falls back to the stored record. The check below tests savedTransport, which
    // every caller that passes a record has already set to that record.
    if (transport == null) transport = savedTransport;
    Logr.d("hideGoogleMap savedTransport-" + savedTransport + " city -" + hotelCity);
    // Without a record, only the map buttons can remain, and hideGoogleMap also removes those and
    // the whole tab.
    if (savedTransport == null) {
      tvBus.setVisibility(View.GONE);
      tvBusBottom.setVisibility(View.GONE);
      tvCabBottom.setVisibility(View.GONE);
      tvCab.setVisibility(View.GONE);
      if (hideGoogleMap) {
        tvMapBottom.setVisibility(View.GONE);
        tvMap.setVisibility(View.GONE);
        transportTab.setVisibility(View.GONE);
      }
      return;
    }
    String cabs = transport.getCabs();
    String buses = transport.getBuses();
    String[] mAllBuses = null;
    transport.getNoMaps();
    String[] mAllCabs = null;
    if (cabs != null && !cabs.isEmpty()) {
      mAllCabs = cabs.split(",");
    } else {
      tvCabBottom.setVisibility(View.GONE);
      tvCab.setVisibility(View.GONE);
    }

    if (buses != null && !buses.isEmpty()) {
      mAllBuses = buses.split(",");
    } else {
      tvBus.setVisibility(View.GONE);
      tvBusBottom.setVisibility(View.GONE);
    }

    // The counts restart on every call, but cabItem and busItem are not cleared. The count check
    // below decides whether they are used.
    cabsCount = 0;
    busCount = 0;
    // The asset JSON is loaded once per call and shared by every lookup in both loops.
    String json = Utils.loadJSONFromAsset(activity);
    GridItem items;

    if (mAllCabs != null) {
      for (String s : mAllCabs) {
        items = Utils.getItems(s, json);
        if (items != null && Utils.isAppInstalled(this, items.getPackageName())) {
          cabsCount++;
          cabItem = items;
        }
      }
    }

    if (mAllBuses != null) {
      for (String allBus : mAllBuses) {
        items = Utils.getItems(allBus, json);
        if (items != null && Utils.isAppInstalled(this, items.getPackageName())) {
          busCount++;
          busItem = items;
        }
      }
    }

    if (cabsCount == 1 && cabItem != null) {
      tvCab.setText(getString(R.string.book_cab) + ":");
      tvCabBottom.setText(cabItem.getName());
    } else {
      tvCab.setText(getString(R.string.book));
      tvCabBottom.setText(this.getString(R.string.cab));
    }

    if (busCount == 1 && busItem != null) {
      tvBus.setText(getString(R.string.book) + " " + getString(R.string.bus_rail) + ":");
      tvBusBottom.setText(busItem.getName());
    } else {
      tvBus.setText(getString(R.string.book));
      tvBusBottom.setText(this.getString(R.string.bus_rail));
    }

    Logr.d("hideGoogleMap -" + hideGoogleMap);
    // This hides only the map pair, leaving the cab and bus buttons and the tab itself visible.
    if (hideGoogleMap) {
      tvMapBottom.setVisibility(View.GONE);
      tvMap.setVisibility(View.GONE);
    }
  }

  /**
   * Spoofed coordinates are parsed and drawn at once; otherwise the real position is fetched.
   * Example: "48.2:16.3" gives latitude 48.2 and longitude 16.3. A value without a colon, or with
   * non-numeric parts, throws here and nothing catches it.
   */
  private void initLocation() {
    AppContext appContext = new AppContext(activity);
    if (appContext.getLocationSpoofingEnabled()) {
      // Spoofed coordinates are stored as "latitude:longitude"
      String vals = appContext.getSpoofingCoordinates();
      if (vals != null) {
        String[] coords = vals.split(":");
        currentLatitude = Double.parseDouble(coords[0]);
        currentLongitude = Double.parseDouble(coords[1]);
        continueWithDrawing();
      } else {
        setCurrentLocation();
      }
    } else {
      setCurrentLocation();
    }
  }

  private void setCurrentLocation() {
    // Below Android O the location comes through the permission flow; from O on, the value
    // currently held by LocationOreo is used.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) getCurrentUserLocation();
    else {
      setUpLocationCallback();
    }
  }

  private void setUpLocationCallback() {
    // Draws only if LocationOreo already holds a location. Otherwise nothing is drawn and nothing
    // in this class tries again.
    try {
      Logr.d("Current location " + LocationOreo.currenLocation);
      Location location = LocationOreo.currenLocation;
      if (location != null) {
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
        continueWithDrawing();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Places the hotel marker, then either zooms to the hotel alone or, when the hotel is near
   * enough, requests driving distance and time and draws the route with both ends in view. It
   * needs map and latLngHotel, which onMapReady sets before any location path can call this.
   */
  private void continueWithDrawing() {
    Marker marker;
    MarkerOptions options =
        new MarkerOptions()
            .position(latLngHotel)
            .title(hotelName)
            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_hotel_blue));

    marker = map.addMarker(options);

    LatLngBounds.Builder builder = new LatLngBounds.Builder();
    map.getUiSettings().setMapToolbarEnabled(false);
    builder.include(latLngHotel);

    map.setMinZoomPreference(8);
    map.setInfoWindowAdapter(new MyInfoWindowAdapter());
    LatLng currentLatLong;
    String vals;
    String[] coords;
    AppContext appContext = new AppContext(this);
    // Repeats the choice initLocation made, then writes the chosen point back into the fields that
    // drawRoute, openApp and showBottomSheet read.
    if (appContext.getLocationSpoofingEnabled()) {
      vals = appContext.getSpoofingCoordinates();
      if (vals != null) {
        coords = vals.split(":");
        currentLatLong = new LatLng(Double.parseDouble(coords[0]), Double.parseDouble(coords[1]));
      } else {
        currentLatLong = new LatLng(currentLatitude, currentLongitude);
      }
    } else {
      currentLatLong = new LatLng(currentLatitude, currentLongitude);
    }

    currentLongitude = currentLatLong.longitude;
    currentLatitude = currentLatLong.latitude;

    double hotelToUserDistance;
    // The distance compared is hotel-to-airport for airport launches and user-to-hotel otherwise,
    // both from DimensionUtils.
    if (fromAirportNotification)
      hotelToUserDistance =
          DimensionUtils.getDistanceFromLatLonInMeters(
              latLngHotel.latitude, latLngHotel.longitude, latLngAirport.latitude, latLngAirport.longitude);
    else
      hotelToUserDistance =
          DimensionUtils.getDistanceFromLatLonInMeters(
              currentLatitude, currentLongitude, latLngHotel.latitude, latLngHotel.longitude);

    // Beyond Constants.HOTEL_BOUNDS_DISTANCE no route is requested. The camera moves to the hotel
    // at zoomLevel, and every transport button and the tab are hidden, whatever setTabWithCabNames
    // decided.
    if (hotelToUserDistance > Constants.HOTEL_BOUNDS_DISTANCE) {
      map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLngHotel, zoomLevel));
      marker.showInfoWindow();
      hideCabAndBusesButtons();

    } else {
      CalculateDistanceTime countDistanceTask = new CalculateDistanceTime(this);
      // The value is copied into a local that is never reassigned, so the lambda below can capture
      // it.
      LatLng finalCurrentLatLong = currentLatLong;
      if (fromAirportNotification) countDistanceTask.getDirectionsUrl(latLngHotel, latLngAirport);
      else countDistanceTask.getDirectionsUrl(finalCurrentLatLong, latLngHotel);

      // The listener gets the distance text at index 0 and the duration text at index 1. Markers,
      // the route and the camera fit are added only when the distance text is non-null.
      countDistanceTask.setLoadListener(
          distanceInformation -> {
            distance.setText(getString(R.string.driving_distance) + distanceInformation[0]);
            time.setText(getString(R.string.duration) + distanceInformation[1]);
            String simpleUserToHotelDistance = distanceInformation[0];
            if (simpleUserToHotelDistance != null) {
              // Strips everything except digits and dots before parsing, so "12.4 km" becomes
              // 12.4. The number is only logged.
              double userToHotelDistance =
                  Double.valueOf(
                      simpleUserToHotelDistance.replaceAll("[^0-9.]", ""));
              Logr.d("Distance between hotel and marker is " + userToHotelDistance);
              distanceLayout.setVisibility(View.VISIBLE);
              Marker currentLocationMarker;
              MarkerOptions markerOptions;
              if (fromAirportNotification) {
                markerOptions =
                    new MarkerOptions()
                        .position(latLngAirport)
                        .title(getString(R.string.string_airport_tarvel));
                currentLocationMarker = map.addMarker(markerOptions);
                // Adding the second point to the same builder makes the final bounds cover both
                // markers.
                builder.include(latLngAirport);
              } else {
                markerOptions =
                    new MarkerOptions()
                        .position(finalCurrentLatLong)
                        .title(getString(R.string.current_loc));
                currentLocationMarker = map.addMarker(markerOptions);
                builder.include(finalCurrentLatLong);
              }

              if (currentLocationMarker != null) {
                currentLocationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_red_marker));
              }

              // drawRoute fetches its own directions, so the polyline can appear after the camera
              // move below.
              drawRoute();
              map.animateCamera(
                  CameraUpdateFactory.newLatLngBounds(
                      Utils.getBoundsWithExtraPadding(builder.build(), 0.10f), 0));
              marker.showInfoWindow();
            }
          });
    }
  }

  /**
   * Requests directions using the geo API key from the manifest meta-data: hotel to airport for
   * airport launches, current position to hotel otherwise. The first leg of every returned route
   * is drawn as a blue polyline of width 5. A failed request shows the no_route_avail toast, while
   * a missing package entry is only logged.
   */
  private void drawRoute() {
    String key = "";
    double lat, lng;
    if (fromAirportNotification) {
      lat = latLngHotel.latitude;
      lng = latLngHotel.longitude;
    } else {
      lat = currentLatitude;
      lng = currentLongitude;
    }
    try {
      ApplicationInfo ai =
          getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
      key = ai.metaData.getString("com.google.android.geo.API_KEY");
      com.akexorcist.googledirection.GoogleDirection.withServerKey(key)
          .from(new LatLng(lat, lng))
          .to(
              fromAirportNotification
                  ? new LatLng(latLngAirport.latitude, latLngAirport.longitude)
                  : new LatLng(latLngHotel.latitude, latLngHotel.longitude))
          .execute(
              new com.akexorcist.googledirection.DirectionCallback() {
                @Override
                public void onDirectionSuccess(Direction direction, String rawBody) {
                  if (direction.isOK()) {
                    for (int i = 0; i < direction.getRouteList().size(); i++) {
                      Route route = direction.getRouteList().get(i);
                      Leg leg = route.getLegList().get(0);
                      ArrayList<LatLng> pointList = leg.getDirectionPoint();
                      PolylineOptions polylineOptions =
                          com.akexorcist.googledirection.util.DirectionConverter.createPolyline(
                              MapActivity.this,
                              pointList,
                              5,
                              ContextCompat.getColor(
                                  MapActivity.this,
                                  R.color.colorBlue));
                      map.addPolyline(polylineOptions);
                    }
                  }
                }

                @Override
                public void onDirectionFailure(Throwable t) {
                  Logr.e("Error in getting directions ", t);
                  AppToast dialogToast = new AppToast(activity);
                  dialogToast.show(
                      activity.getString(R.string.no_route_avail), 1, 2);
                }
              });

    } catch (PackageManager.NameNotFoundException e) {
      Logr.e("Error in fetcing package ", e);
    }
  }

  private void getCurrentUserLocation() {
    // If the permission is denied, nothing is drawn. The denied message asks the user to allow it
    // so the route can be shown.
    if (!hasLocationPermission()) {
      TedPermission.with(this)
          .setPermissionListener(
              new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                  getCurrentLatLng();
                }

                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {}
              })
          .setDeniedMessage(R.string.please_allow_for_route)
          .setPermissions("android.permission.ACCESS_FINE_LOCATION")
          .check();

    } else {
      getCurrentLatLng();
    }
  }

  private void getCurrentLatLng() {
    // Any exception, including one thrown while drawing, is printed and not rethrown.
    try {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        com.telvetia.pririlin.services.location.LocationManager
            locationManager =
            new com.telvetia.pririlin.services.location.LocationManager(this);
        currentLatitude = locationManager.getLatitude();
        currentLongitude = locationManager.getLongitude();
      } else {
        if (LocationOreo.currenLocation != null) {
          currentLatitude = LocationOreo.currenLocation.getLatitude();
          currentLongitude = LocationOreo.currenLocation.getLongitude();
        }
      }
      continueWithDrawing();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private Boolean hasLocationPermission() {
    int result = ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION");
    return result == PackageManager.PERMISSION_GRANTED;
  }

  @OnClick({
    R.id.direction_arrow,
    R.id.map_icon,
    R.id.tv_cab,
    R.id.tv_cab_bottom,
    R.id.tv_bus,
    R.id.tv_bus_bottom,
    R.id.tv_map,
    R.id.tv_map_bottom
  })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_cab:
      case R.id.tv_cab_bottom:
      {
        // One installed app opens directly; otherwise the bottom sheet lists choices.
        if (cabsCount == 1) openApp(cabItem);
        else showBottomSheet(TransportUtils.CAB);
        break;
      }
      case R.id.tv_bus:
      case R.id.tv_bus_bottom:
      {
        if (busCount == 1) openApp(busItem);
        else showBottomSheet(TransportUtils.BUS_RAIL);
        break;
      }
      case R.id.tv_map:
      case R.id.tv_map_bottom:
      {
        // Nothing happens until a hotel position exists.
        if (latLngHotel == null) return;
        Intent bikeIntent = null;
        String uri =
            "http://maps.google.com/maps?"
                + "saddr="
                + currentLatitude
                + ", "
                + currentLongitude
                + "&daddr="
                + latLngHotel.latitude
                + ", "
                + latLngHotel.longitude
                + "("
                + hotelName
                + ")";
        bikeIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
        // Setting the package sends the directions URL to the Google Maps app instead of a
        // browser. If that app is not installed, startActivity throws.
        bikeIntent.setPackage("com.google.android.apps.maps");
        startActivity(bikeIntent);
        return;
      }
    }
  }

  /**
   * Looks up the transport record for a city off the main thread. The datasource reports through a
   * callback, and both outcomes switch to the UI thread before they touch views. The result type
   * is unused because doInBackground returns null.
   */
  public class FetchTransportInfoTask extends AsyncTask<Void, Void, Transport> {

    String id;

    public FetchTransportInfoTask(String id) {
      this.id = id;
    }

    @Override
    protected Transport doInBackground(Void... voids) {
      TransportLocalDatasource transportLocalDatasource =
          new TransportLocalDatasource(MapActivity.this.activity);
      transportLocalDatasource.getAllTransports(
          new TransportDatasource.GetTransportDetailsCallback() {
            @Override
            public void onTransportAdded(Transport data) {
              // Stored before the map check, so a later onStart can still show the options.
              savedTransport = data;
              if (map != null)
                runOnUiThread(
                    () -> {
                      setTabWithCabNames(data);
                    });
              Logr.d("Transport available in fetching transports");
            }

            @Override
            public void onDataNotAvailable() {
              runOnUiThread(
                  () -> {
                    // With no record passed and none stored, this hides the cab and bus buttons.
                    setTabWithCabNames(null);
                  });
              Logr.d("No data available in fetching transports");
            }
          },
          id);
      return null;
    }

    @Override
    protected void onPostExecute(Transport transport) {
      super.onPostExecute(transport);
    }
  }

  /**
   * Launches a transport app according to its GridItem type. A deeplink gets its coordinate and
   * {drop_name} placeholders filled in, an intent reuses the geo target aimed at the app's
   * package, and normal uses the app's launcher intent. Any other type does nothing.
   */
  private void openApp(GridItem item) {
    Intent nextScreenIntent = null;
    switch (item.getType()) {
      case "deeplink":
        {
          // From Android M on the app-link URL is used, on earlier versions the deep-link URL.
          // Example: "lat={hotel_lat}" with a hotel latitude of 48.2 becomes "lat=48.2".
          String deeplink =
              Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                  ? item.getAppLinkUrl()
                  : item.getDeepLinkUrl();
          deeplink =
              deeplink.replace("{current_lat}", "" + currentLatitude).replace("{current_long}", "" + currentLongitude);
          deeplink =
              deeplink.replace("{hotel_lat}", "" + latLngHotel.latitude).replace("{hotel_long}", "" + latLngHotel.longitude);
          deeplink = deeplink.replace("{drop_name}", hotelName);
          nextScreenIntent = new Intent(Intent.ACTION_VIEW);
          nextScreenIntent.setData(Uri.parse(deeplink));
          startActivity(nextScreenIntent);
          break;
        }
      case "intent":
        {
          nextScreenIntent = (Intent) target.clone();
          nextScreenIntent.setPackage(item.getPackageName());
          startActivity(nextScreenIntent);
          break;
        }
      case "normal":
        {
          nextScreenIntent = getPackageManager().getLaunchIntentForPackage(item.getPackageName());
          startActivity(nextScreenIntent);
          break;
        }
    }
  }

  /**
   * type follows onViewClicked: TransportUtils.BUS_RAIL or CAB. The sheet receives the same
   * coordinates and transport this screen uses.
   */
  private void showBottomSheet(int type) {
    BottomSheetFragment bottomSheetDialogFragment = new BottomSheetFragment();
    Bundle bundle = new Bundle();
    bundle.putDouble("CURRENT_LAT", currentLatitude);
    bundle.putDouble("CURRENT_LONG", currentLongitude);
    bundle.putString("hotelName", hotelName);
    bundle.putDouble("HOTEL_LAT", latLngHotel.latitude);
    bundle.putDouble("HOTEL_LONG", latLngHotel.longitude);
    bundle.putString("KEY_CITY", hotelCity);
    bundle.putInt("BUS_OR_CAB", type);
    bundle.putParcelable("TRANSPORT", savedTransport);
    bottomSheetDialogFragment.setArguments(bundle);
    bottomSheetDialogFragment.show(getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
  }

  /**
   * Draws every info window with one view that is inflated once and refilled per marker: the
   * marker title goes into tv_neighbourhood and img_marker is hidden. Because getInfoWindow always
   * returns a view, the map never falls back to getInfoContents.
   */
  class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private final View myContentsView;

    MyInfoWindowAdapter() {
      myContentsView = getLayoutInflater().inflate(R.layout.neigborhood_marker_layout, null);
    }

    @Override
    public View getInfoWindow(Marker marker) {
      CustomTextView tvFirstName = (CustomTextView) myContentsView.findViewById(R.id.tv_neighbourhood);
      tvFirstName.setText(marker.getTitle());
      ImageView imageView = (ImageView) myContentsView.findViewById(R.id.img_marker);
      imageView.setVisibility(View.GONE);
      return myContentsView;
    }

    @Override
    public View getInfoContents(Marker marker) {
      return null;
    }
  }

  /**
   * Hides both buttons of every pair and the whole transport tab. It is used when the hotel is too
   * far away for a route.
   */
  private void hideCabAndBusesButtons() {
    tvBusBottom.setVisibility(View.GONE);
    tvBus.setVisibility(View.GONE);
    tvCab.setVisibility(View.GONE);
    tvCabBottom.setVisibility(View.GONE);
    tvMapBottom.setVisibility(View.GONE);
    tvMap.setVisibility(View.GONE);
    transportTab.setVisibility(View.GONE);
  }

  private void setMapStyle(GoogleMap googleMap) {
    MapUtilsKt.setAdaptiveMapStyle(this, googleMap);
  }

  /**
   * Calls the superclass back handling directly, so this Cancel button skips the
   * NavigationActivity redirect that onBackPressed performs for notification launches.
   */
  @OnClick(R.id.toolbar_rightbtn_text)
  public void onClick(View view) {
    super.onBackPressed();
  }

  @Override
  public void onBackPressed() {
    // For notification launches, back opens NavigationActivity with from_notifivation set and
    // closes this screen. Otherwise it behaves as a normal back.
    if (!fromNotification) {
      super.onBackPressed();
    } else {
      Intent intent = new Intent(this, NavigationActivity.class);
      intent.putExtra("from_notifivation", true);
      startActivity(intent);
      finish();
    }
  }

  @Override
  public void onConnected(Bundle bundle) {}

  @Override
  public void onConnectionSuspended(int i) {}

  @Override
  public void onConnectionFailed(ConnectionResult connectionResult) {}
}
