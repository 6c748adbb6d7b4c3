/*
 * Shows a bottom sheet of transport apps, either cab or bus/rail, for a trip from the current
 * position to the hotel, and launches the one the user picks. onViewCreated binds the views, reads
 * coordinates, hotel name, mode and a Transport from the arguments, then calls setList to build
 * the GridItem list and its adapter. setList also stores a geo map intent in target, which the
 * "intent" item type clones. onItemClick either opens the store page or starts the app according
 * to the item's type. After an install click, onStart runs setList again so installation status is
 * checked afresh.
 */
package com.telvetia.pririlin.ui.common.bottomsheet;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.Transport;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.telvetia.pririlin.utils.intent.TransportUtils;
import com.telvetia.pririlin.utils.wifi.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetFragment extends BottomSheetDialogFragment implements
          MyRecyclerViewAdapter.ItemClickListener {

  @Bind(R.id.rv_grid)
  RecyclerView rvGrid;
  @Bind(R.id.title)
  TextView title;
  @Bind(R.id.cross_icon)
  ImageView crossIcon;

  private MyRecyclerViewAdapter adapter;
  private List<GridItem> list;
  /**
   * Coordinates and the drop name come from the arguments and are filled into the deep-link
   * templates and the geo URI.
   */
  private double currentLatitude;
  private double currentLongitude;
  private double latHotel;
  private double longHotel;
  private String hotelName = "";
  private Context context;
  /**
   * Set by an install click; onStart checks and clears it before rebuilding the list.
   */
  private boolean isInstallClicked;
  /**
   * Compared with TransportUtils.CAB and BUS_RAIL to choose which comma list of the Transport is
   * shown.
   */
  private int busOrCab;
  private Transport transport;
  /**
   * Map intent built by setList and cloned for "intent" items, so setList must have built it
   * before such a click.
   */
  private Intent target;

  @OnClick(R.id.cross_icon)
  void closeDialog() {
    dismiss();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    FirebaseAnalyticsTrack.getInstance(getContext())
              .setCurrentScreen(getActivity(),
                        String.valueOf(RequestCodes.SCREEN_LIST.BOTTOM_SHEET_FRAGMENT));
    return inflater.inflate(R.layout.fragment_bottom_sheet_dialog, container, false);
  }

  /**
   * Builds a market: details URI for the package and starts a view activity on it.
   */
  private void openPlaystore(String packageName) {
    Intent appPackageName = new Intent(Intent.ACTION_VIEW,
              Uri.parse("market://details?id=" + packageName));
    startActivity(appPackageName);
  }

  /**
   * position indexes list, the same list the adapter displays. The sheet is dismissed first, then
   * either the store opens (install) or a launch is built from the item type.
   */
  @Override
  public void onItemClick(View view, int position, boolean isInstall) {
    GridItem gridItem = list.get(position);
    dismiss();
    Intent intent = null;
    if (isInstall) {
      isInstallClicked = true;
      openPlaystore(gridItem.getPackageName());
    } else {

      switch (gridItem.getType()) {
        case "intent":
          // Cloning keeps target unchanged for later clicks while this copy's geo URI is
          // restricted to the chosen app.
          intent = (Intent) target.clone();
          intent.setPackage(gridItem.getPackageName());
          break;

        case "normal":
          // Starts the app's own launch intent and returns, skipping the shared start below.
          startActivity(context.getPackageManager().getLaunchIntentForPackage(
                    gridItem.getPackageName()));
          return;


        case "deeplink":
          String uri;
          // On API 23 (M) and later the app link URL is used, otherwise the deep link URL.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uri = gridItem.getAppLinkUrl();
          } else {
            uri = gridItem.getDeepLinkUrl();
          }

          uri = uri.replace("{current_lat}", "" + currentLatitude)
                    .replace("{current_long}", "" + currentLongitude)
                    .replace("{hotel_lat}", "" + latHotel)
                    .replace("{hotel_long}", "" + longHotel)
                    .replace("{drop_name}", hotelName);

          intent = new Intent(Intent.ACTION_VIEW);
          intent.setData(Uri.parse(uri));
          break;

      }
      // A type matching none of the cases leaves intent null, so nothing is started.
      if (intent == null) return;
      startActivity(intent);


    }
  }

  @Override
  public void onStart() {
    super.onStart();
    if (isInstallClicked) {
      isInstallClicked = false;
      setList();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The views must be bound before title is set and before setList uses rvGrid.
    ButterKnife.bind(this, view);
    Bundle bundle = getArguments();
    if (bundle != null) {
      // Missing keys read as 0.0 for the doubles and 0 for busOrCab.
      currentLatitude = bundle.getDouble("CURRENT_LAT");
      currentLongitude = bundle.getDouble("CURRENT_LONG");
      latHotel = bundle.getDouble("HOTEL_LAT");
      longHotel = bundle.getDouble("HOTEL_LONG");
      hotelName = bundle.getString("hotelName");
      busOrCab = bundle.getInt("BUS_OR_CAB");
      transport = bundle.getParcelable("TRANSPORT");
      // Any value other than CAB is titled as rail, though setList only fills the list for
      // BUS_RAIL or CAB.
      title.setText(
                busOrCab == TransportUtils.CAB ? getString(R.string.book_cab) : getString(R.string.book_rail));
    }

    // This also runs without arguments; transport is then null and setList returns at once.
    setList();

  }

  private void setList() {
    if (transport == null) {
      return;
    }
    // Both fields hold comma-separated app names that are looked up in the asset JSON.
    String cabs = transport.getCabs();
    String bus = transport.getBuses();
    // Stays null for any busOrCab other than BUS_RAIL or CAB, leaving the grid without an adapter.
    String[] listArray = null;

    if (cabs != null && busOrCab == TransportUtils.CAB) {
      listArray = cabs.split(",");
    }
    if (bus != null && busOrCab == TransportUtils.BUS_RAIL) {
      listArray = bus.split(",");
    }

    // Stays true only when no listed app is installed, so the rows then offer installs.
    boolean showInstallButton = true;


    list = new ArrayList<>();
    // The asset JSON is loaded once here and reused for every getItems lookup.
    String loadJSONFromAsset = Utils.loadJSONFromAsset(context);

    // E.g. current 1.0,2.0, hotel 3.0,4.0 and name "Inn" give "geo: 1.0,2.0?q=3.0,4.0(Inn)".
    String string = "geo: " + currentLatitude + "," + currentLongitude
              + "?q=" + latHotel + "," + longHotel + "(" + hotelName + ")";
    target = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(string));
    Intent broadcast = new Intent(target.getAction());
    broadcast.setType(target.getType());

    if (listArray != null) {

      // E.g. "a,b,c" yields three lookups; names with no JSON entry or no installed package are
      // skipped.
      for (String appName : listArray) {
        GridItem items = Utils.getItems(appName, loadJSONFromAsset);

        // hide apps which are not installed
        // at time if no any app installed list will be empty , then
        // fill list with all apps

        if (items != null && Utils.isAppInstalled(context, items.getPackageName())) {
          list.add(items);
        }
      }

      // No installed match: every known app is listed instead so the user can install one.
      if (list.isEmpty()) {
        // show all transport apps for install
        for (String appName : listArray) {
          GridItem items = Utils.getItems(appName, loadJSONFromAsset);
          if (items != null) list.add(items);
        }
      } else {
        showInstallButton = false;
      }

      rvGrid.setLayoutManager(new LinearLayoutManager(context));
      // This fragment is passed both as the constructor listener and to setClickListener.
      adapter = new MyRecyclerViewAdapter(context, list, showInstallButton,
                this);
      adapter.setClickListener(this);
      rvGrid.setAdapter(adapter);
    }
  }


}
