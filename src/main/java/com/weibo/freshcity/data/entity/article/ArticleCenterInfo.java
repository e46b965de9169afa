/*
 * Article element holding a user's total credit and a needPraise count, tagged as TYPE_CENTER_INFO
 * and passed through a Parcel as two ints.
 */
package com.weibo.freshcity.data.entity.article;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户积分信息。
 */
public class ArticleCenterInfo implements ArticleElement {

    public int totalCredit;
    public int needPraise;

    public ArticleCenterInfo() {
    }

    @Override
    public int getElementType() {
        return TYPE_CENTER_INFO;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as totalCredit then needPraise; the Parcel constructor reads them in this order,
        // so swapping either side would exchange the two values.
        dest.writeInt(this.totalCredit);
        dest.writeInt(this.needPraise);
    }

    protected ArticleCenterInfo(Parcel in) {
        this.totalCredit = in.readInt();
        this.needPraise = in.readInt();
    }

    public static final Parcelable.Creator<ArticleCenterInfo> CREATOR = new Parcelable.Creator<ArticleCenterInfo>() {
        @Override
        public ArticleCenterInfo createFromParcel(Parcel source) {
            return new ArticleCenterInfo(source);
        }

        @Override
        public ArticleCenterInfo[] newArray(int size) {
            return new ArticleCenterInfo[size];
        }
    };
}
