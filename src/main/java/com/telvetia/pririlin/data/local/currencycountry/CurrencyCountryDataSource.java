/*
 * Declares the lookup contract between country ISO codes and currency codes, where each query
 * hands its result to a caller-supplied callback instead of returning it, so an implementation may
 * answer at once or later.
 */
package com.telvetia.pririlin.data.local.currencycountry;

import com.telvetia.pririlin.data.model.trips.TripCity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Main entry point for accessing the mapping between currency codes and country codes.
 */
public interface CurrencyCountryDataSource {

  interface GetCurrencyCodeCallback {

    void onCurrencyCode(String currencyCode);

    void onDataNotAvailable();
  }
  interface GetCurrencyCodeListCallback {

    void onCurrencyCodeList(Map<String,String> currencyCodeList);

    void onDataNotAvailable();
  }
  /**
   * Has no not-available method, so the local implementation reports a miss or failure by passing
   * an empty list to onCurrencyCode.
   */
  interface GetCountryCodeCallback {

    void onCurrencyCode(ArrayList<String> countryCodeList);

  }

  void getCurrencyCodeFromCountryCode(GetCurrencyCodeCallback callback,String countryCode);
  void getCountryCodeFromCurrencyCode(GetCountryCodeCallback callback,String currencyCode);
  void getCurrencyCodeFromTripList(GetCurrencyCodeListCallback callback,List<TripCity> mTripCityList);
}
