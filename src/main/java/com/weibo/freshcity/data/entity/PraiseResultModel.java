/*
 * Carries the server's reply to a like: the credits given to the liker and to the author, and the
 * author's credit cap with the number of likes needed to reach it. The four ints are written to
 * the Parcel and read back in the same order as they are declared.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 点赞后服务器返回结果
 */
public class PraiseResultModel implements Parcelable {
    public int creditUserAdd; //当前用户增加的积分
    public int creditAuthorAdd; //作者用户增加的积分
    public int contentTotalCredit; //规定的作者可获得的最大的分数
    public int contentNeedPraise; //规定的作者达到最大的分数需要多少个赞

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.creditUserAdd);
        dest.writeInt(this.creditAuthorAdd);
        dest.writeInt(this.contentTotalCredit);
        dest.writeInt(this.contentNeedPraise);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PraiseResultModel() {
    }

    /**
     * The reading order must match writeToParcel exactly, because all four fields are ints and a
     * swap would go unnoticed.
     */
    protected PraiseResultModel(Parcel in) {
        this.creditUserAdd = in.readInt();
        this.creditAuthorAdd = in.readInt();
        this.contentTotalCredit = in.readInt();
        this.contentNeedPraise = in.readInt();
    }

    public static final Creator<PraiseResultModel> CREATOR = new Creator<PraiseResultModel>() {
        @Override
        public PraiseResultModel createFromParcel(Parcel source) {
            return new PraiseResultModel(source);
        }

        @Override
        public PraiseResultModel[] newArray(int size) {
            return new PraiseResultModel[size];
        }
    };
}
