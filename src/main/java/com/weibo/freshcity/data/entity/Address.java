/*
 * Holds one shipping address and passes it between Android components as a Parcelable. The default
 * flag is stored as an int status, which isDefault and setDefault translate to and from a boolean,
 * and the Parcel constructor must stay in step with writeToParcel.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Address implements Parcelable {

    public long id;
    public String name;
    public String phone;
    public String postcode;
    public String region;
    public String address;
    public int status;

    /**
     * status is 1 for the default address and 0 otherwise; any other value makes isDefault return
     * false.
     */
    private static final int STATUS_DEFAULT = 1;
    private static final int STATUS_NORMAL = 0;

    public Address() {
    }

    public Address(String name, String phone, String postcode, String region, String address, boolean isDefault) {
        this.name = name;
        this.phone = phone;
        this.postcode = postcode;
        this.region = region;
        this.address = address;
        this.status = isDefault ? STATUS_DEFAULT : STATUS_NORMAL;
    }

    /**
     * Reads id, name, phone, postcode, region, address and status in exactly the order
     * writeToParcel writes them; reordering only one side would corrupt every field after the
     * change.
     */
    protected Address(Parcel in) {
        id = in.readLong();
        name = in.readString();
        phone = in.readString();
        postcode = in.readString();
        region = in.readString();
        address = in.readString();
        status = in.readInt();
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

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    public boolean isDefault() {
        return this.status == STATUS_DEFAULT;
    }

    public void setDefault(boolean isDefault) {
        this.status = isDefault ? STATUS_DEFAULT : STATUS_NORMAL;
    }

}
