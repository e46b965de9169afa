/*
 * Wraps one favorited feed item with its id, a domestic flag and a creation time. Equality and
 * hashing go by id alone, and the feed item is parcelled as a nested Parcelable.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.feed.FeedModel;

public class FavoriteModel implements Parcelable {

    public int id;
    public FeedModel content;
    public boolean domestic;
    public String createTime;

    /**
     * Uses instanceof, so a subclass instance with the same id counts as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FavoriteModel)) {
            return false;
        }
        return this.id == ((FavoriteModel) o).id;
    }

    /**
     * For an int, the shift distance 32 is masked to 0, so the first line gives id ^ id = 0 and
     * the result is simply id. For example, id 7 hashes to 7, which keeps hashing consistent with
     * equals.
     */
    @Override
    public int hashCode() {
        int result = id ^ (id >>> 32);
        result = 31 * result + id;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeParcelable(this.content, flags);
        dest.writeByte(this.domestic ? (byte) 1 : (byte) 0);
        dest.writeString(this.createTime);
    }

    public FavoriteModel() {
    }

    protected FavoriteModel(Parcel in) {
        this.id = in.readInt();
        this.content = in.readParcelable(FeedModel.class.getClassLoader());
        this.domestic = in.readByte() != 0;
        this.createTime = in.readString();
    }

    public static final Creator<FavoriteModel> CREATOR = new Creator<FavoriteModel>() {
        @Override
        public FavoriteModel createFromParcel(Parcel source) {
            return new FavoriteModel(source);
        }

        @Override
        public FavoriteModel[] newArray(int size) {
            return new FavoriteModel[size];
        }
    };
}
