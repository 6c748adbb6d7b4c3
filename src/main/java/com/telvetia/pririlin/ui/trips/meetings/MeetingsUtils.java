package com.telvetia.pririlin.ui.trips.meetings;

import java.util.Locale;

/**
 * Helpers for distance units and conversions.
 */
public class MeetingsUtils {
  //pick the unit system from the locale's country code
  public static UNITS getCountry() {
    String countryCode = Locale.getDefault().getCountry();
    if ("US".equals(countryCode)) {
      return UNITS.IMPERIAL;
    } else if ("LR".equals(countryCode)) {
      return UNITS.IMPERIAL;
    } else if ("MM".equals(countryCode)) {
      return UNITS.IMPERIAL;
    } else {
      return UNITS.METRIC;
    }
  }

  public enum UNITS {
    IMPERIAL, METRIC
  }

  //1 mile (METER 1609) ,  get integer mile value
  public static String calulateMiles(int inputFromSpinner) {
    int miles = inputFromSpinner / 1609; // 1 mile =  1609 meters
    return String.valueOf(miles);
  }
}
