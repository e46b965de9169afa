/*
 * Runnable that captures a zoom level and a latitude and longitude and, when run, passes them to
 * the MultiPoiMapFragment's loadByZoom.
 */
package com.weibo.freshcity.ui.fragment;

final class MultiPoiMoveTask implements Runnable {
    private final MultiPoiMapFragment fragment;
    /**
     * Copied as primitives at creation, so a posted task uses the numbers given to create even if
     * the caller's variables change afterwards.
     */
    private final float zoom;
    private final double latitude;
    private final double longitude;

    private MultiPoiMoveTask(MultiPoiMapFragment fragment, float zoom, double latitude, double longitude) {
        this.fragment = fragment;
        this.zoom = zoom;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public static Runnable create(MultiPoiMapFragment fragment, float zoom, double latitude, double longitude) {
        return new MultiPoiMoveTask(fragment, zoom, latitude, longitude);
    }

    @Override
    public void run() {
        fragment.loadByZoom(zoom, latitude, longitude);
    }
}
