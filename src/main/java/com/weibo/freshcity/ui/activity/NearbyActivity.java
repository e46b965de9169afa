/*
 * Lists places around the device's last known location, within a 5000 radius and without a city
 * limit, on top of the shared filterable list screen. When no location is cached, loadNearbyPois
 * subscribes to the event bus and requests one; onEvent then runs the default request on success,
 * or turns the error view into a locate-retry button on failure or timeout. Tapping that button
 * requests a location and subscribes again, repeating the cycle.
 */
package com.weibo.freshcity.ui.activity;

import android.support.v4.util.ArrayMap;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.event.IntHolder;
import com.weibo.freshcity.data.event.LocateEvent;
import com.weibo.freshcity.module.json.GsonUtil;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.LocationManager;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NearbyActivity extends PoiListWithFilterActivity {

	@Override
	protected void initTitle() {
		title = getString(R.string.nearly_name);
	}

	@Override
	public String buildUrl(boolean reset,
			Map<String, Object> ret, ArrayList<String> requiredKeys) {
		// ignore_city is set true on every request before the parent builds the URL.
		ret.put("ignore_city", true);
		return super.buildUrl(reset, ret, requiredKeys);
	}

	@Override
	protected void addGeoParams() {
		// The geo parameter is JSON holding lon, lat and a radius of 5000 taken from the last
		// cached location.
		AMapLocation location = LocationManager.getInstance()
				.getLastLocation();
		double lon = location.getLongitude();
		double lat = location.getLatitude();
		Map<String, Object> point = new ArrayMap<>();
		point.put("lon", lon);
		point.put("lat", lat);
		point.put("radius", 5000d);
		params.put("geo", GsonUtil.toJson(point));
	}

	@Override
	protected void loadNearbyPois() {
		params.put("search_mode", 2);
		params.put("search_type", 2);

		// No upper page limit is placed on paging.
		stateListView.setPageRange(1, Integer.MAX_VALUE);

		// Loads at once when a location is cached; otherwise the list waits for a location event.
		if (null != LocationManager.getInstance().getLastLocation()) {
			stateListView.requestDefault();
		} else {
			EventBusHelper.register(this);
			LocationManager.getInstance().requestLocation();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(IntHolder holder) {
		// Every branch except CODE_LOCATING unregisters, so one location request produces at most one load
		// attempt. CODE_LOCATING keeps the registration while the locating progress shows.
		switch (holder.value) {
		case LocateEvent.CODE_LOCATING:
			showLoading(R.string.locating, true);
			break;
		case LocateEvent.CODE_SUCCESS:
		case LocateEvent.CODE_LOCATION_CHANGED:
			EventBusHelper.unregister(this);
			removeErrorViewListener();
			// Once a location arrives, a click on the error view reloads the list instead of
			// locating again.
			stateListView.getErrorView().setOnClickListener(this::onRetryClick);
			if (null != LocationManager.getInstance().getLastLocation()) {
				stateListView.requestDefault();
			}
			break;
		case LocateEvent.CODE_FAILED:
			showLocationRetry();
			removeErrorViewListener();
			showToastRes(R.string.locating_failed);
			EventBusHelper.unregister(this);
			break;
		case LocateEvent.CODE_LOCATE_TIMEOUT:
			showLocationRetry();
			removeErrorViewListener();
			showToastRes(R.string.locating_timeout);
			EventBusHelper.unregister(this);
			break;
		}
	}

	void onRetryClick(View v) {
		stateListView.reloadIfError();
	}

	/**
	 * Turns the error view into a locate-retry prompt whose click requests a location again.
	 */
	private void showLocationRetry() {
		stateListView.getErrorView().setState(1)
						.setTitle(R.string.loc_problem_and_retry)
						.setOnClickListener(this::onLocateClick);
	}

	/**
	 * Subscribing again is how the next location result reaches onEvent, which unregisters once it
	 * handles it.
	 */
	void onLocateClick(View v) {
		LocationManager.getInstance().requestLocation();
		EventBusHelper.register(this);
	}

}
