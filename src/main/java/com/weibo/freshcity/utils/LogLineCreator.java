package com.weibo.freshcity.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Backs LogLine.CREATOR: reads time, tag, message and level in the order writeToParcel wrote them,
 * and setLevel rebuilds the color and level name.
 */
final class LogLineCreator implements Parcelable.Creator<LogLine> {
    @Override
    public LogLine createFromParcel(Parcel source) {
        LogLine line = new LogLine();
        line.setTime(source.readString());
        line.setTag(source.readString());
        line.setMessage(source.readString());
        line.setLevel(source.readInt());
        return line;
    }

    @Override
    public LogLine[] newArray(int size) {
        return new LogLine[size];
    }
}
