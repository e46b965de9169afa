/*
 * Groups a list of articles as the weekly hot feed entry; it reports the week-hot kind, keeps the
 * base empty content name and id, and its parcel data is only the article list after the parent's
 * empty section.
 */
package com.weibo.freshcity.data.entity.feed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class WeekHotModel extends FeedModel {
    public List<ArticleModel> contents = new ArrayList<>();

    public WeekHotModel() {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.contents);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getContentType() {
        return FeedModel.TYPE_WEEK_HOT;
    }

    /**
     * createTypedArrayList replaces the default empty list, and returns null if a null list was
     * written.
     */
    protected WeekHotModel(Parcel in) {
        super(in);
        this.contents = in.createTypedArrayList(ArticleModel.CREATOR);
    }

    public static final Parcelable.Creator<WeekHotModel> CREATOR = new Parcelable.Creator<WeekHotModel>() {
        @Override
        public WeekHotModel createFromParcel(Parcel source) {
            return new WeekHotModel(source);
        }

        @Override
        public WeekHotModel[] newArray(int size) {
            return new WeekHotModel[size];
        }
    };
}
