// Stand-in for PRDownloader's OnProgressListener (not served).
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
