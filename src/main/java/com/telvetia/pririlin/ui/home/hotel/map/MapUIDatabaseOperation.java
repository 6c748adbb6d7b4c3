/*
 * Builds and updates the hotel pins on a Google map from hotel search results. Background
 * AsyncTasks turn hotel lists into MarkerItems and post the actual marker creation and restyling
 * to the UI thread. PauseMaker's single-permit semaphore paces those posts. Price events fill in
 * each item's price and then swap the marker's icon, title and z-index. Bookmarked and compared
 * hotels are loaded from local storage and restyled the same way. All of this reads and writes the
 * fragment's shared collections (visible markers, hotels map, marker items, markers list) and
 * depends on the zoom level that is set from outside through setZoomLevel.
 */
package com.telvetia.pririlin.ui.home.hotel.map;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.bookmark.BookmarkDataSource;
import com.telvetia.pririlin.data.local.bookmark.BookmarkLocalDataSource;
import com.telvetia.pririlin.data.local.compare.CompareDataSource;
import com.telvetia.pririlin.data.local.compare.CompareLocalDataSource;
import com.telvetia.pririlin.data.local.map.MapDataSource;
import com.telvetia.pririlin.data.model.Bookmark;
import com.telvetia.pririlin.data.model.Compare;
import com.telvetia.pririlin.data.model.Hotel;
import com.telvetia.pririlin.data.model.hotelsearch.HotelPrice;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.events.MapUpdateEvent;
import com.telvetia.pririlin.services.job.BbJobManager;
import com.telvetia.pririlin.services.job.ChildHotelsPriceFetchJob;
import com.telvetia.pririlin.ui.home.hotel.map.async.GetMarkerBitmapAsyncTask;
import com.telvetia.pririlin.utils.Logr;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;

public class MapUIDatabaseOperation {
    public static boolean shouldReturn = false;
    public boolean isCameraMoving = false;
    /**
     * drawMarkers sets this to false, and the posted UI-thread runnable sets it to true later. A
     * caller reading it right after drawMarkers returns may therefore still see false even for a
     * hotel that will get a marker.
     */
    public boolean isAdded = false;
    private MapViewFragment mapViewFragment;
    private PauseMaker pauseMaker;
    private Context context;
    private MapViewHelper mapViewHelper;
    private Activity activity;
    /**
     * Only setZoomLevel changes this. It is compared against 14.5 to decide whether hotel info
     * views are drawn; some checks use > and others >=, so exactly 14.5 behaves differently
     * between methods.
     */
    private float zoomLevel;
    /**
     * Keyed by hotel id. Once an id is here, later price entries for that hotel are ignored until
     * clearPriceMap empties the map.
     */
    private HashMap<Integer, MarkerItem> priceFetchedMap = new HashMap<>();
    private HashMap<Integer, Marker> hiddenMarkers = new HashMap<>();

    /**
     * The activity and context are read from the fragment once, here. getActivity and getContext
     * return null for a detached fragment, and every later runOnUiThread call goes through this
     * activity.
     */
    public MapUIDatabaseOperation(MapViewFragment mapViewFragment, MapViewHelper mapViewHelper){
        this.mapViewFragment = mapViewFragment;
        this.mapViewHelper = mapViewHelper;
        this.activity = mapViewFragment.getActivity();
        this.context = mapViewFragment.getContext();
        pauseMaker = new PauseMaker();
    }

    /**
     * A marker counts as usable only when it is non-null and still reports a position.
     */
    private boolean ifActiveMarker(Marker marker){
        if(marker == null|| marker.getPosition() == null) {
            return false;
        }
        return true;
    }


    /**
     * Bookmark state is carried only in the marker title, so this test depends on the exact title
     * strings set by the bookmark task below.
     */
    private boolean isInBookmarkedList(Marker marker){
        if(marker == null|| !(marker.getTitle().equals("BBH_INFO_BOOKMARK_VISIBLE") || marker.getTitle().equals("BBH_BOOKMARK_INFO"))){
            return false;
        }
        return true;
    }

    private boolean isInComparedList(Marker marker){
        if(marker == null || !( marker.getTitle().equals("BBH_COMPARE_INFO") || marker.getTitle().equals("BBH_INFO_COMPARE_VISIBLE"))){
            return false;
        }
        return true;
    }

    /**
     * A fully booked hotel counts as priced even when its price is null, so it never triggers a
     * price fetch.
     */
    private boolean isPriceFetchedHotel(Hotel hotel){
        if(hotel.getPrice() != null || hotel.getFullyBooked())
            return true;
        else return false;
    }

    /**
     * Applies one batch of prices off the UI thread. onPostExecute, which runs on the UI thread,
     * then refreshes the open info window, records the event's session uuid and reapplies filters.
     * Because execute uses AsyncTask's serial executor, batches are processed in the order they
     * were queued.
     */
    class UpdateHotelPricesAsynctask extends AsyncTask<Void, Void, Void>{
        MapUpdateEvent event;
        public UpdateHotelPricesAsynctask(MapUpdateEvent mapUpdateEvent) {
            event = mapUpdateEvent;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Despite the method name, this runs on the background thread. Only the marker
            // restyling inside it is posted to the UI thread.
            pauseMaker.updateHotelsPriceOnUiThread(event.hotelPrices);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mapViewFragment.updateVisibleInfoWindowPrice();
            // A uuid is handled once: it must not already be in oldUuid and must differ from the
            // stored API session. Adding it to oldUuid below stops later pages of the same search
            // from resetting the page number again. The page number is reset only if the uuid also
            // differs from the fragment's current session key.
            if (event.uuid != null) {
                if(!mapViewFragment.oldUuid.contains(event.uuid) && !event.uuid.equals((new AppContext(context).getKeyApiSession()))){
                    if(event.uuid != null && !event.uuid.isEmpty()) {
                        if(!event.uuid.equals(mapViewFragment.getCurrenSessionKey()) && !event.uuid.equals(new AppContext(context).getKeyApiSession())){
                            mapViewFragment.resetPageNumber();
                        }
                        mapViewFragment.oldUuid.add(event.uuid);
                        // A non-null tempSessionKey that differs from the uuid sends the uuid
                        // through setCurrentSessionKeyFirst. Otherwise, including when
                        // tempSessionKey is null, setCurrentSessionKey is used.
                        if (mapViewFragment.tempSessionKey != null && !mapViewFragment.tempSessionKey.equalsIgnoreCase(event.uuid)) {
                            mapViewFragment.setCurrentSessionKeyFirst(event.uuid);
                        }else{
                            mapViewFragment.setCurrentSessionKey(event.uuid);
                        }

                    }
                }

            }
            // Filters run for every event, including one with a null uuid. The last argument is
            // true only for page-0 events.
            mapViewFragment.applyFilters(mapViewFragment.getVisibleMarkers(), event.uuid, event.pageNo == 0);
        }
    }



    /**
     * Callers take the single permit, post a runnable to the UI thread, sleep 1 ms and release the
     * permit. The permit is released after posting, not after the runnable runs, so it paces how
     * fast work is posted rather than waiting for the UI to finish.
     */
    public class PauseMaker {
        Semaphore sem = new Semaphore(1, false);
        /**
         * Items inside the given bounds get a marker. Items outside only go into the fragment's
         * marker item list, so they can be drawn later. The parameter named LatLngBounds hides the
         * type name inside this method.
         */
        public void runOnUI(MarkerItem markerItem, LatLngBounds LatLngBounds) {
            final LatLng latLng = markerItem.getLatLng();
            if(LatLngBounds.contains(latLng)) {
                try {
                    sem.acquire();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The check is repeated on the UI thread because the same id may have been
                        // drawn between posting and running. A marker is created only when the id
                        // is absent from both maps.
                        if (!mapViewFragment.getVisibleMarkers().containsKey(markerItem.getId()) && !mapViewFragment.getHotelsMap().containsKey(markerItem.getId())) {
                            Marker marker;
                            // Fully booked pins get z-index 0 and others keep 1, so sold-out
                            // hotels draw beneath available ones where they overlap.
                            float zIndex = 1.0f;
                            if(markerItem.isFullyBooked()){
                                marker = mapViewHelper.addMarker(latLng, R.mipmap.ic_hotel_fully_booked, "HOTEL_FULLY_BOOKED_INFO", markerItem.toString(), "");
                                zIndex = 0f;
                            }else {
                                marker = mapViewHelper.addMarker(latLng, R.mipmap.ic_hotel_blue, "HOTEL_INFO", markerItem.toString(), "");
                            }
                            marker.setZIndex(zIndex);
                            mapViewFragment.getVisibleMarkers().put(markerItem.getId(), marker);
                            mapViewFragment.getHotelsMap().put(markerItem.getId(), marker);
                            try {
                                // Grows the fragment's bounds only for points not yet inside them.
                                // An IllegalStateException from the bounds is logged, and the new
                                // marker is kept.
                                if (!mapViewFragment.getLatLongBounds().contains(latLng)) {
                                    mapViewFragment.addPointToBound(markerItem);
                                }
                            }catch(IllegalStateException ex){
                                Logr.e("Illegal State ", ex);
                            }
                        }
                    }
                });
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }finally {
                    sem.release();
                }
            }
            else{
                // addIfAbsent on the CopyOnWriteArrayList relies on MarkerItem equality to avoid
                // duplicates.
                mapViewFragment.getMarkerItems().addIfAbsent(markerItem);

            }
        }
        /**
         * Runs on the background thread. zoomedIn is true only when zoom is above 14.5, hotel info
         * is visible and drawing is not stopped. For example, zoom 15 with info visible gives
         * true, zoom 14.5 gives false, and zoom 16 while drawing is stopped gives false.
         */
        public void updateHotelsPriceOnUiThread(final List<HotelPrice> hotelsPrice){
            boolean val;
            if(zoomLevel > 14.5 && mapViewFragment.isHotelInfoVisible()){
                if(mapViewFragment.isStopDrawingMarkers()){
                    val = false;
                }else{
                    val = true;
                }
            }else{
                val = false;
            }
            final boolean zoomedIn = val;
            CopyOnWriteArrayList<MarkerItem> markerItems = mapViewFragment.getMarkerItems();
            if(hotelsPrice != null){
                // Each price does a linear scan of the marker items, so cost grows with prices ×
                // items: 100 prices over 500 items can take up to 50,000 comparisons.
                for (int i = 0, size = hotelsPrice.size(); i < size; i++){
                    final HotelPrice hotelPrice = hotelsPrice.get(i);
                    if(!priceFetchedMap.containsKey(hotelPrice.getHotelId())){
                        // only the first matching item without a fetched price is updated
                        for (MarkerItem item : markerItems) {
                            if(item.getId() == hotelPrice.getHotelId() && !priceFetchedMap.containsKey(item.getId())) {
                                // The price is stored as text; a null price stays null.
                                item.setPrice(hotelPrice.getPrice() == null ? null : ""+hotelPrice.getPrice());
                                item.setLoyaltyCashPerNight(hotelPrice.getTotal_loyalty_cash_per_night_per_room());
                                item.setBbCoinValue(hotelPrice.getNet_bb_coin_redemption_price_per_night_per_room());
                                item.setFullyBooked(hotelPrice.getFullyBooked());
                                // The id is recorded before the marker is touched, so a second
                                // entry for the same hotel later in the same list is skipped.
                                priceFetchedMap.put(item.getId(), item);
                                // Only hotels that already have a marker are restyled now. The
                                // others keep the updated item and show the price when their
                                // marker is created from it.
                                if(mapViewFragment.getHotelsMap().containsKey(item.getId())) {
                                    updatePrice(item, zoomedIn);
                                }
                                break;
                            }
                        }
                    }
                }
            }
    }


        /**
         * The marker lookup happens on the calling background thread, and only the restyle is
         * posted to the UI thread. The item is also put back into the marker item list if it is
         * missing.
         */
        public void updatePrice(final MarkerItem item, final boolean zoomedIn){
            try {
                sem.acquire();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            final Marker marker = mapViewFragment.getHotelsMap().get(item.getId());
            if (marker != null) {
                activity.runOnUiThread(() -> udpatePriceFetchedMarker(item, marker, zoomedIn));
            }
            mapViewFragment.getMarkerItems().addIfAbsent(item);
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }finally {
                sem.release();
            }
        }


    }

    /**
     * Chooses the pin style from booking state. Fully booked or unpriced items get the sold-out
     * icon and z-index 0. Priced items get the blue icon, title HOTEL_INFO and the z-index the
     * helper gives for that title. The snippet is always rewritten first, so info windows show the
     * new price.
     */
    private void udpatePriceFetchedMarker(MarkerItem item, Marker marker, boolean zoomedIn) {
        try {
            if ((item.isFullyBooked() || item.getPrice() == null) && marker != null) {
                    marker.setSnippet(item.toString());
                    String snippet = marker.getTitle();
                    // Titles starting with BB, such as BBH_COMPARE_INFO, keep their icon and title
                    // when the hotel is sold out; only the snippet is updated. The priced branch
                    // below, by contrast, overwrites any title with HOTEL_INFO.
                    if (snippet.startsWith("BB")) {
                        return;
                    }
                    marker.setZIndex(0f);
                    if(ifActiveMarker(marker) && isInBookmarkedList(marker)){
                        marker.setTitle("BOOKMARK_FULLY_BOOKED_INFO");
                        new GetMarkerBitmapAsyncTask(R.mipmap.ic_bookmarked_sold_hotel, marker).execute();
                    }else{
                        marker.setTitle("HOTEL_FULLY_BOOKED_INFO");
                        new GetMarkerBitmapAsyncTask(R.mipmap.ic_hotel_fully_booked, marker).execute();
                    }

            } else {
                if (marker != null) {
                    marker.setSnippet(item.toString());
                    marker.setTitle("HOTEL_INFO");
                    new GetMarkerBitmapAsyncTask(R.mipmap.ic_hotel_blue, marker).execute();
                    marker.setZIndex(mapViewHelper.getMarkerZIndex(marker.getTitle()));
                }
            }
        } catch (IllegalArgumentException ex) {
            marker.setSnippet("sbgfg");
            Logr.e("Exception in udpatePriceFetchedMarker" + ex.getMessage());
        }
    }

    /**
     * Clearing lets prices for the same hotel ids be applied again, for example when results for a
     * new search arrive.
     */
    public void clearPriceMap(){
        priceFetchedMap.clear();
        hiddenMarkers.clear();
    }

    /**
     * The zoom level is captured when the call is made, not when the UI runnable runs. An existing
     * marker only has its info view refreshed, and only when its title ends with INFO. A missing
     * marker is created with the blue or sold-out icon, added to the fragment's bounds and stored
     * in both maps.
     */
    public synchronized void drawMarkers(MarkerItem markerItem, LatLngBounds bounds) {
        final boolean showInfo = zoomLevel >= 14.5;
        mapViewFragment.setDrawingMarkers(true);
        isAdded = false;
        if (bounds.contains(markerItem.getLatLng())) {
            try {
                pauseMaker.sem.acquire();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Marker marker = mapViewFragment.getHotelsMap().get(markerItem.getId());
                    if (marker != null) {
                        if (showInfo && mapViewFragment.isHotelInfoVisible() && marker.getTitle().endsWith("INFO")) {
                            mapViewHelper.getHotelInfoView(marker);
                        }
                        isAdded = true;
                        pauseMaker.sem.release();
                        return;
                    }
                    // Even after the hotels-map lookup above, the visible-markers map is checked
                    // too, so an id found in either map is never drawn twice.
                    if (!mapViewFragment.getVisibleMarkers().containsKey(markerItem.getId()) && !mapViewFragment.getHotelsMap().containsKey(markerItem.getId())) {
                        isAdded = true;
                        Marker newMarker;
                        if (markerItem.isFullyBooked()) {
                            newMarker = mapViewHelper.addMarker(markerItem.getLatLng(), R.mipmap.ic_hotel_fully_booked, "HOTEL_FULLY_BOOKED_INFO", markerItem.toString(), "");
                        } else {
                            newMarker = mapViewHelper.addMarker(markerItem.getLatLng(), R.mipmap.ic_hotel_blue, "HOTEL_INFO", markerItem.toString(), "");
                        }
                        if (showInfo && mapViewFragment.isHotelInfoVisible()) {
                            mapViewHelper.getHotelInfoView(newMarker);
                        }
                        mapViewFragment.addPointToBound(markerItem);
                        mapViewFragment.getVisibleMarkers().put(markerItem.getId(), newMarker);
                        mapViewFragment.getHotelsMap().put(markerItem.getId(), newMarker);
                    }
                }
            });
        } else {
            isAdded = false;
        }
        pauseMaker.sem.release();
    }

    /**
     * synchronized covers only creating and queuing the task; the pin work itself runs later on
     * the AsyncTask thread.
     */
    public synchronized void showChildHotels(List<Hotel> hotels, LatLngBounds bounds) {
        ChildPinLocationsTask childPinLocationsTask = new ChildPinLocationsTask(hotels, bounds);
        childPinLocationsTask.execute();
    }

    /**
     * Converts each hotel to a MarkerItem and registers it with the fragment. Hotels not yet
     * visible are added to the quad and passed to PauseMaker.runOnUI while drawing is allowed. The
     * progress indicator is hidden in onPostExecute once the whole list is done.
     */
    class ChildPinLocationsTask extends AsyncTask<Void, Void, Void>{
        LatLngBounds latLngBounds;
        private List<Hotel> hotels;
        public ChildPinLocationsTask(List<Hotel> hotels, LatLngBounds bounds){
            super();
            this.hotels = hotels;
            this.latLngBounds = bounds;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            MarkerItem item;
            Hotel hotel;
            for (int i = 0, size = hotels.size(); i < size; i++) {
                hotel = hotels.get(i);
                // Latitude and longitude are parsed from strings; a hotel with a null or badly
                // formed value is skipped.
                LatLng latLng;
                try {
                    latLng = new LatLng(Double.parseDouble(hotel.getLatitude()), Double.parseDouble(hotel.getLongitude()));
                } catch (NumberFormatException | NullPointerException exception) {
                    continue;
                }
                item = new MarkerItem(latLng, hotel.getId(), hotel.getName(), hotel.getPrice(), hotel.getFullyBooked(), hotel.getStarRating(),
                        hotel.getUserRating(), hotel.getAddress(), hotel.getLoyaltyCashPerNight(), hotel.getBbCoinValue());
                mapViewFragment.addMarkerItems(item);
                // isStopDrawingMarkers is checked per hotel. If drawing stops partway, the
                // remaining hotels are still stored as items but get no marker.
                if (!mapViewFragment.isStopDrawingMarkers() &&  !mapViewFragment.getVisibleMarkers().containsKey(hotel.getId())) {
                    try {
                        mapViewFragment.addPointToQuad(item);
                        pauseMaker.runOnUI(item, latLngBounds);
                    } catch (NullPointerException e) {
                        Logr.e("NullPointer exception in childpinslocationtask", e);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mapViewFragment.hideProgress();
        }
    }


    /**
     * Nothing is queued for a null uuid or an empty list. Page 0 is always queued, and page 1 is
     * added when there are more than 50 hotels. For example, 30 hotels queue one job and set the
     * uuid's page entry to -1, while 120 hotels queue jobs for pages 0 and 1 and leave the page
     * map untouched. Any exception from the job manager is only logged.
     */
    public void startPriceFetchingJob(String uuid, List<Hotel> hotels){
        if(hotels != null && !hotels.isEmpty() && uuid!= null) {
            Logr.e("maphelper adding price job for " + uuid + " page 0");
            try {
                if(hotels.size() <= 50){
                    BbJobManager.getMapJobManager().addJobInBackground(new ChildHotelsPriceFetchJob(0, uuid));
                    mapViewFragment.updateUuidPageMap(uuid, -1);
                }else{
                    BbJobManager.getMapJobManager().addJobInBackground(new ChildHotelsPriceFetchJob(0, uuid));
                    BbJobManager.getMapJobManager().addJobInBackground(new ChildHotelsPriceFetchJob(1, uuid));
                }
            } catch (Exception e) {
                Logr.e(e.getMessage());
            }
        }else{
            Logr.e("maphelper hotels empty or searchContext==null");
        }
    }

    /**
     * Price events go through the serial AsyncTask executor, so they are applied one after another
     * and after any pin task queued earlier.
     */
    public synchronized void updateHotelPrices(MapUpdateEvent mapUpdateEvent){
        new UpdateHotelPricesAsynctask(mapUpdateEvent).execute();
    }

    /**
     * Everything runs on the UI thread, because the map projection has to be read on the main
     * thread. Pins are queued before the price jobs are started.
     */
    public synchronized void updateMapWithChildHotels(MapUpdateEvent event, Set<Integer> hotelIds, boolean parentSearch) {
        Logr.d("Maphelper updateMapWithChildHotels");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mapViewFragment != null && mapViewFragment.getGoogleMap() != null) {
                    // The visible region at this moment decides which hotels get markers right
                    // away; the rest are only stored as items.
                    LatLngBounds bounds = mapViewFragment.getGoogleMap().getProjection().getVisibleRegion().latLngBounds;
                    showChildHotels(event.hotels, bounds);
                    List<Hotel> hotels = event.hotels;
                    // Only the first hotel is checked, on the rule that a list either has prices
                    // for all hotels or for none. An empty list starts no job. Parent searches never
                    // start price jobs.
                    if (hotels != null && !hotels.isEmpty() && !isPriceFetchedHotel(hotels.get(0)) && !parentSearch) {
                        startPriceFetchingJob(event.uuid, event.hotels);
                    }
                }
            }
        });
    }

    /**
     * With stopDraw true, compared hotels are loaded from local storage and highlighted. With
     * false, every marker titled as compared is turned back into a normal pin: from zoom 14.5 up
     * it becomes HOTEL_INFO_VISIBLE with an info view, and below that it becomes HOTEL_INFO with
     * the blue icon.
     */
    public void getComparedHotels(boolean stopDraw){
        if(stopDraw){
            new GetComapredHotelsAsynctask().execute();
        }else{
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!mapViewFragment.getHotelsMap().isEmpty()) {
                        for (Marker marker : mapViewFragment.getHotelsMap().values()) {
                            if (ifActiveMarker(marker) && isInComparedList(marker)) {
                                try {
                                    if (14.5 <= getZoomLevel()) {
                                        marker.setTitle("HOTEL_INFO_VISIBLE");
                                        mapViewHelper.getHotelInfoView(marker, false);
                                    }else{
                                        marker.setTitle("HOTEL_INFO");
                                        new GetMarkerBitmapAsyncTask(R.mipmap.ic_hotel_blue, marker).execute();
                                    }
                                } catch (IllegalArgumentException ex) {
                                    Logr.e("Error occured in GetComapredHotelsAsynctask" + ex);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Each stored comparison posts its own UI runnable. The hotel id is stored as a string and is
     * parsed to Integer to match the hotels map keys.
     */
    class GetComapredHotelsAsynctask extends AsyncTask<Void, Void, Void>{
        @Override
        protected Void doInBackground(Void... voids) {
            new CompareLocalDataSource(context).getAllCompares(new CompareDataSource.GetCompareCallback() {
                @Override
                public void onCompareLoaded(final List<Compare> comparedHotels) {
                    if (comparedHotels != null && !comparedHotels.isEmpty()) {
                        for (final Compare comparedHotel : comparedHotels) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Marker marker;
                                    try {
                                        marker = mapViewFragment.getHotelsMap().get(Integer.valueOf(comparedHotel.getHotelID()));
                                    } catch (Exception e) {
                                        marker = mapViewFragment.getHotelsMap().get(Double.valueOf(comparedHotel.getHotelID()));
                                    }
                                    if (ifActiveMarker(marker)) {
                                        try {
                                            // Removing and then re-adding moves the marker to the
                                            // end of the markers list, without leaving a
                                            // duplicate.
                                            mapViewFragment.getMarkersList().remove(marker);
                                            new GetMarkerBitmapAsyncTask(R.mipmap.ic_hotel_compare, marker).execute();
                                            // z-index 3 puts compared hotels above bookmarks (2),
                                            // normal pins (1) and sold-out pins (0).
                                            marker.setZIndex(3.0f);
                                            mapViewFragment.getMarkersList().addIfAbsent(marker);
                                            mapViewFragment.getHotelsMap().put(Integer.valueOf(comparedHotel.getHotelID()), marker);
                                            // The threshold here is strictly above 14.5, so at
                                            // exactly 14.5 a compared hotel gets the compare icon
                                            // rather than an info view.
                                            if (getZoomLevel() > 14.5) {
                                                marker.setTitle("BBH_INFO_COMPARE_VISIBLE");
                                                mapViewHelper.getHotelInfoView(marker);
                                            }else{
                                                marker.setTitle("BBH_COMPARE_INFO");
                                                new GetMarkerBitmapAsyncTask(R.mipmap.ic_hotel_compare, marker).execute();
                                            }
                                        } catch (IllegalArgumentException ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
                @Override
                public void onDataNotAvailable() {

                }
            });
            // Delays the end of this task by 50 ms. With the serial executor, this also delays the
            // next queued AsyncTask.
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
            return null;
        }
    }

    /**
     * With stopDraw true, bookmarks are loaded and highlighted. With false, every marker titled as
     * bookmarked reverts to the blue HOTEL_INFO pin. The loop walks the hotels map, but it is
     * skipped when the markers list is null.
     */
    public void getBookmarkedHotels(boolean stopDraw){
        if(stopDraw){
            new GetBookmarkedHotelsAsynctask().execute();
        }else{
            if (mapViewFragment.getMarkersList() != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (Marker marker : mapViewFragment.getHotelsMap().values()) {
                            if (ifActiveMarker(marker)) {
                                   if( isInBookmarkedList(marker)) {
                                       try {
                                           new GetMarkerBitmapAsyncTask(R.mipmap.ic_hotel_blue, marker).execute();
                                           marker.setTitle("HOTEL_INFO");
                                       } catch (IllegalArgumentException ex) {
                                           Logr.e("Error occured in getBookmarkedHotels" + ex);
                                       }
                                   }
                            }
                        }
                    }
                });
            }
        }
    }
    /**
     * All bookmarks are restyled in a single UI runnable, unlike comparisons, which post one
     * runnable each.
     */
    class GetBookmarkedHotelsAsynctask extends AsyncTask<Void, Void, Void>{

        public GetBookmarkedHotelsAsynctask() {
        }

        @Override
        protected Void doInBackground(Void... voids) {
            new BookmarkLocalDataSource(context).getAllBookmarks(new BookmarkDataSource.GetBookmarkCallback() {
                @Override
                public void onBookmarkLoaded(final List<Bookmark> bookmarks) {
                    if (bookmarks != null && !bookmarks.isEmpty()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                for (Bookmark bookmark : bookmarks) {
                                    Marker marker;
                                    try {
                                        marker = mapViewFragment.getHotelsMap().get(Integer.valueOf(bookmark.getHotelId()));
                                    } catch (Exception e) {
                                        marker = mapViewFragment.getHotelsMap().get(Double.valueOf(bookmark.getHotelId()));
                                    }
                                    if (ifActiveMarker(marker)) {
                                        try {
                                            marker.getPosition();
                                            marker.getSnippet();
                                            mapViewFragment.getMarkersList().remove(marker);
                                            marker.setTitle(getZoomLevel() > 14.5 ? "BBH_INFO_BOOKMARK_VISIBLE" : "BBH_BOOKMARK_INFO");
                                            // Bookmarks sit at z-index 2: above normal and
                                            // sold-out pins, below compared hotels.
                                            marker.setZIndex(2.0f);
                                            mapViewFragment.getMarkersList().addIfAbsent(marker);
                                            mapViewFragment.getHotelsMap().put(Integer.valueOf(bookmark.getHotelId()), marker);
                                            if (getZoomLevel() > 14.5) {
                                                mapViewHelper.getHotelInfoView(marker);
                                            } else {
                                                new GetMarkerBitmapAsyncTask(R.mipmap.ic_bookmarked_hotel, marker).execute();
                                            }
                                        } catch (IllegalArgumentException ex) {
                                            Logr.e(ex.getMessage());
                                        }
                                    }
                                }
                            }
                        });
                    }
                }

                @Override
                public void onDataNotAvailable() {

                }
            });
            return null;
        }
    }


    /**
     * Asks the fragment's local map source for stored child-search hotels under the given key.
     * Found hotels go to DataForNeighborhoodsAsyncTask. If none are found, only the progress
     * indicator is hidden. The callback's own key parameter hides the method's key inside
     * onHotelLoaded.
     */
    public void getDataForNeighborhoods(boolean mustFetch, String key) {
            mapViewFragment.getMapLocalDataSource().getChildSearchHotel(new MapDataSource.GetChildSearchContextCallBack() {
                @Override
                public void onHotelLoaded(final List<Hotel> hotels, final String key) {
                    new DataForNeighborhoodsAsyncTask(mustFetch, hotels).execute();
                }
                @Override
                public void onDataNotAvailable() {
                    activity.runOnUiThread(() -> {
                        Logr.d("MapHelper called from fetch hotels hotels not available from db");
                        mapViewFragment.hideProgress();
                    });
                }
                @Override
                public void addJobToStack(String sessionKey) {

                }
            },key,true);

    }

    /**
     * listChanged is computed off the UI thread. The map is redrawn when the list changed or
     * mustFetch is set; otherwise the progress indicator is hidden.
     */
    public class DataForNeighborhoodsAsyncTask extends AsyncTask<Integer, Void, Boolean>{
        private List<Hotel> hotel;
        private Boolean mustFetch;
        public DataForNeighborhoodsAsyncTask(Boolean mustFetch, List<Hotel> hotel) {
           this.hotel = hotel;
           this.mustFetch = mustFetch;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Integer... integers) {

            return mapViewFragment.listChanged(hotel);
        }

        /**
         * onPostExecute already runs on the UI thread, so runOnUiThread here runs the block
         * immediately rather than queuing it.
         */
        @Override
        protected void onPostExecute(final Boolean success) {
            if(activity != null && mapViewFragment != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logr.d("MapHelper called from fetch hotels hotels available from db");
                        if (success || mustFetch) {
                            mapViewFragment.updateGoogleMap(hotel);
                        } else {
                            mapViewFragment.hideProgress();
                        }
                    }
                });
            }
        }
    }

    /**
     * Read by the compare and bookmark runnables on the UI thread and by drawMarkers and the price
     * update on other threads. The field is not volatile.
     */
    public float getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(float zoomLevel) {
        this.zoomLevel = zoomLevel;
    }
}
