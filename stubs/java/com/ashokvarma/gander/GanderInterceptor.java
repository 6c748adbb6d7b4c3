// Stand-in for Gander's GanderInterceptor (com.ashokvarma.android:gander, not served): an OkHttp
// interceptor that records each exchange in GanderDatabase and drops records older than the
// retention period. It shows no notification.
package com.ashokvarma.gander;

import android.content.Context;

import com.ashokvarma.gander.internal.data.GanderDatabase;
import com.ashokvarma.gander.internal.data.HttpTransaction;
import com.ashokvarma.gander.internal.data.HttpTransactionDao;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public class GanderInterceptor implements Interceptor {
    private static final long MAX_CONTENT_LENGTH = 250000L;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Only ONE_DAY exists here, while Gander's Period also offers ONE_HOUR, ONE_WEEK and FOREVER.
     */
    public enum Period {
        ONE_DAY(TimeUnit.DAYS.toMillis(1));

        final long millis;

        Period(long millis) {
            this.millis = millis;
        }
    }

    private final Context context;
    private Period retainDataFor = Period.ONE_DAY;

    public GanderInterceptor(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Ignores its argument and always returns this. In Gander, passing true makes the interceptor
     * post a notification that lists the recent requests.
     */
    public GanderInterceptor showNotification(boolean show) {
        return this;
    }

    public GanderInterceptor retainDataFor(Period period) {
        this.retainDataFor = period;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        HttpTransaction transaction = new HttpTransaction();
        transaction.setRequestDate(new Date());
        transaction.setMethod(request.method());
        transaction.setUrl(url.toString());
        transaction.setHost(url.host());
        transaction.setPath(url.encodedPath() + (url.encodedQuery() == null ? "" : "?" + url.encodedQuery()));
        transaction.setScheme(url.scheme());
        transaction.setRequestHeaders(request.headers());
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                transaction.setRequestContentType(contentType.toString());
            }
            transaction.setRequestContentLength(requestBody.contentLength());
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            transaction.setRequestBodyPlainText(isPlainText(buffer));
            if (transaction.isRequestBodyPlainText()) {
                transaction.setRequestBody(buffer.readString(charset(contentType)));
            }
        }
        HttpTransactionDao dao = GanderDatabase.getInstance(context).httpTransactionDao();
        transaction.setId(dao.insert(transaction));

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            transaction.setError(e.toString());
            dao.update(transaction);
            throw e;
        }
        transaction.setTookMs(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start));
        transaction.setResponseDate(new Date());
        transaction.setProtocol(response.protocol().toString());
        transaction.setResponseCode(response.code());
        transaction.setResponseMessage(response.message());
        transaction.setResponseHeaders(response.headers());
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                transaction.setResponseContentType(contentType.toString());
            }
            transaction.setResponseContentLength(responseBody.contentLength());
            Buffer buffer = new Buffer();
            buffer.write(response.peekBody(MAX_CONTENT_LENGTH).bytes());
            transaction.setResponseBodyPlainText(isPlainText(buffer));
            if (transaction.isResponseBodyPlainText()) {
                transaction.setResponseBody(buffer.readString(charset(contentType)));
            }
        }
        dao.update(transaction);
        dao.deleteOlderThan(new Date(System.currentTimeMillis() - retainDataFor.millis));
        return response;
    }

    private static Charset charset(MediaType contentType) {
        Charset charset = contentType == null ? null : contentType.charset(UTF8);
        return charset == null ? UTF8 : charset;
    }

    private static boolean isPlainText(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            buffer.copyTo(prefix, 0, Math.min(buffer.size(), 64));
            while (!prefix.exhausted()) {
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (java.io.EOFException e) {
            return false;
        }
    }
}
