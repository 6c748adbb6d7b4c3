/*
 * Lets the user edit the rooms and occupants of a hotel search. onCreate loads the rooms from
 * SearchContextRooms twice: one list goes into a RoomsAdapter, and the other is kept as a baseline
 * for comparison. The adapter calls back through RoomsUpdated so the add button is disabled at
 * MAX_ROOMS and re-enabled on removal. The done button, the back key and the toolbar Up button all
 * go through saveRoomsAndFinish, which requires every child age filled, stores the rooms, and
 * finishes with RESULT_OK only when the rooms differ from the baseline. Analytics events record
 * the destination, the room count and the adult and kid counts.
 */
package com.telvetia.pririlin.ui.home.occupancy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.LocalizationActivity;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.Room;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.SearchContextRooms;
import com.telvetia.pririlin.interfaces.RoomsUpdated;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName;
import com.telvetia.pririlin.ui.common.customviews.CustomButton;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.StringUtils;
import com.telvetia.pririlin.utils.config.RequestCodes;

import java.util.List;

public class OccupancyActivity extends LocalizationActivity implements RoomsUpdated {

  /**
   * Room count at which roomAdded disables the add button.
   */
  private final int MAX_ROOMS = 4;

  @Bind(R.id.toolbar) Toolbar toolbar;

  @Bind(R.id.toolbar_title_image) ImageView toolbarTitleImage;

  @Bind(R.id.toolbar_title) CustomTextView toolbarTitle;

  //scroll
  @Bind(R.id.recycler_view) RecyclerView recyclerView;
  @Bind(R.id.nested_scroll_view) NestedScrollView nestedScrollView;
  @Bind(R.id.add_new_button) CustomButton addNewRoomButton;

  List<Room> roomsList;
  /**
   * Loaded by its own getRoomDeatils call and never handed to the adapter; used as the baseline
   * when deciding the activity result.
   */
  private List<Room> oldRoomsList;
  //Adapter
  private RoomsAdapter adapter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_occupancy);
    FirebaseAnalyticsTrack.getInstance(this)
        .setCurrentScreen(this, String.valueOf(RequestCodes.SCREEN_LIST.OCCUPANCY_ACTIVITY));
    ButterKnife.bind(this);
    Logr.bind(OccupancyActivity.class);
    setUpToolbar();

    /**
     * bringing forward data to populate from searchContext Room details
     */
    roomsList = (new SearchContextRooms(this)).getRoomDeatils();
    oldRoomsList = (new SearchContextRooms(this)).getRoomDeatils();

    // The adapter must exist before roomAdded runs, since roomAdded reads its item count.
    adapter = new RoomsAdapter(this, roomsList, R.layout.content_room);
    adapter.setRoomsUpdated(this);
    roomAdded(); // initial check whether to enable the add new button

    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // The list is laid out in full inside the NestedScrollView and scrolls with the page instead
    // of on its own.
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setAdapter(adapter);
    recyclerView.setItemViewCacheSize(20);
    recyclerView.setDrawingCacheEnabled(true);
    recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

    //set FB events
    initFirebaseAnalytics(
        FirebasePropertyName.FIREBASE_EVENT_NAME.hotel_search_occupancy_screen.toString(), new Bundle());
  }

  @Override public void roomAdded() {
    // The check uses equality, so the button is disabled only when the count is exactly 4; nothing
    // here re-enables it except roomRemoved.
    if (adapter.getItemCount() == MAX_ROOMS) {
      addNewRoomButton.setEnabled(false);
      addNewRoomButton.setAlpha(0.7f);
    }
  }

  @Override public void roomRemoved() {
    addNewRoomButton.setEnabled(true);
    addNewRoomButton.setAlpha(1.0f);
  }

  @OnClick({ R.id.done_button, R.id.add_new_button }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.done_button:
        saveRoomsAndFinish();
        break;
      case R.id.add_new_button:
        addNewRoomItem();
        break;
    }
  }

  private void addNewRoomItem() {
    // Using the current count as the index appends the room, so with 2 rooms the new one goes to
    // index 2.
    int lastIndex = adapter.getItemCount();
    SearchContextRooms searchContextRooms = new SearchContextRooms(this);
    Room room = searchContextRooms.getNewRoom();
    adapter.insert(lastIndex, room);
    smoothScrollToTop();
    // set FB event
    initFirebaseAnalytics(
        FirebasePropertyName.FIREBASE_EVENT_NAME.hotel_search_occupancy_add_room_click.toString(),
        new Bundle());
  }

  private void saveRoomsAndFinish() {
    if (adapter.getIfAllChildAgeFilled()) {
      boolean DirtyFlag = false;

      try {
        // compareList returning true means nothing changed, so DirtyFlag stays false. If
        // compareList throws, DirtyFlag also stays false and the rooms are not stored.
        DirtyFlag = !StringUtils.compareList(adapter.getItems(), oldRoomsList);
        (new SearchContextRooms(this)).setRoomDeatils(adapter.getItems());
        //set FB event
        initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.hotel_search_occupancy_done_click.toString(),
            new Bundle());
      } catch (RuntimeException exp) {
        Logr.e("Error :", exp);
      } finally {
        // The finally block finishes the activity even after a RuntimeException, returning an
        // empty Intent with RESULT_OK when the rooms changed and RESULT_CANCELED otherwise.
        Intent Data = new Intent();
        if (DirtyFlag) {
          setResult(RESULT_OK, Data);
          finish();
        } else {
          setResult(RESULT_CANCELED, Data);
          finish();
        }
      }
    } else {
      // The activity stays open in this branch, so the user can fill the missing ages.
      showErrorDialog(R.string.required_all_children_ages);
    }
  }

  //set up action bar
  private void setUpToolbar() {
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    toolbarTitleImage.setVisibility(View.INVISIBLE);
    toolbarTitle.setText(R.string.select_rooms_title);
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Consuming the back key stops the default finish, letting saveRoomsAndFinish choose the
    // result or keep the screen open.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      saveRoomsAndFinish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    // The toolbar Up arrow follows the same save path as done and back.
    if (id == android.R.id.home) {
      saveRoomsAndFinish();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * this function displays a dialog with the given error message
   */
  private void showErrorDialog(int message) {
    // The dialog has only an OK button, and closing it returns the user to the room list.
    CentralizedMaterialDialog.getMaterialDialog(this)
        .content(message)
        .positiveText(R.string.string_ok)
        .positiveColorRes(R.color.colorWhite)
        .buttonRippleColorRes(R.color.colorWhite)
        .show();
  }

  /*
   * this function used to scroll the scroll view
   */
  private void smoothScrollToTop() {
    // Waits 500 ms, then jumps to the bottom of the scroll view, where addNewRoomItem appends the
    // new row.
    nestedScrollView.postDelayed(() -> nestedScrollView.fullScroll(View.FOCUS_DOWN),
        500);
  }

  private void initFirebaseAnalytics(String event, Bundle params) {
    try {
      SearchContextRooms searchContextRooms = new SearchContextRooms(this);
      // room_count comes from roomsList, while the adult and kid counts are read from a fresh
      // SearchContextRooms.
      params.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.destination_name.toString(),
          new SearchContext(this).getDestination());
      params.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_count.toString(), roomsList.size());
      String occupancyInfo =
          "Adults = " + searchContextRooms.getNoOfAdults() + ", Kids = " + searchContextRooms.getNoOfKids();
      params.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.occupancy_info.toString(), occupancyInfo);
      FirebaseAnalyticsTrack.getInstance(this).setCurrentScreen(event, params);
    } catch (Exception e) {
      // Any failure is only printed, so analytics never blocks adding rooms or finishing.
      e.printStackTrace();
    }
  }
}
