/*
 * Records whether the user praised or favorited one piece of content, keyed by a content id string
 * that the methods below parse. isArticle and isFresh test that id for a marker substring, and
 * getId returns the part after the first dash. The id and the two flags are parceled as one string
 * followed by two bytes, in that order.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ContentStatus implements Parcelable {

    /**
     * 内容id
     */
    private String content_id;

    /**
     * 用户是否点赞了这个内容
     */
    private boolean is_praise;

    /**
     * 用户是否收藏了这个内容
     */
    private boolean is_favorite;

    public boolean isArticle() {
        // This is a substring test, not a prefix test: an id containing both markers makes
        // isArticle and isFresh both true. A null or empty id returns false.
        return !TextUtils.isEmpty(content_id) && content_id.contains("ARTICLE");
    }

    public boolean isFresh() {
        return !TextUtils.isEmpty(content_id) && content_id.contains("FRESH");
    }

    public String getId() {
        if (!TextUtils.isEmpty(content_id)) {
            // split drops trailing empty parts. So "ARTICLE-42" gives "42" and "ARTICLE-42-7" also
            // gives "42", while "ARTICLE-" or an id with no dash yields a single part and falls
            // through.
            String[] ids = content_id.split("-");
            if (ids.length > 1) {
                return ids[1];
            }
        }
        // Null, empty and dash-free ids all return the empty string, never null.
        return "";
    }

    public boolean isPraise() {
        return is_praise;
    }

    public boolean isFavorite() {
        return is_favorite;
    }

    @Override
    public String toString() {
        return "ContentStatus{" +
                "content_id='" + content_id + '\'' +
                ", is_praise=" + is_praise +
                ", is_favorite=" + is_favorite +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content_id);
        dest.writeByte(is_praise ? (byte) 1 : (byte) 0);
        dest.writeByte(is_favorite ? (byte) 1 : (byte) 0);
    }

    public ContentStatus() {
    }

    protected ContentStatus(Parcel in) {
        this.content_id = in.readString();
        this.is_praise = in.readByte() != 0;
        this.is_favorite = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ContentStatus> CREATOR = new ContentStatusCreator();
}
