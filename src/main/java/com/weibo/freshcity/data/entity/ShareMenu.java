/*
 * Describes one entry in a share menu: a name, an icon string, an int icon resource, and a type
 * code taken from the TYPE_ constants. The object is parcelable. writeToParcel writes name, icon,
 * type and iconResource in that order. The private Parcel constructor, reached only through
 * CREATOR, reads them back in the same order.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareMenu implements Parcelable {
    public String name;
    public String icon;
    /**
     * Starts as TYPE_NONE, so a menu built with the no-arg constructor has no share target until
     * type is set.
     */
    public int type = TYPE_NONE;
    public int iconResource;
    /**
     * These are the type codes for the type field; TYPE_NONE is -1, which keeps it apart from the
     * target codes 0 to 5.
     */
    public static final int TYPE_NONE = -1;
    public static final int TYPE_WEIBO = 0;
    public static final int TYPE_WECHAT_TIMELINE = 1;
    public static final int TYPE_WECHAT_FRIEND = 2;
    public static final int TYPE_QQ_FRIEND = 3;
    public static final int TYPE_QZONE = 4;
    public static final int TYPE_OTHER = 5;

    public ShareMenu() {

    }

    private ShareMenu(Parcel in) {
        name = in.readString();
        icon = in.readString();
        type = in.readInt();
        iconResource = in.readInt();
    }

    @Override
    public String toString() {
        return "ShareMenu{" +
                "name='" + name + '\'' +
                ", icon=" + icon +
                ", type=" + type +
                ", iconResource=" + iconResource +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeInt(this.type);
        dest.writeInt(iconResource);
    }

    public static final Parcelable.Creator<ShareMenu> CREATOR = new Parcelable.Creator<ShareMenu>() {
        public ShareMenu createFromParcel(Parcel source) {
            return new ShareMenu(source);
        }

        public ShareMenu[] newArray(int size) {
            return new ShareMenu[size];
        }
    };

}
