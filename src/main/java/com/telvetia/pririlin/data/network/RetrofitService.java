/*
 * Provides one shared instance that creates Retrofit service proxies for the staging base URL. The
 * static block builds a default client with basic logging and the Retrofit used by
 * createService(Class). createService(Class, Context) lazily builds a second Retrofit whose client
 * adds timeouts and a Gander interceptor, then reuses it on later calls. Every field is static, so
 * the instance getters and setters read and write values shared by the whole class.
 */
package com.telvetia.pririlin.data.network;

import android.content.Context;

import com.telvetia.pririlin.utils.config.ApiConstants;
import com.telvetia.pririlin.utils.config.Constants;

import com.ashokvarma.gander.GanderInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitService   {

    public static final RetrofitService INSTANCE = new RetrofitService() ;

    /**
     * Static initializers run in textual order, so this field is set before the static block at
     * the end of the class reads it.
     */
    private static HttpLoggingInterceptor logging = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC);

    private static OkHttpClient client;

    private  RetrofitService() {

    }

    public final HttpLoggingInterceptor getLogging() {
        return this.logging;
    }

    public final void setLogging( HttpLoggingInterceptor logging) {
        // The Retrofit built in the static block already holds its client, so replacing logging or
        // client here does not change services from createService(Class).
        this.logging = logging;
    }

    public final OkHttpClient getClient() {
        return this.client;
    }

    public final void setClient(OkHttpClient client) {
        this.client = client;
    }

    private static Retrofit retrofit;
    private static Retrofit retrofitForGander;


    public final  <S> S createService(Class<S> serviceClass) {
                    return retrofit.create(serviceClass);
    }
    private OkHttpClient getHttpClient(Context context){
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(logging).connectTimeout(Constants.NETWORK_TIMEOUT, TimeUnit.SECONDS).readTimeout(Constants.NETWORK_TIMEOUT, TimeUnit.SECONDS).writeTimeout(Constants.NETWORK_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new GanderInterceptor(context).showNotification(false).retainDataFor(GanderInterceptor.Period.ONE_DAY))
                .build();
        return client;
    }
    public final  <S> S createService(Class<S> serviceClass, Context context) {
        // A new client is built on every call, but only the first call's client and context go
        // into retrofitForGander, and later calls reuse that instance.
        OkHttpClient httpClient = getHttpClient(context);
        if (retrofitForGander == null) {
            Retrofit ganderRetrofit = new Retrofit.Builder().baseUrl(ApiConstants.BB_STAGING_SERVER_WITH_PORT).addConverterFactory(GsonConverterFactory.create()).client(httpClient).build();
            retrofitForGander = ganderRetrofit;
            return ganderRetrofit.create(serviceClass);

        }
        else {
            return retrofitForGander.create(serviceClass);
        }


    }

    static {
        // Runs once when the class loads, so createService(Class) works without any setup call.
        OkHttpClient defaultClient = (new OkHttpClient.Builder()).addInterceptor(logging).build();
        client = defaultClient;
        Retrofit defaultRetrofit = (new Retrofit.Builder()).baseUrl(ApiConstants.BB_STAGING_SERVER_WITH_PORT).addConverterFactory(GsonConverterFactory.create()).client(client).build();
        retrofit = defaultRetrofit;
    }
}
