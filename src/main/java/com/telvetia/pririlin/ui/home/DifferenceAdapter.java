/*
 * Supplies pager pages, each an image with a label, from a list of Difference items. Each page's
 * image is loaded by Glide, and its success or failure is reported through a HomeFragment
 * callback. instantiateItem inflates a page, fills it from the item at that position and adds it
 * to the container, and destroyItem removes it. The host is told about taps on each page and about
 * every image load result through the same callback object, which removeCallback clears.
 */
package com.telvetia.pririlin.ui.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.Difference;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.TermsAndConditionsDialog;
import com.telvetia.pririlin.utils.Logr;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DifferenceAdapter extends PagerAdapter implements View.OnClickListener {

    private Activity context;
    private List<Difference> differences;
    private LayoutInflater inflater;
    /**
     * Public fields that hold the views of the most recently instantiated page only. Each
     * instantiateItem call overwrites them.
     */
    public ImageView imageView;
    public CustomTextView imageOfferText;
    private Difference difference;
    /**
     * Created empty and only read when logging below.
     */
    private Map<Integer, Boolean> imagesMap = new HashMap<>();
    private final ProgressBar progressBar;
    private HomeFragment.OnImagesLoaded callback;

    /**
     * The list is kept by reference, so getCount follows later changes to it.
     */
    public DifferenceAdapter(Activity context, List<Difference> appList, ProgressBar progressBar, HomeFragment.OnImagesLoaded callback) {
        this.context = context;
        differences = appList;
        inflater = LayoutInflater.from(context);
        this.progressBar = progressBar;
        this.callback = callback;
    }

    /**
     * Clears the callback so later image-load results no longer reach the host. Page taps still
     * call it directly.
     */
    public void removeCallback() {
        this.callback = null;
    }

    @Override
    public int getCount() {
        return differences.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its root view, as returned by instantiateItem.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        View imageLayout = inflater.inflate(R.layout.image_item_layout, view, false);
        imageView = (ImageView) imageLayout.findViewById(R.id.imageHotel);
        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured when the page is created, so each tap reports the index
                // of its own item.
                callback.onImageClick(position);
            }
        });
        imageOfferText=(CustomTextView)imageLayout.findViewById(R.id.imageOffer);

        difference = differences.get(position);
        imageOfferText.setText(difference.getLabel());
        setImageUsingGlide(imageView, difference.getImage(), position);

        // Inserted at child index 0 rather than appended.
        view.addView(imageLayout, 0);

        return imageLayout;
    }

    private void openDifferenceLinkDialog(int position) {
        // The visible progress bar acts as a guard. While it shows, further calls open no second
        // dialog, and the dialog receives the bar to manage afterwards.
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            Difference difference = differences.get(position);
            TermsAndConditionsDialog dialog = new TermsAndConditionsDialog(context);
            dialog.createDialog(difference.getLink(), TermsAndConditionsDialog.DIFFERENCE_VIEW, progressBar);
        }
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    private void setImageUsingGlide(ImageView imageView, String url, final int position) {
        // Images are requested at 800 by 600, and the placeholder is shown until loading finishes.
        RequestOptions requestOptions = new RequestOptions()
                .override(800, 600)
                .placeholder(R.drawable.new_difference_image);
        Glide.with(context)
                .asBitmap()
                .load(url).apply(requestOptions)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        showForwardBackwardIcons(position, false);
                        // Returning false leaves Glide's default handling in place, so the target
                        // still receives the failure or the bitmap.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        showForwardBackwardIcons(position, true);
                        return false;
                    }
                })
                .into(imageView);

    }

    private void showForwardBackwardIcons(int position, boolean value) {
        // Every load result, success or failure, triggers one onImagesLoaded call, provided a
        // callback is still set.
        if (callback != null)
            callback.onImagesLoaded();
        Logr.e("Differntiator images size " + imagesMap.size() + " " + imagesMap.toString());
    }


}
