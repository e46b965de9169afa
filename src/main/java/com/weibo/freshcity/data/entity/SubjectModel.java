/*
 * Groups articles under a themed collection with its own title, images, description and share
 * address, and makes the whole group Parcelable. The collection's own fields are written first and
 * its article list last. Each article is written through ArticleModel.writeToParcel and rebuilt
 * through ArticleModel.CREATOR, so parcelling a collection also carries every article's full data,
 * including its JSON-encoded body.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SubjectModel implements Parcelable {

    /**
     * Codes for the type field, declared separately from ArticleModel's TYPE_ constants even where
     * names and values overlap, as with TYPE_FAMILY = 7 in both.
     */
    public static final int TYPE_DELICACIES = 1;//美食集合
    public static final int TYPE_EXCURSION = 2;//周边小游集合
    public static final int TYPE_HOLIDAY = 3;//趣渡假集合
    public static final int TYPE_SHOPPING = 4;//血拼集合
    public static final int TYPE_PERFORMANCE = 5;//去看文艺集合
    public static final int TYPE_RELAXATION = 6;//休闲集合
    public static final int TYPE_FAMILY = 7;//家庭集合
    public static final int TYPE_WEEKEND = 8;//周末集合

    /**
     * id : 自然ID
     */
    public int id;
    /**
     * type : 类型
     */
    public int type;

    /**
     * siteId : 城市id
     */
    public long siteId;
    /**
     * title : 标题
     */
    public String title;
    /**
     * subTitle : 副标题
     */
    public String subTitle;
    /**
     * image : 图片
     */
    public String image;
    /**
     * thumbnail : 小图
     */
    public String thumbnail;
    /**
     * date : 最后更新时间
     */
    public String date;
    /**
     * h5url:分享详情地址
     */
    public String h5url;
    public String desc;

    /**
     * Starts empty for a default-constructed collection; the Parcel constructor replaces it with
     * the list read back.
     */
    public List<ArticleModel> articles = new ArrayList<>();

    public SubjectModel() {
    }

    /**
     * No equals or hashCode is defined here, so two collections compare by reference even when
     * every field matches.
     */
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

    /**
     * Reads fields in writeToParcel's order; siteId is a long here, unlike ArticleModel's int
     * siteId, so readLong must stay paired with writeLong.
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

    public static final Creator<SubjectModel> CREATOR = new Creator<SubjectModel>() {
        public SubjectModel createFromParcel(Parcel in) {
            return new SubjectModel(in);
        }

        public SubjectModel[] newArray(int size) {
            return new SubjectModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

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
        // Parcel size grows with the number and length of articles, since each one writes its
        // whole body and nested data.
        dest.writeTypedList(articles);
    }
}
