// Stand-in for PRDownloader's request builder (not served).
package com.downloader.request;

public class DownloadRequestBuilder {
    final String url;
    final String dirPath;
    final String fileName;
    Object tag;

    public DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequestBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public DownloadRequest build() {
        return new DownloadRequest(this);
    }
}
