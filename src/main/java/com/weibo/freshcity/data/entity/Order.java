/*
 * Order record filled from the server whose status code drives the payment checks and the
 * displayed label. isNeedPay and isPaid split the status values, and getStatusString maps them to
 * localised strings. writeToParcel and the Parcel constructor carry every field in one shared
 * order.
 */
package com.weibo.freshcity.data.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.R;

import java.util.List;

/**
 * 订单 (order/detail, sale/buy). Prices are in fen. type 2 is a posted product (address and
 * express), any other type gives coupon codes once paid.
 */
public class Order implements Parcelable {

    /**
     * No constant is 4; such a status gets an empty label and counts as neither unpaid nor paid.
     */
    public static final int STATUS_UNPAID = 1;
    public static final int STATUS_PAID = 2;
    public static final int STATUS_CANCEL = 3;
    public static final int STATUS_SHIPPED = 5;

    public long id;
    public String code;
    public long activityId;
    public int type;
    public int status;
    public String title;
    public String image;
    public int sellingPrice;
    public int number;
    public String spec;
    public String note;
    public String name;
    public String phone;
    public String region;
    public String address;
    public String expressName;
    public String expressCode;
    /**
     * May be null: writeStringList writes null and createStringArrayList reads it back as null.
     */
    public List<String> couponCodes;
    /**
     * Kept as the server's strings; nothing here parses them.
     */
    public String createTime;
    public String expireTime;

    public Order() {
    }

    public boolean isNeedPay() {
        return status == STATUS_UNPAID;
    }

    /**
     * Shipped orders count as paid; a cancelled order is neither paid nor awaiting payment.
     */
    public boolean isPaid() {
        return status == STATUS_PAID || status == STATUS_SHIPPED;
    }

    public String getStatusString(Context context) {
        switch (status) {
            case STATUS_UNPAID:
                return context.getString(R.string.order_status_unpaid);
            case STATUS_PAID:
                return context.getString(R.string.order_status_paid);
            case STATUS_CANCEL:
                return context.getString(R.string.order_status_cancel);
            case STATUS_SHIPPED:
                return context.getString(R.string.order_status_shipped);
            // Any unlisted code shows an empty label rather than failing.
            default:
                return "";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(code);
        dest.writeLong(activityId);
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeInt(sellingPrice);
        dest.writeInt(number);
        dest.writeString(spec);
        dest.writeString(note);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(region);
        dest.writeString(address);
        dest.writeString(expressName);
        dest.writeString(expressCode);
        dest.writeStringList(couponCodes);
        dest.writeString(createTime);
        dest.writeString(expireTime);
    }

    /**
     * Field order mirrors writeToParcel one for one; the coupon list sits between expressCode and
     * createTime on both sides.
     */
    protected Order(Parcel in) {
        id = in.readLong();
        code = in.readString();
        activityId = in.readLong();
        type = in.readInt();
        status = in.readInt();
        title = in.readString();
        image = in.readString();
        sellingPrice = in.readInt();
        number = in.readInt();
        spec = in.readString();
        note = in.readString();
        name = in.readString();
        phone = in.readString();
        region = in.readString();
        address = in.readString();
        expressName = in.readString();
        expressCode = in.readString();
        couponCodes = in.createStringArrayList();
        createTime = in.readString();
        expireTime = in.readString();
    }

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
