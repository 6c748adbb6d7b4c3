/*
 * Connects PlacesSearchActivity to its inflated layout. bind looks up fourteen views by id and
 * casts each into the activity field of the same name. It also attaches click listeners to seven
 * views: the four distance options, the sorting row, the search button and the toolbar image.
 * Every one of these listeners forwards to the activity's single onClick(View), which branches on
 * the view id. unbind clears the same fourteen fields so the activity no longer holds those view
 * references.
 */
package com.telvetia.pririlin.ui.trips.attractions;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;

public class PlacesSearchActivity$$ViewBinder<T extends com.telvetia.pririlin.ui.trips.attractions.PlacesSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener attaches to the view found
    // just before it, not to an earlier one.
    View view;
    // findRequiredView treats the id as mandatory and reports the quoted description if source
    // lacks it, so every id below must exist in activity_places_search; the description names both
    // the field and the handler that depend on the view.
    view = finder.findRequiredView(source, R.id.fifty_km, "field 'fiftyKm' and method 'onClick'");
    // castView converts the found view to the declared type of fiftyKm, a TextView, so a layout
    // element of another type fails here during binding rather than later at first use.
    target.fiftyKm = finder.castView(view, R.id.fifty_km, "field 'fiftyKm'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // dispatched, so a quick double tap on a distance option reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // p0 is the clicked view itself, and onClick needs it because it chooses its action from
          // p0.getId().
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.hundred_km, "field 'hundredKm' and method 'onClick'");
    target.hundredKm = finder.castView(view, R.id.hundred_km, "field 'hundredKm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.threehundred_km, "field 'threehundredKm' and method 'onClick'");
    target.threehundredKm = finder.castView(view, R.id.threehundred_km, "field 'threehundredKm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fivehundred_km, "field 'fivehundredKm' and method 'onClick'");
    target.fivehundredKm = finder.castView(view, R.id.fivehundred_km, "field 'fivehundredKm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_title_text, "field 'toolbarTitleText'");
    target.toolbarTitleText = finder.castView(view, R.id.toolbar_title_text, "field 'toolbarTitleText'");
    view = finder.findRequiredView(source, R.id.places_list, "field 'placeList'");
    target.placeList = finder.castView(view, R.id.places_list, "field 'placeList'");
    view = finder.findRequiredView(source, R.id.search_name, "field 'searchName'");
    target.searchName = finder.castView(view, R.id.search_name, "field 'searchName'");
    view = finder.findRequiredView(source, R.id.search_layout_list, "field 'searchLayoutList'");
    target.searchLayoutList = finder.castView(view, R.id.search_layout_list, "field 'searchLayoutList'");
    // The sorting row is both a field and a click source; onClick reads searchByDistance here, not
    // this field, to decide which way to toggle.
    view = finder.findRequiredView(source, R.id.sorting_layout, "field 'sortingLayout' and method 'onClick'");
    target.sortingLayout = finder.castView(view, R.id.sorting_layout, "field 'sortingLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayoutHeader'");
    target.searchLayoutHeader = finder.castView(view, R.id.search_layout, "field 'searchLayoutHeader'");
    view = finder.findRequiredView(source, R.id.search_result, "field 'searchResultText'");
    target.searchResultText = finder.castView(view, R.id.search_result, "field 'searchResultText'");
    view = finder.findRequiredView(source, R.id.distance_from, "field 'distance_from'");
    target.distance_from = finder.castView(view, R.id.distance_from, "field 'distance_from'");
    view = finder.findRequiredView(source, R.id.search_by_distance, "field 'searchByDistance'");
    target.searchByDistance = finder.castView(view, R.id.search_by_distance, "field 'searchByDistance'");
    view = finder.findRequiredView(source, R.id.sort_icon, "field 'sortIcon'");
    target.sortIcon = finder.castView(view, R.id.sort_icon, "field 'sortIcon'");
    // This id belongs to the com.rey.material library's R class rather than the app's, and it has
    // no field, so only a listener is attached and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, com.rey.material.R.id.search_button, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Also click-only with no field; onClick treats this id as back navigation.
    view = finder.findRequiredView(source, R.id.toolbar_title_img, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared here; the anonymous listeners stay on their views and keep a
    // reference to target for as long as those views are alive.
    target.fiftyKm = null;
    target.hundredKm = null;
    target.threehundredKm = null;
    target.fivehundredKm = null;
    target.toolbarTitleText = null;
    target.placeList = null;
    target.searchName = null;
    target.searchLayoutList = null;
    target.sortingLayout = null;
    target.searchLayoutHeader = null;
    target.searchResultText = null;
    target.distance_from = null;
    target.searchByDistance = null;
    target.sortIcon = null;
  }
}
