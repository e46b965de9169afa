/*
 * Summarizes one user's footprint: the account, online days, per-action counts, xc_value and a
 * beyond figure. All fields are parceled in declaration order: the account through writeParcelable
 * with the UserInfo class loader, the seven counts as ints and beyond as a double. toString prints
 * every field and includes the nested account's own toString.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.user.UserInfo;

public class FootprintModel implements Parcelable {
    /**
     * 用户账号
     */
    private UserInfo account;
    /**
     * 注册天数
     */
    private int online_days;
    /**
     * 浏览内容量
     */
    private int view_count;
    /**
     * 收藏内容量
     */
    private int fav_count;
    /**
     * 赞内容量
     */
    private int praise_count;
    /**
     * 分享内容量
     */
    private int share_count;
    /**
     * 评论内容量
     */
    private int comment_count;
    /**
     * 囧值
     */
    private int xc_value;

    /**
     * 击败多少用户
     */
    private double beyond;

    public UserInfo getAccount() {
        return account;
    }

    public void setAccount(UserInfo account) {
        this.account = account;
    }

    public int getOnlineDays() {
        return online_days;
    }

    public void setOnlineDays(int online_days) {
        this.online_days = online_days;
    }

    public int getViewCount() {
        return view_count;
    }

    public void setViewCount(int view_count) {
        this.view_count = view_count;
    }

    public int getFavCount() {
        return fav_count;
    }

    public void setFavCount(int fav_count) {
        this.fav_count = fav_count;
    }

    public int getPraiseCount() {
        return praise_count;
    }

    public void setPraiseCount(int praise_count) {
        this.praise_count = praise_count;
    }

    public int getShareCount() {
        return share_count;
    }

    public void setShareCount(int share_count) {
        this.share_count = share_count;
    }

    public int getCommentCount() {
        return comment_count;
    }

    public void setCommentCount(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getXcValue() {
        return xc_value;
    }

    public void setXcValue(int xc_value) {
        this.xc_value = xc_value;
    }

    public double getBeyond() {
        return beyond;
    }

    /**
     * Takes an int and widens it into the double field, so 85 is stored as 85.0. Within this
     * class, only the Parcel constructor can set a fractional value.
     */
    public void setBeyond(int beyond) {
        this.beyond = beyond;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor field for field. A null account is written as null and
        // read back as null.
        dest.writeParcelable(this.account, 0);
        dest.writeInt(this.online_days);
        dest.writeInt(this.view_count);
        dest.writeInt(this.fav_count);
        dest.writeInt(this.praise_count);
        dest.writeInt(this.share_count);
        dest.writeInt(this.comment_count);
        dest.writeInt(this.xc_value);
        // writeDouble keeps the full double, so a parceled value such as 85.5 comes back
        // unchanged.
        dest.writeDouble(this.beyond);
    }

    /**
     * Leaves the account null and every count and beyond at zero.
     */
    public FootprintModel() {
    }

    protected FootprintModel(Parcel in) {
        // The UserInfo class loader lets readParcelable find that type's CREATOR before the int
        // counts are read.
        this.account = in.readParcelable(UserInfo.class.getClassLoader());
        this.online_days = in.readInt();
        this.view_count = in.readInt();
        this.fav_count = in.readInt();
        this.praise_count = in.readInt();
        this.share_count = in.readInt();
        this.comment_count = in.readInt();
        this.xc_value = in.readInt();
        this.beyond = in.readDouble();
    }

    public static final Parcelable.Creator<FootprintModel> CREATOR = new FootprintModelCreator();

    @Override
    public String toString() {
        return "FootprintModel{" +
                "account=" + account +
                ", online_days=" + online_days +
                ", view_count=" + view_count +
                ", fav_count=" + fav_count +
                ", praise_count=" + praise_count +
                ", share_count=" + share_count +
                ", comment_count=" + comment_count +
                ", xc_value=" + xc_value +
                ", beyond=" + beyond +
                '}';
    }
}
