/*
 * Loads a city's points of interest for a map or a keyword search, reading the local store first
 * and falling back to the network. fetchAttractionsForMap and fetchAttractionSearchData each
 * create a local data source and start an AsyncTask. That task's doInBackground queries the store
 * through callbacks that set shared fields such as fetchedFromDb, cityCount and the result maps.
 * Its onPostExecute then either hands the stored data to the AttractionForMapCallBack or calls
 * AttractionBgServicesCoroutines with the same callback. Timing is logged under the "timetaken"
 * tag through the time field.
 */
package com.telvetia.pririlin.services.webservices;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.attractionformap.AttractionMapLocalDataSource;
import com.telvetia.pririlin.data.local.attractionformap.AttractionsMapDataSource;
import com.telvetia.pririlin.data.local.attractionsearch.AttractionSearchDataSource;
import com.telvetia.pririlin.data.local.attractionsearch.AttractionSearchLocalDataSource;
import com.telvetia.pririlin.data.model.attraction.AttractionResponse;
import com.telvetia.pririlin.data.network.ApiInterface;
import com.telvetia.pririlin.data.network.ServiceGenerator;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.AttractionForMapCallBack;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.ApiConstants;

import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttractionForMapBgServices {

    private Context context;
    private String cityId = "";
    private String placesAttraction = "";
    private String cityIdAttraction = "";
    /**
     * Written by the data-source callbacks during doInBackground and read in onPostExecute to
     * choose between stored data and a network call; both tasks share it.
     */
    private boolean fetchedFromDb;
    /**
     * Holds the count last reported by the local store; in the map path a value above 10 turns on
     * shouldUpdate.
     */
    private int cityCount = 0;
    private HashMap<String, String> dataAttraction;
    private HashMap<String, String> searchAttraction;
    private HashMap<String, String> updateDataAttraction;
    private AttractionSearchDataSource attractionsSearchDataSource;
    private AttractionMapLocalDataSource attractionsMapLocalDataSource;
    private AttractionForMapCallBack attractionCallBack;
    private String keyword;
    private String max_distance;
    boolean isFetchedFromDb = false;
    /**
     * These default to "0.0" and are overwritten by fetchAttractionsForMap; the network fallback
     * in AsyncDBTask reads them.
     */
    private String hotelLat = "0.0";
    private String hotelLong = "0.0";

    /**
     * Holds a start timestamp at first and is later overwritten with elapsed milliseconds. For
     * example, a start of 1000 and a finish at 1250 leave 250.
     */
    private long time=0;

    /**
     * cityId is fixed for the lifetime of the instance and is used by every later fetch and
     * fallback.
     */
    public AttractionForMapBgServices(Context context, String cityId, AttractionForMapCallBack getAttractionCallBack) {
        this.context = context;
        this.cityId = cityId;
        this.attractionCallBack = getAttractionCallBack;
    }


    /**
     * The geocoded endpoint is used when lat is non-null, is not the text "null" and is not empty;
     * longt is not checked here.
     */
    private void callApi(Context context, String city_id, String lat, String longt, AttractionForMapCallBack callback) {
        String accesstoken = "";
        UserPreference userPreference = new UserPreference(context);
        // With no stored user, the request goes out with an empty access token.
        if (userPreference.getUser() != null) {
            accesstoken = userPreference.getUser().getAccessToken();
        }
        ApiInterface apiService = ServiceGenerator.createRetrofitService(ApiInterface.class, ApiConstants.BB_STAGING_SERVER_WITH_PORT);
        Call<AttractionResponse> attractionDataCall;
        if(lat!=null && !lat.equals("null") && !lat.isEmpty())
        attractionDataCall = apiService.getAttractionDetailsforMapWithGeoCodes(accesstoken, city_id,lat,longt);
        else
        attractionDataCall = apiService.getAttractionDetailsforMap(accesstoken, city_id);

        time=new Date().getTime();
        Log.e("timetaken","start_API_time="+time);

        // enqueue sends the request asynchronously, so the callback fires after callApi has
        // returned.
        attractionDataCall.enqueue(new Callback<AttractionResponse>() {
            @Override
            public void onFailure(Call<AttractionResponse> call, Throwable e) {
                Logr.e("Error at Attraction Data network :" + e.getMessage());
                callback.getAttractionMapData(context.getString(R.string.error_txt));
            }

            @Override
            public void onResponse(Call<AttractionResponse> call, Response<AttractionResponse> response) {
                // Only a response with a body reaches the callback; a response with no body ends
                // here without calling it.
                if (response.body() != null) {
                    try {
                        // These are OkHttp's own send and receive timestamps, so this logged
                        // duration is separate from the time field.
                        long startTime = response.raw().sentRequestAtMillis();
                        long endTime = response.raw().receivedResponseAtMillis();
                        Log.e("timetaken","raw=="+(endTime - startTime) + " ms");

                        time=new Date().getTime()-time;
                        Log.e("timetaken","From time="+new Date().getTime());
                        Log.e("timetaken","From API="+time);
                        callback.getAttractionMapData(context.getString(R.string.success_txt), response.body().city, response.body().points_of_interest);
                    } catch (Exception e) {
                        callback.getAttractionMapData(context.getString(R.string.error_txt));
                    }
                }
            }
        });
    }

    /**
     * The token lookup matches callApi's, and the request and its callback are delegated to
     * AttractionBgServicesCoroutines.getDataMap; this is the network fallback used by AsyncDBTask.
     */
    private void callApiCoroutine(Context context, String city_id, String lat, String longt, AttractionForMapCallBack callback) {
        String accesstoken = "";
        UserPreference userPreference = new UserPreference(context);
        if (userPreference.getUser() != null) {
            accesstoken = userPreference.getUser().getAccessToken();
        }
        AttractionBgServicesCoroutines attractionBgServicesCoroutines=new AttractionBgServicesCoroutines();
        attractionBgServicesCoroutines.getDataMap(context,accesstoken,city_id,lat,longt,callback);
    }

    /**
     * This is the search counterpart of callApiCoroutine and is the fallback used by
     * AsyncSearchTask.
     */
    private void callSearchApiCoroutine(Context context, String city_id, String keyword, String max_distance, AttractionForMapCallBack callback) {
        String accesstoken = "";
        UserPreference userPreference = new UserPreference(context);
        if (userPreference.getUser() != null) {
            accesstoken = userPreference.getUser().getAccessToken();
        }
        AttractionBgServicesCoroutines attractionBgServicesCoroutines=new AttractionBgServicesCoroutines();
        attractionBgServicesCoroutines.getDataForSearch(context,accesstoken,city_id,keyword,max_distance,callback);
    }


    private void fetchDbData(Context context, String cityId, String lat, String longt) {
        // This field must be set before the task starts, because doInBackground reads it; the
        // execute arguments are read back by position as city, lat, longt.
        attractionsMapLocalDataSource = new AttractionMapLocalDataSource(context);
        AsyncDBTask asyncTask = new AsyncDBTask();
        asyncTask.execute(cityId, lat, longt);
    }

    /**
     * Asks the local store to update the city's record, passing shouldUpdate. The callback
     * replaces updateDataAttraction with a map holding "datafound" "true" plus places and cityId,
     * or with only "datafound" "false", and the method returns whatever the field holds once
     * updateAttractionMapData returns.
     */
    private HashMap<String, String> updateDateTimeRequestedCity(String city_id, int cityCount, boolean shouldUpdate) {
        attractionsMapLocalDataSource.updateAttractionMapData(new AttractionsMapDataSource.updatedAttractionsMapCallback() {
            @Override
            public void onAttractionsMapUpdated(String placesAttraction, String cityIdAttractions) {
                updateDataAttraction = new HashMap<>();
                updateDataAttraction.put("datafound", "true");
                updateDataAttraction.put("places", placesAttraction);
                updateDataAttraction.put("cityId", cityIdAttractions);
            }

            @Override
            public void onError() {
                updateDataAttraction = new HashMap<>();
                updateDataAttraction.put("datafound", "false");
            }
        }, city_id, shouldUpdate);

        return updateDataAttraction;
    }

    public void fetchAttractionSearchData(String keyword, String max_distance) {
        // Both values are kept in fields because the network fallback in onPostExecute reads them
        // from here, not from the task arguments.
        this.keyword = keyword;
        this.max_distance = max_distance;
        attractionsSearchDataSource = new AttractionSearchLocalDataSource(context);
        AsyncSearchTask asyncTask = new AsyncSearchTask();
        asyncTask.execute(cityId, keyword,max_distance);

    }

    /**
     * The coordinates are stored in hotelLat and hotelLong before validation. For example, lat
     * "null" makes the store query use "0.0","0.0", but the network fallback still receives
     * "null".
     */
    public void fetchAttractionsForMap(String lat, String longt)
    {
        time=new Date().getTime();
        Log.e("timetaken","start_time="+time);
        hotelLat=lat;
        hotelLong=longt;
        if(lat!=null && !lat.equals("null") && !lat.isEmpty() && longt!=null && !longt.equals("null") && !longt.isEmpty()) {
            fetchDbData(context, cityId, lat, longt);
        }else
        {
            fetchDbData(context, cityId, "0.0", "0.0");
        }
    }

    class AsyncSearchTask extends AsyncTask<Object,Object,Object> {

        @Override
        protected Object doInBackground(Object... objects) {
            String city_id = (String) objects[0];
            String keyword = (String) objects[1];
            String max_distance = (String) objects[2];
            // A fresh map for each run; only onAttractionsSearchLoaded puts entries in it.
            searchAttraction = new HashMap<>();
            attractionsSearchDataSource.getAttractionSearchData(new AttractionSearchDataSource.GetAttractionsSearchCallback() {
                @Override
                public void onAttractionsSearchLoaded(String places, String cityId, int count) {
                    fetchedFromDb = true;
                    cityCount = count;
                    searchAttraction.put("datafound", "true");
                    searchAttraction.put("places", places);
                    searchAttraction.put("cityId", cityId);
                }

                @Override
                public void onAttractionsSearchSaved() {

                }

                @Override
                public void onDataNotAvailable() {
                    cityCount = 0;
                    fetchedFromDb = false;
                }
            }, city_id, keyword, max_distance);
            return searchAttraction;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Even when fetchedFromDb is true, an empty map or a non-"true" datafound reports
            // "search_error". These search status strings are literals, whereas the map path uses
            // string resources.
            if (fetchedFromDb == true) {
                searchAttraction = (HashMap<String, String>) o;
                if(searchAttraction.size()>0) {
                    if (searchAttraction.get("datafound").equals("true")) {
                        String places = searchAttraction.get("places");
                        String cityId = searchAttraction.get("cityId");
                        attractionCallBack.getAttractionMapData("search_from_db",
                                places, cityId);
                    } else
                        attractionCallBack.getAttractionMapData("search_error");
                } else
                    attractionCallBack.getAttractionMapData("search_error");
            } else {
                // The network fallback uses the instance's cityId, keyword and max_distance
                // fields.
                callSearchApiCoroutine(context, cityId, keyword, max_distance, attractionCallBack);
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    class AsyncDBTask extends AsyncTask<Object, Object, Object> {
        @Override
        protected Object doInBackground(Object[] objects) {
            String city_id = (String) objects[0];
            String lat = (String) objects[1];
            String longt = (String) objects[2];

            // This map starts empty for each run and is replaced by the map that
            // updateDateTimeRequestedCity returns.
            dataAttraction = new HashMap<>();
            attractionsMapLocalDataSource.getAttractionMapData(new AttractionsMapDataSource.GetAttractionsMapCallback() {
                @Override
                public void onAttractionsMapLoaded(String places, String cityIdAttraction, int cityCount) {
                    fetchedFromDb = true;
                    AttractionForMapBgServices.this.cityCount = cityCount;
                    // For example, a count of 11 gives shouldUpdate true, while 10 gives false.
                    boolean shouldUpdate = AttractionForMapBgServices.this.cityCount > 10;
                    dataAttraction = updateDateTimeRequestedCity(cityIdAttraction, cityCount, shouldUpdate);
                }

                @Override
                public void onAttractionsMapSaved() {
                }

                @Override
                public void onDataNotAvailable() {
                    cityCount = 0;
                    fetchedFromDb = false;
                }
            }, city_id, lat, longt);

            return dataAttraction;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (fetchedFromDb == true) {
                // This measures time since fetchAttractionsForMap set the start, and covers only
                // the stored-data branch.
                time=new Date().getTime()-time;

                Log.e("timetaken","From time ="+new Date().getTime());
                Log.e("timetaken","From DB="+time);
                dataAttraction = (HashMap<String, String>) o;
                // An empty map means no update callback result was stored, and it is reported as
                // error_txt.
                if (dataAttraction.size()>0) {
                    if (dataAttraction.get("datafound").equals("true")) {
                        String pointsOfInterest = dataAttraction.get("places");
                        String cityId = dataAttraction.get("cityId");
                        // The from_db_txt status lets the callback tell stored data apart from the
                        // network's success_txt.
                        attractionCallBack.getAttractionMapData(context.getString(R.string.from_db_txt),
                                pointsOfInterest, cityId);
                    } else {
                        attractionCallBack.getAttractionMapData(context.getString(R.string.error_txt));
                    }
                } else{
                    attractionCallBack.getAttractionMapData(context.getString(R.string.error_txt));
                }
            } else {
              // The fallback uses the coordinates saved by fetchAttractionsForMap, not the "0.0"
              // values that may have been sent to the store.
              callApiCoroutine(context, cityId, hotelLat, hotelLong, attractionCallBack);
            }
        }
    }
}
