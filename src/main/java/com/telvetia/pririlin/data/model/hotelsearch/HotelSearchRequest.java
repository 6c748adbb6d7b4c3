/*
 * Builds the Gson request body for a hotel search from the saved SearchContext, room occupancy and
 * device details, and records the chosen destination in the recent-destinations store.
 * generateJsonObject picks the destination and writes it back into the context, fills the search
 * fields using getUserRatingValue and getSelectedNeighbourHoods, then tries to add a device block.
 * The recent-destination write is queued in the background, so the caller gets the JSON without
 * waiting for it.
 */
package com.telvetia.pririlin.data.model.hotelsearch;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.telvetia.pririlin.data.local.autosuggest.recentautosuggest.RecentDestinationDataSource;
import com.telvetia.pririlin.data.local.autosuggest.recentautosuggest.RecentDestinationsLocalDataSource;
import com.telvetia.pririlin.data.model.Neighbourhood;
import com.telvetia.pririlin.data.model.autosuggest.CityAutoSuggest;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.SearchContextRooms;
import com.telvetia.pririlin.services.location.LocationManager;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.LocaleUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.RootUtils;
import com.telvetia.pririlin.utils.StringUtils;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

public class HotelSearchRequest {

  public static void addToRecentDestinations(final Context context, final String destination, final String
      destinationId) {
    // AsyncTask.execute queues the work on the shared serial background executor, so the
    // recent-destination write does not block the caller; success is only logged and onError does
    // nothing.
    AsyncTask.execute(new Runnable() {
      @Override
      public void run() {
        CityAutoSuggest cityAutoSuggest = new CityAutoSuggest(destinationId, destination, 2);
        RecentDestinationsLocalDataSource recentDestinationsLocalDataSource = new
            RecentDestinationsLocalDataSource(context);
        recentDestinationsLocalDataSource.addRecentDestination(new
            RecentDestinationDataSource.AddRecentDestinationCallback() {

              @Override
              public void onError() {}

              @Override
              public void onRecentDestinationAdded() {
                Logr.d("Search added in recent destinations");
              }
            }, cityAutoSuggest);
      }
    });
  }

  /**
   * When neighbourhoodIds is non-null it replaces the ids taken from the context, even if it is an
   * empty string.
   */
  public static JsonObject generateJsonObject(SearchContext searchContext, Context context, String
      neighbourhoodIds, boolean isBbCoinBooking) {

    JsonObject jsonObject = new JsonObject();
    SearchContextRooms rooms = new SearchContextRooms(context);
    String destination, destinationId;
    // A non-empty temporary value wins over the saved one, with name and id chosen independently;
    // writing the pair back below makes the temporary choice the saved destination for later reads
    // of this context.
    if (!searchContext.getTempDestination().isEmpty()) {
      destination = searchContext.getTempDestination();
    } else {
      destination = searchContext.getDestination();
    }
    if (!searchContext.getTempDestinationId().isEmpty()) {
      destinationId = searchContext.getTempDestinationId();
    } else {
      destinationId = searchContext.getDestinationId();
    }
    searchContext.setDestination(destination);
    searchContext.setDestinationId(destinationId);

    jsonObject.addProperty("star_ratings", LocaleUtils.convertToEnglish(context, searchContext
        .getStarRatings().getStars()));
    jsonObject.addProperty("user_rating", LocaleUtils.convertToEnglish(context,
        getUserRatingValue(searchContext.getUserRating(), context)));
    jsonObject.addProperty("sort_order", searchContext.getSortOrder());
    // Dates are stored as millisecond strings; Long.valueOf throws NumberFormatException on a
    // non-numeric value, and because this is outside the try, the whole call fails.
    jsonObject.addProperty("checkin", DateUtils.formatDateFromMillis(Long.valueOf(searchContext
        .getCheckInDate()), "yyyy-MM-dd"));
    jsonObject.addProperty("checkout", DateUtils.formatDateFromMillis(Long.valueOf(searchContext
        .getCheckOutDate()), "yyyy-MM-dd"));
    jsonObject.addProperty("query_text", destination);
    jsonObject.addProperty("pay_with_bb_coins", isBbCoinBooking);

    // An id of "-1" leaves suggestion_id out of the body, so only query_text names the
    // destination.
    if (!destinationId.equals("-1")) {
      jsonObject.addProperty("suggestion_id", destinationId);
    }

    jsonObject.addProperty("amenity_codes", StringUtils.getAmenityIds(searchContext.getAmenities
        ()));
    jsonObject.add("occupancy", rooms.getOccupancyValues());

    if (neighbourhoodIds != null) {
      jsonObject.addProperty("neighborhood_suggestion_ids", neighbourhoodIds);
    } else {
      jsonObject.addProperty("neighborhood_suggestion_ids", getSelectedNeighbourHoods
          (searchContext));
    }

    // Any exception in the device block is logged and swallowed; deviceObject is attached only at
    // the end, so a failure part-way leaves no device key rather than a partial one.
    try {
      String cityAndCountry = new LocationManager(context).getCityAndCountry();
      JsonObject deviceObject = new JsonObject();
      deviceObject.addProperty("udid", RootUtils.getDeviceId(context));
      deviceObject.addProperty("platform", "android");
      deviceObject.addProperty("os_version", Build.VERSION.RELEASE);
      deviceObject.addProperty("app_version", "2.1.1.02");
      deviceObject.addProperty("carrier", NetworkUtils.getOperatorName(context));
      deviceObject.addProperty("name", Build.MODEL + " " + Build.MANUFACTURER);
      // Keeps the first two letters of the three-letter ISO code, so "eng" gives "en"; if the
      // locale has no such code, getISO3Language throws and the catch drops the device block.
      deviceObject.addProperty("language", Locale.getDefault().getISO3Language().substring(0, 2));
      deviceObject.addProperty("rooted", RootUtils.isDeviceRooted());
      deviceObject.addProperty("push_state", "not_enabled");
      deviceObject.addProperty("push_id", "");
      deviceObject.addProperty("location", cityAndCountry);
      deviceObject.addProperty("timezone", DateUtils.getTimeZone());
      jsonObject.add("device", deviceObject);

    } catch (Exception e) {
      Logr.e(e.getMessage());
    }


    Logr.d("Search object - " + jsonObject.toString());
    // Runs on every call, so each generated request adds its destination to the recent list.
    addToRecentDestinations(context, destination, destinationId);
    return jsonObject;
  }

  /**
   * Joins the ids of checked neighbourhoods with commas, or returns an empty string when the list
   * is null, hidden or has nothing checked; for example, checked ids 12 and 40 build "12,40," and
   * the trailing comma is cut to give "12,40".
   */
  private static String getSelectedNeighbourHoods(SearchContext searchContext) {

    List<Neighbourhood> neighbourhoodList = searchContext.getNeighbourhoods();
    StringBuilder selectedNeighbourHoodsId = new StringBuilder();
    if (neighbourhoodList != null && !searchContext.getNeighbourhoodsHidden()) {
      for (Neighbourhood neighbourhood : neighbourhoodList) {
        if (neighbourhood.isChecked()) {
          selectedNeighbourHoodsId.append(neighbourhood.getId()).append(",");
        }
      }
    }

    return (!selectedNeighbourHoodsId.toString().isEmpty()) ? selectedNeighbourHoodsId
        .substring(0, selectedNeighbourHoodsId.length() - 1) : "";
  }

  /**
   * Strips every "+" from the rating, converts it to English digits and parses it, so a converted
   * "4" becomes 4.0f and is sent as "4.0"; a value that does not parse throws
   * NumberFormatException to the caller.
   */
  private static String getUserRatingValue(String userRating, Context context) {
    return String.valueOf((double) (Float.parseFloat(LocaleUtils.convertToEnglish
        (context, userRating.replaceAll("\\+", "")))));
  }

}
