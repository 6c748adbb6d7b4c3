/*
 * Binds AboutUsFragment's three view fields from a root view using ButterKnife's Finder, and
 * clears them on unbind. findRequiredView rejects a missing id and castView rejects a view of the
 * wrong type, and the quoted field name identifies which field failed.
 */
package com.telvetia.pririlin.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.telvetia.pririlin.R;

public class AboutUsFragment$$ViewBinder<T extends AboutUsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
        target.versionText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.version_text, "field 'versionText'"), R.id.version_text, "field 'versionText'");
        target.copyrightText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.body_text, "field 'copyrightText'"), R.id.body_text, "field 'copyrightText'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the fragment drop its view references once the view is gone.
        target.recyclerView = null;
        target.versionText = null;
        target.copyrightText = null;
    }
}
