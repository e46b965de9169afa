/*
 * Runnable that calls setupMap on the SinglePoiMapFragment given to create, so map setup can be
 * posted and run later.
 */
package com.weibo.freshcity.ui.fragment;

final class SinglePoiRefreshTask implements Runnable {
    private final SinglePoiMapFragment fragment;

    private SinglePoiRefreshTask(SinglePoiMapFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(SinglePoiMapFragment fragment) {
        return new SinglePoiRefreshTask(fragment);
    }

    @Override
    public void run() {
        fragment.setupMap();
    }
}
