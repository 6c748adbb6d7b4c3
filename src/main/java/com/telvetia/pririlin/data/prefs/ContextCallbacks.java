/*
 * Declares a callback pair for delivering a loaded User or an error.
 */
package com.telvetia.pririlin.data.prefs;

import com.telvetia.pririlin.data.model.User;

public interface ContextCallbacks {

    interface GetUserContextCallback {

        void onDataLoaded(User user);

        void onError();
    }
}
