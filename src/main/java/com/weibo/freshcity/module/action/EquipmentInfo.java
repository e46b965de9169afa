/*
 * Builds the JSON string of device attributes (channel, app version, OS version, model, network
 * operator, screen resolution) that goes into each report payload. Any attribute whose value is
 * null or empty is left out of the object.
 */
package com.weibo.freshcity.module.action;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

class EquipmentInfo {
    static String buildDeviceInfo(Context context) {
        JSONObject data = new JSONObject();

        putIfNotEmpty(data, "channel", com.weibo.freshcity.module.util.DeviceInfo.getChannel(),
                "version", com.weibo.freshcity.module.util.DeviceInfo.getAppVersionName(),
                "os", com.weibo.freshcity.module.util.DeviceInfo.getOsVersion(),
                "model", com.weibo.freshcity.module.util.DeviceInfo.getDeviceModel(),
                "netoperator", com.weibo.freshcity.module.util.DeviceInfo.getOperatorName(context),
                "screen", com.weibo.freshcity.module.util.DeviceInfo.getScreenResolution());

        return data.toString();
    }

    /**
     * Takes alternating key and value arguments; an odd count or no arguments adds nothing. For
     * example ("a","1","b","") puts only "a". A JSONException ends the loop, and keys already put
     * stay in the object.
     */
    static void putIfNotEmpty(JSONObject obj, String... keyValues) {
        try {
            if (keyValues.length > 0 && keyValues.length % 2 == 0) {
                for (int i = 0; i < keyValues.length; i += 2) {
                    String key = keyValues[i];
                    String value = keyValues[i + 1];
                    if (value != null && value.length() > 0) {
                        obj.put(key, value);
                    }
                }
            }
        } catch (JSONException e) {
            // ignore
        }
    }
}
