/*
 * Binds the TripAdvisorRatingProvider fragment's layout views into its fields by resource id and
 * routes taps on the review row to the fragment's onClick. bind runs on each field in turn:
 * findRequiredView looks the id up in the source view, and castView converts the result to the
 * field's declared type. If any id is missing from the layout, bind throws and stops partway.
 * unbind reverses this by nulling every field, so the fragment keeps no view references
 * afterwards. bind must run after the fragment's view has been inflated, because every lookup
 * starts from that view.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;

public class TripAdvisorRatingProvider$$ViewBinder<T extends com.telvetia.pririlin.ui.home.hotel.hoteldetail.TripAdvisorRatingProvider> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed to ButterKnife.bind. The quoted text in each call only names
   * the field in the exception thrown when the view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws IllegalStateException if the id is not in source, so
    // the layout must contain all nineteen ids bound below.
    view = finder.findRequiredView(source, R.id.tripAd_rating_list, "field 'rv_ratingProviders'");
    target.rv_ratingProviders = finder.castView(view, R.id.tripAd_rating_list, "field 'rv_ratingProviders'");
    view = finder.findRequiredView(source, R.id.rb_reviews_count, "field 'reviewsCountRatingbar'");
    target.reviewsCountRatingbar = finder.castView(view, R.id.rb_reviews_count, "field 'reviewsCountRatingbar'");
    view = finder.findRequiredView(source, R.id.rv_trip_types, "field 'tripTypesRecyclerView'");
    target.tripTypesRecyclerView = finder.castView(view, R.id.rv_trip_types, "field 'tripTypesRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_hotel_ranking, "field 'rankingText'");
    target.rankingText = finder.castView(view, R.id.tv_hotel_ranking, "field 'rankingText'");
    view = finder.findRequiredView(source, R.id.trip_layout, "field 'tripTypeLayout'");
    target.tripTypeLayout = finder.castView(view, R.id.trip_layout, "field 'tripTypeLayout'");
    view = finder.findRequiredView(source, R.id.tv_reviews_count, "field 'numberofReviews'");
    target.numberofReviews = finder.castView(view, R.id.tv_reviews_count, "field 'numberofReviews'");
    view = finder.findRequiredView(source, R.id.star_rating_layout, "field 'starRatingLayout'");
    target.starRatingLayout = finder.castView(view, R.id.star_rating_layout, "field 'starRatingLayout'");
    view = finder.findRequiredView(source, R.id.star_rating, "field 'starRatingHeader'");
    target.starRatingHeader = finder.castView(view, R.id.star_rating, "field 'starRatingHeader'");
    view = finder.findRequiredView(source, R.id.ratingnumberexcellent, "field 'ratingCountExcellent'");
    target.ratingCountExcellent = finder.castView(view, R.id.ratingnumberexcellent, "field 'ratingCountExcellent'");
    view = finder.findRequiredView(source, R.id.ratingnumbergood, "field 'ratingCountGood'");
    target.ratingCountGood = finder.castView(view, R.id.ratingnumbergood, "field 'ratingCountGood'");
    view = finder.findRequiredView(source, R.id.ratingnumberaverage, "field 'ratingCountAverage'");
    target.ratingCountAverage = finder.castView(view, R.id.ratingnumberaverage, "field 'ratingCountAverage'");
    view = finder.findRequiredView(source, R.id.rating_number_below_average, "field 'ratingCountBelowAverage'");
    target.ratingCountBelowAverage = finder.castView(view, R.id.rating_number_below_average, "field 'ratingCountBelowAverage'");
    view = finder.findRequiredView(source, R.id.rating_number_poor, "field 'ratingCountPoor'");
    target.ratingCountPoor = finder.castView(view, R.id.rating_number_poor, "field 'ratingCountPoor'");
    view = finder.findRequiredView(source, R.id.poor_rating, "field 'poorRating'");
    target.poorRating = finder.castView(view, R.id.poor_rating, "field 'poorRating'");
    view = finder.findRequiredView(source, R.id.baverage_rating, "field 'belowAverageRating'");
    target.belowAverageRating = finder.castView(view, R.id.baverage_rating, "field 'belowAverageRating'");
    view = finder.findRequiredView(source, R.id.average_rating, "field 'averageRating'");
    target.averageRating = finder.castView(view, R.id.average_rating, "field 'averageRating'");
    view = finder.findRequiredView(source, R.id.good_rating, "field 'goodRating'");
    target.goodRating = finder.castView(view, R.id.good_rating, "field 'goodRating'");
    view = finder.findRequiredView(source, R.id.excllent_rating, "field 'excellentRating'");
    target.excellentRating = finder.castView(view, R.id.excllent_rating, "field 'excellentRating'");
    // review_layout is both stored in a field and given a listener, which is why its description
    // names the onClick method as well.
    view = finder.findRequiredView(source, R.id.review_layout, "field 'reviewLayout' and method 'onClick'");
    target.reviewLayout = finder.castView(view, R.id.review_layout, "field 'reviewLayout'");
    // ButterKnife's debouncing listener drops taps that arrive before the next main-thread frame.
    // A quick double tap therefore reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        // The tapped view is passed on so the target can switch on its id.
        target.onClick(clicked);
      }
    });
  }

  /**
   * Every field assigned in bind is nulled here. The click listener stays attached to the
   * review_layout view itself, because only the field is cleared.
   */
  @Override public void unbind(T target) {
    target.rv_ratingProviders = null;
    target.reviewsCountRatingbar = null;
    target.tripTypesRecyclerView = null;
    target.rankingText = null;
    target.tripTypeLayout = null;
    target.numberofReviews = null;
    target.starRatingLayout = null;
    target.starRatingHeader = null;
    target.ratingCountExcellent = null;
    target.ratingCountGood = null;
    target.ratingCountAverage = null;
    target.ratingCountBelowAverage = null;
    target.ratingCountPoor = null;
    target.poorRating = null;
    target.belowAverageRating = null;
    target.averageRating = null;
    target.goodRating = null;
    target.excellentRating = null;
    target.reviewLayout = null;
  }
}
