/*
 * Carries a list of messages plus two new-item counters and parcels them: the list as a typed
 * list, then the two ints, read back in that order.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 消息列表
 */
public class MessageList implements Parcelable {

    public List<Message> messages;
    public int newCommentCount;
    public int newActivityCount;


    public MessageList() {
    }

    protected MessageList(Parcel in) {
        // Builds each element through Message.CREATOR; a null list written by writeTypedList comes
        // back as null rather than empty.
        messages = in.createTypedArrayList(Message.CREATOR);
        newCommentCount = in.readInt();
        newActivityCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A typed list stores no class names, so the reader must already know the elements are
        // Message.
        dest.writeTypedList(messages);
        dest.writeInt(newCommentCount);
        dest.writeInt(newActivityCount);
    }

    public static final Creator<MessageList> CREATOR = new Creator<MessageList>() {
        @Override
        public MessageList createFromParcel(Parcel in) {
            return new MessageList(in);
        }

        @Override
        public MessageList[] newArray(int size) {
            return new MessageList[size];
        }
    };
}
