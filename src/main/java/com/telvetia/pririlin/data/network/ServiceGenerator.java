package com.telvetia.pririlin.data.network;

import android.content.Context;
import android.content.Intent;

import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.SSLinstaller;
import com.telvetia.pririlin.utils.config.ApiConstants;
import com.telvetia.pririlin.utils.config.Constants;

import e.e.a.b_2;

import java.io.IOException;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import l.a0;
import l.b0;
import l.d0;
import l.g0;
import l.h0;
import l.i0;

import m.d_2;
import m.k_2;
import m.n_2;

import o.s;

//Class that will make connectivity with Retrofit
public class ServiceGenerator {
    /**
     * retrofit serves only the price API; it is cached after the first call and keeps that call's
     * BASE_URL.
     */
    private static s retrofit;
    private static s retrofitPage;
    private static Context context;
    private static AppContext appContext;
    private static HashSet<String> apis;
    /**
     * Unused by the code shown; the login-screen flag lives in appContext.
     */
    private static boolean loginFragmentcallStatus=false;

    /**
     * Must run before any client is used, because the 401 interceptors read apis and appContext
     * and openNavigationWithLoginFragment needs context.
     */
    public static void createNetworkService(Context context) {
        ServiceGenerator.context=context;
        // Rebuilds the set on each call so it matches the current server constant.
        setdataApi();
        if(appContext== null){
            appContext = new AppContext(context);
        }
        appContext.getNetworkDebugEnabled();
        e.d.a.f(context.getApplicationContext(), getClientBuilder());
        e.d.a.b();
        e.d.a.j(new e.j.a());
    }

    /**
     * Builds a new client and Retrofit on every call, so each service gets its own connection
     * pool.
     */
    public static <T> T createRetrofitService(Class<T> tClass,String BASE_URL) {
        if(context!=null) {
            new AppContext(context).getNetworkDebugEnabled();
        }
        d0 okHttpClient = getClientBuilder(context);
        s raNetworkService = new s.b_2()
                .b(BASE_URL)
                .a(o.x.a.a.f())
                .f(okHttpClient)
                .d();
        return raNetworkService.b(tClass);
    }

    /**
     * Cached after the first call; later calls get the first BASE_URL even if they pass another,
     * and the client built here is discarded.
     */
    public static <T> T createRetrofitServiceForPages(Class<T> tClass,String BASE_URL) {
        d0 okHttpClient = getClientBuilderForPriceApi(context);
        if(retrofitPage== null){
            retrofitPage = new s.b_2()
                    .b(BASE_URL)
                    .f(okHttpClient)
                    .a(o.x.a.a.f())
                    .d();
        }
        return  retrofitPage.b(tClass);
    }

    public static <T> T createRetrofitServiceForPrice(Class<T> tClass,String BASE_URL) {
        d0 okHttpClient = getClientBuilderForPriceApi(context);
        if(retrofit== null){
            retrofit = new s.b_2()
                    .b(BASE_URL)
                    .f(okHttpClient)
                    .a(o.x.a.a.f())
                    .d();
        }
        return  retrofit.b(tClass);
    }

    /**
     * Reads the static context, so createNetworkService must have set it first.
     */
    public static d0 getClientBuilder() {
        d0.b_2 builder = new d0.b_2();
        SSLinstaller sslinstaller = new SSLinstaller();
        sslinstaller.initilizessl(context);
        builder.f(Constants.NETWORK_TIMEOUT, TimeUnit.SECONDS);
        builder.h(Constants.NETWORK_TIMEOUT, TimeUnit.SECONDS);
        builder.j(Constants.NETWORK_TIMEOUT, TimeUnit.SECONDS);

        //for check the response status in every response
        builder.a(new a0() {

            @Override
            public i0 intercept(a0.a chain) throws IOException {
                g0 request = chain.f();
                i0 response = chain.d(request);
                int statusCode = response.f();
                // A 401 from any URL outside apis counts as an expired session; the sign-in,
                // sign-up and prebook endpoints are exempt so their own 401 errors reach the
                // caller.
                if (statusCode == 401) {
                    String url = response.u().j().toString();
                    if (!apis.contains(url)) {
                        e.d.a.d();
                        // builder.c() builds a fresh client just to reach its cache, which is then
                        // cleared.
                        builder.c().o().a();
                        // The flag is reset before opening the screen, so parallel 401 responses
                        // launch the login screen only once.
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

        b_2 cacheInterceptor = new b_2(context)
                .j(false)
                .i(b_2.a.ONE_DAY);

        // The cache interceptor is added before the logger, so the order of the two is kept.
        builder.a(cacheInterceptor);

        // set your desired log level
        l.n0.a logging = new l.n0.a();
        logging.c(l.n0.a.a_2.BODY);

        builder.a(logging);

        return builder.c();
    }

    /**
     * Same as getClientBuilder() but without SSL setup and with the given context for the cache.
     */
    public static d0 getClientBuilder(Context context) {
        d0.b_2 builder = new d0.b_2();

        builder.f(Constants.NETWORK_TIMEOUT, TimeUnit.SECONDS);
        builder.h(Constants.NETWORK_TIMEOUT, TimeUnit.SECONDS);
        builder.j(Constants.NETWORK_TIMEOUT, TimeUnit.SECONDS);

        //for check the response status in every response
        builder.a(new a0() {

            @Override
            public i0 intercept(a0.a chain) throws IOException {
                g0 request = chain.f();
                i0 response = chain.d(request);
                int statusCode = response.f();
                if (statusCode == 401) {
                    String url = response.u().j().toString();
                    if (!apis.contains(url)) {
                        e.d.a.d();
                        builder.c().o().a();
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

        b_2 cacheInterceptor = new b_2(context)
                .j(false)
                .i(b_2.a.ONE_DAY);

        builder.a(cacheInterceptor);

        // set your desired log level
        l.n0.a logging = new l.n0.a();
        logging.c(l.n0.a.a_2.BODY);

        builder.a(logging);



        return builder.c();
    }

    public static d0 getClientBuilderForPriceApi(Context context) {

        d0.b_2 builder = new d0.b_2();
        builder.f(Constants.NETWORK_TIMEOUT, TimeUnit.SECONDS);
        builder.h(Constants.NETWORK_TIMEOUT, TimeUnit.SECONDS);
        builder.j(Constants.NETWORK_TIMEOUT, TimeUnit.SECONDS);
        builder.a(chain -> {
            g0 request = chain.f();
            i0 response = chain.d(request);
            int statusCode = response.f();
            if (statusCode == 401) {
                String url = response.u().j().toString();
                if (!apis.contains(url)) {
                    e.d.a.d();
                    builder.c().o().a();

                    boolean status = appContext.getOpenLoginFragmentStatus();
                    if (status) {
                        appContext.setOpenLoginFragmentStatus(false);
                        openNavigationWithLoginFragment();
                    }
                }
            }
            return response;
        });
        b_2 cacheInterceptor = new b_2(context)
                .j(false)
                .i(b_2.a.ONE_DAY);

        // A dispatcher limited to one request in total and one per host, so price calls run one at
        // a time.
        l.s pool = new l.s();
        pool.k(1);
        pool.l(1);

        // set your desired log level
        l.n0.a logging = new l.n0.a();
        logging.c(l.n0.a.a_2.BODY);

        builder.a(cacheInterceptor)
                .g(pool)
                .a(logging);

        return builder.c();
    }

    public static h0 gzip(final h0 body) {
        return new h0() {
            @Override public b0 contentType() {
                return body.contentType();
            }
            @Override public long contentLength() {
                // -1 makes the body go out chunked, since its size is only known after
                // compression.
                return -1; // We don't know the compressed length in advance!
            }
            @Override public void writeTo(d_2 sink) throws IOException {
                d_2 gzipSink = n_2.c(new k_2(sink));
                body.writeTo(gzipSink);
                // Closing the gzip sink writes the gzip trailer; without it the body is cut short.
                gzipSink.close();
            }
        };
    }

    //Interceptor class for requests
    public static class InterceptRequest implements a0 {
        private static final String NEW_URL = "https://m.media-amazon.com/images/M/MV5BOTg4ZTNkZmUtMzNlZi00YmFjLTk1MmUtNWQwNTM0YjcyNTNkXkEyXkFqcGdeQXVyNjg2NjQwMDQ@._V1_UX182_CR0,0,182,268_AL_.jpg";
        @Override
        public i0 intercept(a0.a chain) throws IOException {
            g0 request = chain.f();
            // This header goes on a builder that is thrown away, so the request sent does not have
            // it.
            chain.f().h().a("X-Been","InterceptedTester");
            // Replaces the body with its gzip form and marks it with Content-Encoding; the server
            // has to accept gzip bodies.
            return  chain.d(request.h()
                    .g("Content-Encoding", "gzip")
                    .i(request.g(), gzip(request.a()))
                    .b());
        }
    }

    private static void openNavigationWithLoginFragment(){
        Intent intent = new Intent(context, NavigationActivity.class);
        intent.putExtra("ERROR_CODE_401", true);
        // Needed because context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Exact URLs exempt from the 401 handling; they must match the request URL string exactly,
     * query string included.
     */
    private static void setdataApi(){
        apis = new HashSet<>();
        apis.add(ApiConstants.BB_STAGING_SERVER_WITH_PORT + "/api/v1/users/sign_in");
        apis.add(ApiConstants.BB_STAGING_SERVER_WITH_PORT + "/api/v1/users");
        apis.add(ApiConstants.BB_STAGING_SERVER_WITH_PORT + "/api/v1/prebook");
    }
}
