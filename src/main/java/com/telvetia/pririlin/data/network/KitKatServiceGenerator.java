/*
 * Builds the HTTP clients used for network calls: one OkHttpClient setup with a TLSSocketFactory,
 * fixed timeouts and debug-only body logging serves both a Retrofit factory with Gson conversion
 * and the AndroidNetworking setup with Jackson parsing. Every call builds a fresh client, so no
 * connection pool is shared between services built here.
 */
package com.telvetia.pririlin.data.network;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.telvetia.pririlin.BuildConfig;
import com.jacksonandroidnetworking.JacksonParserFactory;
import com.telvetia.pririlin.utils.config.Constants;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class KitKatServiceGenerator {
    /**
     * Builds a new Retrofit instance on each call; a base URL that has a path must end in a slash,
     * or Retrofit throws IllegalArgumentException.
     */
    public static <T> T createRetrofitService(Class<T> serviceClass, final String baseUrl) {
        OkHttpClient client = getClientBuilder();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        return retrofit.create(serviceClass);
    }

    public static void createNetworkService(Context context) {
        // The application context is passed so the library does not keep hold of a caller's
        // activity.
        AndroidNetworking.initialize(context.getApplicationContext(), getClientBuilder());
        AndroidNetworking.enableLogging();
        AndroidNetworking.setParserFactory(new JacksonParserFactory());
    }

    public static OkHttpClient getClientBuilder() {
        OkHttpClient.Builder builder = null;
        try {
            TLSSocketFactory socketFactory = new TLSSocketFactory();
            // The socket factory's own trust manager is passed with it, as OkHttp requires for a
            // custom socket factory.
            builder = new OkHttpClient.Builder()
                    .sslSocketFactory(socketFactory, socketFactory.getTrustManager());

        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        // Connect, read and write each get NETWORK_TIMEOUT seconds on their own, so one whole call
        // can take longer than that in total.
        builder.connectTimeout(Constants.NETWORK_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(Constants.NETWORK_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(Constants.NETWORK_TIMEOUT, TimeUnit.SECONDS);
        // Full request/response bodies carry tokens and passwords, so they are only logged in debug builds
        if (BuildConfig.DEBUG) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
        return builder.build();
    }

}
