// Stand-in for PRDownloader's download status (not served).
package com.downloader;

public enum Status {
    QUEUED,
    RUNNING,
    COMPLETED,
    CANCELLED,
    FAILED,
    UNKNOWN
}
