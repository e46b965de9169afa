/*
 * Wraps a list of Advertise entries in one mutable object, keeping the reference it is given.
 */
package com.weibo.freshcity.data.event;

import com.weibo.freshcity.data.entity.Advertise;

import java.util.List;

public class AdvertiseListHolder {
    public List<Advertise> advertises;
    public AdvertiseListHolder(List<Advertise> advertises) {
        this.advertises = advertises;
    }
}
