// Stand-in for Fast Android Networking's logging interceptor (not served): hands on to OkHttp's.
package com.androidnetworking.interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HttpLoggingInterceptor implements Interceptor {
    /**
     * Lacks the HEADERS level that the library's Level enum offers.
     */
    public enum Level {
        NONE,
        BASIC,
        BODY
    }

    private final okhttp3.logging.HttpLoggingInterceptor delegate = new okhttp3.logging.HttpLoggingInterceptor();

    public HttpLoggingInterceptor setLevel(Level level) {
        delegate.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.valueOf(level.name()));
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
