/*
 * Parcelable log entry holding time, tag, message and a level code. setLevel maps the codes 1, 2,
 * 4, 8 and 16 to a display color and level name; any other code gets the verbose look. Only the
 * four raw fields go into a Parcel, in a fixed order.
 */
package com.weibo.freshcity.utils;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

public class LogLine implements Parcelable {
    private String time;
    private String tag;
    private String message;
    /**
     * Kept as given even when unknown, so an unknown code survives the Parcel while the color and
     * name fall back.
     */
    private int level;
    private String levelName;
    /**
     * Zero until setLevel runs; levelName stays null until then too, which toString shows.
     */
    private int color;
    private static final int colorVerbose = Color.parseColor("#EEEEEE");
    private static final int colorDebug = Color.parseColor("#0099CC");
    private static final int colorInfo = Color.parseColor("#5BBD00");
    private static final int colorWarn = Color.parseColor("#FFD042");
    private static final int colorError = Color.parseColor("#FF4D4D");

    public final String getTime() {
        return time;
    }

    public final String getTag() {
        return tag;
    }

    public final String getMessage() {
        return message;
    }

    public final int getColor() {
        return color;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    /**
     * Example: setLevel(8) sets the warn color and "Warn"; setLevel(3) takes the default branch
     * and gets the verbose color and name.
     */
    public final void setLevel(int level) {
        this.level = level;
        switch (this.level) {
            case 1:
                this.color = colorVerbose;
                levelName = "Verbose";
                break;
            case 2:
                this.color = colorDebug;
                levelName = "Debug";
                break;
            case 4:
                this.color = colorInfo;
                levelName = "Info";
                break;
            case 8:
                this.color = colorWarn;
                levelName = "Warn";
                break;
            case 16:
                this.color = colorError;
                levelName = "Error";
                break;
            default:
                // Parses the same string as colorVerbose, so the result equals that constant.
                this.color = Color.parseColor("#EEEEEE");
                levelName = "Verbose";
                break;
        }
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes time, tag, message, level in that order, and CREATOR's reader must use the same
        // order; color and levelName are left out.
        dest.writeString(this.time);
        dest.writeString(this.tag);
        dest.writeString(this.message);
        dest.writeInt(this.level);
    }

    public static final Parcelable.Creator<LogLine> CREATOR = new LogLineCreator();

    @Override
    public String toString() {
        // The labels carry an m prefix that the fields do not have.
        return "LogLine{" +
                "mTime='" + time + '\'' +
                ", mTag='" + tag + '\'' +
                ", mMessage='" + message + '\'' +
                ", mLevel=" + level +
                ", mLevelName='" + levelName + '\'' +
                ", mColor=" + color +
                '}';
    }
}
