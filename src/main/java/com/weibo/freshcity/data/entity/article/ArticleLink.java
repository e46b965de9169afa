/*
 * Parcelable link element of an article body; only url and text go through the parcel.
 */
package com.weibo.freshcity.data.entity.article;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A link in an article body (type 4). Shown by its text, or by the address when it has none.
 */
public class ArticleLink implements ArticleElement {

    /**
     * Not parceled; an instance read back gets it again from this initializer.
     */
    public int type = ArticleElement.TYPE_LINK;
    public String url;
    public String text;

    public ArticleLink() {
    }

    public String getText() {
        // Empty or null text falls back to url, which may itself be null.
        return TextUtils.isEmpty(text) ? url : text;
    }

    @Override
    public int getElementType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(text);
    }

    private ArticleLink(Parcel in) {
        url = in.readString();
        text = in.readString();
    }

    public static final Parcelable.Creator<ArticleLink> CREATOR = new Parcelable.Creator<ArticleLink>() {
        @Override
        public ArticleLink createFromParcel(Parcel source) {
            return new ArticleLink(source);
        }

        @Override
        public ArticleLink[] newArray(int size) {
            return new ArticleLink[size];
        }
    };
}
