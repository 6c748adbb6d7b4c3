/*
 * Supplies the hotel detail pager with fragments added through addFragment, in order. It records
 * each fragment the pager instantiates by its position, so getRegisteredFragment can return it
 * later. Tab headers are not titles, since getPageTitle returns null; they are custom views from
 * getTabView, built from the TabItem at the same position, so the TabItem list and the fragment
 * list are expected to line up. finishUpdate catches NullPointerException and
 * IllegalStateException from the base class's commit of pending fragment work and logs them.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.bean.TabItem;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.utils.DimensionUtils;
import com.telvetia.pririlin.utils.Logr;

import java.util.ArrayList;
import java.util.List;

public class TabAdapterHotelDetail extends FragmentStatePagerAdapter {

    /**
     * Maps each position to its fragment and is filled by instantiateItem; nothing here removes
     * entries, so a position keeps the last fragment recorded for it.
     */
    SparseArray<Fragment> registeredFragments = null;
    FragmentManager fm;
    private Context activity;
    private ArrayList<TabItem> arrayList;
    private List<Fragment> fragmentList = null;

    public TabAdapterHotelDetail(FragmentManager fm, Context activity, ArrayList<TabItem> arrayList) {
        super(fm);
        this.activity = activity;
        this.arrayList = arrayList;
        this.fm = fm;
        registeredFragments = new SparseArray<>();
        fragmentList = new ArrayList<>();
    }

    /**
     * Appends in order, so a fragment's index in this list is its pager position.
     */
    public void addFragment(String title, Fragment fragment) {
        fragmentList.add(fragment);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            Logr.e("Catch the NullPointerException in TabAdapterHotelDetail.finishUpdate");
        } catch (IllegalStateException illegalstate) {
            Logr.e("Catch the IllegalStateException in TabAdapterHotelDetail.finishUpdate");
        }
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    public View getTabView(int position) {
        TabItem item = arrayList.get(position);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_hotel_tab, null);
        ImageView imageview = view.findViewById(R.id.tab_image);
        CustomTextView badgeview = view.findViewById(R.id.badge_count);
        CustomTextView textview = view.findViewById(R.id.tab_name);
        imageview.setImageResource(item.getImage());

        textview.setText(item.getName());
        // The compare tab shows its count in the badge, while the price-watch tab shows the badge
        // without setting its text; both are matched by the localized tab name.
        if (arrayList.get(position).getName().equals(activity.getString(R.string.string_compare_tab))) {
            badgeview.setVisibility(View.VISIBLE);
            badgeview.setText(String.valueOf(item.getBadgeCount()));
        }
        if (arrayList.get(position).getName().equals(activity.getString(R.string.string_pricewatch_tab))) {
            badgeview.setVisibility(View.VISIBLE);
        }
        // Names of five characters or fewer get a left padding from DimensionUtils.getRealPadding
        // with -3; longer names keep the padding from the layout.
        if (arrayList.get(position).getName().length() <= 5) {
            int padding = DimensionUtils.getRealPadding(activity, -3);

            textview.setPadding(padding, 0, 0, 0);
        }

        return view;
    }

    public String getTag(int position) {
        return arrayList.get(position).getTag();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class returns either a restored fragment or a new one from getItem; whichever
        // it returns is recorded for getRegisteredFragment.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }
}
