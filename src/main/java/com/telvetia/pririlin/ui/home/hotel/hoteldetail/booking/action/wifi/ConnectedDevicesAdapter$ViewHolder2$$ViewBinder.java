/*
 * Generated ButterKnife binder for ConnectedDevicesAdapter.ViewHolder2: bind looks up the
 * print_image and tv_device views in the row and assigns them to the holder's fields, and unbind
 * clears both.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.action.wifi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvetia.pririlin.R;

public class ConnectedDevicesAdapter$ViewHolder2$$ViewBinder<T extends ConnectedDevicesAdapter.ViewHolder2> implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView throws if either id is missing from the inflated layout.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.printImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.print_image, "field 'printImage'"), R.id.print_image, "field 'printImage'");
        target.tvDevice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_device, "field 'tvDevice'"), R.id.tv_device, "field 'tvDevice'");
    }

    @Override
    public void unbind(T target) {
        target.printImage = null;
        target.tvDevice = null;
    }
}
