// Stand-in for the Sina push SDK's PushDataPacket: one pushed message (id and JSON body) as the push broadcast carries it.
package com.sina.push.response;

import android.os.Parcel;
import android.os.Parcelable;

public class PushDataPacket implements Parcelable {
    private final String msgID;
    private final String srcJson;

    public PushDataPacket(String msgID, String srcJson) {
        this.msgID = msgID;
        this.srcJson = srcJson;
    }

    public String getMsgID() {
        return msgID;
    }

    public String getSrcJson() {
        return srcJson;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgID);
        dest.writeString(srcJson);
    }

    public static final Creator<PushDataPacket> CREATOR = new Creator<PushDataPacket>() {
        @Override
        public PushDataPacket createFromParcel(Parcel in) {
            return new PushDataPacket(in.readString(), in.readString());
        }

        @Override
        public PushDataPacket[] newArray(int size) {
            return new PushDataPacket[size];
        }
    };
}
