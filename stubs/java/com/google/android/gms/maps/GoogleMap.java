// Stand-in for the Maps SDK's GoogleMap (play-services-maps needs Google Play services on the device): keeps the
// camera, the markers and shapes; shows each marker's icon where the projection puts it on a plain background, and
// the info window above its marker. A tap on a marker's icon, on an info window or on the map reaches the app's
// listeners; camera moves take effect at once, and the camera-idle listener hears of them on the main looper.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private static final float MIN_ZOOM = 2;
    private static final float MAX_ZOOM = 21;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        /** True when the app handled the tap; otherwise the map centres on the marker and shows its info window. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface InfoWindowAdapter {
        /** The whole window, or null for the default frame around getInfoContents. */
        View getInfoWindow(Marker marker);

        /** The window's contents, or null for the marker's title and snippet. */
        View getInfoContents(Marker marker);
    }

    private final Surface surface;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Object> shapes = new ArrayList<>();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), MIN_ZOOM);
    private float minZoom = MIN_ZOOM;
    private LatLngBounds targetBounds;
    private boolean idlePending;
    private Marker infoWindowMarker;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnCameraMoveListener onCameraMoveListener;
    private OnCameraIdleListener onCameraIdleListener;

    GoogleMap(Context context) {
        surface = new Surface(context);
    }

    View getView() {
        return surface;
    }

    // ---- markers and shapes

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this::markerChanged, this::removeMarker);
        markers.add(marker);
        surface.pin(marker);
        return marker;
    }

    /**
     * Circles, polygons and polylines are only kept in a list that clear() empties; nothing draws
     * them, unlike the Maps SDK, which draws each shape on the map.
     */
    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        shapes.add(circle);
        return circle;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, shapes::remove);
        shapes.add(polygon);
        return polygon;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        shapes.add(polyline);
        return polyline;
    }

    public void clear() {
        closeInfoWindow();
        for (Marker marker : new ArrayList<>(markers)) removeMarker(marker);
        shapes.clear();
    }

    private void removeMarker(Marker marker) {
        if (marker == infoWindowMarker) closeInfoWindow();
        markers.remove(marker);
        surface.unpin(marker);
    }

    private void markerChanged(Marker marker) {
        if (!markers.contains(marker)) return;
        surface.pin(marker);
        if (marker.isInfoWindowShown() && marker != infoWindowMarker) openInfoWindow(marker);
        else if (!marker.isInfoWindowShown() && marker == infoWindowMarker) closeInfoWindow();
    }

    /** The adapter's window, or its contents in the default frame, or the title and snippet; none without a title. */
    private void openInfoWindow(Marker marker) {
        if (infoWindowMarker != null) infoWindowMarker.hideInfoWindow();
        View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            View contents = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoContents(marker);
            if (contents == null && marker.getTitle() != null) {
                TextView text = new TextView(surface.getContext());
                text.setTextColor(Color.BLACK);
                text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
                contents = text;
            }
            if (contents == null) {
                marker.hideInfoWindow();
                return;
            }
            FrameLayout frame = new FrameLayout(surface.getContext());
            frame.setBackgroundColor(Color.WHITE);
            int pad = Math.round(8 * surface.getResources().getDisplayMetrics().density);
            frame.setPadding(pad, pad, pad, pad);
            frame.addView(contents);
            window = frame;
        }
        infoWindowMarker = marker;
        // The window stays a live view here, so a clickable view inside an adapter's window can
        // take a tap itself. The Maps SDK renders the info window as an image, where only the
        // whole window hears a tap.
        surface.showInfoWindow(window, marker);
    }

    private void closeInfoWindow() {
        Marker shown = infoWindowMarker;
        infoWindowMarker = null;
        surface.showInfoWindow(null, null);
        if (shown != null && shown.isInfoWindowShown()) shown.hideInfoWindow();
    }

    private void markerTapped(Marker marker) {
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) return;
        animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        marker.showInfoWindow();
    }

    private void infoWindowTapped(Marker marker) {
        if (onInfoWindowClickListener != null) onInfoWindowClickListener.onInfoWindowClick(marker);
    }

    private void mapTapped(float x, float y) {
        LatLng point = getProjection().fromScreenLocation(x, y);
        closeInfoWindow();
        if (onMapClickListener != null) onMapClickListener.onMapClick(point);
    }

    // ---- camera

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, surface.getWidth(), surface.getHeight(), surface.getResources().getDisplayMetrics().density);
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.apply(camera, surface.getWidth(), surface.getHeight(), surface.getResources().getDisplayMetrics().density));
    }

    /** Moves at once: the stand-in does not animate. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setMinZoomPreference(float minZoomPreference) {
        minZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, minZoomPreference));
        if (camera.zoom < minZoom) setCamera(camera);
    }

    public void resetMinMaxZoomPreference() {
        minZoom = MIN_ZOOM;
    }

    /** Keeps the camera's target inside the bounds; null lets it go anywhere. */
    public void setLatLngBoundsForCameraTarget(LatLngBounds bounds) {
        targetBounds = bounds;
        if (bounds != null && !bounds.contains(camera.target)) setCamera(camera);
    }

    private void setCamera(CameraPosition next) {
        LatLng target = next.target;
        if (targetBounds != null && !targetBounds.contains(target)) {
            double latitude = Math.max(targetBounds.southwest.latitude, Math.min(targetBounds.northeast.latitude, target.latitude));
            target = new LatLng(latitude, target.longitude);
            if (!targetBounds.contains(target))
                target = new LatLng(latitude, nearer(target.longitude, targetBounds.southwest.longitude, targetBounds.northeast.longitude));
        }
        // The new position is rebuilt from target and zoom alone, so any tilt or bearing an update
        // carries is dropped. The Maps SDK keeps both.
        camera = CameraPosition.fromLatLngZoom(target, Math.max(minZoom, Math.min(MAX_ZOOM, next.zoom)));
        surface.requestLayout();
        if (onCameraMoveListener != null) onCameraMoveListener.onCameraMove();
        if (!idlePending) {
            idlePending = true;
            main.post(() -> {
                idlePending = false;
                if (onCameraIdleListener != null) onCameraIdleListener.onCameraIdle();
            });
        }
    }

    /** Of the two longitudes, the one nearer to the given one. */
    private static double nearer(double longitude, double west, double east) {
        double toWest = Math.abs(((longitude - west) % 360 + 540) % 360 - 180);
        double toEast = Math.abs(((longitude - east) % 360 + 540) % 360 - 180);
        return toWest <= toEast ? west : east;
    }

    // ---- settings and listeners

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        // Every type but 0 gives the same plain background, whereas the Maps SDK draws different
        // tiles for satellite, terrain and hybrid.
        surface.setBackgroundColor(type == 0 ? Color.TRANSPARENT : Color.rgb(0xE8, 0xE4, 0xDA));
    }

    /** The stand-in draws no buildings. */
    public void setBuildingsEnabled(boolean enabled) {
    }

    /** False when the style does not parse; the stand-in draws no styled features. */
    public boolean setMapStyle(MapStyleOptions style) {
        return style == null || style.isWellFormed();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMoveListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    /** The map's view: each marker's icon at its place, the info window above its marker. */
    private final class Surface extends FrameLayout {
        private final Map<Marker, ImageView> pins = new LinkedHashMap<>();
        private View infoWindow;
        private float tapX = Float.NaN;
        private float tapY;

        Surface(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xDA));
            setOnClickListener(v -> {
                boolean touched = !Float.isNaN(tapX);
                mapTapped(touched ? tapX : getWidth() / 2f, touched ? tapY : getHeight() / 2f);
                tapX = Float.NaN;
            });
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                tapX = event.getX();
                tapY = event.getY();
            }
            return super.onTouchEvent(event);
        }

        void pin(Marker marker) {
            ImageView pin = pins.get(marker);
            if (pin == null) {
                pin = new ImageView(getContext());
                pin.setOnClickListener(v -> markerTapped(marker));
                pins.put(marker, pin);
                addView(pin, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            pin.setImageDrawable((marker.getIcon() != null ? marker.getIcon() : BitmapDescriptorFactory.defaultMarker(0)).toDrawable(getResources()));
            pin.setContentDescription(marker.getTitle());
            pin.setVisibility(marker.isVisible() ? VISIBLE : GONE);
            pin.setTranslationZ(marker.getZIndex());
            requestLayout();
        }

        void unpin(Marker marker) {
            View pin = pins.remove(marker);
            if (pin != null) removeView(pin);
        }

        void showInfoWindow(View window, Marker marker) {
            if (infoWindow != null) removeView(infoWindow);
            infoWindow = window;
            if (window == null) return;
            window.setOnClickListener(v -> infoWindowTapped(marker));
            window.setTranslationZ(Float.MAX_VALUE);
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            Projection projection = getProjection();
            for (Map.Entry<Marker, ImageView> entry : pins.entrySet()) {
                Marker marker = entry.getKey();
                View pin = entry.getValue();
                Point at = projection.toScreenLocation(marker.getPosition());
                int x = at.x - Math.round(marker.getAnchorU() * pin.getMeasuredWidth());
                int y = at.y - Math.round(marker.getAnchorV() * pin.getMeasuredHeight());
                pin.layout(x, y, x + pin.getMeasuredWidth(), y + pin.getMeasuredHeight());
            }
            if (infoWindow != null && infoWindowMarker != null) {
                View pin = pins.get(infoWindowMarker);
                Point at = projection.toScreenLocation(infoWindowMarker.getPosition());
                int x = at.x - infoWindow.getMeasuredWidth() / 2;
                int y = (pin != null ? pin.getTop() : at.y) - infoWindow.getMeasuredHeight();
                infoWindow.layout(x, y, x + infoWindow.getMeasuredWidth(), y + infoWindow.getMeasuredHeight());
            }
        }
    }
}
