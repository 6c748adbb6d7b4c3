// Stand-in for the Places SDK (not served): predictions come from the app's own city database (PririlinAutosuggest.db).
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static Context appContext;

    private Places() {
    }

    public static synchronized void initialize(Context context, String apiKey) {
        // The key goes unused in this stub; the SDK sends it with its requests.
        appContext = context.getApplicationContext();
    }

    /** Throws IllegalStateException before initialize, as the SDK does. */
    public static synchronized PlacesClient createClient(Context context) {
        if (appContext == null) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new PlacesClient(appContext);
    }
}
