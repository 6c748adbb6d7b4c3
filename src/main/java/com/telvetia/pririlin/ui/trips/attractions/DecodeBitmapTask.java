/*
 * Makes a first pass that decodes only the image bounds. It then doubles the sample size while
 * halving once more still keeps both sides at or above the requested size, and decodes the pixels
 * with that power of two. The listener is held weakly, so a pending task does not keep it
 * reachable, and the result arrives on the main thread.
 */
package com.telvetia.pririlin.ui.trips.attractions;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * Decodes a drawable resource off the main thread, sampled down to about the requested size, and
 * hands it to the listener unless the task was cancelled.
 */
public class DecodeBitmapTask extends AsyncTask<Void, Void, Bitmap> {

    public interface Listener {
        void onPostExecuted(Bitmap bitmap);
    }

    private final Resources resources;
    private final int bitmapResId;
    private final int reqWidth;
    private final int reqHeight;
    private final WeakReference<Listener> listener;

    public DecodeBitmapTask(Resources resources, int bitmapResId, int reqWidth, int reqHeight, Listener listener) {
        this.resources = resources;
        this.bitmapResId = bitmapResId;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.listener = new WeakReference<>(listener);
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call fills only outWidth and outHeight and returns no
        // bitmap.
        BitmapFactory.decodeResource(resources, bitmapResId, options);
        int sampleSize = 1;
        // Example: a 2000x1500 image with a 400x300 request. 1000x750 fits, so the size becomes 2;
        // 500x375 fits, so it becomes 4; 250 is below 400, so it stops at 4 and decodes 500x375. A
        // request of zero or less keeps full size.
        while (reqWidth > 0 && reqHeight > 0
                && options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        // Must be cleared, or the second decode would also return only bounds.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeResource(resources, bitmapResId, options);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        Listener callback = listener.get();
        // The result is dropped when the listener has been collected or the task was cancelled.
        if (callback != null && !isCancelled()) {
            callback.onPostExecuted(bitmap);
        }
    }
}
