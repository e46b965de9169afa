/*
 * Holds one push message (an MPS payload, raw action strings and a message id) and turns the raw
 * strings into PushAction objects when asked. Parceling writes mps, acts and msgId in that order,
 * and the private constructor reads them back in the same order.
 */
package com.weibo.freshcity.data.entity.push;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * push消息对象
 */
public class PushInfo implements Parcelable {
    public PushMPSInfo mps;
    public String[] acts;
    public String msgId;

    /**
     * Builds a fresh list on every call, with one PushAction per entry of acts in array order.
     * Null or empty acts yields an empty list, never null, and an empty entry yields a PushAction
     * whose fields are both null.
     */
    public List<PushAction> getPushActions() {
        List<PushAction> actions = new ArrayList<>();
        if (acts != null && acts.length > 0) {
            for (String pushActionStr : acts) {
                actions.add(new PushAction(pushActionStr));
            }
        }
        return actions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(mps, 0);
        parcel.writeStringArray(acts);
        parcel.writeString(msgId);
    }

    public static final Creator<PushInfo> CREATOR = new Creator<PushInfo>() {
        @Override
        public PushInfo createFromParcel(Parcel parcel) {
            return new PushInfo(parcel);
        }

        @Override
        public PushInfo[] newArray(int size) {
            return new PushInfo[size];
        }
    };

    private PushInfo(Parcel parcel) {
        // Passes PushMPSInfo's class loader so the nested Parcelable can be recreated; the read
        // order must match writeToParcel.
        mps = parcel.readParcelable(PushMPSInfo.class.getClassLoader());
        acts = parcel.createStringArray();
        msgId = parcel.readString();
    }

    @Override
    public String toString() {
        return "PushInfo{" +
                "msgId='" + msgId + '\'' +
                ", acts=" + Arrays.toString(acts) +
                ", mps=" + mps +
                '}';
    }
}
