/*
 * Extends the base event with two more codes: one for the start of locating and one for a change
 * in latitude and longitude after a fix.
 */
package com.weibo.freshcity.data.event;

public class LocateGaodeEvent extends BaseEvent {
    //GaoDe开始定位
    public final static int LOCATING_CODE = 96;
    //定位后经纬度变化
    public final static int LOCATED_LAT_LON_CHANGED = 192;
    public LocateGaodeEvent(int code) {
        super(code);
    }
}
