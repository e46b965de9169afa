// Stand-in for the AMap 3D map SDK's Projection: gives the visible region of the stand-in map.
package com.amap.api.maps;

import com.amap.api.maps.model.VisibleRegion;

public class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public VisibleRegion getVisibleRegion() {
        return map.visibleRegion();
    }
}
