/*
 * Connects MeetingListActivity's view fields to the inflated layout and sends taps on three of
 * those views to its onClick method. bind finds each id in the source, casts the view to the
 * field's declared type and stores it on the target. unbind sets the same fields back to null.
 * Every click listener is a DebouncingOnClickListener, which drops repeat clicks that arrive in
 * quick succession before they reach target.onClick.
 */
package com.telvetia.pririlin.ui.trips.meetings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;

public class MeetingListActivity$$ViewBinder<T extends MeetingListActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The Finder abstracts where views are looked up, and source is the object searched.
     * findRequiredView fails when an id is absent from the layout, so each id in this method must
     * exist in every layout the activity inflates.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description only feeds the error message when the lookup or cast fails. It
        // names the field, and for clickable views also the method, so a layout mismatch is easy
        // to locate.
        view = finder.findRequiredView(source, R.id.toolbar_title_text, "field 'toolbarTitleText'");
        target.toolbarTitleText = finder.castView(view, R.id.toolbar_title_text, "field 'toolbarTitleText'");
        view = finder.findRequiredView(source, R.id.city_tab_layout, "field 'cityTabLayout'");
        target.cityTabLayout = finder.castView(view, R.id.city_tab_layout, "field 'cityTabLayout'");
        view = finder.findRequiredView(source, R.id.city_tab_linear_layout, "field 'cityTabLinearLayout'");
        target.cityTabLinearLayout = finder.castView(view, R.id.city_tab_linear_layout, "field 'cityTabLinearLayout'");
        view = finder.findRequiredView(source, R.id.search_box, "field 'searchBox'");
        target.searchBox = finder.castView(view, R.id.search_box, "field 'searchBox'");
        view = finder.findRequiredView(source, R.id.distance_drop_spinner, "field 'distanceSpinner'");
        target.distanceSpinner = finder.castView(view, R.id.distance_drop_spinner, "field 'distanceSpinner'");
        view = finder.findRequiredView(source, R.id.distance_drop_text, "field 'distance_drop_text'");
        target.distance_drop_text = finder.castView(view, R.id.distance_drop_text, "field 'distance_drop_text'");
        view = finder.findRequiredView(source, R.id.tv_no_meeting_have_been_planned_yet, "field 'tv_no_meeting_have_been_planned_yet'");
        target.tv_no_meeting_have_been_planned_yet = finder.castView(view, R.id.tv_no_meeting_have_been_planned_yet, "field 'tv_no_meeting_have_been_planned_yet'");
        view = finder.findRequiredView(source, R.id.distance_suffix, "field 'distance_suffix'");
        target.distance_suffix = finder.castView(view, R.id.distance_suffix, "field 'distance_suffix'");
        view = finder.findRequiredView(source, R.id.add_meeting_recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.add_meeting_recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.places_recycler_view, "field 'placeRecyclerView'");
        target.placeRecyclerView = finder.castView(view, R.id.places_recycler_view, "field 'placeRecyclerView'");
        // This view is both stored in a field and wired to onClick, which is why its description
        // names the field and the method together.
        view = finder.findRequiredView(source, R.id.cancel_button, "field 'cancel_button' and method 'onClick'");
        target.cancel_button = finder.castView(view, R.id.cancel_button, "field 'cancel_button'");
        // The listener captures the final target, so all three clickable views call the same
        // onClick, and that method tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.expanded_search_layout, "field 'searchExpandedLayout'");
        target.searchExpandedLayout = finder.castView(view, R.id.expanded_search_layout, "field 'searchExpandedLayout'");
        view = finder.findRequiredView(source, R.id.dropdown, "field 'dropdown'");
        target.dropdown = finder.castView(view, R.id.dropdown, "field 'dropdown'");
        view = finder.findRequiredView(source, R.id.cl_no_meeting_have_planned_yet, "field 'cl_no_meeting_have_planned_yet'");
        target.cl_no_meeting_have_planned_yet = finder.castView(view, R.id.cl_no_meeting_have_planned_yet, "field 'cl_no_meeting_have_planned_yet'");
        view = finder.findRequiredView(source, R.id.toolbar_right_btn, "field 'toolbarRightBtn'");
        target.toolbarRightBtn = finder.castView(view, R.id.toolbar_right_btn, "field 'toolbarRightBtn'");
        view = finder.findRequiredView(source, R.id.toolbar_map_btn, "field 'toolbar_map_btn' and method 'onClick'");
        target.toolbar_map_btn = finder.castView(view, R.id.toolbar_map_btn, "field 'toolbar_map_btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.map_btn, "field 'map_btn'");
        target.map_btn = finder.castView(view, R.id.map_btn, "field 'map_btn'");
        // The layout id up_arrow_btn is bound to the field toolbar_left_icon. The field name and
        // the id differ, so a search for one will not find the other.
        view = finder.findRequiredView(source, R.id.up_arrow_btn, "field 'toolbar_left_icon' and method 'onClick'");
        target.toolbar_left_icon = finder.castView(view, R.id.up_arrow_btn, "field 'toolbar_left_icon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.toast_view_location, "field 'toastPinView'");
        // No cast is needed here because the field is declared as a plain View.
        target.toastPinView = view;
        view = finder.findRequiredView(source, R.id.city_image, "field 'bgImage'");
        target.bgImage = finder.castView(view, R.id.city_image, "field 'bgImage'");
    }

    /**
     * Only the fields are cleared. The click listeners stay attached to the views, which still
     * hold a reference to the target through their anonymous classes.
     */
    @Override public void unbind(T target) {
        target.toolbarTitleText = null;
        target.cityTabLayout = null;
        target.cityTabLinearLayout = null;
        target.searchBox = null;
        target.distanceSpinner = null;
        target.distance_drop_text = null;
        target.tv_no_meeting_have_been_planned_yet = null;
        target.distance_suffix = null;
        target.recyclerView = null;
        target.placeRecyclerView = null;
        target.cancel_button = null;
        target.searchExpandedLayout = null;
        target.dropdown = null;
        target.cl_no_meeting_have_planned_yet = null;
        target.toolbarRightBtn = null;
        target.toolbar_map_btn = null;
        target.map_btn = null;
        target.toolbar_left_icon = null;
        target.toastPinView = null;
        target.bgImage = null;
    }
}
