/*
 * Binds one row of the transport list. bind finds the icon, name, description and install button
 * views by id in the row view, casts each to its widget type and assigns it to the matching
 * ViewHolder field; unbind nulls all four fields. The ViewHolder constructor calls
 * ButterKnife.bind, so these fields are set before the adapter reads them.
 */
package com.telvetia.pririlin.ui.common.bottomsheet;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvetia.pririlin.R;

public class MyRecyclerViewAdapter$ViewHolder$$ViewBinder<T extends MyRecyclerViewAdapter.ViewHolder>
          implements ButterKnife.ViewBinder<T> {
  public MyRecyclerViewAdapter$ViewHolder$$ViewBinder() {
  }

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.transportIcon = (ImageView)finder.castView((View)finder.
              findRequiredView(source, R.id.img_transport_icon, "field 'transportIcon'"), R.id.img_transport_icon, "field 'transportIcon'");
    target.tvTransport = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_transport, "field 'tvTransport'"), R.id.tv_transport, "field 'tvTransport'");
    target.tvDes = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_des, "field 'tvDes'"), R.id.tv_des, "field 'tvDes'");
    target.btInstall = (Button)finder.castView((View)finder.findRequiredView(source, R.id.install, "field 'btInstall'"), R.id.install, "field 'btInstall'");
  }

  @Override
  public void unbind(T target) {
    target.transportIcon = null;
    target.tvTransport = null;
    target.tvDes = null;
    target.btInstall = null;
  }
}
