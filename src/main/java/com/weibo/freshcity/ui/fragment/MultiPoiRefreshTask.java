/*
 * Runnable that calls setupMap on the MultiPoiMapFragment given to create, so map setup can be
 * posted and run later.
 */
package com.weibo.freshcity.ui.fragment;

final class MultiPoiRefreshTask implements Runnable {
    private final MultiPoiMapFragment fragment;

    private MultiPoiRefreshTask(MultiPoiMapFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(MultiPoiMapFragment fragment) {
        return new MultiPoiRefreshTask(fragment);
    }

    @Override
    public void run() {
        fragment.setupMap();
    }
}
