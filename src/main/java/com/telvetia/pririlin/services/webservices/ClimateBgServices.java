/*
 * Fetches weather for a city cache-first and reports it through ClimateCallBack. Each public entry
 * point clears a flag in AppContext, then reads a stored record from one of two local weather
 * stores, or, for the multi-city home call, goes straight to the network. If the stored record is
 * missing, or its expiry time is earlier than the current time, a Retrofit request keyed by city
 * id runs, and the result is added to or updated in that store before the callback fires. Gson,
 * the local data sources and AppContext sit in static fields that are created on first use and
 * shared by all calls. The current-weather path also saves each city's timezone offset and the
 * latest city coordinates.
 */
package com.telvetia.pririlin.services.webservices;

import android.content.Context;
import android.util.Log;

import com.telvetia.pririlin.data.local.currentWeather.CurrentWeatherDataSource;
import com.telvetia.pririlin.data.local.currentWeather.CurrentWeatherLocalDataSource;
import com.telvetia.pririlin.data.local.time_zone.TimeZoneLocalDataSource;
import com.telvetia.pririlin.data.local.weather.WeatherDataSource;
import com.telvetia.pririlin.data.local.weather.WeatherLocalDataSource;
import com.telvetia.pririlin.data.model.trips.ClimateResponse;
import com.telvetia.pririlin.data.model.trips.WeatherObject;
import com.telvetia.pririlin.data.model.trips.WeatherResponse;
import com.telvetia.pririlin.data.network.ApiInterface;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.data.network.ServiceGenerator;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.ClimateCallBack;
import com.telvetia.pririlin.mvvm.request.WeatherRequestBody;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.ApiConstants;
import com.telvetia.pririlin.utils.config.Constants;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every method is static, so callers use the class without creating an instance.
 */
public class ClimateBgServices {

    /**
     * Created on first use by either read path and then reused for all later parsing of stored
     * JSON.
     */
    private static Gson gson;

    /**
     * Built with the Context of the first call that needs it and kept for later calls, whatever
     * Context those calls pass.
     */
    private static CurrentWeatherLocalDataSource currentweatherLocalDataSource;
    /**
     * Read only by setCurrentLatLong; the entry methods each build their own local AppContext to
     * reset the flag.
     */
    private static AppContext appContext;
    private static WeatherLocalDataSource weatherLocalDataSource;
    private Context context;
    private ClimateCallBack climateCallBack;


    /**
     * Full-weather entry point; suggestion is passed on as the client city id. The flag cleared
     * here becomes true only if calloneCallNetworkAPI runs.
     */
    public static void callApi(final Context context, final String lat, final String lon, final String cityName, final String ISOCode, final ClimateCallBack climateCallBack, String suggestion) {
        AppContext appContext = new AppContext(context);
        appContext.setStatusWeatherApiHitOrNot(false);
        getWeatherDataFromDB(context, lat, lon, cityName, ISOCode, climateCallBack, suggestion);
    }

    /**
     * Current-weather entry point; on this path the flag stays false even when the network is
     * used, because callNetworkAPI never sets it.
     */
    public static void callCurrentApi(final Context context, final String lat, final String lon, final String cityName, final String ISOCode, final ClimateCallBack climateCallBack, String suggestion) {
        AppContext appContext = new AppContext(context);
        appContext.setStatusWeatherApiHitOrNot(false);
        getCurrentWeatherDataFromDB(context, lat, lon, cityName, ISOCode, climateCallBack, suggestion);
    }

    /**
     * Sends several city ids in one request, and the only result is the timezone offsets saved per
     * city; no callback is involved.
     */
    public static void callCurrentApiFromHome(final Context context, ArrayList<Integer> cityIds) {
        AppContext appContext = new AppContext(context);
        appContext.setStatusWeatherApiHitOrNot(false);
        callNetworkAPIWithListForHome(context, cityIds);
    }

    /**
     * Needs a logged-in user: without one it reports "error" at once and sends nothing. cityId
     * must be a decimal integer string, for example "42" becomes the list [42], or Integer.valueOf
     * throws before any request. Only the id list goes in the request body; latitude and longitude
     * are passed on to the store step.
     */
    public static void callNetworkAPI(final Context context, String latitude, String longitude, final String cityName,
                                      String ISOCode, final ClimateCallBack climateCallBack, final boolean isToUpdateDB, final String cityId) {
        ApiInterface apiService =
                ServiceGenerator.createRetrofitService(ApiInterface.class, ApiConstants.BB_STAGING_SERVER_WITH_PORT);
        UserPreference userPreference = new UserPreference(context);
        if (userPreference.getUser() != null) {
            String accessToken = userPreference.getUser().getAccessToken();
            ArrayList<Integer> cityIds = new ArrayList<>();
            cityIds.add(Integer.valueOf(cityId));

            apiService.getSinglePririLinWeatherDetails(accessToken, new WeatherRequestBody(cityIds))
                    .enqueue(new Callback<ArrayList<WeatherObject>>() {
                        @Override
                        public void onResponse(Call<ArrayList<WeatherObject>> call, Response<ArrayList<WeatherObject>> response) {
                            // Logs the body, or the raw response prefixed with "1" when there is
                            // no body.
                            Logr.d("openwheather -->" + (response.body() != null ? response.body()
                                    .toString() : "1" + response.toString()));
                            // Only 2xx responses are saved, and any exception thrown while saving
                            // is turned into an "error" callback.
                            if (response.isSuccessful()) {
                                try {
                                    // isToUpdateDB picks between updating the existing record
                                    // (true, when it had expired) and adding a new one.
                                    saveUpdateToWeatherCurrentDB(context, cityName, latitude, longitude, response, climateCallBack, isToUpdateDB, cityId);
                                } catch (Exception e) {
                                    if (climateCallBack != null) {
                                        climateCallBack.getClimateData("error");
                                    }
                                }
                            } else {
                                if (climateCallBack != null) {
                                    climateCallBack.getClimateData("error");
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ArrayList<WeatherObject>> call, Throwable t) {
                            Logr.e("Error at Climate Data network :" + t.getMessage());

                            if (climateCallBack != null) {
                                climateCallBack.getClimateData("error");
                            }

                        }
                    });
        } else {
            climateCallBack.getClimateData("error");
        }
    }

    /**
     * Same endpoint as callNetworkAPI but with the whole id list; without a logged-in user nothing
     * is sent.
     */
    private static void callNetworkAPIWithListForHome(final Context context, ArrayList<Integer> cityIds) {
        ApiInterface apiService =
                ServiceGenerator.createRetrofitService(ApiInterface.class, ApiConstants.BB_STAGING_SERVER_WITH_PORT);
        UserPreference userPreference = new UserPreference(context);
        if (userPreference.getUser() != null) {
            String accessToken = userPreference.getUser().getAccessToken();

            apiService.getSinglePririLinWeatherDetails(accessToken, new WeatherRequestBody(cityIds))
                    .enqueue(new Callback<ArrayList<WeatherObject>>() {
                        @Override
                        public void onResponse(Call<ArrayList<WeatherObject>> call, Response<ArrayList<WeatherObject>> response) {
                            Logr.d("openwheather -->" + (response.body() != null ? response.body()
                                    .toString() : "1" + response.toString()));
                            if (response.isSuccessful()) {
                                // Non-2xx responses, a null body and transport failures are all
                                // ignored, with no callback and no log.
                                if (response.body() != null) {

                                    for (WeatherObject weatherObject : response.body()) {
                                        // Each city's offset is stored as text keyed by the string
                                        // form of its suggestion id, so id 7 with offset 3600 is
                                        // saved as ("7", "3600").
                                        int timeZone = weatherObject.getWeather().getTimezone_offset();
                                        new TimeZoneLocalDataSource(context).saveCityTimeZoneWithoutCallback(weatherObject.getCitySuggestionId().toString(), String.valueOf(timeZone));

                                    }

                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ArrayList<WeatherObject>> call, Throwable t) {

                        }
                    });
        }
    }

    /**
     * Full-weather fetch. It sets the flag to true before sending and picks the token endpoint for
     * a logged-in user or the anonymous endpoint otherwise, so a missing user does not stop the
     * request.
     */
    private static void calloneCallNetworkAPI(final Context context, String latitude, String longitude, final String cityName,
                                              final ClimateCallBack climateCallBack, final boolean isToUpdateDB, final String cityId) {
        ApiInterface apiService =
                ServiceGenerator.createRetrofitService(ApiInterface.class, ApiConstants.BB_STAGING_SERVER_WITH_PORT);
        UserPreference userPreference = new UserPreference(context);

        AppContext appContext = new AppContext(context);
        appContext.setStatusWeatherApiHitOrNot(true);


        ArrayList<Integer> cityIds = new ArrayList<>();
        cityIds.add(Integer.valueOf(cityId));

        WeatherRequestBody weatherRequestBody = new WeatherRequestBody(cityIds);

        Call<ArrayList<WeatherObject>> weatherCall = null;
        if (userPreference.getUser() != null) {
            String accessToken = userPreference.getUser().getAccessToken();
            weatherCall = apiService.getSinglePririLinWeatherDetails(accessToken, weatherRequestBody);
        } else {
            // Anonymous users go through a separate endpoint that takes a fixed key string instead
            // of an access token.
            weatherCall = apiService.getAnonymousSinglePririLinWeatherDetails("YOUR_ANONYMOUS_API_KEY", weatherRequestBody);
        }


        weatherCall.enqueue(new Callback<ArrayList<WeatherObject>>() {
            @Override
            public void onResponse(Call<ArrayList<WeatherObject>> call, Response<ArrayList<WeatherObject>> response) {
                Log.e("bgservices", "savetoDB");

                // The status code is not checked, but Retrofit leaves body() null for non-2xx
                // responses, so those land in the else branch.
                if (response.body() != null) {
                    try {
                        // Only the first element is used. An empty list throws here and ends as
                        // "error". The coordinates stored come from the response, not from the
                        // caller's latitude and longitude.
                        WeatherResponse weatherResponse = response.body().get(0).getWeather();
                        saveUpdatetoWeatherDB(context, cityName, String.valueOf(weatherResponse.getLat()), String.valueOf(weatherResponse.getLon()), weatherResponse, climateCallBack, isToUpdateDB, cityId);
                    } catch (Exception e) {
                        climateCallBack.getClimateData("error");
                    }

                } else {
                    climateCallBack.getClimateData("error");
                }
            }

            @Override
            public void onFailure(Call<ArrayList<WeatherObject>> call, Throwable t) {
                Log.e("Climateesponsemm", "ttt" + t.getMessage());
                climateCallBack.getClimateData("error");
            }
        });
    }

    /**
     * Looks up the current-weather record by city name, coordinates and client city id.
     * weatherGMTTime is parsed as a long expiry time and compared with the current time.
     */
    private static void getCurrentWeatherDataFromDB(final Context context, final String lat, final String lng, final String cityName, final String ISOCode, final ClimateCallBack climateCallBack, final String clientCityId) {
        // Get Data from DB
        if (currentweatherLocalDataSource == null) {
            currentweatherLocalDataSource = new CurrentWeatherLocalDataSource(context);
        }

        currentweatherLocalDataSource.getWeatherData(new CurrentWeatherDataSource.GetResponseWeatherCallback() {
            @Override
            public void onWeatherResponseLoaded(String jsonFromDB, String weatherGMTTime) {

                // Check Validity of Data
                if (Constants.getSystemTimeMillis() > Long.parseLong(weatherGMTTime)) {
                    // Load Data from Server

                    if (NetworkUtils.isConnectionAvailable(context)) {
                        // Expired and online: fetch again and update the existing record in place.
                        callNetworkAPI(context, lat, lng, cityName, ISOCode, climateCallBack, true, clientCityId);
                    } else {

                        if (climateCallBack != null) {

                            if (gson == null) {
                                gson = new Gson();
                            }
                            try {

                                // Stored JSON may be in either of two shapes. A record without a
                                // current block leaves getCurrent() null, and the exception that
                                // follows sends control to the ClimateResponse fallback.
                                WeatherResponse weatherResponse = gson.fromJson(jsonFromDB, WeatherResponse.class);

                                setCurrentLatLong(String.valueOf(weatherResponse.getLon()), String.valueOf(weatherResponse.getLat()), context);

                                // Offline with an expired record: "error" takes the place of the
                                // temperature, while the icon, condition id and timezone still
                                // come from the stored data.
                                climateCallBack.getClimateData("error",
                                        weatherResponse.getCurrent().getWeather_list().get(0).getIcon(), weatherResponse.getCurrent().getWeather_list().get(0).getId(), weatherResponse.getTimezone());


                            } catch (Exception e) {
                                ClimateResponse weatherResponse = gson.fromJson(jsonFromDB, ClimateResponse.class);

                                setCurrentLatLong(String.valueOf(weatherResponse.getCoord().getLon()),
                                        String.valueOf(weatherResponse.getCoord().getLat()), context);

                                climateCallBack.getClimateData("error",
                                        weatherResponse.getWeather_list().get(0).getIcon(), weatherResponse.getWeather_list().get(0).getId(), weatherResponse.getTimezone());

                            }


                        }

                    }

                } else {
                    // Load Data from DB
                    if (climateCallBack != null) {
                        if (gson == null) {
                            gson = new Gson();
                        }
                        try {

                            WeatherResponse weatherResponse = gson.fromJson(jsonFromDB, WeatherResponse.class);

                            setCurrentLatLong(String.valueOf(weatherResponse.getLon()), String.valueOf(weatherResponse.getLat()), context);

                            // Fresh record: the temperature is turned into a string, so 21.5 is
                            // passed as "21.5".
                            climateCallBack.getClimateData(String.valueOf(weatherResponse.getCurrent().getTemp()),
                                    weatherResponse.getCurrent().getWeather_list().get(0).getIcon(), weatherResponse.getCurrent().getWeather_list().get(0).getId(), weatherResponse.getTimezone());

                        } catch (Exception e) {
                            ClimateResponse climateResponse = gson.fromJson(jsonFromDB, ClimateResponse.class);

                            setCurrentLatLong(String.valueOf(climateResponse.getCoord().getLon()),
                                    String.valueOf(climateResponse.getCoord().getLat()), context);

                            climateCallBack.getClimateData(String.valueOf(climateResponse.getTempPressureHumidity().getTemp()),
                                    climateResponse.getWeather_list().get(0).getIcon(), climateResponse.getWeather_list().get(0).getId(), climateResponse.getTimezone());


                        }

                    }
                }
            }

            @Override
            public void onDataNotAvailable() {
                // Load data from Server
                if (NetworkUtils.isConnectionAvailable(context)) {
                    // No record: online, fetch and add a new one; offline, report "error" with
                    // "error_no_data".
                    callNetworkAPI(context, lat, lng, cityName, ISOCode, climateCallBack, false, clientCityId);
                } else {

                    if (climateCallBack != null) {
                        climateCallBack.getClimateData("error", "error_no_data");
                    }

                }
            }
        }, cityName, lat, lng, clientCityId);

    }

    /**
     * Full-weather store. An expired or missing record goes to calloneCallNetworkAPI with no
     * connectivity check; expired uses update (true) and missing uses add (false).
     */
    private static void getWeatherDataFromDB(final Context context, final String lat, final String lng, final String cityName, final String ISOCode, final ClimateCallBack climateCallBack, final String clientCityId) {
        // Get Data from DB
        if (weatherLocalDataSource == null) {
            weatherLocalDataSource = new WeatherLocalDataSource(context);
        }

        weatherLocalDataSource.getWeatherData(new WeatherDataSource.GetResponseWeatherCallback() {
            @Override
            public void onWeatherResponseLoaded(String jsonFromDB, String weatherGMTTime) {
                // Check Validity of Data
                if (Constants.getSystemTimeMillis() > Long.parseLong(weatherGMTTime)) {
                    // Load Data from Server
                    Logr.i("ClimateService = Load from Api");
                    calloneCallNetworkAPI(context, lat, lng, cityName, climateCallBack, true, clientCityId);
                } else {
                    Logr.i("ClimateService = Load from database");
                    // Load Data from DB
                    if (gson == null) {
                        gson = new Gson();
                    }
                    // Fresh records are parsed only as WeatherResponse and handed over whole with
                    // "SUCCESS".
                    WeatherResponse weatherResponse = gson.fromJson(jsonFromDB, WeatherResponse.class);
                    climateCallBack.getClimateData("SUCCESS", weatherResponse);
                }
            }

            @Override
            public void onDataNotAvailable() {
                // Load data from Server
                Logr.i("ClimateService = Load from Api - No Data Found");
                calloneCallNetworkAPI(context, lat, lng, cityName, climateCallBack, false, clientCityId);
            }
        }, cityName, lat, lng, clientCityId);

    }

    /**
     * Both branches assume response.body() is non-null and non-empty. The get(0) in the call
     * arguments runs before any callback, so an empty list throws into callNetworkAPI's catch
     * block.
     */
    private static void saveUpdateToWeatherCurrentDB(final Context context, final String cityName, String latitude, String longitude, final Response<ArrayList<WeatherObject>> response, final ClimateCallBack climateCallBack, final boolean isToUpdateDB, final String clientCityId) {
        // The store confirms the write before anything else happens, and only then are the
        // timezone and coordinates saved and the callback fired.
        if (currentweatherLocalDataSource == null) {
            currentweatherLocalDataSource = new CurrentWeatherLocalDataSource(context);
        }
        if (isToUpdateDB) {
            currentweatherLocalDataSource.updateWeatherData(new CurrentWeatherDataSource.GetUpdatedResponseWeatherCallback() {
                @Override
                public void onWeatherResponseUpdated() {

                    // Read from the captured Retrofit response, not from anything the store
                    // returns.
                    final int localGMTZone = response.body().get(0).getWeather().getTimezone_offset();

                    //gmt store
                    Logr.i("Timezone stored of ---" + cityName + "Timezone ---" + localGMTZone);


                    TimeZoneLocalDataSource timeZoneLocalDataSource = new TimeZoneLocalDataSource(context);
                    // Keyed by the client city id from the caller, whereas the home path keys by
                    // the response's suggestion id.
                    timeZoneLocalDataSource.saveCityTimeZoneWithoutCallback(clientCityId, String.valueOf(localGMTZone));

                    //for current loc
                    setCurrentLatLong(String.valueOf(response.body().get(0).getWeather().getLon()), String.valueOf(response
                            .body().get(0).getWeather().getLat()), context);

                    if (climateCallBack != null) {
                        // The arguments are: temperature as a string, icon of the first condition,
                        // suggestion id, and then the timezone offset twice, once from
                        // localGMTZone and once read again from the response.
                        climateCallBack.getClimateData(String.valueOf(response.body().get(0).getWeather()
                                .getCurrent().getTemp()), response.body().get(0).getWeather()
                                .getCurrent().getWeather_list().get(0).getIcon(), response.body().get(0).getCitySuggestionId(), localGMTZone
                                , response.body().get(0).getWeather().getTimezone_offset());
                    }

                }


                @Override
                public void onDataNotAvailable() {
                    // A failed store write reports "error" even though the network fetch
                    // succeeded.
                    if (climateCallBack != null) {
                        climateCallBack.getClimateData("error");
                    }
                }
            }, cityName, latitude, longitude, response.body().get(0).getWeather(), clientCityId);
        } else {
            currentweatherLocalDataSource.addWeatherData(new CurrentWeatherDataSource.GetWeatherCallback() {


                @Override
                public void onWeatherLoaded(WeatherResponse weatherResponse) {

                    // The add branch repeats the update branch step by step, so a change to one
                    // branch usually needs the same change in the other.
                    final int localGMTZone = response.body().get(0).getWeather().getTimezone_offset();

                    //gmt store
                    Logr.i("Timezone stored of ---" + cityName + "Timezone ---" + localGMTZone);


                    TimeZoneLocalDataSource timeZoneLocalDataSource = new TimeZoneLocalDataSource(context);
                    timeZoneLocalDataSource.saveCityTimeZoneWithoutCallback(clientCityId, String.valueOf(localGMTZone));
                    //for current loc
                    setCurrentLatLong(String.valueOf(response.body().get(0).getWeather().getLon()), String.valueOf(response
                            .body().get(0).getWeather().getLat()), context);

                    if (climateCallBack != null) {
                        climateCallBack.getClimateData(String.valueOf(response.body().get(0).getWeather()
                                .getCurrent().getTemp()), response.body().get(0).getWeather()
                                .getCurrent().getWeather_list().get(0).getIcon(), response.body().get(0).getCitySuggestionId(), localGMTZone
                                , response.body().get(0).getWeather().getTimezone_offset());
                    }

                }

                @Override
                public void onDataNotAvailable() {
                    if (climateCallBack != null) {
                        climateCallBack.getClimateData("error");
                    }
                }
            }, cityName, latitude, longitude, response.body().get(0).getWeather(), clientCityId);
        }
    }

    /**
     * Writes the fetched full record to the store, adding or updating it, then reports "SUCCESS"
     * once the write is confirmed.
     */
    private static void saveUpdatetoWeatherDB(final Context context, final String cityName, String latitude, String longitude, final WeatherResponse weatherResponse, final ClimateCallBack climateCallBack, final boolean isToUpdateDB, final String clientCityId) {
        if (weatherLocalDataSource == null) {
            weatherLocalDataSource = new WeatherLocalDataSource(context);
        }
        Logr.i("Weather Data : Lat" + latitude + ", long : " + longitude);
        if (isToUpdateDB) {
            weatherLocalDataSource.updateWeatherData(new WeatherDataSource.GetUpdatedResponseWeatherCallback() {
                @Override
                public void onWeatherResponseUpdated() {
                    climateCallBack.getClimateData("SUCCESS", weatherResponse);
                }

                @Override
                public void onDataNotAvailable() {
                    climateCallBack.getClimateData("error");
                }
            }, cityName, latitude, longitude, weatherResponse, clientCityId);
        } else {

            Log.e("bgservices", "update-Out");

            weatherLocalDataSource.addWeatherData(new WeatherDataSource.GetWeatherCallback() {
                @Override
                public void onWeatherLoaded(WeatherResponse weatherResponse) {
                    // The add branch returns the WeatherResponse the store hands back, which hides
                    // the parameter, while the update branch returns the fetched object itself.
                    climateCallBack.getClimateData("SUCCESS", weatherResponse);
                }

                @Override
                public void onDataNotAvailable() {
                    // A failed write reports "error" with no data, even though the fetch
                    // succeeded.
                    climateCallBack.getClimateData("error");
                }
            },cityName, latitude, longitude, weatherResponse, clientCityId);
        }
    }

    /**
     * Takes longitude first and latitude second, and every caller passes getLon() before getLat()
     * to match.
     */
    private static void setCurrentLatLong(String longitude, String latitude, Context context) {
        if (appContext == null) {
            appContext = new AppContext(context);
        }
        appContext.setCurrentCityLongitude(longitude);
        appContext.setCurrentCityLatitude(latitude);
    }

}
