/*
 * Connects five views of the info layout to the task's package-visible fields by resource id, and
 * clears them again on unbind. Each lookup is required, so a source view missing any of the ids
 * fails in bind rather than leaving a field null.
 */
package com.telvetia.pririlin.ui.home.hotel.map.async;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;

public class TransparentHotelInfoAsyncTask$$ViewBinder<T extends TransparentHotelInfoAsyncTask> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the description names the field it was
    // meant for.
    view = finder.findRequiredView(source, R.id.hotel_rating, "field 'transHotelRating'");
    // castView converts the found view to the field's declared type, such as RatingBar here.
    target.transHotelRating = finder.castView(view, R.id.hotel_rating, "field 'transHotelRating'");
    view = finder.findRequiredView(source, R.id.img_marker, "field 'transMarkerImage'");
    target.transMarkerImage = finder.castView(view, R.id.img_marker, "field 'transMarkerImage'");
    view = finder.findRequiredView(source, R.id.bb_rating_top_icon, "field 'bbRatingImageView'");
    target.bbRatingImageView = finder.castView(view, R.id.bb_rating_top_icon, "field 'bbRatingImageView'");
    view = finder.findRequiredView(source, R.id.bb_rating_top_value, "field 'bbRatingValue'");
    target.bbRatingValue = finder.castView(view, R.id.bb_rating_top_value, "field 'bbRatingValue'");
    view = finder.findRequiredView(source, R.id.hotel_rating_fullybooked, "field 'fullyBookedRating'");
    target.fullyBookedRating = finder.castView(view, R.id.hotel_rating_fullybooked, "field 'fullyBookedRating'");
  }

  @Override
  public void unbind(final T target) {
    // Nulling every field drops the task's references to the views so the layout is not held
    // through the task.
    target.transHotelRating = null;
    target.transMarkerImage = null;
    target.bbRatingImageView = null;
    target.bbRatingValue = null;
    target.fullyBookedRating = null;
  }
}
