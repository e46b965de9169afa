/*
 * Obtains one device location per request from the AMap client, keeps the latest fix in memory and
 * in preferences, and reports progress as LocateEvent codes on the event bus. startLocating() uses
 * locationState and the age of the last fix to decide between starting a new request and repeating
 * the current status, and it arms a timeout on a main-looper handler. A request ends either in
 * onLocationChanged() or in the timeout task; both stop the client and remove any pending timeout.
 * The singleton and its client are static, and destroy() clears both so the next getInstance()
 * builds new ones.
 */
package com.weibo.freshcity.module.manager;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.data.entity.Location;
import com.weibo.freshcity.data.event.IntHolder;
import com.weibo.freshcity.data.event.LocateEvent;
import com.weibo.freshcity.module.json.GsonUtil;
import com.weibo.freshcity.module.util.PrefsHelper;

public final class LocationManager implements AMapLocationListener {
    /**
     * 1 is located, 2 is locating, 3 is the initial state, 4 means the last attempt failed and 5
     * means it timed out.
     */
    private int locationState;
    private AMapLocation lastLocation;
    /**
     * Wall-clock time of the last successful fix. It stays 0 until one arrives, so the first age
     * check in shouldRelocate() always passes.
     */
    private long lastLocationTime;
    private LocationTimeoutTask timeoutTask;
    private Handler handler;
    private static LocationManager instance;
    private static AMapLocationClient locationClient;
    
    /**
     * Loads the saved fix before configuring the client, so getLastLocation() can return it before
     * any new request ends. The client asks for a single high-accuracy fix with address data and
     * does not prefer GPS.
     */
    private LocationManager() {
        this.locationState = 3;
        this.timeoutTask = new LocationTimeoutTask();
        final Context context = FreshCityApplication.instance;
        this.handler = new Handler(context.getMainLooper());
        this.lastLocationTime = 0L;
        this.loadLastLocation();
        final AMapLocationClientOption option = new AMapLocationClientOption();
        option.setNeedAddress(true);
        option.setGpsFirst(false);
        option.setOnceLocation(true);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClient = new AMapLocationClient(context);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
    }
    
    public static synchronized LocationManager getInstance() {
        if (LocationManager.instance == null) {
            LocationManager.instance = new LocationManager();
        }
        return LocationManager.instance;
    }
    
    /**
     * Restores lastLocation field by field from the JSON saved under last_location. A missing,
     * empty or unparsable value leaves lastLocation null, because parse errors are swallowed.
     */
    private void loadLastLocation() {
        final String json = PrefsHelper.getStringOrEmpty("last_location");
        if (!TextUtils.isEmpty(json)) {
            try {
                final Location model = GsonUtil.fromJson(json, Location.class);
                if (model != null) {
                    (this.lastLocation = new AMapLocation(model.provider)).setAdCode(model.adCode);
                    this.lastLocation.setAddress(model.address);
                    this.lastLocation.setCity(model.city);
                    this.lastLocation.setCityCode(model.cityCode);
                    this.lastLocation.setCountry(model.country);
                    this.lastLocation.setDistrict(model.district);
                    this.lastLocation.setErrorCode(model.errorCode);
                    this.lastLocation.setErrorInfo(model.errorInfo);
                    this.lastLocation.setLatitude(model.latitude);
                    this.lastLocation.setLongitude(model.longitude);
                    this.lastLocation.setLocationType(model.locationType);
                    this.lastLocation.setPoiName(model.poiName);
                    this.lastLocation.setProvince(model.province);
                    this.lastLocation.setSpeed(model.speed);
                    this.lastLocation.setStreet(model.street);
                    this.lastLocation.setSatellites(model.satellites);
                    this.lastLocation.setLocationDetail(model.locationDetail);
                    this.lastLocation.setNumber(model.number);
                    this.lastLocation.setAccuracy(model.accuracy);
                    this.lastLocation.setBearing(model.bearing);
                    this.lastLocation.setAltitude(model.altitude);
                    this.lastLocation.setRoad(model.road);
                }
            }
            catch (Exception ex) {}
        }
    }
    
    public void requestLocation() {
        this.startLocating(10000L);
    }
    
    /**
     * Starts a new request when shouldRelocate() allows it. Otherwise only states 1 and 2 can
     * occur: a fresh fix is repeated as CODE_SUCCESS, and a running request reports CODE_LOCATING
     * and restarts its timeout window. For example, a fix 60 s old in state 1 posts CODE_SUCCESS
     * without touching the client.
     */
    public void startLocating(final long timeoutMillis) {
        if (this.shouldRelocate()) {
            this.locationState = 2;
            EventBusHelper.post(new IntHolder(LocateEvent.CODE_LOCATING));
            locationClient.startLocation();
            this.scheduleTimeout(timeoutMillis);
        }
        else {
            switch (this.locationState) {
                case 1: {
                    EventBusHelper.post(new IntHolder(LocateEvent.CODE_SUCCESS));
                    break;
                }
                case 2: {
                    EventBusHelper.post(new IntHolder(LocateEvent.CODE_LOCATING));
                    this.scheduleTimeout(timeoutMillis);
                    break;
                }
            }
        }
    }
    
    public void stopLocation() {
        if (LocationManager.locationClient != null) {
            LocationManager.locationClient.stopLocation();
        }
        // Also removes the pending timeout, so a stopped request cannot report CODE_LOCATE_TIMEOUT
        // later.
        this.handler.removeCallbacks(this.timeoutTask);
    }
    
    /**
     * Clears the singleton and the shared client, so the next getInstance() creates both again.
     */
    public void destroy() {
        LocationManager.instance = null;
        if (LocationManager.locationClient != null) {
            LocationManager.locationClient.onDestroy();
            LocationManager.locationClient = null;
        }
    }
    
    public AMapLocation getLastLocation() {
        return this.lastLocation;
    }
    
    public int getLocationState() {
        return this.locationState;
    }
    
    /**
     * True when the last fix is at least 120000 ms (2 min) old, or when the state is 3, 4 or 5.
     * For example, a request that has been running since a fix 3 min ago is restarted.
     */
    private boolean shouldRelocate() {
        return System.currentTimeMillis() - this.lastLocationTime >= 120000L || this.locationState == 4 || this.locationState == 5 || this.locationState == 3;
    }
    
    /**
     * Cancels the timeout and stops the client before handling the result, so a late timeout
     * cannot override it. An error code and a null location both lead to state 4 and CODE_FAILED,
     * and is_located is stored as true in every case.
     */
    @Override
    public void onLocationChanged(final AMapLocation aMapLocation) {
        this.cancelTimeout();
        this.stopLocation();
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                this.handleLocationSuccess(aMapLocation);
                this.lastLocation = aMapLocation;
                this.lastLocationTime = System.currentTimeMillis();
                this.locationState = 1;
                // Saved under the key that loadLastLocation() reads in the next instance.
                PrefsHelper.putString("last_location", this.lastLocation.toStr());
                PrefsHelper.putBoolean("is_located", true);
                EventBusHelper.post(new IntHolder(LocateEvent.CODE_SUCCESS));
            }
            else {
                this.locationState = 4;
                PrefsHelper.putBoolean("is_located", true);
                this.handleLocationFailure(aMapLocation);
                EventBusHelper.post(new IntHolder(LocateEvent.CODE_FAILED));
            }
        }
        else {
            this.locationState = 4;
            PrefsHelper.putBoolean("is_located", true);
            this.handleLocationFailure(aMapLocation);
            EventBusHelper.post(new IntHolder(LocateEvent.CODE_FAILED));
        }
    }
    
    private void handleLocationSuccess(final AMapLocation aMapLocation) {
    }
    
    private void handleLocationFailure(final AMapLocation aMapLocation) {
    }
    
    /**
     * Removing first keeps at most one timeout queued, so a repeated call moves the deadline
     * instead of adding a second one.
     */
    private void scheduleTimeout(final long timeoutMillis) {
        this.handler.removeCallbacks(this.timeoutTask);
        this.handler.postDelayed(this.timeoutTask, timeoutMillis);
    }
    
    private void cancelTimeout() {
        this.handler.removeCallbacks(this.timeoutTask);
    }
    
    private class LocationTimeoutTask implements Runnable
    {
        @Override
        public void run() {
            // State 5 makes the next startLocating() start a fresh request.
            LocationManager.this.locationState = 5;
            LocationManager.this.stopLocation();
            EventBusHelper.post(new IntHolder(LocateEvent.CODE_LOCATE_TIMEOUT));
        }
    }
}
