/*
 * Wires the destination-search screen's views into DestinationAutoSuggestActivity's fields after
 * its layout is set. The activity's onCreate calls ButterKnife.bind, which reaches bind here. It
 * looks up each view by id, casts it to the field's type and assigns it. The back icon and the
 * clear-search icon both get click listeners that forward the clicked view to the single
 * onViewClicked method, which tells them apart by id.
 */
package com.telvetia.pririlin.ui.trips.createTripsModule;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;

public class DestinationAutoSuggestActivity$$ViewBinder<T extends com.telvetia.pririlin.ui.trips.createTripsModule.DestinationAutoSuggestActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception naming the field when the id is absent from the
        // layout, so every id here must exist in activity_destination_auto_suggest.
        view = finder.findRequiredView(source, R.id.toolbar_title_text, "field 'toolbarTitleText'");
        target.toolbarTitleText = finder.castView(view, R.id.toolbar_title_text, "field 'toolbarTitleText'");
        view = finder.findRequiredView(source, R.id.toolbar_left_icon, "field 'toolbarLeftIcon' and method 'onViewClicked'");
        target.toolbarLeftIcon = finder.castView(view, R.id.toolbar_left_icon, "field 'toolbarLeftIcon'");
        // DebouncingOnClickListener drops clicks that arrive right after one it has just handled,
        // so a double tap on back or clear runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar_layout, "field 'toolbarLayout'");
        target.toolbarLayout = finder.castView(view, R.id.toolbar_layout, "field 'toolbarLayout'");
        view = finder.findRequiredView(source, R.id.ic_search, "field 'icSearch'");
        target.icSearch = finder.castView(view, R.id.ic_search, "field 'icSearch'");
        view = finder.findRequiredView(source, R.id.input_search, "field 'inputSearch'");
        target.inputSearch = finder.castView(view, R.id.input_search, "field 'inputSearch'");
        view = finder.findRequiredView(source, R.id.clear_search, "field 'clearSearch' and method 'onViewClicked'");
        target.clearSearch = finder.castView(view, R.id.clear_search, "field 'clearSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
        target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
        view = finder.findRequiredView(source, R.id.list_view_search, "field 'listViewSearch'");
        target.listViewSearch = finder.castView(view, R.id.list_view_search, "field 'listViewSearch'");
    }

    @Override
    public void unbind(T target) {
        // Clears each field assigned in bind so the views are no longer held through the target.
        target.toolbarTitleText = null;
        target.toolbarLeftIcon = null;
        target.toolbarLayout = null;
        target.icSearch = null;
        target.inputSearch = null;
        target.clearSearch = null;
        target.searchLayout = null;
        target.listViewSearch = null;
    }
}
