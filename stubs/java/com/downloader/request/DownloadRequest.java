// Stand-in for PRDownloader's request (not served): streams the URL into dirPath/fileName with OkHttp, reporting on the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;
import com.downloader.Status;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<Integer, DownloadRequest> REQUESTS = new ConcurrentHashMap<>();

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Object tag;
    private final int downloadId;
    private volatile Status status = Status.QUEUED;
    private volatile boolean cancelled;
    private volatile Call call;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;

    DownloadRequest(DownloadRequestBuilder builder) {
        url = builder.url;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
        tag = builder.tag;
        downloadId = (url + File.separator + dirPath + File.separator + fileName).hashCode();
    }

    public static DownloadRequest find(int downloadId) {
        return REQUESTS.get(downloadId);
    }

    public static void cancelByTag(Object tag) {
        for (DownloadRequest request : new ArrayList<>(REQUESTS.values())) {
            if (request.tag != null && request.tag.equals(tag)) {
                request.cancel();
            }
        }
    }

    public Status getStatus() {
        return status;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    /** Nothing pauses a download here, so the listener is never called. */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Queues the download and returns its id; a second start of the same url and file joins the first. */
    public int start(final OnDownloadListener listener) {
        if (REQUESTS.putIfAbsent(downloadId, this) != null) {
            return downloadId;
        }
        EXECUTOR.execute(() -> run(listener));
        return downloadId;
    }

    private void cancel() {
        cancelled = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    /**
     * Each run starts the file at byte zero and writes straight into dirPath/fileName.
     * PRDownloader itself writes to a temporary file, resumes it with a Range header and renames
     * it once the download completes.
     */
    private void run(final OnDownloadListener listener) {
        File target = new File(dirPath, fileName);
        if (cancelled) {
            finishCancelled(target);
            return;
        }
        status = Status.RUNNING;
        if (onStartOrResumeListener != null) {
            MAIN.post(onStartOrResumeListener::onStartOrResume);
        }
        try {
            call = CLIENT.newCall(new Request.Builder().url(url).build());
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    // The Error passed on carries no server or connection flag, code or message,
                    // unlike PRDownloader's, which sets them.
                    finishFailed(listener, new Error());
                    return;
                }
                File dir = new File(dirPath);
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dirPath);
                }
                long total = body.contentLength();
                long done = 0;
                long lastReport = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (cancelled) {
                            break;
                        }
                        out.write(buffer, 0, read);
                        done += read;
                        long now = System.currentTimeMillis();
                        if (onProgressListener != null && total > 0 && (now - lastReport >= 200 || done == total)) {
                            lastReport = now;
                            final Progress progress = new Progress(done, total);
                            MAIN.post(() -> onProgressListener.onProgress(progress));
                        }
                    }
                }
            }
        } catch (IOException e) {
            if (!cancelled) {
                finishFailed(listener, new Error());
                return;
            }
        }
        if (cancelled) {
            finishCancelled(target);
            return;
        }
        status = Status.COMPLETED;
        REQUESTS.remove(downloadId);
        MAIN.post(listener::onDownloadComplete);
    }

    private void finishFailed(final OnDownloadListener listener, final Error error) {
        status = Status.FAILED;
        REQUESTS.remove(downloadId);
        MAIN.post(() -> listener.onError(error));
    }

    private void finishCancelled(File target) {
        target.delete();
        status = Status.CANCELLED;
        REQUESTS.remove(downloadId);
        if (onCancelListener != null) {
            MAIN.post(onCancelListener::onCancel);
        }
    }
}
