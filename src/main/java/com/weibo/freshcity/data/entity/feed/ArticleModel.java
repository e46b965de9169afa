/*
 * Models an article feed item with counts, images, schedule strings, points of interest, tags, an
 * author and a nested body list. It moves across Android Parcels after the FeedModel part that
 * super writes. Identity is the pair of id and siteId: equals and hashCode ignore every other
 * field, and instanceof lets a subclass compare equal to a plain ArticleModel with the same pair.
 * The Parcel constructor and writeToParcel share one field order that differs from declaration
 * order, so a new field must be added at the same position in both. bodyList travels as a Gson
 * JSON string rather than typed Parcel data.
 */
package com.weibo.freshcity.data.entity.feed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.weibo.freshcity.data.entity.CreditModel;
import com.weibo.freshcity.data.entity.HuodongModel;
import com.weibo.freshcity.data.entity.Tag;
import com.weibo.freshcity.data.entity.article.ArticleElement;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.module.json.GsonUtil;
import com.weibo.freshcity.module.user.UserInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ArticleModel extends FeedModel {

    public static final int TYPE_FOOD = 1;
    public static final int TYPE_TRAVEL_SLEEP = 2;
    public static final int TYPE_OTHER = 3;
    public static final int TYPE_SHOP = 4;
    public static final int TYPE_ACTIVITY = 5;
    public static final int TYPE_ENTERTAINMENT = 6;
    public static final int TYPE_FAMILY = 7;
    public static final int TYPE_TRAVEL_SCENIC = 8;
    public static final int STATUE_NORMAL = 0;
    public static final int STATUE_DELETE = 1;
    public long id;
    public String title;
    public String subTitle;
    public String contentType;
    public int viewCount;
    public int commentCount;
    public int favCount;
    public int siteId;
    public boolean isFavorite;//是否推荐
    public boolean isPraise;
    public int praiseCount;
    /**
     * tags, pois and bodyList start as empty lists, but the Parcel constructor replaces them with
     * whatever was stored, which is null if null was written.
     */
    public List<Tag> tags = new ArrayList<>();
    public String fullImage;
    public String listImage;
    public String thumbnail;
    public String createTime;
    public String formativeTime;
    public String releaseTime;
    public String intro;
    public UserInfo authorAccount;
    /**
     * distance starts at -1 rather than 0, and a Parcel round trip keeps whatever value it holds.
     */
    public double distance = -1;
    public String timeAttribute;
    public String startDate;
    public String endDate;
    public String startTime;
    public String endTime;
    public String serverTime;
    public long serverTimestamp;
    public List<ArticlePOI> pois = new ArrayList<>();
    /**
     * Holds a list of lists of ArticleElement; getLocalImages in ArticleDraftModel scans every
     * inner list for ArticleImage entries.
     */
    public List<List<ArticleElement>> bodyList = new ArrayList<>();// 内容有多种格式
    public String text;// 娱乐的见面会专属字段
    public HuodongModel activity;// 逛景点的，活动
    public int activityTotal;// 逛景点的，活动总数
    public boolean hasVideo;// 是否有视频
    public int rank;//排名
    public String feature;//景点详情status标签 "大师拍摄"标签、“绝美风景”标签、“吃喝玩乐”标签
    public int type;
    public int index;
    public CreditModel credit;
    public boolean topSet;
    public String h5url;
    public int status;

    public ArticleModel() {
    }

    protected ArticleModel(Parcel in) {
        // super(in) reads the FeedModel fields first, matching super.writeToParcel at the top of
        // writeToParcel.
        super(in);
        this.id = in.readLong();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.contentType = in.readString();
        this.viewCount = in.readInt();
        this.favCount = in.readInt();
        this.siteId = in.readInt();
        // type is read right after siteId though it is declared near the end; reads must follow
        // writeToParcel, not the declarations.
        this.type = in.readInt();
        this.h5url = in.readString();
        this.isFavorite = in.readByte() != 0;
        this.isPraise = in.readByte() != 0;
        this.praiseCount = in.readInt();
        // createTypedArrayList rebuilds the list with Tag.CREATOR, pairing with writeTypedList on
        // the write side.
        this.tags = in.createTypedArrayList(Tag.CREATOR);
        this.fullImage = in.readString();
        this.listImage = in.readString();
        this.thumbnail = in.readString();
        this.createTime = in.readString();
        this.intro = in.readString();
        // The class loader lets readParcelable resolve the class name that writeParcelable
        // recorded; a null author reads back as null.
        this.authorAccount = in.readParcelable(UserInfo.class.getClassLoader());
        this.distance = in.readDouble();
        this.timeAttribute = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.serverTime = in.readString();
        this.formativeTime = in.readString();
        this.serverTimestamp = in.readLong();
        this.pois = in.createTypedArrayList(ArticlePOI.CREATOR);
        // Gson needs a TypeToken to see the nested generic type List<List<ArticleElement>>,
        // because erasure removes it from a plain List class.
        Type type = new TypeToken<List<List<ArticleElement>>>() {
        }.getType();
        // The local variable type shadows the int field type inside this constructor; the field
        // was already read above.
        this.bodyList = GsonUtil.gson.fromJson(in.readString(), type);
        this.text = in.readString();
        this.activity = in.readParcelable(HuodongModel.class.getClassLoader());
        this.activityTotal = in.readInt();
        this.hasVideo = in.readByte() != 0;
        this.rank = in.readInt();
        this.feature = in.readString();
        this.index = in.readInt();
        this.status = in.readInt();
        this.commentCount = in.readInt();
        this.credit = in.readParcelable(CreditModel.class.getClassLoader());
        this.releaseTime = in.readString();
        // topSet is stored as an int, unlike the other booleans, which are stored as bytes; both
        // sides must keep the int.
        this.topSet = in.readInt() != 0;
    }

    @Override
    public String getContentTypeName() {
        return "ARTICLE";
    }

    @Override
    public int getContentType() {
        return TYPE_ARTICLE;
    }

    @Override
    public String getContentId() {
        // Prefixes the id, so id 17 yields ARTICLE-17.
        return "ARTICLE-" + id;
    }

    public int getPraiseCount() {
        // Clamps negative counts: -3 is reported as 0, while 12 stays 12.
        return praiseCount < 0 ? 0 : praiseCount;
    }

    public String getListImage() {
        // Falls back to fullImage when listImage is null or empty, so the result can still be
        // null.
        return TextUtils.isEmpty(listImage) ? fullImage : listImage;
    }

    public void addBody(List<ArticleElement> list) {
        // Appends one inner list. bodyList must be non-null, which holds for new objects but not
        // after unparceling a stored null.
        bodyList.add(list);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ArticleModel)) return false;

        ArticleModel that = (ArticleModel) o;
        return id == that.id &&
                siteId == that.siteId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its halves, then mixes in siteId; id 7 with
        // siteId 3 gives 31 * 7 + 3 = 220.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + siteId;
        return result;
    }

    @Override
    public String toString() {
        return "ArticleModel{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", contentType='" + contentType + '\'' +
                ", viewCount=" + viewCount +
                ", favCount=" + favCount +
                ", siteId=" + siteId +
                ", type=" + type +
                ", h5url='" + h5url + '\'' +
                ", isFavorite=" + isFavorite +
                ", isPraise=" + isPraise +
                ", praiseCount=" + praiseCount +
                ", tags=" + tags +
                ", fullImage='" + fullImage + '\'' +
                ", listImage='" + listImage + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", createTime='" + createTime + '\'' +
                ", intro='" + intro + '\'' +
                ", authorAccount=" + authorAccount +
                ", distance=" + distance +
                ", timeAttribute='" + timeAttribute + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", serverTime='" + serverTime + '\'' +
                ", formativeTime='" + formativeTime + '\'' +
                ", serverTimestamp=" + serverTimestamp +
                ", pois=" + pois +
                ", bodyList=" + bodyList +
                ", text='" + text + '\'' +
                ", activity=" + activity +
                ", activityTotal=" + activityTotal +
                ", hasVideo=" + hasVideo +
                ", rank=" + rank +
                ", feature='" + feature + '\'' +
                ", index=" + index +
                ", status=" + status +
                ", commentCount=" + commentCount +
                ", credit=" + credit +
                ", releaseTime='" + releaseTime + '\'' +
                ", topSet=" + topSet +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract read back by the Parcel constructor, and ArticleDraftModel
        // appends userId and syncWeibo after it.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.contentType);
        dest.writeInt(this.viewCount);
        dest.writeInt(this.favCount);
        dest.writeInt(this.siteId);
        dest.writeInt(this.type);
        dest.writeString(this.h5url);
        dest.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPraise ? (byte) 1 : (byte) 0);
        dest.writeInt(this.praiseCount);
        dest.writeTypedList(this.tags);
        dest.writeString(this.fullImage);
        dest.writeString(this.listImage);
        dest.writeString(this.thumbnail);
        dest.writeString(this.createTime);
        dest.writeString(this.intro);
        // Flags are forwarded to nested Parcelables; the reader passes the matching class loader
        // for each.
        dest.writeParcelable(this.authorAccount, flags);
        dest.writeDouble(this.distance);
        dest.writeString(this.timeAttribute);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.serverTime);
        dest.writeString(this.formativeTime);
        dest.writeLong(this.serverTimestamp);
        dest.writeTypedList(this.pois);
        // bodyList is turned into JSON text with the shared Gson instance and read back with the
        // TypeToken in the constructor, so its elements must be Gson-serializable.
        dest.writeString(GsonUtil.gson.toJson(this.bodyList));
        dest.writeString(this.text);
        dest.writeParcelable(this.activity, flags);
        dest.writeInt(this.activityTotal);
        dest.writeByte(this.hasVideo ? (byte) 1 : (byte) 0);
        dest.writeInt(this.rank);
        dest.writeString(this.feature);
        dest.writeInt(this.index);
        dest.writeInt(this.status);
        dest.writeInt(this.commentCount);
        dest.writeParcelable(this.credit, flags);
        dest.writeString(this.releaseTime);
        dest.writeInt(this.topSet ? 1 : 0);
    }

    /**
     * Builds a plain ArticleModel, so a subclass parceled through it would come back as
     * ArticleModel; ArticleDraftModel declares its own CREATOR.
     */
    public static final Parcelable.Creator<ArticleModel> CREATOR = new Parcelable.Creator<ArticleModel>() {
        @Override
        public ArticleModel createFromParcel(Parcel source) {
            return new ArticleModel(source);
        }

        @Override
        public ArticleModel[] newArray(int size) {
            return new ArticleModel[size];
        }
    };
}
