/*
 * Declares the callback-based contract for a local store of Forex currency entries: load all of
 * them, add a whole list at once, delete one identified by a currency string, or clear all without
 * reporting a result. Outcomes arrive through the nested callback interfaces.
 */
package com.telvetia.pririlin.data.local.currency;

import com.telvetia.pririlin.data.model.currency.Forex;

import java.util.List;

public interface CurrencyDataSource {
    interface GetCurrenciesCallback {
        void onCurrenciesLoaded(List<Forex> currencies);

        void onDataNotAvailable();
    }

    interface AddCurrencyCallback {

        void onCurrencyAdded();

        void onError();

    }

    interface DeleteCurrencyCallback {

        void onCurrencyDataDeleted();

        void onError();

    }

    void getAllCurrencies(GetCurrenciesCallback callback);

    void addCurrencies(AddCurrencyCallback callback, List<Forex> currency);

    void deleteCurrency(DeleteCurrencyCallback callback, String currency);

    void deleteAllCurrencies();

}
