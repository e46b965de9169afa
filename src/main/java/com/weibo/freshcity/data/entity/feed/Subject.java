/*
 * Subject is a Parcelable feed entry that groups a list of Article items under a title, images, a
 * date and an h5url, with a category code whose values are listed in the TYPE_ constants. Its
 * parcel layout begins directly with id and ends with the article list, and the constructor and
 * writeToParcel must keep that order. Identity is the combination of id, siteId and date, used the
 * same way by equals and hashCode.
 */
package com.weibo.freshcity.data.entity.feed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Subject extends Feed {

    //美食
    public static final int TYPE_DELICACIES = 1;
    //玩乐去处
    public static final int TYPE_EXCURSION = 2;
    //宠爱妈妈
    public static final int TYPE_HOLIDAY = 3;
    //逛吃逛吃
    public static final int TYPE_SHOPPING = 4;
    //演出展览
    public static final int TYPE_PERFORMANCE = 5;
    //浪漫度假
    public static final int TYPE_RELAXATION = 6;
    //亲子
    public static final int TYPE_FAMILY = 7;
    //周末去哪儿玩,
    public static final int TYPE_WEEKEND = 8;

    public static final Parcelable.Creator<Subject> CREATOR = new Parcelable.Creator<Subject>() {
        @Override public Subject createFromParcel(Parcel source) {
            return new Subject(source);
        }

        @Override public Subject[] newArray(int size) {
            return new Subject[size];
        }
    };

    /**
     * Stored as an int but widened to long when returned by getId.
     */
    public int id;

    public int type;

    public long siteId;

    public String title;

    public String subTitle;

    public String image;

    public String thumbnail;

    public String date;

    public String h5url;

    public String desc;

    /**
     * Starts empty; the Parcel constructor replaces it with the list built through
     * Article.CREATOR.
     */
    public List<Article> articles = new ArrayList<>();

    public Subject() {
    }

    /**
     * Reads start at id with no call to super, matching writeToParcel, which likewise begins with
     * id.
     */
    protected Subject(Parcel in) {
        this.id = in.readInt();
        this.type = in.readInt();
        this.siteId = in.readLong();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.image = in.readString();
        this.thumbnail = in.readString();
        this.date = in.readString();
        this.h5url = in.readString();
        this.desc = in.readString();
        this.articles = in.createTypedArrayList(Article.CREATOR);
    }

    @Override public long getId() {
        return id;
    }

    @Override public int getContentType() {
        return TYPE_SUBJECT;
    }

    @Override public String getContentTypeName() {
        return "SUBJECT";
    }

    /**
     * With id 3 this yields "SUBJECT-3"; siteId and date are left out, although equals uses them.
     */
    @Override public String getContentId() {
        return getContentTypeName() + '-' + id;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Subject subject = (Subject) o;

        if (id != subject.id) return false;
        if (siteId != subject.siteId) return false;
        // Identity is id, siteId and date. A null date matches only another null date here and
        // hashes to 0 in hashCode.
        return date != null ? date.equals(subject.date) : subject.date == null;

    }

    @Override public int hashCode() {
        // Starts from the int id, folds the long siteId by XOR of its halves, then adds the date
        // hash. For id 1, siteId 2 and a null date this gives 31 * (31 * 1 + 2) + 0 = 1023.
        int result = id;
        result = 31 * result + (int) (siteId ^ (siteId >>> 32));
        result = 31 * result + (date != null ? date.hashCode() : 0);
        return result;
    }

    @Override public String toString() {
        return "Subject{"
            + "id=" + id
            + ", type=" + type
            + ", siteId=" + siteId
            + ", title='" + title + '\''
            + ", subTitle='" + subTitle + '\''
            + ", image='" + image + '\''
            + ", thumbnail='" + thumbnail + '\''
            + ", date='" + date + '\''
            + ", h5url='" + h5url + '\''
            + ", desc='" + desc + '\''
            + ", articles=" + articles
            + '}';
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.type);
        dest.writeLong(this.siteId);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.image);
        dest.writeString(this.thumbnail);
        dest.writeString(this.date);
        dest.writeString(this.h5url);
        dest.writeString(this.desc);
        // articles is written last with writeTypedList, so the constructor rebuilds it with
        // createTypedArrayList as its final read.
        dest.writeTypedList(this.articles);
    }
}
