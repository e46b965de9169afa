/*
 * Holds a page of messages together with the unread comment and activity counts. It can be written
 * to a Parcel and read back in the same order: the list, then the two counts.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 消息列表
 */
public class MessageListModel implements Parcelable {
    public List<Message> messages; //消息列表
    public int newCommentCount; //未读评论数
    public int newActivityCount; //未读活动数

    public MessageListModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null messages list is written as a length of -1, and createTypedArrayList turns that
        // back into null, so null survives a round trip.
        dest.writeTypedList(messages);
        dest.writeInt(this.newCommentCount);
        dest.writeInt(this.newActivityCount);
    }

    protected MessageListModel(Parcel in) {
        this.messages = in.createTypedArrayList(Message.CREATOR);
        this.newCommentCount = in.readInt();
        this.newActivityCount = in.readInt();
    }

    public static final Creator<MessageListModel> CREATOR = new Creator<MessageListModel>() {
        @Override
        public MessageListModel createFromParcel(Parcel source) {
            return new MessageListModel(source);
        }

        @Override
        public MessageListModel[] newArray(int size) {
            return new MessageListModel[size];
        }
    };
}
