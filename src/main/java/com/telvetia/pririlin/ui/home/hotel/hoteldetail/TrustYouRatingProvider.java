/*
 * Shows one review provider's ratings for a hotel inside a detail-screen tab. onCreateView records
 * the screen in analytics, inflates the tab layout and reads a serialized list of RatingInfo from
 * the "ratingInfo" argument. onViewCreated binds the views and then calls init, which needs both
 * the list and the bound views. init picks the first RatingInfo whose provider string matches,
 * feeds its category ratings to a TrustYouAdapter, shows the review count, and either fills the
 * per-label counts or hides the star block.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.ui.common.ratings.StarRatings;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.RequestCodes;

import java.util.ArrayList;

public class TrustYouRatingProvider extends Fragment {

    @Bind(R.id.rv_ratingProviders)
    RecyclerView rv_ratingProviders;

    @Bind(R.id.duplicate_num_reviews_text)
    CustomTextView duplicateNumReviews;

    @Bind(R.id.star_rating_layout)
    LinearLayout starRatingLayout;

    @Bind(R.id.star_rating)
    CustomTextView starRatingHeader;

    @Bind(R.id.ratingnumberexcellent)
    CustomTextView ratingCountExcellent;

    @Bind(R.id.ratingnumbergood)
    CustomTextView ratingCountGood;

    @Bind(R.id.ratingnumberaverage)
    CustomTextView ratingCountAverage;

    @Bind(R.id.rating_number_below_average)
    CustomTextView ratingCountBelowAverage;

    @Bind(R.id.rating_number_poor)
    CustomTextView ratingCountPoor;

    @Bind(R.id.poor_rating)
    RatingBar poorRating;

    @Bind(R.id.baverage_rating)
    RatingBar belowAverageRating;

    @Bind(R.id.average_rating)
    RatingBar averageRating;

    @Bind(R.id.good_rating)
    RatingBar goodRating;

    @Bind(R.id.excllent_rating)
    RatingBar excellentRating;


    /**
     * Set only in onCreateView from the fragment arguments, then iterated by init.
     */
    ArrayList<HotelDetailResponse.RatingInfo> mRatingInfos;
    /**
     * The chosen provider entry; it stays null when no entry matches, which makes init stop before
     * it sets the adapter or any text.
     */
    HotelDetailResponse.RatingInfo ratingInfo;
    /**
     * The inflated root; onViewCreated binds against this field, which is the same object
     * onCreateView returned.
     */
    private View mView;

    public TrustYouRatingProvider() {
    }

    /**
     * Must run after ButterKnife.bind, because its first step dereferences the bound RecyclerView.
     */
    private void init() {
        LinearLayoutManager lLayout = new LinearLayoutManager(getContext());
        rv_ratingProviders.setLayoutManager(lLayout);

        // The flag decides which provider string is searched for, and the match below is an exact,
        // case-sensitive equals.
        String ratingProviderForTY = Constants.SHOWTRUSTYOU ? "tripadvisor" : "trustyou";

        for (HotelDetailResponse.RatingInfo rating : mRatingInfos) {
            if (rating.getRatingProvider().equals(ratingProviderForTY)) {
                // Only the first matching entry is used; the break skips any later entries for the
                // same provider.
                ratingInfo = rating;
                break;
            }
        }
        // Returning here leaves the RecyclerView with a layout manager but no adapter, and the
        // review text and counts keep their layout defaults.
        if (ratingInfo == null)
            return;
        ArrayList<HotelDetailResponse.CategoryRating> categoryRating = ratingInfo.getCategoryRatings();
        ArrayList<HotelDetailResponse.UserRating> userRating = ratingInfo.getUserRatings();

        Logr.d("Rating Provider 1- > " + ratingInfo.toString());

        // The adapter takes the category list as it comes from the entry, together with the blue
        // colour resource id.
        TrustYouAdapter trustYouAdapter = new TrustYouAdapter(categoryRating, getContext(), R.color.colorTrustYouBlue);
        rv_ratingProviders.setAdapter(trustYouAdapter);
        // With nested scrolling off, the list moves with its scrolling parent instead of scrolling
        // on its own.
        rv_ratingProviders.setNestedScrollingEnabled(false);

        // The review count fills the placeholder of the based_on_review_msg string resource; a
        // count of 120 is formatted into that message.
        String num_reviews = getString(R.string.based_on_review_msg, ratingInfo.getReviewCount());


        duplicateNumReviews.setText(num_reviews);

        // A null or empty user-rating list hides the whole star layout instead of showing five
        // empty counts.
        if (userRating != null && !userRating.isEmpty()) {
            setStarRatings(userRating);
        } else
            starRatingLayout.setVisibility(View.GONE);
    }


    /**
     * Each entry is compared with five fixed English labels: a label outside these, or in
     * different case, sets nothing, and a repeated label overwrites the earlier count. For
     * example, "Good" with count 42 passes "42" through ConvertNumerials.numerialConversion and
     * sets ratingCountGood to that result in parentheses.
     */
    private void setStarRatings(ArrayList<HotelDetailResponse.UserRating> starRatingList) {
        for (HotelDetailResponse.UserRating rating : starRatingList) {
            if (rating.getLabel().equals("Excellent"))
                ratingCountExcellent.setText("(" + ConvertNumerials.numerialConversion(getContext(), String.valueOf(rating.getRatingCount())) + ")");
            if (rating.getLabel().equals("Good"))
                ratingCountGood.setText("(" + ConvertNumerials.numerialConversion(getContext(), String.valueOf(rating.getRatingCount())) + ")");
            if (rating.getLabel().equals("Average"))
                ratingCountAverage.setText("(" + ConvertNumerials.numerialConversion(getContext(), String.valueOf(rating.getRatingCount())) + ")");
            if (rating.getLabel().equals("Below Average"))
                ratingCountBelowAverage.setText("(" + ConvertNumerials.numerialConversion(getContext(), String.valueOf(rating.getRatingCount())) + ")");
            if (rating.getLabel().equals("Poor"))
                ratingCountPoor.setText("(" + ConvertNumerials.numerialConversion(getContext(), String.valueOf(rating.getRatingCount())) + ")");
        }


        // Only the bar colours are touched here; this class never sets the bars' rating values.
        if (Build.VERSION.SDK_INT < 21) {
            //setting star ratings color on older API levels
            StarRatings.changeStarColors(getContext(), excellentRating);
            StarRatings.changeStarColors(getContext(), goodRating);
            StarRatings.changeStarColors(getContext(), averageRating);
            StarRatings.changeStarColors(getContext(), belowAverageRating);
            StarRatings.changeStarColors(getContext(), poorRating);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This runs on every view creation, so coming back to the tab records the screen again.
        FirebaseAnalyticsTrack.getInstance(getContext()).setCurrentScreen(getActivity(), String.valueOf(RequestCodes.SCREEN_LIST.TRUST_YOU_RATING_PROVIDER));
        mView = inflater.inflate(R.layout.tab_trustyou, container, false);

        if (getArguments() != null)
            mRatingInfos = (ArrayList<HotelDetailResponse.RatingInfo>) getArguments().getSerializable("ratingInfo");
        return mView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before init, because init writes to the bound fields.
        ButterKnife.bind(this, mView);
        init();
    }
}
