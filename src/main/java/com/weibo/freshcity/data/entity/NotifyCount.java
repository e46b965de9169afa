/*
 * Gathers counters for new messages, new coupons, praises, credit total and favourites, plus a
 * check-in flag, a per-kind message breakdown and an address summary, and parcels them. The two
 * nested Parcelable types hold the breakdown and the address part; the outer writeToParcel hands
 * them to writeParcelable, which records each class name so the outer constructor can rebuild them
 * with readParcelable. Write and read orders match field by field.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NotifyCount implements Parcelable{

    public int newMessageCount;
    public int newCouponCount;
    public int praiseCount;
    public int creditTotal;
    public int favCount;
    /**
     * Written after favCount and before the check-in byte; a null model is written as null and
     * reads back as null.
     */
    public MessageCountModel message;
    public boolean isCheckin;
    public AddressCountModel address;

    /**
     * New-comment and new-activity counts, parcelled as two ints in declaration order.
     */
    public static class MessageCountModel implements Parcelable {

        public int newCommentCount;
        public int newActivityCount;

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
         * Private, so it is reached only through CREATOR; reads the two ints in the order
         * writeToParcel writes them.
         */
        private MessageCountModel(Parcel in) {
            this.newCommentCount = in.readInt();
            this.newActivityCount = in.readInt();
        }

        public static final Parcelable.Creator<MessageCountModel> CREATOR = new Parcelable.Creator<MessageCountModel>() {
            public MessageCountModel createFromParcel(Parcel source) {
                return new MessageCountModel(source);
            }

            public MessageCountModel[] newArray(int size) {
                return new MessageCountModel[size];
            }
        };

        /**
         * Used by the outer toString when it appends message; a null message prints as null there.
         */
        @Override
        public String toString() {
            return "MessageCountModel{" +
                    "newCommentCount=" + newCommentCount +
                    ", newActivityCount=" + newActivityCount +
                    '}';
        }
    }

    /**
     * Total number of addresses plus the default Address, parcelled as an int followed by the
     * nested object.
     */
    public static class AddressCountModel implements Parcelable {
        public int total;
        /**
         * default is a Java keyword, so Gson maps the JSON key default onto this field through
         * SerializedName; renaming the field keeps the mapping, changing the annotation value does
         * not.
         */
        @SerializedName("default")
        public Address isDefault;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reads total, then the Address with its own class loader, matching the write order below.
         */
        protected AddressCountModel(Parcel in) {
            this.total = in.readInt();
            this.isDefault = in.readParcelable(Address.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.total);
            dest.writeParcelable(this.isDefault, flags);
        }

        public static final Parcelable.Creator<AddressCountModel> CREATOR = new Parcelable.Creator<AddressCountModel>() {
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

    /**
     * Text form for debugging; creditTotal is printed under the label credit_point and address is
     * not included.
     */
    @Override
    public String toString() {
        return "NotifyCount{" +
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
     * Reads the five ints, the message model, the check-in byte and the address model in exactly
     * the order writeToParcel writes them.
     */
    protected NotifyCount(Parcel in) {
        this.newMessageCount = in.readInt();
        this.newCouponCount = in.readInt();
        this.praiseCount = in.readInt();
        this.creditTotal = in.readInt();
        this.favCount = in.readInt();
        this.message = in.readParcelable(MessageCountModel.class.getClassLoader());
        // The boolean travels as one byte; any nonzero value reads back as true.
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
        dest.writeParcelable(this.message, flags);
        // 1 for true and 0 for false, matching the nonzero test in the constructor.
        dest.writeByte(isCheckin ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.address, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NotifyCount> CREATOR = new Creator<NotifyCount>() {
        @Override
        public NotifyCount createFromParcel(Parcel source) {
            return new NotifyCount(source);
        }

        @Override
        public NotifyCount[] newArray(int size) {
            return new NotifyCount[size];
        }
    };

    public NotifyCount() {
    }
}
