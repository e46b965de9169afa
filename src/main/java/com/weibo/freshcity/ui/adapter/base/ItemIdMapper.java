/*
 * Hands out integer ids by first appearance: an unseen item gets the current map size, so ids run
 * 0, 1, 2 upward.
 */
package com.weibo.freshcity.ui.adapter.base;

import android.support.v4.util.ArrayMap;

import java.util.Map;

public class ItemIdMapper {
    private Map<Object, Integer> idMap = new ArrayMap<>();

    public int getId(final Object item) {
        Integer id = idMap.get(item);
        if (null == id) {
            id = idMap.size();
            idMap.put(item, id);
        }
        return id.intValue();
    }
}
