/*
 * Wires the views of MyPririLinFragment's inflated layout into its fields and clears them again.
 * bind looks up each id in the source view, failing if any id is missing, and casts each view to
 * its field's type. unbind nulls the same six fields so the fragment stops holding views once its
 * view is gone.
 */
package com.telvetia.pririlin.ui.user.myblackbook;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.telvetia.pririlin.R;

public class MyPririLinFragment$$ViewBinder<T extends MyPririLinFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup passes the field name, so a missing id or a wrong view type is reported
        // against the field it was meant for. holderView below needs no cast because its field is
        // a plain View.
        target.rvMyBookings = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_my_bookings,
                "field 'rvMyBookings'"), R.id.rv_my_bookings, "field 'rvMyBookings'");
        target.noDataView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.no_data_view,
                "field 'noDataView'"), R.id.no_data_view, "field 'noDataView'");
        target.stillImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.still_image,
                "field 'stillImage'"), R.id.still_image, "field 'stillImage'");
        target.holderView = (View) finder.findRequiredView(source, R.id.holder_view,
                "field 'holderView'");
        target.btn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btnNext,
                "field 'btn'"), R.id.btnNext, "field 'btn'");
        target.ip = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ip,
                "field 'ip'"), R.id.ip, "field 'ip'");
    }

    @Override
    public void unbind(T target) {
        target.rvMyBookings = null;
        target.noDataView = null;
        target.stillImage = null;
        target.holderView = null;
        target.btn = null;
        target.ip = null;
    }
}
