/*
 * Holds one article as a feed entry, with public fields, a few getters that smooth raw values,
 * equality by article id plus city id, and Android Parcelable support. The Parcel constructor and
 * writeToParcel mirror each other field for field after first delegating to FeedModel. The two
 * sequences must keep the same order and value types, or every later field reads shifted data.
 * Typed lists and nested parcelables go through the platform calls, while the two-level body
 * travels as one JSON string through GsonUtil.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.weibo.freshcity.data.entity.article.ArticleElement;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.module.json.GsonUtil;
import com.weibo.freshcity.module.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ArticleModel extends FeedModel {

    /**
     * Values stored in status: a default-constructed article starts at STATUE_NORMAL through the
     * field initializer, and a parcelled one takes whatever was written.
     */
    public static final int STATUE_NORMAL = 0;
    public static final int STATUE_DELETE = 1;


    /**
     * Codes for the type field, declared out of numeric order; each value from 1 through 8 is used
     * exactly once.
     */
    public static final int TYPE_FOOD = 1;//food
    public static final int TYPE_TRAVEL_SCENIC = 8;//Travel Scenic Spot
    public static final int TYPE_ACTIVITY = 5;//Activity
    public static final int TYPE_ENTERTAINMENT = 6;//Entertainment
    public static final int TYPE_SHOP = 4;    //Shop
    public static final int TYPE_FAMILY = 7;     //Family
    public static final int TYPE_TRAVEL_SLEEP = 2;/// Travel Sleep
    public static final int TYPE_OTHER = 3;     //Other

    /**
     * id : 自然ID
     */
    public long id;
    /**
     * title : 文章标题
     */
    public String title;
    /**
     * subTitle : 文章副标题
     */
    public String subTitle;
    /**
     * contentType: 内容类型
     */
    public String contentType;
    /**
     * viewCount : 浏览数
     */
    public int viewCount;
    /**
     * favCount : 收藏数
     */
    public int favCount;
    /**
     * siteId : 城市id
     */

    public int siteId;
    /**
     * type : 类型
     */
    public int type;
    public String h5url;
    /**
     * "isFavorite": 是否收藏
     */
    public boolean isFavorite;
    /**
     * "isPraise": 是否点赞
     */
    public boolean isPraise;
    /**
     * "praiseCount": 点赞数
     */
    public int praiseCount;
    /**
     * 接口中的字段“formativeTime”
     */
    public String formativeTime;
    /**
     * 接口中的字段“timeAttribute”
     */
    public String timeAttribute;

    /**
     * Starts empty so a default-constructed article can be iterated at once; the Parcel
     * constructor replaces it, like pois, with the list read back.
     */
    public List<Tag> tags = new ArrayList<>();//标签
    /**
     * fullImage : 全尺寸图片
     */
    public String fullImage;
    /**
     * listImage : 列表大图
     */
    public String listImage;
    /**
     * thumbnail : 小图
     */
    public String thumbnail;
    /**
     * createTime : 创建时间
     */
    public String createTime;
    /**
     * intro : 文章摘要
     */
    public String intro;
    /**
     * authorAccount 作者
     */
    public UserInfo authorAccount;
    /**
     * distance : 距离，未知时为 -1
     */
    public double distance = -1;
    /**
     * 日期
     */
    public String startDate;
    public String endDate;
    /**
     * 时间
     */
    public String startTime;
    public String endTime;
    /**
     * 服务器时间
     */
    public String serverTime;

    /**
     * 服务器时间戳
     */
    public long serverTimestamp;

    public List<ArticlePOI> pois = new ArrayList<>();//poi

    /**
     * Article body as sections, each section a list of elements; addBody appends one section, and
     * parcelling carries the whole structure as a JSON string rather than as typed lists.
     */
    public List<List<ArticleElement>> bodyList = new ArrayList<>();

    /**
     * 标题下的一段文字
     */
    public String text;

    public HuodongModel activity;

    /**
     * 活动的总数
     */
    public int activityTotal;

    /**
     * 是否包含视频
     */
    public boolean hasVideo;

    /**
     * 排名标志
     */
    public int rank;

    /**
     * 特征标志
     */
    public String feature;

    public int index;
    public int status = STATUE_NORMAL;

    /**
     * 评论总数
     */
    public int commentCount;

    /**
     * 积分信息
     */
    public CreditModel credit;

    /**
     * 标题下方的辅助文字
     */
    public String releaseTime;

    /**
     * Leaves every field at its initializer: empty tags, pois and bodyList, distance -1, status
     * STATUE_NORMAL, and Java defaults elsewhere.
     */
    public ArticleModel() {
    }

    /**
     * Always reports TYPE_ARTICLE from FeedModel and does not read the contentType string field.
     */
    @Override
    public int getContentType() {
        return TYPE_ARTICLE;
    }

    /**
     * Prefixes the numeric id, so id 42 gives "ARTICLE-42"; unlike equals, siteId plays no part.
     */
    @Override
    public String getContentId() {
        return "ARTICLE-" + id;
    }

    /**
     * Clamps negative counts to zero, so -3 reads as 0 and 12 stays 12, while the field itself
     * keeps the raw value.
     */
    public int getPraiseCount() {
        return praiseCount < 0 ? 0 : praiseCount;
    }

    /**
     * Falls back to fullImage when listImage is null or empty; if both are missing, the result is
     * fullImage as stored, possibly null.
     */
    public String getListImage() {
        return TextUtils.isEmpty(listImage) ? fullImage : listImage;
    }

    /**
     * Adds the caller's list itself as a new section, so later changes to that list show up in the
     * body.
     */
    public void addBody(List<ArticleElement> list) {
        this.bodyList.add(list);
    }

    /**
     * Two articles are equal when id and siteId match, with every other field ignored, so a
     * refreshed copy of the same article equals the old one; instanceof also lets subclasses
     * match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof ArticleModel)) {
            return false;
        } else {
            ArticleModel item = (ArticleModel) o;

            return id == item.id && siteId == item.siteId;
        }
    }

    /**
     * Uses the same two fields as equals, so equal articles share a hash; id folds its high 32
     * bits into its low ones by XOR, e.g. id 5 and siteId 2 give 31*5+2 = 157.
     */
    @Override
    public int hashCode() {
        return 31 * (int) (id ^ (id >>> 32)) + siteId;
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
                '}';
    }

    /**
     * Reads FeedModel's state first, then each field in exactly the order and width writeToParcel
     * emits them.
     */
    protected ArticleModel(Parcel in) {
        super(in);
        id = in.readLong();
        title = in.readString();
        subTitle = in.readString();
        contentType = in.readString();
        viewCount = in.readInt();
        favCount = in.readInt();
        siteId = in.readInt();
        type = in.readInt();
        h5url = in.readString();
        // Booleans travel as one byte, written as 1 or 0, and any non-zero byte reads back as
        // true.
        isFavorite = in.readByte() != 0;
        isPraise = in.readByte() != 0;
        praiseCount = in.readInt();
        tags = in.createTypedArrayList(Tag.CREATOR);
        fullImage = in.readString();
        listImage = in.readString();
        thumbnail = in.readString();
        createTime = in.readString();
        intro = in.readString();
        // Nested parcelables are resolved with their own class loader and come back null if null
        // was written.
        authorAccount = in.readParcelable(UserInfo.class.getClassLoader());
        distance = in.readDouble();
        timeAttribute = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        serverTime = in.readString();
        formativeTime = in.readString();
        serverTimestamp = in.readLong();
        pois = in.createTypedArrayList(ArticlePOI.CREATOR);
        // bodyList is parcelled as a JSON string
        TypeToken<List<List<ArticleElement>>> type = new TypeToken<List<List<ArticleElement>>>() {
        };
        // The anonymous TypeToken keeps the full type List<List<ArticleElement>>, so Gson rebuilds
        // ArticleElement objects; this local named type shadows the int field type, which was
        // already read above.
        bodyList = GsonUtil.gson.fromJson(in.readString(), type.getType());
        text = in.readString();
        activity = in.readParcelable(HuodongModel.class.getClassLoader());
        activityTotal = in.readInt();
        hasVideo = in.readByte() != 0;
        rank = in.readInt();

        feature = in.readString();
        index = in.readInt();
        status = in.readInt();
        commentCount = in.readInt();
        credit = in.readParcelable(CreditModel.class.getClassLoader());

        releaseTime = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild articles, including inside typed lists such as
     * SubjectModel.articles.
     */
    public static final Parcelable.Creator<ArticleModel> CREATOR = new Parcelable.Creator<ArticleModel>() {
        public ArticleModel createFromParcel(Parcel in) {
            return new ArticleModel(in);
        }

        public ArticleModel[] newArray(int size) {
            return new ArticleModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes FeedModel's state first, then each field in the order the Parcel constructor reads
     * them, forwarding flags to nested parcelables.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(contentType);
        dest.writeInt(viewCount);
        dest.writeInt(favCount);
        dest.writeInt(siteId);
        dest.writeInt(type);
        dest.writeString(h5url);
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeByte((byte) (isPraise ? 1 : 0));
        dest.writeInt(praiseCount);
        dest.writeTypedList(tags);
        dest.writeString(fullImage);
        dest.writeString(listImage);
        dest.writeString(thumbnail);
        dest.writeString(createTime);
        dest.writeString(intro);
        dest.writeParcelable(authorAccount, flags);
        dest.writeDouble(distance);
        dest.writeString(timeAttribute);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(serverTime);
        dest.writeString(formativeTime);
        dest.writeLong(serverTimestamp);
        dest.writeTypedList(pois);
        // Encoded as one JSON string and parsed back with the matching TypeToken in the
        // constructor.
        dest.writeString(GsonUtil.gson.toJson(bodyList));
        dest.writeString(text);
        dest.writeParcelable(activity, flags);
        dest.writeInt(activityTotal);
        dest.writeByte((byte) (hasVideo ? 1 : 0));
        dest.writeInt(rank);

        dest.writeString(feature);
        dest.writeInt(index);
        dest.writeInt(status);
        dest.writeInt(commentCount);
        dest.writeParcelable(credit, flags);

        dest.writeString(releaseTime);
    }


}
