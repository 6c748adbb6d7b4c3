// Stand-in for Fast Android Networking (not served): the request builders, run over OkHttp 3.
package com.androidnetworking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ConnectionQuality;
import com.androidnetworking.interfaces.ConnectionQualityChangeListener;
import com.androidnetworking.interfaces.Parser;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class AndroidNetworking {
    private static OkHttpClient client;
    private static ConnectionQuality currentConnectionQuality = ConnectionQuality.UNKNOWN;
    private static ConnectionQualityChangeListener connectionQualityChangeListener;
    private static final Set<Call> runningCalls = Collections.synchronizedSet(new HashSet<Call>());
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AndroidNetworking() {
    }

    public static void initialize(Context context, OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** Logs each request line and response status through OkHttp's logging interceptor. */
    public static void enableLogging() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        client = getClient().newBuilder().addInterceptor(logging).build();
    }

    /** Responses are handed on as JSONObject or String, so no parser is used. */
    public static void setParserFactory(Parser.Factory factory) {
    }

    /** Cancels every request this class started; each one reports an ANError "requestCancelledError". */
    public static void cancelAll() {
        Call[] calls;
        synchronized (runningCalls) {
            calls = runningCalls.toArray(new Call[0]);
        }
        for (Call call : calls) {
            call.cancel();
        }
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }

    public static ANRequest.PutRequestBuilder put(String url) {
        return new ANRequest.PutRequestBuilder(url);
    }

    public static ANRequest.DeleteRequestBuilder delete(String url) {
        return new ANRequest.DeleteRequestBuilder(url);
    }

    public static ConnectionQuality getCurrentConnectionQuality() {
        return currentConnectionQuality;
    }

    public static void setConnectionQualityChangeListener(ConnectionQualityChangeListener listener) {
        connectionQualityChangeListener = listener;
    }

    /** The client passed to initialize, or a plain one when the app did not initialize. */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static void started(Call call) {
        runningCalls.add(call);
    }

    public static void finished(Call call) {
        runningCalls.remove(call);
    }

    /** Classifies the bandwidth of a finished download (kbit/s) and tells the listener when the class changes. */
    public static void measured(long bytes, long millis) {
        if (bytes <= 0 || millis <= 0) {
            return;
        }
        double kbps = bytes * 8.0 / millis;
        final ConnectionQuality quality = kbps < 150 ? ConnectionQuality.POOR
                : kbps < 550 ? ConnectionQuality.MODERATE
                : kbps < 2000 ? ConnectionQuality.GOOD : ConnectionQuality.EXCELLENT;
        if (quality != currentConnectionQuality) {
            currentConnectionQuality = quality;
            final ConnectionQualityChangeListener listener = connectionQualityChangeListener;
            final int bandwidth = (int) kbps;
            if (listener != null) {
                MAIN.post(() -> listener.onChange(quality, bandwidth));
            }
        }
    }
}
