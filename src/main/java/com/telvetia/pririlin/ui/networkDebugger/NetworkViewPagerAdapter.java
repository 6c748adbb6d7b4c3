/*
 * Supplies the two tabs of the network detail pager. Position 0 builds a RequestFragment and
 * position 1 a ResponseFragment, and both get the same Bundle of request and response text. The
 * tabs are titled Request and Response.
 */
package com.telvetia.pririlin.ui.networkDebugger;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class NetworkViewPagerAdapter extends FragmentPagerAdapter {
    RequestFragment requestFragment;
    ResponseFragment responseFragment;
    Bundle bundleData;

    public NetworkViewPagerAdapter(FragmentManager fm, Bundle bundleData) {
        super(fm);
        this.bundleData = bundleData;
    }

    @Override
    public int getCount() {
        // The count is fixed at two pages, so getItem and getPageTitle see only positions 0 and 1.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: {
                // Each call makes a new fragment, and the field keeps the most recent one.
                requestFragment = new RequestFragment();
                requestFragment.setArguments(bundleData);
                return requestFragment;
            }
            case 1: {
                responseFragment = new ResponseFragment();
                responseFragment.setArguments(bundleData);
                return responseFragment;
            }

        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0)
        {
            return "Request";
        } else
        {
            return "Response";
        }

    }
}
