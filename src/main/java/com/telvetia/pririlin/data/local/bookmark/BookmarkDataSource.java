/*
 * Declares the contract for bookmark storage: load all, add or delete by type and payload, save
 * one bookmark, and clear all. Results return through nested callbacks, and the add and delete
 * callbacks carry a fromBookmarkIcon flag back to the caller.
 */
package com.telvetia.pririlin.data.local.bookmark;

import com.telvetia.pririlin.data.model.Bookmark;

import java.util.List;

/**
 * Main entry point for accessing bookmark data.
 */
public interface BookmarkDataSource {


    interface GetBookmarkCallback {

    void onBookmarkLoaded(List<Bookmark> bookmarks);

    void onDataNotAvailable();
}

    interface AddBookmarkCallback {

        void onBookmarkAdded(boolean fromBookmarkIcon);

        void onError();
    }

    interface DeleteBookmarkCallback {
        void onBookmarkDeleted(boolean fromBookmarkIcon);

        void onError();

        /**
         * A separate failure path that carries a response code and message, apart from the plain
         * onError.
         */
        void onError401(int responseCode, String errorMsg);
    }

    void getAllBookmarks(GetBookmarkCallback callback);

    void addBookmark(AddBookmarkCallback callback,String bookmarkType,String bookmarkPayload);

    void deleteBookmark(DeleteBookmarkCallback callback,String bookmarkId,String bookmarkType,String bookmarkPayload);

    void saveBookmark(Bookmark bookmark);

    void deleteAllBookmarks();

}
