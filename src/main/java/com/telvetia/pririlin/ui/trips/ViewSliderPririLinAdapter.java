/*
 * Pager adapter showing one city image per page from maps keyed "city_image_url" and
 * "trip_status". Each page inflates an image view, and Picasso loads the URL into it with a
 * placeholder, blurred when requested at construction. Pages whose status is "past" get a sepia
 * filter; all other pages show the image unfiltered.
 */
package com.telvetia.pririlin.ui.trips;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.utils.ColorFilterUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

class ViewSliderPririLinAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<HashMap<String, String>> images;
    private boolean shouldBlurImage;

    public ViewSliderPririLinAdapter(Context context, ArrayList<HashMap<String, String>> images, boolean shouldBlurImage) {
        this.context = context;
        this.images = images;
        this.layoutInflater = LayoutInflater.from(context);
        this.shouldBlurImage = shouldBlurImage;
    }

    private void setMonoChromeImage(ImageView imageView) {
        imageView.setColorFilter(ColorFilterUtils.setSepiaColorFilter());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Assumes the root of hotel_detail_pager_image is a FrameLayout.
        container.removeView((FrameLayout) object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = layoutInflater.inflate(R.layout.hotel_detail_pager_image, container, false);
        ImageView imageView;
        imageView = view.findViewById(R.id.iv_pageritem);
        // Blurred city image when requested, otherwise the plain one
        (shouldBlurImage
                ? Picasso.get().load(images.get(position).get("city_image_url")).transform(new jp.wasabeef.picasso.transformations.BlurTransformation(context, 15, 1))
                : Picasso.get().load(images.get(position).get("city_image_url")))
                .placeholder(R.drawable.bb_background_new).into(imageView);
        // equals is called on the status value, so every map must hold a "trip_status" entry.
        if (!images.get(position).get("trip_status").equals("past")) {
            imageView.clearColorFilter();
        } else {
            // Only a status of exactly "past" reaches this branch.
            setMonoChromeImage(imageView);
        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is enough.
        return view == object;
    }
}
