/*
 * Drives a hotel-list view pager whose pages come from fragmentList and whose tab headers come
 * from arrayList. The add and remove methods keep these two lists in step. instantiateItem records
 * each page by position in registeredFragments, which addMapTab and clearRegisteredFragments then
 * read. Because getItemPosition always answers POSITION_NONE, every notifyDataSetChanged makes the
 * pager recreate all pages. Map and compare tabs are located by fixed positions and by matching
 * tab names against string resources.
 */
package com.telvetia.pririlin.ui.home.hotel.hotellist;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.bean.TabItem;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.home.hotel.filters.MoreFilterFragment;
import com.telvetia.pririlin.ui.home.hotel.map.MapViewFragment;
import com.telvetia.pririlin.ui.user.compare.CompareFragment;
import com.telvetia.pririlin.utils.DimensionUtils;
import com.telvetia.pririlin.utils.Logr;

import java.util.ArrayList;
import java.util.List;

public class TabAdapterHotelList extends FragmentStatePagerAdapter {
    /**
     * Maps a pager position to the fragment last instantiated there. Entries stay until they are
     * overwritten or clearRegisteredFragments runs.
     */
    SparseArray<Fragment> registeredFragments = null;
    private Context activity;
    private ArrayList<TabItem> arrayList;
    private List<Fragment> fragmentList = null;
    private final HotelListTabFragment parentFragment;

    public TabAdapterHotelList(FragmentManager fm, Context context, ArrayList<TabItem> arrayItem, HotelListTabFragment parentFragment) {
        super(fm);
        this.activity = context;
        this.arrayList = arrayItem;
        registeredFragments = new SparseArray<>();
        fragmentList = new ArrayList<>();
        this.parentFragment = parentFragment;
    }

    /**
     * The title is ignored; only the fragment is appended. Tab headers must therefore come through
     * arrayList, in the same order.
     */
    public void addFragment(String title, Fragment fragment) {
        fragmentList.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fragment from the list that is already added is returned as is. Passing it to the
        // superclass would fetch it through getItem and try to add it a second time.
        Fragment fragment = fragmentList.get(position);
        // reuse a fragment that is already added
        if (fragment != null && fragment.isAdded()) {
            //do nothing
        } else {
            fragment = (Fragment) super.instantiateItem(container, position);
        }
        if(registeredFragments !=null){
            registeredFragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // Committing the pager's pending fragment transaction can throw during state changes. Both
        // exception types are logged and swallowed so the update does not crash the screen.
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            Logr.e("Catch the NullPointerException in TabAdapterHotelList.finishUpdate");
        } catch (IllegalStateException illegalStateException) {
            Logr.e("Catch the IllegalStateException in TabAdapterHotelList.finishUpdate", illegalStateException);
        }
    }

    public void clearRegisteredFragments() {
        // Only position 2 is destroyed, and only when it holds a MoreFilterFragment. destroyItem
        // receives a null container here.
        if (registeredFragments.get(2) instanceof MoreFilterFragment) {
            destroyItem(null, 2, registeredFragments.get(2));
        }
        registeredFragments.clear();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public View getTabView(int position) {
        // The view is inflated without a parent, so full-size layout params and zero padding are
        // set by hand.
        View mView = LayoutInflater.from(activity).inflate(R.layout.layout_hotel_tab, null);
        mView.setLayoutParams(new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
        mView.setPadding(0, 0, 0, 0);
        ImageView tabImageView = (ImageView) mView.findViewById(R.id.tab_image);
        TextView badgeCount = (CustomTextView) mView.findViewById(R.id.badge_count);
        TextView textView = (CustomTextView) mView.findViewById(R.id.tab_name);
        tabImageView.setImageResource(arrayList.get(position).getImage());
        textView.setText(arrayList.get(position).getName());
        // The badge is shown only on the tab whose name equals the compare tab string.
        if (arrayList.get(position).getName().equals(activity.getString(R.string.string_compare_tab))) {
            badgeCount.setVisibility(View.VISIBLE);
        }

        // Names of six characters or fewer get a left padding from getRealPadding(activity, -3). A
        // 4-letter name gets it; a 7-letter name keeps the layout's padding.
        if (arrayList.get(position).getName().length() <= 6) {
            //the padding for image and text
            textView.setPadding(DimensionUtils.getRealPadding(activity, -3), 0, 0, 0);
        }
        return mView;
    }

    public Fragment getRegisteredFragment(int position){
        return registeredFragments.get(position);
    }

    public String getTag(int position) {
        return arrayList.get(position).getTag();
    }

    public void addMapTab(ArrayList<TabItem> arrayList, List<Fragment> fragments) {
        // Both lists are swapped for the caller's lists only when position 1 does not already hold
        // a MapViewFragment. A second call while the map is registered does nothing.
        Fragment fragment= registeredFragments.get(1);
        if (!(fragment instanceof MapViewFragment) ) {
            this.arrayList = arrayList;
            this.fragmentList = fragments;
            notifyDataSetChanged();
            if(parentFragment != null){
                parentFragment.setTabCustomView();
            }
        }
    }

    public void removeMapTab(int pos) {
        // The pos argument is not used; position 1 is always checked. The pager needs at least two
        // pages, or get(1) throws.
        Fragment objFragment = fragmentList.get(1);
        if (objFragment instanceof MapViewFragment) {
            removeFragment(objFragment, 1);
            destroyItem(null, 1, objFragment);
            parentFragment.compareBadgeLogic(false);
        }

    }

    private void removeFragment(final Fragment fragment, int pos) {
        Logr.d("removing compare tab");
        TabItem item = null;
        try {

            // Every tab item is scanned, and the last one whose name matches is the one removed.
            if(arrayList!=null && !arrayList.isEmpty()){
                for (TabItem tabItem : arrayList) {
                    // The tab item is matched by the same string resource that the tab names
                    // use for this tab.
                    if (tabItem.getName().equals(activity.getString(R.string.map))) {
                        item = tabItem;
                    }
                }
            }
            if(item!= null) {
                arrayList.remove(item);
            }
            fragmentList.remove(fragment);
            notifyDataSetChanged();
            if(parentFragment != null){
                parentFragment.setTabCustomView();
            }
        } catch (IndexOutOfBoundsException exception) {
            //Do nothing
        }
    }

    /**
     * Removes the compare tab when it is at position 1 or 2.
     */
    public void removeCompareTab() {
        // Position 1 is checked first, then position 2 when there are more than two pages. For
        // pages [list, map, compare] the compare tab is found at 2; if neither position holds a
        // CompareFragment, the method returns.
        Fragment compareFragment = fragmentList.get(1);
        int pos = 1;
        if (compareFragment instanceof CompareFragment) {
            //do nothing continue code
        } else if (getCount() > 2) {
            pos = 2;
            compareFragment = fragmentList.get(2);
            if (!(compareFragment instanceof CompareFragment)) {
                return;
            }

        } else {
            return;
        }
        // The fragment is dropped from both lists and the pager is notified before destroyItem
        // runs at its old position.
        removeTabFragment(compareFragment,pos);
        destroyItem(null, pos, compareFragment);
    }

    private void removeTabFragment(Fragment fragment, int pos) {
        Logr.d("removing compare tab");
        TabItem item = null;
        try {

            if(arrayList!=null && !arrayList.isEmpty()){
                for (TabItem tabItem : arrayList) {
                    // The tab item is matched by the same string resource that getTabView uses
                    // for this tab.
                    if (tabItem.getName().equals(activity.getString(R.string.string_compare_tab))) {
                        item = tabItem;
                    }
                }
            }
            if (item != null) {
                arrayList.remove(item);
            }
            fragmentList.remove(fragment);
            notifyDataSetChanged();
            if(parentFragment != null){
                parentFragment.setTabCustomView();
            }
        } catch (IndexOutOfBoundsException exception) {
            //Do nothing
        }
    }
}
