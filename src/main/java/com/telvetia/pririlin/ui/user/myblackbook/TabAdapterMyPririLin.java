/*
 * Creates each tab's MyPririLinFragment on demand for a FragmentStatePagerAdapter. Each fragment
 * gets the tab label and the caller's coordinates as arguments, and the upcoming tab also gets a
 * booking id. The argument keys must match the ones MyPririLinFragment.onViewCreated reads. The
 * tags list must stay in the same position order as getItem.
 */
package com.telvetia.pririlin.ui.user.myblackbook;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.config.RequestCodes;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the three My PririLin tabs, upcoming, past and cancelled, in that order, each as a
 * MyPririLinFragment.
 */
public class TabAdapterMyPririLin extends FragmentStatePagerAdapter {
    private Context mContext;
    private List<String> tags;
    private double currentLat;
    private double currentLong;
    private String selctedBookingId;

    public TabAdapterMyPririLin(FragmentManager fm, NavigationActivity context, double currentLat, double currentLong, String selctedBookingId) {
        super(fm);
        mContext = context;
        tags = new ArrayList<>();
        this.currentLat = currentLat;
        this.currentLong = currentLong;
        // Tag order matches getItem positions 0 to 2; getTag with any other position throws
        // IndexOutOfBoundsException.
        tags.add(RequestCodes.SCREEN_LIST.MYBLACKBOOK_UPCOMING.name());
        tags.add(RequestCodes.SCREEN_LIST.MYBLACKBOOK_PAST.name());
        tags.add(RequestCodes.SCREEN_LIST.MYBLACKBOOK_CANCELLED.name());
        this.selctedBookingId = selctedBookingId;
    }

    @Override
    public int getCount() {
        // Must agree with the three switch cases and the three tags.
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;

        Bundle bundle = new Bundle();
        switch (position) {
            case 0:
                // The fragment uppercases this label and matches it against fixed text. Each
                // string resource must therefore uppercase to one of those three labels, or the
                // tab shows no data.
                bundle.putString("WHICH", mContext.getString(R.string.upcoming_booking));
                bundle.putDouble("CURRENT_LAT", currentLat);
                bundle.putDouble("CURRENT_LONG", currentLong);
                // Only the upcoming tab receives the booking id, so only that tab can open a
                // booking's map screen on load.
                if(selctedBookingId != null) {
                    bundle.putString("booking_id", selctedBookingId);
                }
                fragment = new MyPririLinFragment();
                fragment.setArguments(bundle);
                break;
            case 1:
                bundle = new Bundle();
                bundle.putString("WHICH",mContext.getString(R.string.past_bookings));
                bundle.putDouble("CURRENT_LAT", currentLat);
                bundle.putDouble("CURRENT_LONG", currentLong);
                fragment = new MyPririLinFragment();
                fragment.setArguments(bundle);
                break;
            case 2:
                bundle = new Bundle();
                bundle.putDouble("CURRENT_LAT", currentLat);
                bundle.putDouble("CURRENT_LONG", currentLong);
                bundle.putString("WHICH",mContext.getString(R.string.cancelled_bookings));
                fragment = new MyPririLinFragment();
                fragment.setArguments(bundle);
                break;
            default:
                // Unreachable while getCount returns 3.
                fragment = new Fragment();
                break;
        }
        return fragment;
    }

    public String getTag(int position) {
        return tags.get(position);
    }

}
