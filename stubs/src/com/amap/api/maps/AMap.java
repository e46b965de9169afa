// Stand-in for the AMap 3D map SDK's AMap: keeps camera and markers in memory; camera moves and the map-loaded event are
// reported to the listeners on the main thread as the real map would; nothing is drawn.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private static final float MAX_ZOOM = 19f;
    private static final float MIN_ZOOM = 3f;

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private OnCameraChangeListener cameraListener;
    OnMapTouchListener touchListener;

    AMap(View view) {
        this.view = view;
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        if (listener != null) handler.post(listener::onMapLoaded);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    /** Markers are never drawn, so they are never clicked. */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    /**
     * The listener is dropped, while the SDK calls it when a marker's info window is tapped.
     */
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    /**
     * The adapter is dropped, so getInfoWindow and getInfoContents are never called, while the SDK
     * calls them to build a marker's info window.
     */
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    public void moveCamera(CameraUpdate update) {
        camera = target(update);
        report(camera);
    }

    /** Like the real map's, the camera reaches the target when the animation ends (on the main thread). */
    public void animateCamera(CameraUpdate update) {
        final CameraPosition position = target(update);
        handler.post(() -> camera = position);
        report(position);
    }

    private CameraPosition target(CameraUpdate update) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        return new CameraPosition(update.target != null ? update.target : camera.target, zoom);
    }

    /**
     * Each move gives exactly one onCameraChange and then onCameraChangeFinish in the same
     * main-thread task, while the SDK calls onCameraChange repeatedly as the camera moves.
     */
    private void report(final CameraPosition position) {
        handler.post(() -> {
            if (cameraListener != null) {
                cameraListener.onCameraChange(position);
                cameraListener.onCameraChangeFinish(position);
            }
        });
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    /** Metres per screen pixel at the current zoom and latitude (256-px Web Mercator tiles). */
    public float getScalePerPixel() {
        return (float) (156543.034 * Math.cos(Math.toRadians(camera.target.latitude)) / Math.pow(2, camera.zoom)
                / view.getResources().getDisplayMetrics().density);
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    VisibleRegion visibleRegion() {
        double metres = getScalePerPixel();
        double halfLat = metres * view.getHeight() / 2 / 111320d;
        double halfLng = metres * view.getWidth() / 2 / (111320d * Math.cos(Math.toRadians(camera.target.latitude)));
        LatLng c = camera.target;
        return new VisibleRegion(new LatLng(c.latitude - halfLat, c.longitude - halfLng),
                new LatLng(c.latitude - halfLat, c.longitude + halfLng),
                new LatLng(c.latitude + halfLat, c.longitude - halfLng),
                new LatLng(c.latitude + halfLat, c.longitude + halfLng));
    }
}
