/*
 * Draws map cluster markers as a round thumbnail with an item count, sized by how many items the
 * cluster holds. onBeforeClusterRendered takes the thumbnail of the first item whose JSON snippet
 * carries one and loads it with Picasso. On success it redraws the inflated marker layout into a
 * bitmap through ShowClusterBitmapTask, which swaps the icon on the marker already placed. Until
 * that happens, or when no URL exists, a scaled placeholder image is drawn into the icon. Groups
 * of two or fewer items are shown as single markers.
 */
package com.telvetia.pririlin.ui.trips.mapItinearyattractions;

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
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.Logr;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ClusterMarkerRenderer extends DefaultClusterRenderer<MarkerClusterItem> implements
        GoogleMap.OnCameraIdleListener {

    private Context context;
    private GoogleMap googleMap;
    private ClusterManager<MarkerClusterItem> clusterManager;
    /**
     * onClusterExpanded(false) is called on this whenever a cluster being rendered contains a
     * marked attraction.
     */
    private MapItineraryAttractionClusterActivity.ClusterMarkerRenderExpand clusterMarkerRenderExpand;
    /**
     * This is read here only to log the saved zoom position.
     */
    private AppContext appContext;
    public ClusterMarkerRenderer(Context context, GoogleMap googleMap, ClusterManager<MarkerClusterItem> clusterManager, MapItineraryAttractionClusterActivity.ClusterMarkerRenderExpand clusterMarkerRenderExpand, int totalItinerary) {
        super(context, googleMap, clusterManager);
        this.context = context;
        this.googleMap = googleMap;
        this.clusterManager = clusterManager;
        this.clusterMarkerRenderExpand = clusterMarkerRenderExpand;
        this.totalItinerary = totalItinerary;
        appContext=new AppContext(context);
    }


    /**
     * Converts dp to whole pixels, rounding to nearest, with density capped at 2; 34 dp at density
     * 3 gives 34 * 2 + 0.5 = 68.5, truncated to 68.
     */
    private static int getPixelsFromDp(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        scale = scale > 2 ? 2 : scale;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    protected void onBeforeClusterItemRendered(MarkerClusterItem markerClusterItem, MarkerOptions markerOptions) {

    }

    @Override
    protected void onBeforeClusterRendered(final Cluster<MarkerClusterItem> cluster,
                                           final MarkerOptions markerOptions) {
        // A plain circle icon is set first so the options always carry an icon; the placeholder
        // block below replaces it.
        final IconGenerator iconGenerator = new IconGenerator(context);
        Drawable clusterIcon = context.getResources().getDrawable(R.drawable.unchecked_circle);
        iconGenerator.setBackground(clusterIcon);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(iconGenerator
                .makeIcon()));

        // Each snippet is parsed as PointOfInterest JSON. The scan stops at the first item with a
        // non-empty thumbnail URL, so marked attractions after that item are not checked. If no
        // item has a URL, imageUrl keeps the last item's null or empty value.
        ArrayList<MarkerClusterItem> itemList = new ArrayList<MarkerClusterItem>(cluster.getItems());
        String imageUrl = null;
        int size = itemList.size();
        for (MarkerClusterItem item : itemList) {
            AttractionResponse.PointOfInterest itineraryTemp = new Gson().fromJson(item.getSnippet(), AttractionResponse.PointOfInterest.class);
            imageUrl = itineraryTemp.getThumbnail_url();
            Logr.i("ClusterRender : " + itineraryTemp.getName());
            if (itineraryTemp.isMarkedAttraction()) {
                clusterMarkerRenderExpand.onClusterExpanded(false);
            }
            if (imageUrl != null && !imageUrl.isEmpty()) {
                break;
            }
        }
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View customMarkerView = mInflater.inflate(R.layout.map_itinerary_cluster_marker, null);
        final ImageView clusterImage = (ImageView) customMarkerView
                .findViewById(R.id.img_cluster);
        final TextView tv_attraction_count = (TextView) customMarkerView
                .findViewById(R.id.tv_attraction_count);
        final TextView placeholderText = (TextView) customMarkerView
                .findViewById(R.id.placeholderText);
        // The count label shows the item count after passing it through ConvertNumerials as text.
        tv_attraction_count.setText(ConvertNumerials.numerialConversion(context, String.valueOf(size)));
        Log.e("zoomlevelllll: ", "After="+appContext.getZoomposition());
        // The image side in dp grows with the cluster and then goes through getPixelsFromDp. Under
        // 10 items it steps through 34, 36 and 39. From 10 to 99 it adds 2 dp per full ten: 45
        // items gives 45/10 = 4 by integer division, so 39 + 8 = 47. From 100 up it is 57 plus 4
        // per full hundred, so 250 items gives 65, capped at 77, which is reached at 500 items.
        int radius;
        if(size<2) {
            radius = getPixelsFromDp(context, 34);
        } else  if(size<5) {
            radius = getPixelsFromDp(context, 36);
        } else  if(size<10){
            radius = getPixelsFromDp(context, 39);
        } else  if(size<100){
            radius =(int)( 39 +(Math.floor(size/10)*2));
            radius = radius>77?77:radius;
            radius = getPixelsFromDp(context, radius);
        } else {
            radius =(int)( 57 +(Math.floor(size/100)*4));
            radius = radius>77?77:radius;
            radius = getPixelsFromDp(context, radius);
        }
        // The title carries the size as "Cluster:<n>". The delayed redraw parses it back by
        // splitting on the colon, so this format must stay.
        markerOptions.title("Cluster:" + size);
        // Reset on each render. Only the Picasso success callback sets it, and the placeholder
        // block below runs whenever it is still false at that check.
        isClusterImageLoaded = false;

        if (imageUrl != null && !imageUrl.isEmpty()) {
            Picasso.get()
                    .load(imageUrl)
                    .resize(radius, radius)
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_not_available_wt).into(clusterImage, new Callback() {
                @Override
                public void onSuccess() {
                    isClusterImageLoaded = true;
                    placeholderText.setVisibility(View.GONE);
                    // The snapshot is taken 10 ms later on this thread's looper, after the image
                    // view holds the loaded bitmap. The view is then measured and laid out at its
                    // natural size before drawing.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            customMarkerView.measure(View.MeasureSpec.UNSPECIFIED,
                                    View.MeasureSpec.UNSPECIFIED);
                            customMarkerView.layout(0, 0,
                                    customMarkerView.getMeasuredWidth(),
                                    customMarkerView.getMeasuredHeight());
                            customMarkerView.buildDrawingCache();
                            // The size is recovered from the title text set during the render
                            // call.
                            int size = Integer.parseInt(markerOptions.getTitle().split(":")[1]);
                            try {
                                // Exceptions from drawing or the marker lookup are dropped,
                                // leaving the earlier icon in place.
                                showCluster(customMarkerView, cluster, size);
                            }catch (Exception e){}

                        }
                    }, 10);
                }

                @Override
                public void onError(Exception e) {
                    // On failure the error drawable is shown and the placeholder text is made
                    // visible. No redraw is scheduled, so the marker keeps the icon set during
                    // this render.
                    placeholderText.setVisibility(View.VISIBLE);
                }

            });


        }

        if (!isClusterImageLoaded) {
            // Placeholder path: the bundled placeholder bitmap is scaled to a radius-sized square.
            // The layout is then measured, laid out and drawn into an ARGB_8888 bitmap of its
            // measured size, which becomes the icon.
            Bitmap originalBitmap = ((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.image_placeholder)).getBitmap();
            final Bitmap smallMarker = Bitmap.createScaledBitmap(originalBitmap, radius, radius, false);
            clusterImage.setLayoutParams(new ConstraintLayout.LayoutParams(radius,
                    radius));
            clusterImage.setImageBitmap(smallMarker);
            customMarkerView.measure(View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED);
            customMarkerView.layout(0, 0,
                    customMarkerView.getMeasuredWidth(),
                    customMarkerView.getMeasuredHeight());
            customMarkerView.buildDrawingCache();
            final Bitmap returnedBitmap = Bitmap
                    .createBitmap(
                            customMarkerView.getMeasuredWidth(),
                            customMarkerView.getMeasuredHeight(),
                            Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(returnedBitmap);
            canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
            final Drawable drawable = customMarkerView
                    .getBackground();
            if (drawable != null)
                drawable.draw(canvas);
            customMarkerView.draw(canvas);
            // Clusters under 1000 items get a z-index of 1000 - size/1000. For example, 250 items
            // gives 999.75, so smaller clusters sit slightly above bigger ones. From 1000 items up
            // the z-index is 1.
            if (size < 1000) {
                float zoom = 1000;
                markerOptions.zIndex(zoom - size / zoom);
            } else {
                markerOptions.zIndex(1f);
            }

            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(returnedBitmap));
        }
    }

    /**
     * The bitmap side is the view's measured height, so the snapshot is square and any width
     * beyond that height is cut off.
     */
    private void showCluster(View customMarkerView, Cluster<MarkerClusterItem> cluster, int size) {
        int dimens = customMarkerView.getMeasuredHeight();
        ShowClusterBitmapTask bitmapTask = new ShowClusterBitmapTask(dimens, customMarkerView, cluster, size);
        bitmapTask.execute();
    }

    /**
     * doInBackground only allocates the blank bitmap; all view drawing and marker updates happen
     * in onPostExecute on the main thread.
     */
    public class ShowClusterBitmapTask extends AsyncTask<Void, Void, Bitmap> {

        private Cluster<MarkerClusterItem> cluster;
        private int dimens;
        private View customMarkerView;
        private int clusterSize;

        public ShowClusterBitmapTask(int dimens, View customMarkerView, Cluster<MarkerClusterItem> cluster,
                                     int size) {
            this.dimens = dimens;
            this.customMarkerView = customMarkerView;
            this.cluster = cluster;
            this.clusterSize = size;
        }

        @Override
        protected Bitmap doInBackground(Void... param) {
            Bitmap returnedBitmap = Bitmap.createBitmap(
                    dimens,
                    dimens, Bitmap.Config.ARGB_8888);
            return returnedBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap returnedBitmap) {
            try {
                Canvas canvas = new Canvas(returnedBitmap);
                canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
                Drawable drawable = customMarkerView.getBackground();
                if (drawable != null)
                    drawable.draw(canvas);
                customMarkerView.draw(canvas);
                // The marker is looked up through the manager's current renderer. If no marker is
                // mapped to the cluster at this point, nothing is changed.
                final Marker marker = ((ClusterMarkerRenderer) clusterManager
                        .getRenderer()).getMarker(cluster);
                final BitmapDescriptor markerIcon = BitmapDescriptorFactory
                        .fromBitmap((Bitmap) returnedBitmap);
                if (marker != null) {
                    // Here the z-index comes from the bitmap side, not the count: a 140 px view
                    // gives (1000 - 140) / 1000 = 0.86. Clusters of 1000 or more items get 1.
                    if (clusterSize < 1000) {
                        float zoom = 1000;
                        marker.setZIndex((zoom - dimens) / zoom);
                    } else {
                        marker.setZIndex(1f);
                    }
                    marker.setIcon(markerIcon);
                }
            } catch (Exception e) {

            }
        }
    }


    private boolean isClusterImageLoaded;
    @Override
    public void onCameraIdle() {


    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<MarkerClusterItem> cluster) {
        return cluster.getSize() > 2; // cluster only when more than two markers are grouped together
    }

    private int totalItinerary = 0;


    /**
     * Single-item counterpart of showCluster: it snapshots the view at its measured height and
     * updates the item's marker asynchronously.
     */
    private void showMarker(final View customMarkerView, final MarkerClusterItem clusterItem) {
        int dimens = customMarkerView.getMeasuredHeight();

        ShowMarkerBitmapTask showMarkerBitMapTask = new ShowMarkerBitmapTask(dimens, customMarkerView, clusterItem);
        showMarkerBitMapTask.execute();
    }

    /**
     * Builds the icon for one item's marker the same way ShowClusterBitmapTask does for a cluster,
     * but also centres the icon on the position.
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
        protected Bitmap doInBackground(Void... param) {
            Bitmap returnedBitmap = Bitmap.createBitmap(
                    dimens,
                    dimens, Bitmap.Config.ARGB_8888);
            return returnedBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap returnedBitmap) {
            try {
                final Canvas canvas = new Canvas(returnedBitmap);
                canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
                final Drawable drawable = customMarkerView.getBackground();
                if (drawable != null)
                    drawable.draw(canvas);
                customMarkerView.draw(canvas);
                final Marker marker = ((ClusterMarkerRenderer) clusterManager
                        .getRenderer()).getMarker(clusterItem);
                final BitmapDescriptor markerIcon = BitmapDescriptorFactory
                        .fromBitmap((Bitmap) returnedBitmap);
                if (marker != null) {
                    // The z-index falls as the side grows: 120 px gives 0.88. Sides of 1000 px or
                    // more use 2000 as the divisor, so 1200 px gives 0.4.
                    if (dimens < 1000) {
                        float zoom = 1000;
                        marker.setZIndex((zoom - dimens) / zoom);
                    } else {
                        float zoom = 2000;
                        marker.setZIndex((zoom - dimens) / zoom);
                    }
                    // The icon is centred on the map position instead of being anchored at its
                    // bottom middle.
                    marker.setAnchor(0.5f, 0.5f);
                    marker.setIcon(markerIcon);
                }
            } catch (Exception e) {

            }
        }
    }
}
