// Stand-in for PRDownloader's error (not served): a server answer other than 2xx, or a connection or file failure.
package com.downloader;

/**
 * This stub's Error carries no detail, unlike PRDownloader's, which tells server errors from
 * connection errors.
 */
public class Error {
}
