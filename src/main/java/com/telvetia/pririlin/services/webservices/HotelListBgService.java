/*
 * Runs a hotel search whose body is built from a SearchContext, after choosing an access token
 * from the stored user. A still-valid token is sent directly. An expired or missing token makes a
 * logged-in user log in again through ExplictLoginBgService, while a logged-out user searches with
 * an empty token. The search itself goes through callHotelSearchResponse, which a flag in
 * AppContext limits to one request at a time. Results go to HotelNetworkDataSource when one was
 * given, and otherwise to MapNetworkDataSource with the child search callback. Failures go through
 * dataNotAvailable to whichever callback is set.
 */
package com.telvetia.pririlin.services.webservices;

import android.content.Context;
import android.util.Log;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.hotel.HotelDataSource;
import com.telvetia.pririlin.data.local.map.MapDataSource;
import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.model.hotelsearch.HotelSearchRequest;
import com.telvetia.pririlin.data.model.hotelsearch.HotelSearchResponse;
import com.telvetia.pririlin.data.network.ApiInterface;
import com.telvetia.pririlin.data.network.MapNetworkDataSource;
import com.telvetia.pririlin.data.network.ServiceGenerator;
import com.telvetia.pririlin.data.network.hotel.HotelNetworkDataSource;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.ExplicitLoginCallBack;
import com.telvetia.pririlin.services.ExplictLoginBgService;
import com.telvetia.pririlin.services.job.BbJobManager;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.ui.trips.CheckTripsData;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.ApiConstants;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotelListBgService {

    private Context context;
    private UserPreference userPreference;
    private AppContext appContext;
    private MapNetworkDataSource mapNetworkDataSource;
    /**
     * Used on the map path, when makeApiCall gets no HotelNetworkDataSource. It must be set
     * through setChildSearchContextCallBack before the response arrives, or that path reports
     * nothing.
     */
    private MapDataSource.GetChildSearchContextCallBack childSearchContextCallBack = null;

    private void callHotelSearchResponse(String accessToken, JsonObject hotelSearchBody, ApiInterface request, HotelNetworkDataSource hotelNetworkDataSource, HotelDataSource.GetHotelCallback callback, String cacheKey)
    {
        // While another search is in flight, this request is dropped without calling any callback.
        if(appContext.getblockSearchContextRequest())
        {
            return;
        }
        appContext.setblockSearchContextRequest(true);
        Call<HotelSearchResponse> call = request.getHotelsList(accessToken, hotelSearchBody);

        Log.e("HotelChekcking.....", "onNetworkCall");
        call.enqueue(new Callback<HotelSearchResponse>()
        {
            @Override
            public void onResponse(Call<HotelSearchResponse> call, Response<HotelSearchResponse> response)
            {
                // The flag is cleared first on every outcome, so the next search is not blocked.
                appContext.setblockSearchContextRequest(false);
                if (response.isSuccessful() && response.body() != null)
                {
                    Log.e("HotelChekcking.....", "onNetworkCall----isSucessFull");
                    try {
                        if(hotelNetworkDataSource!=null) {
                            // When both data sources exist, the hotel one wins. The cacheKey
                            // argument carries the search time stamp passed to makeApiCall.
                            hotelNetworkDataSource.parseHotelsAndSave(callback, response.body(), cacheKey);
                        }else{
                            if(getMapNetworkDataSource()!=null) {
                                getMapNetworkDataSource().parseHotelsAndSave(childSearchContextCallBack, response.body(), cacheKey, response.body().getUuid());
                            }
                        }
                    }catch (Exception e) {
                        // A parsing exception reports code 0, which sets it apart from an HTTP
                        // status.
                        dataNotAvailable(callback,0);
                    }

                }else {
                    Log.e("HotelChekcking.....", "Hotel list API failed-------");
                    Logr.e("Hotel list API failed" + new Gson().toJson(response.headers())) ;
                    // A non-success response passes its HTTP status, for example 500. A success
                    // with an empty body passes its own code, such as 204.
                    dataNotAvailable(callback,response.code());
                }
                BbJobManager.startJobManager();
            }

            @Override
            public void onFailure(Call<HotelSearchResponse> call, Throwable t)
            {
                appContext.setblockSearchContextRequest(false);
                Logr.e("Error at hotel list network :" + t.getMessage());
                Log.e("HotelChekcking.....", "HotelList-callcallled=" + call.isCanceled());
                // Network errors and cancellations also report code 0.
                dataNotAvailable(callback,0);
                BbJobManager.startJobManager();
            }
        });
    }

    public void makeApiCall(SearchContext hotelSearchRequest, HotelDataSource.GetHotelCallback callback,
                            HotelNetworkDataSource hotelNetworkDataSource, Context context, String searchTimeStamp, MapNetworkDataSource mapNetworkDataSource) {
        this.userPreference = new UserPreference(context);
        this.mapNetworkDataSource = mapNetworkDataSource;
        this.context = context;
        BbJobManager.stopJobManager();
        ApiInterface requestApi = ServiceGenerator.createRetrofitService(ApiInterface.class, ApiConstants.BB_STAGING_SERVER_WITH_PORT);
        JsonObject hotelSearchBody;
        boolean enableBbCoin = userPreference.getIsBBCoinSelected();
        // Only the map path sends the search time stamp in the body. With a hotel data source,
        // null is passed.
        if(hotelNetworkDataSource == null) {
            hotelSearchBody = HotelSearchRequest.generateJsonObject(hotelSearchRequest, context, searchTimeStamp, enableBbCoin);
        }else {
            // With a hotel data source, no search time stamp is passed
            hotelSearchBody = HotelSearchRequest.generateJsonObject(hotelSearchRequest, context, null, enableBbCoin);
        }
        boolean isUserLoggedIn = userPreference.getIsUserLoggedIn();
        User user = userPreference.getUser();
        String accessTokenExpironmentTime = null;
        if (user != null && user.getTimeOut() != null) {
            accessTokenExpironmentTime = user.getTimeOut();
        }
        appContext = new AppContext(context);
        boolean is_explicit_login =  appContext.isExplicitLogin();
        // A token with no timeout, or with a timeout already in the past, counts as expired. For
        // example, with a past timeout a logged-in user goes to explicitLoginApiCall and a
        // logged-out user searches with an empty token.
        if (accessTokenExpironmentTime == null || DateUtils.isPast(accessTokenExpironmentTime)) {
            if (!isUserLoggedIn) {
                callHotelSearchResponse("",hotelSearchBody,requestApi,hotelNetworkDataSource,callback,searchTimeStamp);
            } else {
                explicitLoginApiCall(hotelSearchBody,requestApi,hotelNetworkDataSource,callback,searchTimeStamp);
            }
        } else {
            // getUser is non-null here, because the timeout just checked came from it.
            callHotelSearchResponse(userPreference.getUser().getAccessToken(),hotelSearchBody,requestApi,hotelNetworkDataSource,callback,searchTimeStamp);
        }

    }

    /**
     * The hotel callback takes priority and receives the code. The child callback is used only
     * when there is no hotel callback, and it gets no code. With neither set, nothing is reported.
     */
    private void dataNotAvailable(HotelDataSource.GetHotelCallback callback, int errorCode){

        if(callback!=null){
            callback.onDataNotAvailable(errorCode);
        }else if(childSearchContextCallBack!=null){
            childSearchContextCallBack.onDataNotAvailable();
        }
    }
    private void explicitLoginApiCall( final JsonObject hotelSearchBody, final ApiInterface request,final HotelNetworkDataSource hotelNetworkDataSource,final HotelDataSource.GetHotelCallback callback, String searchTimeStamp) {

        // objects[0] is cast to the login result string and compared with the success and 401
        // string resources.
        ExplicitLoginCallBack explicitLoginCallBack = (objects) -> {
            String response = (String) objects[0];
            String clearException = new AppContext(context).getForceLoginFailureCode();

            if (clearException != null) {
                clearException.isEmpty();
            }

            if (response.equals(context.getString(R.string.success_txt))) {
                // The user is read again after login, so the token stored by the login is the one
                // sent.
                callHotelSearchResponse(userPreference.getUser().getAccessToken(),hotelSearchBody,request,hotelNetworkDataSource,callback,searchTimeStamp);
            } else if (response.equals(context.getString(R.string.error_401))) {
                ((NavigationActivity)context).proceedWithLogoutOpenLoginFragment();
            } else {
                // Any other login result reports code 200, which sets a failed login apart from
                // HTTP errors and from 0.
                dataNotAvailable(callback,200);
            }
        };

        ExplictLoginBgService mExplicitLoginBgService = new ExplictLoginBgService(context, explicitLoginCallBack);
        mExplicitLoginBgService.getDeviceData();
        // context must be a NavigationActivity here and in the 401 branch. Any other Context
        // throws ClassCastException.
        NavigationActivity navigationActivity = (NavigationActivity) context;
        mExplicitLoginBgService.callLoginService(navigationActivity.getCentralizedLoginRegisterForgotPasswordViewModel(), new CheckTripsData(navigationActivity), navigationActivity, userPreference, RequestCodes.SCREEN_LIST.EXPLICIT_LOGIN_BG.name());
    }

    private MapNetworkDataSource getMapNetworkDataSource()
    {
        // Created lazily from the context stored by makeApiCall, so this is only valid after
        // makeApiCall has run.
        if(mapNetworkDataSource == null)
        {
            mapNetworkDataSource = new MapNetworkDataSource(context);
        }
        return mapNetworkDataSource;
    }

    public void setChildSearchContextCallBack(MapDataSource.GetChildSearchContextCallBack childSearchContextCallBack)
    {
        this.childSearchContextCallBack = childSearchContextCallBack;
    }
}
