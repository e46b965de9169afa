/*
 * Describes one aggregate feed card: type chooses among the TYPE_ constants, and data holds a
 * string payload whose meaning depends on that type, alongside an image and text. getDataTypeName
 * maps only some types to a label. The Parcelable methods move the four fields through a Parcel in
 * a fixed order.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 聚合卡片
 *
 */
public class CardModel implements Parcelable {

    /**
     * 文章
     */
    public static final int TYPE_ARTICLE = 1;
    /**
     * 有图有真相
     */
    public static final int TYPE_FRESH = 2;
    /**
     * 地点
     */
    public static final int TYPE_POI = 3;
    /**
     * 视频
     */
    public static final int TYPE_VIDEO = 4;
    /**
     * 头条
     */
    public static final int TYPE_HEADLINE = 5;
    /**
     * h5链接
     */
    public static final int TYPE_URL = 6;
    /**
     * 专题
     */
    public static final int TYPE_SUBJECT = 7;
    /**
     * 图文
     */
    public static final int TYPE_FEATURE = 8;
    /**
     * 特卖
     */
    public static final int TYPE_SALE = 9;


    public int type;
    // 网络图片
    public String image;
    // 文字
    public String text;
    // 数据，根据类型进行解析
    public String data;

    /**
     * Only TYPE_ARTICLE, TYPE_FRESH and TYPE_VIDEO get a label. Every other value, such as
     * TYPE_POI (3) or an unset 0, falls through the switch and returns the empty string, never
     * null.
     */
    public String getDataTypeName() {
        String typeName = "";

        switch (type) {
            case TYPE_ARTICLE:
                typeName = "ARTICLE";
                break;
            case TYPE_FRESH:
                typeName = "FRESH";
                break;
            case TYPE_VIDEO:
                typeName = "VIDEO";
                break;
        }

        return typeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is type, image, text, data, and the Parcel constructor below reads them back
        // in that same order; swapping two string writes would silently exchange their values.
        dest.writeInt(this.type);
        dest.writeString(this.image);
        dest.writeString(this.text);
        dest.writeString(this.data);
    }

    public CardModel() {
    }

    protected CardModel(Parcel in) {
        this.type = in.readInt();
        this.image = in.readString();
        this.text = in.readString();
        this.data = in.readString();
    }

    public static final Creator<CardModel> CREATOR = new Creator<CardModel>() {
        @Override
        public CardModel createFromParcel(Parcel source) {
            return new CardModel(source);
        }

        @Override
        public CardModel[] newArray(int size) {
            return new CardModel[size];
        }
    };
}
