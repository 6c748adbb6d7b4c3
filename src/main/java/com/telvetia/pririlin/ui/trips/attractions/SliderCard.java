/*
 * Holds one slider card's image and placeholder views and loads pictures into them in two ways.
 * setImageView loads a URL with Glide, showing image_placeholder while it loads and
 * image_not_available if it fails. setContent decodes a drawable resource at the card's size
 * through DecodeBitmapTask, which hands the bitmap to onPostExecuted; the first call waits for a
 * layout pass to learn that size. clearContent cancels the current decode. setImageViewImageHolder
 * cancels any Picasso request on the image and shows the placeholder.
 */
package com.telvetia.pririlin.ui.trips.attractions;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telvetia.pririlin.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;

public class SliderCard extends RecyclerView.ViewHolder implements DecodeBitmapTask.Listener {
    public final ImageView imageView;
    public  final ConstraintLayout placeholderLayout;

    /**
     * Static, so the size measured for the first card is reused by every later card; 0 means the
     * size has not been measured yet.
     */
    private static int viewWidth;
    private static int viewHeight;
    /**
     * Only the most recent decode is kept here, so clearContent can cancel only that one.
     */
    private DecodeBitmapTask task;

    public SliderCard(View view) {
        super(view);
        imageView = view.findViewById(R.id.image);
        placeholderLayout = view.findViewById(R.id.image_placeholder);
    }

    private void loadBitmap(int res) {
        task = new DecodeBitmapTask(itemView.getResources(), res, viewWidth, viewHeight, this);
        task.execute();
    }

    void clearContent() {
        if (task != null) {
            task.cancel(true);
        }
    }



    void setContent(final int res) {
        if (viewWidth == 0) {
            itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed on the first callback, so the decode starts once and not on every
                    // later layout pass.
                    itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    viewWidth = itemView.getWidth();
                    viewHeight = itemView.getHeight();

                    loadBitmap(res);
                }
            });
        } else {
            loadBitmap(res);
        }
    }

    @Override
    public void onPostExecuted(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
    void setImageView(String imageUrl, String id, ImageView image, ConstraintLayout placeHolder) {

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_not_available);

        // Glide ties the request to the given view, so a later load into the same view replaces
        // this one.
        Glide.with(image.getContext())
                .load(imageUrl)
                .apply(requestOptions)
                .into(image);
    }

    public void setImageViewImageHolder() {
        // Cancelling first stops a pending Picasso load from later overwriting the placeholder set
        // below.
        Picasso.get()
                .cancelRequest(imageView);
        imageView.setImageResource(R.drawable.image_placeholder);

    }
}
