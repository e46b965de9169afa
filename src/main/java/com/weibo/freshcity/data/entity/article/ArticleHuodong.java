/*
 * Article element of TYPE_HUODONG that holds a list of Huodong items and parcels it as a typed
 * list.
 */
package com.weibo.freshcity.data.entity.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.Huodong;

import java.util.List;

public class ArticleHuodong implements ArticleElement {

    @Override
    public int getElementType() {
        return ArticleElement.TYPE_HUODONG;
    }

    public List<Huodong> huodongList;

    public ArticleHuodong() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores the count, then each Huodong through its own writeToParcel;
        // createTypedArrayList with Huodong.CREATOR rebuilds them, and a null list comes back as
        // null.
        dest.writeTypedList(this.huodongList);
    }

    protected ArticleHuodong(Parcel in) {
        this.huodongList = in.createTypedArrayList(Huodong.CREATOR);
    }

    public static final Parcelable.Creator<ArticleHuodong> CREATOR = new Parcelable.Creator<ArticleHuodong>() {
        @Override
        public ArticleHuodong createFromParcel(Parcel source) {
            return new ArticleHuodong(source);
        }

        @Override
        public ArticleHuodong[] newArray(int size) {
            return new ArticleHuodong[size];
        }
    };
}
