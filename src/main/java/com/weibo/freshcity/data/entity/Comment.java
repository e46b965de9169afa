package com.weibo.freshcity.data.entity;

import android.os.Parcel;

/**
 * One comment (comment/list, comment/add): the name the current screens use. Fields, types and
 * parceling are those of CommentModel, so a Comment goes wherever a CommentModel is taken.
 */
public class Comment extends CommentModel {

    public Comment() {
    }

    protected Comment(Parcel in) {
        super(in);
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
