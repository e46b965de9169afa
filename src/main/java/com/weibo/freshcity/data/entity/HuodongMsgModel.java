/*
 * Holds one activity message: id, title, content, creation time and the sending account, plus
 * attached content as an article, a fresh post, a card or a video. Every nested object travels as
 * a Parcelable, written with writeParcelable and read back with its own class loader, in the same
 * order on both sides.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.feed.ArticleModel;
import com.weibo.freshcity.data.entity.feed.FreshModel;
import com.weibo.freshcity.data.entity.feed.VideoFreshModel;
import com.weibo.freshcity.module.user.UserInfo;

/**
 * 活动消息
 */
public class HuodongMsgModel implements Parcelable {

    public int id;
    public String title;
    public String content;
    public UserInfo account;
    public String createTime;
    public ArticleModel article;
    public FreshModel fresh;
    public CardModel card;
    public VideoFreshModel video;

    public HuodongMsgModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        // writeParcelable accepts null, so any nested object may be absent and will come back as
        // null after unparcelling.
        dest.writeParcelable(this.account, flags);
        dest.writeString(this.createTime);
        dest.writeParcelable(this.article, flags);
        dest.writeParcelable(this.fresh, flags);
        dest.writeParcelable(this.card, flags);
        dest.writeParcelable(this.video, flags);
    }

    protected HuodongMsgModel(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        // Each read passes the declared class's loader so the nested type can be found. The nested
        // reads must stay interleaved with the createTime string exactly as they were written.
        this.account = in.readParcelable(UserInfo.class.getClassLoader());
        this.createTime = in.readString();
        this.article = in.readParcelable(ArticleModel.class.getClassLoader());
        this.fresh = in.readParcelable(FreshModel.class.getClassLoader());
        this.card = in.readParcelable(CardModel.class.getClassLoader());
        this.video = in.readParcelable(VideoFreshModel.class.getClassLoader());
    }

    public static final Creator<HuodongMsgModel> CREATOR = new Creator<HuodongMsgModel>() {
        @Override
        public HuodongMsgModel createFromParcel(Parcel source) {
            return new HuodongMsgModel(source);
        }

        @Override
        public HuodongMsgModel[] newArray(int size) {
            return new HuodongMsgModel[size];
        }
    };
}
