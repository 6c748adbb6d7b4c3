package com.telvetia.pririlin.data.network;

import android.content.Context;

import com.telvetia.pririlin.utils.config.ApiConstants;
import com.telvetia.pririlin.utils.config.Constants;

import e.e.a.b_2;

import java.util.concurrent.TimeUnit;

import l.d0;
import l.n0.a;

import o.s;

/**
 * Singleton holding a default Retrofit instance plus a lazily built one whose client has the cache
 * interceptor.
 */
public final class RetrofitService   {

    public static final RetrofitService INSTANCE = new RetrofitService() ;

    /**
     * Static fields are shared by every caller, so the getters and setters act on class-wide
     * state.
     */
    private static a logging = new a().c(a.a_2.BASIC);

    private static d0 client;

    private  RetrofitService() {

    }

    public final a getLogging() {
        return this.logging;
    }

    public final void setLogging( a logging) {
        this.logging = logging;
    }

    public final d0 getClient() {
        return this.client;
    }

    public final void setClient(d0 client) {
        // Replacing the client does not rebuild retrofit, which keeps the client it was built with
        // in the static block.
        this.client = client;
    }

    private static s retrofit;
    private static s retrofitForGander;


    public final  <S> S createService(Class<S> serviceClass) {
                    return retrofit.b(serviceClass);
    }
    private d0 getHttpClient(Context context){
        a logging = new a().c(a.a_2.BASIC);
        d0 client = new d0.b_2().a(logging).f(Constants.NETWORK_TIMEOUT, TimeUnit.SECONDS).h(Constants.NETWORK_TIMEOUT, TimeUnit.SECONDS).j(Constants.NETWORK_TIMEOUT, TimeUnit.SECONDS)
                .a(new b_2(context).j(false).i(b_2.a.ONE_DAY))
                .c();
        return client;
    }
    /**
     * A new client is built on every call, but only the first call's client is used; later calls
     * reuse retrofitForGander and ignore their context.
     */
    public final  <S> S createService(Class<S> serviceClass, Context context) {
        d0 httpClient = getHttpClient(context);
        if (retrofitForGander == null) {
            s ganderRetrofit = new s.b_2().b(ApiConstants.BB_STAGING_SERVER_WITH_PORT).a(o.x.a.a.f()).f(httpClient).d();
            retrofitForGander = ganderRetrofit;
            return ganderRetrofit.b(serviceClass);

        }
        else {
            return retrofitForGander.b(serviceClass);
        }


    }

    static {
        // Runs once at class load, so createService(Class) works without any Context.
        d0 defaultClient = (new d0.b_2()).a(logging).c();
        client = defaultClient;
        s defaultRetrofit = (new s.b_2()).b(ApiConstants.BB_STAGING_SERVER_WITH_PORT).a(o.x.a.a.f()).f(client).d();
        retrofit = defaultRetrofit;
    }
}
