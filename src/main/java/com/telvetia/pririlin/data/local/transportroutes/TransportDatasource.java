/*
 * Declares transport lookups and changes keyed by a suggestion id. Results and failures come back
 * through the nested callback interfaces rather than as return values.
 */
package com.telvetia.pririlin.data.local.transportroutes;

import com.telvetia.pririlin.data.model.Transport;

import java.util.List;

/**
 * Main entry point for accessing the data in local database.
 */
public interface TransportDatasource {
    /* Callback to deliver loaded transport details */
    interface GetTransportDetailsCallback {

        void onTransportAdded(Transport transport);

        void onDataNotAvailable();
    }
    interface Delete {
        void onBookmarkDeleted(boolean status);

        void onError();
    }

    interface AddTransportCallback {
        void onBookmarkAdded();

        void onError();
    }

    /**
     * The local implementation calls onTransportAdded once for each matching row. It calls
     * onDataNotAvailable when nothing matches or reading fails.
     */
    void getAllTransports(GetTransportDetailsCallback callback, String suggestionId);

    void saveTransportInfo(Transport transport);

    void addAllTransportInfo(AddTransportCallback callback, List<Transport> transportList);

    void deleteTransport(Delete callback, String suggestionId, String fromAction);

    void deleteAllTransport();
}
