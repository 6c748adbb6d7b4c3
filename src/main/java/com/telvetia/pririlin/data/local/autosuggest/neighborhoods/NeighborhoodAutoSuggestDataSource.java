/*
 * Declares the operations on the neighborhood autosuggest store: counting records, querying by a
 * string, deleting all and saving all.
 */
package com.telvetia.pririlin.data.local.autosuggest.neighborhoods;

import com.telvetia.pririlin.data.model.autosuggest.NeighborhoodAutoSuggest;

import java.util.List;

/**
 * Main entry point for accessing autosuggest data.
 */
public interface NeighborhoodAutoSuggestDataSource {

    /**
     * Query results arrive here: either the loaded list or a no-data signal.
     */
    interface GetAutoSuggestCallback {

        void onAutoSuggestLoaded(List<NeighborhoodAutoSuggest> autosuggests);

        void onDataNotAvailable();
    }
    int countRecords();

    void getAllNeighborhoodAutoSuggests(NeighborhoodAutoSuggestDataSource.GetAutoSuggestCallback callback,
                                        String query);

    void deleteAllNeighborhoodsAutoSuggests();

    void saveAllNeighborhoods();
}
