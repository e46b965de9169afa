/*
 * Shared, stateless Advertise comparator with no ordering logic of its own; each compare call is
 * forwarded to AdvertiseManager$1.compareAdvertises.
 */
package com.weibo.freshcity.module.manager;

import com.weibo.freshcity.data.entity.Advertise;

import java.util.Comparator;

final class AdvertiseComparator implements Comparator<Advertise> {
    /**
     * One instance serves every caller because the class holds no state.
     */
    private static final AdvertiseComparator INSTANCE = new AdvertiseComparator();

    private AdvertiseComparator() {
    }

    public static Comparator<Advertise> instance() {
        return INSTANCE;
    }

    @Override
    public int compare(Advertise a, Advertise b) {
        return AdvertiseManager$1.compareAdvertises(a, b);
    }
}
