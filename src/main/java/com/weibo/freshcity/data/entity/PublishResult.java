/*
 * Result of publishing content: an article and a fresh item, a topic, a bonus flag, credits added
 * and an isPublish flag. writeToParcel and the Parcel constructor move article, fresh, topic,
 * bonus and creditAdd in the same order, the two nested objects with their class names.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.entity.feed.Fresh;

public class PublishResult implements Parcelable {

    /**
     * writeParcelable records the class name of each nested object; a null one is written as null
     * and reads back as null.
     */
    public Article article;
    public Fresh fresh;
    public String topic;
    public boolean bonus;
    public int creditAdd;
    public boolean isPublish;

    public PublishResult() {

    }

    protected PublishResult(Parcel in) {
        article = in.readParcelable(Article.class.getClassLoader());
        fresh = in.readParcelable(Fresh.class.getClassLoader());
        topic = in.readString();
        // The byte written below reads back as true for any nonzero value.
        bonus = in.readByte() != 0;
        creditAdd = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(article, flags);
        dest.writeParcelable(fresh, flags);
        dest.writeString(topic);
        // bonus goes across as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (bonus ? 1 : 0));
        dest.writeInt(creditAdd);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Prints isPublish along with the parcelled fields.
     */
    @Override
    public String toString() {
        return "PublishResult{" +
                "article=" + article +
                ", fresh=" + fresh +
                ", topic='" + topic + '\'' +
                ", bonus=" + bonus +
                ", creditAdd=" + creditAdd +
                ", isPublish=" + isPublish +
                '}';
    }

    public static final Creator<PublishResult> CREATOR = new Creator<PublishResult>() {
        @Override
        public PublishResult createFromParcel(Parcel in) {
            return new PublishResult(in);
        }

        @Override
        public PublishResult[] newArray(int size) {
            return new PublishResult[size];
        }
    };
}
