/*
 * Holds one video feed entry: author, cover image, place, video stream and counters. It reports
 * the video content type and a content id of the form VIDEO-<id>, and equality rests on id alone.
 * Parcelling writes its fields after the empty Feed base, in the same order the Parcel constructor
 * reads them, with distance last.
 */
package com.weibo.freshcity.data.entity.feed;

import android.os.Parcel;

import com.weibo.freshcity.data.entity.Credit;
import com.weibo.freshcity.data.entity.Image;
import com.weibo.freshcity.data.entity.Video;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.module.user.UserInfo;

public class FeedVideo extends Feed {

    public long id;
    public long mid;
    public String summary;
    public boolean isPraise;
    public boolean isFavorite;
    public int praiseCount;
    public String publishTime;
    public UserInfo account;
    public Image image;
    public ArticlePOI poi;
    public Video stream;
    /**
     * -1 marks a distance that was never set; it is the last value parcelled.
     */
    public double distance = -1;
    public int commentCount;
    public Credit credit;

    public FeedVideo() {
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getContentType() {
        return TYPE_VIDEO;
    }

    @Override
    public String getContentTypeName() {
        return TYPE_VIDEO_NAME;
    }

    @Override
    public String getContentId() {
        return getContentTypeName() + "-" + id;
    }

    /**
     * Negative counts read as zero, e.g. a stored -1 gives 0.
     */
    public int getPraiseCount() {
        return praiseCount < 0 ? 0 : praiseCount;
    }

    /**
     * Leaves out mid, commentCount and credit.
     */
    @Override
    public String toString() {
        return "FeedVideo{" +
                "id=" + id +
                ", summary='" + summary + '\'' +
                ", isPraise=" + isPraise +
                ", isFavorite=" + isFavorite +
                ", praiseCount=" + praiseCount +
                ", publishTime='" + publishTime + '\'' +
                ", account=" + account +
                ", image=" + image +
                ", poi=" + poi +
                ", stream=" + stream +
                ", distance=" + distance +
                '}';
    }

    /**
     * Only id counts, so two entries with the same id but different content are equal; the
     * getClass check means a subclass instance is never equal to a FeedVideo.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FeedVideo feedVideo = (FeedVideo) o;

        return id == feedVideo.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its halves, matching equals on id; e.g. id
        // 2^32+1 gives 2^32, which casts to 0.
        return (int) (id ^ (id >>> 32));
    }

    /**
     * Must read in the order writeToParcel writes; distance is read last, after credit, although
     * it is declared earlier.
     */
    protected FeedVideo(Parcel in) {
        super(in);
        id = in.readLong();
        mid = in.readLong();
        summary = in.readString();
        isPraise = in.readByte() != 0;
        isFavorite = in.readByte() != 0;
        praiseCount = in.readInt();
        publishTime = in.readString();
        account = in.readParcelable(UserInfo.class.getClassLoader());
        image = in.readParcelable(Image.class.getClassLoader());
        poi = in.readParcelable(ArticlePOI.class.getClassLoader());
        stream = in.readParcelable(Video.class.getClassLoader());
        commentCount = in.readInt();
        credit = in.readParcelable(Credit.class.getClassLoader());
        distance = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(id);
        dest.writeLong(mid);
        dest.writeString(summary);
        dest.writeByte((byte) (isPraise ? 1 : 0));
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeInt(praiseCount);
        dest.writeString(publishTime);
        dest.writeParcelable(account, flags);
        dest.writeParcelable(image, flags);
        dest.writeParcelable(poi, flags);
        dest.writeParcelable(stream, flags);
        dest.writeInt(commentCount);
        dest.writeParcelable(credit, flags);
        dest.writeDouble(distance);
    }

    public static final Creator<FeedVideo> CREATOR = new Creator<FeedVideo>() {
        @Override
        public FeedVideo createFromParcel(Parcel in) {
            return new FeedVideo(in);
        }

        @Override
        public FeedVideo[] newArray(int size) {
            return new FeedVideo[size];
        }
    };

}
