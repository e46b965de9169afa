/*
 * Carries one comment, its author account and an optional SourceCommentModel, and parcels them for
 * passing between Android components. writeToParcel and the Parcel constructor agree on an order
 * that differs from the field declarations: account, article id, fresh id, time, text, id, xcid,
 * share, source, floor, then deleted. The nested UserInfo and SourceCommentModel are written with
 * writeParcelable and read back with their own class loaders so their CREATORs can be found.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.user.UserInfo;

public class CommentModel implements Parcelable {

    private long id;

    private long xcid;

    private UserInfo account;

    private int article_id;

    private int fresh_id;

    private String create_time;

    private String comment;

    private boolean share;

    private SourceCommentModel source;

    /**
     * Starts at -1 and keeps that value on an object built with the no-argument constructor until
     * setFloor runs; the Parcel constructor overwrites it with the parceled value.
     */
    private int floor = -1;// 评论的楼层

    private boolean deleted;

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getXcid() {
        return xcid;
    }

    public void setXcid(long xcid) {
        this.xcid = xcid;
    }

    /**
     * Returns the account field; the accessor name differs from the field name.
     */
    public UserInfo getUser() {
        return account;
    }

    public void setUser(UserInfo account) {
        this.account = account;
    }

    public int getArticleId() {
        return article_id;
    }

    public void setArticleId(int article_id) {
        this.article_id = article_id;
    }

    public int getFreshId() {
        return fresh_id;
    }

    public void setFreshId(int fresh_id) {
        this.fresh_id = fresh_id;
    }

    public String getCreateTime() {
        return create_time;
    }

    public void setCreateTime(String create_time) {
        this.create_time = create_time;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Boxes the primitive share flag, so this never returns null.
     */
    public Boolean getShare() {
        return share;
    }

    /**
     * Unboxes into the primitive field, so callers must pass a non-null value; null throws
     * NullPointerException.
     */
    public void setShare(Boolean share) {
        this.share = share;
    }

    public SourceCommentModel getSource() {
        return source;
    }

    public void setSource(SourceCommentModel source) {
        this.source = source;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public CommentModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor field for field. A null account or source is written
        // as null and read back as null.
        dest.writeParcelable(this.account, 0);
        dest.writeInt(this.article_id);
        dest.writeInt(this.fresh_id);
        dest.writeString(this.create_time);
        dest.writeString(this.comment);
        dest.writeLong(this.id);
        dest.writeLong(this.xcid);
        dest.writeByte(share ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.source, 0);
        dest.writeInt(this.floor);
        dest.writeByte(deleted ? (byte) 1 : (byte) 0);
    }

    protected CommentModel(Parcel in) {
        // Each class loader lets readParcelable resolve the nested type's CREATOR; reading out of
        // order would misparse every later field.
        this.account = in.readParcelable(UserInfo.class.getClassLoader());
        this.article_id = in.readInt();
        this.fresh_id = in.readInt();
        this.create_time = in.readString();
        this.comment = in.readString();
        this.id = in.readLong();
        this.xcid = in.readLong();
        this.share = in.readByte() != 0;
        this.source = in.readParcelable(SourceCommentModel.class.getClassLoader());
        this.floor = in.readInt();
        this.deleted = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CommentModel> CREATOR = new CommentModelCreator();
}
