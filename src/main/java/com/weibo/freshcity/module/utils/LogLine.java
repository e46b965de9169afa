/*
 * Holds one log entry (time, tag, message and a numeric level) and turns the level into a display
 * color and level name when setLevel runs. As a Parcelable it writes only time, tag, message and
 * level, in that order. Reading them back is left to the LogLineCreator held in CREATOR. The color
 * and the level name exist only through setLevel.
 */
package com.weibo.freshcity.module.utils;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

public class LogLine implements Parcelable {

    private String mTime;
    private String mTag;
    private String mMessage;
    /**
     * Raw level exactly as passed to setLevel, kept even when it matches no known flag.
     */
    private int mLevel;
    /**
     * mLevelName and mColor are assigned only in setLevel, so they stay null and 0 until it is
     * called.
     */
    private String mLevelName;
    private int mColor;

    /**
     * Parsed once when the class loads and shared by every instance.
     */
    private static final int verboseColor = Color.parseColor("#EEEEEE");
    private static final int debugColor = Color.parseColor("#0099CC");
    private static final int infoColor = Color.parseColor("#5BBD00");
    private static final int warnColor = Color.parseColor("#FFD042");
    private static final int errorColor = Color.parseColor("#FF4D4D");


    public String getTime() {
        return mTime;
    }

    public String getTag() {
        return mTag;
    }

    public String getMessage() {
        return mMessage;
    }

    public int getColor() {
        return mColor;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    // levels are bit flags: 1 verbose, 2 debug, 4 info, 8 warn, 16 error
    public void setLevel(int level) {
        this.mLevel = level;
        // Only exact single values match, so a combined value such as 3 (1|2), or 0, falls through
        // to default.
        switch (mLevel) {
            case 1:
                mColor = verboseColor;
                mLevelName = "Verbose";
                break;
            case 2:
                mColor = debugColor;
                mLevelName = "Debug";
                break;
            case 4:
                mColor = infoColor;
                mLevelName = "Info";
                break;
            case 8:
                mColor = warnColor;
                mLevelName = "Warn";
                break;
            case 16:
                mColor = errorColor;
                mLevelName = "Error";
                break;

            // Unknown levels display as verbose while mLevel keeps the raw value: setLevel(3)
            // gives the name Verbose, but toString still shows mLevel=3.
            default:
                mColor = Color.parseColor("#EEEEEE");
                mLevelName = "Verbose";
                break;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the read contract: a reader must take three strings, then one int.
        dest.writeString(mTime);
        dest.writeString(mTag);
        dest.writeString(mMessage);
        dest.writeInt(mLevel);
    }

    public static final Parcelable.Creator<LogLine> CREATOR = new LogLineCreator();

    @Override public String toString() {
        return "LogLine{" +
                "mTime='" + mTime + '\'' +
                ", mTag='" + mTag + '\'' +
                ", mMessage='" + mMessage + '\'' +
                ", mLevel=" + mLevel +
                ", mLevelName='" + mLevelName + '\'' +
                ", mColor=" + mColor +
                '}';
    }
}
