/*
 * Describes an app user account: numeric id, login type code, profile strings, editor and push
 * flags, and a media type code. It has plain accessors and Parcel support. Identity rests only on
 * xcid: equals and hashCode ignore every other field, so two objects with the same id but
 * different names are equal. The type predicates test the type code, and isWeiboUser also needs a
 * non-empty ident.
 */
package com.weibo.freshcity.data.user;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class UserInfo implements Parcelable {
    /**
     * Login type codes stored in type. A new instance has 0.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WEIBO = 1;
    public static final int TYPE_QQ = 2;
    public static final int TYPE_PHONE = 3;
    public static final int TYPE_WECHAT = 4;

    /**
     * Media codes meant for wemedia_type. No method in this class checks them.
     */
    public static final int MEDIA_NORMAL = 0;
    public static final int MEDIA_LIFER = 1;
    public static final int MEDIA_AUTHOR = 2;
    public static final int MEDIA_PHONE = 3;
    public static final int MEDIA_EDITOR = 4;

    /**
     * The account id, exposed through getId and setId, and the only field used by equals and
     * hashCode.
     */
    private long xcid;
    private int type = 0;
    private String nickname;
    private String image;
    private String ident;
    private String intro;
    /**
     * Defaults for a fresh account: not an editor, with push enabled.
     */
    private boolean is_editor = false;
    private boolean is_push = true;
    private int wemedia_type = 0;

    public UserInfo() {
    }

    public String getName() {
        return nickname;
    }

    public void setName(String name) {
        this.nickname = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getId() {
        return xcid;
    }

    public void setId(long id) {
        this.xcid = id;
    }

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public boolean isEditor() {
        return is_editor;
    }

    public void setEditor(boolean editor) {
        is_editor = editor;
    }

    public boolean isPush() {
        return is_push;
    }

    public void setPush(boolean isPush) {
        this.is_push = isPush;
    }

    public int getWemediaType() {
        return wemedia_type;
    }

    public void setWemediaType(int wemediaType) {
        this.wemedia_type = wemediaType;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "xcid=" + xcid +
                ", type=" + type +
                ", nickname='" + nickname + '\'' +
                ", image='" + image + '\'' +
                ", ident='" + ident + '\'' +
                ", intro='" + intro + '\'' +
                ", is_editor=" + is_editor +
                ", is_push=" + is_push +
                ", wemedia_type=" + wemedia_type +
                '}';
    }

    public boolean isWeiboUser() {
        // Both conditions must hold: type 1 with a null or empty ident returns false.
        return TYPE_WEIBO == type && !TextUtils.isEmpty(ident);
    }

    public boolean isQQUser() {
        return TYPE_QQ == type;
    }

    public boolean isWechatUser() {
        return TYPE_WECHAT == type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Comparing getClass means an instance of a subclass never equals a plain UserInfo.
        if (obj == null || getClass() != obj.getClass()) return false;

        UserInfo user = (UserInfo) obj;

        if (xcid != user.xcid)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the same way Long.hashCode does. For example, xcid
        // 2^32+1 gives 1 from the high half XOR 1 from the low half, which hashes to 0.
        return (int) (xcid ^ (xcid >>> 32));
    }


    public static final Creator<UserInfo> CREATOR = new UserInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly, or every later field is
        // read from the wrong slot.
        dest.writeLong(this.xcid);
        dest.writeInt(this.type);
        dest.writeString(this.nickname);
        dest.writeString(this.image);
        dest.writeString(this.ident);
        dest.writeString(this.intro);
        // The booleans travel as single bytes, and any non-zero byte reads back as true.
        dest.writeByte(is_editor ? (byte) 1 : (byte) 0);
        dest.writeByte(is_push ? (byte) 1 : (byte) 0);
        dest.writeInt(this.wemedia_type);
    }

    protected UserInfo(Parcel in) {
        this.xcid = in.readLong();
        this.type = in.readInt();
        this.nickname = in.readString();
        this.image = in.readString();
        this.ident = in.readString();
        this.intro = in.readString();
        this.is_editor = in.readByte() != 0;
        this.is_push = in.readByte() != 0;
        this.wemedia_type = in.readInt();
    }
}
