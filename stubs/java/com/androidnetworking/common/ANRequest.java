// Stand-in for Fast Android Networking's request (not served): built by the builders, sent with OkHttp 3.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.OkHttpResponseAndStringRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Only JSON-object and response-with-string delivery exist in this stub, while the library's
 * request also offers others such as getAsString and getAsJSONArray.
 */
public class ANRequest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final String method;
    private final Headers headers;
    private final String jsonBody;
    private final Object tag;

    ANRequest(PostRequestBuilder builder) {
        url = builder.url;
        method = builder.method;
        headers = builder.headers.build();
        jsonBody = builder.jsonBody;
        tag = builder.tag;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        send(new Delivery() {
            @Override
            void success(Response response, String body) {
                final JSONObject json;
                try {
                    json = new JSONObject(body);
                } catch (JSONException e) {
                    ANError error = new ANError(e);
                    error.setErrorDetail("parseError");
                    fail(error);
                    return;
                }
                post(() -> listener.onResponse(json));
            }

            @Override
            void fail(ANError error) {
                post(() -> listener.onError(error));
            }
        });
    }

    public void getAsOkHttpResponseAndString(final OkHttpResponseAndStringRequestListener listener) {
        send(new Delivery() {
            @Override
            void success(Response response, String body) {
                post(() -> listener.onResponse(response, body));
            }

            @Override
            void fail(ANError error) {
                post(() -> listener.onError(error));
            }
        });
    }

    private abstract static class Delivery {
        abstract void success(Response response, String body);

        abstract void fail(ANError error);

        void post(Runnable runnable) {
            MAIN.post(runnable);
        }
    }

    private void send(final Delivery delivery) {
        RequestBody body = null;
        if (!"GET".equals(method)) {
            body = RequestBody.create(JSON, jsonBody == null ? "" : jsonBody);
        }
        Request request = new Request.Builder().url(url).headers(headers).method(method, body).tag(tag).build();
        Call call = AndroidNetworking.getClient().newCall(request);
        AndroidNetworking.started(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AndroidNetworking.finished(call);
                ANError error = new ANError(e);
                error.setErrorDetail(call.isCanceled() ? "requestCancelledError" : "connectionError");
                delivery.fail(error);
            }

            @Override
            public void onResponse(Call call, Response response) {
                AndroidNetworking.finished(call);
                String text;
                try {
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                AndroidNetworking.measured(text.length(), response.receivedResponseAtMillis() - response.sentRequestAtMillis());
                if (response.code() >= 400) {
                    ANError error = new ANError();
                    error.setErrorCode(response.code());
                    error.setErrorBody(text);
                    error.setErrorDetail("responseFromServerError");
                    delivery.fail(error);
                } else {
                    delivery.success(response, text);
                }
            }
        });
    }

    public static class PostRequestBuilder {
        final String url;
        final String method;
        final Headers.Builder headers = new Headers.Builder();
        String jsonBody;
        Object tag;

        public PostRequestBuilder(String url) {
            this(url, "POST");
        }

        protected PostRequestBuilder(String url, String method) {
            this.url = url;
            this.method = method;
        }

        public PostRequestBuilder addJSONObjectBody(JSONObject jsonObject) {
            if (jsonObject != null) {
                jsonBody = jsonObject.toString();
            }
            return this;
        }

        public PostRequestBuilder addHeaders(String key, String value) {
            if (key != null && value != null) {
                headers.add(key, value);
            }
            return this;
        }

        /** Requests run as they come; the priority is not used. */
        public PostRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public PostRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }

    public static class PutRequestBuilder extends PostRequestBuilder {
        public PutRequestBuilder(String url) {
            super(url, "PUT");
        }
    }

    public static class DeleteRequestBuilder extends PostRequestBuilder {
        public DeleteRequestBuilder(String url) {
            super(url, "DELETE");
        }
    }
}
