/*
 * Immutable holder: the constructor is the only way in and getters the only way out. Nothing is
 * checked, so null ids, partners or lists pass through as given. The category count is stored as
 * passed rather than derived from the list's size.
 */
package com.telvetia.pririlin.data.model;

import java.util.List;

/**
 * A hotel's user rating from one rating partner.
 */
public class UserRating {
    private String id;
    private String ratingPartner;
    private StarRating starReviews;
    private List<CategoryReview> categoryReviews;
    private int categoryReviewCount;

    /**
     * Keeps the caller's list reference, not a copy, so later changes to that list show through
     * getCategoryReviews.
     */
    public UserRating(String id, String ratingPartner, StarRating starReviews, List<CategoryReview> categoryReviews, int categoryReviewCount) {
        this.id = id;
        this.ratingPartner = ratingPartner;
        this.starReviews = starReviews;
        this.categoryReviews = categoryReviews;
        this.categoryReviewCount = categoryReviewCount;
    }

    public String getId() {
        return id;
    }

    public String getRatingPartner() {
        return ratingPartner;
    }

    public StarRating getStarReviews() {
        return starReviews;
    }

    public List<CategoryReview> getCategoryReviews() {
        return categoryReviews;
    }

    public int getCategoryReviewCount() {
        return categoryReviewCount;
    }
}
