/*
 * Bundles one comment notification: its id, the article or fresh item it concerns, the comment,
 * the comment it replies to, and a time string. It travels between Android components as a
 * Parcelable, with writeToParcel and the Parcel constructor keeping the same field order.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentMsgModel implements Parcelable {

    public int id;
    public ArticleModel article;
    public FreshModel fresh;
    public CommentModel comment;
    public CommentModel replyComment;
    public String createTime;

    public CommentMsgModel(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // Each nested model is written with its class name, so the reader can rebuild it with that
        // class's loader; a null field comes back as null.
        dest.writeParcelable(this.article, 0);
        dest.writeParcelable(this.fresh, 0);
        dest.writeParcelable(this.comment, 0);
        dest.writeParcelable(this.replyComment, 0);
        dest.writeString(this.createTime);
    }

    /**
     * The read order here must match writeToParcel one-for-one, or every later field is shifted.
     */
    protected CommentMsgModel(Parcel in) {
        this.id = in.readInt();
        this.article = in.readParcelable(ArticleModel.class.getClassLoader());
        this.fresh = in.readParcelable(FreshModel.class.getClassLoader());
        this.comment = in.readParcelable(CommentModel.class.getClassLoader());
        this.replyComment = in.readParcelable(CommentModel.class.getClassLoader());
        this.createTime = in.readString();
    }

    public static final Creator<CommentMsgModel> CREATOR = new Creator<CommentMsgModel>() {
        @Override
        public CommentMsgModel createFromParcel(Parcel source) {
            return new CommentMsgModel(source);
        }

        @Override
        public CommentMsgModel[] newArray(int size) {
            return new CommentMsgModel[size];
        }
    };
}
