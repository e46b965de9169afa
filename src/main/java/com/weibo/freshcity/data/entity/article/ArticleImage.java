/*
 * Image element of an article body whose element type is the TYPE_IMAGE constant held in type. Two
 * images are equal when both url and caption match. hashCode uses the url only, so equal objects
 * share a hash, and width and height take no part in equality.
 */
package com.weibo.freshcity.data.entity.article;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image of an article body (type 3), with its caption.
 */
public class ArticleImage implements ArticleElement {

    /**
     * type is not parceled; an instance read back gets it again from this initializer.
     */
    public int type = ArticleElement.TYPE_IMAGE;
    public String url;
    public String text;
    public int width;
    public int height;

    public ArticleImage() {
    }

    @Override
    public int getElementType() {
        return type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ArticleImage)) {
            return false;
        }
        ArticleImage image = (ArticleImage) obj;
        return (url != null ? url.equals(image.url) : image.url == null)
                && (text != null ? text.equals(image.text) : image.text == null);
    }

    @Override
    public int hashCode() {
        return url != null ? url.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(text);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    private ArticleImage(Parcel in) {
        url = in.readString();
        text = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    public static final Parcelable.Creator<ArticleImage> CREATOR = new Parcelable.Creator<ArticleImage>() {
        @Override
        public ArticleImage createFromParcel(Parcel source) {
            return new ArticleImage(source);
        }

        @Override
        public ArticleImage[] newArray(int size) {
            return new ArticleImage[size];
        }
    };
}
