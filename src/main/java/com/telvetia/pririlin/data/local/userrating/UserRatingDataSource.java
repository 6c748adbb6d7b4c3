/*
 * Contract for saving, fetching and clearing user ratings. Reads report back through a callback
 * that either receives the loaded rating or is told nothing was found.
 */
package com.telvetia.pririlin.data.local.userrating;

import com.telvetia.pririlin.data.model.UserRating;

public interface UserRatingDataSource {

    interface GetUserRatingCallBack {
        void onUserRatingLoaded(UserRating userRating);

        void onDataNotAvailable();
    }

    void getUserRating(GetUserRatingCallBack callback, String ratingId);

    void saveUserRating(UserRating userRating);

    void updateUserRating();

    void resetUserRatings();
}
