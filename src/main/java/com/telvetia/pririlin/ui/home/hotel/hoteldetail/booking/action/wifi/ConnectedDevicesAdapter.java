/*
 * Shows a list of device name strings in a RecyclerView, one single_device_item row per name. Each
 * ViewHolder2 binds its views through ButterKnife and gets the same click listener, so the
 * listener receives the clicked row view and must work out the item from it.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.action.wifi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.prefs.SearchContext;

import java.util.List;

public class ConnectedDevicesAdapter extends RecyclerView.Adapter<ConnectedDevicesAdapter.ViewHolder2> {

    private List<String> items;
    private Context context;
    private SearchContext searchContext;
    private View.OnClickListener onClickListener;

    public ConnectedDevicesAdapter(List<String> items, Context context,View.OnClickListener onClickListener) {
        this.items = items;
        this.context = context;
        searchContext = new SearchContext(context);
        this.onClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        // items must not be null. The adapter keeps the caller's list itself, so later changes to
        // that list only show after a notify call.
        return items.size();
    }

    @Override
    public ConnectedDevicesAdapter.ViewHolder2 onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_device_item, viewGroup, false);
        return new ConnectedDevicesAdapter.ViewHolder2(view);
    }
    @Override
    public void onBindViewHolder(ConnectedDevicesAdapter.ViewHolder2 viewHolder2, int i) {
        String deviceName = items.get(i);
        viewHolder2.tvDevice.setText(deviceName);
    }
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_device)
        TextView tvDevice;
        @Bind(R.id.print_image)
        ImageView printImage;
        public ViewHolder2(final View view) {
            super(view);
                ButterKnife.bind(this, view);
            view.setOnClickListener(onClickListener);

        }
    }

    /**
     * Returns the default type, so every row uses the one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
