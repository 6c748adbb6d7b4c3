/*
 * Declares the contract for reading, adding and deleting recent destination suggestions. Results
 * come back through nested callback interfaces rather than return values, and each interface has
 * one success method and one failure method.
 */
package com.telvetia.pririlin.data.local.autosuggest.recentautosuggest;

import com.telvetia.pririlin.data.model.autosuggest.CityAutoSuggest;

import java.util.List;

/**
 * Main entry point for accessing recent used accessing  data.
 */
public interface RecentDestinationDataSource {

    interface GetRecentDestinationsCallback {

        void onRecentDestinationsLoaded(List<CityAutoSuggest> autoSuggestList);

        void onDataNotAvailable();
    }

    interface GetCurrencyCallback {

        void onRecentDestinationLoaded(CityAutoSuggest autoSuggest);

        void onDataNotAvailable();
    }

    interface AddRecentDestinationCallback {

        void onRecentDestinationAdded();

        void onError();
    }

    interface DeleteRecentDestinationCallback {

        void onRecentDestinationDeleted();

        void onError();
    }

    void getRecentDestinations(GetRecentDestinationsCallback callback);

    void addRecentDestination(AddRecentDestinationCallback callback, CityAutoSuggest cityAutoSuggest);

    void deleteRecentDestination(DeleteRecentDestinationCallback callback, String destinationId);

    /**
     * Clears every stored entry; it takes no callback, so the caller gets no success or failure
     * report.
     */
    void deleteRecentDestinations();
}
