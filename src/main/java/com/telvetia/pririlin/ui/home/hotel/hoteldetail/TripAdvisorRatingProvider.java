/*
 * Shows the tripadvisor tab of a hotel's details. onCreateView inflates the layout and reads the
 * list of RatingInfo objects from the "ratingInfo" argument. onViewCreated then binds the views
 * with ButterKnife and calls init. init picks the tripadvisor entry and fills in the category
 * ratings list, the ranking text, the review count, the summary rating bar, the star-rating
 * breakdown and the trip-type list. The star and trip-type sections are hidden when their data is
 * null or empty. The arguments must be set before the view is created, and binding must come
 * before init, because init writes into the bound fields.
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
import butterknife.OnClick;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.ui.common.ratings.StarRatings;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.RequestCodes;

import java.util.ArrayList;

/**
 * This is tripadvisor rating provider class use to populate all ui's of tripadvisor in tripadvisor tab
 */
public class TripAdvisorRatingProvider extends Fragment {
    /**
     * Holds the inflated root from onCreateView so onViewCreated can bind the fields against it.
     */
    private View mView;
    @Bind(R.id.tripAd_rating_list)
    RecyclerView rv_ratingProviders;

    @Bind(R.id.rb_reviews_count)
    RatingBar reviewsCountRatingbar;

    @Bind(R.id.rv_trip_types)
    RecyclerView tripTypesRecyclerView;

    @Bind(R.id.tv_hotel_ranking)
    CustomTextView rankingText;

    @Bind(R.id.trip_layout)
    LinearLayout tripTypeLayout;

    @Bind(R.id.tv_reviews_count)
    CustomTextView numberofReviews;

    @Bind(R.id.star_rating_layout)
    LinearLayout starRatingLayout;

    @Bind(R.id.star_rating)
    CustomTextView starRatingHeader;


    /**
     * These five count texts pair with the five RatingBars below, one per label from Excellent to
     * Poor. setStarRatings writes them.
     */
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

    @Bind(R.id.review_layout)
    LinearLayout reviewLayout;

    /**
     * Comes from the fragment arguments. init iterates it without a null check, so the caller must
     * supply the "ratingInfo" argument.
     */
    ArrayList<HotelDetailResponse.RatingInfo> mRatingInfos;

    /**
     * Set by init to the first entry whose provider is "tripadvisor". init then dereferences it,
     * so the list must contain such an entry.
     */
    HotelDetailResponse.RatingInfo ratingInfo ;
    /**
     * Screen tracking is recorded before inflation. The layout is inflated with attachToRoot false
     * because the fragment manager attaches the returned view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //To analytices for screen tracking
        FirebaseAnalyticsTrack.getInstance(getContext()).setCurrentScreen(getActivity(), String.valueOf(RequestCodes.SCREEN_LIST.TRIP_ADVISOR_RATING_PROVIDER));
        // Inflate tab view
        mView = inflater.inflate(R.layout.tab_tripadvisor, container, false);

        //bundle check and assign object to available intialized object
        if (getArguments() != null) {
            // Unchecked cast. The caller must store an ArrayList of RatingInfo under exactly the
            // key "ratingInfo".
            mRatingInfos = (ArrayList<HotelDetailResponse.RatingInfo>) getArguments().getSerializable("ratingInfo");
        }

        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //binding views
        ButterKnife.bind(this, mView);
        // Runs only after ButterKnife.bind, because every UI call in init goes through the bound
        // fields.
        init();
    }

    /**
     * initilization
     */
    private void init() {
        // The first entry with provider "tripadvisor" wins and the loop stops there. equals is
        // case-sensitive and is called on getRatingProvider(), so every entry checked needs a
        // non-null provider.
        for (HotelDetailResponse.RatingInfo singleRatingInfo : mRatingInfos) {
            if (singleRatingInfo.getRatingProvider().equals("tripadvisor")) {
                ratingInfo  = singleRatingInfo;
                break;
            }
        }

        // These category ratings feed TrustYouAdapter. Passing colorGreen makes that adapter
        // switch each row to the green progress drawable.
        ArrayList<HotelDetailResponse.CategoryRating> trustyou_categoryRatings = ratingInfo.getCategoryRatings();
        LinearLayoutManager rating_layoutmanager = new LinearLayoutManager(getContext());
        // A separate manager is needed because a RecyclerView LayoutManager can be attached to
        // only one RecyclerView at a time.
        LinearLayoutManager rating_layoutmanager1 = new LinearLayoutManager(getContext());
        rv_ratingProviders.setLayoutManager(rating_layoutmanager);
        tripTypesRecyclerView.setLayoutManager(rating_layoutmanager1);
        ArrayList<HotelDetailResponse.StarRating> tripAdvisorStarRatings = ratingInfo.getStarRatings();

        //tripadvisor category rating related data rendering
        TrustYouAdapter trustyou_adapter = new TrustYouAdapter(trustyou_categoryRatings, getContext(), R.color.colorGreen);
        rv_ratingProviders.setAdapter(trustyou_adapter);


        // Both lists stop dispatching nested-scroll events, so they do not scroll on their own
        // within nested-scroll handling.
        tripTypesRecyclerView.setNestedScrollingEnabled(false);
        rv_ratingProviders.setNestedScrollingEnabled(false);
        rankingText.setText(ratingInfo.getRankingString());


        //tripadvisor review count number text and rating bar on ui intialization
        numberofReviews.setText(ConvertNumerials.numerialConversion(getContext(), String.valueOf(ratingInfo.getReviewCount())));
        // Any exception from converting the summary rating, such as an unparsable value, is logged
        // and the bar falls back to 0. A value of 4.5, for example, shows four and a half stars.
        try {
            reviewsCountRatingbar.setRating(Float.valueOf(ratingInfo.getSummaryRating()));
        } catch (Exception e) {
            Logr.e(e.getMessage());
            reviewsCountRatingbar.setRating(0);
        }

        //tripadvisor star rating related data rendering
        if (tripAdvisorStarRatings != null && !tripAdvisorStarRatings.isEmpty()) {
            setStarRatings(tripAdvisorStarRatings);
        } else {
            starRatingLayout.setVisibility(View.GONE);
        }

        //tripadvisor trip type related data rendering
        ArrayList<HotelDetailResponse.TripType> tripTypes = ratingInfo.getTripTypes();
        // With no trip types, the whole trip-type section is hidden. The RecyclerView still has
        // its layout manager from above but gets no adapter.
        if (tripTypes != null && !tripTypes.isEmpty()) {
            TripTypesAdapter tripTypesAdapter = new TripTypesAdapter(tripTypes, getContext());
            tripTypesRecyclerView.setAdapter(tripTypesAdapter);
        } else {
            tripTypeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * star rating data rendering on ui
     */
    private void setStarRatings(ArrayList<HotelDetailResponse.StarRating> tripAdvisorStarRatings) {
        // Labels are matched by exact English text. Any label outside the five is ignored, a
        // duplicate overwrites the earlier value, and a label that never appears leaves its text
        // as the layout set it. A count of 120 becomes "(" + the converted "120" + ")".
        for (HotelDetailResponse.StarRating starRating : tripAdvisorStarRatings) {
            if (starRating.getLabel().equals("Excellent")) {
                ratingCountExcellent.setText("(" + ConvertNumerials.numerialConversion(getContext(), String.valueOf(starRating.getCount())) + ")");
            }
            if (starRating.getLabel().equals("Good")) {
                ratingCountGood.setText("(" + ConvertNumerials.numerialConversion(getContext(), String.valueOf(starRating.getCount())) + ")");
            }
            if (starRating.getLabel().equals("Average")) {
                ratingCountAverage.setText("(" + ConvertNumerials.numerialConversion(getContext(), String.valueOf(starRating.getCount())) + ")");
            }
            if (starRating.getLabel().equals("Below Average")) {
                ratingCountBelowAverage.setText("(" + ConvertNumerials.numerialConversion(getContext(), String.valueOf(starRating.getCount())) + ")");
            }
            if (starRating.getLabel().equals("Poor")) {
                ratingCountPoor.setText("(" + ConvertNumerials.numerialConversion(getContext(), String.valueOf(starRating.getCount())) + ")");
            }
        }
        // Below API 21 (Lollipop) the five bars are recolored through StarRatings. From API 21 on,
        // their colors stay as the layout defines them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            StarRatings.changeStarColors(getContext(), excellentRating);
            StarRatings.changeStarColors(getContext(), goodRating);
            StarRatings.changeStarColors(getContext(), averageRating);
            StarRatings.changeStarColors(getContext(), belowAverageRating);
            StarRatings.changeStarColors(getContext(), poorRating);
        }
    }

    /**
     * Called from the ViewBinder's debouncing listener whenever review_layout is tapped. It
     * receives the tapped view.
     */
    @OnClick(R.id.review_layout)
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
