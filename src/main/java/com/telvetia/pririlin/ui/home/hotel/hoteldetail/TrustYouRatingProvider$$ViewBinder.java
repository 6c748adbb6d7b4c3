/*
 * Wires the fourteen views of the rating tab's layout into the fragment's package-visible fields
 * and clears them again. bind looks up each id in source through the Finder, casts the view to the
 * field's declared type and assigns it. unbind sets the same fields back to null, so the fragment
 * holds no views after teardown. bind has to run before the fragment touches any of these fields,
 * which the fragment ensures by calling ButterKnife.bind in onViewCreated before init.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;

public class TrustYouRatingProvider$$ViewBinder<T extends TrustYouRatingProvider> implements ButterKnife.ViewBinder<T> {
  /**
   * Every field goes through findRequiredView, so a layout missing any of these ids makes binding
   * fail instead of leaving a null field; the quoted text names the field in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_ratingProviders, "field 'rv_ratingProviders'");
    // castView converts the found View to the target field's type through generic inference, so an
    // id whose view is not the declared RecyclerView, CustomTextView, LinearLayout or RatingBar
    // fails at this step.
    target.rv_ratingProviders = finder.castView(view, R.id.rv_ratingProviders, "field 'rv_ratingProviders'");
    view = finder.findRequiredView(source, R.id.duplicate_num_reviews_text, "field 'duplicateNumReviews'");
    target.duplicateNumReviews = finder.castView(view, R.id.duplicate_num_reviews_text, "field 'duplicateNumReviews'");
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
    // The five RatingBar fields follow the count text fields; each id here must match the one in
    // the fragment's @Bind annotation, so renaming an id means changing both places.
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
  }

  /**
   * Clears exactly the fields that bind set; a field added to bind needs a matching line here, or
   * the fragment keeps a reference to a destroyed view.
   */
  @Override public void unbind(T target) {
    target.rv_ratingProviders = null;
    target.duplicateNumReviews = null;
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
  }
}
