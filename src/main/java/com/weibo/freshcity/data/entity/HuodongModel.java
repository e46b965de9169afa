/*
 * Holds an activity or promotion as passed between Android components: its kind (TYPE_ constants),
 * timing, prices, counts, status, nested lists of sale items, covers and menu entries, plus
 * coupon-use and location details. getTimeBeforeStart and getTimeBeforeEnd turn the startTime and
 * endTime strings into millisecond offsets from the time ConfigManager reports, parsing them with
 * DateUtils. writeToParcel and the Parcel constructor walk all fields in one fixed order. The
 * three nested static classes supply the CREATORs used to rebuild the lists.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.manager.ConfigManager;

import java.util.List;

/**
 * 活动信息、运营活动
 */
public class HuodongModel implements Parcelable {

    /**
     * 转盘抽奖
     */
    public static final int TYPE_LOTTERY = 1;
    /**
     * 外部H5链接
     */
    public static final int TYPE_LINK = 3;
    /**
     * 渠道活动H5
     */
    public static final int TYPE_CHANNEL = 4;
    /**
     * 折扣活动
     */
    public static final int TYPE_SELL = 5;
    /**
     * 限时抢购
     */
    public static final int TYPE_SELL_HOT = 6;
    /**
     * 点评兑换
     */
    public static final int TYPE_EXCHANGE = 7;

    /**
     * Status codes start at 1, so a default-constructed object with status 0 matches none of them.
     */
    public static final int STATUS_UNUSED = 1;
    public static final int STATUS_OFFLINE = 2;
    public static final int STATUS_ONLINE = 3;

    /**
     * 使用方法--到店
     */
    public static final int USE_SHOP = 0;
    /**
     * 使用方法--兑换
     */
    public static final int USE_EXCHANGE = 1;
    /**
     * 使用方法--投稿
     */
    public static final int USE_POST = 2;

    /**
     * id is a long but articleId is an int. The parcel methods use writeLong/readLong and
     * writeInt/readInt to match, and changing either width means changing both sides.
     */
    public long id;
    public int articleId;
    public String title;
    public String image;
    public String tag;
    public String iconImage;
    public String iconImage_gray;
    public String typeImage;
    public int type;
    public String startTime;
    public String endTime;
    public int allcnt;
    public int wincnt;
    public String h5url;
    public boolean external;
    /**
     * 原价
     */
    public int originalPrice;
    /**
     * 特卖价
     */
    public int sellingPrice;
    /**
     * 服务端时间戳
     */
    public long serverTimestamp;
    /**
     * 活动状态
     */
    public int status;
    /**
     * 活动卖品
     */
    public List<Extra> extraList;

    /**
     * 活动封面
     */
    public List<Cover> covers;
    /**
     * 活动menu
     */
    public List<Menu> menus;

    /**
     * 卖点
     */
    public String sellingPoint;

    /**
     * 提示
     */
    public String hint;
    /**
     * 描述
     */
    public String desc;
    /**
     * 使用方式 到店使用 填写兑换码使用 到文章投稿页使用
     */
    public int couponUseType = USE_SHOP;
    /**
     * 地址
     */
    public ArticlePOI poi;
    /**
     * 电话
     */
    public String contact;
    /**
     * 限制领取的次数
     */
    public int limitedCount;
    /**
     * credit is parcelled last. A new field appended after it must be added at the end of both
     * writeToParcel and the Parcel constructor.
     */
    public int credit;

    /**
     * 是否需要先去投稿页
     */
    public boolean isNeedPost() {
        // Only USE_POST counts. The default couponUseType is USE_SHOP, so a fresh instance returns
        // false.
        return couponUseType == USE_POST;
    }

    /**
     * 距离开始还有多久
     *
     * @return 毫秒
     */
    public long getTimeBeforeStart() {
        // An empty or null startTime is treated as already started and yields 0 rather than a
        // negative value.
        if (TextUtils.isEmpty(startTime)) {
            return 0;
        }
        // Measured against ConfigManager's time, not System.currentTimeMillis().
        long serverTime = ConfigManager.getInstance().getServerTime();
        // A positive result means the activity has not started yet. For example, a start parsed to
        // 1,000,000 ms with server time 940,000 ms returns 60,000, one minute to go; a start in
        // the past returns a negative number.
        return DateUtils.parseDateTime(startTime).getTime() - serverTime;
    }

    /**
     * 距离结束还有多久
     *
     * @return 毫秒
     */
    public long getTimeBeforeEnd() {
        // A missing endTime means no deadline and is reported as Long.MAX_VALUE, which compares as
        // later than any real remaining time.
        if (TextUtils.isEmpty(endTime)) {
            return Long.MAX_VALUE;
        }
        long serverTime = ConfigManager.getInstance().getServerTime();
        // Uses the same subtraction as getTimeBeforeStart. A result at or below 0 means the end
        // time has passed by server time.
        return DateUtils.parseDateTime(endTime).getTime() - serverTime;
    }

    /**
     * Writes all scalar fields first, then the three lists, then the coupon and contact details.
     * The Parcel constructor must read in exactly this sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.articleId);
        dest.writeString(this.title);
        dest.writeString(this.image);
        dest.writeString(this.tag);
        dest.writeString(this.iconImage);
        dest.writeString(this.iconImage_gray);
        dest.writeString(this.typeImage);
        dest.writeInt(this.type);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.allcnt);
        dest.writeInt(this.wincnt);
        dest.writeString(this.h5url);
        // The boolean is packed into a byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte(this.external ? (byte) 1 : 0);
        dest.writeInt(this.originalPrice);
        dest.writeInt(this.sellingPrice);
        // serverTimestamp is parcelled, but the time methods above read ConfigManager instead.
        dest.writeLong(this.serverTimestamp);
        dest.writeInt(this.status);
        // writeTypedList records a null list separately from an empty one, and
        // createTypedArrayList on the read side restores that null. Callers still need null checks
        // on extraList, covers and menus after unparcelling.
        dest.writeTypedList(extraList);
        dest.writeTypedList(this.covers);
        dest.writeTypedList(this.menus);
        dest.writeString(this.sellingPoint);
        dest.writeString(this.hint);
        dest.writeString(this.desc);
        dest.writeInt(this.couponUseType);
        // The nested POI is written in its own Parcelable form. Null is allowed and is read back
        // as null.
        dest.writeParcelable(this.poi, flags);
        dest.writeString(this.contact);
        dest.writeInt(this.limitedCount);
        dest.writeInt(this.credit);
    }

    public HuodongModel() {
    }

    protected HuodongModel(Parcel in) {
        this.id = in.readLong();
        this.articleId = in.readInt();
        this.title = in.readString();
        this.image = in.readString();
        this.tag = in.readString();
        this.iconImage = in.readString();
        this.iconImage_gray = in.readString();
        this.typeImage = in.readString();
        this.type = in.readInt();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.allcnt = in.readInt();
        this.wincnt = in.readInt();
        this.h5url = in.readString();
        this.external = in.readByte() != 0;
        this.originalPrice = in.readInt();
        this.sellingPrice = in.readInt();
        this.serverTimestamp = in.readLong();
        this.status = in.readInt();
        // Each list is rebuilt as an ArrayList with the matching nested CREATOR. Using the wrong
        // CREATOR here would misread every field after it.
        this.extraList = in.createTypedArrayList(Extra.CREATOR);
        this.covers = in.createTypedArrayList(Cover.CREATOR);
        this.menus = in.createTypedArrayList(Menu.CREATOR);
        this.sellingPoint = in.readString();
        this.hint = in.readString();
        this.desc = in.readString();
        this.couponUseType = in.readInt();
        // The ArticlePOI class loader lets the nested Parcelable's class be found while reading.
        this.poi = in.readParcelable(ArticlePOI.class.getClassLoader());
        this.contact = in.readString();
        this.limitedCount = in.readInt();
        this.credit = in.readInt();
    }

    public static final Creator<HuodongModel> CREATOR = new Creator<HuodongModel>() {
        @Override
        public HuodongModel createFromParcel(Parcel source) {
            return new HuodongModel(source);
        }

        @Override
        public HuodongModel[] newArray(int size) {
            return new HuodongModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 活动卖品
     */
    public static class Extra implements Parcelable {
        /**
         * Extra describes one item on sale with its own image, title, prices, counts, unit and
         * one-only flag.
         */
        public String image;
        public String title;
        public int originalPrice;
        public int sellingPrice;
        public int total;
        public int left;
        public String unit;
        /**
         * 是否只有一份
         */
        public boolean onlyOne;

        /**
         * The field order is image, title, originalPrice, sellingPrice, total, left, unit,
         * onlyOne, and the Parcel constructor mirrors it.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.image);
            dest.writeString(this.title);
            dest.writeInt(this.originalPrice);
            dest.writeInt(this.sellingPrice);
            dest.writeInt(this.total);
            dest.writeInt(this.left);
            dest.writeString(this.unit);
            dest.writeByte(this.onlyOne ? (byte) 1 : (byte) 0);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public Extra() {
        }

        protected Extra(Parcel in) {
            this.image = in.readString();
            this.title = in.readString();
            this.originalPrice = in.readInt();
            this.sellingPrice = in.readInt();
            this.total = in.readInt();
            this.left = in.readInt();
            this.unit = in.readString();
            this.onlyOne = in.readByte() != 0;
        }

        public static final Creator<Extra> CREATOR = new Creator<Extra>() {
            @Override
            public Extra createFromParcel(Parcel source) {
                return new Extra(source);
            }

            @Override
            public Extra[] newArray(int size) {
                return new Extra[size];
            }
        };

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Extra extra = (Extra) o;

            // left and onlyOne are not compared, so two Extras that differ only in those fields
            // are equal. For example, items with total 10 match whether left is 3 or 0.
            if (originalPrice != extra.originalPrice) return false;
            if (sellingPrice != extra.sellingPrice) return false;
            if (total != extra.total) return false;
            if (image != null ? !image.equals(extra.image) : extra.image != null) return false;
            if (title != null ? !title.equals(extra.title) : extra.title != null) return false;
            return unit != null ? unit.equals(extra.unit) : extra.unit == null;

        }

        /**
         * Hashes exactly the six fields that equals compares and leaves out left and onlyOne, so
         * equal items always share a hash.
         */
        @Override
        public int hashCode() {
            int result = image != null ? image.hashCode() : 0;
            result = 31 * result + (title != null ? title.hashCode() : 0);
            result = 31 * result + originalPrice;
            result = 31 * result + sellingPrice;
            result = 31 * result + total;
            result = 31 * result + (unit != null ? unit.hashCode() : 0);
            return result;
        }

        /**
         * 只有一份
         */
        public boolean isOnlyOne() {
            // Plain accessor pair over the public onlyOne field. Direct field access and these
            // methods read and write the same value.
            return onlyOne;
        }

        /**
         * 设置只有一份
         */
        public void setOnlyOne(boolean onlyOne) {
            this.onlyOne = onlyOne;
        }
    }

    /**
     * 活动封面
     */
    public static class Cover implements Parcelable {
        /**
         * Cover carries a single image string and parcels only that.
         */
        public String image;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.image);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public Cover() {
        }

        protected Cover(Parcel in) {
            this.image = in.readString();
        }

        public static final Creator<Cover> CREATOR = new Creator<Cover>() {
            @Override
            public Cover createFromParcel(Parcel source) {
                return new Cover(source);
            }

            @Override
            public Cover[] newArray(int size) {
                return new Cover[size];
            }
        };
    }

    /**
     * 活动menu
     */
    public static class Menu implements Parcelable {
        /**
         * Menu pairs a title with a description. Both are strings, written and read in title, desc
         * order.
         */
        public String title;
        public String desc;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.desc);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public Menu() {
        }

        /**
         * Builds a menu entry directly from values instead of from a Parcel.
         */
        public Menu(String title, String desc) {
            this.title = title;
            this.desc = desc;
        }

        protected Menu(Parcel in) {
            this.title = in.readString();
            this.desc = in.readString();
        }

        public static final Creator<Menu> CREATOR = new Creator<Menu>() {
            @Override
            public Menu createFromParcel(Parcel source) {
                return new Menu(source);
            }

            @Override
            public Menu[] newArray(int size) {
                return new Menu[size];
            }
        };
    }


}
