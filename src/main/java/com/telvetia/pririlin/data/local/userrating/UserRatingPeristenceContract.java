/*
 * Defines the name, columns and CREATE TABLE IF NOT EXISTS statement of the user rating table that
 * UserRatingLocalDataSource reads and writes.
 */
package com.telvetia.pririlin.data.local.userrating;

import android.provider.BaseColumns;

public class UserRatingPeristenceContract {
    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";

    private UserRatingPeristenceContract() {
        // Not to be instantiated
    }

    public static abstract class UserRatingEntry implements BaseColumns {
        public static final String TABLE_NAME = "userratings";
        public static final String COLUMN_NAME_RATING_ID = "bbRatingId";
        public static final String COLUMN_NAME_RATING_PARTNER = "ratingPartner";
        public static final String COLUMN_NAME_STAR_REVIEWS = "starReviews";
        public static final String COLUMN_NAME_CATEGORY_COUNT = "categoryReviewsCount";
        public static final String COLUMN_NAME_CATEGORY_REVIEWS = "categoryReviews";

        /**
         * Every column is TEXT and the rating id is the primary key, so the category count comes
         * back from a cursor as a string, which is why getUserRating parses it. No _id column is
         * created even though UserRatingEntry implements BaseColumns.
         */
        public static final String CREATE_USER_RATING_TABLE_QUERY =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                        COLUMN_NAME_RATING_ID + TEXT_TYPE + " PRIMARY KEY " + COMMA_SEP +
                        COLUMN_NAME_RATING_PARTNER + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_STAR_REVIEWS + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_CATEGORY_COUNT + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_CATEGORY_REVIEWS + TEXT_TYPE +
                        " )";
    }
}
