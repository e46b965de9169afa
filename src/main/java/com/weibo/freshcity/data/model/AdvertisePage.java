/*
 * Wraps one advertise model so it can travel through an Android Parcel. writeToParcel writes the
 * model as a nested parcelable, and the package-private parcel constructor, reached through
 * CREATOR, reads it back.
 */
package com.weibo.freshcity.data.model;

import com.weibo.freshcity.data.entity.AdvertiseModel;

import android.os.Parcel;
import android.os.Parcelable;

public class AdvertisePage implements Parcelable {
    private AdvertiseModel ads;

    public static final Creator<AdvertisePage> CREATOR = new Creator<AdvertisePage>() {
        @Override
        public AdvertisePage createFromParcel(final Parcel in) {
            return new AdvertisePage(in);
        }

        @Override
        public AdvertisePage[] newArray(final int size) {
            return new AdvertisePage[size];
        }
    };

    public AdvertisePage() {
    }

    AdvertisePage(final Parcel parcel) {
        // Passes AdvertiseModel's class loader so the nested object's creator can be found. A null
        // model written by writeToParcel reads back as null.
        ads = parcel.readParcelable(AdvertiseModel.class.getClassLoader());
    }

    public AdvertiseModel getAds() {
        return ads;
    }

    public void setAds(final AdvertiseModel ads) {
        this.ads = ads;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the parcel constructor, which reads exactly this one parcelable.
        dest.writeParcelable(ads, 0);
    }
}
