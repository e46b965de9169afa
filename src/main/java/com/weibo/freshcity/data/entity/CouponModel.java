/*
 * Holds one coupon as passed between Android components: identifiers, validity dates, how it is
 * used and verified, refund state, an optional ArticlePOI location and display text. Two checks
 * read activityType to classify the coupon. The Parcel constructor and writeToParcel must keep the
 * same field order, including the nested ArticlePOI. The only constructor takes a Parcel, so Java
 * supplies no no-argument one and instances in this file come only from CREATOR.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.article.ArticlePOI;

/**
 * 券Model
 */
public class CouponModel implements Parcelable {
    /**
     * 兑换
     */
    public static final int USE_TYPE_CONVERSION = 1;
    /**
     * 投稿
     */
    public static final int USE_TYPE_POST = 2;
    /**
     * 到店
     */
    public static final int USE_TYPE_SHOP = 0;


    /**
     * 正常
     */
    public static final int STATUS_NORMAL = 0;
    /**
     * 退款中
     */
    public static final int STATUS_REFUNDING = 1;
    /**
     * 已退款
     */
    public static final int STATUS_REFUNDED = 2;
    /**
     * 退款失败
     */
    public static final int STATUS_REFUND_FAILED = 3;

    /**
     * 不验证
     */
    public static final int VERIFY_TYPE_NO = 0;
    /**
     * 验证
     */
    public static final int VERIFY_TYPE_YES = 1;


    /**
     * id and activityId are longs while activityType is an int. The parcel methods use the
     * matching writeLong or writeInt, and the read side must use the same widths in the same
     * places.
     */
    public long id;
    public long activityId;
    public int activityType;
    public String code;
    public String detail;
    public String expireDate;
    public String startDate;
    /**
     * 验证类型
     */
    public int verifyType;
    /**
     * 券用途
     */
    public int useType;
    /**
     * 退款状态 0:未退款 1:退款中 2:已退款 3:退款失败
     */
    public int refundStatus;
    /**
     * 使用地点
     */
    public ArticlePOI poi;
    /**
     * 配图
     */
    public String image;
    /**
     * 标题
     */
    public String title;
    /**
     * 名称
     */
    public String name;
    /**
     * 联系电话
     */
    public String phone;
    /**
     * used and status are kept apart from refundStatus, and nothing in this class derives one from
     * another.
     */
    public boolean used;
    public int status;
    /**
     * 领券时的文章ID
     */
    public long articleId;
    /**
     * 老红包ID
     */
    public long oldActivityId;
    public String hint;
    /**
     * 地址
     */
    public String address;
    /**
     * 规格
     */
    public String spec;
    /**
     * 领取时对应文章标题
     */
    public String articleTitle;
    /**
     * 活动标题
     */
    public String activityTitle;

    /**
     * 免费卡或者新客专享卡
     */
    public boolean isFreeCard() {
        // Matches activityType 1 or 7 directly. No constant in this class names these values, so
        // any other type, including 0, returns false.
        return activityType == 1 || activityType == 7;
    }

    /**
     * 是否可以退款
     */
    public boolean refundable() {
        // Only activityType 6 passes this check. refundStatus is not consulted, so a coupon
        // already at STATUS_REFUNDED still returns true if its type is 6.
        return activityType == 6;
    }

    protected CouponModel(Parcel in) {
        id = in.readLong();
        activityId = in.readLong();
        activityType = in.readInt();
        code = in.readString();
        detail = in.readString();
        expireDate = in.readString();
        startDate = in.readString();
        verifyType = in.readInt();
        useType = in.readInt();
        refundStatus = in.readInt();
        // The ArticlePOI class loader lets the nested object be rebuilt. A null poi written by
        // writeParcelable comes back as null.
        poi = in.readParcelable(ArticlePOI.class.getClassLoader());
        image = in.readString();
        title = in.readString();
        name = in.readString();
        phone = in.readString();
        used = in.readByte() != 0;
        status = in.readInt();
        articleId = in.readLong();
        oldActivityId = in.readLong();
        hint = in.readString();
        address = in.readString();
        spec = in.readString();
        articleTitle = in.readString();
        activityTitle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(activityId);
        dest.writeInt(activityType);
        dest.writeString(code);
        dest.writeString(detail);
        dest.writeString(expireDate);
        dest.writeString(startDate);
        dest.writeInt(verifyType);
        dest.writeInt(useType);
        dest.writeInt(refundStatus);
        // Passing flags through writes the nested ArticlePOI with the same options as this coupon.
        dest.writeParcelable(poi, flags);
        dest.writeString(image);
        dest.writeString(title);
        dest.writeString(name);
        dest.writeString(phone);
        // used is stored as a single byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        dest.writeByte((byte) (used ? 1 : 0));
        dest.writeInt(status);
        dest.writeLong(articleId);
        dest.writeLong(oldActivityId);
        dest.writeString(hint);
        dest.writeString(address);
        dest.writeString(spec);
        dest.writeString(articleTitle);
        dest.writeString(activityTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CouponModel> CREATOR = new Creator<CouponModel>() {
        @Override
        public CouponModel createFromParcel(Parcel in) {
            return new CouponModel(in);
        }

        @Override
        public CouponModel[] newArray(int size) {
            return new CouponModel[size];
        }
    };
}
