/*
 * Wraps one Comment as an article element of TYPE_COMMENT so it can sit in the same list as other
 * ArticleElement kinds.
 */
package com.weibo.freshcity.data.entity.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.Comment;

public class ArticleComment implements ArticleElement {
    public Comment mComment;

    public ArticleComment(Comment comment) {
        mComment = comment;
    }

    @Override
    public int getElementType() {
        return ArticleElement.TYPE_COMMENT;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Comment is parcelled as a nested Parcelable, so its class name is stored and the
        // reader uses Comment's class loader to rebuild it; a null mComment round-trips as null.
        dest.writeParcelable(this.mComment, flags);
    }

    protected ArticleComment(Parcel in) {
        this.mComment = in.readParcelable(Comment.class.getClassLoader());
    }

    public static final Parcelable.Creator<ArticleComment> CREATOR = new Parcelable.Creator<ArticleComment>() {
        @Override
        public ArticleComment createFromParcel(Parcel source) {
            return new ArticleComment(source);
        }

        @Override
        public ArticleComment[] newArray(int size) {
            return new ArticleComment[size];
        }
    };
}
