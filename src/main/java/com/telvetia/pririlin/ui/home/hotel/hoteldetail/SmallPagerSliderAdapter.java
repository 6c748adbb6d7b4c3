/*
 * Pages through a hotel's images, with one inflated page per image. instantiateItem adds the page
 * to the container and returns that same view; this is why isViewFromObject compares by identity
 * and destroyItem removes the object itself. Picasso loads each image, fitted and centre-cropped,
 * with a transparent placeholder. On success the image is shown and the placeholder layout hidden;
 * on failure the image is hidden and the placeholder layout shown.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;
import com.telvetia.pririlin.interfaces.OnListItemClick;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SmallPagerSliderAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<HotelDetailResponse.Image> images;
    private OnListItemClick.OnItemClickCallback onItemClickCallback;

    public SmallPagerSliderAdapter(Context context, List<HotelDetailResponse.Image> images) {
        this.context = context;
        this.images = images;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = layoutInflater.inflate(R.layout.hotel_detail_pager_image, container, false);

        ImageView iv_Image = itemView.findViewById(R.id.iv_pageritem);

        ConstraintLayout placeholderLayout = itemView.findViewById(R.id.image_placeholder);
        // The URL is taken from images at the same index that getCount uses to size the pager.
        setImageUsingPicasso(iv_Image, placeholderLayout, images.get(position).getUrl());
        container.addView(itemView);

        return itemView;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page root is cast to FrameLayout, so the page layout's root view must be a
        // FrameLayout or this cast fails.
        container.removeView((FrameLayout) object);
    }


    public void setOnclickListener(OnListItemClick.OnItemClickCallback onclickListener) {
        this.onItemClickCallback = onclickListener;
    }

    /**
     * context is cast to Activity to read the display metrics, so the adapter must be constructed
     * with an Activity.
     */
    private void setImageUsingPicasso(final ImageView image, final ConstraintLayout placeholderLayout, String imageUrl) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);


        Picasso.get()
                .load(imageUrl)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.image_placeholder_transparent)
                .into(image, new Callback() {

                    @Override
                    public void onSuccess() {
                        image.setVisibility(View.VISIBLE);
                        placeholderLayout.setVisibility(View.GONE);

                    }

                    @Override
                    public void onError(Exception ex) {
                        image.setVisibility(View.GONE);
                        placeholderLayout.setVisibility(View.VISIBLE);

                    }

                });

    }


}
