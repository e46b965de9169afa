// Stand-in for the AMap search SDK's PoiItem: one place from the stand-in's POI file (pois.json).
package com.amap.api.services.core;

public class PoiItem {
    private final String title;
    private final String snippet;
    private final String type;
    private final String provinceName;
    private final String cityName;
    private final String adName;
    private final LatLonPoint point;

    /**
     * AMap's constructor takes id, point, title and snippet; this stub takes all fields and keeps
     * no id.
     */
    public PoiItem(String title, String snippet, String type, String provinceName, String cityName, String adName,
                   LatLonPoint point) {
        this.title = title;
        this.snippet = snippet;
        this.type = type;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
        this.point = point;
    }

    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public String getTypeDes() { return type; }
    public String getProvinceName() { return provinceName; }
    public String getCityName() { return cityName; }
    public String getAdName() { return adName; }
    public LatLonPoint getLatLonPoint() { return point; }
}
