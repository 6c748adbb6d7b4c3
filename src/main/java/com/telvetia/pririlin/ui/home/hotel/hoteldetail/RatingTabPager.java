/*
 * Fragment pager with one tab per rating entry, choosing the fragment type from each entry's
 * provider name. Every fragment receives the full list under "ratingInfo", not only its own entry.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;

import java.util.ArrayList;

public class RatingTabPager extends FragmentStatePagerAdapter {

    /**
     * Fixed at construction, so later changes to the list's size do not change the tab count.
     */
    int tabCount = 0;
     ArrayList<HotelDetailResponse.RatingInfo> mRatingInfos;

    public RatingTabPager(FragmentManager fm, ArrayList<HotelDetailResponse.RatingInfo> ratingInfo) {
        super(fm);
        this.mRatingInfos = ratingInfo;
        this.tabCount = ratingInfo.size();
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        bundle.putSerializable("ratingInfo", mRatingInfos);
        // Provider names are compared case-sensitively; a null provider throws
        // NullPointerException.
        if (mRatingInfos.get(position).getRatingProvider().equals("tripadvisor")) {
            fragment = new TripAdvisorRatingProvider();
        } else if (mRatingInfos.get(position).getRatingProvider().equals("trustyou"))
            fragment = new TrustYouRatingProvider();
        else {
            // Providers other than tripadvisor and trustyou produce an empty fragment.
            return new Fragment();
        }
        fragment.setArguments(bundle);
        return fragment;
    }
}
