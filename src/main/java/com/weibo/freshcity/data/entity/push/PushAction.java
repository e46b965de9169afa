/*
 * Parses one push action string of the form "type,action" into two public fields and carries them
 * across Android Parcel boundaries. writeToParcel writes type and then action, and the private
 * Parcel constructor reads them back in that same order, so the two must stay in step.
 */
package com.weibo.freshcity.data.entity.push;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * push action对象
 */
public class PushAction implements Parcelable {
    public static final String PATH_MESSAGE = "message";
    public static final String PATH_CLASSIFY = "classify";
    public static final String PATH_SUBJECT = "subject";
    public static final String PATH_COUPON = "coupon";
    public static final String PATH_FRESH = "fresh";
    public static final String PATH_BROWSER = "browser";
    public static final String PATH_START = "start";
    public static final String PATH_ARTICLE = "article";

    public String type;
    public String action;

    /**
     * Splits on commas and keeps only the first two parts: "coupon,123" gives type "coupon" and
     * action "123"; "coupon" alone leaves action null; anything after a second comma is dropped.
     * Null or empty input leaves both fields null.
     */
    public PushAction(String pushActionStr) {
        if (!TextUtils.isEmpty(pushActionStr)) {
            String[] params = pushActionStr.split(",");
            type = params[0];
            if (params.length > 1) {
                action = params[1];
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(type);
        parcel.writeString(action);
    }

    public static final Creator<PushAction> CREATOR = new Creator<PushAction>() {
        @Override
        public PushAction createFromParcel(Parcel parcel) {
            return new PushAction(parcel);
        }

        @Override
        public PushAction[] newArray(int size) {
            return new PushAction[size];
        }
    };

    /**
     * Reads in the order writeToParcel writes; reordering either side would silently swap type and
     * action.
     */
    private PushAction(Parcel parcel) {
        type = parcel.readString();
        action = parcel.readString();
    }

    @Override
    public String toString() {
        return "PushAction{" +
                "type='" + type + '\'' +
                ", action='" + action + '\'' +
                '}';
    }
}
