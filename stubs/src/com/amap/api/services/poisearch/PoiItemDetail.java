// Stand-in for the AMap search SDK's PoiItemDetail (2.x search API): a PoiItem with details; only passed to onPoiItemDetailSearched.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class PoiItemDetail extends PoiItem {
    public PoiItemDetail(String title, String snippet, String type, String provinceName, String cityName,
                         String adName, LatLonPoint point) {
        super(title, snippet, type, provinceName, cityName, adName, point);
    }
}
