/*
 * Click listener that forwards any click, with its view, to the MultiPoiMapFragment's
 * onLocateClick; the private constructor makes create the only factory.
 */
package com.weibo.freshcity.ui.fragment;

import android.view.View;

final class MultiPoiClickListener implements View.OnClickListener {
    private final MultiPoiMapFragment fragment;

    private MultiPoiClickListener(MultiPoiMapFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MultiPoiMapFragment fragment) {
        return new MultiPoiClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onLocateClick(view);
    }
}
