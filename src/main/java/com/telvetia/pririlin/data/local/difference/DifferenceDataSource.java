/*
 * Declares the contract for storing, listing and clearing Difference records. Loading answers
 * through a callback with either the list or a no-data signal.
 */
package com.telvetia.pririlin.data.local.difference;

import com.telvetia.pririlin.data.model.Difference;

import java.util.List;

public interface DifferenceDataSource {
    interface GetDifferenceCallback {

        void onDifferenceLoaded(List<Difference> differences);

        void onDataNotAvailable();
    }

    void saveDifference(Difference difference);
    void getAllDifferences(GetDifferenceCallback callback);
    void deleteAllDifference();
}
