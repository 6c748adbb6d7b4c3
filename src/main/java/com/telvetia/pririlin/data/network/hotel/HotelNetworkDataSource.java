/*
 * Fetches hotel lists, more pages, hotel details, room info and bookmarks through background web
 * service classes, and turns their responses into saved local state. A new search starts in
 * getAllHotels, which wipes earlier results, ratings, rooms, compares, price jobs and downloaded
 * files, then calls the list service. That service gets this object and calls back into
 * parseHotelsAndSave, which stores session, paging, map and neighbourhood data in SearchContext,
 * saves the hotels, notifies the callback, posts a map event and schedules price fetch jobs.
 * Detail responses return through parseHotelDetailAndSave.
 */
package com.telvetia.pririlin.data.network.hotel;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;

import com.birbit.android.jobqueue.TagConstraint;
import com.telvetia.pririlin.data.local.compare.CompareLocalDataSource;
import com.telvetia.pririlin.data.local.hotel.HotelDataSource;
import com.telvetia.pririlin.data.local.hotel.HotelLocalDataSource;
import com.telvetia.pririlin.data.local.hotel.hoteldetail.HotelDetailDataSource;
import com.telvetia.pririlin.data.local.hotel.hoteldetail.HotelDetailLocalDataSource;
import com.telvetia.pririlin.data.local.map.MapLocalDataSource;
import com.telvetia.pririlin.data.local.room.RoomLocalDataSource;
import com.telvetia.pririlin.data.local.userrating.UserRatingLocalDataSource;
import com.telvetia.pririlin.data.model.Hotel;
import com.telvetia.pririlin.data.model.Neighbourhood;
import com.telvetia.pririlin.data.model.PromotionalOffer;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;
import com.telvetia.pririlin.data.model.hotelsearch.HotelSearchResponse;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.events.MapUpdateEvent;
import com.telvetia.pririlin.services.job.BbJobManager;
import com.telvetia.pririlin.services.job.FetchPriceJob;
import com.telvetia.pririlin.services.webservices.HotelDetailBgService;
import com.telvetia.pririlin.services.webservices.HotelListBgService;
import com.telvetia.pririlin.services.webservices.InfiniteScrollBgService;
import com.telvetia.pririlin.services.webservices.RoomsPackageInfoBgService;
import com.telvetia.pririlin.services.webservices.ViewBookmarkBgService;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.MapKeys;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HotelNetworkDataSource implements HotelDataSource, HotelDetailDataSource {

    private Context context;

    private HotelDetailLocalDataSource hotelDetailLocalDataSource;

    /**
     * Static, so it is shared by every instance and keeps the context of whichever instance first
     * called getHotelLocalDataSource.
     */
    private static HotelLocalDataSource hotelLocalDataSource;

    private RoomLocalDataSource roomLocalDataSource;

    private UserRatingLocalDataSource userRatingLocalDataSource;

    /**
     * Created in the constructor; holds the neighbourhoods, paging counters, search timestamps and
     * flags read and written across these methods.
     */
    SearchContext searchContext;

    private String query = "";

    public HotelNetworkDataSource(Context context) {
        this.context = context;
        this.searchContext = new SearchContext(context);
    }


    // Check if two lists of neighbourhoods are same
    private boolean compareNeighbourhoods(List<Neighbourhood> old, List<Neighbourhood> freshData) {
        // Both lists are sorted by name in place, so callers see their lists reordered. The result
        // is true only when both lists are non-null, non-empty and the same size, and every name
        // matches at its index. For example, [B, A] and [A, B] give true, while [A] and [A, C]
        // give false because sizeToCheck becomes 0 and the loop never runs.
        boolean status = false;
        if (old != null && freshData != null) {
            if (!old.isEmpty() && !freshData.isEmpty()) {
                Neighbourhood.sortNeighborhoodsWithName(old);
                Neighbourhood.sortNeighborhoodsWithName(freshData);
                int sizeToCheck = old.size() == freshData.size() ? old.size() : 0;
                for (int i = 0; i < sizeToCheck; i++) {
                    if (!old.get(i).getName().equals(freshData.get(i).getName())) {
                        status = false;
                        break;
                    }
                    status = true;
                }
            }
        }
        return status;
    }

    private void compareNeighbourhoodsAndSave(HotelSearchResponse response) {
        // The trash flag is set by deleteAllHotels. Clearing the stored list here means the
        // comparison below sees null and the fresh list replaces it.
        if (searchContext.getShouldTrashNeighborhood()) {
            searchContext.setNeighbourhoods(null);
        }
        List<Neighbourhood> existingNeighbourhoods;
        existingNeighbourhoods = searchContext.getNeighbourhoods();
        List<Neighbourhood> toSave = new ArrayList<>();
        if (existingNeighbourhoods == null) {
            existingNeighbourhoods = new ArrayList<>();
        }
        // Any null or empty list makes the comparison false, so the fresh data is then rebuilt and
        // saved.
        if (!compareNeighbourhoods(response.getNeighborhoods(), searchContext.getNeighbourhoods())) {
            List<Neighbourhood> freshNeighborhoodData = response.getNeighborhoods();

            if (freshNeighborhoodData != null) {
                for (Neighbourhood newNeighbourhood : freshNeighborhoodData) {
                    // Neighbourhoods with a zero latitude or longitude are dropped and never reach
                    // the saved list.
                    if (newNeighbourhood.getLongitude() == 0d || newNeighbourhood.getLatitude() == 0d) {
                        continue;
                    }
                    // Matching by id carries the user's checked state from the old list over to
                    // the fresh entry.
                    for (int j = 0; j < existingNeighbourhoods.size(); j++) {
                        if (existingNeighbourhoods.get(j).getId().equals(newNeighbourhood.getId())) {
                            newNeighbourhood.setChecked(existingNeighbourhoods.get(j).isChecked());
                            break;
                        }
                    }
                    toSave.add(newNeighbourhood);
                }
            }
            searchContext.setNeighbourhoods(toSave);
        }
        // deleteAllHotels reads this flag; it is cleared here on every successful parse.
        searchContext.setNeighbourhoodsHidden(false);
    }

    private void deleteAllPdfs() {
        // Deletes each entry directly inside the Pririlin folder on external storage. The catch
        // covers dir.list() returning null.
        File dir = new File(Environment.getExternalStorageDirectory().toString() + "/Pririlin");
        try {
            if (dir.exists() && dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    new File(dir, children[i]).delete();
                }
            }
        } catch (NullPointerException e) {
            Logr.e("Exception in deleting pdf's", e);
        }
    }


    private HotelDetailLocalDataSource getDetailLocalDataSource() {
        if (hotelDetailLocalDataSource == null) {
            hotelDetailLocalDataSource = new HotelDetailLocalDataSource(context);
        }
        return hotelDetailLocalDataSource;
    }

    private HotelLocalDataSource getHotelLocalDataSource() {
        if (hotelLocalDataSource == null) {
            hotelLocalDataSource = new HotelLocalDataSource(context);
        }
        return hotelLocalDataSource;
    }

    private RoomLocalDataSource getRoomLocalDataSource() {
        if (roomLocalDataSource == null) {
            roomLocalDataSource = new RoomLocalDataSource(context);
        }
        return roomLocalDataSource;
    }

    private UserRatingLocalDataSource getUserRatingLocalDataSource() {
        if (userRatingLocalDataSource == null) {
            userRatingLocalDataSource = new UserRatingLocalDataSource(context);
        }
        return userRatingLocalDataSource;
    }

    @Override
    public void deleteAllHotels() {

        // The order of the steps below matters for the next search: cached lists go first, then
        // timestamps decide what else expires.
        getHotelLocalDataSource().deleteAllHotels();
        getUserRatingLocalDataSource().resetUserRatings();
        getRoomLocalDataSource().resetRooms();

        // The stored value is treated as an expiry time. Once it has passed, the detail cache is
        // dropped and the value reset to 0.
        long expiryTs = new AppContext(context).getLastBookmarkViewed();
        if (expiryTs < System.currentTimeMillis()) {
            deleteAllHotelsDetail();
            new AppContext(context).setLastBookmarkViewed(0);
        }

        // saveSessionInfo sets this to now plus SEARCH_CONTEXT_EXPIRY. After that time, the next
        // parse discards stored neighbourhoods.
        if (searchContext.getLastHotelSearchTs() < System.currentTimeMillis()) {
            searchContext.shouldTrashNeighborhood(true);
        }

        if (searchContext.getNeighbourhoodsHidden()) {
            searchContext.shouldTrashNeighborhood(true);
        }

        // Cancels queued jobs tagged PRICE_FETCH so prices from the old search stop loading.
        BbJobManager.getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, "PRICE_FETCH");
        searchContext.setLoadMore(true);
        new CompareLocalDataSource(context).deleteAllCompares();
        searchContext.setEnableSearch(false);

        deleteAllPdfs();
    }

    @Override
    public void deleteAllHotelsDetail() {
        getDetailLocalDataSource().deleteAllHotelsDetail();
    }

    @Override
    public void getAllHotels(GetHotelCallback callback, String query) {
        this.query = query;
        // Resetting to 0 first makes the expiry check in deleteAllHotels pass, so every new search
        // also clears the detail cache.
        new AppContext(context).setLastBookmarkViewed(0);
        deleteAllHotels();
        if (!NetworkUtils.isConnectionAvailable(context)) {
            // 0 signals no connection. parseHotelsAndSave passes 200 for an empty result.
            callback.onDataNotAvailable(0);
        } else {
            new HotelListBgService().makeApiCall(searchContext, callback, this, context, query, null);
        }

    }

    public void getBookMarkedHotelDetails(final GetHotelDetailsCallback callback, final String sessionKey, final String bookmarkKey) {
        // Goes straight to the service with no connectivity check. The service reports back
        // through this object.
        new ViewBookmarkBgService().makeApiCall(callback, this, context, sessionKey, bookmarkKey);
    }

    @Override
    public void getHotelDetails(final GetHotelDetailsCallback callback, final String hotelId) {
        if (!NetworkUtils.isConnectionAvailable(context)) {
            callback.onDataNotAvailable();
            return;
        }
        // This is the session key that saveSessionInfo stores from the search uuid.
        String session = new AppContext(context).getKeyApiSession();
        new HotelDetailBgService().makeApiCall(callback, this, context, session, hotelId);
    }

    @Override
    public void getHotelRoomInfo(final GetHotelDetailsCallback callback, final String hotelId) {
        Logr.d("Hotel Network Data Source");
        new RoomsPackageInfoBgService().makeApiCall(callback, this, context, new AppContext(context).getKeyApiSession(), hotelId);
    }

    @Override
    public void getHotelsOnScroll(final GetHotelOnInfiniteScrollCallback callback, final String key) {
        final HotelNetworkDataSource source = this;
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. The request starts after 1000 ms.
        new Handler().postDelayed(() -> new InfiniteScrollBgService().makeApiCall(callback, source, context, key), 1000);
    }


    public void parseHotelDetailAndSave(final GetHotelDetailsCallback callback, final HotelDetailResponse hotelDetailResponse, Boolean isViewBookmark) {

        // On success the callback is notified before the detail is written locally.
        if (hotelDetailResponse == null) {
            callback.onDataNotAvailable();
        } else {
            callback.onHotelLoaded(hotelDetailResponse);
            saveHotelDetails(hotelDetailResponse, isViewBookmark);
        }

    }


    public void parseHotelsAndSave(final GetHotelCallback callback, final HotelSearchResponse hotelListResponse, final String findHotelKey) {
        // Cancels every queued job, including price fetches from an earlier parse, before new ones
        // are scheduled.
        BbJobManager.cancelAllJobs();
        hotelListResponse.getNeighborhoods();
        final List<Hotel> hotels = hotelListResponse.getHotels();
        // These SearchContext values are stored even when the response has no hotels.
        searchContext.setChildNeighbourhoods(hotelListResponse.getNeighborhoods());
        searchContext.setTypeOfSearch(hotelListResponse.getSearch_type());
        searchContext.setMapViewPort(hotelListResponse.getMap());

        // Runs on AsyncTask's shared executor. It may finish before or after the callback below
        // fires.
        AsyncTask.execute(() -> {

            MapLocalDataSource mapLocalDataSource = new MapLocalDataSource(context);
            mapLocalDataSource.clearChildSearchContext();
            mapLocalDataSource.saveChildSearchContext("", hotels);
        });
        // Price jobs are scheduled only for a non-empty result.
        if (hotels.size() > 0) {
            savePageInfo(hotels.size());
        }
        if (hotels.isEmpty()) {
            callback.onDataNotAvailable(200);
        } else {

            saveSessionInfo(hotelListResponse.getUuid(), context);
            searchContext.setPageSizes(hotelListResponse.getPageSize());
            if (hotelListResponse.getMap() != null) {
                searchContext.setNightMode(hotelListResponse.getMap().getNightmode());
            }

            compareNeighbourhoodsAndSave(hotelListResponse);

            // Every hotel gets the same promo tag, with white text on a fixed green background.
            if (context != null && new AppContext(context).getEnablePromo()) {
                for (Hotel hotel : hotels) {
                    PromotionalOffer promotionalOffer = new PromotionalOffer(new AppContext(context).getHotelPromoTag(), "#ffffff", "#00B282");
                    hotel.setPromotional_offer(promotionalOffer);
                }
            }

            saveHotel(hotels);
            callback.onHotelLoaded(hotels);
        }
        // Posted for empty results too, so the map always reflects the latest response.
        EventBus.getDefault().post(new MapUpdateEvent(MapKeys.TAG_HOTEL_BLUE, hotels, "", hotelListResponse.getUuid()));
        ((NavigationActivity) context).updateMapTab(searchContext.shouldShowMapTab());
    }

    @Override
    public void saveHotel(List<Hotel> hotels) {
        getHotelLocalDataSource().saveHotel(hotels);
    }

    @Override
    public void saveHotelDetails(HotelDetailResponse hotelDetailResponse, boolean isViewBookmark) {
        getDetailLocalDataSource().saveHotelDetails(hotelDetailResponse, isViewBookmark);
    }

    private void saveSessionInfo(String uuid, Context context) {

        // A null uuid keeps the previous session key, but the expiry below is refreshed either
        // way.
        if (uuid != null) {
            Logr.d("search context key -" + uuid);
            new AppContext(context).setSessionKey(uuid);
        }
        long expiryTs = System.currentTimeMillis() + Constants.SEARCH_CONTEXT_EXPIRY;
        searchContext.setLastHotelSearchTs(expiryTs);
    }

    private void savePageInfo(int totalHotels) {
        // Only counts from 51 to 100 give 2 pages. For example, 30 gives 1, 75 gives 2, and 150
        // gives 1.
        int pages = (totalHotels > 50 && totalHotels <= 100) ? 2 : 1;
        searchContext.setTotalHotelPages(pages);
        searchContext.setPriceFetchPages(0);
        searchContext.setRetryValue(true);
        // Resets the fetch counter, then queues one FetchPriceJob per page index (0, or 0 and 1).
        // Each is added 100 ms later on the calling thread's Looper.
        for (int i = 0; i < pages; i++) {
            try {
                final int finalI = i;
                new Handler().postDelayed(() -> {
                    try {
                        BbJobManager.getJobManager().addJobInBackground(new FetchPriceJob(finalI));
                    } catch (Exception e) {
                        Logr.e("Exception : ", e);
                    }
                }, 100);
            } catch (Exception ex) {
                Logr.e("Exception :", ex);
            }
        }
    }

}
