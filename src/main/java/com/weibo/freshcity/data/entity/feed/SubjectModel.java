/*
 * Describes a themed topic in the feed, with a category code from the constants below, title,
 * images, H5 link, description and the list of articles it groups. It reports the subject feed
 * kind but keeps the base empty content name and id. Its parcel layout is written and read
 * entirely here without calling the parent's write, which works because the base writes nothing.
 */
package com.weibo.freshcity.data.entity.feed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SubjectModel extends FeedModel {
    /**
     * Category codes for the type field; their values overlap the FeedModel kind codes, so the two
     * sets must not be mixed.
     */
    public static final int TYPE_DELICACIES = 1;    //美食
    public static final int TYPE_EXCURSION = 2;     //出游
    public static final int TYPE_HOLIDAY = 3;       //假日
    public static final int TYPE_SHOPPING = 4;      //购物
    public static final int TYPE_PERFORMANCE = 5;   //演出
    public static final int TYPE_RELAXATION = 6;    //休闲
    public static final int TYPE_FAMILY = 7;        //亲子
    public static final int TYPE_WEEKEND = 8;       //周末

    /**
     * id is an int here, unlike the long ids of the other feed types.
     */
    public int id;
    public int type;
    public long siteId;
    public String title;
    public String subTitle;
    public String image;
    public String thumbnail;
    public String date;
    public String h5url;            // H5链接
    public String desc;             // 描述
    public List<ArticleModel> articles = new ArrayList<>();

    public SubjectModel() {
        super();
    }

    @Override
    public int getContentType() {
        return FeedModel.TYPE_SUBJECT;
    }

    @Override
    public String toString() {
        return "SubjectModel{" +
                "id=" + id +
                ", type=" + type +
                ", siteId=" + siteId +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", image='" + image + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", date='" + date + '\'' +
                ", h5url='" + h5url + '\'' +
                ", desc='" + desc + '\'' +
                ", articles=" + articles +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order below is the contract for the Parcel constructor: three numbers, seven strings,
     * then the typed article list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeLong(siteId);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(image);
        dest.writeString(thumbnail);
        dest.writeString(date);
        dest.writeString(h5url);
        dest.writeString(desc);
        dest.writeTypedList(articles);
    }

    /**
     * Implicitly runs the no-argument parent constructor; reads fields back in write order, and
     * articles comes back null if a null list was written.
     */
    protected SubjectModel(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        siteId = in.readLong();
        title = in.readString();
        subTitle = in.readString();
        image = in.readString();
        thumbnail = in.readString();
        date = in.readString();
        h5url = in.readString();
        desc = in.readString();
        articles = in.createTypedArrayList(ArticleModel.CREATOR);
    }

    public static final Parcelable.Creator<SubjectModel> CREATOR = new Parcelable.Creator<SubjectModel>() {
        public SubjectModel createFromParcel(Parcel source) {
            return new SubjectModel(source);
        }

        public SubjectModel[] newArray(int size) {
            return new SubjectModel[size];
        }
    };
}
