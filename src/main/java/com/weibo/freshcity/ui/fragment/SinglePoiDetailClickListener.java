/*
 * Click listener that forwards any click, with its view, to the SinglePoiMapFragment's
 * onLocateClick, despite the detail in its name; create is the only factory.
 */
package com.weibo.freshcity.ui.fragment;

import android.view.View;

final class SinglePoiDetailClickListener implements View.OnClickListener {
    private final SinglePoiMapFragment fragment;

    private SinglePoiDetailClickListener(SinglePoiMapFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SinglePoiMapFragment fragment) {
        return new SinglePoiDetailClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onLocateClick(view);
    }
}
