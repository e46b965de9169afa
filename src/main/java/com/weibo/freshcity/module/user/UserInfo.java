/*
 * Holds an app user's profile and the list of login credentials bound to it. The bind helpers scan
 * that list by credential type, treating a null list like an empty one. Both this class and its
 * nested Credential are Parcelables whose write and read orders must match field for field.
 */
package com.weibo.freshcity.module.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UserInfo implements Parcelable {

    /**
     * Values of Credential.type, which the bind helpers compare against.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WEIBO = 1;
    public static final int TYPE_QQ = 2;
    public static final int TYPE_PHONE = 3;
    public static final int TYPE_WECHAT = 4;

    /**
     * Values of wemedia_type; only MEDIA_EDITOR is tested here, by isEditor.
     */
    public static final int MEDIA_NORMAL = 0;
    public static final int MEDIA_LIFER = 1;
    public static final int MEDIA_AUTHOR = 2;
    public static final int MEDIA_TASTER = 3;
    public static final int MEDIA_EDITOR = 4;
    public static final int MEDIA_EXPERT = 5;

    public long xcid;
    public long fake_id;
    public String nickname;
    public String image;
    public String intro;
    public boolean is_push;
    /**
     * Stays null after the no-argument constructor, and a Parcel can restore it as null too.
     */
    public ArrayList<Credential> credentials;
    public int wemedia_type;
    public boolean has_article_authority;
    public String qq;
    public String weixin;
    /**
     * Defaults to push enabled and the normal media type; credentials stay null.
     */
    public UserInfo() {
        is_push = true;
        wemedia_type = MEDIA_NORMAL;
    }

    public boolean isEditor() {
        return wemedia_type == MEDIA_EDITOR;
    }

    /**
     * True as soon as any credential has TYPE_PHONE, whatever its position.
     */
    public boolean hasBindPhone() {
        if (credentials == null || credentials.isEmpty()) {
            return false;
        }
        for (Credential credential : credentials) {
            if (TYPE_PHONE == credential.type) {
                return true;
            }
        }
        return false;
    }

    public boolean hasBindWeibo() {
        if (credentials == null || credentials.isEmpty()) {
            return false;
        }
        for (Credential credential : credentials) {
            if (TYPE_WEIBO == credential.type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the ident of the first phone credential, e.g. [Weibo "w1", Phone "p1", Phone "p2"]
     * gives "p1"; "" when there is none. A null ident comes back as null.
     */
    public String getBindPhone() {
        if (credentials == null || credentials.isEmpty()) {
            return "";
        }
        for (Credential credential : credentials) {
            if (TYPE_PHONE == credential.type) {
                return credential.ident;
            }
        }
        return "";
    }

    public String getBindWeibo() {
        if (credentials == null || credentials.isEmpty()) {
            return "";
        }
        for (Credential credential : credentials) {
            if (TYPE_WEIBO == credential.type) {
                return credential.ident;
            }
        }
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.xcid);
        dest.writeLong(this.fake_id);
        dest.writeString(this.nickname);
        dest.writeString(this.image);
        dest.writeString(this.intro);
        // Booleans go out as one byte, 1 or 0, and are read back as "not 0".
        dest.writeByte(is_push ? (byte) 1 : (byte) 0);
        dest.writeInt(this.wemedia_type);
        // A null list is written as a null marker, so createTypedArrayList restores null rather
        // than an empty list.
        dest.writeTypedList(this.credentials);
        dest.writeByte(has_article_authority ? (byte) 1 : (byte) 0);
        dest.writeString(this.qq);
        dest.writeString(this.weixin);
    }

    /**
     * One bound login method: its type, an identifier such as a phone number, and a token.
     */
    static public class Credential implements Parcelable {
        public long xcid;
        public int type;
        public String ident;
        public String token;

        /**
         * A new credential matches none of the bind helpers until its type is set.
         */
        public Credential() {
            type = TYPE_NONE;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The Parcel constructor reads the same four fields in this order.
            dest.writeLong(this.xcid);
            dest.writeInt(this.type);
            dest.writeString(this.ident);
            dest.writeString(this.token);
        }

        protected Credential(Parcel in) {
            this.xcid = in.readLong();
            this.type = in.readInt();
            this.ident = in.readString();
            this.token = in.readString();
        }

        public static final Parcelable.Creator<Credential> CREATOR = new Parcelable.Creator<Credential>() {
            public Credential createFromParcel(Parcel source) {
                return new Credential(source);
            }

            public Credential[] newArray(int size) {
                return new Credential[size];
            }
        };
    }

    /**
     * Must read in writeToParcel's order; credentials come before has_article_authority.
     */
    protected UserInfo(Parcel in) {
        this.xcid = in.readLong();
        this.fake_id = in.readLong();
        this.nickname = in.readString();
        this.image = in.readString();
        this.intro = in.readString();
        this.is_push = in.readByte() != 0;
        this.wemedia_type = in.readInt();
        this.credentials = in.createTypedArrayList(Credential.CREATOR);
        this.has_article_authority = in.readByte() != 0;
        this.qq = in.readString();
        this.weixin = in.readString();
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
