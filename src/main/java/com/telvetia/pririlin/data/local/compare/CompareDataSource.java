/*
 * Declares the callback-based contract for a store of hotel-room compare entries: load all of
 * them, add one (which can be refused through onMaxLimit), delete one by its room package string,
 * or clear all. Results come back through the nested callbacks, not as return values.
 */
package com.telvetia.pririlin.data.local.compare;

import com.telvetia.pririlin.data.model.Compare;

import java.util.List;

public interface CompareDataSource {
    interface GetCompareCallback {
        void onCompareLoaded(List<Compare> compares);

        void onDataNotAvailable();
    }

    interface AddCompareCallback {
        void onCompareAdded(int count);

        void onMaxLimit();

        void onError();
    }

    interface DeleteCompareCallback {
        void onCompareDeleted();

        void onError();
    }

    void getAllCompares(GetCompareCallback callback);

    void addCompare(AddCompareCallback callback, Compare compare);

    void deleteCompare(DeleteCompareCallback callback, String hotelRoomPackage);

    void deleteAllCompares();
}
