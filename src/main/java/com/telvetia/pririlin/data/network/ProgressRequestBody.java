/*
 * Streams a file as an OkHttp request body in 2048-byte chunks and posts upload percentages to a
 * listener on the main thread. writeTo counts its own calls, and only calls after the first report
 * progress. Each update is wrapped in a ProgressUpdater, which keeps the value computed at posting
 * time and passes only the percentage to the listener.
 */
package com.telvetia.pririlin.data.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {

    private File mFile;
    private String mPath;
    private UploadCallbacks mListener;
    private static final int DEFAULT_BUFFER_SIZE = 2048;

    /**
     * Incremented at the start of every writeTo, so it counts each time the body is written,
     * including repeated writes of the same request.
     */
    int numWriteToCalls;
    // writeTo calls up to this count report no progress
    int ignoreFirstNumberOfWriteToCalls;

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);
        void onError();
        void onFinish();
    }

    public ProgressRequestBody(final File file,  final UploadCallbacks listener) {
        mFile = file;
        mListener = listener;
        ignoreFirstNumberOfWriteToCalls = 1;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("image/*");
    }

    @Override
    public long contentLength() throws IOException {
        // Matches the number of bytes writeTo copies from the same file.
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        numWriteToCalls++;

        long fileLength = mFile.length();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        FileInputStream in = new FileInputStream(mFile);
        // An empty file makes the first read return -1, so the loop never runs and the division by
        // fileLength below is never reached.
        long uploaded = 0;

        try {
            int read;
            // Posting through a main-looper Handler makes listener callbacks run on the main
            // thread, whatever thread writes the body.
            Handler handler = new Handler(Looper.getMainLooper());
            int publishedPercent = 0;
            while ((read = in.read(buffer)) != -1) {
                uploaded += read;
                sink.write(buffer, 0, read);
             if (numWriteToCalls > ignoreFirstNumberOfWriteToCalls) {
                    // Multiplying before dividing keeps whole percents in long arithmetic, for
                    // example 100 * 6144 / 10240 = 60.
                    int progress = (int) (100 * uploaded / fileLength);
                    if (progress > (publishedPercent + 1)) {  // post an update only when progress moved on by more than one percent
                        // Because publishedPercent starts at 0, the first post is 2 or more, and
                        // 100 is not posted if the last posted value was 99.
                        handler.post(new ProgressUpdater(progress, fileLength));
                        Log.e("Progress inside", uploaded + " = " + progress + " = " + fileLength);
                        publishedPercent = progress;
                    }
                }
            }
        } finally {
            // Closing in finally releases the file even when sink.write throws.
            in.close();
        }
    }

    private class ProgressUpdater implements Runnable {
        private long mPercent;
        private long mTotal;
        public ProgressUpdater(long percent, long total) {
            mPercent = percent;
            mTotal = total;
        }

        @Override
        public void run() {

            // The percentage is passed on as is; mTotal goes unread.
            mListener.onProgressUpdate((int) mPercent);
        }
    }
}
