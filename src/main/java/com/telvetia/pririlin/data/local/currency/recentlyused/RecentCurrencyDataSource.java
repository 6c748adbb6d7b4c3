/*
 * Defines a callback-based store of recently used currencies. Reads deliver either a list of Forex
 * entries or onDataNotAvailable. Single adds and id-based deletes report success or onError, and
 * clearing everything reports nothing back.
 */
package com.telvetia.pririlin.data.local.currency.recentlyused;

import com.telvetia.pririlin.data.model.currency.Forex;

import java.util.List;

public interface RecentCurrencyDataSource {

    interface GetCurrenciesCallback {

        void onCurrenciesLoaded(List<Forex> aiportList);

        void onDataNotAvailable();
    }

    interface GetCurrencyCallback {


        void onCurrencyLoaded(Forex data);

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


    /**
     * Gets all recently used currencies.
     */
    void getAllCurrencies(RecentlyUsedCurrencyLocalDataSource.GetCurrenciesCallback callback);


    /**
     * Inserts the currency
     */
    void addCurrency(RecentlyUsedCurrencyLocalDataSource.AddCurrencyCallback callback, Forex forex);

    /**
     * Removes the entry whose stored currency id equals currencyId.
     */
    void deleteCurrency(RecentlyUsedCurrencyLocalDataSource.DeleteCurrencyCallback callback, String currencyId);


    /**
     * Clears every stored entry; with no callback, the caller gets no signal when it finishes.
     */
    void deleteAllCurrencies();

}
