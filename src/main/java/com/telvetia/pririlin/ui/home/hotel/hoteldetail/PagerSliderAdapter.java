/*
 * Pager adapter that turns each image entry into one zoomable page. instantiateItem inflates the
 * page layout, starts a Picasso load of that entry's URL into the PhotoView, adds the page to the
 * container and returns the page view itself as the page key. isViewFromObject matches that key by
 * identity, and destroyItem removes the same view. The load callback switches between the photo
 * and a placeholder layout depending on whether the image loaded.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;
import com.telvetia.pririlin.interfaces.OnListItemClick;
import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PagerSliderAdapter extends PagerAdapter {

    /**
     * Must be an Activity, because setImageUsingPicasso casts it to reach the window's display.
     */
    private Context context;
    private LayoutInflater layoutInflater;
    private List<HotelDetailResponse.Image> images ;
    private OnListItemClick.OnItemClickCallback onItemClickCallback;

    /**
     * constructor
     * @param context
     * @param  images
     */
    public PagerSliderAdapter(Context context, List<HotelDetailResponse.Image> images){
        this.context = context;
        this.images = images;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Read from the stored list on every call.
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated without attaching, so the view is added exactly once below and can then be
        // returned as the page key.
        View v = layoutInflater.inflate(R.layout.inflate_pager_item,container,false);
        PhotoView imageView = v.findViewById(R.id.iv_pageritem);
        ConstraintLayout placeholderLayout = v.findViewById(R.id.image_placeholder);
        setImageUsingPicasso(imageView, placeholderLayout,images.get(position).getUrl());
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The root of the page layout must be a RelativeLayout, or this cast throws
        // ClassCastException.
        container.removeView((RelativeLayout)object);
    }

    private void setImageUsingPicasso(PhotoView iv_pageritem, ConstraintLayout placeholderLayout, String url ) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Gets the display metrics of the device.
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The transparent placeholder shows while the image loads. On success the placeholder
        // layout is hidden; on error the photo view is hidden and the placeholder layout is shown
        // instead.
        Picasso.get()
                .load(url)

                .placeholder(R.drawable.image_placeholder_transparent)
                .into(iv_pageritem, new Callback() {
                    @Override
                    public void onSuccess() {
                        iv_pageritem.setVisibility(View.VISIBLE);
                        placeholderLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        iv_pageritem.setVisibility(View.GONE);
                        placeholderLayout.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * This method is used for onItemClickListener
     * @param onItemClickCallback
     */
    public void setOnclickListener(OnListItemClick.OnItemClickCallback onItemClickCallback) {
        this.onItemClickCallback = onItemClickCallback;
    }
}
