package com.telvetia.pririlin.ui.trips;

import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.utils.DateUtils;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Compares trips by their first city: by start date, then by end date, both descending as the trip
 * table lists them; trips with identical dates are then ordered by name and then by id, both
 * descending.
 */
public class SortWithTripSlugId implements Comparator<ArrayList<TripCity>> {

  @Override public int compare(ArrayList<TripCity> x, ArrayList<TripCity> y) {
    int byStart = Long.compare(calculatetime(y.get(0).getTripStartDate()),
        calculatetime(x.get(0).getTripStartDate()));
    int byEnd = Long.compare(calculatetime(y.get(0).getTripEndDate()),
        calculatetime(x.get(0).getTripEndDate()));
    if (byStart != 0 || byEnd != 0) {
      return byStart != 0 ? byStart : byEnd;
    } else {
      return compareWithTripNames(x.get(0), y.get(0));
    }
  }

  private int compareWithTripNames(TripCity tripCityX, TripCity tripCityY) {
    // Names that differ only in case fall through to the id comparison. Other names are compared
    // case-sensitively and reversed.
    return tripCityX.getTripName().equalsIgnoreCase(tripCityY.getTripName()) ? compareWithAutoSuggestedIDs(
        tripCityX, tripCityY)
        : -(tripCityX.getTripName().compareTo(tripCityY.getTripName()));
  }

  private int compareWithAutoSuggestedIDs(TripCity tripCityX, TripCity tripCityY) {
    return -(tripCityX.getTripId().compareTo(tripCityY.getTripId()));
  }

  /**
   * The whole-day timestamp of a yyyy-MM-dd string.
   */
  private long calculatetime(String date) {
    return DateUtils.formatStringToDate("yyyy-MM-dd", date).getTime();
  }
}
