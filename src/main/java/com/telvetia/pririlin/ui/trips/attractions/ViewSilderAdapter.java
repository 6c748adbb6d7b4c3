/*
 * Backs a ViewPager of media pages built from a list of string maps; the "type" key makes a page a
 * photo when it is "photo" and a video with a play button for any other value. instantiateItem
 * inflates attraction_detail_pager_image, adds the page to the container and returns the view
 * itself as the page key. Images load through Glide: page 0 first shows thumbnailUrl and then its
 * own media, while later pages load their media directly. A failed load shows a placeholder with a
 * retry button, and a retry calls notifyDataSetChanged. Because getItemPosition returns
 * POSITION_NONE, that call destroys and rebuilds every page.
 */
package com.telvetia.pririlin.ui.trips.attractions;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.utils.Logr;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewSilderAdapter extends PagerAdapter {

    /**
     * Built once from the constructor's context and reused for every page.
     */
    private final LayoutInflater layoutInflater;
    /**
     * Each map is read for type, mediaURL, video_thumb_url and title; every map needs a type
     * entry, since instantiateItem calls equals on it.
     */
    private final ArrayList<HashMap<String, String>> images;
    /**
     * Used for Glide requests, resource strings and starting the video player; setoriginalImage
     * uses its application context instead.
     */
    private final Context context;
    /**
     * Loaded into page 0 before that page's own image, for both photo and video pages.
     */
    private String thumbnailUrl = "";
    private boolean shouldLoadThumnail = false;

    public ViewSilderAdapter( Context context, ArrayList<HashMap<String, String>> images, String thumbnailUrl, boolean shouldLoadThumnail) {
        this.context = context;
        this.images = images;
        this.layoutInflater = LayoutInflater.from(context);
        this.thumbnailUrl = thumbnailUrl;
        // True when the caller has a lite thumbnail: the first video page then keeps it rather than
        // loading its own still. Pages after the first always load their full image.
        this.shouldLoadThumnail = shouldLoadThumnail;
    }

    @Override
    public int getCount() {
        // One page per map, so an empty list gives a pager with no pages.
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the inflated page view itself
        // as its key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the page root to be a FrameLayout; any other root type would throw
        // ClassCastException here.
        container.removeView((FrameLayout) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged destroy and re-create each page,
        // which is how a retry restarts its loads; any data change therefore reloads all pages.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        View sView;
        ImageView iv;
        ImageView ivtemp;
        ImageView hotbBlankImg;
        ProgressBar progressBar;
        LinearLayout placeHolder;
        TextView placeholderText;
        TextView retryButton;

        // attachToRoot is false because the page is added to the container with addView below.
        sView = layoutInflater.inflate(R.layout.attraction_detail_pager_image, container, false);

        iv = sView.findViewById(R.id.iv_pageritem);
        ivtemp = sView.findViewById(R.id.iv_pageritemtemp);
        hotbBlankImg = sView.findViewById(R.id.hotel_blank_image);
        placeHolder = sView.findViewById(R.id.image_placeholder);
        progressBar = sView.findViewById(R.id.progress_bar);
        placeholderText = sView.findViewById(R.id.place_holder_text);
        retryButton = sView.findViewById(R.id.retry_button);
        // The comparison is case-sensitive, so any value other than exactly "photo" takes the
        // video branch.
        if (!images.get(position).get("type").equals("photo")) {

            hotbBlankImg.setImageResource(R.drawable.transparent_no_video_placeholder);
            ImageView playButton = sView.findViewById(R.id.iv_playbutton);
            // A video page shows video_thumb_url as its still; mediaURL goes only to the player
            // when the play button is tapped.
            setImageUsingPicassoForVideo(playButton, iv, placeHolder, placeholderText, progressBar, images.get(position).get("video_thumb_url"), position);
            // Rebuilds every page, not only this one; see getItemPosition.
            retryButton.setOnClickListener(view -> retryAgain());
            playButton.setOnClickListener(view -> {
                // The map is read when the button is tapped, so the player gets the title and
                // mediaURL held in the list at that moment.
                Intent intent = new Intent(context, ExoPlayerActivityJava.class);
                intent.putExtra("title", images.get(position).get("title"));
                intent.putExtra("VIDEOURI", images.get(position).get("mediaURL"));
                context.startActivity(intent);
            });
        } else {

            hotbBlankImg.setImageResource(R.drawable.transparent_no_image_placeholder);
            // Photo pages load mediaURL into iv; ivtemp is used only on page 0, to hold the
            // thumbnail.
            setImageUsingPicasso(ivtemp, iv, placeHolder, placeholderText, progressBar, images.get(position).get("mediaURL"), position);
            retryButton.setOnClickListener(view -> retryAgain());
        }

        // PagerAdapter needs the page added to the container before it is returned.
        container.addView(sView);
        return sView;
    }

    /**
     * Retries by making the pager rebuild every page, and each rebuilt page starts new Glide
     * requests.
     */
    private void retryAgain() {
        notifyDataSetChanged();
    }

    private void setImageUsingPicasso(ImageView ivtemp, ImageView iv, LinearLayout placeHolder, TextView placeholderText, ProgressBar progressBar, String imageUrl, int position) {

        // The spinner stays on until a listener hides it; on page 0 only setoriginalImage hides
        // it, because the thumbnail listener only logs.
        progressBar.setVisibility(View.VISIBLE);

        // Page 0 shows thumbnailUrl in ivtemp at once and loads the full image into iv after a
        // fixed delay.
        if (position == 0) {
            Logr.d("Recyclerview state : thumbnailurl loaded " + position + "," + thumbnailUrl);
            // skipMemoryCache makes the thumbnail come from disk or the network each time, never
            // from a copy held in memory.
            RequestOptions requestOptions = new RequestOptions()
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true);

            ivtemp.setVisibility(View.VISIBLE);

            Glide.with(context)
                    .load(thumbnailUrl)
                    .apply(requestOptions)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Logr.e("ImagesSliders5");
                            // Returning false from these listeners lets Glide go on to place the
                            // result or the error drawable in the target as usual.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Logr.e("ImagesSliders6");
                            return false;
                        }
                    })
                    .into(ivtemp);

            // Load the full image once the thumbnail has had time to show
            Handler handler = new Handler();
            // Runs 2000 ms later on the thread that created the Handler. It reads mediaURL from
            // the list again, which is the same value the caller passed as imageUrl.
            handler.postDelayed(() -> setoriginalImage(ivtemp, iv, progressBar, images.get(position).get("mediaURL"), position, placeHolder, placeholderText), 2000);

        } else {
            Logr.d("Recyclerview state : imageUrl from first else loaded " + position);
            // DiskCacheStrategy.RESOURCE keeps the decoded image on disk, so a rebuilt page can
            // reload it without fetching again.
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .priority(Priority.HIGH);

            Glide.with(context)
                    .load(imageUrl)
                    .apply(requestOptions)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // INVISIBLE keeps the image's space in the layout while the
                            // placeholder message is shown.
                            iv.setVisibility(View.INVISIBLE);
                            showPlaceholder(placeHolder, placeholderText);
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Logr.d("Recyclerview state : imageUrl from fetch success loaded " + position + "," + imageUrl);
                            iv.setVisibility(View.VISIBLE);
                            placeHolder.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(iv);

            Logr.d("Recyclerview state : imageUrl from else loaded " + position);
        }
    }

    private void setImageUsingPicassoForVideo(ImageView playButton, ImageView iv, LinearLayout placeHolder, TextView placeholderText, ProgressBar progressBar, String imageUrl, int position) {
        progressBar.setVisibility(View.VISIBLE);
        // On page 0 of a video, thumbnailUrl is loaded into iv first; the video's own still
        // follows only when shouldLoadThumnail is false.
        if (position == 0) {
            Logr.d("Recyclerview state : thumbnailurl loaded " + position + "," + thumbnailUrl);
            Glide.with(context)
                    .load(thumbnailUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // A failed thumbnail hides the play button; if the still below is also
                            // requested, its listener can show the button again.
                            progressBar.setVisibility(View.GONE);
                            playButton.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            playButton.setVisibility(View.VISIBLE);
                            return false;
                        }
                    })
                    .into(iv);

            // When true, the thumbnail set above remains the page image, and its listener alone
            // controls the spinner and the play button.
            if(!shouldLoadThumnail)
            {
                Logr.d("Recyclerview state : imageUrl from fetch loaded " + position + "," + imageUrl);
                RequestOptions requestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .priority(Priority.NORMAL);

                // This request targets the same iv as the thumbnail request, so Glide clears the
                // thumbnail request and this load replaces it.
                Glide.with(context)
                        .load(imageUrl)
                        .apply(requestOptions)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                iv.setVisibility(View.INVISIBLE);
                                showPlaceholderForVideo(placeHolder, placeholderText);
                                playButton.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                Logr.d("Recyclerview state : imageUrl from fetch success loaded " + position + "," + imageUrl);

                                try
                                {
                                    // Once the still is ready, a second load of the same URL goes
                                    // into iv with no options or listener; any exception it raises
                                    // is printed, and the visibility changes below still run.
                                    Glide
                                            .with(context)
                                            .load(imageUrl)
                                            .into(iv);
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }

                                iv.setVisibility(View.VISIBLE);
                                placeHolder.setVisibility(View.GONE);
                                playButton.setVisibility(View.VISIBLE);
                                return false;
                            }
                        })
                        .into(iv);
            }
        } else {
            Logr.d("Recyclerview state : imageUrl from first else loaded " + position);

            // Later video stills load at HIGH priority, as later photo pages do, while the still
            // on page 0 uses NORMAL.
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .priority(Priority.HIGH);

            Glide.with(context)
                    .load(imageUrl)
                    .apply(requestOptions)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            iv.setVisibility(View.INVISIBLE);
                            showPlaceholderForVideo(placeHolder, placeholderText);
                            progressBar.setVisibility(View.GONE);
                            playButton.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Logr.d("Recyclerview state : imageUrl from fetch success loaded " + position + "," + imageUrl);
                            iv.setVisibility(View.VISIBLE);
                            placeHolder.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            playButton.setVisibility(View.VISIBLE);
                            return false;
                        }
                    })
                    .into(iv);
            Logr.d("Recyclerview state : imageUrl from else loaded " + position);
        }
    }

    /**
     * Second stage for photo page 0. iv is made visible before the request starts. On success,
     * ivtemp with the thumbnail is set GONE and the spinner is hidden; on failure, both image
     * views turn INVISIBLE and the photo placeholder appears.
     */
    private void setoriginalImage(ImageView imageViewtemp, ImageView iv, ProgressBar progressBar, String imageUrl, int position, LinearLayout placeHolder, TextView placeholderText) {
        iv.setVisibility(View.VISIBLE);

        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .priority(Priority.NORMAL);

        // With the application context, Glide ties this delayed request to the application's
        // lifecycle rather than the activity's, so stopping the activity does not pause or clear
        // it.
        Glide.with(context.getApplicationContext())
                .load(imageUrl)
                .apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        iv.setVisibility(View.INVISIBLE);
                        imageViewtemp.setVisibility(View.INVISIBLE);
                        showPlaceholder(placeHolder, placeholderText);
                        Logr.e("ImagesSliders8");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        imageViewtemp.setVisibility(View.GONE);
                        iv.setVisibility(View.VISIBLE);
                        placeHolder.setVisibility(View.GONE);
                        Logr.e("ImagesSliders9");
                        return false;
                    }
                })
                .into(iv);
    }

    /**
     * The placeholder becomes visible even when context is null; only its message is then left
     * unset.
     */
    private void showPlaceholder(LinearLayout placeHolder, TextView placeHolderText) {
        placeHolder.setVisibility(View.VISIBLE);

        if (context != null) {
              placeHolderText.setText(context.getString(R.string.no_attraction_image));

        }
    }
    /**
     * Works like showPlaceholder but sets the no_attraction_video message.
     */
    private void showPlaceholderForVideo(LinearLayout placeHolder, TextView placeHolderText) {
        placeHolder.setVisibility(View.VISIBLE);

        if (context != null) {
            placeHolderText.setText(context.getString(R.string.no_attraction_video));
        }
    }

    /**
     * Changes only which path later page-0 video loads take; pages already built keep theirs until
     * the next rebuild, such as a retry or a data change.
     */
    public void loadThumbnail(boolean shouldLoadThumnail) {
        this.shouldLoadThumnail = shouldLoadThumnail;

    }
}
