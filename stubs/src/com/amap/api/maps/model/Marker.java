// Stand-in for the AMap 3D map SDK's Marker: a marker the stand-in AMap keeps in memory.
package com.amap.api.maps.model;

import java.util.Collection;

public class Marker {
    private static int nextId;
    private final String id = "Marker" + (++nextId);
    private final Collection<Marker> owner;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private Object object;
    private boolean infoWindowShown;

    /**
     * Only the position, title, snippet and first icon are copied from the options, so anchor,
     * draggable and period have no effect here, while the AMap marker is drawn at its anchor and
     * can be dragged.
     */
    public Marker(MarkerOptions options, Collection<Marker> owner) {
        this.owner = owner;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icon = options.icons == null || options.icons.isEmpty() ? null : options.icons.get(0);
    }

    public String getId() { return id; }
    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSnippet() { return snippet; }
    public void setSnippet(String snippet) { this.snippet = snippet; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    public Object getObject() { return object; }
    public void setObject(Object object) { this.object = object; }
    public void showInfoWindow() { infoWindowShown = true; }
    public void hideInfoWindow() { infoWindowShown = false; }
    public boolean isInfoWindowShown() { return infoWindowShown; }

    public void remove() {
        infoWindowShown = false;
        owner.remove(this);
    }

    public void destroy() {
        remove();
        icon = null;
        object = null;
    }
}
