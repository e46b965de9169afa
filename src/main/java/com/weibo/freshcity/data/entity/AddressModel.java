/*
 * Holds one postal address entry with contact name and phone, and carries it between Android
 * components through the Parcel mechanism. The default flag is kept in an int status, which
 * isDefault and setDefault turn to and from a boolean.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressModel implements Parcelable {

    /**
     * This class only ever assigns these two values; isDefault treats any status other than 1 as
     * not default.
     */
    private static final int STATUS_NORMAL = 0;
    private static final int STATUS_DEFAULT = 1;

    public long id;
    public String name;
    public String phone;
    public String postcode;
    public String region;
    public String address;
    public int status ;

    public AddressModel() {

    }

    /**
     * Leaves id at 0, so a model built here has no id until one is assigned.
     */
    public AddressModel(String mName, String mPhone, String mPostcode, String mRegion, String mAddress, boolean isDefault) {
        this.name = mName;
        this.phone = mPhone;
        this.postcode = mPostcode;
        this.region = mRegion;
        this.address = mAddress;
        this.status = isDefault ? STATUS_DEFAULT : STATUS_NORMAL;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side breaks
     * unparceling.
     */
    protected AddressModel(Parcel in) {
        id = in.readLong();
        name = in.readString();
        phone = in.readString();
        postcode = in.readString();
        region = in.readString();
        address = in.readString();
        status = in.readInt();
    }

    public static final Creator<AddressModel> CREATOR = new Creator<AddressModel>() {
        @Override
        public AddressModel createFromParcel(Parcel in) {
            return new AddressModel(in);
        }

        @Override
        public AddressModel[] newArray(int size) {
            return new AddressModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(postcode);
        dest.writeString(region);
        dest.writeString(address);
        dest.writeInt(status);
    }

    public boolean isDefault() {
        return status == STATUS_DEFAULT;
    }

    public void setDefault(boolean isDefault) {
        status = isDefault ? STATUS_DEFAULT : STATUS_NORMAL;
    }
}
