/*
 * Holds the badge counts shown as red dots: message, coupon, praise, credit and favourite counts,
 * a check-in flag, and nested message-count and address-count objects. Each of the three classes
 * writes its fields to a Parcel and reads them back in the same order. A nested object that is
 * null is written as null and read back as null.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 通知小红点的数量
 */
public class NotifyCountModel implements Parcelable {
    public int newMessageCount; //新消息条数
    public int newCouponCount; //新的优惠券数量
    public int praiseCount; //点赞数
    public int creditTotal; //最新积分总数
    public int favCount; //收藏数
    public MessageCountModel message; //消息数
    public boolean isCheckin; //是否签到
    public AddressCountModel address;

    /**
     * The credit total is printed under the label credit_point, and the address field is not
     * included.
     */
    @Override
    public String toString() {
        return "NotifyCountModel{" +
                "newMessageCount=" + newMessageCount +
                ", newCouponCount=" + newCouponCount +
                ", praiseCount=" + praiseCount +
                ", credit_point=" + creditTotal +
                ", favCount=" + favCount +
                ", message=" + message +
                ", isCheckin=" + isCheckin +
                '}';
    }

    /**
     * The order here must match writeToParcel: five ints, message, a check-in byte, then address.
     */
    protected NotifyCountModel(Parcel in) {
        this.newMessageCount = in.readInt();
        this.newCouponCount = in.readInt();
        this.praiseCount = in.readInt();
        this.creditTotal = in.readInt();
        this.favCount = in.readInt();
        this.message = in.readParcelable(MessageCountModel.class.getClassLoader());
        // A boolean is stored as one byte, 1 for true and 0 for false; any non-zero value reads
        // back as true.
        this.isCheckin = in.readByte() != 0;
        this.address = in.readParcelable(AddressCountModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.newMessageCount);
        dest.writeInt(this.newCouponCount);
        dest.writeInt(this.praiseCount);
        dest.writeInt(this.creditTotal);
        dest.writeInt(this.favCount);
        // writeParcelable records the object's class name ahead of its fields, and readParcelable
        // needs a class loader that can resolve that class.
        dest.writeParcelable(this.message, flags);
        dest.writeByte((byte) (this.isCheckin ? 1 : 0));
        dest.writeParcelable(this.address, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NotifyCountModel> CREATOR = new Creator<NotifyCountModel>() {
        @Override
        public NotifyCountModel createFromParcel(Parcel source) {
            return new NotifyCountModel(source);
        }

        @Override
        public NotifyCountModel[] newArray(int size) {
            return new NotifyCountModel[size];
        }
    };


    public NotifyCountModel() {
    }

    /**
     * Splits the unread message count into comment and activity messages, written as two ints in
     * that order.
     */
    public static class MessageCountModel implements Parcelable{
        public int newCommentCount; //新评论消息
        public int newActivityCount; //新活动消息

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.newCommentCount);
            dest.writeInt(this.newActivityCount);
        }

        public MessageCountModel() {
        }

        /**
         * Kept private because only CREATOR uses it.
         */
        private MessageCountModel(Parcel in) {
            this.newCommentCount = in.readInt();
            this.newActivityCount = in.readInt();
        }

        public static final Creator<MessageCountModel> CREATOR = new Creator<MessageCountModel>() {
            @Override
            public MessageCountModel createFromParcel(Parcel source) {
                return new MessageCountModel(source);
            }

            @Override
            public MessageCountModel[] newArray(int size) {
                return new MessageCountModel[size];
            }
        };

        @Override
        public String toString() {
            return "MessageCountModel{" +
                    "newCommentCount=" + newCommentCount +
                    ", newActivityCount=" + newActivityCount +
                    '}';
        }
    }

    /**
     * Holds the number of saved addresses and the default address, written as an int followed by
     * the nested AddressModel.
     */
    public static class AddressCountModel implements Parcelable{
        public int total; //地址处数目
        /**
         * default is a Java keyword and cannot be a field name, so the JSON key default is mapped
         * onto isDefault.
         */
        @SerializedName("default")
        public AddressModel isDefault; //默认地址

        protected AddressCountModel(Parcel in) {
            this.total = in.readInt();
            this.isDefault = in.readParcelable(AddressModel.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.total);
            dest.writeParcelable(this.isDefault, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<AddressCountModel> CREATOR = new Creator<AddressCountModel>() {
            @Override
            public AddressCountModel createFromParcel(Parcel source) {
                return new AddressCountModel(source);
            }

            @Override
            public AddressCountModel[] newArray(int size) {
                return new AddressCountModel[size];
            }
        };
    }
}
