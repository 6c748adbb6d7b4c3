/*
 * Persists user ratings in a SQLite table through the shared DbHelper. On write, Gson flattens the
 * star rating and the category review list into JSON text, and on read it parses them back.
 * saveUserRating inserts one row keyed by rating id, getUserRating looks that row up and answers
 * through the callback before returning, and resetUserRatings empties the table. The four public
 * Gson helpers are the conversions both paths rely on.
 */
package com.telvetia.pririlin.data.local.userrating;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.data.local.userrating.UserRatingPeristenceContract.UserRatingEntry;
import com.telvetia.pririlin.data.model.CategoryReview;
import com.telvetia.pririlin.data.model.StarRating;
import com.telvetia.pririlin.data.model.UserRating;
import com.telvetia.pririlin.utils.Logr;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class UserRatingLocalDataSource implements UserRatingDataSource {
    private DbHelper mDbHelper;
    private Context context;

    public UserRatingLocalDataSource(Context context) {
        mDbHelper = DbHelper.getInstance(context);
        this.context = context;
    }

    /**
     * Parses a JSON array into category reviews. The anonymous TypeToken subclass keeps the
     * List<CategoryReview> element type, which erasure would otherwise lose, so Gson builds
     * CategoryReview objects rather than maps. A null input yields null.
     */
    public List<CategoryReview> getCategoryReviews(String categoryJsons){
        Gson gson = new Gson();
        List<CategoryReview> categoryReviews = gson.fromJson(categoryJsons, new TypeToken<List<CategoryReview>>() {
        }.getType());
        return categoryReviews;
    }

    public String getCategoryReviewsString(List<CategoryReview> categoryReviews){
        Gson gson = new Gson();
        return gson.toJson(categoryReviews);
    }

    public String getStarRatingString(StarRating starRating){
        Gson gson = new Gson();
        return gson.toJson(starRating);
    }

    /**
     * Reverse of getStarRatingString. A null column value parses to null, so the rebuilt
     * UserRating can carry a null star rating.
     */
    public StarRating getStarRatings(String starRatingStr){
        Gson gson = new Gson();
        StarRating starRating = gson.fromJson(starRatingStr, new TypeToken<StarRating>() {
        }.getType());
        return starRating;
    }

    /**
     * Looks up the row for ratingId and calls either onUserRatingLoaded or onDataNotAvailable on
     * the caller's thread before the cursor is closed.
     */
    @Override
    public void getUserRating(GetUserRatingCallBack callback, String ratingId) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        String selection = UserRatingEntry.COLUMN_NAME_RATING_ID + "=?";
        String[] selectionArgs = {ratingId};

        Cursor c = db.query(
                UserRatingEntry.TABLE_NAME, null,
                selection,
                selectionArgs, null, null, null);

        UserRating uRating = null;
        String itemId = null;
        String ratingPartner = null;
        String categoryReviewsCounts = null;
        String categoryReviewsString = null;
        String starReviewsString = null;
        List<CategoryReview> categoryReviews;
        StarRating starRatings;
        int categCount;

        // The rating id column is the primary key, so at most one row matches; if more did, the
        // loop would keep only the last one.
        if (c!= null && c.getCount()> 0){
            while(c.moveToNext()) {
                itemId = c.getString(c.getColumnIndexOrThrow(UserRatingEntry.COLUMN_NAME_RATING_ID));
                categoryReviewsCounts = c.getString(c.getColumnIndexOrThrow(UserRatingEntry.COLUMN_NAME_CATEGORY_COUNT));
                categoryReviewsString = c.getString(c.getColumnIndexOrThrow(UserRatingEntry.COLUMN_NAME_CATEGORY_REVIEWS));
                ratingPartner = c.getString(c.getColumnIndexOrThrow(UserRatingEntry.COLUMN_NAME_RATING_PARTNER));
                starReviewsString = c.getString(c.getColumnIndexOrThrow(UserRatingEntry.COLUMN_NAME_STAR_REVIEWS));

                // StarReviews
                starRatings = getStarRatings(starReviewsString);
                // Category Reviews
                categoryReviews = getCategoryReviews(categoryReviewsString);

                // Convert String to integer
                categCount = 0;
                // The count column is TEXT, so it comes back as a string. A null or non-numeric
                // value throws NumberFormatException here and leaves the count at 0: "3" gives 3,
                // while "abc" or null gives 0.
                try {
                    categCount = Integer.valueOf(categoryReviewsCounts);
                } catch (NumberFormatException nfe){
                }

                uRating = new UserRating(itemId, ratingPartner, starRatings, categoryReviews, categCount);
            }
        }

        // uRating stays null when no row matched, which is what routes the caller to
        // onDataNotAvailable.
        if (uRating != null) {
            callback.onUserRatingLoaded(uRating);
        } else {
            callback.onDataNotAvailable();
        }

        if(c!=null){
            c.close();
        }
    }

    @Override
    public void saveUserRating(UserRating userRating) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(UserRatingEntry.COLUMN_NAME_RATING_ID, userRating.getId());
        values.put(UserRatingEntry.COLUMN_NAME_RATING_PARTNER, userRating.getRatingPartner());

        // Category Review String
        String categoryReviewStr = getCategoryReviewsString(userRating.getCategoryReviews());
        values.put(UserRatingEntry.COLUMN_NAME_CATEGORY_REVIEWS, categoryReviewStr);

        // Star ratings string
        String starReviewsStr = getStarRatingString(userRating.getStarReviews());
        values.put(UserRatingEntry.COLUMN_NAME_STAR_REVIEWS, starReviewsStr);

        values.put(UserRatingEntry.COLUMN_NAME_CATEGORY_COUNT, userRating.getCategoryReviewCount());

        // Because the rating id is the primary key, saving an id that already exists fails the
        // insert. SQLiteDatabase.insert then returns -1 instead of throwing, and the stored row
        // keeps its old values.
        db.insert(UserRatingEntry.TABLE_NAME, null, values);
    }

    @Override
    public void updateUserRating() {

    }

    @Override
    public void resetUserRatings() {
        try{
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            // Deletes every row, since there is no WHERE clause. Any failure, including the
            // database not opening, is only logged, so callers get no signal that the reset did
            // not happen.
            db.delete(UserRatingEntry.TABLE_NAME, null, null);
        } catch (Exception ex){
            Logr.d("resetUserRatings: " + ex.getMessage());
        }
    }

}
