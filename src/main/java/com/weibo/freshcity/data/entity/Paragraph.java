/*
 * One block of a content sequence: a text block, an image block, or one of two add placeholders,
 * told apart by type. equals follows type, so two placeholders of the same type count as equal
 * while real blocks also compare content and a timestamp, and hashCode returns only the type to
 * stay consistent with that. Every block is parcelled with all five fields in a fixed order
 * whatever its type.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Paragraph implements Parcelable {

    /**
     * Four kinds: 0 and 1 are placeholders whose equality depends on type alone, 2 and 3 carry
     * text or an image.
     */
    public static final int TYPE_ADD_TEXT = 0;

    public static final int TYPE_ADD_IMAGE = 1;

    public static final int TYPE_TEXT = 2;

    public static final int TYPE_IMAGE = 3;

    public int type;

    // 文本
    public String text;

    // drawable
    public int drawable;

    // 图片
    public Image image;

    /**
     * Takes part in equality only for TYPE_TEXT; for TYPE_IMAGE the image's own createTime is
     * compared instead.
     */
    public long createTime;

    @Override
    public String toString() {
        return "Paragraph{" +
                "type=" + type +
                ", text='" + text + '\'' +
                ", drawable=" + drawable +
                ", image=" + image +
                ", createTime=" + createTime +
                '}';
    }

    public Paragraph() {
    }

    /**
     * Different types are never equal; otherwise the branch follows the type. For the two ADD types only the types are compared.
     * For TYPE_TEXT, text and createTime are compared. For TYPE_IMAGE, the image and the image's
     * own createTime are compared. Any other type compares types only.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Paragraph paragraph = (Paragraph) o;
        if (type != paragraph.type) return false;

        if (paragraph.type == TYPE_ADD_TEXT || paragraph.type == TYPE_ADD_IMAGE) {
            return type == paragraph.type;
        } else if (paragraph.type == TYPE_TEXT) {
            return paragraph.text.equals(text) && paragraph.createTime == createTime;
        } else if (paragraph.type == TYPE_IMAGE) {
            return paragraph.image.equals(image) && paragraph.image.createTime == image.createTime;
        }
        return type == paragraph.type;
    }

    /**
     * Equal paragraphs always share a type, so returning it keeps the equals and hashCode
     * contract; every paragraph of one type shares a hash, for example all TYPE_TEXT blocks hash
     * to 2.
     */
    @Override
    public int hashCode() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All fields are written whatever the type, so a text block carries a null image and an image
     * block a null text; the constructor below reads them in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.text);
        dest.writeInt(this.drawable);
        dest.writeParcelable(this.image, flags);
        dest.writeLong(this.createTime);
    }

    /**
     * Mirrors writeToParcel field by field: type, text, drawable, image, createTime.
     */
    protected Paragraph(Parcel in) {
        this.type = in.readInt();
        this.text = in.readString();
        this.drawable = in.readInt();
        this.image = in.readParcelable(Image.class.getClassLoader());
        this.createTime = in.readLong();
    }

    public static final Creator<Paragraph> CREATOR = new Creator<Paragraph>() {
        @Override
        public Paragraph createFromParcel(Parcel source) {
            return new Paragraph(source);
        }

        @Override
        public Paragraph[] newArray(int size) {
            return new Paragraph[size];
        }
    };
}
