/*
 * Keeps the latest bookings response as Gson JSON in a private SharedPreferences file, together
 * with a timestamp set on each save. Reads parse that JSON back and fall through to
 * onDataNotAvailable when nothing is stored. deleteAllHotels clears both the response and the
 * timestamp.
 */
package com.telvetia.pririlin.data.local.myblackbook;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.utils.Logr;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class MyPririlinLocalDataSource implements MyPririLinDataSource {
    /**
     * Name of the preferences file; the two keys below live in it.
     */
    private static final String SEARCH_CONTEXT_MYBLACKBOOK = "SEARCH_CONTEXT_MYBLACKBOOK";
    private static final String SEARCH_CONTEXT_MYBLACKBOOK_ITEMS = "SEARCH_CONTEXT_MYBLACKBOOK_ITEMS";
    private static final String LAST_MYBB_SEARCH_TS = "LAST_MYBB_SEARCH_TS";
    private SharedPreferences sharedPreferences;
    private Context mContext;

    public MyPririlinLocalDataSource(Context context) {
        mContext = context;
        sharedPreferences = getSharedPreferences();
    }

    /**
     * Opens the preferences file once and caches it. If mContext is null, the NullPointerException
     * is logged and null is returned, so the caller's next call on the result fails.
     */
    private SharedPreferences getSharedPreferences() {

        if (sharedPreferences != null) {
            return sharedPreferences;
        }
        try {
            sharedPreferences = mContext.getSharedPreferences(SEARCH_CONTEXT_MYBLACKBOOK, Context.MODE_PRIVATE);

        } catch (NullPointerException e) {
            Logr.e("MyPririlinLocalDataSource :" + e);

        }

        return sharedPreferences;
    }

    @Override
    public void getMyPririLin(GetMyBlackBokCallBack callback) {

        Gson gson = new Gson();
        // An absent key yields the empty string, which Gson parses to null, leading to
        // onDataNotAvailable.
        String items = getSharedPreferences().getString(SEARCH_CONTEXT_MYBLACKBOOK_ITEMS, "");
        Type founderBO = new TypeToken<GetBookingsResponse>() {
        }.getType();


        GetBookingsResponse bookingsResponse = gson.fromJson(items, founderBO);

        if (bookingsResponse != null) {
            callback.onMyPririLinLoaded(bookingsResponse);
        } else {
            callback.onDataNotAvailable();
        }

    }

    @Override
    public void saveMyPririLin(GetBookingsResponse getBookingsResponse) {

        Gson gson = new Gson();
        String json = gson.toJson(getBookingsResponse);
        Logr.i("saved getBookingsResponse " + getBookingsResponse);

        // apply writes asynchronously: the new value is visible in memory at once, but the write
        // to disk is not awaited.
        getSharedPreferences()
                .edit()
                .putString(SEARCH_CONTEXT_MYBLACKBOOK_ITEMS, json)
                .apply();

        // stored timestamp is five minutes ahead of now
        setLastMybbSearchTs(System.currentTimeMillis() + 300000L);

    }

    public void setLastMybbSearchTs(long ts){
        getSharedPreferences()
                .edit()
                .putLong(LAST_MYBB_SEARCH_TS, ts)
                .apply();
    }

    /**
     * Returns 0 until a first save. Example: a save at 1,000,000 ms stores 1,300,000.
     */
    public long getLastMyPririlinTs(){
        return getSharedPreferences().getLong(LAST_MYBB_SEARCH_TS, 0);
    }


    @Override
    public void deleteAllHotels() {
        // Clears the whole preferences file, the timestamp included, so getLastMyPririlinTs goes
        // back to 0.
        getSharedPreferences().edit().clear().apply();
    }
}
