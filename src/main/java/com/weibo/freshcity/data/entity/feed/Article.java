/*
 * Holds one article feed entry: its listing details, author, places, tags, topics and body, where
 * the body is a list of sections and each section is a list of article elements. It joins the feed
 * model by reporting the article content type and a content id built from the type name and id. It
 * moves between Android components as a Parcelable. The Parcel constructor must read fields in
 * exactly the order writeToParcel writes them, and both first call the Feed base. The body list
 * alone travels as one JSON string through GsonUtil rather than as typed parcelables.
 */
package com.weibo.freshcity.data.entity.feed;

import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.weibo.freshcity.data.entity.Credit;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.data.entity.Tag;
import com.weibo.freshcity.data.entity.Topic;
import com.weibo.freshcity.data.entity.article.ArticleElement;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.module.json.GsonUtil;
import com.weibo.freshcity.module.user.UserInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Article extends Feed {

    /**
     * Values stored in the status field.
     */
    public static final int STATUE_NORMAL = 0;
    public static final int STATUE_DELETE = 1;

    /**
     * Category codes for the type field; these are separate from the feed-level content type
     * constants inherited from Feed, which getContentType returns.
     */
    public static final int TYPE_FOOD = 1;
    public static final int TYPE_TRAVEL_SLEEP = 2;
    public static final int TYPE_OTHER = 3;
    public static final int TYPE_SHOP = 4;
    public static final int TYPE_ACTIVITY = 5;
    public static final int TYPE_ENTERTAINMENT = 6;
    public static final int TYPE_FAMILY = 7;
    public static final int TYPE_TRAVEL_SCENIC = 8;

    public long id;
    public String title;
    public String subTitle;
    public String contentType;
    public int viewCount;
    public int favCount;
    public int siteId;
    public int type;
    public String h5url;
    public boolean isFavorite;
    public boolean isPraise;
    public int praiseCount;
    public List<Tag> tags = new ArrayList<>();
    public String fullImage;
    public String listImage;
    public String thumbnail;
    public String createTime;
    public String intro;
    public UserInfo authorAccount;
    /**
     * Starts at -1 so a distance that was never set stays apart from a real distance of zero; it
     * is parcelled as is.
     */
    public double distance = -1;
    public String timeAttribute;
    public String startDate;
    public String endDate;
    public String startTime;
    public String endTime;
    public String serverTime;
    public String formativeTime;
    public long serverTimestamp;
    public List<ArticlePOI> pois = new ArrayList<>();
    /**
     * Each inner list is one body section; addBody appends a whole section at the end.
     */
    public List<List<ArticleElement>> bodyList = new ArrayList<>();
    public String text;
    public Huodong activity;
    public int activityTotal;
    public boolean hasVideo;
    public int rank;
    public String feature;
    public int index;
    public int status;
    public int commentCount;
    public Credit credit;
    public String releaseTime;
    public boolean isEssence;
    public List<Topic> topics = new ArrayList<>();

    public Article() {
    }


    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getContentType() {
        return TYPE_ARTICLE;
    }

    @Override
    public String getContentTypeName() {
        return TYPE_ARTICLE_NAME;
    }

    /**
     * Joins the type name and id, e.g. id 42 gives "ARTICLE-42", so it differs from a video with
     * the same id, which gives "VIDEO-42".
     */
    @Override
    public String getContentId() {
        return getContentTypeName() + "-" + id;
    }

    /**
     * Clamps negative counts to zero for display while the field keeps the raw value, e.g. a
     * stored -3 reads back as 0.
     */
    public int getPraiseCount() {
        return praiseCount < 0 ? 0 : praiseCount;
    }

    /**
     * Falls back to fullImage when listImage is null or empty, so the result is still null if both
     * are unset.
     */
    public String getListImage() {
        return TextUtils.isEmpty(listImage) ? fullImage : listImage;
    }

    public void addBody(List<ArticleElement> body) {
        bodyList.add(body);
    }

    /**
     * Matches on id and siteId only, ignoring every other field; any subclass instance passes the
     * instanceof test.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Article)) return false;

        Article article = (Article) o;

        return id == article.id && siteId == article.siteId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its halves, then mixes in siteId, the same
        // two fields equals compares; e.g. id 5 and siteId 2 give 5*31+2 = 157.
        return (int) (id ^ (id >>> 32)) * 31 + siteId;
    }

    @Override
    public String toString() {
        return "Article{" +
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
                ", createTime='" + releaseTime + '\'' +
                ", isEssence=" + isEssence +
                '}';
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; a field added on one side must be
     * added at the same position on the other, or every later field is misread.
     */
    protected Article(Parcel in) {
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
        isFavorite = in.readByte() != 0;
        isPraise = in.readByte() != 0;
        praiseCount = in.readInt();
        // A list written as null comes back null rather than empty, replacing the initial
        // ArrayList.
        tags = in.createTypedArrayList(Tag.CREATOR);
        fullImage = in.readString();
        listImage = in.readString();
        thumbnail = in.readString();
        createTime = in.readString();
        intro = in.readString();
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
        // The anonymous TypeToken subclass keeps the nested generic type, so Gson is given
        // List<List<ArticleElement>> to parse the JSON that writeToParcel wrote.
        Type bodyListType = new TypeToken<List<List<ArticleElement>>>() {
        }.getType();
        bodyList = GsonUtil.fromJson(in.readString(), bodyListType);
        text = in.readString();
        activity = in.readParcelable(Huodong.class.getClassLoader());
        activityTotal = in.readInt();
        hasVideo = in.readByte() != 0;
        rank = in.readInt();
        feature = in.readString();
        index = in.readInt();
        status = in.readInt();
        commentCount = in.readInt();
        credit = in.readParcelable(Credit.class.getClassLoader());
        releaseTime = in.readString();
        // isEssence travels as an int, not a byte like the other booleans here, so both sides must
        // keep that width.
        isEssence = in.readInt() != 0;
        topics = in.createTypedArrayList(Topic.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base state goes first, mirroring super(in) in the Parcel constructor.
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
        // The body list is flattened to one JSON string; the constructor parses it back with the
        // matching TypeToken.
        dest.writeString(GsonUtil.toJson(bodyList));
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
        dest.writeInt(isEssence ? 1 : 0);
        dest.writeTypedList(topics);
    }

    /**
     * Rebuilds Article instances from a Parcel through the protected constructor.
     */
    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel in) {
            return new Article(in);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
