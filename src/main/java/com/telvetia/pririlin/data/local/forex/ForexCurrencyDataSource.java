/*
 * Declares the contract for reading and replacing the pair of currency records kept for one city
 * of one trip. Each result is reported through a callback.
 */
package com.telvetia.pririlin.data.local.forex;

import com.telvetia.pririlin.data.model.currency.Forex;

import java.util.List;

public interface ForexCurrencyDataSource {
    interface GetForexCallback {
        /**
         * The two header strings arrive together with the currency list, so the caller gets the
         * pair's labels in the same call.
         */
        void onForexCurrenciesLoaded(List<Forex> forexes, String fromCurrencyHeader, String toCurrencyHeader);
        void onDataNotAvailable();
    }

    interface UpdateForexCallback
    {
        void onForexUpdated();
        void onError();
    }

    void getCityForexCurrencies(ForexCurrencyDataSource.GetForexCallback callback, String tripId, String cityId);
    void updateOrInsertCityForex(UpdateForexCallback callback,
                                 String tripId,
                                 String cityId,
                                 String fromCurrencyObject,
                                 String toCurrencyObject,
                                 String nameOfFirstCountry,
                                 String nameOfSecondCountry);


}
