package com.telvetia.pririlin.data.model;

/**
 * One category score of a user rating, kept as JSON with it.
 */
public class CategoryReview {
}
