/*
 * Article text block that carries one content string, reports its element type from the mutable
 * type field and compares by content alone.
 */
package com.weibo.freshcity.data.entity.article;

import android.os.Parcel;
import android.os.Parcelable;

public class ArticleText implements ArticleElement {

    public int type = ArticleElement.TYPE_TEXT;
    public String content;

    public ArticleText() {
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
        // instanceof lets subclasses compare equal, and type is ignored, so texts with the same
        // content but different type values are equal.
        if (!(obj instanceof ArticleText)) {
            return false;
        }

        ArticleText text = (ArticleText) obj;
        return (content != null ? content.equals(text.content) : text.content == null);
    }

    @Override
    public int hashCode() {
        return (content != null ? content.hashCode() : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only content is written; type is not, so a copy read back starts with the field default
        // TYPE_TEXT whatever the sender held.
        dest.writeString(this.content);
    }

    private ArticleText(Parcel in) {
        this.content = in.readString();
    }

    public static final Parcelable.Creator<ArticleText> CREATOR = new Parcelable.Creator<ArticleText>() {
        @Override
        public ArticleText createFromParcel(Parcel source) {
            return new ArticleText(source);
        }

        @Override
        public ArticleText[] newArray(int size) {
            return new ArticleText[size];
        }
    };

    @Override
    public String toString() {
        return "ArticleText{" +
                "content='" + this.content + '\'' +
                '}';
    }
}
