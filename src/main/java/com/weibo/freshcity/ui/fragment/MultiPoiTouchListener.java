/*
 * Adapts MultiPoiMapFragment to the AMap map touch listener, forwarding each MotionEvent the map
 * reports to the fragment's onMapTouch without filtering or consuming it here.
 */
package com.weibo.freshcity.ui.fragment;

import android.view.MotionEvent;

import com.amap.api.maps.AMap;

final class MultiPoiTouchListener implements AMap.OnMapTouchListener {
    private final MultiPoiMapFragment fragment;

    private MultiPoiTouchListener(MultiPoiMapFragment fragment) {
        this.fragment = fragment;
    }

    public static AMap.OnMapTouchListener create(MultiPoiMapFragment fragment) {
        return new MultiPoiTouchListener(fragment);
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        fragment.onMapTouch(motionEvent);
    }
}
