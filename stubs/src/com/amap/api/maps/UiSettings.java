// Stand-in for the AMap 3D map SDK's UiSettings: control switches of the map (kept, nothing is drawn).
package com.amap.api.maps;

public class UiSettings {
    boolean myLocationButton, scaleControls, compass, rotateGestures = true, tiltGestures = true, zoomControls = true;
    int logoPosition;

    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }
    public void setScaleControlsEnabled(boolean enabled) { scaleControls = enabled; }
    public void setCompassEnabled(boolean enabled) { compass = enabled; }
    public void setRotateGesturesEnabled(boolean enabled) { rotateGestures = enabled; }
    public void setTiltGesturesEnabled(boolean enabled) { tiltGestures = enabled; }
    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }
    public void setLogoPosition(int position) { logoPosition = position; }
}
