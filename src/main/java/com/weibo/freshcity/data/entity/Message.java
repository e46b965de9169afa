/*
 * Holds one message, either a comment or a notice, with its notifier, title, text, source ids and
 * an attached Card, and moves it between Android components as a Parcel. writeToParcel and the
 * Parcel constructor walk the same eleven fields in the same order, and CREATOR is the hook the
 * platform calls to run that constructor.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.module.user.UserInfo;

/**
 * 消息
 */
public class Message implements Parcelable {

    /**
     * Codes for type; this class only stores and parcels the number and never checks it against
     * these constants.
     */
    public static final int TYPE_COMMENT = 1;
    public static final int TYPE_NOTICE = 2;

    /**
     * Codes for status; a Message built with the no-argument constructor starts at 0, which is
     * STATUS_NEW.
     */
    public static final int STATUS_NEW = 0;
    public static final int STATUS_READ = 1;

    public int id;
    public int type;
    public String createTime;
    public int status;
    public UserInfo notifierAccount;
    public String title;
    public String content;
    public String sourceComment;
    public int commentId;
    public int sourceId;
    public Card card;


    public Message() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, with status before createTime; a Parcel
     * carries no field names, so moving one read shifts every later field.
     */
    protected Message(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        status = in.readInt();
        createTime = in.readString();
        // readParcelable uses the writer's recorded class name and this loader to rebuild the
        // object; a null written by writeParcelable comes back as null.
        notifierAccount = in.readParcelable(UserInfo.class.getClassLoader());
        title = in.readString();
        content = in.readString();
        sourceComment = in.readString();
        commentId = in.readInt();
        sourceId = in.readInt();
        card = in.readParcelable(Card.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeString(createTime);
        dest.writeParcelable(notifierAccount, flags);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(sourceComment);
        dest.writeInt(commentId);
        dest.writeInt(sourceId);
        dest.writeParcelable(card, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
