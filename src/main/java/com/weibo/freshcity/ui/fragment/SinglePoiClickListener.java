/*
 * Click listener that forwards any click, with its view, to the SinglePoiMapFragment's
 * onNavigateClick; the private constructor makes create the only factory.
 */
package com.weibo.freshcity.ui.fragment;

import android.view.View;

final class SinglePoiClickListener implements View.OnClickListener {
    private final SinglePoiMapFragment fragment;

    private SinglePoiClickListener(SinglePoiMapFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SinglePoiMapFragment fragment) {
        return new SinglePoiClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onNavigateClick(view);
    }
}
