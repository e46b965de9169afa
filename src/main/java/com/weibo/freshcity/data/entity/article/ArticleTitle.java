/*
 * Article title element that holds two strings, title1 and title2, is Parcelable through a public
 * constructor and compares by both strings; its type field defaults to TYPE_TITLE.
 */
package com.weibo.freshcity.data.entity.article;

import android.os.Parcel;
import android.os.Parcelable;

public class ArticleTitle implements ArticleElement {

    public int type = ArticleElement.TYPE_TITLE;
    public String title1;
    public String title2;

    public ArticleTitle() {
    }

    /**
     * Reads title1 then title2, the order writeToParcel uses; type is not in the Parcel, so a read
     * copy holds TYPE_TITLE from the field initializer.
     */
    public ArticleTitle(Parcel in) {
        title1 = in.readString();
        title2 = in.readString();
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
        dest.writeString(title1);
        dest.writeString(title2);
    }

    @Override
    public String toString() {
        return "ArticleTitle{" +
                "title1='" + title1 + '\'' +
                ", title2='" + title2 + '\'' +
                '}';
    }

    public static final Parcelable.Creator<ArticleTitle> CREATOR = new Parcelable.Creator<ArticleTitle>() {
        @Override
        public ArticleTitle createFromParcel(Parcel source) {
            return new ArticleTitle(source);
        }

        @Override
        public ArticleTitle[] newArray(int size) {
            return new ArticleTitle[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ArticleTitle)) {
            return false;
        }

        ArticleTitle title = (ArticleTitle) obj;
        // Both strings must match, with null equal only to null; type plays no part.
        return (title1 != null ? title1.equals(title.title1) : title.title1 == null)
                && (title2 != null ? title2.equals(title.title2) : title.title2 == null);
    }

    @Override
    public int hashCode() {
        // Mirrors equals: title1's hash times 31 plus title2's, with null counting as 0; for
        // example both null gives 0 * 31 + 0 = 0.
        return (title1 != null ? title1.hashCode() : 0) * 31 + (title2 != null ? title2.hashCode() : 0);
    }
}
