/*
 * Draws custom Google Maps icons for attraction markers and clusters by inflating a layout,
 * rendering it to a bitmap and setting that bitmap as the marker icon. Each item's data arrives as
 * a JSON snippet that is parsed into a PointOfInterest, and a placeholder icon is set at once.
 * When Picasso later finishes loading a thumbnail, an AsyncTask allocates a fresh bitmap, then
 * redraws the inflated view on the main thread and swaps the icon on the live marker found through
 * the cluster manager's renderer. Along the way, the ClusterMarkerRenderExpand callback is told
 * whether each attraction counts as marked, and ClusterExpandedStatus scans a set of clusters off
 * the main thread to report the first marked attraction.
 */
package com.telvetia.pririlin.ui.trips.mapattractions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.attraction.AttractionResponse;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.Logr;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.algo.StaticCluster;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Set;

public class ClusterMarkerRenderer extends DefaultClusterRenderer<MarkerClusterItem> implements GoogleMap.OnCameraIdleListener {

    private ClusterManager<MarkerClusterItem> clusterManager;
    private Context context;
    /**
     * Receives every onClusterExpanded notification from the render paths and from
     * ClusterExpandedStatus.
     */
    private MapAttractionClusterActivity.ClusterMarkerRenderExpand clusterMarkerRenderExpand;
    /**
     * When true, onClusterRendered re-reports each marked attraction in a newly rendered cluster
     * with false.
     */
    private boolean attractionMarkerPresentOrNot = false;
    /**
     * Shared between onBeforeClusterRendered and its Picasso callback: reset to false before
     * loading, set to true on success, then checked to decide whether to draw the placeholder
     * icon.
     */
    private boolean isClusterImageLoaded;

    public ClusterMarkerRenderer(Context context, GoogleMap googleMap, ClusterManager<MarkerClusterItem> clusterManager, MapAttractionClusterActivity.ClusterMarkerRenderExpand clusterMarkerRenderExpand, boolean attractionMarkerPresentOrNot) {
        super(context, googleMap, clusterManager);
        this.context = context;
        this.clusterManager = clusterManager;
        this.clusterMarkerRenderExpand = clusterMarkerRenderExpand;
        this.attractionMarkerPresentOrNot = attractionMarkerPresentOrNot;
    }

    /**
     * Converts dp to whole pixels with the density capped at 2, so icons don't grow past the 2x
     * size on denser screens; e.g. density 3.0 and 36 dp give 36 * 2 + 0.5 = 72.5, truncated to
     * 72.
     */
    private static int getPixelsFromDp(Context context, float dp) {
        float scaleFactor = context.getResources().getDisplayMetrics().density;
        if (scaleFactor > 2) {
            scaleFactor = 2;
        }
        return (int) (dp * scaleFactor + 0.5f);
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<MarkerClusterItem> cluster) {
        // Groups of one or two items are drawn as individual markers; only groups of three or more
        // become a cluster icon.
        return cluster.getSize() > 2;
    }

    @Override
    protected void onBeforeClusterItemRendered(MarkerClusterItem item, final MarkerOptions markerOptions) {
        AttractionResponse.PointOfInterest pointOfInterestMarker;
        // The snippet must hold a PointOfInterest JSON; parsing happens on every render, and a
        // null result would fail at the next line.
        pointOfInterestMarker = new Gson().fromJson(markerOptions.getSnippet(), AttractionResponse.PointOfInterest.class);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customMarkerView = inflater.inflate(R.layout.map_attraction_marker, null);
        ImageView imageView = customMarkerView.findViewById(R.id.img_attraction);
        TextView placeHolderText = customMarkerView.findViewById(R.id.placeholderText);
        // Red border for marked attractions, black for unmarked ones with a non-empty itinerary,
        // white for the rest.
        if (!pointOfInterestMarker.isMarkedAttraction()) {
            if (pointOfInterestMarker.getItinerary() != null && !pointOfInterestMarker.getItinerary().isEmpty()) {
                imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.black_round_border_background));
                if (pointOfInterestMarker.isMarkedAttraction()) {
                    clusterMarkerRenderExpand.onClusterExpanded(true, pointOfInterestMarker);
                } else {
                    clusterMarkerRenderExpand.onClusterExpanded(false, pointOfInterestMarker);
                }
            } else {
                imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.white_round_border_background));
                if (pointOfInterestMarker.isMarkedAttraction()) {
                    clusterMarkerRenderExpand.onClusterExpanded(true, pointOfInterestMarker);
                } else {
                    clusterMarkerRenderExpand.onClusterExpanded(false, pointOfInterestMarker);
                }
            }
        } else {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.red_round_border_background));
            clusterMarkerRenderExpand.onClusterExpanded(true, pointOfInterestMarker);
        }

        // The view is never attached to a window, so it must be measured and laid out by hand
        // before it can be drawn to a bitmap.
        customMarkerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        customMarkerView.layout(0, 0, customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight());
        customMarkerView.buildDrawingCache();
        String thumbnailUrl = pointOfInterestMarker.getThumbnail_url();

        // With no thumbnail URL, only the synchronous icon below is used and the view keeps its
        // layout's default image.
        if (thumbnailUrl != null) {
            Picasso.get().load(thumbnailUrl).centerCrop()
                    .resize((int) context.getResources().getDimension(R.dimen.margin_70),
                            (int) context.getResources().getDimension(R.dimen.margin_70))
                    .placeholder(R.drawable.image_placeholder).error(R.drawable.image_not_available_wt).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    // Once the image is in the ImageView, the view is redrawn asynchronously and
                    // replaces the icon already set on the marker.
                    placeHolderText.setVisibility(View.GONE);
                    try {
                        showMarker(customMarkerView, item);
                    } catch (Exception ex) {
                    }
                }

                @Override
                public void onError(Exception e) {
                    placeHolderText.setVisibility(View.VISIBLE);
                }
            });
        }
        // This synchronous bitmap is the icon the marker first appears with, drawn before Picasso
        // has delivered the thumbnail.
        Bitmap returnedBitmap = Bitmap.createBitmap(customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // SRC_IN keeps the destination alpha, so on the fresh transparent bitmap this leaves it
        // transparent, and the view drawn next fills it.
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
        Drawable drawable = customMarkerView.getBackground();
        if (drawable != null)
            drawable.draw(canvas);
        customMarkerView.draw(canvas);
        // Centres the round icon on the map position instead of the default bottom-centre anchor.
        markerOptions.anchor(0.5F, 0.5F);

        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(returnedBitmap));
    }

    @Override
    protected void onBeforeClusterRendered(final Cluster<MarkerClusterItem> cluster, final MarkerOptions markerOptions) {
        // Sets a plain circle icon first, so the options always carry an icon; the placeholder
        // branch below overwrites it.
        IconGenerator iconGenerator = new IconGenerator(context); // custom iconGenerator
        Drawable dt = context.getResources().getDrawable(R.drawable.unchecked_circle);
        iconGenerator.setBackground(dt);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon()));
        ArrayList<MarkerClusterItem> markerZero = new ArrayList<>(cluster.getItems());
        int clusterSize = markerZero.size();
        boolean clusterExpandedOrNot = false;
        String thumbnailUrl = null;
        AttractionResponse.PointOfInterest pointOfInterestCluster = null;

        // Parses items in order and reports each one with false, stopping at the first with a
        // non-empty thumbnail; if none has one, thumbnailUrl is left as the last item's value.
        for (MarkerClusterItem clusterItem : markerZero) {
            pointOfInterestCluster = new Gson().fromJson(clusterItem.getSnippet(), AttractionResponse.PointOfInterest.class);
            thumbnailUrl = pointOfInterestCluster.getThumbnail_url();
            if (pointOfInterestCluster.isMarkedAttraction()) {
                clusterExpandedOrNot = false;
            } else {
                clusterExpandedOrNot = false;
            }
            clusterMarkerRenderExpand.onClusterExpanded(clusterExpandedOrNot, pointOfInterestCluster);
            if (thumbnailUrl != null && !thumbnailUrl.isEmpty()) {
                break;
            }
        }


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customMarkerView = inflater.inflate(R.layout.map_cluster_marker, null);
        ImageView imageView = customMarkerView.findViewById(R.id.img_cluster);
        TextView size = customMarkerView.findViewById(R.id.tv_attraction_count);
        TextView placeHolderText = customMarkerView.findViewById(R.id.placeholderText);
        size.setText(ConvertNumerials.numerialConversion(context, String.valueOf(clusterSize)));
        float scale = 0.0f;
        // Icon size in dp grows with the count and is capped at 77; e.g. 25 items give 39 + 2 *
        // (25 / 10) = 39 + 2 * 2 = 43, and 250 give 57 + 4 * 2 = 65.
        if (clusterSize < 2) {
            scale = 34.0f;
        } else if (clusterSize < 5) {
            scale = 36.0f;
        } else if (clusterSize < 10) {
            scale = 39.0f;
        } else if (clusterSize < 100) {
            // clusterSize / 10 is integer division, so Math.floor has no further effect; 99 items
            // give 39 + 18 = 57.
            scale = (float) (39 + (2 * Math.floor(clusterSize / 10)));
            if (scale > 77) {
                scale = 77;
            }
        } else {
            // From 500 items on, this reaches or passes 77 and is capped; e.g. 1000 gives 97,
            // which becomes 77.
            scale = (float) (57 + (4 * Math.floor(clusterSize / 100)));
            if (scale > 77) {
                scale = 77;
            }
        }
        int imageSize = getPixelsFromDp(context, scale);
        // the cluster size is read back from this title once the thumbnail has loaded
        markerOptions.title("Cluster:" + clusterSize);
        // If Picasso serves the image from its memory cache, the success callback can run inside
        // into() and set this to true before the check below.
        isClusterImageLoaded = false;
        if (thumbnailUrl != null && !thumbnailUrl.isEmpty()) {
            Picasso.get().load(thumbnailUrl).resize(imageSize, imageSize)
                    .placeholder(R.drawable.image_placeholder).error(R.drawable.image_not_available_wt).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    isClusterImageLoaded = true;
                    placeHolderText.setVisibility(View.GONE);
                    // Re-measures and redraws only after a 10 ms delay on the calling thread's
                    // looper, then hands the view to showCluster with the count parsed from the
                    // title.
                    new Handler().postDelayed(() -> {
                        customMarkerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                        customMarkerView.layout(0, 0, customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight());
                        customMarkerView.buildDrawingCache();
                        String title = markerOptions.getTitle();
                        int clusterSize = Integer.parseInt(title.split(":")[1]);
                        try {
                            showCluster(customMarkerView, cluster, clusterSize);
                        } catch (Exception ex) {
                        }
                    }, 10);
                }

                @Override
                public void onError(Exception e) {
                    placeHolderText.setVisibility(View.VISIBLE);
                }
            });
        }
        // Runs when the thumbnail has not already loaded, including when there is no URL: the
        // scaled placeholder is drawn at imageSize, and that bitmap becomes the icon.
        if (!isClusterImageLoaded) {
            BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.image_placeholder);
            Bitmap placeholderBitmap = drawable.getBitmap();
            placeholderBitmap = Bitmap.createScaledBitmap(placeholderBitmap, imageSize, imageSize, false);
            // Forces the image to the computed square size so the measured view reflects the
            // cluster's count-based size.
            imageView.setLayoutParams(new ConstraintLayout.LayoutParams(imageSize, imageSize));
            imageView.setImageBitmap(placeholderBitmap);
            customMarkerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            customMarkerView.layout(0, 0, customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight());
            customMarkerView.buildDrawingCache();
            Bitmap returnedBitmap = Bitmap.createBitmap(customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnedBitmap);
            canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
            Drawable markerBackground = customMarkerView.getBackground();
            if (markerBackground != null)
                markerBackground.draw(canvas);
            customMarkerView.draw(canvas);
            // Larger clusters get a slightly lower z-index, so smaller ones draw on top; e.g. 3
            // items give 1000 - 0.003 = 999.997, and 1000 or more get 1.
            if (clusterSize < 1000)
                markerOptions.zIndex(1000 - (clusterSize / 1000F));
            else
                markerOptions.zIndex(1F);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(returnedBitmap));
        }
    }

    /**
     * The third parameter carries the cluster's item count, which ShowClusterBitmapTask uses for
     * its z-index rule.
     */
    private void showCluster(View customMarkerView, Cluster<MarkerClusterItem> cluster, int scale) {
        // The bitmap is square, with both sides set to the view's measured height.
        int imageDimens = customMarkerView.getMeasuredHeight();
        new ShowClusterBitmapTask(imageDimens, customMarkerView, cluster, scale).execute();
    }


    @Override
    protected void onClusterRendered(Cluster<MarkerClusterItem> cluster, Marker marker) {
        super.onClusterRendered(cluster, marker);
        if (attractionMarkerPresentOrNot) {
            for (MarkerClusterItem item : cluster.getItems()) {
                Logr.i("ClusterMarkerRender : " + item.getSnippet() + ", title : " + item.getTitle());
                AttractionResponse.PointOfInterest pointOfInterestMarker1 = new Gson().fromJson(item.getSnippet(), AttractionResponse.PointOfInterest.class);
                if (pointOfInterestMarker1.isMarkedAttraction()) {
                    clusterMarkerRenderExpand.onClusterExpanded(false, pointOfInterestMarker1);
                }
            }
        }

    }

    @Override
    public void onCameraIdle() {

    }


    /**
     * Redraws a single marker's view into a square bitmap of its measured height once its
     * thumbnail has loaded.
     */
    private void showMarker(View customMarkerView, MarkerClusterItem item) {
        int imageDimens = customMarkerView.getMeasuredHeight();
        new ShowMarkerBitmapTask(imageDimens, customMarkerView, item).execute();
    }

    /**
     * Allocates the bitmap in the background, but draws the view in onPostExecute on the main
     * thread, where view drawing belongs.
     */
    public class ShowMarkerBitmapTask extends AsyncTask<Void, Void, Bitmap> {

        private int dimens;
        private View customMarkerView;
        private MarkerClusterItem clusterItem;

        public ShowMarkerBitmapTask(int dimens, View customMarkerView, MarkerClusterItem clusterItem) {
            this.dimens = dimens;
            this.customMarkerView = customMarkerView;
            this.clusterItem = clusterItem;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            return Bitmap.createBitmap(dimens, dimens, Bitmap.Config.ARGB_8888);
        }

        @Override
        protected void onPostExecute(Bitmap returnedBitmap) {
            try {
                Canvas canvas = new Canvas(returnedBitmap);
                canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
                Drawable markerBackground = customMarkerView.getBackground();
                if (markerBackground != null)
                    markerBackground.draw(canvas);
                customMarkerView.draw(canvas);
                MarkerClusterItem item = clusterItem;
                // The live marker is looked up through the manager's renderer; it is null if the
                // item has no marker at this point, and then nothing is changed.
                ClusterMarkerRenderer renderer = (ClusterMarkerRenderer) clusterManager.getRenderer();
                Marker clusterMarker = renderer.getMarker(item);
                if (clusterMarker != null) {
                    // Z-index falls as the icon grows; e.g. a 150 px icon gives 850 / 1000 = 0.85,
                    // and a 1200 px one gives 800 / 2000 = 0.4.
                    if (dimens < 1000)
                        clusterMarker.setZIndex((1000 - dimens) / 1000F);
                    else
                        clusterMarker.setZIndex((2000 - dimens) / 2000F);
                    clusterMarker.setAnchor(0.5F, 0.5F);
                    clusterMarker.setIcon(BitmapDescriptorFactory.fromBitmap(returnedBitmap));
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Same flow as ShowMarkerBitmapTask, but it looks up the marker of a whole cluster and keys
     * the z-index branch on the item count instead of the pixel size.
     */
    public class ShowClusterBitmapTask extends AsyncTask<Void, Void, Bitmap> {
        private int dimens;
        private Cluster<MarkerClusterItem> cluster;
        private int clusterSize;
        private View customMarkerView;

        public ShowClusterBitmapTask(int dimens, View customMarkerView, Cluster<MarkerClusterItem> cluster, int clusterSize) {
            this.dimens = dimens;
            this.customMarkerView = customMarkerView;
            this.cluster = cluster;
            this.clusterSize = clusterSize;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            return Bitmap.createBitmap(dimens, dimens, Bitmap.Config.ARGB_8888);
        }

        @Override
        protected void onPostExecute(Bitmap returnedBitmap) {
            try {
                Canvas canvas = new Canvas(returnedBitmap);
                canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
                Drawable markerBackground = customMarkerView.getBackground();
                if (markerBackground != null)
                    markerBackground.draw(canvas);
                customMarkerView.draw(canvas);
                Cluster<MarkerClusterItem> item = cluster;
                ClusterMarkerRenderer renderer = (ClusterMarkerRenderer) clusterManager.getRenderer();
                Marker clusterMarker = renderer.getMarker(item);
                if (clusterMarker != null) {
                    // Below 1000 items the z-index comes from the pixel size, e.g. 120 px gives
                    // 0.88; from 1000 items on it is fixed at 1.
                    if (clusterSize < 1000)
                        clusterMarker.setZIndex((1000 - dimens) / 1000F);
                    else
                        clusterMarker.setZIndex(1F);
                    clusterMarker.setIcon(BitmapDescriptorFactory.fromBitmap(returnedBitmap));
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Off the main thread, finds the first cluster in the set that holds a marked attraction, then
     * reports it through the callback on the main thread.
     */
    public class ClusterExpandedStatus extends AsyncTask<Void, Void, String> {

        private Set<? extends Cluster<MarkerClusterItem>> clusters;
        /**
         * Written in doInBackground and read in onPostExecute; it holds the marked attraction that
         * was found, or stays null when none was found.
         */
        private AttractionResponse.PointOfInterest pointOfInterest;

        public ClusterExpandedStatus(Set<? extends Cluster<MarkerClusterItem>> clusters) {
            this.clusters = clusters;
        }

        @Override
        protected String doInBackground(Void... voids) {
            // The result is "None" when no cluster holds a marked attraction, "true" when the
            // first one found is a StaticCluster, and "false" when it is any other Cluster type.
            String isClusterExpanded = "None";
            for (Cluster<MarkerClusterItem> markerOptionsCluster : this.clusters) {
                boolean expandedOrNot = false;
                ArrayList<MarkerClusterItem> markerZero = new ArrayList<>(markerOptionsCluster.getItems());
                for (MarkerClusterItem clusterItem : markerZero) {
                    AttractionResponse.PointOfInterest pointOfInterestCluster = new Gson().fromJson(clusterItem.getSnippet(), AttractionResponse.PointOfInterest.class);
                    if (pointOfInterestCluster.isMarkedAttraction()) {
                        expandedOrNot = true;
                        if (markerOptionsCluster instanceof StaticCluster) {
                            isClusterExpanded = "true";
                        } else {
                            isClusterExpanded = "false";
                        }
                        pointOfInterest = pointOfInterestCluster;
                        break;
                    }
                }
                // Stops at the first cluster that holds a marked attraction, so later clusters are
                // never inspected.
                if (expandedOrNot) {
                    break;
                }
            }
            Log.e("ClusterMarkerRederer", "cluster" + isClusterExpanded);
            return isClusterExpanded;
        }

        @Override
        protected void onPostExecute(String expandedOrCollapsed) {
            super.onPostExecute(expandedOrCollapsed);
            // A "None" result triggers no callback at all.
            if (expandedOrCollapsed.equals("true")) {
                clusterMarkerRenderExpand.onClusterExpanded(true, pointOfInterest);
            } else if (expandedOrCollapsed.equals("false")) {
                clusterMarkerRenderExpand.onClusterExpanded(false, pointOfInterest);
            }
        }
    }


}
