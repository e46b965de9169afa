/*
 * Base type for every feed entry: subclasses override getContentType, getContentTypeName and
 * getContentId to report their kind and key, and chain writeToParcel and the Parcel constructor
 * through this class, which writes and reads nothing, so each subclass alone decides its field
 * order.
 */
package com.weibo.freshcity.data.entity.feed;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedModel implements Parcelable {
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_FRESH = 2;
    public static final int TYPE_WEEK_HOT = 3;
    public static final int TYPE_SUBJECT = 4;
    public static final int TYPE_FEATURE = 5;   //特色介绍及商圈推荐
    public static final int TYPE_VIDEO_FRESH = 6;
    public static final int TYPE_HEAD_LINE = 7;

    /**
     * Negative codes, such as the one FreshDraftModel reports, stay apart from the positive feed
     * kinds above.
     */
    public static final int TYPE_FRESH_DRAFT = -1;
    public static final int TYPE_ARTICLE_DRAFT = -2;
    public static final int TYPE_POI = -3;

    public int getContentType() {
        return TYPE_UNKNOWN;
    }

    public String getContentTypeName() {
        return "";
    }

    public String getContentId() {
        return "";
    }

    public FeedModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected FeedModel(Parcel in) {

    }

    /**
     * Yields a plain FeedModel with no fields, not a subclass; each subclass declares its own
     * CREATOR.
     */
    public static final Creator<FeedModel> CREATOR = new Creator<FeedModel>() {
        @Override
        public FeedModel createFromParcel(Parcel source) {
            return new FeedModel(source);
        }

        @Override
        public FeedModel[] newArray(int size) {
            return new FeedModel[size];
        }
    };
}
