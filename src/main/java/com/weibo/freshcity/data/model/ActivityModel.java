/*
 * Holds one activity entry's display fields and counters, and passes it between Android components
 * as a Parcelable. Getters and setters give direct access to the fields. writeToParcel flattens
 * them in a fixed order, and the protected Parcel constructor, reached through CREATOR and
 * ActivityModelCreator, reads them back in that same order. The id is written as a long; the
 * article id, type and both counters as ints; the strings as nullable strings; and external as a
 * single byte.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityModel implements Parcelable {
    /**
     * Candidate values for the type field, matching the codes described on it; nothing in this
     * class checks that type holds one of them.
     */
    public static final int TYPE_LOTTERY = 1;
    public static final int TYPE_APPLY = 2;
    public static final int TYPE_LINK = 3;
    public static final int TYPE_CHANNEL = 4;

    /**
     * 活动id
     */
    private long id;
    /**
     * Has no setter, so within this class only the Parcel constructor assigns the article id.
     */
    private int article_id;

    /**
     * 活动标题
     */
    private String title;

    /**
     * 活动图片
     */
    private String image;

    /**
     * 活动标签
     */
    private String tag;

    /**
     * 活动icon图片
     */
    private String icon_image;

    /**
     * 活动icon图片 置灰
     */
    private String icon_image_gray;

    /**
     * 活动类别图片
     */
    private String type_image;

    /**
     * 活动类型 (1,“抽奖”，2“申请”,3活动站外链接）
     */
    private int type;

    /**
     * 活动开始时间
     */
    private String start_time;

    /**
     * 活动结束时间
     */
    private String end_time;

    /**
     * 活动参与人数
     */
    private int allcnt;

    /**
     * 活动中奖人数
     */
    private int wincnt;

    /**
     * h5地址（string）
     */
    private String h5url;

    /**
     * h5url 是否为外链
     */
    private boolean external;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getArticleId() {
        return article_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getH5url() {
        return h5url;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * icon_image has no setter; within this class only the Parcel constructor fills it.
     */
    public String getIconImage() {
        return icon_image;
    }

    public String getIconImageGray() {
        return icon_image_gray;
    }

    public void setIconImageGray(String icon_image_gray) {
        this.icon_image_gray = icon_image_gray;
    }

    /**
     * type_image also has no setter and is filled only by the Parcel constructor here.
     */
    public String getTypeImage() {
        return type_image;
    }

    public boolean isExternal() {
        return external;
    }

    public void setExternal(boolean external) {
        this.external = external;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStartTime() {
        return start_time;
    }

    public void setStartTime(String start_time) {
        this.start_time = start_time;
    }

    public String getEndTime() {
        return end_time;
    }

    public void setEndTime(String end_time) {
        this.end_time = end_time;
    }

    public int getAllCnt() {
        return allcnt;
    }

    public void setAllCnt(int allcnt) {
        this.allcnt = allcnt;
    }

    public int getWinCnt() {
        return wincnt;
    }

    public void setWinCnt(int wincnt) {
        this.wincnt = wincnt;
    }

    @Override
    public String toString() {
        // Prints every field except article_id, so two models that differ only in article id print
        // the same text.
        return "ActivityModel{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", tag='" + tag + '\'' +
                ", icon_image='" + icon_image + '\'' +
                ", icon_image_gray='" + icon_image_gray + '\'' +
                ", type_image='" + type_image + '\'' +
                ", type=" + type +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", allcnt=" + allcnt +
                ", wincnt=" + wincnt +
                ", h5url='" + h5url + '\'' +
                ", external=" + external +
                '}';
    }

    /**
     * Leaves every field at its Java default: null strings, zero ids and counters, type 0 (none of
     * the TYPE_ constants) and external false.
     */
    public ActivityModel() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format. The Parcel constructor must read the same fields
        // with the same types in the same order, or every later field is read from the wrong
        // position.
        dest.writeLong(this.id);
        dest.writeInt(this.article_id);
        dest.writeString(this.title);
        dest.writeString(this.image);
        dest.writeString(this.tag);
        dest.writeString(this.icon_image);
        dest.writeString(this.icon_image_gray);
        dest.writeString(this.type_image);
        dest.writeInt(this.type);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        dest.writeInt(this.allcnt);
        dest.writeInt(this.wincnt);
        dest.writeString(this.h5url);
        // The flag is stored as byte 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(external ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, so a new field must be added
     * at the same position in both methods.
     */
    protected ActivityModel(Parcel in) {
        this.id = in.readLong();
        this.article_id = in.readInt();
        this.title = in.readString();
        this.image = in.readString();
        this.tag = in.readString();
        this.icon_image = in.readString();
        this.icon_image_gray = in.readString();
        this.type_image = in.readString();
        this.type = in.readInt();
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.allcnt = in.readInt();
        this.wincnt = in.readInt();
        this.h5url = in.readString();
        this.external = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances; it delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<ActivityModel> CREATOR = new ActivityModelCreator();
}
