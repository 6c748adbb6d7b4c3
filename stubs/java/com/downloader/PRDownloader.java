// Stand-in for PRDownloader (not served): file downloads run over OkHttp 3.
package com.downloader;

import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

public class PRDownloader {
    private PRDownloader() {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /** RUNNING or QUEUED while a request is in flight; UNKNOWN once it ended or was never started. */
    public static Status getStatus(int downloadId) {
        DownloadRequest request = DownloadRequest.find(downloadId);
        return request == null ? Status.UNKNOWN : request.getStatus();
    }

    public static void cancel(Object tag) {
        DownloadRequest.cancelByTag(tag);
    }
}
