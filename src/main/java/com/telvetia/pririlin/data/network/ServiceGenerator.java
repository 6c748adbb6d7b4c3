/*
 * Builds OkHttp clients and Retrofit services for the app and sets up the AndroidNetworking
 * library. createNetworkService must run first: it stores the context, fills the set of URLs
 * exempt from 401 handling and creates the AppContext. Every 401 response reads that set and that
 * AppContext. Each client carries the same 401 interceptor: for a URL outside the set, it cancels
 * pending AndroidNetworking requests. Then, if the stored flag is set, it clears the flag and
 * opens NavigationActivity. The price and page variants limit their client to one request at a
 * time and cache their Retrofit instance after the first call.
 */
package com.telvetia.pririlin.data.network;

import android.content.Context;
import android.content.Intent;

import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.SSLinstaller;
import com.telvetia.pririlin.utils.config.ApiConstants;
import com.telvetia.pririlin.utils.config.Constants;

import com.androidnetworking.AndroidNetworking;
import com.ashokvarma.gander.GanderInterceptor;
import com.jacksonandroidnetworking.JacksonParserFactory;

import java.io.IOException;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

//Class that will make connectivity with Retrofit
public class ServiceGenerator {
    /**
     * retrofit serves only createRetrofitServiceForPrice and retrofitPage only
     * createRetrofitServiceForPages, so the two caches are kept apart.
     */
    private static Retrofit retrofit;
    private static Retrofit retrofitPage;
    /**
     * Set by createNetworkService and read by the client builders, Gander and the 401 navigation.
     */
    private static Context context;
    private static AppContext appContext;
    private static HashSet<String> apis;
    private static boolean loginFragmentcallStatus=false;

    public static void createNetworkService(Context context) {
        ServiceGenerator.context=context;
        setdataApi();
        // Created once; later calls keep the first AppContext even if given another context.
        if(appContext== null){
            appContext = new AppContext(context);
        }
        appContext.getNetworkDebugEnabled();
        // getClientBuilder() reads the static context, so the assignment above must come first.
        AndroidNetworking.initialize(context.getApplicationContext(), getClientBuilder());
        AndroidNetworking.enableLogging();
        AndroidNetworking.setParserFactory(new JacksonParserFactory());
    }

    public static <T> T createRetrofitService(Class<T> tClass,String BASE_URL) {
        if(context!=null) {
            new AppContext(context).getNetworkDebugEnabled();
        }
        // A fresh client and Retrofit are built on every call, unlike the price and page variants,
        // which cache theirs.
        OkHttpClient okHttpClient = getClientBuilder(context);
        Retrofit raNetworkService = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        return raNetworkService.create(tClass);
    }

    public static <T> T createRetrofitServiceForPages(Class<T> tClass,String BASE_URL) {
        OkHttpClient okHttpClient = getClientBuilderForPriceApi(context);
        // Once retrofitPage exists, BASE_URL and the new client are ignored: a first call with URL
        // A and a second with URL B both yield services aimed at A.
        if(retrofitPage== null){
            retrofitPage = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return  retrofitPage.create(tClass);
    }

    public static <T> T createRetrofitServiceForPrice(Class<T> tClass,String BASE_URL) {
        OkHttpClient okHttpClient = getClientBuilderForPriceApi(context);
        // Same caching as the page variant: later calls reuse the first call's base URL and
        // client.
        if(retrofit== null){
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return  retrofit.create(tClass);
    }

    public static OkHttpClient getClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        SSLinstaller sslinstaller = new SSLinstaller();
        sslinstaller.initilizessl(context);
        builder.connectTimeout(Constants.NETWORK_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(Constants.NETWORK_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(Constants.NETWORK_TIMEOUT, TimeUnit.SECONDS);

        //for check the response status in every response
        builder.addInterceptor(new Interceptor() {

            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
                // The response is always returned unchanged; the check only triggers side effects.
                // Exempt URLs are compared as full strings including the query, so a URL ending in
                // "/users?x=1" is not exempt.
                int statusCode = response.code();
                if (statusCode == 401) {
                    String url = response.request().url().toString();
                    if (!apis.contains(url)) {
                        // Stops the requests queued or running in the AndroidNetworking library,
                        // which createNetworkService set up with this client.
                        AndroidNetworking.cancelAll();
                        // builder.build() builds a fresh client on the builder's dispatcher, whose
                        // calls are then cancelled.
                        builder.build().dispatcher().cancelAll();
                        // The flag works as a one-shot latch: clearing it before navigating keeps
                        // later 401s from reopening the screen until something sets it true again.
                        boolean status = appContext.getOpenLoginFragmentStatus();
                        if (status) {
                            appContext.setOpenLoginFragmentStatus(false);
                            openNavigationWithLoginFragment();
                        }
                    }
                }
                return response;
            }
        });

        GanderInterceptor cacheInterceptor = new GanderInterceptor(context)
                .showNotification(false)
                .retainDataFor(GanderInterceptor.Period.ONE_DAY);

        builder.addInterceptor(cacheInterceptor);

        // set your desired log level
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Full header and body logging only when network debugging is on; NONE when it is off or
        // when createNetworkService has not yet created appContext.
        logging.setLevel(appContext != null && appContext.getNetworkDebugEnabled()
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        // Application interceptors run in the order added, so the 401 check is outermost and sees
        // the response after Gander and logging.
        builder.addInterceptor(logging);

        return builder.build();
    }

    /**
     * Same interceptor chain as getClientBuilder() without the SSL setup; Gander uses the given
     * context, while the 401 navigation still uses the static one.
     */
    public static OkHttpClient getClientBuilder(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(Constants.NETWORK_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(Constants.NETWORK_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(Constants.NETWORK_TIMEOUT, TimeUnit.SECONDS);

        //for check the response status in every response
        builder.addInterceptor(new Interceptor() {

            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
                int statusCode = response.code();
                if (statusCode == 401) {
                    String url = response.request().url().toString();
                    if (!apis.contains(url)) {
                        AndroidNetworking.cancelAll();
                        builder.build().dispatcher().cancelAll();
                        boolean status = appContext.getOpenLoginFragmentStatus();
                        if (status) {
                            appContext.setOpenLoginFragmentStatus(false);
                            openNavigationWithLoginFragment();
                        }
                    }
                }
                return response;
            }
        });

        GanderInterceptor cacheInterceptor = new GanderInterceptor(context)
                .showNotification(false)
                .retainDataFor(GanderInterceptor.Period.ONE_DAY);

        builder.addInterceptor(cacheInterceptor);

        // set your desired log level
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(appContext != null && appContext.getNetworkDebugEnabled()
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        builder.addInterceptor(logging);



        return builder.build();
    }

    /**
     * Used by the cached price and page services; its private Dispatcher limits queued calls to
     * one at a time.
     */
    public static OkHttpClient getClientBuilderForPriceApi(Context context) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(Constants.NETWORK_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(Constants.NETWORK_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(Constants.NETWORK_TIMEOUT, TimeUnit.SECONDS);
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            Response response = chain.proceed(request);
            int statusCode = response.code();
            if (statusCode == 401) {
                String url = response.request().url().toString();
                if (!apis.contains(url)) {
                    AndroidNetworking.cancelAll();
                    builder.build().dispatcher().cancelAll();

                    boolean status = appContext.getOpenLoginFragmentStatus();
                    if (status) {
                        appContext.setOpenLoginFragmentStatus(false);
                        openNavigationWithLoginFragment();
                    }
                }
            }
            return response;
        });
        GanderInterceptor cacheInterceptor = new GanderInterceptor(context)
                .showNotification(false)
                .retainDataFor(GanderInterceptor.Period.ONE_DAY);

        // OkHttp applies these limits to asynchronous calls only, and each call of this method
        // makes its own Dispatcher, so the limit holds per client.
        Dispatcher pool = new Dispatcher();
        pool.setMaxRequests(1);
        pool.setMaxRequestsPerHost(1);

        // set your desired log level
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(appContext != null && appContext.getNetworkDebugEnabled()
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        // Order stays 401 check, then Gander, then logging, as in the other builders.
        builder.addInterceptor(cacheInterceptor)
                .dispatcher(pool)
                .addInterceptor(logging);

        return builder.build();
    }

    /**
     * Wraps a body so its bytes are gzip-compressed as they are written.
     */
    public static RequestBody gzip(final RequestBody body) {
        return new RequestBody() {
            @Override public MediaType contentType() {
                return body.contentType();
            }
            @Override public long contentLength() {
                // A length of -1 makes OkHttp send the body with chunked transfer encoding.
                return -1; // We don't know the compressed length in advance!
            }
            @Override public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing the gzip sink writes the gzip trailer; without it the receiver would get
                // an incomplete stream.
                gzipSink.close();
            }
        };
    }

    //Interceptor class for requests
    public static class InterceptRequest implements Interceptor {
        private static final String NEW_URL = "https://m.media-amazon.com/images/M/MV5BOTg4ZTNkZmUtMzNlZi00YmFjLTk1MmUtNWQwNTM0YjcyNTNkXkEyXkFqcGdeQXVyNjg2NjQwMDQ@._V1_UX182_CR0,0,182,268_AL_.jpg";
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            chain.request().newBuilder().addHeader("X-Been","InterceptedTester");
            // Requests without a body, such as GET, have nothing to compress and go through
            // untouched.
            if (request.body() == null) {
                return chain.proceed(request);
            }
            // header() replaces any existing Content-Encoding value, and the method is kept while
            // the body is swapped for the gzip wrapper.
            return  chain.proceed(request.newBuilder()
                    .header("Content-Encoding", "gzip")
                    .method(request.method(), gzip(request.body()))
                    .build());
        }
    }

    private static void openNavigationWithLoginFragment(){
        Intent intent = new Intent(context, NavigationActivity.class);
        intent.putExtra("ERROR_CODE_401", true);
        // This flag is needed because the stored context may not be an Activity, and Android
        // requires a new task when starting an activity from such a context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Listed URLs skip 401 handling. For example, a 401 from the sign_in endpoint reaches the
     * caller without cancelling other requests or opening the login screen. Matching is exact, so
     * "/api/v1/users/5" is not exempt.
     */
    private static void setdataApi(){
        apis = new HashSet<>();
        apis.add(ApiConstants.BB_STAGING_SERVER_WITH_PORT + "/api/v1/users/sign_in");
        apis.add(ApiConstants.BB_STAGING_SERVER_WITH_PORT + "/api/v1/users");
        apis.add(ApiConstants.BB_STAGING_SERVER_WITH_PORT + "/api/v1/prebook");
    }
}
